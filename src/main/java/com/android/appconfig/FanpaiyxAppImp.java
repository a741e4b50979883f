/*
 * Config for package_name_fanpaiyx; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class FanpaiyxAppImp extends BaseAppConfig {

    public FanpaiyxAppImp() {
        super(AppConfigManager.package_name_fanpaiyx);
    }
}
