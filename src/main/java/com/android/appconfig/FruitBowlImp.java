/*
 * Config for package_name_fruitbowl; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class FruitBowlImp extends BaseAppConfig {

    public FruitBowlImp() {
        super(AppConfigManager.package_name_fruitbowl);
    }
}
