/* Stand-in for the ks (kwad) ad SDK's load entry: a plain replacement, not the SDK. */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main thread, as the SDK does. Fills a request that names a position id with the
 * matching ad object; a request without one fails.
 */
public final class KsLoadManager {

    public interface LoadListener {
        void onLoad(Object ad);

        void onError(int code, String message);
    }

    /** adType: "feed" gives a feed ad, "splash" a splash ad, else a full-screen video. */
    public static void load(final String posId, final String adType, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(40003, "posId is empty");
            } else if ("feed".equals(adType)) {
                listener.onLoad(new KsFeedAd(posId));
            } else if ("splash".equals(adType)) {
                listener.onLoad(new KsSplashScreenAd(posId));
            } else {
                listener.onLoad(new KsFullScreenVideoAd(posId));
            }
        });
    }
}
