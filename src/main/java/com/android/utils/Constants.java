package com.android.utils;

public class Constants {

    /** Where the current WeChat login/share was started from; cleared by WXEntryActivity. */
    public static String mWXFrom = "";
}
