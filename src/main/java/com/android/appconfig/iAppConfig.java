/*
 * Every getter takes no argument. The string getters return names, keys, ids and URLs, and the
 * slot getters return int ids; BaseAppConfig leaves those at 0 when a subclass sets none.
 */
package com.android.appconfig;

/**
 * Per-app values: names, keys, urls and ad slot ids.
 */
public interface iAppConfig {

    String getAppName();

    String getSlsProject();

    String getZFBAppid();

    String getUrlPrivacy();

    String getUrlDeal();

    String getUrlTestDeal();

    String getWXID();

    String getSSPSKEY();

    /**
     * Implementations must override this exact lowercase-p name.
     */
    String getpackageName();

    String getSlsLogStoreName();

    String getBaseUrl();

    String getBuglyAppID();

    int getSplashSlotId();

    int getBannerSlotId();

    int getImgSlotId();

    int getRewardSlotId();

    int getInsertSlotId();

    int getFullScreenSlotId();

    int getHotSplashSlotId();

    int getAnswerSlotId();

    int getForceAnswerSlotId();

    String getHuoShanSDKLicenseStr();

    String getHuoShanSafeSDK();

    String getTalkingDataKey();

    String getSMKEY();

    String getGDT();

    String getTTKEY();

    String getKSKEY();

    String getMQAppKey();

    String getMQGroupId();
}
