/*
 * A single instance drives one repeating check on the main thread: start posts it at once, and
 * each run reschedules itself every half second until stop removes it.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.utils.ActivityManagerUtils;

/**
 * While an ad shows, keeps the soft keyboard of the current activity closed.
 */
public final class SoftKeyboardUtil {

    private static final SoftKeyboardUtil instance = new SoftKeyboardUtil();
    private static final long CHECK_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Each run hides the keyboard of whichever activity is current at that moment; when
            // there is no activity or no focused view it does nothing but still reschedules.
            Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
            View focus = activity == null ? null : activity.getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public static SoftKeyboardUtil getInstance() {
        return instance;
    }

    public void startCheckKeyboardStatus() {
        // Removing first keeps a second start from queuing a second copy, so at most one check is
        // ever pending.
        handler.removeCallbacks(check);
        handler.post(check);
    }

    public void stopCheckKeyboardStatus() {
        handler.removeCallbacks(check);
    }
}
