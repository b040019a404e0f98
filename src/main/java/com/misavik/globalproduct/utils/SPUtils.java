/*
 * Reads and writes the "config" preferences file through one private accessor, so every getter and
 * setter uses the same file and the same null-context fallback. Writes use apply(): memory is
 * updated at once, and the file is saved in the background with no error reported.
 */
package com.misavik.globalproduct.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.misavik.globalproduct.MyApplication;

/**
 * 用户配置(文件"config", 退出登录时清空)
 */
public class SPUtils {

    private static final String NAME = "config";

    /** A fragment not yet attached passes a null context: the application's is used then. */
    private static SharedPreferences sp(Context context) {
        if (context == null) {
            context = MyApplication.getContext();
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores a boolean under any key. This class has no matching boolean getter, so reading it
     * needs SharedPreferences.getBoolean directly.
     */
    public static void saveLoginStatus(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
