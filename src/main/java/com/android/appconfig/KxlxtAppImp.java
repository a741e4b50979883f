/*
 * Config for package_name_kxlxt; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class KxlxtAppImp extends BaseAppConfig {

    public KxlxtAppImp() {
        super(AppConfigManager.package_name_kxlxt);
    }
}
