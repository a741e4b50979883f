/*
 * Each query reads the volatile adSetting once through data(), and slot queries then find their
 * slot by a linear scan in getAs. A null setting, data, list or field gives the neutral answer:
 * null, 0 or false.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

/**
 * Answers slot settings from the loaded AdSetting. An unknown slot has no lists, type 0, no retry
 * and no units.
 */
public final class AdxManager {

    private volatile AdSetting adSetting;

    public void setAdSetting(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    private AdSetting.Data data() {
        // Copying to a local means a concurrent setAdSetting cannot swap the setting between the
        // null check and the read.
        AdSetting setting = adSetting;
        return setting == null ? null : setting.data;
    }

    public AdSetting.Data.As getAs(long slotId) {
        AdSetting.Data data = data();
        if (data == null || data.as == null) {
            return null;
        }
        for (AdSetting.Data.As as : data.as) {
            // The first entry with a matching id wins, so a duplicate slot id later in the list is
            // never returned.
            if (as.id == slotId) {
                return as;
            }
        }
        return null;
    }

    public List<AdSetting.Data.As.Wf.So> getWfList(long slotId) {
        AdSetting.Data.As as = getAs(slotId);
        // The list is returned as held, so an empty waterfall comes back empty rather than null.
        return as == null || as.wf == null ? null : as.wf.so;
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoList(long slotId) {
        AdSetting.Data.As as = getAs(slotId);
        return as == null || as.wf == null ? null : as.wf.bso;
    }

    public long getBiddingSlotId() {
        AdSetting.Data data = data();
        // Returns 0 when no config is loaded.
        return data == null ? 0 : data.bidding_slot;
    }

    public int getWfSlotType(long slotId) {
        AdSetting.Data.As as = getAs(slotId);
        return as == null ? 0 : as.st;
    }

    public int getRetryCount(long slotId) {
        AdSetting.Data.As as = getAs(slotId);
        return as == null ? 0 : as.rty;
    }

    public String getAdUnitId(long slotId, String net) {
        AdSetting.Data.As as = getAs(slotId);
        // net is the key into the units map; a network with no entry yields null.
        return as == null || as.units == null ? null : as.units.get(net);
    }

    public boolean isVivoEnable() {
        AdSetting.Data data = data();
        return data != null && data.vivo;
    }

    public boolean isClose() {
        AdSetting.Data data = data();
        return data != null && data.close;
    }
}
