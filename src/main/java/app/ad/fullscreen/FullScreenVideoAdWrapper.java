/*
 * Wraps one loaded ad of source tt, ks, gdt, ssp or smb behind UnionFullScreenVideoAd, whether it
 * is a video, interstitial, express feed or splash ad. showFullScreenVideoAd runs on the main
 * thread and picks the first held ad that matches adSource. Videos and interstitials show
 * themselves, while feed and splash ads go to a FeedDialogUtils dialog, which calls back
 * renderInDialog to bind this package's listeners and place the ad's view. The listeners report
 * show, click, close, reward and downloads through AdCacheHelper and, on close, preload the slot's
 * next ad. They share state through public fields, chiefly adInfo, showStartTime and adClosed.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.android.utils.ActivityManagerUtils;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.download.DownloadTracker;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.HashMap;

import cache.AdCacheHelper;
import union.RewardChecker;
import ad.cache.union.WaterfallDispatcher;
import app.union.loader.GdtAdLoader;
import app.union.loader.SspAdLoader;
import app.union.loader.TtAdLoader;

/**
 * 封装各广告源的全屏视频、信息流、开屏及插屏广告，统一以全屏视频广告的方式展示。
 */
public final class FullScreenVideoAdWrapper implements UnionFullScreenVideoAd {

    /**
     * Static, so it counts tt video bar clicks across all wrappers; with vivo enabled, the second
     * click finishes the current activity.
     */
    public static int vivoClickCount = 0;

    /**
     * Each ad-taking constructor sets one of these. The gdt, splash, smb and interstitial fields
     * have no constructor and are set through the public field. showFullScreenVideoAd, isValid and
     * renderInDialog test them for null to tell the ad's kind.
     */
    public TTFullScreenVideoAd ttFullScreenVideoAd;
    public KsFullScreenVideoAd ksFullScreenVideoAd;
    public TTNativeExpressAd ttNativeExpressAd;
    public NativeExpressADView gdtNativeExpressView;
    public KsFeedAd ksFeedAd;
    public SplashAD gdtSplashAd;
    public CSJSplashAd ttSplashAd;
    public SplashAd sspSplashAd;
    public KsSplashScreenAd ksSplashAd;
    public ExpressResponse sspExpressResponse;
    public WindNewInterstitialAd sigmobInterstitialAd;
    public WindSplashAD sigmobSplashAd;
    public ExpressInterstitialAd expressInterstitialAd;
    public UnifiedInterstitialAD gdtInterstitialAd;

    /**
     * Most bound listeners keep the copy they were given when bound, so a listener set later is
     * not seen by them. KsSplashListener reads this field on each callback instead.
     */
    public UnionFullScreenAdInteractionListener adInteractionListener;

    /**
     * Set when the ad starts showing. The close reports subtract it to get the shown time in
     * milliseconds.
     */
    public long showStartTime = 0L;

    /**
     * isValid expires the ad a timeout after this moment, and getCacheTime reports the age
     * measured from it.
     */
    public long createTime = 0;

    /**
     * May stay null; the getters below return defaults for a null value.
     */
    public AdWaterfallCallback adInfo;

    /**
     * Compared case-insensitively in showFullScreenVideoAd but case-sensitively in isValid.
     */
    public String adSource;

    /**
     * Bound to the main looper, so showFullScreenVideoAd shows on the UI thread whatever thread
     * calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the render listener from the most recent renderInDialog call.
     */
    public FeedDialogUtils.AdRenderListener renderListener;

    public boolean adShown;

    /**
     * Incremented by DislikeCallback; the feed dialog is dismissed when it reaches two.
     */
    public int dislikeCount = 0;

    /** The ad's end has been handled (closed, or a ks splash skipped); closeOnce sends nothing more. */
    public boolean adClosed;


    public FullScreenVideoAdWrapper(TTFullScreenVideoAd ad, AdWaterfallCallback info) {
        createTime = System.currentTimeMillis();
        adSource = "tt";
        ttFullScreenVideoAd = ad;
        adInfo = info;
        // Only the two tt constructors reset the static click count, so a new tt ad starts vivo
        // click counting from zero.
        vivoClickCount = 0;
    }

