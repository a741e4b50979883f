// Stand-in for the OAID SDK's com.g.is.AConfig (not served): a small working replacement whose
// device id is the device's ANDROID_ID.
package com.g.is;

import android.content.Context;
import android.provider.Settings;

import org.litepal.LitePalApplication;

public class AConfig {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    /** Settings.Secure.ANDROID_ID, read with the given context, else the application's. */
    public static String getDeviceID() {
        Context context = sContext != null ? sContext : LitePalApplication.getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
