package app.ad.fullscreen;

import com.lannevel.union.sdk.UnionAdSlot;

import java.util.UUID;

/**
 * The info of one loaded ad ("AdInfo"): what it was loaded for, for reporting, reward checks and
 * expiry.
 */
public class AdWaterfallCallback {

    public String id;
    public long slotId;
    public String unitId;
    /** The network the ad came from. */
    public String source;
    /** The network named in show reports of feed ads. */
    public String sourceName;
    public String cpm;
    public String wfSort;
    /** "1" when the ad is closed by the config. */
    public String closeFlag;
    public boolean isApp;
    public String pkgName;
    /** Lifetime in ms; 0 keeps the wrapper's default. */
    public long timeout;
    /** Age in whole seconds when shown. */
    public String cacheTime;
    public boolean bidding;

    /**
     * The info of an ad that source filled for the slot's current unit.
     */
    public static AdWaterfallCallback of(UnionAdSlot slot, String source) {
        AdWaterfallCallback info = new AdWaterfallCallback();
        info.id = UUID.randomUUID().toString();
        info.slotId = slot.getSlotId();
        info.unitId = slot.getUnitId();
        info.source = source;
        info.cpm = slot.getCpm() == null ? "0" : slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.timeout = slot.getValid_time();
        info.bidding = slot.isBidding();
        return info;
    }
}
