/* Stand-in for the tt (bytedance) ad SDK's load entry: a plain replacement, not the SDK. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main thread, as the SDK does. Fills a request that names a code id with the
 * matching ad object; a request without one fails.
 */
public final class TTAdNative {

    public interface LoadListener {
        void onLoad(Object ad);

        void onError(int code, String message);
    }

    /** adType: "feed" and "interaction" give an express ad, "splash" a splash ad, else a video. */
    public static void load(final String codeId, final String adType, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(40004, "codeId is empty");
            } else if ("feed".equals(adType) || "interaction".equals(adType)) {
                listener.onLoad(new TTNativeExpressAd(codeId));
            } else if ("splash".equals(adType)) {
                listener.onLoad(new CSJSplashAd(codeId));
            } else {
                listener.onLoad(new TTFullScreenVideoAd(codeId));
            }
        });
    }
}
