/*
 * Makes the high-price cache request for a rewarded video slot. WfLevelCalculator picks, from time
 * and the slot's waterfall list, how many top tiers to request. Those tiers go to
 * UnionAdCacheManager.cacheWaterfallVideos with one rewarded-video listener and one full-screen
 * listener. Loaded rewarded videos go to highPriceRewardCache and full-screen ones to
 * fullScreenCache, each kept sorted per slot. Only rewarded-video outcomes are passed to
 * handleCacheResult, and only when isRetry is false.
 */
package ad.cache.union;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RewardVideoCacheTask implements Runnable {
    public final UnionAdCacheManager manager;
    public final UnionAdSlot slot;
    public final long time;
    public final boolean isRetry;  // 明确标识这是否是重试任务

    public RewardVideoCacheTask(UnionAdCacheManager manager, UnionAdSlot slot, long time, boolean isRetry) {
        this.manager = manager;
        this.slot = slot;
        this.time = time;
        this.isRetry = isRetry;
    }

    @Override
    public void run() {
        List<AdSetting.Data.As.Wf.So> wfList = WaterfallListUtils.getWfList(slot.getSlotId());
        // A request is made only when the list is non-empty and its first entry has a non-empty
        // si; otherwise run does nothing.
        boolean isWfReq = wfList != null && wfList.size() != 0
                && !TextUtils.isEmpty(wfList.get(0).getSi());
        BLogger.d("UAD_FIVE", "高价请求：isWfReq " + isWfReq);

        // 高价请求
        if (isWfReq) {
            int level = WfLevelCalculator.findLevel(time, wfList);
            BLogger.d("UAD_FIVE", "从顶部到第" + level + "层进行高价请求");
            // A negative level from findLevel stops the run with no request and no
            // handleCacheResult call.
            if (level < 0) {
                return;
            }
            // end is clamped to the last index, so a level past the list still requests every
            // tier. For example, level 4 with three tiers gives end 2 and copies indices 0 to 2,
            // while level 1 copies indices 0 and 1.
            int end = level;
            if ((end + 1) > wfList.size()) {
                end = wfList.size() - 1;
            }

            // The chosen tiers are copied into a new list, so cacheWaterfallVideos receives this
            // list and not the one returned by getWfList.
            CopyOnWriteArrayList<AdSetting.Data.As.Wf.So> tiers = new CopyOnWriteArrayList<>();
            for (int i = 0; i < end + 1; i++) {
                tiers.add(wfList.get(i));
            }
            BLogger.d("UAD_FIVE", "高价 isRetry=" + isRetry + " slotId=" + slot.getSlotId() + " wfList.size= " + tiers.size());
            UnionAdCacheManager.cacheWaterfallVideos(manager, tiers, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    BLogger.e("UAD_FIVE", "高价 缓存激励视频失败: " + message + " 是否进行重试" + !isRetry);
                    // 只有在不是重试任务的情况下才进行重试
                    if (!isRetry) {
                        UnionAdCacheManager.handleCacheResult(manager, slot.getSlotId(), true, "0");
                    }
                }

                @Override
                public void onLoad(UnionRewardVideoAd ad) {
                    try {
                        BLogger.e("UAD_FIVE", Thread.currentThread().getName() + " 高价 slotId=" + slot.getSlotId() + " 缓存激励视频成功 cpm=" + ad.getCpm() + " wfSort=" + ad.getWfSort() + " unitId=" + (ad.getAdInfo() == null ? null : ad.getAdInfo().unitId));
                        // The first ad for the slot starts a one-element list; later ads are
                        // appended and the list is re-sorted with ComparatorSort.
                        if (UnionAdCacheManager.highPriceRewardCache.containsKey(slot.getSlotId())) {
                            UnionAdCacheManager.highPriceRewardCache.get(slot.getSlotId()).add(ad);
                            Collections.sort(UnionAdCacheManager.highPriceRewardCache.get(slot.getSlotId()), new ComparatorSort());
                        } else {
                            List<UnionRewardVideoAd> list = new ArrayList<>();
                            list.add(ad);
                            UnionAdCacheManager.highPriceRewardCache.put(slot.getSlotId(), list);
                        }
                        BLogger.d("UAD_FIVE", "高价 瀑布流激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.highPriceRewardCache.get(slot.getSlotId()).size());
                        BLogger.d("UAD_FIVE", "高价 缓存成功 是否进行重试 " + !isRetry);
                        // 只有在不是重试任务的情况下才进行重试
                        if (!isRetry) {
                            UnionAdCacheManager.handleCacheResult(manager, slot.getSlotId(), true, ad.getCpm());
                        }
                    } catch (Exception e) {
                        BLogger.e("UAD_FIVE", "高价 isRetry=" + isRetry + " 激励视频缓存异常: " + e.getMessage());
                    }
                }
            }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    BLogger.e("UAD_FIVE", "高价 缓存全屏视频失败: " + msg);
                }

                @Override
                public void onLoad(UnionFullScreenVideoAd ad) {
                    try {
                        BLogger.e("UAD_FIVE", "高价 缓存全屏视频成功 cpm=" + ad.getCpm());
                        // Full-screen results are cached and sorted the same way, with
                        // FullComparatorSort, but neither their success nor their failure reaches
                        // handleCacheResult.
                        if (UnionAdCacheManager.fullScreenCache.containsKey(slot.getSlotId())) {
                            UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()).add(ad);
                            Collections.sort(UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()), new FullComparatorSort());
                        } else {
                            List<UnionFullScreenVideoAd> list = new ArrayList<>();
                            list.add(ad);
                            UnionAdCacheManager.fullScreenCache.put(slot.getSlotId(), list);
                        }
                        BLogger.d("UAD_FIVE", "高价 瀑布流全屏视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + UnionAdCacheManager.fullScreenCache.get(slot.getSlotId()).size());
                        // This logs the size of the full waterfall list, not the number of
                        // requested tiers.
                        BLogger.d("UAD_FIVE", "高价 wfSoList.size= " + wfList.size());
                    } catch (Exception e) { 
                        BLogger.e("UAD_FIVE", "高价 全屏视频缓存异常: " + e.getMessage());
                    }
                }
            });
        }
    }
}
