/*
 * Stores loaded splash ads in UnionAdCacheManager.splashAds, one list per slot id of the slot the
 * listener was built with, ordered by ComparatorSort. Errors and timeouts are only logged and
 * leave the map unchanged, and zoom-out is declined.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SplashCacheListener implements UnionSplashAd.UnionSplashAdListener {
    public final UnionAdCacheManager manager;
    public final UnionAdSlot slot;

    public SplashCacheListener(UnionAdCacheManager manager, UnionAdSlot slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public final void onLoad(UnionSplashAd ad) {
        if (!UnionAdCacheManager.splashAds.containsKey(this.slot.getSlotId())) {
            List<UnionSplashAd> list = new ArrayList<>();
            list.add(ad);
            UnionAdCacheManager.splashAds.put(this.slot.getSlotId(), list);
        } else {
            UnionAdCacheManager.splashAds.get(this.slot.getSlotId()).add(ad);
        }
        // Sorting runs after every load, even on a new one-element list. There is no try/catch
        // here, so an exception from the map or the sort leaves onLoad.
        Collections.sort(UnionAdCacheManager.splashAds.get(this.slot.getSlotId()), new ComparatorSort());
        BLogger.d("UAD_SPLASH_LOG", "缓存开屏瀑布流广告成功 size = " + UnionAdCacheManager.splashAds.get(this.slot.getSlotId()).size());
    }

    @Override
    public final void onError(int code, String message) {
        // Both code and message are logged, and no retry is started.
        BLogger.e("UAD_SPLASH_LOG", "缓存开屏瀑布流广告失败 " + code + " : " + message);
    }

    @Override
    public final void onTimeout() {
        BLogger.e("UAD_SPLASH_LOG", "缓存开屏瀑布流广告超时");
    }

    @Override
    public final boolean isSupportZoomOut() {
        return false;
    }

    @Override
    public final void onZoomOut() {
    }
}
