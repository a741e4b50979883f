/* Stand-in for the gdt (qq) ad SDK's load entry: a plain replacement, not the SDK. */
package com.qq.e.comm.managers;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;

/**
 * Answers on the main thread, as the SDK does. Fills a request that names a position id with the
 * matching ad object; a request without one fails.
 */
public final class GDTAdSdk {

    public interface LoadListener {
        void onLoad(Object ad);

        void onError(int code, String message);
    }

    /** adType: "feed" gives an express view, "splash" a splash ad, else an interstitial. */
    public static void load(final String posId, final String adType, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(5004, "posId is empty");
            } else if ("feed".equals(adType)) {
                listener.onLoad(new NativeExpressADView(posId));
            } else if ("splash".equals(adType)) {
                listener.onLoad(new SplashAD(posId));
            } else {
                listener.onLoad(new UnifiedInterstitialAD(posId));
            }
        });
    }
}
