/*
 * Tests the waterfall retry limit and the high-price request, reusing WaterfallCacheTest's
 * builders and counters. Retries are driven through notifyResult and the static retryRunning and
 * retryCount maps. The high-price path is checked through WfLevelCalculator.findLevel and the
 * high-price reward cache.
 */
package ad.cache.union;

import static ad.cache.union.WaterfallCacheTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The waterfall retry and the high-price request. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {

    @Before
    public void setUp() {
        AdTestSupport.clearCaches();
    }

    @Test
    public void failedWaterfallIsRetriedUpToRtyNeverWhileOneRuns() throws Exception {
        config(slot(7101, 2, 0, so("xx", "u1", 1, 50, 0, "rv")));
        // While a retry is marked running for the slot, a failure report must not start another
        // retry or create a count.
        UnionAdCacheManager.retryRunning.put(7101L, true);
        UnionAdCacheManager.notifyResult(M, 7101, "-1");
        AdTestSupport.settle(200);
        assertFalse("blocked while running", UnionAdCacheManager.retryCount.containsKey(7101L));

        UnionAdCacheManager.retryRunning.clear();
        UnionAdCacheManager.loadWaterfall(7101);
        // The wait ends once two ad_load_end events are tracked for the slot and its running flag
        // has been reset to false.
        assertTrue(AdTestSupport.await(() -> events("ad_load_end", 7101) == 2
                && !UnionAdCacheManager.retryRunning.get(7101L), 3000));
        AdTestSupport.settle(300);
        // The count stops at the slot's rty of 2; the limit log appears once, and no further
        // ad_load_end event follows.
        assertEquals(2, (int) UnionAdCacheManager.retryCount.get(7101L));
        assertEquals(2, events("ad_load_end", 7101));
        assertEquals(1, logs("重试请求次数超过2"));
    }

    @Test
    public void retryLoadCachesAndReportsItsResults() throws Exception {
        config(slot(7103, 3, 0, so("tt", "u1", 1, 80, 0, "rv"), so("ks", "u2", 2, 60, 0, "fs")));
        // A single failure report starts one retry, which loads both entries and logs a result for
        // each wfSort.
        UnionAdCacheManager.notifyResult(M, 7103, "-1");
        assertTrue(AdTestSupport.await(() -> logs("7103 重试结果 wfSort=1") + logs("7103 重试结果 wfSort=2") == 2, 3000));
        assertEquals(1, (int) UnionAdCacheManager.retryCount.get(7103L));
        // The running flag is reset to false after the retry, so a later failure can retry again.
        assertFalse(UnionAdCacheManager.retryRunning.get(7103L));
        assertEquals(asList("u1"), units(UnionAdCacheManager.rewardCache, 7103));
        assertEquals(asList("u2"), units(UnionAdCacheManager.fullScreenCache, 7103));
        assertEquals(0, logs("异常"));
    }

    @Test
    public void highPriceLoadsTopTiersAndRetriesOnce() throws Exception {
        config(slot(7104, 0, 1200000, so("xx", "u0", 1, 80, 1800000, "rv"), so("tt", "u1", 2, 50, 1800000, "rv"),
                so("ks", "u2", 3, 40, 1800000, "rv"), so("gdt", "u3", 4, 30, 900000, "fs")));
        List<com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So> wf = WaterfallListUtils.getWfList(7104);
        // Per these asserts, 1200000 gives level 2 and 900000 gives level 3. A time above every
        // entry's vt, such as 1800001, gives -1.
        assertEquals(2, WfLevelCalculator.findLevel(1200000, wf));
        assertEquals(3, WfLevelCalculator.findLevel(900000, wf));
        assertEquals(-1, WfLevelCalculator.findLevel(1800001, wf));

        UnionAdCacheManager.loadHighPrice(7104);
        assertTrue(AdTestSupport.await(() -> size(UnionAdCacheManager.highPriceRewardCache, 7104) == 4, 3000));
        AdTestSupport.settle(300);
        // u0 fails; u1 and u2 (below the top cpm) once by the task and once by its one retry; u3 is below the level
        assertEquals(asList("u1", "u1", "u2", "u2"), units(UnionAdCacheManager.highPriceRewardCache, 7104));
        assertFalse(UnionAdCacheManager.fullScreenCache.containsKey(7104L));
        // Exactly one retry of the high-price request is logged for the slot.
        assertEquals(1, logs("高价 isRetry=true slotId=7104"));
        assertEquals("only the first task reports", 2, events("ad_cache_result", 7104));
        assertEquals(0, logs("异常"));
    }

    @Test
    public void highPriceWhoseFullScreenTierFailsReportsZeroAndRetriesOnce() throws Exception {
        config(slot(7105, 0, 1200000, so("xx", "u0", 1, 80, 1800000, "fs")));
        UnionAdCacheManager.loadHighPrice(7105);
        assertTrue(AdTestSupport.await(() -> logs("高价 isRetry=true slotId=7105") == 1, 3000));
        AdTestSupport.settle(300);
        assertEquals(1, logs("高价 isRetry=true slotId=7105"));
        // When the only entry is full-screen and fails, the one cache-result event still reports
        // cpm "0".
        assertEquals("0", AdTestSupport.event("ad_cache_result").get("cpm"));
        assertEquals(1, events("ad_cache_result", 7105));
    }
}
