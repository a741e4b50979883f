/*
 * Config for package_name_tqbnt; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class Merge2048Imp extends BaseAppConfig {

    public Merge2048Imp() {
        super(AppConfigManager.package_name_tqbnt);
    }
}
