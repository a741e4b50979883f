package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

/**
 * Log output of the ad SDK.
 */
public final class BLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
