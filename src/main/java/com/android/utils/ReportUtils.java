/*
 * Marks the tracker started by setting its flag, then logs it.
 */
package com.android.utils;

public class ReportUtils {

    /** Starts event reporting. */
    public static void init() {
        MultiProcessBoxTracker.started = true;
        LogOut.debug("ReportUtils", "report started");
    }
}
