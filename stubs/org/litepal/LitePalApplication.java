// Stand-in for LitePal's LitePalApplication (LitePal is not served on Maven Central): a small
// working replacement that keeps the application as the static context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The last created application; null before one exists. */
    public static Context getContext() {
        return sContext;
    }
}
