/* Stand-in for the gdt (qq) ad SDK's express (feed) view: a plain replacement, not the SDK. */
package com.qq.e.ads.nativ;

import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.ADEventListener;
import com.qq.e.comm.pi.LADI;

/**
 * Keeps the listener set on it; the caller (as the user) clicks and closes the ad.
 */
public class NativeExpressADView implements LADI {

    public final String posId;
    public boolean valid = true;
    public boolean destroyed;
    public ADEventListener listener;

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

    public void setADListener(ADEventListener listener) {
        this.listener = listener;
    }

    /** Puts the ad's view (a plain placeholder) in container and reports the exposure. */
    public void render(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("gdt feed ad");
        view.setBackgroundColor(0xFFB8DCFF);
        container.addView(view);
        listener.onADExposure();
    }

    public void click() {
        listener.onADClicked();
    }

    public void close() {
        listener.onADClosed();
    }
}
