/*
 * Config for package_name_fklft; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class TetrisGemAppImp extends BaseAppConfig {

    public TetrisGemAppImp() {
        super(AppConfigManager.package_name_fklft);
    }
}
