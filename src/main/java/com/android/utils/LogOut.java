/*
 * Passes each debug message straight to Log.d with the given tag.
 */
package com.android.utils;

import android.util.Log;

public class LogOut {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
