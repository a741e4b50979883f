/*
 * Tests feed and splash ads, which are shown inside a dialog rather than by the network itself.
 * Each test wraps a network ad with WaterfallDispatcher.wrap and shows it through
 * FullScreenShowTest's show helper. It then fires the ad's own listener callbacks and checks four
 * things: whether the dialog is still showing, the calls on the Rec listener, the tracked events,
 * and whether the slot's next ad was preloaded into the full-screen cache. The main looper is
 * idled where the close callback only arrives after a posted step.
 */
package app.ad.fullscreen;

import static ad.cache.union.AdTestSupport.*;
import static app.ad.fullscreen.FullScreenShowTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ad.cache.union.UnionAdCacheManager;
import android.app.Dialog;
import android.os.Looper;
import com.baidu.mobads.sdk.api.SplashAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static ad.cache.union.WaterfallDispatcher.wrap;

@RunWith(RobolectricTestRunner.class)
public class FeedDialogTest {

    @Before
    public void setUp() {
        clearCaches();
        config(CONFIG);
    }

    /**
     * Robolectric's most recently created dialog, which is the one each show opened.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shows, holding the ad's view. */
    static void holdsTheAdsView() {
        assertTrue(dialog().isShowing());
        // The dialog's own view must hold exactly one child, the ad's view.
        assertEquals(1, dialogView().getChildCount());
    }

