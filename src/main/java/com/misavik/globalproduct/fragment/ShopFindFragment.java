/*
 * Lets the user pick a new shop logo from the gallery, the camera or network images, previews it
 * in a single pager item, and saves it on confirm. jumpTo shows a bottom dialog that starts one of
 * three activities with request codes 1, 2 and 3. onActivityResult records the choice as either a
 * local newLogoUri or a network newLogoUrl and enables confirm. confirm saves a network path
 * directly, or first uploads a local image on a background thread, then saveLogo posts the path
 * through the base class request. onSuccess records the new logo and writes it into the locally
 * stored shop info.
 */
package com.misavik.globalproduct.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.ChooseCardActivity2;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.utils.UploadUtils;
import com.misavik.globalproduct.vo.BackgroundBean;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.widget.PagerItemForShopFind;

import java.io.File;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺装修-店招：从网络、相册或相机选一张图，确定后保存为店铺 logo
 */
public class ShopFindFragment extends BaseCoverFragment {

	/**
	 * Tag that onSuccess uses to recognise the save-logo reply.
	 */
	private static final String SHOP_FIND_SAVE_LOGO = "shop_find_save_logo";
	/**
	 * Prefix joined to the relative logo path to build a displayable address.
	 */
	private static final String IMG_URL = "http://images.shop.example/Uploads";
	/**
	 * Relative path of the logo currently saved on the server.
	 */
	private String logoUrl;
	/** 选好还没保存的图：网络图的相对路径，或本地图 */
	private String newLogoUrl;
	/**
	 * Local image awaiting upload, or null when the pending choice is a network image; confirm
	 * picks its path by whether this is null.
	 */
	private Uri newLogoUri;
	/**
	 * Camera output file in the external storage root, reused for every capture.
	 */
	private Uri fileUri;
	private PagerItemForShopFind pagerItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			logoUrl = getArguments().getString("logoUrl");
		}
	}

	@Override
	public void initUI() {
		fileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/shopfind.png"));
		iv_bg.setImageResource(R.drawable.change_bg);
		iv_left.setVisibility(View.INVISIBLE);
		iv_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initList() {
		// The prefix is added only when a saved logo path exists.
		String url = logoUrl == null || "".equals(logoUrl) ? "" : IMG_URL + logoUrl;
		pagerItem = new PagerItemForShopFind(getActivity(), url, R.drawable.default_member, R.drawable.icon_noti);
		list.clear();
		list.add(pagerItem.getView());
	}

	@Override
	public void initConfirmSelected() {
		// Confirm starts disabled because nothing new has been picked yet.
		setConfirmEnabled(false);
	}

	private void setConfirmEnabled(boolean enabled) {
		tv_confirm.setBackgroundResource(enabled ? R.drawable.bt_select_cover : R.drawable.bt_normal_cover);
		// setClickable is what actually blocks confirm; the background only reflects the state.
		tv_confirm.setClickable(enabled);
	}

	@Override
	public void onViewPagerPageChanged(int position) {
	}

	@Override
	public void jumpTo() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		View view = View.inflate(getActivity(), R.layout.alertdialog_shopfind, null);
		alertDialog.show();
		final AlertDialog dialog = alertDialog;
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every button closes the dialog first, including cancel, which matches no case
				// below.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.tv_localpic:
					Intent pick = new Intent(Intent.ACTION_PICK, null);
					pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					// Code 1: gallery pick, whose result carries the image URI.
					startActivityForResult(pick, 1);
					break;
				case R.id.tv_camerapic:
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					// Code 2: the camera writes the photo to fileUri, which is read back on
					// return.
					startActivityForResult(camera, 2);
					break;
				case R.id.tv_netpic:
					// Code 3: network image picker.
					startActivityForResult(new Intent(getActivity(), ChooseCardActivity2.class), 3);
					break;
				}
			}
		};
		view.findViewById(R.id.tv_localpic).setOnClickListener(listener);
		view.findViewById(R.id.tv_netpic).setOnClickListener(listener);
		view.findViewById(R.id.tv_camerapic).setOnClickListener(listener);
		view.findViewById(R.id.tv_cancle).setOnClickListener(listener);
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		alertDialog.getWindow().setAttributes(params);
		alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation_shopfind);
		alertDialog.setContentView(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// The gallery result is accepted whenever it carries a URI; resultCode is not checked.
			if (data != null && data.getData() != null) {
				showLocal(data.getData());
			}
			break;
		case 2:
			// The photo is read from fileUri, so only RESULT_OK matters here.
			if (resultCode == android.app.Activity.RESULT_OK) {
				showLocal(fileUri);
			}
			break;
		case 3:
			// 选图页以 0 返回，只能看有没有带回 imgId
			Object[] imgs = data == null ? null : (Object[]) data.getSerializableExtra("imgId");
			if (imgs != null && imgs.length > 0) {
				// Only the first returned image is used.
				newLogoUrl = ((BackgroundBean.DataEntity) imgs[0]).getImg_url();
				// Clearing the local URI makes confirm take the direct save path for this network
				// image.
				newLogoUri = null;
				pagerItem.update(newLogoUrl);
				setConfirmEnabled(true);
			}
			break;
		}
	}

	/**
	 * Decodes the image for the preview. State and the confirm button change only on a successful
	 * decode; a null bitmap changes nothing and shows no toast, and an exception shows a
	 * read-failure toast.
	 */
	private void showLocal(Uri uri) {
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				pagerItem.updateLocal(bitmap);
				newLogoUri = uri;
				newLogoUrl = null;
				setConfirmEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast("读取图片失败");
		}
	}

	@Override
	public void confirm() {
		progressDialog.show();
		// A network image already has a server path, so it is saved without uploading.
		if (newLogoUri == null) {
			saveLogo(newLogoUrl);
			return;
		}
		// 本地图先上传拿到路径
		final Uri uri = newLogoUri;
		// The upload runs off the main thread, and the "url" field of its JSON reply becomes the
		// logo path.
		new Thread() {
			public void run() {
				String url = null;
				try {
					InputStream in = getActivity().getContentResolver().openInputStream(uri);
					String result = UploadUtils.uploadFile(getActivity(), "http://shop.example/FInterface/Image/UploadImg", in, "png", "logo");
					url = new JSONObject(result).getString("url");
				} catch (Exception e) {
					// Any failure, including a reply without "url", leaves url null.
					e.printStackTrace();
				}
				final String path = url;
				final android.app.Activity activity = getActivity();
				// If the fragment has been detached, the result is dropped and nothing further
				// happens.
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (path == null) {
							progressDialog.dismiss();
							ToastUtils.showToast("上传失败,请检查网络");
						} else {
							// Clearing the URI means that, if the save itself fails, the next
							// confirm posts the uploaded path again without another upload.
							newLogoUri = null;
							saveLogo(path);
						}
					}
				});
			}
		}.start();
	}

	private void saveLogo(String url) {
		// The path is kept in newLogoUrl so that onSuccess can copy it into logoUrl.
		newLogoUrl = url;
		requestShopInfo.setLogo_url(url);
		request.post_new(SHOP_FIND_SAVE_LOGO, "http://shop-api.example/FInterface/Store/saveLogo", requestShopInfo);
	}

	@Override
	protected void onSuccess(Result result) {
		progressDialog.dismiss();
		// Replies with other tags only dismiss the progress dialog.
		if (!SHOP_FIND_SAVE_LOGO.equals(result.tag)) {
			return;
		}
		try {
			// Status 1 means saved; any other status is reported as "no change" and leaves confirm
			// enabled.
			if (new JSONObject(result.result).getInt("status") == 1) {
				ToastUtils.showToast("店招已保存");
				setConfirmEnabled(false);
				logoUrl = newLogoUrl;
				// The stored shop info is reloaded, and only when it exists is the new logo
				// written into it and saved back.
				readLocalData();
				if (shopFirstInfo != null) {
					shopFirstInfo.getData().getStore().setLogo(logoUrl);
					saveToLocal();
				}
			} else {
				ToastUtils.showToast("店招未发生改变");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast("失败,请检查网络");
		}
	}

	@Override
	protected void onFailed() {
		progressDialog.dismiss();
		ToastUtils.showToast("失败,请检查网络");
	}

	@Override
	protected void onError() {
		progressDialog.dismiss();
		ToastUtils.showToast("失败,请检查网络");
	}

	@Override
	protected void initNetAndData() {
	}

	@Override
	protected View getFragmentView() {
		return null;
	}

	@Override
	protected void initTitle() {
	}
}
