/* Stand-in for the gdt (qq) ad SDK's load entry: a plain replacement, not the SDK. */
package com.qq.e.comm.managers;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;

/**
 * Fills a request that names a position id with the matching ad object; a request without one
 * fails.
 */
public final class GDTAdSdk {

    public interface LoadListener {
        void onLoad(Object ad);

        void onError(int code, String message);
    }

    /** adType: "feed" gives an express view, "splash" a splash ad, else an interstitial. */
    public static void load(String posId, String adType, LoadListener listener) {
        if (posId == null || posId.isEmpty()) {
            listener.onError(5004, "posId is empty");
        } else if ("feed".equals(adType)) {
            listener.onLoad(new NativeExpressADView(posId));
        } else if ("splash".equals(adType)) {
            listener.onLoad(new SplashAD(posId));
        } else {
            listener.onLoad(new UnifiedInterstitialAD(posId));
        }
    }
}
