/*
 * Singleton that hands out app settings such as ad slot IDs, SDK keys, URLs and the Bugly app ID.
 * The constructor offers a config object for each listed package name, but addConfig keeps only
 * the one for package_name_fcpp. So the static apps map holds at most that single entry, and every
 * getter forwards to it. getInstance builds the manager lazily with double-checked locking and
 * throws if the map is still empty afterwards.
 */
package com.android.appconfig;

import java.util.HashMap;

public class AppConfigManager implements iAppConfig {

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile AppConfigManager appConfigManager;
    /**
     * Static and shared by every instance; building another AppConfigManager puts to the same key
     * again and replaces the stored object.
     */
    public static HashMap<String, iAppConfig> apps = new HashMap<>();

    public static final String package_name_rzjz = "com.rzjz.grill";
    public static final String package_name_xyfdc = "com.kcrg.xyfdc";
    public static final String package_name_fklft = "com.bjzjy.fklft";
    public static final String package_name_qmxfk = "com.hklqm.blocktogether";
    public static final String package_name_mhqq = "com.mqjkl.colball";
    public static final String package_name_zlge = "com.cxk.ctrap";
    public static final String package_name_wyjls = "com.sjoi.jika";
    public static final String package_name_ghgs = "com.ceebh.gjhdwh";
    public static final String package_name_cpwzq = "com.selrodor.xyzc";
    public static final String package_name_clothesshop = "com.clothesshop.outlets";
    public static final String package_name_jswzq = "com.rope.numone";
    public static final String package_name_fruitbowl = "com.fruitplateddd.synthetic";
    public static final String package_name_zcxxx = "com.zdyg.zcbtl";
    public static final String package_name_kxlxt = "com.fnopy.kdxblx";
    public static final String package_name_tqbnt = "com.cannotstop.pinballgame";
    public static final String package_name_lszj = "com.halksdj.master";
    public static final String package_name_wanls = "com.turnscrew.wanls";
    public static final String package_name_fanpaiyx = "com.rzfpyx.dominox";
    public static final String package_name_pintudd = "com.pintuddjigsaw.photoeditor";
    /**
     * The key used both by addConfig's filter and by every getter lookup.
     */
    public static final String package_name_fcpp = "com.feichangpp.pipei";

    public static final String SMKEY = "YOUR_SM_PUBLIC_KEY";

    /**
     * Offers one candidate per package name; addConfig's filter decides which one is kept.
     */
    public AppConfigManager() {
        addConfig(package_name_rzjz, new GrillAppImp());
        addConfig(package_name_xyfdc, new FishAppImp());
        addConfig(package_name_fklft, new TetrisGemAppImp());
        addConfig(package_name_qmxfk, new TetrisGem2AppImp());
        addConfig(package_name_mhqq, new ZumaAppImp());
        addConfig(package_name_zlge, new ZlgeAppImp());
        addConfig(package_name_wyjls, new WyjlsAppImp());
        addConfig(package_name_ghgs, new GhgsAppImp());
        addConfig(package_name_cpwzq, new CpwzqAppImp());
        addConfig(package_name_clothesshop, new ClothesshopAppImp());
        addConfig(package_name_fruitbowl, new FruitBowlImp());
        addConfig(package_name_jswzq, new JswzqAppImp());
        addConfig(package_name_zcxxx, new ZcxxxAppImp());
        addConfig(package_name_kxlxt, new KxlxtAppImp());
        addConfig(package_name_tqbnt, new Merge2048Imp());
        addConfig(package_name_lszj, new LszjAppImp());
        addConfig(package_name_wanls, new WanlsAppImp());
        addConfig(package_name_fanpaiyx, new FanpaiyxAppImp());
        addConfig(package_name_pintudd, new PintuddAppImp());
        addConfig(package_name_fcpp, new FcppAppImp());

    }

