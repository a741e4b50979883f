/*
 * Declares the common face of a loaded full-screen ad: its source, waterfall info, cpm and
 * validity, plus the call that shows it on an activity. Load results arrive through the load
 * listener, and the interaction listener set before showing receives show, click, close, video and
 * reward events.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * A loaded ad that is shown full screen.
 */
public interface UnionFullScreenVideoAd {

    String source();

    AdWaterfallCallback getAdInfo();

    void setAdInfo(AdWaterfallCallback adInfo);

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    void showFullScreenVideoAd(Activity activity);

    boolean isValid();

    /**
     * The cpm is a string; FullComparatorSort parses it and treats a value it cannot parse as 0.
     */
    String getCpm();

    boolean isApp();

    String getCacheTime();

    boolean isClose();

    String getId();

    String getWfSort();

    interface UnionFullScreenVideoAdListener {
        void onLoad(UnionFullScreenVideoAd ad);

        void onError(int code, String message);
    }

    interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
