/*
 * Starts one waterfall bidding request for the slot id that getBiddingSlotId returns. Two maps in
 * UnionAdCacheManager gate it: retryRunning blocks overlapping requests and biddingRetryCounts
 * caps how many requests a slot gets. The request is handed to cacheWaterfallVideos with a reward
 * listener and a full-screen listener, whose callbacks clear the running flag and call
 * loadNextBidding, which keeps the chain going. A run that arrives while the flag is still true
 * returns with no effect.
 */
package ad.cache.union;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cache.AdCacheHelper;

/**
 * Sends one bidding request for the bidding slot. It is guarded by a per-slot running flag in
 * retryRunning and a per-slot counter in biddingRetryCounts.
 */
public final class BiddingRetryTask implements Runnable {
    public final UnionAdCacheManager manager;

    public BiddingRetryTask(UnionAdCacheManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        // The slot type comes from the waterfall config for this id, and one ad is asked for.
        final UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(biddingSlotId).setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(biddingSlotId)).setAdCount(1).build();
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(biddingSlotId);
        // When the list is null or empty, or its first entry has an empty si, run ends at once
        // with no flag change, no count change and no loadNextBidding call.
        boolean hasWfSettings = !(wfList == null || wfList.size() == 0 || TextUtils.isEmpty(wfList.get(0).getSi()));
        if (hasWfSettings) {
            int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(biddingSlotId);
            // Skip while a request for this slot is running or its retry limit is reached
            if (UnionAdCacheManager.retryRunning.containsKey(biddingSlotId) && UnionAdCacheManager.retryRunning.get(biddingSlotId) != null && UnionAdCacheManager.retryRunning.get(biddingSlotId)) {
                BLogger.d("UAD_FOUR_RETRY", biddingSlotId + "请求正在执行，return");
                return;
            } else if (UnionAdCacheManager.biddingRetryCounts.containsKey(biddingSlotId) && UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId) != null && UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId) >= retryCount) {
                BLogger.d("UAD_FOUR_RETRY", biddingSlotId + " 场景重试请求次数超过" + retryCount + ", return");
                return;
            } else {
                // Set before the request goes out, so any later run for this slot returns at the
                // first check until a callback clears it.
                UnionAdCacheManager.retryRunning.put(biddingSlotId, true);
                // The count starts at -1 and rises by one per request. With retryCount 2 the
                // stored values go -1, 0, 1, 2, so four requests are sent before 2 >= 2 stops a
                // fifth. The logged retry number is this stored value.
                if (!UnionAdCacheManager.biddingRetryCounts.containsKey(biddingSlotId)) {
                    UnionAdCacheManager.biddingRetryCounts.put(biddingSlotId, -1);
                } else {
                    UnionAdCacheManager.biddingRetryCounts.put(biddingSlotId, UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId) + 1);
                }
                BLogger.d("UAD_FOUR", biddingSlotId + "进行04竞价请求 重试次数=" + UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId));
                // Both bidding flags are set on the slot before it is passed to cacheWaterfallVideos.
                slot.setBiddingSlot(true);
                slot.setBidding(true);
                final CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> biddingList = WaterfallListUtils.buildWfList(biddingSlotId, wfList);
                BLogger.d("UAD_FOUR", "竞价 slotId=" + slot.getSlotId() + " wfList.size= " + biddingList.size());
                UnionAdCacheManager.cacheWaterfallVideos(this.manager, biddingList, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public final void onLoad(UnionRewardVideoAd ad) {
                        try {
                            // The flag is cleared first in the block, so an exception caught below
                            // cannot leave the slot blocked; release and loadNextBidding follow in
                            // that order.
                            UnionAdCacheManager.retryRunning.put(biddingSlotId, false);
                            AdCacheHelper.release(slot);
                            BLogger.e("UAD_RETRY_LOG", Thread.currentThread().getName() + " 竞价 slotId=" + slot.getSlotId() + " 缓存激励视频成功 cpm=" + ad.getCpm() + " wfSort=" + ad.getWfSort() + " unitId=" + (ad.getAdInfo() == null ? null : ad.getAdInfo().unitId));
                            BLogger.d("UAD_RETRY_LOG", "第" + UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId) + "次04竞价 瀑布流激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.rewardCache.get(slot.getSlotId()).size());
                            UnionAdCacheManager.loadNextBidding(manager);
                        } catch (Exception e) {
                            BLogger.e("UAD_RETRY_LOG", "第" + UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId) + "次04竞价 激励视频缓存异常: " + e.getMessage());
                        }
                    }

                    @Override
                    public final void onError(int code, String message) {
                        // A failed load still counts against the retry limit, because nothing
                        // lowers biddingRetryCounts.
                        UnionAdCacheManager.retryRunning.put(biddingSlotId, false);
                        BLogger.e("UAD_RETRY_LOG", "第" + UnionAdCacheManager.biddingRetryCounts.get(biddingSlotId) + "次04竞价 缓存激励视频失败: " + message);
                        AdCacheHelper.release(slot);
                        UnionAdCacheManager.loadNextBidding(manager);
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override
                    public final void onLoad(UnionFullScreenVideoAd ad) {
                        try {
                            BLogger.e("UAD_FOUR", "竞价 缓存全屏视频成功 cpm=" + ad.getCpm());
                            // Full-screen results are filed in fullScreenCache, not the bidding
                            // map. A new slot gets a one-element list, and later ads are appended
                            // and the list is re-sorted with FullComparatorSort.
                            if (UnionAdCacheManager.fullScreenCache.containsKey(slot.getSlotId())) {
                                UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()).add(ad);
                                Collections.sort(UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()), new FullComparatorSort());
                            } else {
                                List<UnionFullScreenVideoAd> list = new ArrayList<>();
                                list.add(ad);
                                UnionAdCacheManager.fullScreenCache.put(slot.getSlotId(), list);
                            }
                            BLogger.d("UAD_FOUR", "竞价 瀑布流全屏视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()).size());
                            BLogger.d("UAD_FOUR", "竞价 wfSoList.size= " + wfList.size());
                            UnionAdCacheManager.retryRunning.put(biddingSlotId, false);
                            UnionAdCacheManager.loadNextBidding(manager);
                        } catch (Exception e) {
                            BLogger.e("UAD_FOUR", "竞价 全屏视频缓存异常: " + e.getMessage());
                        }
                    }

                    @Override
                    public final void onError(int code, String message) {
                        // The flag is cleared before loadNextBidding, so the next run for this
                        // slot is not turned away by the first check.
                        UnionAdCacheManager.retryRunning.put(biddingSlotId, false);
                        BLogger.e("UAD_FOUR", "竞价 缓存全屏视频失败: " + message);
                        UnionAdCacheManager.loadNextBidding(manager);
                    }
                });
                return;
            }
        }
    }
}
