/*
 * Thin wrappers over one private SharedPreferences file named "shijie", fetched through
 * ShiJieApp's context on every call. Writes go through commit(), which persists synchronously and
 * blocks the calling thread until done, so a value put here is readable by the very next get.
 */
package com.lanvovan.shijie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvovan.shijie.ShiJieApp;

/**
 * 读写应用的 SharedPreferences（"shijie"）。写入用 commit()，值立即可读。
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "shijie";

    private static SharedPreferences getPreferences() {
        return ShiJieApp.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void put(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }
}
