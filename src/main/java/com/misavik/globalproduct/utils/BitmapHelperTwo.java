/*
 * A second lazily created BitmapUtils, kept apart from BitmapHelper's, so configuring one does not
 * change the other.
 */
package com.misavik.globalproduct.utils;

import android.app.Activity;

import com.lidroid.xutils.BitmapUtils;
import com.misavik.globalproduct.MyApplication;

/**
 * 轮播图用的另一个图片加载器
 */
public class BitmapHelperTwo {

    private static BitmapUtils utils;

    public static void init(Activity activity) {
        if (utils == null) {
            utils = new BitmapUtils(activity.getApplicationContext());
        }
    }

    public static BitmapUtils getUtils() {
        // Falls back to the application context when init was never called. Whichever of the two
        // paths runs first creates the instance.
        if (utils == null) {
            utils = new BitmapUtils(MyApplication.getContext());
        }
        return utils;
    }
}
