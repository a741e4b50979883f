package com.lannevel.union.sdk;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * A loaded network ad with its info; the common part of the reward, interstitial and splash ads
 * that ComparatorSort orders.
 */
public class UnionAd {

    /** The network's own ad object. */
    public final Object ad;
    public AdWaterfallCallback adInfo;
    public final long createTime = System.currentTimeMillis();

    public UnionAd(Object ad, AdWaterfallCallback adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    public AdWaterfallCallback getAdInfo() {
        return adInfo;
    }

    public String getCpm() {
        return adInfo == null ? "0" : adInfo.cpm;
    }

    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    /** Still usable at time now: a positive timeout ends it, as the full-screen wrapper does. */
    public boolean isValid(long now) {
        return adInfo == null || adInfo.timeout <= 0 || now - createTime < adInfo.timeout;
    }
}
