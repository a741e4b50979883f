/*
 * Config for package_name_qmxfk; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class TetrisGem2AppImp extends BaseAppConfig {

    public TetrisGem2AppImp() {
        super(AppConfigManager.package_name_qmxfk);
    }
}
