/*
 * Takes the result of a waterfall interstitial preload, adds the loaded ads to interstitialCache
 * for the job's slot, and reports the outcome to UnionAdCacheManager.onPreloadResult.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

public final class InterstitialPreloadListener implements UnionInteractionAd.UnionInteractionAdListener {
    public final InterstitialPreloadJob job;

    public InterstitialPreloadListener(InterstitialPreloadJob job) {
        this.job = job;
    }

    @Override
    public void onError(int code, String message) {
        BLogger.e("UAD_LOG", "缓存插屏广告失败 " + code + " : " + message);
        BLogger.d("UAD_CP_LOG", "插屏重试 预加载onError...");
        // A failure is reported with "-1" where a success passes a wf sort value.
        UnionAdCacheManager.onPreloadResult(job.manager, job.slot.getSlotId(), "-1");
    }

    @Override
    public void onLoad(List<UnionInteractionAd> ad) {
        // Ads are stored and reported only when the list is non-null, its first element is
        // non-null and the slot already has a cache list. Otherwise the callback does nothing, and
        // nothing reaches onPreloadResult.
        if (ad != null
                && ad.get(0) != null
                && UnionAdCacheManager.interstitialCache.get(this.job.slot.getSlotId()) != null) {
            for (int i = 0; i < ad.size(); i++)
                UnionAdCacheManager.interstitialCache.get(this.job.slot.getSlotId()).add(ad.get(i));
            // After sorting with ComparatorSort, element 0 of the slot's list is the one the next
            // log prints as the current cpm.
            Collections.sort(
                UnionAdCacheManager.interstitialCache.get(this.job.slot.getSlotId()),
                new ComparatorSort()
            );
            BLogger.d(
                "UAD_LOG",
                "缓存瀑布流插屏广告成功 size = " + UnionAdCacheManager.interstitialCache.get(this.job.slot.getSlotId()).size()
            );
            BLogger.d(
                "UAD_LOG",
                "缓存瀑布流插屏广告成功 当前cpm = " + UnionAdCacheManager.interstitialCache.get(this.job.slot.getSlotId()).get(0).getCpm()
            );
            BLogger.d("UAD_CP_LOG", "插屏重试 预加载onLoad...");
            // Success passes the wf sort of the first ad in this batch, not that of the head of
            // the sorted cache.
            UnionAdCacheManager.onPreloadResult(
                job.manager,
                job.slot.getSlotId(),
                ad.get(0).getWfSort()
            );
        }
    }
}
