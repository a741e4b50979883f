/*
 * Copies one waterfall entry into immutable public fields when it is built, so later reads never
 * touch the config object again; each getter returns its field unchanged.
 */
package com.lannevel.adx.sdk.entity;

/**
 * A typed view of one waterfall entry: source = id, unitId = si, wf_sort = pos, valid_time = vt.
 */
public class AdTypeInfo {

    public final String source;
    public final String unitId;
    public final String cpm;
    public final int wf_sort;
    public final long valid_time;
    public final int st;
    public final String videoAdType;

    /**
     * Every value is read once from so; cpm stays a string, and videoAdType is read from the
     * entry's vat field directly rather than through a getter.
     */
    public AdTypeInfo(AdSetting.Data.As.Wf.So so) {
        source = so.getId();
        unitId = so.getSi();
        cpm = so.getCpm();
        wf_sort = so.getPos();
        valid_time = so.getVt();
        st = so.getSt();
        videoAdType = so.vat;
    }

    public String getSource() {
        return source;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getCpm() {
        return cpm;
    }

    public int getWf_sort() {
        return wf_sort;
    }

    public long getValid_time() {
        return valid_time;
    }

    public int getSt() {
        return st;
    }

    public String getVideoAdType() {
        return videoAdType;
    }
}
