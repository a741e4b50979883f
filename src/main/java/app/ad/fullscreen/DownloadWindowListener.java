/*
 * Fills the ssp express ad's privacy and download-window listener slot, which renderInDialog sets
 * through setAdPrivacyListener; the window, privacy, permission and function callbacks all do
 * nothing.
 */
package app.ad.fullscreen;

import com.baidu.mobads.sdk.api.ExpressResponse;

final class DownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {
    private final FullScreenVideoAdWrapper wrapper;

    DownloadWindowListener(FullScreenVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void adDownloadWindowShow() {
    }

    @Override
    public void adDownloadWindowClose() {
    }

    @Override
    public void onADPrivacyClick() {
    }

    @Override
    public void onADPermissionShow() {
    }

    @Override
    public void onADPermissionClose() {
    }

    @Override
    public void onADFunctionClick() {

    }
}
