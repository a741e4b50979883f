/* Stand-in for the sigmob ad SDK's interstitial: a plain replacement, not the SDK. */
package com.sigmob.windad.newInterstitial;

import com.sigmob.sdk.newInterstitial.i;

import java.util.Map;

public class WindNewInterstitialAd extends i {

    public final String placementId;
    public Map<String, String> shownWith;

    public WindNewInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void show(Map<String, String> options) {
        shownWith = options;
    }
}
