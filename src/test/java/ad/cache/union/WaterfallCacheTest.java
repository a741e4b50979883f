/*
 * Tests how the reward slot's waterfall is loaded into the reward and full-screen caches, and what
 * happens when entries have no unit or fail to load. Slots are written as short JSON through so,
 * slot and config and handed to AdTestSupport.config. Tests then start loads and wait for worker
 * completion logs. Results are read back through static helpers that count log lines and tracked
 * events and list cached units. WaterfallRulesTest reuses these helpers.
 */
package ad.cache.union;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import app.ad.fullscreen.FullScreenVideoAdWrapper;
import com.android.ad.AdManager;
import com.android.utils.MultiProcessBoxTracker;
import com.lannevel.union.sdk.*;
import com.lannevel.union.sdk.utils.ComparatorSort;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The reward slot's waterfall cached by the workers, and its no-fill path. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallCacheTest {
    /**
     * The shared manager instance, passed wherever a static entry point takes the manager
     * explicitly.
     */
    static final UnionAdCacheManager M = UnionAdCacheManager.getInstance();

    @Before
    public void setUp() {
        AdTestSupport.clearCaches();
    }

    /**
     * One waterfall entry: network id, unit id, position, cpm as a string, the vt time and the
     * video type. For example so("tt","u1",1,80,0,"rv") gives
     * {id:'tt',si:'u1',pos:1,cpm:'80',vt:0,vat:'rv'}.
     */
    static String so(String net, String si, int pos, int cpm, long vt, String vat) {
        return "{id:'" + net + "',si:'" + si + "',pos:" + pos + ",cpm:'" + cpm + "',vt:" + vt + ",vat:'" + vat + "'}";
    }

    /**
     * One slot with its retry limit rty, its high_time and its waterfall entries. With no entries
     * it gives an empty so array.
     */
    static String slot(long id, int rty, long high, String... so) {
        return "{id:" + id + ",rty:" + rty + ",high_time:" + high + ",wf:{so:[" + String.join(",", so) + "]}}";
    }

    static void config(String... slots) {
        AdTestSupport.config("{data:{as:[" + String.join(",", slots) + "]}}");
    }

    /**
     * Counts captured log messages containing part; messages with a null text are skipped.
     */
    static long logs(String part) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(part)).count();
    }

    /**
     * The tracker's event list is read inside a lock on that same list, so the stream does not
     * race with events being added. Only events whose slotId parameter equals the given id as a
     * string are counted.
     */
    static long events(String name, long slotId) {
        synchronized (MultiProcessBoxTracker.events) {
            return MultiProcessBoxTracker.events.stream()
                    .filter(e -> e.name.equals(name) && String.valueOf(slotId).equals(e.params.get("slotId"))).count();
        }
    }

    static int size(Map<Long, ? extends List<?>> cache, long slotId) {
        List<?> ads = cache.get(slotId);
        return ads == null ? 0 : ads.size();
    }

    /** The cached ads' unit ids, in cache order, after checking that order is highest cpm first. */
    static List<String> units(Map<Long, ? extends List<?>> cache, long slotId) {
        List<String> units = new ArrayList<>();
        double last = Double.MAX_VALUE;
        List<?> ads = cache.get(slotId);
        // For a missing slot the loop walks the still-empty result list, so it returns an empty
        // list instead of throwing.
        for (Object o : ads == null ? units : ads) {
            // Any cached object that is not a UnionAd is cast to UnionFullScreenVideoAd, so
            // another type fails the test with a ClassCastException.
            app.ad.fullscreen.AdWaterfallCallback info = o instanceof UnionAd ? ((UnionAd) o).getAdInfo()
                    : ((UnionFullScreenVideoAd) o).getAdInfo();
            // Order check: cpms 80 then 60 pass, while 60 then 80 fail on the second ad.
            assertTrue("sorted by cpm", ComparatorSort.cpm(info.cpm) <= last);
            last = ComparatorSort.cpm(info.cpm);
            units.add(info.unitId);
        }
        return units;
    }

    @Test
    public void initCachesTheRewardSlotWaterfallByVideoType() throws Exception {
        AdUnionTool.preInit(RuntimeEnvironment.getApplication());
        AdManager.getInstance().init();
        // the waterfall's four workers and the high-price request's two have ended
        assertTrue(AdTestSupport.await(() -> logs("1002 完成4次任务 总任务：4") + logs("1002 完成2次任务 总任务：2") == 2, 5000));
        List<String> full = units(UnionAdCacheManager.fullScreenCache, 1002);
        // fs, frw and srw entries as full-screen wrappers; the fs one also from the high-price request
        assertEquals(asList("YOUR_KS_FULL_UNIT", "YOUR_KS_FULL_UNIT", "YOUR_GDT_FEED_UNIT", "YOUR_TT_SPLASH_VIDEO_UNIT"), full);
        // Every full-screen entry of slot 1002 must be a FullScreenVideoAdWrapper, whatever
        // network it came from.
        for (Object ad : UnionAdCacheManager.fullScreenCache.get(1002L)) {
            assertTrue(ad instanceof FullScreenVideoAdWrapper);
        }
        assertTrue(units(UnionAdCacheManager.rewardCache, 1002).contains("YOUR_TT_REWARD_UNIT"));
        assertEquals(0, logs("异常"));
    }

    @Test
    public void entryWithoutUnitInTheMiddleFailsAndTheWorkerGoesOn() throws Exception {
        // The rv entry goes to the reward cache. The fs and drw entries go to the full-screen
        // cache. The gdt entry at pos 2 has an empty unit.
        config(slot(7001, 0, 0, so("tt", "u1", 1, 80, 0, "rv"), so("gdt", "", 2, 60, 0, "fs"),
                so("ks", "u3", 3, 40, 0, "fs"), so("gdt", "u4", 4, 20, 0, "drw")));
        UnionAdCacheManager.loadWaterfall(7001);
        assertTrue(AdTestSupport.await(() -> logs("7001 完成4次任务 总任务：4") > 0, 3000));
        assertEquals(asList("u1"), units(UnionAdCacheManager.rewardCache, 7001));
        assertEquals(asList("u3", "u4"), units(UnionAdCacheManager.fullScreenCache, 7001));
        // The other entries filled, so the failed middle entry leaves no retry count for the slot.
        assertFalse("no failure reported", UnionAdCacheManager.retryCount.containsKey(7001L));
    }

    /**
     * Counts errors from both the reward and the full-screen listener, since the call below takes
     * one of each.
     */
    static class Errors implements UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
        final AtomicInteger count = new AtomicInteger();

        public void onLoad(UnionRewardVideoAd ad) { }

        public void onLoad(UnionFullScreenVideoAd ad) { }

        public void onError(int code, String message) {
            count.incrementAndGet();
        }
    }

    @Test
    public void allEntriesFailingGiveExactlyOneError() throws Exception {
        config(slot(7002, 0, 0, so("xx", "u1", 1, 80, 0, "rv"), so("tt", "", 2, 60, 0, "fs"),
                so("yy", "u3", 3, 40, 0, "rv")));
        Errors errors = new Errors();
        // Calls the worker directly on a copy of the slot's waterfall list, skipping
        // loadWaterfall. Each of the three entries fails: two unknown networks and one empty unit.
        UnionAdCacheManager.cacheWaterfallVideos(M, new CopyOnWriteArrayList<>(WaterfallListUtils.getWfList(7002)),
                new UnionAdSlot.Builder().setSlotId(7002).build(), errors, errors);
        assertTrue(AdTestSupport.await(() -> errors.count.get() > 0, 3000));
        // Waits past the first error so that any later duplicate error would also be counted.
        AdTestSupport.settle(300);
        assertEquals(1, errors.count.get());
    }

    @Test
    public void slotWithoutWaterfallOrHeadUnitRequestsNothing() throws Exception {
        // Slot 7003's head entry has no unit and slot 7004 has no entries. The test expects
        // neither slot to request anything, not even 7003's second entry, which has a unit.
        config(slot(7003, 2, 1, so("gdt", "", 1, 80, 9, "fs"), so("tt", "u2", 2, 60, 9, "rv")), slot(7004, 2, 1));
        for (long id : new long[]{7003, 7004}) {
            UnionAdCacheManager.loadWaterfall(id);
            UnionAdCacheManager.loadHighPrice(id);
        }
        AdTestSupport.settle(300);
        assertEquals(0, logs("7003") + logs("7004"));
        assertTrue(UnionAdCacheManager.rewardCache.isEmpty() && UnionAdCacheManager.fullScreenCache.isEmpty()
                && UnionAdCacheManager.highPriceRewardCache.isEmpty() && UnionAdCacheManager.retryCount.isEmpty());
    }
}
