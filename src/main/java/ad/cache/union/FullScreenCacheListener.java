package ad.cache.union;

import app.ad.fullscreen.AdWaterfallCallback;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Caches loaded bidding full-screen ads in biddingFullScreenCache by slot id, sorted with
 * FullComparatorSort. Errors are only logged.
 */
public final class FullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    public final BiddingCacheTask task;
    public final UnionAdSlot slot;

    public FullScreenCacheListener(BiddingCacheTask biddingCacheTask, UnionAdSlot unionAdSlot) {
        this.task = biddingCacheTask;
        this.slot = unionAdSlot;
    }

    @Override // com.lannevel.union.sdk.UnionFullScreenVideoAd.UnionFullScreenVideoAdListener
    public final void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
        try {
            // An ad whose AdInfo is null is logged without unitId and source and cached all the same.
            AdWaterfallCallback info = unionFullScreenVideoAd.getAdInfo();
            BLogger.d("UAD_FULL_LOG", this.slot.getSlotId() + "缓存bidding全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm() + " unitId:" + (info == null ? null : info.unitId) + " source:" + (info == null ? null : info.source));
            // Only an appended list needs sorting. A new one-element list is stored as is.
            if (UnionAdCacheManager.biddingFullScreenCache.containsKey(this.slot.getSlotId())) {
                UnionAdCacheManager.biddingFullScreenCache.get(this.slot.getSlotId()).add(unionFullScreenVideoAd);
                Collections.sort(UnionAdCacheManager.biddingFullScreenCache.get(this.slot.getSlotId()), new FullComparatorSort());
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(unionFullScreenVideoAd);
                UnionAdCacheManager.biddingFullScreenCache.put(this.slot.getSlotId(), arrayList);
            }
            BLogger.d("UAD_FULL_LOG", "bidding全屏视频缓存广告位 " + this.slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.biddingFullScreenCache.get(this.slot.getSlotId()).size());
        } catch (Exception e) {
            BLogger.e("UAD_FULL_LOG", this.slot.getSlotId() + "bidding全屏视频缓存异常: " + e.getMessage());
        }
    }

    @Override // com.lannevel.union.sdk.UnionFullScreenVideoAd.UnionFullScreenVideoAdListener
    public final void onError(int i, String s) {
        // Nothing is retried or removed on failure.
        BLogger.e("UAD_FULL_LOG", this.slot.getSlotId() + "缓存bidding全屏视频失败: " + s);
    }
}
