/*
 * Tests how a FullScreenVideoAdWrapper shows each network's ad and passes that ad's callbacks to
 * the screen's listener. It also covers the tracked events, the reward decision and the preload of
 * the slot's next ad. Every show goes through the show helper, which clears the tracked events
 * first. A test can therefore compare eventNames() against exactly what one show or callback
 * sequence produced. Slots 7 and 8 come from CONFIG, which setUp loads after clearing the caches.
 * FeedDialogTest reuses the helpers here for ads shown in a dialog.
 */
package app.ad.fullscreen;

import static ad.cache.union.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ad.cache.union.UnionAdCacheManager;
import ad.cache.union.WaterfallDispatcher;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.baidu.mobads.sdk.api.*;
import com.bytedance.sdk.openadsdk.*;
import com.kwad.sdk.api.*;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.download.DownloadTracker;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import union.RewardChecker;

@RunWith(RobolectricTestRunner.class)
public class FullScreenShowTest {
    /** Slot 7 preloads a tt full-screen video, slot 8 a ks one. */
    static final String CONFIG = ("{'data':{'vivo':true,'close':true,'as':[{'id':7,'wf':{'so':[{'id':'tt','si':'u7',"
            + "'vat':'fs','cpm':'9'}]}},{'id':8,'wf':{'so':[{'id':'ks','si':'u8','vat':'fs','cpm':'9'}]}}]}}")
            .replace('\'', '"');

    /**
     * Records each listener call in order; a reward is written as "reward:" plus its flag, so the
     * order of the reward decision and close can be asserted.
     */
    static class Rec implements UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {
        final List<String> calls = new ArrayList<>();
        public void onAdShow() { calls.add("show"); }
        public void onAdVideoBarClick() { calls.add("click"); }
        public void onAdClose() { calls.add("close"); }
        public void onVideoComplete() { calls.add("complete"); }
        public void onSkippedVideo() { calls.add("skip"); }
        public void onVideoError() { calls.add("error"); }
        public void onRewardVerify(boolean r, int n, String s) { calls.add("reward:" + r); }
    }

