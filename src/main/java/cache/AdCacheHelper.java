/*
 * Turns ad events into named events for MultiProcessBoxTracker.onEvent. Most methods go through
 * report, which fills a fresh param map from the ad info and adds at most one extra key.
 * recordError and release build their own maps from the error or the slot, and prepare only sets
 * up a slot before it is loaded.
 */
package cache;

import com.android.utils.MultiProcessBoxTracker;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.HashMap;

import app.ad.fullscreen.AdWaterfallCallback;

/**
 * Reports each ad event, with the ad's info when there is one, and readies slots for a load.
 */
public final class AdCacheHelper {

    public static void onShow(AdWaterfallCallback info) {
        report("ad_show", info, null, null);
    }

    public static void onClick(AdWaterfallCallback info) {
        report("ad_click", info, null, null);
    }

    public static void onShowFail(AdWaterfallCallback info, String source) {
        report("ad_show_fail", info, "source", source);
    }

    public static void onSkip(AdWaterfallCallback info) {
        report("ad_skip", info, null, null);
    }

    public static void onVideoComplete(AdWaterfallCallback info) {
        report("ad_video_complete", info, null, null);
    }

    public static void onDownloadStart(AdWaterfallCallback info) {
        report("ad_download_start", info, null, null);
    }

    public static void onDownloadFinish(AdWaterfallCallback info) {
        report("ad_download_finish", info, null, null);
    }

    public static void recordClose(AdWaterfallCallback info) {
        report("ad_close", info, null, null);
    }

    public static void recordReward(AdWaterfallCallback info) {
        report("ad_reward", info, null, null);
    }

    /**
     * The duration goes in as its decimal text, so 1500 ms is reported as "1500" under "duration".
     */
    public static void recordShowDuration(AdWaterfallCallback info, long ms) {
        report("ad_show_duration", info, "duration", String.valueOf(ms));
    }

    /**
     * Takes raw error fields rather than an ad info, so it can report a failure before any ad
     * exists.
     */
    public static void recordError(long slotId, String source, int code, String detail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("slotId", String.valueOf(slotId));
        params.put("source", source);
        params.put("code", String.valueOf(code));
        params.put("detail", detail);
        MultiProcessBoxTracker.onEvent("ad_error", params);
    }

    /** Reports the end of a slot's cache load. */
    public static void release(UnionAdSlot slot) {
        HashMap<String, String> params = new HashMap<>();
        params.put("slotId", String.valueOf(slot.getSlotId()));
        // The slot's rty_cn value is reported as text beside its slot id.
        params.put("rty_cn", String.valueOf(slot.getRty_cn()));
        MultiProcessBoxTracker.onEvent("ad_load_end", params);
    }

    /** Readies the slot for a load from network adType: that network's app id, one ad. */
    public static void prepare(UnionAdSlot slot, String adType) {
        // The app id comes from AdUnionTool for the network named by adType, so the same slot can
        // be pointed at a different network before each load.
        slot.setAppId(AdUnionTool.getAdTool().getAppId(adType));
        slot.setAdCount(1);
    }

    private static void report(String event, AdWaterfallCallback info, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        // A null info still sends the event, with no ad fields and at most the extra key.
        if (info != null) {
            params.put("slotId", String.valueOf(info.slotId));
            // The source name wins when it is set; otherwise the raw source is reported.
            params.put("source", info.sourceName != null ? info.sourceName : info.source);
            params.put("unitId", info.unitId);
            params.put("cpm", info.cpm);
        }
        // Only the show-fail and duration events pass a key here; the others send the ad fields
        // alone.
        if (key != null) {
            params.put(key, value);
        }
        MultiProcessBoxTracker.onEvent(event, params);
    }
}
