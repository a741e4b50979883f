package app.union.loader;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.download.DownloadTracker;

import app.union.ad.AdWaterfallCallback;

/**
 * Loads tt interstitials (express, or full-screen for slot type 1) and splash ads; hands a
 * downloaded tt app on to its install.
 */
public final class TtAdLoader {

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdWaterfallCallback cb, String errorMsg, boolean autoFallback) {
        NetworkLoad.load("tt", slot.getUnitId(), "interaction",
                new LoadCallback(slot, "tt", listener, null, cb, errorMsg, autoFallback));
    }

    public static void loadFullScreenInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                                   AdWaterfallCallback cb, String errorMsg, boolean autoFallback) {
        NetworkLoad.load("tt", slot.getUnitId(), "fs",
                new LoadCallback(slot, "tt", listener, null, cb, errorMsg, autoFallback));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdWaterfallCallback cb, String errorMsg, long timeoutMs, boolean autoFallback) {
        NetworkLoad.load("tt", slot.getUnitId(), "splash",
                new LoadCallback(slot, "tt", null, listener, cb, errorMsg, autoFallback));
    }

    /**
     * The install of a finished download is tracked against the ad that started it; a download
     * without a package name has nothing to install.
     */
    public static void installAfterDownload(String pkgName, app.ad.fullscreen.AdWaterfallCallback info) {
        if (pkgName == null || pkgName.isEmpty()) {
            return;
        }
        BLogger.d("UAD_LOG", "installAfterDownload " + pkgName);
        DownloadTracker.trackDownload(pkgName, info);
    }
}
