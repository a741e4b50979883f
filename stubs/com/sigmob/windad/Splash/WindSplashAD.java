/* Stand-in for the sigmob ad SDK's splash ad: a plain replacement, not the SDK. */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdListener;

/**
 * Keeps the listener set on it; the caller (as the user) clicks and closes the ad.
 */
public class WindSplashAD {

    public final String placementId;
    public boolean ready = true;
    public WindAdListener listener;

    public WindSplashAD(String placementId) {
        this.placementId = placementId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setWindAdListener(WindAdListener listener) {
        this.listener = listener;
    }

    /** Puts the ad's view (a plain placeholder) in container and reports the show. */
    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("smb splash ad");
        view.setBackgroundColor(0xFFE2D0FF);
        container.addView(view);
        listener.onAdShow(placementId);
    }

    public void click() {
        listener.onAdClicked(placementId);
    }

    public void close() {
        listener.onAdClosed(placementId);
    }

    public void destroy() {
        ready = false;
    }
}
