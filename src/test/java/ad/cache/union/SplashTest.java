/*
 * Checks that splash ads move from the bidding list and the waterfall into their caches, and that
 * a splash request gets the highest-priced cached ad or times out. Both tests seed the static
 * caches directly and call the manager's entry points. They then watch the results through
 * listener, which appends each callback to got as a string. Waits poll with await, and
 * Robolectric's main looper is advanced by hand so the request timeouts fire.
 */
package ad.cache.union;

import static ad.cache.union.AdTestSupport.*;
import static ad.cache.union.BiddingTest.cpms;
import static ad.cache.union.UnionAdCacheManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ad.fullscreen.AdWaterfallCallback;
import com.lannevel.union.sdk.UnionSplashAd;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * A synchronized list, because await polls it from the test thread while the ad callbacks may
     * append from other threads.
     */
    final List<String> got = Collections.synchronizedList(new ArrayList<>());
    final UnionSplashAd.UnionSplashAdListener listener = new UnionSplashAd.UnionSplashAdListener() {
        public void onLoad(UnionSplashAd ad) { got.add("load " + ad.getCpm()); }
        public void onError(int code, String message) { got.add("error"); }
        public void onTimeout() { got.add("timeout"); }
        public boolean isSupportZoomOut() { return false; }
        public void onZoomOut() { }
    };

    @Before
    public void setUp() {
        clearCaches();
    }

    /**
     * Builds a cached splash ad with no underlying network object, carrying only the cpm that the
     * caches and the request compare.
     */
    static UnionSplashAd ad(String cpm) {
        AdWaterfallCallback info = new AdWaterfallCallback();
        info.cpm = cpm;
        return new UnionSplashAd(null, info);
    }

    @Test
    public void preloadBidsThenRunsTheWaterfallAndARequestGetsTheBest() throws Exception {
        // Bidding entries are gdt (empty unit, 99) and tt (unit B1, 45). Waterfall entries are
        // noah at 60, gdt at 40 and tt at 30, in pos order.
        config("{data:{as:[{id:1,wf:{bso:[{id:gdt,si:'',cpm:99},{id:tt,si:B1,cpm:45}],"
                + "so:[{id:noah,si:N,pos:1,cpm:60},{id:gdt,si:G,pos:2,cpm:40},{id:tt,si:T,pos:3,cpm:30}]}}]}}");
        splashAds.put(1L, new ArrayList<>(Arrays.asList(ad("10"))));
        biddingSplashCache.put(1L, new ArrayList<>(Arrays.asList(ad("35"))));

        preloadSplash(1, 3000);

        // the noah head fails, the gdt entry loads; the waterfall starts once, after both bids
        assertTrue(await(() -> cpms(splashAds.get(1L)).size() == 2, 3000));
        settle(300);
        // After the extra 300 ms the list still has only two entries, so no tt entry at 30 was
        // added after gdt filled at 40.
        assertEquals(Arrays.asList("40!", "10!"), cpms(splashAds.get(1L)));
        assertEquals("2", splashAds.get(1L).get(0).getWfSort());
        // Only the tt bid with a unit joined the bidding cache; the gdt bid at 99 with an empty
        // unit added nothing.
        assertEquals(Arrays.asList("45", "35!"), cpms(biddingSplashCache.get(1L)));

        loadSplashAd(2000, listener);

        assertTrue(await(() -> !got.isEmpty(), 3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The request takes 45 because it beats the waterfall's best, 40, and the older 35 bid.
        // That ad leaves the bidding cache, as the next line shows.
        assertEquals(Arrays.asList("load 45"), got);
        assertEquals(Arrays.asList("35!"), cpms(biddingSplashCache.get(1L)));
    }

    @Test
    public void requestWithNothingCachedTimesOutAndALaterFetchGivesNothing() throws Exception {
        loadSplashAd(2000, listener);
        // Nothing is reported during the first 200 ms; the timeout only comes once the main looper
        // passes the 2000 ms limit.
        settle(200);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Arrays.asList("timeout"), got);

        splashAds.put(1L, new ArrayList<>(Arrays.asList(ad("50"))));
        // Running the task after the timeout neither calls the listener a second time nor takes
        // the newly cached ad.
        new SplashLoadTask(getInstance(), System.currentTimeMillis(), listener).run();
        assertEquals(Arrays.asList("timeout"), got);
        assertEquals(1, splashAds.get(1L).size());

        // A request with a null listener must get through its 100 ms timeout without throwing.
        loadSplashAd(100, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
