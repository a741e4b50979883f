/*
 * Reads and writes the private "sp_utils" preferences file through the context that InitUtils
 * keeps; each call looks the file up again.
 */
package u12ff;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences, on the context given to InitUtils.init.
 */
public class SpUtils {

    private static final String FILE_NAME = "sp_utils";

    private static SharedPreferences prefs() {
        Context context = InitUtils.getContext();
        if (context == null) {
            // Any get or put before InitUtils.init fails here with an IllegalStateException
            // instead of returning the default.
            throw new IllegalStateException("InitUtils.init not called");
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
