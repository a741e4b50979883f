/*
 * Config for package_name_ghgs; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class GhgsAppImp extends BaseAppConfig {

    public GhgsAppImp() {
        super(AppConfigManager.package_name_ghgs);
    }
}
