/* Stand-in for the sigmob ad SDK's interstitial: a plain replacement, not the SDK. */
package com.sigmob.windad.newInterstitial;

import com.sigmob.sdk.newInterstitial.i;

import java.util.Map;

public class WindNewInterstitialAd extends i {

    public Map<String, String> shownWith;

    public WindNewInterstitialAd(String placementId) {
        super(placementId);
    }

    public void show(Map<String, String> options) {
        shownWith = options;
        listener.onAdShow(placementId);
    }
}
