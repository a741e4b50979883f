package app.ad.fullscreen;

import com.baidu.mobads.sdk.api.AdEventListener;
import com.qq.e.ads.ADEventListener;
import com.sigmob.windad.WindAdListener;

import cache.AdCacheHelper;

/**
 * The listener that gdt, ssp and smb ads take when they are made (their interstitials, the gdt
 * feed and their splash ads). Show, click and close reach the listener that the caller set on the
 * wrapper when it showed the ad, with the reports and reward decision of the tt and ks videos; a
 * close in the dialog dismisses it.
 */
public final class NetworkAdListener implements ADEventListener, AdEventListener, WindAdListener {
    private final FullScreenVideoAdWrapper wrapper;

    public NetworkAdListener(FullScreenVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onADExposure() {
        onShow();
    }

    @Override
    public void onADClicked() {
        onClick();
    }

    @Override
    public void onADClosed() {
        onClose();
    }

    @Override
    public void onADExposed() {
        onShow();
    }

    @Override
    public void onAdClick() {
        onClick();
    }

    @Override
    public void onAdClose() {
        onClose();
    }

    @Override
    public void onAdShow(String placementId) {
        onShow();
    }

    @Override
    public void onAdClicked(String placementId) {
        onClick();
    }

    @Override
    public void onAdClosed(String placementId) {
        onClose();
    }

    private void onShow() {
        AdCacheHelper.onShow(wrapper.getAdInfo());
        wrapper.showStartTime = System.currentTimeMillis();
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onAdShow();
        }
    }

    private void onClick() {
        AdCacheHelper.onClick(wrapper.getAdInfo());
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onAdVideoBarClick();
        }
    }

    private void onClose() {
        if (wrapper.renderListener != null) {
            // In the dialog, whose dismissal closes the ad.
            wrapper.renderListener.onRenderFail("closed");
        } else {
            wrapper.closeOnce(wrapper.getAdInteractionListener(), true);
        }
    }
}
