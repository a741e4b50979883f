/*
 * Config for package_name_mhqq; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class ZumaAppImp extends BaseAppConfig {

    public ZumaAppImp() {
        super(AppConfigManager.package_name_mhqq);
    }
}
