/*
 * Fetches a splash ad on a worker thread and passes it to the listener only if the splash timeout
 * has not been reached.
 */
package ad.cache.union;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;

public final class SplashLoadTask implements Runnable {
    public final long timestamp;
    public final UnionSplashAd.UnionSplashAdListener listener;
    public final UnionAdCacheManager manager;

    public SplashLoadTask(UnionAdCacheManager manager, long timestamp, UnionSplashAd.UnionSplashAdListener listener) {
        this.manager = manager;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            UnionSplashAd ad = SplashAdFetcher.fetch(timestamp, UnionAdCacheManager.isSplashTimedOut(manager));
            if (listener != null && ad != null) {
                // The timeout is checked again after fetch returns, since it may have passed while
                // fetch ran; in that case the ad is dropped.
                if(!UnionAdCacheManager.isSplashTimedOut(manager)) {
                    // removeCallbacksAndMessages(null) clears every pending callback and message
                    // on the splash handler, not only the timeout.
                    UnionAdCacheManager.getSplashHandler(manager).removeCallbacksAndMessages(null);
                    UnionAdCacheManager.cancelSplashTimeout(manager);
                    BLogger.d("UAD_LOG", "开屏加载成功返回");
                    listener.onLoad(ad);
                }
            }
        } catch (Exception ignored) {}
    }
}
