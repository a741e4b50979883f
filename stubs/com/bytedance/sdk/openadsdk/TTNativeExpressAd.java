/* Stand-in for the tt (bytedance) ad SDK's express (feed) ad: a plain replacement, not the SDK. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps the listeners set on it; render() renders and shows it.
 */
public class TTNativeExpressAd {

    public final String codeId;
    public ExpressAdInteractionListener listener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;

    public TTNativeExpressAd(String codeId) {
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void render() {
        if (listener != null) {
            // Reports success at once, with a null view and zero size, and never calls
            // onRenderFail, unlike the SDK, which renders first and then passes the rendered view.
            listener.onRenderSuccess(null, 0, 0);
            listener.onAdShow(null, 0);
        }
    }

    /** The ad's view: a plain placeholder. */
    public View getExpressAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("tt feed ad");
        view.setBackgroundColor(0xFFFFD3A8);
        return view;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
