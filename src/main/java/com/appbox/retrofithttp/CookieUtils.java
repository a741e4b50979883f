package com.appbox.retrofithttp;

import java.net.CookieHandler;
import java.net.CookieManager;

public class CookieUtils {

    /** Installs an in-memory cookie store as the default CookieHandler. */
    public static void init() {
        CookieHandler.setDefault(new CookieManager());
    }
}
