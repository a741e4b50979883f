package utils;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** size scaled by the user's font scale (1 when unset). */
    public static float scaleTextSize(Context context, int size) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return size * (fontScale > 0 ? fontScale : 1f);
    }
}
