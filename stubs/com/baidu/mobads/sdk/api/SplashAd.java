/* Stand-in for the ssp (baidu mobads) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Keeps the listener set on it; the caller (as the user) clicks and closes the ad.
 */
public class SplashAd {

    public final String adPlaceId;
    public boolean ready = true;
    public AdEventListener listener;

    public SplashAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Puts the ad's view (a plain placeholder) in container and reports the exposure. */
    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("ssp splash ad");
        view.setBackgroundColor(0xFFC4EEC4);
        container.addView(view);
        listener.onADExposed();
    }

    public void click() {
        listener.onAdClick();
    }

    public void close() {
        listener.onAdClose();
    }
}
