/*
 * Wraps one ProgressDialog per instance so that callers can call show and dismiss repeatedly
 * without showing it twice.
 */
package com.misavik.globalproduct.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框
 */
public class AlertDialogUtils {

    private final ProgressDialog dialog;

    public AlertDialogUtils(Context context) {
        this(context, "加载中...");
    }

    public AlertDialogUtils(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Tapping outside does not close it, but the back key still can, because cancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // This guard makes repeated show() calls harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 界面已关闭
            }
        }
    }
}
