/*
 * Robolectric tests of the bidding path in UnionAdCacheManager. Each test loads a JSON config,
 * calls loadBidding, loadNextBidding or a cache listener directly, and then runs the main looper
 * until the caches, counters or logs reach the expected state. Every test starts from empty caches
 * and an empty event list.
 */
package ad.cache.union;

import static ad.cache.union.AdTestSupport.*;
import static ad.cache.union.UnionAdCacheManager.*;
import static org.junit.Assert.*;

import app.ad.fullscreen.AdWaterfallCallback;
import app.ad.fullscreen.FullScreenVideoAdWrapper;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.android.utils.MultiProcessBoxTracker.Event;
import com.lannevel.union.sdk.UnionAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    @Before
    public void setUp() {
        clearCaches();
    }

    /** The ads' cpms in cache order, "!" marking an ad not flagged as a bid. */
    static List<String> cpms(List<?> ads) {
        List<String> l = new ArrayList<>();
        // A null list gives an empty result, because the loop then iterates the new, empty list
        // itself.
        for (Object a : ads == null ? l : ads) {
            // Ads are expected to be either UnionAd subclasses or full-screen ads; any other
            // object throws ClassCastException.
            AdWaterfallCallback i = a instanceof UnionAd ? ((UnionAd) a).adInfo : ((UnionFullScreenVideoAd) a).getAdInfo();
            l.add(i.cpm + (i.bidding ? "" : "!"));
        }
        return l;
    }

    /**
     * Counts the log lines under the tag whose message contains text, so a test can wait for an
     * exact number of occurrences.
     */
    static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void loadBiddingBidsEachEntryAndCachesBestFirst() throws Exception {
        // On slot 2, the tt entry and the second ks entry end up in the reward cache, the first ks
        // entry (vat fs) in the full-screen cache, and gdt, whose unit id is empty, caches
        // nothing. Slot 5 has two full-screen entries.
        config("{data:{as:[{id:2,wf:{bso:[{id:tt,si:R1,cpm:60},{id:ks,si:F1,cpm:70,vat:fs},"
                + "{id:gdt,si:'',cpm:99},{id:ks,si:R2,cpm:90}]}},"
                + "{id:5,wf:{bso:[{id:tt,si:F2,cpm:50,vat:fs},{id:ks,si:F3,cpm:80,vat:fs}]}}]}}");
        AdWaterfallCallback old = new AdWaterfallCallback();
        old.cpm = "999";
        // A stale 999 ad in slot 2's bidding reward cache; the expected result of 90 and 60 shows
        // that the load replaces this list instead of merging into it.
        biddingRewardAds.put(2L, new ArrayList<>(Arrays.asList(new UnionRewardVideoAd(null, old))));
        // loadBidding is expected to clear both the retry count and the running flag, as the
        // isEmpty check below confirms.
        retryCount.put(2L, 3);
        retryRunning.put(5L, true);
        int sent = BiddingRequester.getRequestCount();

        loadBidding(Arrays.asList(2L, 5L));

        // Waits until slot 5's full-screen bidding cache logs a size of 2 exactly once.
        assertTrue(await(() -> logs("UAD_FULL_LOG", "bidding全屏视频缓存广告位 5 缓存大小 2") == 1, 3000));
        assertEquals(Arrays.asList("80", "50"), cpms(biddingFullScreenCache.get(5L)));
        // Six requests are sent: every bidding entry of both slots, including gdt with its empty
        // unit id.
        assertEquals(6, BiddingRequester.getRequestCount() - sent);
        assertEquals(Arrays.asList("90", "60"), cpms(biddingRewardAds.get(2L)));
        assertEquals(Arrays.asList("70"), cpms(biddingFullScreenCache.get(2L)));
        assertTrue(retryCount.isEmpty() && retryRunning.isEmpty());
        List<String> reported = new ArrayList<>();
        for (Event e : new ArrayList<>(com.android.utils.MultiProcessBoxTracker.events)) {
            if (e.name.equals("ad_cache_result") && "bidding".equals(e.params.get("type"))) {
                reported.add(e.params.get("slotId") + ":" + e.params.get("cpm"));
            }
        }
        // Only slot 2's reward ads report an ad_cache_result of type bidding, 60 before 90; the
        // full-screen ads at 70, 80 and 50 report none.
        assertEquals(Arrays.asList("2:60", "2:90"), reported);
    }

    @Test
    public void biddingAdsWithoutInfoAreStillCached() {
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(9).build();
        // The listeners accept a null adInfo without failing, and the slot alone decides which
        // bidding cache receives each ad.
        BiddingCacheTask task = new BiddingCacheTask(getInstance(), new ArrayList<>());
        new RewardCacheListener(task, slot).onLoad(new UnionRewardVideoAd(null, null));
        new FullScreenCacheListener(task, slot).onLoad(new FullScreenVideoAdWrapper((KsFullScreenVideoAd) null, null));
        assertEquals(1, biddingRewardAds.get(9L).size());
        assertEquals(1, biddingFullScreenCache.get(9L).size());
    }

    @Test
    public void biddingChainRunsUntilRetryCountAndWaitsForTheRunningOne() throws Exception {
        config("{data:{bidding_slot:4,as:[{id:4,rty:2,wf:{so:[{id:noah,si:N,pos:1,cpm:90,vat:fs},"
                + "{id:tt,si:T,pos:2,cpm:70,vat:fs}]}}]}}");
        // While the slot is marked as running, loadNextBidding starts nothing, so neither a retry
        // count nor a cache entry appears.
        retryRunning.put(4L, true);
        loadNextBidding(getInstance());
        settle(200);
        assertNull(biddingRetryCounts.get(4L));
        assertNull(fullScreenCache.get(4L));

        retryRunning.remove(4L);
        loadNextBidding(getInstance());
        loadBidding(Arrays.asList(4L));

        // runs with counts -1, 0, 1, 2: one ad each (the noah entry fails, the tt one loads)
        assertTrue(await(() -> fullScreenCache.getOrDefault(4L, new ArrayList<>()).size() == 4
                && !retryRunning.get(4L), 5000));
        // The extra settle checks that no fifth run starts once the count reaches rty, which is 2.
        settle(300);
        assertEquals(Arrays.asList("70", "70", "70", "70"), cpms(fullScreenCache.get(4L)));
        assertEquals(Integer.valueOf(2), biddingRetryCounts.get(4L));

        // the slot's waterfall, now failing, keeps its own retry count
        config("{data:{bidding_slot:4,as:[{id:4,rty:2,wf:{so:[{id:noah,si:N,pos:1,cpm:90,vat:fs}]}}]}}");
        // A "-1" result marks the waterfall as failed; waiting for slot 4's retry-limit log shows
        // that the waterfall retries stop at rty.
        notifyResult(getInstance(), 4, "-1");
        assertTrue(await(() -> logs("UAD_WF_RETRY_LOG", "4重试请求次数超过2") == 1, 5000));
        assertEquals(Integer.valueOf(2), retryCount.get(4L));
    }
}
