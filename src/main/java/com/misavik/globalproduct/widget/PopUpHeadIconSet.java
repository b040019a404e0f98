/*
 * A bottom popup for choosing where a head icon comes from. A camera capture is written to
 * head.jpg on external storage and uses request code 2; a gallery pick uses request code 1. Both
 * are started on the hosting Activity, whose onActivityResult must recognise these numbers.
 * showWindow builds the content and must be called before the popup is shown.
 */
package com.misavik.globalproduct.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.misavik.globalproduct.R;

import java.io.File;

/**
 * 相机拍摄 和 本地图片上传
 */
public class PopUpHeadIconSet extends PopupWindow implements View.OnClickListener {
	private Context context;
	private Activity mActivity;
	private View mGetCam;
	private View mGetLocal;
	private View mCancel;

	public PopUpHeadIconSet(Context context) {
		this.context = context;
		// Only an Activity context works; any other context type throws here.
		mActivity = (Activity) context;
	}

	/**
	 * 显示本地图片和相机拍摄
	 */
	public void showWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.headicon_popwindow, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(context.getResources().getDrawable(
				android.R.color.transparent));
		
		mGetCam = view.findViewById(R.id.tv_get_cam);
		mGetLocal = view.findViewById(R.id.tv_get_local);
		mCancel = view.findViewById(R.id.bt_cancel);
		mGetCam.setOnClickListener(this);
		mGetLocal.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_cam://相机获取图像
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A fixed file at the storage root, replaced by each capture.
            camera.putExtra(MediaStore.EXTRA_OUTPUT,
            		Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
            mActivity.startActivityForResult(camera, 2);
			// Dismissed after launching, so the popup is gone when the result comes back.
			dismiss();
			break;
		case R.id.tv_get_local://本地获取图像
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);  
            // Limits the pick to the external images collection with an image type.
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
            mActivity.startActivityForResult(intent1, 1);
			dismiss();
			break;
		case R.id.bt_cancel:
			dismiss();
		default:
			break;
		}
	}
}
