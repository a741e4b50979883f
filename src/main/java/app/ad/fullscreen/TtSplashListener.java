/*
 * Tracks a tt splash ad shown in the splash dialog. Show and click go to AdCacheHelper and the
 * caller's listener. A close marks the wrapper closed, reports it, grants the reward, ends the
 * dialog through a render failure, and preloads the slot's next ad.
 */
package app.ad.fullscreen;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import cache.AdCacheHelper;
import ad.cache.union.WaterfallDispatcher;

final class TtSplashListener implements CSJSplashAd.SplashAdListener {
    private final FullScreenVideoAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    private final FeedDialogUtils.AdRenderListener renderListener;

    TtSplashListener(FullScreenVideoAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.listener = listener;
        this.renderListener = renderListener;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        // No show start time is recorded, and the close below reports no duration.
        AdCacheHelper.onShow(wrapper.getAdInfo());
        // 开屏广告展示
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AdCacheHelper.onClick(wrapper.getAdInfo());
        // 回调给连接层
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int type) {
        // 开屏广告关闭
        wrapper.adClosed = true;
        AdCacheHelper.recordClose(wrapper.getAdInfo());
        if (listener != null) {
            listener.onAdClose();
            // The reward follows the close and is granted whatever the close type.
            listener.onRewardVerify(true, 0, "");
        }
        if (renderListener != null) {
            // The dialog is ended before the next ad is preloaded.
            renderListener.onRenderFail("tt onSplashAdClose");
        }
        //预加载下一个广告
        BLogger.d("UAD_SPLASH_LOG", "tt preLoadWfVideoAd slotId:" + wrapper.getAdInfo().slotId);
        WaterfallDispatcher.preloadNext(wrapper.getAdInfo());
    }
}
