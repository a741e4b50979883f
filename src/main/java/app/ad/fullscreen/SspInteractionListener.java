/*
 * Relays an ssp express feed ad's events. Clicks and exposure go to the caller's listener and
 * AdCacheHelper, while render success or failure goes to the dialog's render listener. Union
 * clicks are ignored. The close itself is handled by CloseListener.
 */
package app.ad.fullscreen;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import cache.AdCacheHelper;

final class SspInteractionListener implements ExpressResponse.ExpressInteractionListener {
    private final FullScreenVideoAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    private final FeedDialogUtils.AdRenderListener renderListener;

    SspInteractionListener(FullScreenVideoAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClick() {
        BLogger.d("UAD_FEED_LOG", "ssp模版信息流广告点击");
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        AdCacheHelper.onClick(wrapper.getAdInfo());
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onAdExposed() {
        BLogger.d("UAD_FEED_LOG", "ssp模版信息流广告展示");
        if (listener != null) {
            listener.onAdShow();
        }
        if (wrapper.getAdInfo() != null) {
            // sourceName is set before the show is reported so the report sees "ssp".
            // showStartTime is not touched, so durations count from renderInDialog.
            wrapper.getAdInfo().sourceName = "ssp";
        }
        AdCacheHelper.onShow(wrapper.getAdInfo());
    }

    @Override
    public void onAdRenderFail(View view, String msg, int code) {
        if (renderListener != null) {
            // The library passes the message first, but the text puts the code first: "code:msg".
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }
}
