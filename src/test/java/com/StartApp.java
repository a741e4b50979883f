/*
 * Launches the app as a returning user together with its launcher activity, then prints the state
 * the start left behind. settle drives the paused Robolectric main looper between short sleeps, so
 * tasks that background threads post to the main thread still run. sizes formats each ad cache map
 * as slot=count pairs.
 */
package com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.cache.union.UnionAdCacheManager;

import com.android.utils.MultiProcessBoxTracker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start: the app as a returning user starts it, with its launcher activity, and what
 * started is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReturningUserApp.class)
public class StartApp {

    /** Runs the main looper while the app's background work goes on. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Robolectric's paused main looper does not run posted tasks on its own; idle runs
            // each task that is due.
            shadowOf(Looper.getMainLooper()).idle();
            // Each 20 ms sleep lets background threads post more work before the next idle.
            Thread.sleep(20);
        }
        // A last idle after the loop runs tasks posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sizes(Map<Long, ? extends List<?>> cache) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Long, ? extends List<?>> e : cache.entrySet()) {
            // The separator is added only once something follows the "{", whose length is 1. For
            // example, two slots holding 2 and 0 ads give "{1001=2, 1002=0}".
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(e.getValue().size());
        }
        return sb.append('}').toString();
    }

    @Test
    public void start() throws Exception {
        // setup runs the create, start and resume steps, so the launcher activity's own startup
        // work also begins before settle.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        settle(1500);
        System.out.println("process: " + BaseApplication.processName);
        System.out.println("launcher activity: " + activity.getComponentName());
        System.out.println("ads initialised: " + UnityPlayerActivity.isAdInit);
        System.out.println("unity received: " + UnityPlayer.received);
        System.out.println("events: " + MultiProcessBoxTracker.events);
        System.out.println("cached ads per slot: reward " + sizes(UnionAdCacheManager.rewardCache)
                + ", full screen " + sizes(UnionAdCacheManager.fullScreenCache)
                + ", bidding reward " + sizes(UnionAdCacheManager.biddingRewardAds)
                + ", interstitial " + sizes(UnionAdCacheManager.interstitialCache)
                + ", splash " + sizes(UnionAdCacheManager.splashAds) + " + bidding " + sizes(UnionAdCacheManager.biddingSplashCache));
        // The only assertion; the printed lines are there for reading.
        assertTrue(UnityPlayerActivity.isAdInit);
    }
}
