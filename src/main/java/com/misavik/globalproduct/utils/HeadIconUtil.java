/*
 * Supports an avatar flow for one activity. cropPhoto launches a crop activity for an image URI,
 * and its result returns to that activity's onActivityResult under REQUEST_CROP. setPicToView
 * takes a Bitmap and writes it as a PNG into the app's cache directory, under the name given to
 * the constructor. The crop output and the saved file are separate files: the first is on external
 * storage, the second is in private cache.
 */
package com.misavik.globalproduct.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像: 裁剪(请求码3, 输出到外部存储根目录的crop.png)和本地保存
 */
public class HeadIconUtil {

    /**
     * The caller must match this request code in onActivityResult to pick up the crop result.
     */
    public static final int REQUEST_CROP = 3;

    private final Activity mActivity;
    private final String mFileName;

    public HeadIconUtil(Activity activity, String fileName) {
        mActivity = activity;
        mFileName = fileName;
    }

    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio together with a 150x150 output gives a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // With return-data false the image is not carried in the result intent; it is written to
        // the EXTRA_OUTPUT file instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop.png")));
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 把头像保存到缓存目录, 下次进入界面时显示
     */
    public void setPicToView(Bitmap bitmap) {
        // A null bitmap leaves any previously saved file untouched.
        if (bitmap == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(mActivity.getCacheDir(), mFileName));
            // PNG is lossless, so the quality value of 100 is ignored. An existing file with the
            // same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when compress or the open fails.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
