/*
 * Receives the result of one bidding full-screen video load and files a loaded ad into the shared
 * biddingFullScreenCache, keyed by the slot's id. A failure is only logged and leaves the cache
 * unchanged.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BiddingFullScreenVideoListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    public final BiddingCacheTask task;
    public final UnionAdSlot slot;

    public BiddingFullScreenVideoListener(BiddingCacheTask task, UnionAdSlot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
        BLogger.e("UAD_BIDDING_NEW_LOG", "缓存bidding全屏视频失败: " + message);
    }

    @Override
    public void onLoad(UnionFullScreenVideoAd ad) {
        try {
            BLogger.e("UAD_BIDDING_NEW_LOG", "缓存bidding全屏视频成功 cpm=" + ad.getCpm());
            // If the slot already has a list, the new ad is appended and the list is re-sorted
            // with FullComparatorSort, so the comparator sets the order after each load. A first
            // ad starts a one-element list, which needs no sort.
            if (UnionAdCacheManager.biddingFullScreenCache.containsKey(slot.getSlotId())) {
                UnionAdCacheManager.biddingFullScreenCache.get(slot.getSlotId()).add(ad);
                Collections.sort(
                    UnionAdCacheManager.biddingFullScreenCache.get(slot.getSlotId()),
                    new FullComparatorSort()
                );
            } else {
                List<UnionFullScreenVideoAd> list = new ArrayList<>();
                list.add(ad);
                UnionAdCacheManager.biddingFullScreenCache.put(slot.getSlotId(), list);
            }
            BLogger.d(
                "UAD_BIDDING_NEW_LOG",
                "bidding全屏视频缓存广告位 "
                    + slot.getSlotId()
                    + " 缓存大小 "
                    + UnionAdCacheManager.biddingFullScreenCache.get(slot.getSlotId()).size()
            );
        } catch (Exception e) {
            // Any exception thrown while logging or caching is caught here, so it does not leave
            // the load callback; the ad may then be missing from the cache.
            BLogger.e("UAD_BIDDING_NEW_LOG", "bidding全屏视频缓存异常: " + e.getMessage());
        }
    }
}
