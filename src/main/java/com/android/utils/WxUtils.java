/*
 * Each instance creates an IWXAPI for AppConfigManager's WeChat app id and registers that id at
 * once, so getApi returns an already registered API.
 */
package com.android.utils;

import android.content.Context;

import com.android.appconfig.AppConfigManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat API for the config's WeChat app id.
 */
public class WxUtils {

    private final IWXAPI api;

    public WxUtils(Context context) {
        String appId = AppConfigManager.getInstance().getWXID();
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }
}
