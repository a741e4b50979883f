/* Stand-in for the ssp (baidu mobads) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

public class SplashAd {

    public final String adPlaceId;
    public boolean ready = true;

    public SplashAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public boolean isReady() {
        return ready;
    }
}
