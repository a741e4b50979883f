/* Stand-in for the ssp (baidu mobads) ad SDK's load entry: a plain replacement, not the SDK. */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main thread, as the SDK does. Fills a request that names an ad place id with the
 * matching ad object; a request without one fails.
 */
public final class BDAdLoader {

    public interface LoadListener {
        void onLoad(Object ad);

        void onError(int code, String message);
    }

    /** adType: "feed" gives an express response, "splash" a splash ad, else an interstitial. */
    public static void load(final String adPlaceId, final String adType, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onError(1040001, "adPlaceId is empty");
            } else if ("feed".equals(adType)) {
                listener.onLoad(new ExpressResponse(adPlaceId));
            } else if ("splash".equals(adType)) {
                listener.onLoad(new SplashAd(adPlaceId));
            } else {
                listener.onLoad(new ExpressInterstitialAd(adPlaceId));
            }
        });
    }
}
