/* Stand-in for the tt (bytedance) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

    /** The ad's view: a plain placeholder. */
    public View getSplashView(Context context) {
        TextView view = new TextView(context);
        view.setText("tt splash ad");
        view.setBackgroundColor(0xFFFFD3A8);
        return view;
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
