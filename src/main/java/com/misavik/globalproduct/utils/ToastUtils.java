/*
 * Shows short toasts from any thread using the application context, optionally centred.
 */
package com.misavik.globalproduct.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.misavik.globalproduct.MyApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        show(msg, false);
    }

    /**
     * 居中显示的提示
     */
    public static void showCusToast(String msg) {
        show(msg, true);
    }

    private static void show(final String msg, final boolean center) {
        // Off the main thread, the call re-posts itself to the main looper. On that second pass
        // the check fails and the toast is created on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg, center);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
        if (center) {
            // Zero x and y offsets place the toast exactly at the centre.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
