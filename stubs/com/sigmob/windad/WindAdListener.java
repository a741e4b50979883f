/* Stand-in for the sigmob ad SDK's ad listener: a plain replacement, not the SDK. */
package com.sigmob.windad;

/**
 * The listener an interstitial or splash ad takes: its show, clicks and close, each with the
 * ad's placement id.
 */
public interface WindAdListener {
    void onAdShow(String placementId);

    void onAdClicked(String placementId);

    void onAdClosed(String placementId);
}
