/* Stand-in for the sigmob ad SDK's load entry: a plain replacement, not the SDK. */
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

/**
 * Answers on the main thread, as the SDK does. Fills a request that names a placement id with the
 * matching ad object; a request without one fails.
 */
public final class WindAds {

    public interface LoadListener {
        void onLoad(Object ad);

        void onError(int code, String message);
    }

    /** adType: "splash" gives a splash ad, else an interstitial. */
    public static void load(final String placementId, final String adType, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(600100, "placementId is empty");
            } else if ("splash".equals(adType)) {
                listener.onLoad(new WindSplashAD(placementId));
            } else {
                listener.onLoad(new WindNewInterstitialAd(placementId));
            }
        });
    }
}
