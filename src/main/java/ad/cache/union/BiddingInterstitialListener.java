/*
 * Adds the interstitial ads returned by one bidding request to the shared biddingInterstitialCache
 * under the slot's id, then re-sorts that slot's list with ComparatorSort. Errors are only logged.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

public final class BiddingInterstitialListener implements UnionInteractionAd.UnionInteractionAdListener {
    public final BiddingInterstitialTask task;
    public final UnionAdSlot slot;

    public BiddingInterstitialListener(BiddingInterstitialTask task, UnionAdSlot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
        BLogger.e("UAD_LOG", "缓存bidding插屏广告失败 " + code + " : " + message);
    }

    @Override
    public void onLoad(List<UnionInteractionAd> ad) {
        // With no list yet for the slot, the received list object itself becomes the cache entry,
        // and later loads append to it. Either way the whole entry, with the new batch, is sorted
        // afterwards.
        if (UnionAdCacheManager.biddingInterstitialCache.get(this.slot.getSlotId()) != null) {
            UnionAdCacheManager.biddingInterstitialCache.get(this.slot.getSlotId()).addAll(ad);
        } else {
            UnionAdCacheManager.biddingInterstitialCache.put(this.slot.getSlotId(), ad);
        }
        Collections.sort(
            UnionAdCacheManager.biddingInterstitialCache.get(this.slot.getSlotId()),
            new ComparatorSort()
        );
        BLogger.d(
            "UAD_LOG",
            "缓存bidding插屏广告成功 size = " + UnionAdCacheManager.biddingInterstitialCache.get(this.slot.getSlotId()).size()
        );
    }
}
