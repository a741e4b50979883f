/* Stand-in for the ks (kwad) ad SDK's full-screen video: a plain replacement, not the SDK. */
package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Keeps the listener set on it and reports its play start when shown.
 */
public class KsFullScreenVideoAd {

    public final String posId;
    public boolean adEnable = true;
    public FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(String posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();

        void onAdClicked();
    }
}
