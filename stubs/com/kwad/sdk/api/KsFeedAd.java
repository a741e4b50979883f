/* Stand-in for the ks (kwad) ad SDK's feed ad: a plain replacement, not the SDK. */
package com.kwad.sdk.api;

import android.view.View;

/**
 * Keeps the listener set on it; render() renders it and, once rendered, reports its show.
 */
public class KsFeedAd {

    public final String posId;
    public AdInteractionListener listener;

    public KsFeedAd(String posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render(AdRenderListener renderListener) {
        renderListener.onAdRenderSuccess(null);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);

        void onAdRenderSuccess(View view);
    }
}