    public FullScreenVideoAdWrapper(TTNativeExpressAd ad, AdWaterfallCallback info) {
        createTime = System.currentTimeMillis();
        adSource = "tt";
        ttNativeExpressAd = ad;
        adInfo = info;
        vivoClickCount = 0;
    }

    public FullScreenVideoAdWrapper(KsFeedAd ad, AdWaterfallCallback info) {
        createTime = System.currentTimeMillis();
        adSource = "ks";
        ksFeedAd = ad;
        adInfo = info;
    }

    public FullScreenVideoAdWrapper(KsFullScreenVideoAd ksFullScreenVideoAd, AdWaterfallCallback info) {
        createTime = System.currentTimeMillis();
        adSource = "ks";
        this.ksFullScreenVideoAd = ksFullScreenVideoAd;
        adInfo = info;
    }

    public FullScreenVideoAdWrapper(ExpressResponse ad, AdWaterfallCallback info) {
        createTime = System.currentTimeMillis();
        adSource = "ssp";
        sspExpressResponse = ad;
        adInfo = info;
    }

    /**
     * Used for ad kinds without their own constructor: the caller sets the matching public field
     * afterwards. A null adInfo leaves the field null.
     */
    public FullScreenVideoAdWrapper(AdWaterfallCallback adInfo, String source) {
        createTime = System.currentTimeMillis();
        this.adSource = source;
        if (adInfo != null) {
            this.adInfo = adInfo;
        }
    }

    @Override
    public final String source() {
        return adSource;
    }

    @Override
    public final AdWaterfallCallback getAdInfo() {
        return adInfo;
    }

    @Override
    public final void setAdInfo(AdWaterfallCallback adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
        adInteractionListener = listener;
    }

    @Override
    public final UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    @Override
    public final void showFullScreenVideoAd(final Activity activity) {
        BLogger.d("UAD_FULL_LOG", "showFullScreenVideoAd this.adSource " +  this.adSource);
        // Everything below runs later on the main thread. The method returns before the ad shows,
        // and failures are reported through AdCacheHelper.onShowFail rather than thrown.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo != null) {
                    // Stamps the age in seconds at show time; for example, a show 95000 ms after
                    // creation gives "95".
                    adInfo.cacheTime = getCacheTime();
                }

