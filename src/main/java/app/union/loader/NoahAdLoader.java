/*
 * Starts a splash load from the "noah" network for the slot's unit id, through a LoadCallback that
 * carries the splash listener, waterfall callback, error message and fallback flag, with no
 * interaction listener.
 */
package app.union.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

import app.union.ad.AdWaterfallCallback;

/**
 * Loads noah splash ads.
 */
public final class NoahAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdWaterfallCallback cb, String errorMsg, long timeoutMs, boolean autoFallback) {
        NetworkLoad.load("noah", slot.getUnitId(), "splash",
                new LoadCallback(slot, "noah", null, listener, cb, errorMsg, autoFallback));
    }
}
