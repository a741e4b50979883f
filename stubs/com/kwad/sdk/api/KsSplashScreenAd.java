/* Stand-in for the ks (kwad) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * show() keeps the listener and reports the show start.
 */
public class KsSplashScreenAd {

    public final String posId;
    public boolean adEnable = true;
    public SplashScreenAdInteractionListener listener;

    public KsSplashScreenAd(String posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    /** The ad's view: a plain placeholder. */
    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText("ks splash ad");
        view.setBackgroundColor(0xFFFFF1A0);
        return view;
    }

    public void show(SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        listener.onAdShowStart();
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onAdClicked();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
