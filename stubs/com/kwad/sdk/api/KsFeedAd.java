/* Stand-in for the ks (kwad) ad SDK's feed ad: a plain replacement, not the SDK. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

    /** The ad's view: a plain placeholder. */
    public View getFeedView(Context context) {
        TextView view = new TextView(context);
        view.setText("ks feed ad");
        view.setBackgroundColor(0xFFFFF1A0);
        return view;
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
