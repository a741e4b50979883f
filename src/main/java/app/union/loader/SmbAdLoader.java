/*
 * Starts a splash load from the "smb" network for the slot's unit id, through a LoadCallback that
 * carries the splash listener, waterfall callback, error message and fallback flag, with no
 * interaction listener.
 */
package app.union.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

import app.union.ad.AdWaterfallCallback;

/**
 * Loads smb splash ads.
 */
public final class SmbAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdWaterfallCallback cb, String errorMsg, long timeoutMs, boolean autoFallback) {
        NetworkLoad.load("smb", slot.getUnitId(), "splash",
                new LoadCallback(slot, "smb", null, listener, cb, errorMsg, autoFallback));
    }
}
