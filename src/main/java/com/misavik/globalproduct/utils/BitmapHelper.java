/*
 * Holds one lazily created xUtils BitmapUtils shared by the whole process. It is always built from
 * the application context, so passing an activity does not keep that activity alive.
 */
package com.misavik.globalproduct.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.misavik.globalproduct.MyApplication;

/**
 * 全局共用的图片加载器
 */
public class BitmapHelper {

    private static BitmapUtils utils;

    public static void init(Context context) {
        if (utils == null) {
            utils = new BitmapUtils(context.getApplicationContext());
        }
    }

    public static BitmapUtils getUtils() {
        // Callers that never call init still get an instance built from the application context.
        if (utils == null) {
            init(MyApplication.getContext());
        }
        return utils;
    }

    public static BitmapUtils getBitmapUtils() {
        return getUtils();
    }
}
