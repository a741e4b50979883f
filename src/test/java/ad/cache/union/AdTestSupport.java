package ad.cache.union;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.utils.MultiProcessBoxTracker;
import com.google.gson.Gson;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the ad tests: a config given as JSON, empty caches, and waiting for the app's
 * background work while the main looper runs.
 */
public final class AdTestSupport {

    public static void config(String json) {
        AdTool.getAdTool().getAdxManager().setAdSetting(new Gson().fromJson(json, AdSetting.class));
    }

    public static void clearCaches() {
        for (Map<?, ?> map : new Map[]{UnionAdCacheManager.rewardCache, UnionAdCacheManager.highPriceRewardCache,
                UnionAdCacheManager.biddingRewardAds, UnionAdCacheManager.fullScreenCache, UnionAdCacheManager.biddingFullScreenCache,
                UnionAdCacheManager.interstitialCache, UnionAdCacheManager.biddingInterstitialCache,
                UnionAdCacheManager.splashAds, UnionAdCacheManager.biddingSplashCache, UnionAdCacheManager.retryRunning,
                UnionAdCacheManager.retryCount, UnionAdCacheManager.biddingRetryCounts}) {
            map.clear();
        }
        MultiProcessBoxTracker.events.clear();
    }

    /** Runs the main looper until done holds or timeoutMs pass; returns done's last value. */
    public static boolean await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Runs the main looper for ms, for checks that nothing (more) happens. */
    public static void settle(long ms) throws InterruptedException {
        await(() -> false, ms);
    }

    public static Map<String, String> event(String name) {
        for (MultiProcessBoxTracker.Event e : MultiProcessBoxTracker.events) {
            if (e.name.equals(name)) return e.params;
        }
        return null;
    }

    public static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        synchronized (MultiProcessBoxTracker.events) {
            for (MultiProcessBoxTracker.Event e : MultiProcessBoxTracker.events) {
                names.add(e.name);
            }
        }
        return names;
    }
}
