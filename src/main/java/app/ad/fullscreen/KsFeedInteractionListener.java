/*
 * Relays clicks and shows of a ks feed ad in the feed dialog to the caller's listener and to
 * AdCacheHelper, and ignores dislike and download-tips events.
 */
package app.ad.fullscreen;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import cache.AdCacheHelper;

final class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {
    private final FullScreenVideoAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;

    KsFeedInteractionListener(FullScreenVideoAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        BLogger.d("UAD_LOG", "快手模版信息流广告点击");
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // The click goes to the caller before it is reported, the reverse of the tt video binding.
        AdCacheHelper.onClick(wrapper.getAdInfo());
    }

    @Override
    public void onAdShow() {
        BLogger.d("UAD_LOG", "快手模版信息流广告展示");
        if (listener != null) {
            listener.onAdShow();
        }
        if (wrapper.getAdInfo() != null) {
            // sourceName is set before the show report so the report sees "ks". The wrapper's
            // showStartTime is left alone, so the close duration counts from renderInDialog.
            wrapper.getAdInfo().sourceName = "ks";
        }
        AdCacheHelper.onShow(wrapper.getAdInfo());
    }

    @Override
    public void onDislikeClicked() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
