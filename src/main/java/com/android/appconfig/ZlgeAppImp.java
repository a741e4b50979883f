/*
 * Config for package_name_zlge; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class ZlgeAppImp extends BaseAppConfig {

    public ZlgeAppImp() {
        super(AppConfigManager.package_name_zlge);
    }
}
