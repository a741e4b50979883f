/*
 * Starts the network load of one waterfall entry and hands the outcome to the request's loader.
 * The four typed entry points fix the load type string. The private load writes the entry's fields
 * onto the slot and calls NetworkLoad. Its onLoad turns the raw ad into a UnionRewardVideoAd for
 * "reward" and a FullScreenVideoAdWrapper otherwise, and onError passes a formatted message to
 * loader.handleError. request.loader must be set before any load, because both callbacks use it.
 * wrap is also used for full-screen bids, and preloadNext reruns a slot's waterfall through
 * UnionAdCacheManager.loadWaterfall.
 */
package ad.cache.union;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import app.ad.fullscreen.AdWaterfallCallback;
import app.ad.fullscreen.FullScreenVideoAdWrapper;
import app.ad.fullscreen.NetworkAdListener;
import app.ad.fullscreen.WaterfallRequest;
import app.union.loader.NetworkLoad;

/**
 * Loads one waterfall entry from its network into the request's loader, and preloads the next ad
 * of a slot after an ad closes.
 */
public final class WaterfallDispatcher {

    /**
     * "fs" is both NetworkLoad's ad type and, being other than "reward", what makes onLoad wrap
     * the ad.
     */
    public static void loadFullScreen(UnionAdSlot slot, WaterfallRequest request, AdTypeInfo info) {
        load(slot, request, info, "fs");
    }

    /**
     * Both "drw" and "frw" entries load as "feed", so their ads end up in a full-screen wrapper.
     */
    public static void loadFeed(UnionAdSlot slot, WaterfallRequest request, AdTypeInfo info) {
        load(slot, request, info, "feed");
    }

    public static void loadSplash(UnionAdSlot slot, WaterfallRequest request, AdTypeInfo info) {
        load(slot, request, info, "splash");
    }

    /**
     * This is the only type whose loaded ad becomes a UnionRewardVideoAd.
     */
    public static void loadReward(UnionAdSlot slot, WaterfallRequest request, AdTypeInfo info) {
        load(slot, request, info, "reward");
    }

    /** An entry taken after a failed one, by its own video type as the waterfall task does. */
    public static void load(UnionAdSlot slot, WaterfallRequest request, AdTypeInfo info) {
        // Example: "FRW" matches "frw" ignoring case, so it loads as "feed". A null or unknown
        // type such as "xyz" falls through to reward.
        String type = info.getVideoAdType();
        if ("fs".equalsIgnoreCase(type)) {
            loadFullScreen(slot, request, info);
        } else if ("drw".equalsIgnoreCase(type) || "frw".equalsIgnoreCase(type)) {
            loadFeed(slot, request, info);
        } else if ("srw".equalsIgnoreCase(type)) {
            loadSplash(slot, request, info);
        } else {
            loadReward(slot, request, info);
        }
    }

    /**
     * The entry's unit, price, sort and validity go on the slot; the filled ad reaches the
     * request's loader as a reward video or a full-screen wrapper, and a failure lets the loader
     * go on.
     */
    private static void load(final UnionAdSlot slot, final WaterfallRequest request, final AdTypeInfo info,
                             final String adType) {
        // The source is captured for the callbacks. It is the network id for NetworkLoad, the app
        // id lookup and the error text.
        final String source = info.getSource();
        slot.setUnitId(info.getUnitId());
        slot.setCpm(info.getCpm());
        // Appending "" turns the sort into a string, so a sort of 3 becomes "3".
        slot.setWf_sort(info.getWf_sort() + "");
        slot.setValid_time(info.getValid_time());
        // The slot type is overwritten with the entry's st, so afterwards it reflects this entry
        // rather than the slot's earlier type.
        slot.setSlotType(info.getSt());
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        NetworkLoad.load(source, info.getUnitId(), adType, new NetworkLoad() {
            @Override
            public void onLoad(Object ad) {
                // Built when the ad arrives, from the slot's fields as they stand at that moment.
                AdWaterfallCallback adInfo = AdWaterfallCallback.of(slot, source);
                // Compared exactly with "reward". This works because the entry points above pass
                // only lowercase constants.
                request.loader.onResult("reward".equals(adType) ? new UnionRewardVideoAd(ad, adInfo) : wrap(ad, adInfo));
            }

            @Override
            public void onError(int code, String message) {
                BLogger.e("UAD_WF_LOG", slot.getSlotId() + " " + source + " unitId=" + info.getUnitId() + " 失败 " + code + ":" + message);
                // The message joins source, code and text. Example: source "tt", code 40003 and
                // "no fill" give "tt:40003:no fill".
                request.loader.handleError(code, source + ":" + code + ":" + message);
            }
        });
    }

