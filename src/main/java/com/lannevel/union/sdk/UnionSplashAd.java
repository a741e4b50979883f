/*
 * Wraps a network's splash object with its waterfall info; its listener adds a timeout callback
 * and a zoom-out callback paired with isSupportZoomOut.
 */
package com.lannevel.union.sdk;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * A loaded splash ad.
 */
public class UnionSplashAd extends UnionAd {

    public UnionSplashAd(Object ad, AdWaterfallCallback adInfo) {
        super(ad, adInfo);
    }

    public interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String message);

        void onTimeout();

        boolean isSupportZoomOut();

        void onZoomOut();
    }
}
