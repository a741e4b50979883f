package com;

import android.content.Context;

/**
 * The real Application, started as for a user who has been here before: is_first_enter is stored
 * false before onCreate reads it.
 */
public class ReturningUserApp extends BaseApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        base.getSharedPreferences("sp_utils", Context.MODE_PRIVATE).edit().putBoolean("is_first_enter", false).commit();
    }
}
