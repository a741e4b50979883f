package com.lannevel.adx.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Entry of the adx SDK: loads the ad config that ships in assets and answers from it.
 */
public final class AdTool {

    public static final String SETTING_FILE = "ad_setting.json";

    private static final AdTool adTool = new AdTool();

    private final AdxManager adxManager = new AdxManager();

    public static AdTool getAdTool() {
        return adTool;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    /**
     * Reads the ad config from assets. A missing or broken file leaves the config empty, so every
     * slot answers with no waterfall.
     */
    public void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(SETTING_FILE), StandardCharsets.UTF_8)) {
            adxManager.setAdSetting(new Gson().fromJson(reader, AdSetting.class));
        } catch (Exception e) {
            BLogger.e("UAD_LOG", "ad setting error:" + e.getMessage());
        }
    }
}
