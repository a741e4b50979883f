package app.union.loader;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import app.union.ad.AdWaterfallCallback;
import cache.AdCacheHelper;

/**
 * Loads ssp interstitials and splash ads; shows a ssp interstitial.
 */
public final class SspAdLoader {

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdWaterfallCallback cb, String errorMsg, boolean autoFallback) {
        NetworkLoad.load("ssp", slot.getUnitId(), "interaction",
                new LoadCallback(slot, "ssp", listener, null, cb, errorMsg, autoFallback));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener,
                                    AdWaterfallCallback cb, String errorMsg, long timeoutMs, boolean autoFallback) {
        NetworkLoad.load("ssp", slot.getUnitId(), "splash",
                new LoadCallback(slot, "ssp", null, listener, cb, errorMsg, autoFallback));
    }

    /**
     * Shows the interstitial when the SDK has it ready (its listener reports the show), else
     * reports a show failure.
     */
    public static void showInterstitial(ExpressInterstitialAd ad, app.ad.fullscreen.AdWaterfallCallback info, Activity activity) {
        if (ad.isReady()) {
            ad.show(activity);
        } else {
            AdCacheHelper.onShowFail(info, "ssp");
        }
    }
}
