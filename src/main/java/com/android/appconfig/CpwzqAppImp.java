/*
 * Config for package_name_cpwzq; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class CpwzqAppImp extends BaseAppConfig {

    public CpwzqAppImp() {
        super(AppConfigManager.package_name_cpwzq);
    }
}
