/*
 * Keeps one cached helper over the private "adx_tracker_report" preferences file and rebuilds it
 * when a different application context is passed; values are written through putLong.
 */
package com.lannevel.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The report tracker's preferences file.
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "adx_tracker_report";
    private static SharedPreferencesHelper instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** One helper per application context (a new Application gets a new helper). */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        // Falls back to the given context when it has no application context, so the helper never
        // holds a null context.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        // apply writes asynchronously, so a read right after sees the new value in memory while
        // the disk write may still be pending.
        prefs.edit().putLong(key, value).apply();
    }
}
