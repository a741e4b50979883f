/*
 * Receives full-screen video results for one request sent by BiddingCacheTask and files each
 * successful ad under the slot id of the UnionAdSlot it was built with. BiddingCacheTask creates
 * one listener per request, so every bso of a slot feeds the same per-slot list in the shared map.
 */
package ad.cache.union;

import app.ad.fullscreen.AdWaterfallCallback;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Caches loaded bidding full-screen ads in biddingFullScreenCache by slot id, sorted with
 * FullComparatorSort. Errors are only logged.
 */
public final class FullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    public final BiddingCacheTask task;
    public final UnionAdSlot slot;

    public FullScreenCacheListener(BiddingCacheTask task, UnionAdSlot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public final void onLoad(UnionFullScreenVideoAd ad) {
        try {
            // An ad whose AdInfo is null is logged without unitId and source and cached all the same.
            AdWaterfallCallback info = ad.getAdInfo();
            BLogger.d("UAD_FULL_LOG", this.slot.getSlotId() + "缓存bidding全屏视频成功 cpm=" + ad.getCpm() + " unitId:" + (info == null ? null : info.unitId) + " source:" + (info == null ? null : info.source));
            // The first ad for a slot creates a one-element list with no sort. Each later ad is
            // appended and the whole list is re-sorted, so the FullComparatorSort order holds
            // after every load.
            if (UnionAdCacheManager.biddingFullScreenCache.containsKey(this.slot.getSlotId())) {
                UnionAdCacheManager.biddingFullScreenCache.get(this.slot.getSlotId()).add(ad);
                Collections.sort(UnionAdCacheManager.biddingFullScreenCache.get(this.slot.getSlotId()), new FullComparatorSort());
            } else {
                List<UnionFullScreenVideoAd> list = new ArrayList<>();
                list.add(ad);
                UnionAdCacheManager.biddingFullScreenCache.put(this.slot.getSlotId(), list);
            }
            BLogger.d("UAD_FULL_LOG", "bidding全屏视频缓存广告位 " + this.slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.biddingFullScreenCache.get(this.slot.getSlotId()).size());
        } catch (Exception e) {
            // Any exception, whether from the map, the sort or the logging, is caught here and
            // does not propagate out of onLoad; an ad already added stays in the cache.
            BLogger.e("UAD_FULL_LOG", this.slot.getSlotId() + "bidding全屏视频缓存异常: " + e.getMessage());
        }
    }

    @Override
    public final void onError(int code, String message) {
        // Only the message is logged. The code is not used, and nothing is cached or re-requested.
        BLogger.e("UAD_FULL_LOG", this.slot.getSlotId() + "缓存bidding全屏视频失败: " + message);
    }
}
