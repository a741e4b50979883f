/*
 * Wraps a network's interstitial object with its waterfall info; its load listener receives a list
 * of ads, while the reward and splash listeners receive one.
 */
package com.lannevel.union.sdk;

import java.util.List;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * A loaded interstitial.
 */
public class UnionInteractionAd extends UnionAd {

    public UnionInteractionAd(Object ad, AdWaterfallCallback adInfo) {
        super(ad, adInfo);
    }

    public interface UnionInteractionAdListener {
        void onLoad(List<UnionInteractionAd> ads);

        void onError(int code, String message);
    }
}
