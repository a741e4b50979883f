// Stand-in for Tencent MMKV (com.tencent:mmkv). The served AAR's native libmmkv.so is linked
// against Android's libraries and cannot load on a desktop JVM; this keeps only initialize().
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private static String rootDir;

    /** Creates the root dir (files/mmkv) and returns its path, like the real initialize. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
