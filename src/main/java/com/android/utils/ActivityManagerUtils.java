/*
 * One shared instance keeps the activity in a volatile field, so a set on one thread is seen by
 * gets on others; the value is null until first set.
 */
package com.android.utils;

import android.app.Activity;

/**
 * Holds the last resumed activity.
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();

    private volatile Activity currentActivity;

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
