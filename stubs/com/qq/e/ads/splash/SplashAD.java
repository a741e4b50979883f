/* Stand-in for the gdt (qq) ad SDK's splash ad: a plain replacement, not the SDK. */
package com.qq.e.ads.splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;

public class SplashAD extends LiteAbstractAD {

    public SplashAD(String posId) {
        super(posId);
    }

    /** Puts the ad's view (a plain placeholder) in container and reports the exposure. */
    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("gdt splash ad");
        view.setBackgroundColor(0xFFB8DCFF);
        container.addView(view);
        listener.onADExposure();
    }
}