    /**
     * A network's ad object in the wrapper that shows it full screen. A gdt, ssp or smb ad gets
     * its listener here, as those SDKs take it when the ad is made.
     */
    public static FullScreenVideoAdWrapper wrap(Object ad, AdWaterfallCallback info) {
        // These five types have constructors that take the ad directly, so they return before any
        // listener is made.
        if (ad instanceof TTFullScreenVideoAd) {
            return new FullScreenVideoAdWrapper((TTFullScreenVideoAd) ad, info);
        } else if (ad instanceof TTNativeExpressAd) {
            return new FullScreenVideoAdWrapper((TTNativeExpressAd) ad, info);
        } else if (ad instanceof KsFeedAd) {
            return new FullScreenVideoAdWrapper((KsFeedAd) ad, info);
        } else if (ad instanceof KsFullScreenVideoAd) {
            return new FullScreenVideoAdWrapper((KsFullScreenVideoAd) ad, info);
        } else if (ad instanceof ExpressResponse) {
            return new FullScreenVideoAdWrapper((ExpressResponse) ad, info);
        }
        // Any other type gets a wrapper built from info and its source, then the ad goes into the
        // matching field below.
        FullScreenVideoAdWrapper wrapper = new FullScreenVideoAdWrapper(info, info.source);
        // One listener bound to this wrapper, shared by whichever branch below registers it.
        NetworkAdListener listener = new NetworkAdListener(wrapper);
        if (ad instanceof UnifiedInterstitialAD) {
            wrapper.gdtInterstitialAd = (UnifiedInterstitialAD) ad;
            wrapper.gdtInterstitialAd.setADListener(listener);
        } else if (ad instanceof NativeExpressADView) {
            wrapper.gdtNativeExpressView = (NativeExpressADView) ad;
            wrapper.gdtNativeExpressView.setADListener(listener);
        } else if (ad instanceof SplashAD) {
            wrapper.gdtSplashAd = (SplashAD) ad;
            wrapper.gdtSplashAd.setADListener(listener);
        } else if (ad instanceof CSJSplashAd) {
            // CSJSplashAd and KsSplashScreenAd only fill their field. No listener is set on them
            // here.
            wrapper.ttSplashAd = (CSJSplashAd) ad;
        } else if (ad instanceof KsSplashScreenAd) {
            wrapper.ksSplashAd = (KsSplashScreenAd) ad;
        } else if (ad instanceof SplashAd) {
            wrapper.sspSplashAd = (SplashAd) ad;
            wrapper.sspSplashAd.setListener(listener);
        } else if (ad instanceof ExpressInterstitialAd) {
            wrapper.expressInterstitialAd = (ExpressInterstitialAd) ad;
            wrapper.expressInterstitialAd.setLoadListener(listener);
        } else if (ad instanceof WindNewInterstitialAd) {
            wrapper.sigmobInterstitialAd = (WindNewInterstitialAd) ad;
            wrapper.sigmobInterstitialAd.setWindAdListener(listener);
        } else if (ad instanceof WindSplashAD) {
            wrapper.sigmobSplashAd = (WindSplashAD) ad;
            wrapper.sigmobSplashAd.setWindAdListener(listener);
        }
        // An ad that matches none of the types still returns a wrapper with no ad field set.
        return wrapper;
    }

    /**
     * After an ad closes, its slot's waterfall runs again so that the next ad is cached
     * ("preLoadWfVideoAd").
     */
    public static void preloadNext(AdWaterfallCallback info) {
        // A null info returns silently with no preload.
        if (info == null) {
            return;
        }
        BLogger.d("UAD_WF_LOG", "preLoadWfVideoAd slotId=" + info.slotId);
        // loadWaterfall does nothing when the slot's list is null, empty or its head entry has no
        // unit.
        UnionAdCacheManager.loadWaterfall(info.slotId);
    }
}
