/*
 * Starts gdt interstitial and splash loads through NetworkLoad and shows a loaded gdt interstitial
 * on an activity. Each load is answered by a LoadCallback, which builds the ad's info from the
 * slot, and on failure walks the waterfall cb before the listener hears the error.
 */
package app.union.loader;

import android.app.Activity;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.union.ad.AdWaterfallCallback;

/**
 * Loads gdt interstitials and splash ads; shows a gdt interstitial.
 */
public final class GdtAdLoader {

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdWaterfallCallback cb, String errorMsg, boolean autoFallback) {
        // Only the interaction listener is passed, so the callback's onLoad wraps the fill as a
        // one-item list of UnionInteractionAd.
        NetworkLoad.load("gdt", slot.getUnitId(), "interaction",
                new LoadCallback(slot, "gdt", listener, null, cb, errorMsg, autoFallback));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdWaterfallCallback cb, String errorMsg, long timeoutMs, boolean autoFallback) {
        NetworkLoad.load("gdt", slot.getUnitId(), "splash",
                new LoadCallback(slot, "gdt", null, listener, cb, errorMsg, autoFallback));
    }

    public static void showInterstitial(UnifiedInterstitialAD ad, Activity activity) {
        ad.show(activity);
    }
}
