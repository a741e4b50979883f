/*
 * Carries one ad request's parameters as a mutable object: the Builder sets the slot id, type and
 * count, and setters fill in the waterfall or bidding entry afterwards. clone makes a shallow
 * copy, and because every field is a primitive or a String, the copy shares no mutable state with
 * the original.
 */
package com.lannevel.union.sdk;

/**
 * What one ad request asks for: the slot, and the waterfall or bidding entry being loaded.
 */
public class UnionAdSlot implements Cloneable {

    private long slotId;
    private int slotType;
    /**
     * One ad per request unless the Builder or setAdCount changes it.
     */
    private int adCount = 1;
    private String appId;
    private String unitId;
    private String cpm;
    /**
     * The waterfall position is held as a string here, while AdTypeInfo holds it as an int.
     */
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private int rty_cn;
    private boolean bidding;
    private boolean biddingSlot;
    private boolean high;
    private boolean otherAD;

    /**
     * super.clone cannot throw here because the class implements Cloneable, although the signature
     * still declares the exception.
     */
    @Override
    public UnionAdSlot clone() throws CloneNotSupportedException {
        return (UnionAdSlot) super.clone();
    }

    public long getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    /**
     * This setter and the Builder's setAdCount write the same field, so whichever runs later wins.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public int getRty_cn() {
        return rty_cn;
    }

    public void setRty_cn(int rty_cn) {
        this.rty_cn = rty_cn;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public void setBiddingSlot(boolean biddingSlot) {
        this.biddingSlot = biddingSlot;
    }

    public boolean isHigh() {
        return high;
    }

    public void setHigh(boolean high) {
        this.high = high;
    }

    /** No request of this app is an "06" request, so this stays false. */
    public boolean isOtherAD() {
        return otherAD;
    }

    /**
     * The Builder writes the private fields of the single slot it owns, and build returns that
     * same instance. Calling build twice, or setting values after build, therefore changes a slot
     * that was already returned.
     */
    public static class Builder {
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setSlotType(int slotType) {
            slot.slotType = slotType;
            return this;
        }

        public UnionAdSlot build() {
            return slot;
        }
    }
}
