/*
 * Robolectric tests of interstitial preloading and bidding in UnionAdCacheManager. A JSON config
 * sets each slot's waterfall, the call under test runs, and the main looper is pumped until the
 * cache contents or log counts match.
 */
package ad.cache.union;

import static ad.cache.union.AdTestSupport.*;
import static ad.cache.union.BiddingTest.cpms;
import static ad.cache.union.BiddingTest.logs;
import static ad.cache.union.UnionAdCacheManager.*;
import static org.junit.Assert.*;

import app.ad.fullscreen.AdWaterfallCallback;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Before
    public void setUp() {
        clearCaches();
    }

    @Test
    public void preloadFallsBackAlongTheCutListAndRetriesWhenExhausted() throws Exception {
        config("{data:{as:[{id:3,rty:2,offset:1,wf:{so:[{id:gdt,si:'',pos:1,cpm:50},"
                + "{id:ssp,si:'',pos:2,cpm:40},{id:tt,si:T,pos:3,cpm:30}]}},"
                + "{id:7,wf:{so:[{id:noah,si:N,pos:1,cpm:50},{id:ssp,si:S,pos:2,cpm:40},{id:tt,si:T,pos:3,cpm:60}]}}]}}");
        AdWaterfallCallback old = new AdWaterfallCallback();
        old.cpm = "10";
        // A cached ad at cpm 10 remains in slot 7 after the preload; the new 40 ad sorts ahead of
        // it, and both are marked "!" as not bids.
        interstitialCache.put(7L, new ArrayList<>(Arrays.asList(new UnionInteractionAd(null, old))));

        preloadInterstitial(3);
        preloadInterstitial(7);

        // slot 7: the head (no SDK) fails, the next entry (pos 2) loads and joins the cache in cpm order
        assertTrue(await(() -> cpms(interstitialCache.get(7L)).equals(Arrays.asList("40!", "10!")), 3000));
        // The loaded ad keeps its waterfall position as a string, "2" for the ssp entry.
        assertEquals("2", interstitialCache.get(7L).get(0).getWfSort());
        // slot 3 keeps 2 entries, both fail: "-1", preloaded again up to rty (2) times
        assertTrue(await(() -> logs("UAD_CP_LOG", "3 插屏预加载结果 wfSort=-1") == 3, 3000));
        settle(300);
        // Checked again after settling, so a fourth retry would be caught.
        assertEquals(3, logs("UAD_CP_LOG", "3 插屏预加载结果 wfSort=-1"));
        assertEquals(Integer.valueOf(2), retryCount.get(3L));
        assertTrue(interstitialCache.get(3L).isEmpty());
        // Slot 7 loaded successfully, so it never received a retry count.
        assertNull(retryCount.get(7L));
        assertEquals(2, interstitialCache.get(7L).size());
    }

    @Test
    public void biddingInterstitialLoadsEachEntry() throws Exception {
        // gdt and smb load; tt and ks, which have empty unit ids, fail along with noah, which
        // gives three failures and two cached ads.
        config("{data:{as:[{id:3,wf:{bso:[{id:gdt,si:B1,vt:60000},{id:tt,si:''},{id:ks,si:''},{id:noah,si:N},{id:smb,si:S}]}}]}}");

        biddingInterstitial(3);

        assertTrue(await(() -> logs("UAD_LOG", "缓存bidding插屏广告失败") == 3
                && biddingInterstitialCache.getOrDefault(3L, new ArrayList<>()).size() == 2, 3000));
        // Each of the five entries sends a request, including the ones that fail.
        assertEquals(5, logs("UAD_LOG", "发起第三方bidding插屏竞价请求"));
        List<UnionInteractionAd> ads = biddingInterstitialCache.get(3L);
        // The cache order is not fixed, so the gdt ad is taken as whichever of the two is not the
        // WindNewInterstitialAd.
        UnionInteractionAd gdt = ads.get(ads.get(0).ad instanceof WindNewInterstitialAd ? 1 : 0);
        assertEquals("B1", gdt.adInfo.unitId);
        // The entry's vt of 60000 becomes the ad info's timeout.
        assertEquals(60000, gdt.adInfo.timeout);
        assertTrue(ads.get(0).ad instanceof WindNewInterstitialAd || ads.get(1).ad instanceof WindNewInterstitialAd);
    }
}
