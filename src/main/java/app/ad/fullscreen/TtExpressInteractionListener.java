/*
 * Relays a tt express feed ad's clicks and exposure to the caller's listener and AdCacheHelper,
 * and its render result to the dialog's render listener. renderInDialog binds it before calling
 * render, so a render result only arrives after binding.
 */
package app.ad.fullscreen;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import cache.AdCacheHelper;

final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    private final FullScreenVideoAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    private final FeedDialogUtils.AdRenderListener renderListener;

    TtExpressInteractionListener(FullScreenVideoAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        BLogger.d("UAD_LOG", "头条模版信息流广告点击");
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        AdCacheHelper.onClick(wrapper.getAdInfo());
    }

    @Override
    public void onAdShow(View view, int type) {
        BLogger.d("UAD_LOG", "头条模版信息流广告展示");
        // Replaces the start time set by renderInDialog, so a tt feed's close duration counts from
        // its real exposure rather than from the dialog opening.
        wrapper.showStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        if (wrapper.getAdInfo() != null) {
            // sourceName is set before the show report, so the report sees "tt".
            wrapper.getAdInfo().sourceName = "tt";
        }
        AdCacheHelper.onShow(wrapper.getAdInfo());
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        BLogger.d("UAD_LOG", "头条模版信息流广告onRenderFail：" + msg);
        if (renderListener != null) {
            // The failure text is "code:msg", for example code 5 and message "bad" give "5:bad".
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        BLogger.d("UAD_LOG", "头条模版信息流广告onRenderSuccess");
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }

}
