/*
 * A dialog whose layout is named for an image upload error and holds one accept button that
 * dismisses it. The layout and the button listener are set up in onCreate, which runs when the
 * dialog is first shown, so the views exist only from then on.
 */
package com.misavik.globalproduct.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.misavik.globalproduct.R;

/**
 * 上传实名制照片自定义dialog
 */
public class DialogUploadImgError extends Dialog {

    public DialogUploadImgError(Context context) {
        super(context);
    }

    public DialogUploadImgError(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The cancel-listener form is protected, so only subclasses or classes in this package can use
     * it.
     */
    protected DialogUploadImgError(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img_upload_error);
        View viewById = findViewById(R.id.bt_accept);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
