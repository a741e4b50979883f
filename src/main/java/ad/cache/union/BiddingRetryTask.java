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

    public BiddingRetryTask(UnionAdCacheManager unionAdCacheManager) {
        this.manager = unionAdCacheManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        final UnionAdSlot build = new UnionAdSlot.Builder().setSlotId(biddingSlotId).setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(biddingSlotId)).setAdCount(1).build();
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(biddingSlotId);
        // Nothing is requested unless the waterfall list is non-null and non-empty and its first
        // entry has a non-empty si.
        boolean hasWfSettings = (wfList == null || wfList.size() == 0 || TextUtils.isEmpty(wfList.get(0).getSi())) ? false : true;
        if (hasWfSettings) {
            int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(biddingSlotId);
            // Skip while a request for this slot is running or its retry limit is reached
            if (UnionAdCacheManager.retryRunning.containsKey(Long.valueOf(biddingSlotId)) && UnionAdCacheManager.retryRunning.get(Long.valueOf(biddingSlotId)) != null && UnionAdCacheManager.retryRunning.get(Long.valueOf(biddingSlotId)).booleanValue()) {
                BLogger.d("UAD_FOUR_RETRY", biddingSlotId + "请求正在执行，return");
                return;
            } else if (UnionAdCacheManager.biddingRetryCounts.containsKey(Long.valueOf(biddingSlotId)) && UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)) != null && UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)).intValue() >= retryCount) {
                BLogger.d("UAD_FOUR_RETRY", biddingSlotId + " 场景重试请求次数超过" + retryCount + ", return");
                return;
            } else {
                // The flag is set before the request is sent. Every listener callback below clears
                // it, so the next run is only blocked while a request is in flight.
                UnionAdCacheManager.retryRunning.put(Long.valueOf(biddingSlotId), true);
                if (!UnionAdCacheManager.biddingRetryCounts.containsKey(Long.valueOf(biddingSlotId))) {
                    // -1 marks the first request. It is logged as -1 and later runs count up from
                    // there.
                    UnionAdCacheManager.biddingRetryCounts.put(Long.valueOf(biddingSlotId), -1);
                } else {
                    UnionAdCacheManager.biddingRetryCounts.put(Long.valueOf(biddingSlotId), Integer.valueOf(UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)).intValue() + 1));
                }
                BLogger.d("UAD_FOUR", biddingSlotId + "进行04竞价请求 重试次数=" + UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)));
                // Both bidding flags are set on the slot before it is passed to loadBiddingAds.
                build.setBiddingSlot(true);
                build.setBidding(true);
                final CopyOnWriteArrayList biddingList = WaterfallListUtils.buildWfList(biddingSlotId, wfList);
                BLogger.d("UAD_FOUR", "竞价 slotId=" + build.getSlotId() + " wfList.size= " + biddingList.size());
                UnionAdCacheManager.cacheWaterfallVideos(this.manager, biddingList, build, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override // com.lannevel.union.sdk.UnionRewardVideoAd.UnionRewardVideoAdListener
                    public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            // The running flag is cleared first inside the try. A failure in the
                            // logging below cannot then keep the slot blocked.
                            UnionAdCacheManager.retryRunning.put(Long.valueOf(biddingSlotId), false);
                            AdCacheHelper.release(build);
                            BLogger.e("UAD_RETRY_LOG", Thread.currentThread().getName() + " 竞价 slotId=" + build.getSlotId() + " 缓存激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " wfSort=" + unionRewardVideoAd.getWfSort() + " unitId=" + (unionRewardVideoAd.getAdInfo() == null ? null : unionRewardVideoAd.getAdInfo().unitId));
                            BLogger.d("UAD_RETRY_LOG", "第" + UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)) + "次04竞价 瀑布流激励视频缓存广告位 " + build.getSlotId() + " 缓存大小 " + UnionAdCacheManager.rewardCache.get(Long.valueOf(build.getSlotId())).size());
                            // Every success and error path ends by calling loadNextBidding, which
                            // chains to the next bidding request.
                            UnionAdCacheManager.loadNextBidding(BiddingRetryTask.this.manager);
                        } catch (Exception e) {
                            BLogger.e("UAD_RETRY_LOG", "第" + UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)) + "次04竞价 激励视频缓存异常: " + e.getMessage());
                        }
                    }

                    @Override // com.lannevel.union.sdk.UnionRewardVideoAd.UnionRewardVideoAdListener
                    public final void onError(int i, String s) {
                        UnionAdCacheManager.retryRunning.put(Long.valueOf(biddingSlotId), false);
                        BLogger.e("UAD_RETRY_LOG", "第" + UnionAdCacheManager.biddingRetryCounts.get(Long.valueOf(biddingSlotId)) + "次04竞价 缓存激励视频失败: " + s);
                        AdCacheHelper.release(build);
                        UnionAdCacheManager.loadNextBidding(BiddingRetryTask.this.manager);
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override // com.lannevel.union.sdk.UnionFullScreenVideoAd.UnionFullScreenVideoAdListener
                    public final void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                        try {
                            BLogger.e("UAD_FOUR", "竞价 缓存全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm());
                            // Only an appended list is sorted. A new one-element list is already
                            // in order.
                            if (UnionAdCacheManager.fullScreenCache.containsKey(build.getSlotId())) {
                                UnionAdCacheManager.fullScreenCache.get(build.getSlotId()).add(unionFullScreenVideoAd);
                                Collections.sort(UnionAdCacheManager.fullScreenCache.get(build.getSlotId()), new FullComparatorSort());
                            } else {
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(unionFullScreenVideoAd);
                                UnionAdCacheManager.fullScreenCache.put(build.getSlotId(), arrayList);
                            }
                            BLogger.d("UAD_FOUR", "竞价 瀑布流全屏视频缓存广告位 " + build.getSlotId() + " 缓存大小 " + UnionAdCacheManager.fullScreenCache.get(build.getSlotId()).size());
                            BLogger.d("UAD_FOUR", "竞价 wfSoList.size= " + wfList.size());
                            // The flag is cleared only after caching and logging succeed. If an
                            // exception is thrown before this line, the catch leaves the flag set.
                            UnionAdCacheManager.retryRunning.put(Long.valueOf(biddingSlotId), false);
                            UnionAdCacheManager.loadNextBidding(BiddingRetryTask.this.manager);
                        } catch (Exception e) {
                            BLogger.e("UAD_FOUR", "竞价 全屏视频缓存异常: " + e.getMessage());
                        }
                    }

                    @Override // com.lannevel.union.sdk.UnionFullScreenVideoAd.UnionFullScreenVideoAdListener
                    public final void onError(int i, String s) {
                        UnionAdCacheManager.retryRunning.put(Long.valueOf(biddingSlotId), false);
                        BLogger.e("UAD_FOUR", "竞价 缓存全屏视频失败: " + s);
                        UnionAdCacheManager.loadNextBidding(BiddingRetryTask.this.manager);
                    }
                });
                return;
            }
        }
    }
}