    /**
     * Stores the pair only when packageName equals package_name_fcpp; any other name is ignored,
     * and a repeat call with that name replaces the earlier value.
     */
    public static void addConfig(String packageName, iAppConfig iAppConfig) {
        if (package_name_fcpp.equals(packageName)) {
            apps.put(packageName, iAppConfig);
        }
    }


    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads from both constructing it. An empty map after construction
     * throws a RuntimeException naming the missing package.
     */
    public static AppConfigManager getInstance() {
        if (appConfigManager == null) {
            synchronized (AppConfigManager.class) {
                if (appConfigManager == null) {
                    appConfigManager = new AppConfigManager();

                    if (apps.size() == 0) {
                        throw new RuntimeException("找不到" + package_name_fcpp + "对应的配置");
                    }
                }
            }
        }
        return appConfigManager;
    }

    @Override
    public String getAppName() {
        // Each getter reads the same single entry. getInstance's size check is what ensures the
        // entry exists, because the only key addConfig can add is package_name_fcpp.
        return apps.get(package_name_fcpp).getAppName();
    }

    @Override
    public String getSlsProject() {
        return apps.get(package_name_fcpp).getSlsProject();
    }

    @Override
    public String getZFBAppid() {
        return apps.get(package_name_fcpp).getZFBAppid();
    }

    @Override
    public String getUrlPrivacy() {
        return apps.get(package_name_fcpp).getUrlPrivacy();
    }

    @Override
    public String getUrlDeal() {
        return apps.get(package_name_fcpp).getUrlDeal();
    }

    @Override
    public String getUrlTestDeal() {
        return apps.get(package_name_fcpp).getUrlTestDeal();
    }

    @Override
    public String getWXID() {
        return apps.get(package_name_fcpp).getWXID();
    }

    @Override
    public String getSSPSKEY() {
        return apps.get(package_name_fcpp).getSSPSKEY();
    }

    @Override
    public String getpackageName() {
        return apps.get(package_name_fcpp).getpackageName();
    }

    @Override
    public String getSlsLogStoreName() {
        return apps.get(package_name_fcpp).getSlsLogStoreName();
    }

    @Override
    public String getBaseUrl() {
        return apps.get(package_name_fcpp).getBaseUrl();
    }

    @Override
    public String getBuglyAppID() {
        return apps.get(package_name_fcpp).getBuglyAppID();
    }

    @Override
    public int getSplashSlotId() {
        // The int slot-ID getters below forward the same way and return whatever the stored config
        // gives for each ad type.
        return apps.get(package_name_fcpp).getSplashSlotId();
    }

    @Override
    public int getBannerSlotId() {
        return apps.get(package_name_fcpp).getBannerSlotId();
    }

    @Override
    public int getImgSlotId() {
        return apps.get(package_name_fcpp).getImgSlotId();
    }

    @Override
    public int getRewardSlotId() {
        return apps.get(package_name_fcpp).getRewardSlotId();
    }

    @Override
    public int getInsertSlotId() {
        return apps.get(package_name_fcpp).getInsertSlotId();
    }

    @Override
    public int getFullScreenSlotId() {
        return apps.get(package_name_fcpp).getFullScreenSlotId();
    }

    @Override
    public int getHotSplashSlotId() {
        return apps.get(package_name_fcpp).getHotSplashSlotId();
    }

    @Override
    public int getAnswerSlotId() {
        return apps.get(package_name_fcpp).getAnswerSlotId();
    }

    @Override
    public int getForceAnswerSlotId() {
        return apps.get(package_name_fcpp).getForceAnswerSlotId();
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return apps.get(package_name_fcpp).getHuoShanSDKLicenseStr();
    }

    @Override
    public String getHuoShanSafeSDK() {
        return apps.get(package_name_fcpp).getHuoShanSafeSDK();
    }

    @Override
    public String getTalkingDataKey() {
        return apps.get(package_name_fcpp).getTalkingDataKey();
    }

    @Override
    public String getSMKEY() {
        return apps.get(package_name_fcpp).getSMKEY();
    }

    @Override
    public String getGDT() {
        return apps.get(package_name_fcpp).getGDT();
    }

    @Override
    public String getTTKEY() {
        return apps.get(package_name_fcpp).getTTKEY();
    }

    @Override
    public String getKSKEY() {
        return apps.get(package_name_fcpp).getKSKEY();
    }

    @Override
    public String getMQAppKey() {
        return apps.get(package_name_fcpp).getMQAppKey();
    }

    @Override
    public String getMQGroupId() {
        return apps.get(package_name_fcpp).getMQGroupId();
    }
}
