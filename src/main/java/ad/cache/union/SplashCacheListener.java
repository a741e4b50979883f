package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Caches each loaded splash ad in UnionAdCacheManager.splashAds under this slot's id. Load
 * failures and timeouts are only logged.
 */
public final class SplashCacheListener implements UnionSplashAd.UnionSplashAdListener {
    public final UnionAdCacheManager manager;
    public final UnionAdSlot slot;

    public SplashCacheListener(UnionAdCacheManager unionAdCacheManager, UnionAdSlot unionAdSlot) {
        this.manager = unionAdCacheManager;
        this.slot = unionAdSlot;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd.UnionSplashAdListener
    public final void onLoad(UnionSplashAd unionSplashAd) {
        // The first ad for a slot creates its list. Later ads are appended to that list.
        if (!UnionAdCacheManager.splashAds.containsKey(this.slot.getSlotId())) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(unionSplashAd);
            UnionAdCacheManager.splashAds.put(Long.valueOf(this.slot.getSlotId()), arrayList);
        } else {
            UnionAdCacheManager.splashAds.get(Long.valueOf(this.slot.getSlotId())).add(unionSplashAd);
        }
        // The whole list is re-sorted after every add, so its order always follows ComparatorSort.
        Collections.sort(UnionAdCacheManager.splashAds.get(Long.valueOf(this.slot.getSlotId())), new ComparatorSort());
        BLogger.d("UAD_SPLASH_LOG", "缓存开屏瀑布流广告成功 size = " + UnionAdCacheManager.splashAds.get(Long.valueOf(this.slot.getSlotId())).size());
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd.UnionSplashAdListener
    public final void onError(int i, String s) {
        BLogger.e("UAD_SPLASH_LOG", "缓存开屏瀑布流广告失败 " + i + " : " + s);
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd.UnionSplashAdListener
    public final void onTimeout() {
        BLogger.e("UAD_SPLASH_LOG", "缓存开屏瀑布流广告超时");
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd.UnionSplashAdListener
    public final boolean isSupportZoomOut() {
        // Zoom-out is never supported, so onZoomOut has nothing to do.
        return false;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd.UnionSplashAdListener
    public final void onZoomOut() {
    }
}
