/* Stand-in for the gdt (qq) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.qq.e.ads.splash;

import com.qq.e.ads.LiteAbstractAD;

public class SplashAD extends LiteAbstractAD {

    public SplashAD(String posId) {
        super(posId);
    }
}
