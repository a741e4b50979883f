/* Stand-in for the ssp (baidu mobads) ad SDK's ad listener: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

/**
 * The listener an interstitial or splash ad takes: its exposure, clicks and close.
 */
public interface AdEventListener {
    void onADExposed();

    void onAdClick();

    void onAdClose();
}
