/*
 * Config for package_name_pintudd; everything else keeps BaseAppConfig's placeholders and zeros.
 */
package com.android.appconfig;

public class PintuddAppImp extends BaseAppConfig {

    public PintuddAppImp() {
        super(AppConfigManager.package_name_pintudd);
    }
}
