// Stand-in for the OAID SDK's com.g.is.AConfig (not served): a small working replacement whose
// device id is the device's ANDROID_ID.
package com.g.is;

import android.content.Context;
import android.provider.Settings;

public class AConfig {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    /** Settings.Secure.ANDROID_ID; throws IllegalStateException before setContext. */
    public static String getDeviceID() {
        if (sContext == null) {
            throw new IllegalStateException("AConfig.setContext not called");
        }
        return Settings.Secure.getString(sContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
