package com.android.appconfig;

/**
 * This app's config (package_name_fcpp). Slot ids match the ad config shipped in assets.
 */
public class FcppAppImp extends BaseAppConfig {

    public FcppAppImp() {
        super(AppConfigManager.package_name_fcpp);
        appName = "pipei";
        // The app's server runs on this machine
        baseUrl = "http://127.0.0.1:8080/";
        splashSlotId = 1001;
        rewardSlotId = 1002;
        insertSlotId = 1003;
        fullScreenSlotId = 1004;
        hotSplashSlotId = 1005;
        bannerSlotId = 1006;
        imgSlotId = 1007;
        answerSlotId = 1008;
        forceAnswerSlotId = 1009;
    }
}
