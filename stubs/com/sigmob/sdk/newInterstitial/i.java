/* Stand-in for the sigmob ad SDK's interstitial base type: a plain replacement, not the SDK. */
package com.sigmob.sdk.newInterstitial;

import com.sigmob.windad.WindAdListener;

/**
 * Keeps the listener set on it; the caller (as the user) clicks and closes the ad.
 */
public class i {

    public final String placementId;
    public boolean ready = true;
    public WindAdListener listener;

    public i(String placementId) {
        this.placementId = placementId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setWindAdListener(WindAdListener listener) {
        this.listener = listener;
    }

    public void click() {
        listener.onAdClicked(placementId);
    }

    public void close() {
        listener.onAdClosed(placementId);
    }
}
