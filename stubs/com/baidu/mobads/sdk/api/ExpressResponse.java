/* Stand-in for the ssp (baidu mobads) ad SDK's express (feed) ad: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps the listeners set on it; render() renders and exposes it.
 */
public class ExpressResponse {

    public final String adPlaceId;
    public boolean available = true;
    public ExpressInteractionListener interactionListener;
    public ExpressDislikeListener dislikeListener;
    public ExpressCloseListener closeListener;
    public ExpressAdDownloadWindowListener downloadWindowListener;

    public ExpressResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public boolean isAdAvailable() {
        return available;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        closeListener = listener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
        downloadWindowListener = listener;
    }

    /** The ad's view: a plain placeholder. */
    public View getExpressAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("ssp feed ad");
        view.setBackgroundColor(0xFFC4EEC4);
        return view;
    }

    /**
     * This stub reports onAdRenderSuccess with a null view and zero size, then onAdExposed at
     * once, all synchronously. The mobads SDK instead renders the ad first and passes the rendered
     * view and its size.
     */
    public void render() {
        if (interactionListener != null) {
            interactionListener.onAdRenderSuccess(null, 0, 0);
            interactionListener.onAdExposed();
        }
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADFunctionClick();
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }
}