                // Counted before any branch is chosen, so a show that fails below is counted too.
                UnionRewardAdCountUtils.addRewardAdCount();
                // The order is videos and interstitials first, then feed ads, then splash ads, so
                // a wrapper with several fields set shows the first match. The tt video gets its
                // listener just before showing, which captures the current adInteractionListener.
                if ("tt".equalsIgnoreCase(adSource) && ttFullScreenVideoAd != null) {
                    bindTtFullScreenListener(FullScreenVideoAdWrapper.this,
                            ttFullScreenVideoAd,
                            adInteractionListener);
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                } else if ("gdt".equalsIgnoreCase(adSource) && gdtInterstitialAd != null) {
                    GdtAdLoader.showInterstitial(gdtInterstitialAd, activity);
                } else if ("ks".equalsIgnoreCase(adSource) && ksFullScreenVideoAd != null) {
                    bindKsFullScreenListener(FullScreenVideoAdWrapper.this,
                            ksFullScreenVideoAd,
                            adInteractionListener);
                    ksFullScreenVideoAd.showFullScreenVideoAd(activity, null);
                } else if ("ssp".equalsIgnoreCase(adSource) && expressInterstitialAd != null) {
                    SspAdLoader.showInterstitial(expressInterstitialAd, adInfo, activity);
                } else if ("smb".equalsIgnoreCase(adSource) && adInfo != null && sigmobInterstitialAd != null) {
                    try {
                        if (sigmobInterstitialAd != null && sigmobInterstitialAd.isReady()) {
                            BLogger.d("UAD_LOG", "Sigmob full show...");
                            HashMap<String, String> setting = new HashMap<>();
                            setting.put("scene_id", String.valueOf(adInfo.slotId));
                            setting.put("scene_desc", "全屏");
                            sigmobInterstitialAd.show(setting);
                        } else {
                            BLogger.d("UAD_LOG", "Sigmob showFullScreenVideoAd:" + adInfo.id);
                            AdCacheHelper.onShowFail(adInfo, "smb");
                        }
                    } catch (Exception e) {
                        AdCacheHelper.onShowFail(adInfo, "smb");
                        BLogger.d("UAD_LOG", "Sigmob full error:" + e.getMessage());
                        e.printStackTrace();
                    }
                } else if ("tt".equalsIgnoreCase(adSource) && ttNativeExpressAd != null) {
                    // Feed ads of every source render inside a dialog; the dialog later calls
                    // renderInDialog with its container.
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("gdt".equalsIgnoreCase(adSource) && gdtNativeExpressView != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("ks".equalsIgnoreCase(adSource) && ksFeedAd != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("ssp".equalsIgnoreCase(adSource) && sspExpressResponse != null) {
                    FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("tt".equalsIgnoreCase(adSource) && ttSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("gdt".equalsIgnoreCase(adSource) && gdtSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("ks".equalsIgnoreCase(adSource) && ksSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("ssp".equalsIgnoreCase(adSource) && sspSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else if ("smb".equalsIgnoreCase(adSource) && sigmobSplashAd != null) {
                    FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdWrapper.this, getAdInteractionListener());
                } else {
                    // Reached when no field fits the source, for example adSource "gdt" with all
                    // gdt fields null; the show is reported as failed and nothing appears.
                    AdCacheHelper.onShowFail(adInfo, adSource);
                }

            }
        });
    }

    @Override
    public final boolean isValid() {
        // The default lifetime is ten minutes (600000 ms). A positive adInfo.timeout replaces it,
        // while zero or a negative value keeps the default. Example: timeout 300000 and creation
        // 301 s ago gives false.
        long timeout = 10 * 60 * 1000L;
        if (this.adInfo != null) {
            if (this.adInfo.timeout > 0) {
                timeout = this.adInfo.timeout;
            }
        }
        BLogger.d("UAD_LOG", "isValid time= " + timeout);
        // With >=, an ad whose age equals its timeout is already expired.
        if ((System.currentTimeMillis() - createTime) >= timeout) {
            return false;
        }

        // Each held ad is then asked for its library readiness, and any single not-ready answer
        // makes the whole wrapper invalid. Only non-null fields of the matching source are asked,
        // so tt ads and ks feed ads pass on age alone, and a source in other case such as "SSP"
        // skips these checks.
        if ("smb".equals(this.adSource)) {
            if (sigmobSplashAd != null && !sigmobSplashAd.isReady()) {
                return false;
            }
        }
        if ("ssp".equals(this.adSource)) {
            if (sspSplashAd != null && !sspSplashAd.isReady()) {
                return false;
            }
        }
        if ("ssp".equals(this.adSource)) {
            if (sspExpressResponse != null && !sspExpressResponse.isAdAvailable()) {
                return false;
            }
        }
        if ("ks".equals(this.adSource)) {
            if (ksSplashAd != null && !ksSplashAd.isAdEnable()) {
                return false;
            }
        }
        if ("ks".equals(this.adSource)) {
            if (ksFullScreenVideoAd != null && !ksFullScreenVideoAd.isAdEnable()) {
                return false;
            }
        }

        if ("gdt".equals(this.adSource)) {
            if (gdtNativeExpressView != null && !gdtNativeExpressView.isValid()) {
                return false;
            }
        }
        if ("gdt".equals(this.adSource)) {
            if (gdtSplashAd != null && !gdtSplashAd.isValid()) {
                return false;
            }
        }
        if ("gdt".equals(this.adSource)) {
            if (gdtInterstitialAd != null && !gdtInterstitialAd.isValid()) {
                return false;
            }
        }
        if ("ssp".equals(this.adSource)) {
            if (expressInterstitialAd != null && !expressInterstitialAd.isReady()) {
                return false;
            }
        }
        if ("smb".equals(this.adSource)) {
            if (sigmobInterstitialAd != null && !sigmobInterstitialAd.isReady()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public final String getCpm() {
        // Without ad info the price reads "0".
        if (adInfo == null) {
            return "0";
        }
        return adInfo.cpm;
    }

    @Override
    public final boolean isApp() {
        // With no ad info the ad counts as an app ad.
        if (adInfo != null) {
            return adInfo.isApp;
        }
        return true;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, truncated: 1999 ms gives "1".
        return ((System.currentTimeMillis() - createTime) / 1000) + "";
    }

    @Override
    public final boolean isClose() {
        if (adInfo != null) {
            // True only for closeFlag exactly "1"; null, "0" or "true" give false.
            return "1".equals(adInfo.closeFlag);
        }
        return false;
    }

    @Override
    public final String getId() {
        if (adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public final String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Binds a tt full-screen video's show, click, close, completion and skip callbacks, plus a
     * download listener for interaction type 4. It is static and takes the wrapper as a parameter,
     * and its callbacks write the wrapper's shared fields. A null ad gets nothing.
     */
    public static void bindTtFullScreenListener(final FullScreenVideoAdWrapper wrapper, final TTFullScreenVideoAd fullScreenVideoAd, final UnionFullScreenAdInteractionListener listener) {
        if (fullScreenVideoAd == null) {
            return;
        }

        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            private boolean skippedFlag = false;

            @Override
            public void onAdShow() {
                AdCacheHelper.onShow(wrapper.adInfo);
                // The start is taken on the library's show callback rather than at
                // showFullScreenVideoAd, so the close duration excludes the wait before the video
                // appears.
                wrapper.showStartTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShow();
                }

                // The keyboard status check started here is stopped in onAdClose.
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (wrapper.adInfo != null) {
                    Ak.c(wrapper.adInfo.pkgName);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdCacheHelper.onClick(wrapper.adInfo);
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
                // Only with vivo enabled: clicks add to the static count, and once it reaches two
                // the current activity is finished. For example, the counts run 1 and then 2, and
                // the second click finishes the activity.
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    vivoClickCount++;
                    if (vivoClickCount >= 2) {
                        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                        activity.finish();
                    }
                }
            }

            @Override
            public void onAdClose() {
                // The steps run in this order: duration, close, reward check on the elapsed
                // milliseconds, then reward and close to the listener, preload, and stopping the
                // keyboard check. Unlike closeOnce, there is no adClosed guard. Any exception is
                // swallowed, so steps after a throwing one are skipped silently.
                try {
                    long time = System.currentTimeMillis() - wrapper.showStartTime;
                    AdCacheHelper.recordShowDuration(wrapper.adInfo, time);
                    AdCacheHelper.recordClose(wrapper.adInfo);
                    boolean isReward = RewardChecker.checkReward(wrapper.adInfo, time);
                    if (isReward) {
                        AdCacheHelper.recordReward(wrapper.adInfo);
                    }
                    if (listener != null) {
                        BLogger.d("UAD_LOG", "tt isReward:" + isReward);
                        // The reward verdict is sent before onAdClose, so the caller has it when
                        // handling the close.
                        listener.onRewardVerify(isReward, 0, "");
                        listener.onAdClose();
                    }

                    //预加载下一个广告
                    WaterfallDispatcher.preloadNext(wrapper.adInfo);
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {

                }

            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                AdCacheHelper.onVideoComplete(wrapper.adInfo);
                if (listener != null) {
                    listener.onVideoComplete();
                }
                // With vivo enabled and the adx manager's close flag set, completing the video
                // also finishes the current activity.
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    if (AdTool.getAdTool().getAdxManager().isClose()) {
                        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                        activity.finish();
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                AdCacheHelper.onSkip(wrapper.adInfo);
                skippedFlag = true;
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                // With vivo enabled, a skip finishes the current activity straight away.
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                    activity.finish();
                }
            }
        });

        // Only interaction type 4 gets a download listener. Its two flags make the start and
        // finish reports happen once for the bound ad.
        if (fullScreenVideoAd.getInteractionType() == 4) {
            fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                private boolean downloadStartedFlag = false;
                private boolean downloadFinishedFlag = false;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadStartedFlag) {
                        BLogger.d("UAD_LOG", "头条全屏视频广告下载开始");
                        AdCacheHelper.onDownloadStart(wrapper.adInfo);
                        downloadStartedFlag = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    BLogger.d("UAD_LOG", "头条全屏视频广告下载出错");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!downloadFinishedFlag) {
                        BLogger.d("UAD_LOG", "头条全屏视频广告下载完成");
                        AdCacheHelper.onDownloadFinish(wrapper.adInfo);
                        if (wrapper.adInfo != null) {
                            String pkgName = wrapper.adInfo.pkgName;
                            BLogger.d("UAD_LOG", "准备安装头条全屏视频广告 " + pkgName);
                            // Installation is requested only when ad info exists, since the
                            // package name comes from it.
                            TtAdLoader.installAfterDownload(pkgName, wrapper.adInfo);
                        }
                        downloadFinishedFlag = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
    }

    /**
     * The ks counterpart of the tt binding: page dismissal acts as the close, play start as the
     * show, and a click on an app ad stands in for the download start.
     */
    public static void bindKsFullScreenListener(final FullScreenVideoAdWrapper wrapper, final KsFullScreenVideoAd fullScreenVideoAd, final UnionFullScreenAdInteractionListener listener) {
        // A null or disabled ad is logged and left without listeners.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable()) {
            BLogger.e("UAD_LOG", "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
            return;
        }

        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            private boolean skippedFlag = false;
            private boolean downloadStartedFlag = false;

            @Override
            public void onPageDismiss() {
                // Mirrors the tt close: the same reports, the same reward-then-close order, the
                // same preload and keyboard stop, and the same swallowed exceptions.
                try {
                    long time = System.currentTimeMillis() - wrapper.showStartTime;
                    AdCacheHelper.recordShowDuration(wrapper.adInfo, time);
                    AdCacheHelper.recordClose(wrapper.adInfo);
                    boolean isReward = RewardChecker.checkReward(wrapper.adInfo, time);
                    if (isReward) {
                        AdCacheHelper.recordReward(wrapper.adInfo);
                    }
                    if (listener != null) {
                        BLogger.d("UAD_LOG", "ks isReward:" + isReward);
                        listener.onRewardVerify(isReward, 0, "");
                        listener.onAdClose();
                    }

                    //预加载下一个广告
                    WaterfallDispatcher.preloadNext(wrapper.adInfo);
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {

                }

            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The library's code and extra are joined as "code:extra" under error code 60009;
                // for example, 2 and 5 give "2:5".
                AdCacheHelper.recordError(wrapper.adInfo.slotId, "ks", 60009, code + ":" + extra);
                if (listener != null) {
                    listener.onVideoError();
                }
            }

            @Override
            public void onVideoPlayStart() {
                // The wrapper's show start is taken when playback starts, so the close duration
                // covers the playing time.
                AdCacheHelper.onShow(wrapper.adInfo);
                wrapper.showStartTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShow();
                }
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (wrapper.adInfo != null) {
                    Ak.c(wrapper.adInfo.pkgName);
                }
            }

            //视频播放完成回调
            @Override
            public void onVideoPlayEnd() {
                AdCacheHelper.onVideoComplete(wrapper.adInfo);
                if (listener != null) {
                    listener.onVideoComplete();
                }
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    if (AdTool.getAdTool().getAdxManager().isClose()) {
                        Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                        activity.finish();
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                AdCacheHelper.onSkip(wrapper.adInfo);
                skippedFlag = true;
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                    activity.finish();
                }
            }

            @Override
            public void onAdClicked() {
                AdCacheHelper.onClick(wrapper.adInfo);
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }

                // For app ads, the first click is reported as a download start and the package is
                // handed to DownloadTracker; the flag keeps later clicks from reporting it again.
                if (wrapper.adInfo.isApp) {
                    if (!downloadStartedFlag) {
                        AdCacheHelper.onDownloadStart(wrapper.adInfo);
                        DownloadTracker.trackDownload(wrapper.adInfo.pkgName, wrapper.adInfo);
                        downloadStartedFlag = true;
                    }
                }

            }
        });
    }


    /**
     * The ad's close, once per wrapper: its duration and close are reported, with decideReward the
     * reward is decided as for the videos and sent to listener, listener gets onAdClose, and the
     * slot's next ad is preloaded.
     */
    public final void closeOnce(UnionFullScreenAdInteractionListener listener, boolean decideReward) {
        if (adClosed) {
            return;
        }
        // The flag is set before any report, so a repeated call, or a call after a splash listener
        // has already set the flag, returns at once.
        adClosed = true;
        long time = System.currentTimeMillis() - showStartTime;
        AdCacheHelper.recordShowDuration(adInfo, time);
        AdCacheHelper.recordClose(adInfo);
        // Short-circuits: without decideReward, RewardChecker is not called, no reward is
        // recorded, and the listener gets no onRewardVerify at all.
        boolean isReward = decideReward && RewardChecker.checkReward(adInfo, time);
        if (isReward) {
            AdCacheHelper.recordReward(adInfo);
        }
        if (listener != null) {
            if (decideReward) {
                listener.onRewardVerify(isReward, 0, "");
            }
            listener.onAdClose();
        }
        WaterfallDispatcher.preloadNext(adInfo);
    }

    /**
     * Called by FeedDialogUtils once its dialog shows: binds this package's listeners to the held
     * feed or splash ad, with the dialog's render listener, puts the ad's view in container, and
     * renders or shows the ad. gdt, ssp and smb ads took their listener when they were made and
     * count as rendered. The show starts with the dialog, unless the ad's show sets it later.
     */
    public final void renderInDialog(Activity activity, ViewGroup container, FeedDialogUtils.AdRenderListener renderListener) {
        this.renderListener = renderListener;
        showStartTime = System.currentTimeMillis();
        UnionFullScreenAdInteractionListener listener = adInteractionListener;
        // Each call builds new listener objects; dislikeCount lives on the wrapper and carries
        // over between calls.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.setExpressInteractionListener(new TtExpressInteractionListener(this, listener, renderListener));
            ttNativeExpressAd.setDislikeCallback(activity, new DislikeCallback(this));
            ttNativeExpressAd.setDownloadListener(new FeedDownloadListener(this));
            container.addView(ttNativeExpressAd.getExpressAdView(activity));
            // render is called after the view is in the container; TtExpressInteractionListener
            // then passes success or failure to renderListener.
            ttNativeExpressAd.render();
        } else if (ksFeedAd != null) {
            ksFeedAd.setAdInteractionListener(new KsFeedInteractionListener(this, listener));
            container.addView(ksFeedAd.getFeedView(activity));
            ksFeedAd.render(new KsFeedRenderListener(this, renderListener));
        } else if (sspExpressResponse != null) {
            sspExpressResponse.setInteractionListener(new SspInteractionListener(this, listener, renderListener));
            sspExpressResponse.setAdDislikeListener(new DislikeListener(this));
            sspExpressResponse.setAdCloseListener(new CloseListener(this));
            sspExpressResponse.setAdPrivacyListener(new DownloadWindowListener(this));
            container.addView(sspExpressResponse.getExpressAdView(activity));
            sspExpressResponse.render();
        } else if (ttSplashAd != null) {
            ttSplashAd.setSplashAdListener(new TtSplashListener(this, listener, renderListener));
            ttSplashAd.setDownloadListener(new SplashDownloadListener(this));
            container.addView(ttSplashAd.getSplashView(activity));
            ttSplashAd.show();
        } else if (ksSplashAd != null) {
            container.addView(ksSplashAd.getView(activity));
            // The ks splash listener reads the interaction listener from the wrapper on each
            // callback, so only renderListener is passed.
            ksSplashAd.show(new KsSplashListener(this, renderListener));
        } else {
            // Success is reported before the ad is rendered or shown. If none of the four fields
            // below is set, success is still reported and the container stays empty.
            renderListener.onRenderSuccess();
            if (gdtNativeExpressView != null) {
                gdtNativeExpressView.render(container);
            } else if (gdtSplashAd != null) {
                gdtSplashAd.showAd(container);
            } else if (sspSplashAd != null) {
                sspSplashAd.show(container);
            } else if (sigmobSplashAd != null) {
                sigmobSplashAd.show(container);
            }
        }
    }

    /**
     * Destroys only the tt express, gdt express and smb splash ads; the other held ads are not
     * destroyed here.
     */
    public final void destroyAds() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
        if (gdtNativeExpressView != null) {
            gdtNativeExpressView.destroy();
        }
        if (sigmobSplashAd != null) {
            sigmobSplashAd.destroy();
        }
    }

}
