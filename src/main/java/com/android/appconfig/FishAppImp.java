/*
 * Config for package_name_xyfdc; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class FishAppImp extends BaseAppConfig {

    public FishAppImp() {
        super(AppConfigManager.package_name_xyfdc);
    }
}