    /**
     * Runs the main looper's pending tasks, which is where the close callback reaches the listener
     * after a dismissal.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ttFeedRendersAndReports_downloadsOnce_secondDislikeDismisses() {
        TTNativeExpressAd ad = new TTNativeExpressAd("u");
        AdWaterfallCallback info = info(7, "bid");
        Rec rec = new Rec();
        // Showing reports only ad_show. sourceName is set from the wrapped ad's type, so it reads
        // "tt" although the source was "bid".
        assertEquals(List.of("ad_show"), show(wrap(ad, info), rec));
        assertEquals("tt", info.sourceName);
        holdsTheAdsView();
        ad.listener.onAdClicked(null, 0);
        assertEquals(List.of("show", "click"), rec.calls);
        assertEquals("tt", event("ad_click").get("source"));
        download(ad.downloadListener, info);
        // A dislike selection at index 0 leaves the dialog open, while index 1 below dismisses it.
        ad.dislikeCallback.onSelected(0, "", false);
        assertTrue(dialog().isShowing());
        ad.dislikeCallback.onSelected(1, "", false);
        assertFalse(dialog().isShowing());
        idle();
        assertEquals(List.of("show", "click", "close"), rec.calls);
        // Events were cleared by the download helper, so only the two download reports and the
        // dismissal's duration and close follow.
        assertEquals(List.of("ad_download_start", "ad_download_finish", "ad_show_duration", "ad_close"), eventNames());
    }

    @Test
    public void ksAndSspFeedsReportShowAndClick_sspCloseDismisses() {
        KsFeedAd ks = new KsFeedAd("u");
        AdWaterfallCallback info = info(7, "bid");
        Rec rec = new Rec();
        assertEquals(List.of("ad_show"), show(wrap(ks, info), rec));
        assertEquals("ks", info.sourceName);
        holdsTheAdsView();
        ks.listener.onAdClicked();
        // Clicking dislike alone keeps the dialog open; the back press then dismisses it, and
        // close reaches the listener after idle.
        ks.listener.onDislikeClicked();
        assertTrue(dialog().isShowing());
        dialog().onBackPressed();
        idle();
        assertFalse(dialog().isShowing());
        assertEquals(List.of("show", "click", "close"), rec.calls);

        ExpressResponse ssp = new ExpressResponse("u");
        info = info(7, "bid");
        assertEquals(List.of("ad_show"), show(wrap(ssp, info), rec = new Rec()));
        assertEquals("ssp", info.sourceName);
        holdsTheAdsView();
        ssp.interactionListener.onAdClick();
        assertEquals("ssp", event("ad_click").get("source"));
        // A dislike item click keeps the dialog; only the ad's own close callback dismisses it.
        ssp.dislikeListener.onDislikeItemClick("x");
        assertTrue(dialog().isShowing());
        ssp.closeListener.onAdClose(ssp);
        assertFalse(dialog().isShowing());
        idle();
        assertEquals(List.of("show", "click", "close"), rec.calls);
    }

    @Test
    public void gdtFeedAndGdtSspSmbSplashesShowTheirViewAndCloseOnce() throws Exception {
        NativeExpressADView gdtFeed = new NativeExpressADView("u");
        Rec rec = new Rec();
        show(wrap(gdtFeed, info(7, "gdt")), rec);
        holdsTheAdsView();
        // Because a dialog exists here, clickAndClose expects no reward call between click and
        // close.
        clickAndClose(rec, gdtFeed::click, gdtFeed::close);
        assertFalse(dialog().isShowing());
        SplashAD gdt = new SplashAD("u");
        show(wrap(gdt, info(7, "gdt")), rec = new Rec());
        holdsTheAdsView();
        clickAndClose(rec, gdt::click, gdt::close);
        SplashAd ssp = new SplashAd("u");
        show(wrap(ssp, info(7, "ssp")), rec = new Rec());
        // The ssp splash goes through the same click and close path without the view check.
        clickAndClose(rec, ssp::click, ssp::close);
        WindSplashAD smb = new WindSplashAD("u");
        show(wrap(smb, info(7, "smb")), rec = new Rec());
        holdsTheAdsView();
        clickAndClose(rec, smb::click, smb::close);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void renderFailureDismissesWithCodeAndMessage() {
        TTNativeExpressAd tt = new TTNativeExpressAd("u");
        show(wrap(tt, info(7, "tt")), new Rec());
        tt.listener.onRenderFail(null, "timeout", 3);
        assertFalse(dialog().isShowing());
        ExpressResponse ssp = new ExpressResponse("u");
        show(wrap(ssp, info(7, "ssp")), new Rec());
        ssp.interactionListener.onAdRenderFail(null, "no fill", 40003);
        assertFalse(dialog().isShowing());
        // Each render failure dismisses the dialog and logs "fail code:message" under this tag.
        String logs = ShadowLog.getLogsForTag("UAD_FEED_LOG").toString();
        assertTrue(logs, logs.contains("fail 3:timeout") && logs.contains("fail 40003:no fill"));
    }

    @Test
    public void splashEndsRewardedAndPreloads_ttSplashDownloadsOnce() throws Exception {
        CSJSplashAd tt = new CSJSplashAd("u");
        AdWaterfallCallback info = info(7, "tt");
        Rec rec = new Rec();
        assertEquals(List.of("ad_show"), show(wrap(tt, info), rec));
        holdsTheAdsView();
        download(tt.downloadListener, info);
        tt.listener.onSplashAdClick(tt);
        // Closing the splash with 1 dismisses the dialog, rewards, and preloads slot 7's next
        // full-screen ad.
        tt.listener.onSplashAdClose(tt, 1);
        assertFalse(dialog().isShowing());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(7L), 5000));
        assertEquals(List.of("show", "click", "close", "reward:true"), rec.calls);

        KsSplashScreenAd ks = new KsSplashScreenAd("u");
        rec = new Rec();
        show(wrap(ks, info(8, "ks")), rec);
        holdsTheAdsView();
        ks.listener.onAdShowEnd();
        assertFalse(dialog().isShowing());
        idle();
        // A ks splash that ends reports close before show duration, in this order.
        assertEquals(List.of("ad_show", "ad_close", "ad_show_duration"), eventNames());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(8L), 5000));
        // The cache is emptied so the next wait proves the skip path preloads again.
        UnionAdCacheManager.fullScreenCache.clear();
        show(wrap(ks, info(8, "ks")), rec = new Rec());
        ks.listener.onAdClicked();
        ks.listener.onSkippedAd();
        assertFalse(dialog().isShowing());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(8L), 5000));
        settle(500);
        // After the extra wait the slot holds exactly one ad, so the skip path preloaded only
        // once.
        assertEquals(1, UnionAdCacheManager.fullScreenCache.get(8L).size());
        // The skip path reports no close or duration events, yet the listener is still rewarded.
        assertEquals(List.of("ad_show", "ad_click", "ad_skip"), eventNames());
        assertEquals(List.of("show", "click", "skip", "reward:true"), rec.calls);
    }

    @Test
    public void ksSplashDownloadTipsDismissalEndsWithNothingMore() throws Exception {
        KsSplashScreenAd ks = new KsSplashScreenAd("u");
        Rec rec = new Rec();
        show(wrap(ks, info(8, "ks")), rec);
        // Dismissing the download-tips dialog closes the ad with no close, reward or preload
        // afterwards.
        ks.listener.onDownloadTipsDialogDismiss();
        assertFalse(dialog().isShowing());
        settle(500);
        assertEquals(List.of("show"), rec.calls);
        assertEquals(List.of("ad_show"), eventNames());
        assertFalse(UnionAdCacheManager.fullScreenCache.containsKey(8L));
    }
}
