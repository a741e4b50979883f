/*
 * Tracks the app download started from a tt express feed ad in the feed dialog. The first progress
 * callback reports a download start. The first finish reports completion and, when the wrapper has
 * ad info, asks TtAdLoader to install the package named there. Two per-listener flags make each
 * report happen once, because onDownloadActive carries progress and can arrive many times.
 */
package app.ad.fullscreen;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import cache.AdCacheHelper;
import app.union.loader.TtAdLoader;

final class FeedDownloadListener implements TTAppDownloadListener {
    private final FullScreenVideoAdWrapper wrapper;
    private boolean downloadStartedFlag = false;
    private boolean downloadFinishedFlag = false;

    FeedDownloadListener(FullScreenVideoAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Pause and failure leave this flag set, so a resumed download does not report a second
        // start.
        if (!downloadStartedFlag) {
            BLogger.d("UAD_LOG", "头条模版信息流广告下载开始");
            AdCacheHelper.onDownloadStart(wrapper.getAdInfo());
            downloadStartedFlag = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        BLogger.d("UAD_LOG", "头条模版信息流广告下载出错");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!downloadFinishedFlag) {
            BLogger.d("UAD_LOG", "头条模版信息流广告下载完成");
            AdCacheHelper.onDownloadFinish(wrapper.getAdInfo());
            // The finish is reported even with null ad info; only the install needs the package
            // name from it.
            if (wrapper.getAdInfo() != null) {
                String pkgName = wrapper.getAdInfo().pkgName;
                BLogger.d("UAD_LOG", "准备安装头条广告 " + pkgName);
                TtAdLoader.installAfterDownload(pkgName, wrapper.getAdInfo());
            }
            downloadFinishedFlag = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
