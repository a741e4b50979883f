package com.lannevel.union.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the union ad SDK: holds the context and each network's app id.
 */
public final class AdUnionTool {

    private static final AdUnionTool adTool = new AdUnionTool();

    private static Context context;

    private final Map<String, String> appIds = new HashMap<>();

    public static void preInit(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /** Sets the app id of each network, keyed by network id (tt, ks, gdt, ssp, smb, noah). */
    public synchronized void init(Map<String, String> networkAppIds) {
        appIds.putAll(networkAppIds);
    }

    public synchronized String getAppId(String net) {
        return appIds.get(net);
    }
}
