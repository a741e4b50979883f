/*
 * Maps each app package name to the waterfall info of the ad that started its download, in a
 * concurrent map shared across threads; a later download of the same package replaces the earlier
 * entry.
 */
package com.lannevel.union.sdk.download;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * Remembers which ad started the download of each app package.
 */
public final class DownloadTracker {

    private static final Map<String, AdWaterfallCallback> downloads = new ConcurrentHashMap<>();

    public static void trackDownload(String pkgName, AdWaterfallCallback info) {
        if (pkgName == null || info == null) {
            return;
        }
        BLogger.d("UAD_LOG", "trackDownload " + pkgName + " slotId=" + info.slotId);
        downloads.put(pkgName, info);
    }

    /**
     * Returns null for a package that was never tracked; a null pkgName throws, because
     * ConcurrentHashMap rejects null keys.
     */
    public static AdWaterfallCallback getTrackedAd(String pkgName) {
        return downloads.get(pkgName);
    }
}
