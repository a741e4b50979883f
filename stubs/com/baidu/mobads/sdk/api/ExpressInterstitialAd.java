/* Stand-in for the ssp (baidu mobads) ad SDK's interstitial: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class ExpressInterstitialAd {

    public final String adPlaceId;
    public boolean ready = true;
    public boolean shown;

    public ExpressInterstitialAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        shown = true;
    }
}
