/*
 * Wraps a network's reward video object with its waterfall info; validity and cpm come from
 * UnionAd, and the listener gets either one ad or an error code.
 */
package com.lannevel.union.sdk;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * A loaded reward video.
 */
public class UnionRewardVideoAd extends UnionAd {

    public UnionRewardVideoAd(Object ad, AdWaterfallCallback adInfo) {
        super(ad, adInfo);
    }

    public interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String message);
    }
}
