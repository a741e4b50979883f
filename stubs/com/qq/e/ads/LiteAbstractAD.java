/* Stand-in for the gdt (qq) ad SDK's base ad: a plain replacement, not the SDK. */
package com.qq.e.ads;

public abstract class LiteAbstractAD {

    public final String posId;
    public boolean valid = true;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public boolean isValid() {
        return valid;
    }
}
