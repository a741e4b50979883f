package com.lannevel.union.sdk.hz;

/**
 * Keeps the package of the app ad last shown.
 */
public final class Ak {

    public static volatile String a;

    public static void c(String pkgName) {
        if (pkgName != null && pkgName.length() > 0) {
            a = pkgName;
        }
    }
}
