/*
 * Config for package_name_clothesshop; everything else keeps BaseAppConfig's placeholders and
 * zeros.
 */
package com.android.appconfig;

public class ClothesshopAppImp extends BaseAppConfig {

    public ClothesshopAppImp() {
        super(AppConfigManager.package_name_clothesshop);
    }
}
