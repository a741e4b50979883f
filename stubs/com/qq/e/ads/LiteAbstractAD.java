/* Stand-in for the gdt (qq) ad SDK's base ad: a plain replacement, not the SDK. */
package com.qq.e.ads;

/**
 * Keeps the listener set on it; the caller (as the user) clicks and closes the ad.
 */
public abstract class LiteAbstractAD {

    public final String posId;
    public boolean valid = true;
    public ADEventListener listener;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setADListener(ADEventListener listener) {
        this.listener = listener;
    }

    public void click() {
        listener.onADClicked();
    }

    public void close() {
        listener.onADClosed();
    }
}
