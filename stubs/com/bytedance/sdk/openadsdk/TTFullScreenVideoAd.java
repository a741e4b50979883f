/* Stand-in for the tt (bytedance) ad SDK's full-screen video: a plain replacement, not the SDK. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Keeps the listeners set on it and reports its show; the user's click, skip, complete and close
 * are fired through those listeners by the caller.
 */
public class TTFullScreenVideoAd {

    public final String codeId;
    /** 4 = an app download ad. */
    public int interactionType;
    public FullScreenVideoAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;

    public TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
