package app.ad.fullscreen;

import static ad.cache.union.AdTestSupport.*;
import static app.ad.fullscreen.FullScreenShowTest.*;
import static org.junit.Assert.*;

import ad.cache.union.UnionAdCacheManager;
import android.app.Dialog;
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

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ttFeedRendersAndReports_downloadsOnce_secondDislikeDismisses() {
        TTNativeExpressAd ad = new TTNativeExpressAd("u");
        AdWaterfallCallback info = info(7, "bid");
        Rec rec = new Rec();
        assertEquals(List.of("ad_show"), show(wrap(ad, info), rec));
        assertEquals("tt", info.sourceName);
        assertTrue(dialog().isShowing());
        ad.listener.onAdClicked(null, 0);
        assertEquals(List.of("show", "click"), rec.calls);
        assertEquals("tt", event("ad_click").get("source"));
        download(ad.downloadListener, info);
        ad.dislikeCallback.onSelected(0, "", false);
        assertTrue(dialog().isShowing());
        ad.dislikeCallback.onSelected(1, "", false);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void ksAndSspFeedsReportShowAndClick_sspCloseDismisses() {
        KsFeedAd ks = new KsFeedAd("u");
        AdWaterfallCallback info = info(7, "bid");
        Rec rec = new Rec();
        assertEquals(List.of("ad_show"), show(wrap(ks, info), rec));
        assertEquals("ks", info.sourceName);
        Dialog ksDialog = dialog();
        ks.listener.onAdClicked();

        ExpressResponse ssp = new ExpressResponse("u");
        info = info(7, "bid");
        assertEquals(List.of("ad_show"), show(wrap(ssp, info), rec));
        assertEquals("ssp", info.sourceName);
        assertFalse(ksDialog.isShowing());
        ssp.interactionListener.onAdClick();
        assertEquals("ssp", event("ad_click").get("source"));
        assertEquals(List.of("show", "click", "show", "click"), rec.calls);
        ssp.dislikeListener.onDislikeItemClick("x");
        assertTrue(dialog().isShowing());
        ssp.closeListener.onAdClose(ssp);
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
        String logs = ShadowLog.getLogsForTag("UAD_FEED_LOG").toString();
        assertTrue(logs, logs.contains("fail 3:timeout") && logs.contains("fail 40003:no fill"));
    }

    @Test
    public void splashEndsRewardedAndPreloads_ttSplashDownloadsOnce() throws Exception {
        CSJSplashAd tt = new CSJSplashAd("u");
        AdWaterfallCallback info = info(7, "tt");
        Rec rec = new Rec();
        assertEquals(List.of("ad_show"), show(wrap(tt, info), rec));
        download(tt.downloadListener, info);
        tt.listener.onSplashAdClick(tt);
        tt.listener.onSplashAdClose(tt, 1);
        assertEquals(List.of("show", "click", "close", "reward:true"), rec.calls);
        assertFalse(dialog().isShowing());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(7L), 5000));

        KsSplashScreenAd ks = new KsSplashScreenAd("u");
        rec = new Rec();
        show(wrap(ks, info(8, "ks")), rec);
        ks.listener.onAdShowEnd();
        assertEquals(List.of("ad_show", "ad_close", "ad_show_duration"), eventNames());
        assertFalse(dialog().isShowing());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(8L), 5000));
        UnionAdCacheManager.fullScreenCache.clear();
        show(wrap(ks, info(8, "ks")), rec);
        ks.listener.onSkippedAd();
        assertEquals(List.of("ad_show", "ad_skip"), eventNames());
        assertEquals(List.of("show", "close", "reward:true", "show", "skip", "reward:true"), rec.calls);
        assertFalse(dialog().isShowing());
        assertTrue(await(() -> UnionAdCacheManager.fullScreenCache.containsKey(8L), 5000));
    }
}
