/*
 * Typed get and put helpers over the "share_data" preferences file. It is separate from SPUtils's
 * "config" file, so clearing that file leaves these values in place.
 */
package com.misavik.globalproduct.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 其他本地数据(搜索关键字, 支付信息等)
 */
public class SharedPreferencesUtils {

    private static final String NAME = "share_data";

    /**
     * Unlike SPUtils, a null context is not replaced here and throws NullPointerException.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() saves in the background, but a get in the same process sees the new value
        // immediately.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
