/*
 * init builds one Retrofit from AppConfigManager's base URL and stores it for getRetrofit; each
 * call replaces the earlier one.
 */
package com.android.utils;

import android.content.Context;

import com.android.appconfig.AppConfigManager;

import retrofit2.Retrofit;

/**
 * Keeps the app's Retrofit, built on the config's base URL.
 */
public class RetrofitUtils {

    /**
     * Null until init runs, so getRetrofit returns null before then.
     */
    private static Retrofit retrofit;

    public static void init(Context context) {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfigManager.getInstance().getBaseUrl())
                .build();
        LogOut.debug("RetrofitUtils", "baseUrl=" + retrofit.baseUrl());
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}