    /**
     * Builds and starts a real activity and makes it the current one. Shows take it, and the
     * finish checks look at the latest one.
     */
    static Activity current() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManagerUtils.getInstance().setCurrentActivity(a);
        return a;
    }

    /**
     * Each ad gets cpm "9" and a package name made of source and slot, such as "pkg.tt7". Download
     * tracking looks the ad up by that name.
     */
    static AdWaterfallCallback info(long slot, String source) {
        AdWaterfallCallback i = new AdWaterfallCallback();
        i.slotId = slot;
        i.source = source;
        i.cpm = "9";
        i.pkgName = "pkg." + source + slot;
        return i;
    }

    /** Shows w with rec as its listener, as a screen does; returns the reports of the show. */
    static List<String> show(FullScreenVideoAdWrapper w, Rec rec) {
        // Clearing first means the returned list holds only the events of this one show.
        MultiProcessBoxTracker.events.clear();
        w.setUnionFullScreenAdInteractionListener(rec);
        w.showFullScreenVideoAd(current());
        shadowOf(Looper.getMainLooper()).idle();
        return eventNames();
    }

    /** Download progress and finish fired twice each: reported once each, then the install tracked. */
    static void download(TTAppDownloadListener l, AdWaterfallCallback info) {
        MultiProcessBoxTracker.events.clear();
        // Two progress updates and two finishes must give one start and one finish event.
        l.onDownloadActive(100, 10, "f", "a");
        l.onDownloadActive(100, 50, "f", "a");
        l.onDownloadFinished(100, "f", "a");
        l.onDownloadFinished(100, "f", "a");
        assertEquals(List.of("ad_download_start", "ad_download_finish"), eventNames());
        assertSame(info, DownloadTracker.getTrackedAd(info.pkgName));
    }

    /**
     * The user clicks, then closes the shown ad of slot 7 twice: the click and one close reach rec
     * (after the reward decision, not rewarded so soon, unless the ad is in the dialog) and are
     * reported, then the slot's next ad is cached.
     */
    static void clickAndClose(Rec rec, Runnable click, Runnable close) throws Exception {
        click.run();
        close.run();
        close.run();
        shadowOf(Looper.getMainLooper()).idle();
        // With no dialog the ad was shown by the network itself, and the reward decision, false
        // after so short a show, comes before close.
        assertEquals(ShadowDialog.getLatestDialog() == null ? List.of("show", "click", "reward:false", "close")
                : List.of("show", "click", "close"), rec.calls);
        assertEquals(List.of("ad_show", "ad_click", "ad_show_duration", "ad_close"), eventNames());
        // Closing preloads slot 7's next ad; the cache is then cleared so the next call can check
        // again.
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(7L), 5000));
        UnionAdCacheManager.fullScreenCache.clear();
    }

    @Before
    public void setUp() {
        clearCaches();
        config(CONFIG);
    }

    @Test
    public void eachSourceTakesItsPathInTheCodesOrder() {
        // Taken before the shows so the total change can be checked at the end.
        int count = UnionRewardAdCountUtils.getRewardAdCount();
        Rec rec = new Rec();
        TTFullScreenVideoAd tt = new TTFullScreenVideoAd("u");
        FullScreenVideoAdWrapper w = WaterfallDispatcher.wrap(tt, info(7, "tt"));
        w.ttNativeExpressAd = new TTNativeExpressAd("u");
        // Moves the creation time 125 s back so the age written to cacheTime on show falls between
        // 125 and 134 seconds.
        w.createTime -= 125_000;
        assertEquals(List.of("ad_show"), show(w, rec));
        int age = Integer.parseInt(w.adInfo.cacheTime); // whole seconds since creation
        assertTrue(age >= 125 && age < 135);
        assertEquals(List.of("show"), rec.calls);

        UnifiedInterstitialAD gdt = new UnifiedInterstitialAD("u");
        w = WaterfallDispatcher.wrap(gdt, info(7, "gdt"));
        w.gdtNativeExpressView = new NativeExpressADView("u");
        show(w, rec);
        // With both set, the gdt interstitial itself is shown and no dialog opens for the feed
        // view.
        assertTrue(gdt.shown);
        assertNull(ShadowDialog.getLatestDialog());

        KsFullScreenVideoAd ks = new KsFullScreenVideoAd("u");
        w = WaterfallDispatcher.wrap(ks, info(7, "ks"));
        w.ksFeedAd = new KsFeedAd("u");
        assertEquals(List.of("ad_show"), show(w, rec));
        // The ks video is shown, and the extra feed ad never gets a listener.
        assertNull(w.ksFeedAd.listener);

        ExpressInterstitialAd ssp = new ExpressInterstitialAd("u");
        w = WaterfallDispatcher.wrap(ssp, info(7, "ssp"));
        w.sspExpressResponse = new ExpressResponse("u");
        assertEquals(List.of("ad_show"), show(w, rec));
        assertTrue(ssp.shown);

        WindNewInterstitialAd smb = new WindNewInterstitialAd("u");
        w = WaterfallDispatcher.wrap(smb, info(7, "smb"));
        w.sigmobSplashAd = new WindSplashAD("u");
        show(w, rec);
        // The smb ad is shown with the slot id, here 7, as its scene_id.
        assertEquals("7", smb.shownWith.get("scene_id"));
        assertNull(ShadowDialog.getLatestDialog());
        // Once the network reports the ad not ready, the show reports ad_show_fail instead of
        // ad_show.
        smb.ready = false;
        assertEquals(List.of("ad_show_fail"), show(w, rec));

        // A feed ad goes before a splash into the dialog, which holds the feed at its own height.
        w = WaterfallDispatcher.wrap(new NativeExpressADView("u"), info(7, "gdt"));
        w.gdtSplashAd = new SplashAD("u");
        show(w, rec);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialogHeight());
        show(WaterfallDispatcher.wrap(new SplashAD("u"), info(7, "gdt")), rec);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight());

        // A wrapper with no ad fails the show and tags the failure with the info's source.
        assertEquals(List.of("ad_show_fail"), show(WaterfallDispatcher.wrap(null, info(7, "ks")), rec));
        assertEquals("ks", event("ad_show_fail").get("source"));
        // Nine show calls were made, including the two that failed, and each raised the count by
        // one.
        assertEquals(count + 9, UnionRewardAdCountUtils.getRewardAdCount());
    }

    static int dialogHeight() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Wrap content marks a feed in the dialog, while match parent marks a full splash.
        return dialogView().getLayoutParams().height;
    }

    /** The dialog's own view, which holds the ad's. */
    static ViewGroup dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The first child of the window's content frame, that is the view the dialog set as its
        // content.
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void gdtSspAndSmbInterstitialsReachTheListenerAndCloseOnce() throws Exception {
        UnifiedInterstitialAD gdt = new UnifiedInterstitialAD("u");
        Rec rec = new Rec();
        show(WaterfallDispatcher.wrap(gdt, info(7, "gdt")), rec);
        clickAndClose(rec, gdt::click, gdt::close);
        ExpressInterstitialAd ssp = new ExpressInterstitialAd("u");
        show(WaterfallDispatcher.wrap(ssp, info(7, "ssp")), rec = new Rec());
        clickAndClose(rec, ssp::click, ssp::close);
        WindNewInterstitialAd smb = new WindNewInterstitialAd("u");
        show(WaterfallDispatcher.wrap(smb, info(7, "smb")), rec = new Rec());
        clickAndClose(rec, smb::click, smb::close);
    }

    @Test
    public void ttVideoRewardsALongWatchBeforeCloseAndPreloads_vivoFinishes() throws Exception {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd("u");
        FullScreenVideoAdWrapper w = WaterfallDispatcher.wrap(ad, info(7, "tt"));
        Rec rec = new Rec();
        show(w, rec);
        // A fresh current activity shows which callbacks finish the activity on top.
        Activity a = current();
        ad.listener.onAdVideoBarClick();
        assertFalse(a.isFinishing());
        // Only the second bar click finishes the current activity; the first leaves it open.
        ad.listener.onAdVideoBarClick();
        assertTrue(a.isFinishing());
        a = current();
        ad.listener.onSkippedVideo();
        assertTrue(a.isFinishing());
        a = current();
        ad.listener.onVideoComplete();
        assertTrue(a.isFinishing());
        // Backdating the show start by the reward threshold makes this close count as a long
        // enough watch, so reward:true comes before close.
        w.showStartTime -= RewardChecker.REWARD_WATCH_MS;
        ad.listener.onAdClose();
        assertEquals(List.of("show", "click", "click", "skip", "complete", "reward:true", "close"), rec.calls);
        assertEquals(List.of("ad_show", "ad_click", "ad_click", "ad_skip", "ad_video_complete", "ad_show_duration",
                "ad_close", "ad_reward"), eventNames());
        long watched = Long.parseLong(event("ad_show_duration").get("duration"));
        // The reported duration is at least the threshold and, with the backdating, stays below 60
        // s.
        assertTrue(watched >= RewardChecker.REWARD_WATCH_MS && watched < 60_000);
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(7L), 5000));
    }

    @Test
    public void ksVideoShortWatchGetsNoReward_errorsAndClicksReported() throws Exception {
        // The same slots, with CONFIG's close flag turned off.
        config(CONFIG.replace("\"close\":true", "\"close\":false"));
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd("u");
        AdWaterfallCallback info = info(8, "ks");
        info.isApp = true;
        FullScreenVideoAdWrapper w = WaterfallDispatcher.wrap(ad, info);
        Rec rec = new Rec();
        show(w, rec);
        ad.listener.onAdClicked();
        ad.listener.onAdClicked();
        // Only the first click of an app ad starts a download report and tracks the ad under its
        // package name.
        assertSame(info, DownloadTracker.getTrackedAd(info.pkgName));
        ad.listener.onVideoPlayError(2, 5);
        // A play error is reported under code 60009, with its two numbers joined by a colon as
        // detail.
        assertEquals("60009", event("ad_error").get("code"));
        assertEquals("2:5", event("ad_error").get("detail"));
        Activity a = current();
        // The play end leaves the current activity open here; the skip below finishes it.
        ad.listener.onVideoPlayEnd();
        assertFalse(a.isFinishing());
        ad.listener.onSkippedVideo();
        assertTrue(a.isFinishing());
        // The page dismissal comes right after the show, too soon for a reward, so reward:false
        // comes before close.
        ad.listener.onPageDismiss();
        assertEquals(List.of("show", "click", "click", "error", "complete", "skip", "reward:false", "close"), rec.calls);
        assertEquals(List.of("ad_show", "ad_click", "ad_download_start", "ad_click", "ad_error", "ad_video_complete",
                "ad_skip", "ad_show_duration", "ad_close"), eventNames());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(8L), 5000));
    }

    @Test
    public void validUntilTimeoutAndWhileTheNetworkHasItReady() {
        FullScreenVideoAdWrapper w = WaterfallDispatcher.wrap(new TTFullScreenVideoAd("u"), info(7, "tt"));
        // At 599 s old the ad is still valid; one more second makes it invalid. A timeout of
        // 700000 ms on the info makes it valid again.
        w.createTime -= 599_000;
        assertTrue(w.isValid());
        w.createTime -= 1_000;
        assertFalse(w.isValid());
        w.adInfo.timeout = 700_000;
        assertTrue(w.isValid());

        KsFullScreenVideoAd ks = new KsFullScreenVideoAd("u");
        w = WaterfallDispatcher.wrap(ks, info(8, "ks"));
        assertTrue(w.isValid());
        // A network that no longer has the ad ready makes the wrapper invalid whatever its age.
        ks.adEnable = false;
        assertFalse(w.isValid());
        ExpressResponse ssp = new ExpressResponse("u");
        ssp.available = false;
        assertFalse(WaterfallDispatcher.wrap(ssp, info(7, "ssp")).isValid());

        // A wrapper with no ad and no info is valid and returns these defaults: cpm "0", isApp
        // true, and empty id and wfSort.
        w = new FullScreenVideoAdWrapper(null, "tt");
        assertTrue(w.isValid());
        assertEquals(List.of("0", true, "", ""), List.of(w.getCpm(), w.isApp(), w.getId(), w.getWfSort()));
    }
}
