/*
 * A bottom popup offering a camera photo or a gallery pick. Both start an activity for result on
 * the hosting Activity with the public request codes, so that Activity's onActivityResult must
 * handle codes 10 and 11. The constructor only stores the context; showWindow builds the content
 * and wires the buttons, and must run before the popup is shown.
 */
package com.misavik.globalproduct.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.misavik.globalproduct.R;

import java.io.File;

public class PopUpGetImg extends PopupWindow implements View.OnClickListener {
	
	public static final int REQUEST_CODE_PICK_IMAGE = 10;
	public static final int REQUEST_CODE_CAPTURE_CAMEIA = 11;
	public String mCapturePath;
	private Context context;
	private Activity mActivity;
	private View mGetCam;
	private View mGetLocal;
	private  View mCancel;
	private String capturePath;
	private Uri photoUri;
	private String mManufacturer;

	public PopUpGetImg(Context context) {
		this.context = context;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		mActivity = (Activity) context;
		mManufacturer = android.os.Build.MANUFACTURER.toLowerCase();
	}

	public void showWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.headicon_popwindow, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// The transparent drawable lets the inflated layout's own background show through.
		setBackgroundDrawable(context.getResources().getDrawable(
				android.R.color.transparent));
		
		mGetCam = view.findViewById(R.id.tv_get_cam);
		mGetLocal = view.findViewById(R.id.tv_get_local);
		mCancel =  view.findViewById(R.id.bt_cancel);
		mGetCam.setOnClickListener(this);
		mGetLocal.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_cam:
			
			getImageFromCamera();
			// The popup closes after the activity has been launched, and the result arrives later
			// on the Activity.
			dismiss();
			break;
		case R.id.tv_get_local:
			
			getImageFromAlbum();
			dismiss();
			break;
		case R.id.bt_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 系统相册目录
	 */
	public void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Picks any image type from the chooser the system offers.
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
		
	}
	
	/**
	 * 相机拍照
	 */
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// The camera only starts while external storage is mounted, because the photo is written
		// there; otherwise a toast asks for an SD card.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The "output" key is the value of MediaStore.EXTRA_OUTPUT. The photo goes to a fixed
            // file at the storage root, and each capture overwrites it.
            getImageByCamera.putExtra("output", Uri.fromFile(new File(
            Environment.getExternalStorageDirectory(), "cam_cache_img.jpg")));
            mActivity.startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		}else {
			Toast.makeText(mActivity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	public Uri getFilePath() {
		
		return photoUri;
	}

	public String getStringPath() {
		return capturePath;
	}
	
}
