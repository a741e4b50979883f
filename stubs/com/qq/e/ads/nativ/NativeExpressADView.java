/* Stand-in for the gdt (qq) ad SDK's express (feed) view: a plain replacement, not the SDK. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.pi.LADI;

public class NativeExpressADView implements LADI {

    public final String posId;
    public boolean valid = true;
    public boolean destroyed;

    public NativeExpressADView(String posId) {
        this.posId = posId;
    }

    @Override
    public boolean isValid() {
        return valid && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
