/*
 * Receives reward-video results for one bidding request sent by BiddingCacheTask. A loaded ad is
 * marked as bidding and added to the per-slot list in UnionAdCacheManager.biddingRewardAds, kept
 * in ComparatorSort order. For a task that is not a retry, it is also reported through
 * handleCacheResult with its cpm. Errors are only logged.
 */
package ad.cache.union;

import app.ad.fullscreen.AdWaterfallCallback;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RewardCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    /**
     * Supplies isRetry, which picks the log text and gates handleCacheResult, and manager, which
     * is passed to handleCacheResult.
     */
    public final BiddingCacheTask task;
    public final UnionAdSlot slot;

    public RewardCacheListener(BiddingCacheTask task, UnionAdSlot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public final void onLoad(UnionRewardVideoAd ad) {
        try {
            // An ad without AdInfo is logged with a null unitId and cached all the same.
            AdWaterfallCallback info = ad.getAdInfo();
            BLogger.e("UAD_BIDDING_LOG", this.task.isRetry ? Thread.currentThread().getName() + " slotId=" + this.slot.getSlotId() + " 重试缓存bidding激励视频成功 cpm=" + ad.getCpm() + " unitId=" + (info == null ? null : info.unitId) : Thread.currentThread().getName() + " slotId=" + this.slot.getSlotId() + " 缓存bidding激励视频成功 cpm=" + ad.getCpm() + " unitId=" + (info == null ? null : info.unitId));
            // The bidding flag is set before the ad enters the shared list, so anything reading
            // the list sees it marked; an ad without AdInfo is cached unmarked.
            if (ad.getAdInfo() != null) {
                ad.getAdInfo().bidding = true;
            }
            // The first ad for a slot creates a one-element list with no sort. Later ads are
            // appended, and the list is re-sorted each time.
            if (UnionAdCacheManager.biddingRewardAds.containsKey(this.slot.getSlotId())) {
                UnionAdCacheManager.biddingRewardAds.get(this.slot.getSlotId()).add(ad);
                Collections.sort(UnionAdCacheManager.biddingRewardAds.get(this.slot.getSlotId()), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> list = new ArrayList<>();
                list.add(ad);
                UnionAdCacheManager.biddingRewardAds.put(this.slot.getSlotId(), list);
            }
            // Only first-round results reach handleCacheResult, with false and the ad's cpm. Retry
            // results are cached and logged but not reported.
            if (!this.task.isRetry) {
                UnionAdCacheManager.handleCacheResult(this.task.manager, this.slot.getSlotId(), false, ad.getCpm());
            }
            if (this.task.isRetry) {
                BLogger.d("UAD_BIDDING_LOG", "bidding重试激励视频缓存广告位 " + this.slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.biddingRewardAds.get(this.slot.getSlotId()).size());
            } else {
                BLogger.d("UAD_BIDDING_LOG", "bidding激励视频缓存广告位 " + this.slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.biddingRewardAds.get(this.slot.getSlotId()).size());
            }
        } catch (Exception e) {
            // An exception above, from the cache or from handleCacheResult, is logged and
            // swallowed, and whatever was already added to biddingRewardAds stays.
            BLogger.e("UAD_BIDDING_LOG", "bidding激励视频缓存异常: " + e.getMessage());
        }
    }

    @Override
    public final void onError(int code, String message) {
        BLogger.e("UAD_BIDDING_LOG", this.slot.getSlotId() + ":bidding缓存激励视频失败: " + message);
    }
}
