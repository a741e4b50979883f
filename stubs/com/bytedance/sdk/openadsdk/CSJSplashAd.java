/* Stand-in for the tt (bytedance) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps the listeners set on it; show() reports its show.
 */
public class CSJSplashAd {

    public final String codeId;
    public SplashAdListener listener;
    public TTAppDownloadListener downloadListener;

    public CSJSplashAd(String codeId) {
        this.codeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void show() {
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
