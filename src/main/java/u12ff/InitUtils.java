package u12ff;

import android.content.Context;

public class InitUtils {

    private static Context appContext;

    /** Keeps the application context for SpUtils; debug is not used in this build. */
    public static void init(Context context, boolean debug) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given to init; null before it. */
    static Context getContext() {
        return appContext;
    }
}
