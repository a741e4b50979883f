package ad.cache.union;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.List;
import java.util.Map;

/**
 * Takes the best cached splash ad for a splash request.
 */
public final class SplashAdFetcher {

    /**
     * The highest-cpm splash ad of the bidding and waterfall splash caches that is still valid at
     * timestamp, taken out of its cache; null when the request timed out or none is left.
     */
    public static UnionSplashAd fetch(long timestamp, boolean timedOut) {
        if (timedOut) {
            return null;
        }
        synchronized (UnionAdCacheManager.getInstance()) {
            List<UnionSplashAd> bestList = null;
            UnionSplashAd best = null;
            for (Map<Long, List<UnionSplashAd>> cache : new Map[]{UnionAdCacheManager.biddingSplashCache, UnionAdCacheManager.splashAds}) {
                for (List<UnionSplashAd> list : cache.values()) {
                    for (UnionSplashAd ad : list) {
                        if (ad.isValid(timestamp) && (best == null || new ComparatorSort().compare(ad, best) < 0)) {
                            best = ad;
                            bestList = list;
                        }
                    }
                }
            }
            if (best != null) {
                bestList.remove(best);
            }
            return best;
        }
    }
}
