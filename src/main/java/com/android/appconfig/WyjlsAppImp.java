/*
 * Config for package_name_wyjls; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class WyjlsAppImp extends BaseAppConfig {

    public WyjlsAppImp() {
        super(AppConfigManager.package_name_wyjls);
    }
}
