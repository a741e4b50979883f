/*
 * Config for package_name_zcxxx; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class ZcxxxAppImp extends BaseAppConfig {

    public ZcxxxAppImp() {
        super(AppConfigManager.package_name_zcxxx);
    }
}
