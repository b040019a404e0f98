/*
 * Previews a shop background, taken either from a server path in "imageId" or from a cropped local
 * image Uri, with "Welcome" drawn in an asset font. The settings button passes the image on to
 * DecorationActivity. A server path goes straight through, while a cropped image is first uploaded
 * on a background thread and the "url" from the JSON reply is forwarded instead. Back returns to
 * ChooseBgActivity, and the shop button opens H5ShowActivity on the store's index page using
 * store_id from preferences.
 */
package com.misavik.globalproduct.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.UploadUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class ShopBgPreShowActivity extends BaseActivity implements View.OnClickListener {
	private String store_id;
	private String user_id;
	private String url;
	private Uri cropUri;
	private String uploadUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prelook);
		store_id = SPUtils.getString(mContext, "store_id", 	"");
		user_id = SPUtils.getString(mContext, "user_id", "");
		url = getIntent().getStringExtra("imageId");
		cropUri = getIntent().getParcelableExtra("cropUri");
		uploadUrl = "http://shop.example/FInterface/Image/UploadImg";
		initTitle();
		initView();
	}
	
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预览");
		tv_title.setVisibility(View.VISIBLE);
	}
	private void initView() {
		ImageView iv = (ImageView) findViewById(R.id.iv);
		// The server path takes precedence when both extras are present; with neither, the
		// ImageView stays empty.
		if(url != null){
			BitmapHelper.getBitmapUtils().display(iv, "http://shop.example/Uploads" + url);
		}else if(cropUri != null){
			Bitmap bitmap = parseUri(cropUri);
			iv.setImageBitmap(bitmap);
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.bt_goshop).setOnClickListener(this);
		findViewById(R.id.bt_setting).setOnClickListener(this);
		TextView tv_welcome2 = (TextView) findViewById(R.id.tv_welcome2);
		initFonts(tv_welcome2,"Welcome");
		
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			startActivity(new Intent(this, ChooseBgActivity.class));
			finish();
			break;
			
		case R.id.bt_goshop:
			Intent intent2 = new Intent(this, H5ShowActivity.class);
			intent2.putExtra("url", "http://shop.example/" +"Index/indexForApp"+"?store_id="+store_id);
			intent2.putExtra("title", "店铺预览");
			startActivity(intent2);
			break;
			
		case R.id.bt_setting:
			// Same precedence as initView: a server path skips the upload.
			if(url != null){
				Intent intent = new Intent(this, DecorationActivity.class);
				intent.putExtra("imageId", url);
				startActivity(intent);
				finish();
			}else if(cropUri != null){
				upLoadImg();
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * Stream reading and upload run off the main thread, and navigation is posted back with
	 * runOnUiThread. Any failure, including a reply without "url", is only printed and the screen
	 * stays open.
	 */
	private void upLoadImg() {
		new Thread(){
			public void run() {
				ContentResolver resolver = getContentResolver();
				try {
					InputStream inputStream = resolver.openInputStream(cropUri);
					String result = UploadUtils.uploadFile(ShopBgPreShowActivity.this, uploadUrl, inputStream, "png","storebg");
					JSONObject json = new JSONObject(result);
					final String url = json.getString("url");
					runOnUiThread(new Runnable() {
						public void run() {
							Intent intent = new Intent(ShopBgPreShowActivity.this, DecorationActivity.class);
							intent.putExtra("imageId", url);
							startActivity(intent);
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 设置字体
	 */
	protected void initFonts(TextView tv,String s) {  
		  // The font is loaded from assets on every call.
		  String fontPath = "fonts/KALINGA.TTF";  
	      Typeface face=Typeface.createFromAsset(getAssets(), fontPath);  
	      tv.setTypeface(face);  
	      tv.setText(s);
	}  

	/**
	 * Decodes the whole image at full size; it returns null if the stream cannot be opened or the
	 * data does not decode. The stream is closed in finally either way.
	 */
	private Bitmap parseUri(Uri uri) {
		Bitmap bitmap = null;
		ContentResolver resolver = getContentResolver();
		try {
			InputStream inputStream = resolver.openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} finally {
				if (inputStream != null) inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
