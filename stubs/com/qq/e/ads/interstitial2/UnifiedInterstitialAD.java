/* Stand-in for the gdt (qq) ad SDK's interstitial: a plain replacement, not the SDK. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;

public class UnifiedInterstitialAD extends LiteAbstractAD {

    public boolean shown;

    public UnifiedInterstitialAD(String posId) {
        super(posId);
    }

    public void show(Activity activity) {
        shown = true;
        listener.onADExposure();
    }
}
