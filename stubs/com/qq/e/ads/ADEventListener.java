/* Stand-in for the gdt (qq) ad SDK's ad listener: a plain replacement, not the SDK. */
package com.qq.e.ads;

/**
 * The listener a gdt ad takes: its exposure, clicks and close.
 */
public interface ADEventListener {
    void onADExposure();

    void onADClicked();

    void onADClosed();
}
