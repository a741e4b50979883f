/*
 * Config for package_name_wanls; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class WanlsAppImp extends BaseAppConfig {

    public WanlsAppImp() {
        super(AppConfigManager.package_name_wanls);
    }
}
