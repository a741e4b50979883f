/*
 * Tracks a ks splash ad in the splash dialog. Show, click and error go to AdCacheHelper and to the
 * wrapper's listener. The splash ending, a skip, or the download tips being dismissed each mark
 * the wrapper closed and then end the dialog with a render failure. Ending and skipping also grant
 * the reward unconditionally and preload the slot's next ad.
 */
package app.ad.fullscreen;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import cache.AdCacheHelper;
import ad.cache.union.WaterfallDispatcher;

final class KsSplashListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    private final FullScreenVideoAdWrapper wrapper;
    private final FeedDialogUtils.AdRenderListener renderListener;
    /**
     * This is the listener's own show time, separate from the wrapper's showStartTime. It stays 0
     * until onAdShowStart.
     */
    private long showStartTime;

    KsSplashListener(FullScreenVideoAdWrapper wrapper, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.renderListener = renderListener;
        showStartTime = 0;
    }

    @Override
    public void onAdShowError(int code, String extra) {
        // 开屏广告展示失败回调
        AdCacheHelper.recordError(wrapper.getAdInfo().slotId, "ks", code, extra);
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onVideoError();
        }
    }

    @Override
    public void onAdShowStart() {
        AdCacheHelper.onShow(wrapper.getAdInfo());
        showStartTime = System.currentTimeMillis();
        // 开屏广告展示回调
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onAdShow();
        }
    }

    @Override
    public void onAdShowEnd() {
        // 开屏广告展示结束回调
        wrapper.adClosed = true;
        AdCacheHelper.recordClose(wrapper.getAdInfo());
        AdCacheHelper.recordShowDuration(wrapper.getAdInfo(), System.currentTimeMillis() - showStartTime);
        if (wrapper.getAdInteractionListener() != null) {
            // Unlike the video bindings, onAdClose comes before onRewardVerify, and the reward is
            // granted without a RewardChecker check.
            wrapper.getAdInteractionListener().onAdClose();
            wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
        }
        BLogger.d("UAD_SPLASH_LOG", "ks onAdShowEnd preLoadWfVideoAd slotId:" + wrapper.getAdInfo().slotId);
        WaterfallDispatcher.preloadNext(wrapper.getAdInfo());
        if (renderListener != null) {
            // The end reaches the dialog as a render failure whose text names the event.
            renderListener.onRenderFail("ks onAdShowEnd");
        }
    }

    @Override
    public void onAdClicked() {
        // 开屏广告点击回调
        AdCacheHelper.onClick(wrapper.getAdInfo());
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onAdVideoBarClick();
        }
    }

    @Override
    public void onSkippedAd() {
        // 开屏广告跳过回调
        wrapper.adClosed = true;
        // A skip reports a skip, with no close or duration, and still grants the reward.
        AdCacheHelper.onSkip(wrapper.getAdInfo());
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onSkippedVideo();
            wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
        }
        BLogger.d("UAD_SPLASH_LOG", "ks onSkippedAd preLoadWfVideoAd slotId:" + wrapper.getAdInfo().slotId);
        WaterfallDispatcher.preloadNext(wrapper.getAdInfo());
        if (renderListener != null) {
            renderListener.onRenderFail("ks onSkippedAd");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        // Dismissing the download tips also marks the ad closed and ends the dialog, but sends
        // nothing to the caller's listener and preloads nothing.
        wrapper.adClosed = true;
        BLogger.d("UAD_SPLASH_LOG", "ks onDownloadTipsDialogDismiss");
        if (renderListener != null) {
            renderListener.onRenderFail("ks onDownloadTipsDialogDismiss");
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }
}
