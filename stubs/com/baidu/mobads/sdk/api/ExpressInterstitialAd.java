/* Stand-in for the ssp (baidu mobads) ad SDK's interstitial: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * Keeps the listener set on it; the caller (as the user) clicks and closes the ad.
 */
public class ExpressInterstitialAd {

    public final String adPlaceId;
    public boolean ready = true;
    public boolean shown;
    public AdEventListener listener;

    public ExpressInterstitialAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setLoadListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        shown = true;
        listener.onADExposed();
    }

    public void click() {
        listener.onAdClick();
    }

    public void close() {
        listener.onAdClose();
    }
}
