/*
 * Config for package_name_lszj; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class LszjAppImp extends BaseAppConfig {

    public LszjAppImp() {
        super(AppConfigManager.package_name_lszj);
    }
}
