/* Stand-in for the sigmob ad SDK's interstitial base type: a plain replacement, not the SDK. */
package com.sigmob.sdk.newInterstitial;

public class i {

    public boolean ready = true;

    public boolean isReady() {
        return ready;
    }
}
