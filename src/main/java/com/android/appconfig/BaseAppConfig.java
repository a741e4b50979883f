/*
 * Backs every iAppConfig getter with a protected field, so each getter just returns its field and
 * a subclass changes a value by assigning the field in its constructor. Strings start as
 * placeholder text and slot ids as 0. smKey starts from AppConfigManager.SMKEY instead.
 * packageName is the only final field and is fixed by the constructor.
 */
package com.android.appconfig;

/**
 * iAppConfig answered from fields. Only the package name is known for every app; the other
 * values start as placeholders and a subclass sets the ones it knows in its constructor.
 */
public abstract class BaseAppConfig implements iAppConfig {

    /**
     * Final and set only by the constructor, so a subclass cannot change it afterwards.
     */
    protected final String packageName;
    /**
     * A subclass that leaves a field alone hands its placeholder to every caller; for example,
     * getAppName returns "YOUR_APP_NAME".
     */
    protected String appName = "YOUR_APP_NAME";
    protected String baseUrl = "YOUR_BASE_URL";
    protected String slsProject = "YOUR_SLS_PROJECT";
    protected String slsLogStoreName = "YOUR_SLS_LOGSTORE";
    protected String zfbAppId = "YOUR_ZFB_APP_ID";
    protected String urlPrivacy = "YOUR_PRIVACY_URL";
    protected String urlDeal = "YOUR_DEAL_URL";
    protected String urlTestDeal = "YOUR_TEST_DEAL_URL";
    protected String wxId = "YOUR_WX_APP_ID";
    protected String sspKey = "YOUR_SSP_KEY";
    protected String buglyAppId = "YOUR_BUGLY_APP_ID";
    protected String huoShanLicense = "YOUR_HUOSHAN_LICENSE";
    protected String huoShanSafeSdk = "YOUR_HUOSHAN_SAFE_SDK";
    protected String talkingDataKey = "YOUR_TALKINGDATA_KEY";
    /**
     * Shared by every app config unless a subclass assigns its own key.
     */
    protected String smKey = AppConfigManager.SMKEY;
    protected String gdtId = "YOUR_GDT_APP_ID";
    protected String ttKey = "YOUR_TT_APP_ID";
    protected String ksKey = "YOUR_KS_APP_ID";
    protected String mqAppKey = "YOUR_MQ_APP_KEY";
    protected String mqGroupId = "YOUR_MQ_GROUP_ID";

    // Ad slot ids; 0 = no slot configured
    protected int splashSlotId;
    /**
     * Like splashSlotId, each of these stays at Java's default 0 unless the subclass constructor
     * assigns it.
     */
    protected int bannerSlotId;
    protected int imgSlotId;
    protected int rewardSlotId;
    protected int insertSlotId;
    protected int fullScreenSlotId;
    protected int hotSplashSlotId;
    protected int answerSlotId;
    protected int forceAnswerSlotId;

    /**
     * Protected, so a config exists only through a subclass that names its package.
     */
    protected BaseAppConfig(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getSlsProject() {
        return slsProject;
    }

    @Override
    public String getZFBAppid() {
        return zfbAppId;
    }

    @Override
    public String getUrlPrivacy() {
        return urlPrivacy;
    }

    @Override
    public String getUrlDeal() {
        return urlDeal;
    }

    @Override
    public String getUrlTestDeal() {
        return urlTestDeal;
    }

    @Override
    public String getWXID() {
        return wxId;
    }

    @Override
    public String getSSPSKEY() {
        return sspKey;
    }

    /**
     * The lowercase p follows the interface, so an override must use this exact name.
     */
    @Override
    public String getpackageName() {
        return packageName;
    }

    @Override
    public String getSlsLogStoreName() {
        return slsLogStoreName;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getBuglyAppID() {
        return buglyAppId;
    }

    /**
     * FcppAppImp sets 1001 here; a subclass that never assigns the field returns 0.
     */
    @Override
    public int getSplashSlotId() {
        return splashSlotId;
    }

    @Override
    public int getBannerSlotId() {
        return bannerSlotId;
    }

    @Override
    public int getImgSlotId() {
        return imgSlotId;
    }

    @Override
    public int getRewardSlotId() {
        return rewardSlotId;
    }

    /**
     * Returns whatever the subclass constructor assigned, for example 1003 in FcppAppImp, or 0.
     */
    @Override
    public int getInsertSlotId() {
        return insertSlotId;
    }

    @Override
    public int getFullScreenSlotId() {
        return fullScreenSlotId;
    }

    @Override
    public int getHotSplashSlotId() {
        return hotSplashSlotId;
    }

    @Override
    public int getAnswerSlotId() {
        return answerSlotId;
    }

    @Override
    public int getForceAnswerSlotId() {
        return forceAnswerSlotId;
    }

    /**
     * Like the other strings, this is placeholder text until a subclass assigns a value.
     */
    @Override
    public String getHuoShanSDKLicenseStr() {
        return huoShanLicense;
    }

    @Override
    public String getHuoShanSafeSDK() {
        return huoShanSafeSdk;
    }

    @Override
    public String getTalkingDataKey() {
        return talkingDataKey;
    }

    @Override
    public String getSMKEY() {
        return smKey;
    }

    @Override
    public String getGDT() {
        return gdtId;
    }

    @Override
    public String getTTKEY() {
        return ttKey;
    }

    @Override
    public String getKSKEY() {
        return ksKey;
    }

    @Override
    public String getMQAppKey() {
        return mqAppKey;
    }

    @Override
    public String getMQGroupId() {
        return mqGroupId;
    }
}
