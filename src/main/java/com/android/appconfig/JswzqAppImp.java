/*
 * Config for package_name_jswzq; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class JswzqAppImp extends BaseAppConfig {

    public JswzqAppImp() {
        super(AppConfigManager.package_name_jswzq);
    }
}
