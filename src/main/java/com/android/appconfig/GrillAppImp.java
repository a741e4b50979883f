/*
 * Config for package_name_rzjz; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class GrillAppImp extends BaseAppConfig {

    public GrillAppImp() {
        super(AppConfigManager.package_name_rzjz);
    }
}
