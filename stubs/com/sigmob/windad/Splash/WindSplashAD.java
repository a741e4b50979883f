/* Stand-in for the sigmob ad SDK's splash ad: a plain replacement, not the SDK. */
package com.sigmob.windad.Splash;

public class WindSplashAD {

    public final String placementId;
    public boolean ready = true;

    public WindSplashAD(String placementId) {
        this.placementId = placementId;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
