/*
 * Two independent helpers: one reads the installed version name through the application context,
 * the other hands a downloaded APK file to the system installer.
 */
package com.misavik.globalproduct.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.misavik.globalproduct.BuildConfig;
import com.misavik.globalproduct.MyApplication;

import java.io.File;

public class AppInfoUtil {

    /**
     * 当前版本名, 例如 "1.0.2"
     */
    public static String getVersionName() {
        Context context = MyApplication.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest declares none. That case and any lookup
            // failure both fall back to the build-time name.
            if (name != null) {
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 安装下载好的apk
     */
    public static void installApk(File apk, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer as its own task rather than inside the caller's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
