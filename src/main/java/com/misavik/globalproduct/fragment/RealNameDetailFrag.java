/*
 * Collects a name, an ID-card number and two ID-card photos, uploads the photos, then submits the
 * whole record to a server as JSON. Tapping either photo view sets isBack and opens the image
 * pop-up over a fading translucent layer; setImage takes a chosen Uri, downsamples the picture,
 * writes it as a JPEG into the cache directory and shows it. submit validates the text fields and
 * the mImgs count, then on a background thread posts the two cached files one after the other with
 * uploadFile, parses each reply for its url, and passes the urls to upLoad. upLoad posts the JSON
 * Bean and, on success, marks the user as an agent and switches to the first tab.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.MainActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.IDCardUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.DialogUploadImgError;
import com.misavik.globalproduct.widget.PopUpGetImg;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RealNameDetailFrag extends BaseFragment implements View.OnClickListener {
	private EditText mNameEdiText, mIdCardEditText;
	private MainActivity mAct;
	private AlphaAnimation mAlphaAni1, mAlphaAni2;
	private View mAlphaLayer;
	private ProgressDialog progressDialog;
	/**
	 * Raw JSON replies of the two uploads: index 0 for the back file, index 1 for the front file.
	 */
	private String[] mResults = new String[2];
	/**
	 * Maps the keys card_contrary and card_front to uploaded urls; being a field, a later submit
	 * overwrites the same two keys.
	 */
	private Map<String, String> mUrls = new HashMap<String, String>();
	/**
	 * submit refuses to go on with fewer than two entries; as a set, a repeated value counts once.
	 */
	public Set<Integer> mImgs = new TreeSet<Integer>();

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any other host; mAct is used by every later step
		// for views, dialogs and runOnUiThread.
		mAct = (MainActivity) getActivity();
	}
	
	private View mMainView;
	private DialogUploadImgError mErrorDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; init must run after this because every view lookup in it
		// reads mMainView.
		mMainView = inflater.inflate(R.layout.activity_real_name_renzheng_last, null);
		init();
		return mMainView;
	}

	private void init() {
		initTitleBar();
		assignViews();
		progressDialog = new ProgressDialog(mAct);
		mErrorDialog = new DialogUploadImgError(mAct);
		mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initPopUp();
	}
	
	private void initTitleBar(){
		((TextView) mMainView.findViewById(R.id.title_tv)).setText("实名认证");
	}

	private View mUpload;
	private void assignViews() {
		mNameEdiText = (EditText) mMainView.findViewById(R.id.et_name);
		mIdCardEditText = (EditText) mMainView.findViewById(R.id.et_idcard);
		mIdCardForward = (ImageView) mMainView.findViewById(R.id.idcard_forward);
		mIdCardForward.setOnClickListener(this);
		mIdCardBack = (ImageView) mMainView.findViewById(R.id.idcard_back);
		mIdCardBack.setOnClickListener(this);
		mUpload = mMainView.findViewById(R.id.upload);
		mUpload.setOnClickListener(this);
		// Looked up in the activity rather than the fragment layout, so the host's layout must
		// contain alpha_layer.
		mAlphaLayer = mAct.findViewById(R.id.alpha_layer);
	}

	private void initPopUp() {
		// Fades the shared layer from 0.5 to 0 on dismiss; mAlphaAni2 fades it from 0 to 0.5 on
		// show, and fillAfter keeps the final alpha.
		mAlphaAni1 = new AlphaAnimation(0.5f, 0.0f);
		mAlphaAni1.setDuration(500);
		mAlphaAni1.setFillAfter(true);

		mAlphaAni2 = new AlphaAnimation(0.0f, 0.5f);
		mAlphaAni2.setDuration(500);
		mAlphaAni2.setFillAfter(true);
		
		mPopWindow = new PopUpGetImg(mAct);
		mPopWindow.showWindow();
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mAlphaLayer.startAnimation(mAlphaAni1);
				mAlphaLayer.setVisibility(View.GONE);
			}
		});
	}

	public ImageView mIdCardForward;
	public ImageView mIdCardBack;
	/**
	 * True when the back photo view opened the pop-up, false for the front view.
	 */
	public boolean isBack;
	public PopUpGetImg mPopWindow;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idcard_back:
			isBack = true;
			showPopUp();
			break;
		case R.id.idcard_forward:
			isBack = false;
			showPopUp();
			break;
		case R.id.upload:
			try {
				submit();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void showPopUp() {
		mAlphaLayer.setVisibility(View.VISIBLE);
		mAlphaLayer.startAnimation(mAlphaAni2);
		// The pop-up is anchored bottom-centre on the activity's main view, not on this fragment's
		// view.
		mPopWindow.showAtLocation((View) mAct.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 提交按钮
	private void submit() throws FileNotFoundException {
		// Shown before validation, so each rejecting branch below dismisses it again.
		progressDialog.show();
		String idcard = mIdCardEditText.getText().toString();
		String name = mNameEdiText.getText().toString();
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcard)) {

			// The format check runs only once both fields are non-empty.
			if (!IDCardUtil.isIdCard(idcard)) {
				ToastUtils.showToast("身份证格式错误");
				progressDialog.dismiss();
			} else {
				// Only the size of mImgs is checked here, not whether the cache files exist.
				if (mImgs.size() < 2) {
					Toast.makeText(mAct, "请上传完整照片信息", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				} else {
					// Fixed names; setImage writes a photo under one of these when it is passed as
					// imgName.
					final File file1 = new File(mAct.getCacheDir(), "idcard_back.jpg");
					final File file2 = new File(mAct.getCacheDir(), "idcard_forward.jpg");
					// The uploads run on a new thread because HttpURLConnection calls on the main
					// thread raise NetworkOnMainThreadException.
					new Thread(){
						public void run() {
							String path1 = uploadFile(mAct, "http://yp-api.example/FInterface/Image/UploadImg", file1, "jpg", "idcard");
							// "error" is what uploadFile returns on any exception; the second
							// upload starts only after the first succeeds.
							if(path1.equals("error")){
								mAct.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
									}
								});
							}else{
								String path2 = uploadFile(mAct, "http://yp-api.example/FInterface/Image/UploadImg", file2, "jpg", "idcard");
								if(path2.equals("error")){
									mAct.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
										}
									});
								}else{
									progressDialog.dismiss();
									mResults[0] = path1;
									mResults[1] = path2;
									// The loop stops at the first reply that fails to parse or
									// whose status is not 1, and upLoad is then skipped. Example:
									// back reply {status:1,url:A}, front reply {status:0} puts
									// card_contrary=A, shows the error dialog and submits nothing.
									boolean allOk = true;
									for (int i = 0; i < mResults.length; i++) {
										try {
											JSONObject jsonObject = new JSONObject(mResults[i]);
											int b = jsonObject.getInt("status");
											if (b == 1) {
												String url = jsonObject.getString("url");
												// Index 0 is the back file's reply, so its url
												// becomes card_contrary; index 1 becomes card_front.
												switch (i) {
												case 0:
													mUrls.put("card_contrary", url);
													break;
												case 1:
													mUrls.put("card_front", url);
													break;
												default:
													break;
												}
											} else {
												showErrorDialog();
												allOk = false;
												break;
											}
										} catch (JSONException e) {
											showErrorDialog();
											e.printStackTrace();
											allOk = false;
											break;
										}
									}
									if (allOk) {
										upLoad(mUrls);
									}
								}
							}
						};
					}.start();
				}
			}
		} else {
			Toast.makeText(mAct, "请填写姓名和身份证", Toast.LENGTH_LONG).show();
			progressDialog.dismiss();
		}
	}

	/**
	 * Posted to the UI thread because it is called from the upload thread.
	 */
	private void showErrorDialog() {
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mErrorDialog.show();
			}
		});
	}

	// 提交服务器
	private void upLoad(Map<String, String> urls) {
		// upLoad runs on the upload thread, so the dialog is shown through runOnUiThread.
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.show();
			}
		});
		String card_contrary = urls.get("card_contrary");
		String card_front = urls.get("card_front");
		String name = mNameEdiText.getText().toString();
		String idcard = mIdCardEditText.getText().toString();
		HttpUtils httpUtils = new HttpUtils();
		final RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		// Carries the two urls, the typed name and number, and the stored user_id, with null
		// passed as the default when none was saved.
		Bean bean = new Bean(idcard, name, card_front, card_contrary, SPUtils.getString(mAct, "user_id", null));
		String json = Json_U.toJson(bean);
		params.addHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The request is asynchronous; the callbacks below handle the reply.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://yp-api.example/FInterface/Login/addIDCard", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mAct.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
					}
				});
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					final int status = jsonObject.getInt("status");
					final String msg = jsonObject.getString("msg");
					mAct.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mAct, msg, Toast.LENGTH_SHORT).show();
						}
					});
					// The server message is shown either way; only status 1 changes local state.
					if (status == 1) {
						// 如果成功了，就在本地把 regist_status 改为0，并标记为代理
						SPUtils.saveInt(MyApplication.getContext(), "regist_status", 0);
						SPUtils.saveInt(mAct, "is_agent", 1);
						mAct.mIsAgent = 1;
						// After the user is marked as an agent, the host switches to its first
						// tab.
						mAct.onTabSelected(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println("出错啦！！！   " + e.toString());
					mAct.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mAct, "提交失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				mAct.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
					}
				});
				Toast.makeText(mAct, "连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Plain holder with private fields and no getters; here it is only used by handing it to
	 * Json_U.toJson.
	 */
	public class Bean {
		private String id_card;
		private String card_name;
		private String card_front;
		private String card_contrary;
		private String user_id;

		public Bean(String id_card, String card_name, String card_front, String card_contrary, String mUser_id) {
			super();
			this.id_card = id_card;
			this.card_name = card_name;
			this.card_front = card_front;
			this.card_contrary = card_contrary;
			this.user_id = mUser_id;
		}
	}

	/**
	 * Reused across setImage calls and holds the most recently decoded image.
	 */
	private Bitmap mBitmap;

	public void setImage(Uri uri, ImageView image, String imgName) {
		try {
			ContentResolver cr = mAct.getContentResolver();
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// The first pass decodes only bounds into newOpts (outWidth, outHeight); since it
			// consumes the stream, a second stream is opened for the real decode.
			newOpts.inJustDecodeBounds = true;
			InputStream boundsStream = cr.openInputStream(uri);
			try {
				mBitmap = BitmapFactory.decodeStream(boundsStream, null, newOpts);
			} finally {
				boundsStream.close();
			}
			InputStream decodeStream = cr.openInputStream(uri);
			try {
				// comp turns off inJustDecodeBounds and sets inSampleSize before decoding.
				mBitmap = comp(mBitmap, newOpts, decodeStream);
			} finally {
				decodeStream.close();
			}
			if (mBitmap == null) {
				return;
			}
			// A portrait source is rotated by 90 degrees; a landscape one is copied unrotated and
			// a square one is saved as decoded.
			if (newOpts.outHeight > newOpts.outWidth) {
				Matrix matrix = new Matrix();
				matrix.reset();
				matrix.setRotate(90);
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, newOpts.outWidth, newOpts.outHeight, matrix, true);
				// Written as a quality-100 JPEG under imgName in the cache directory, replacing
				// any earlier photo of that name; submit uploads these files.
				FileOutputStream fileOutputStream = new FileOutputStream(new File(mAct.getCacheDir(), imgName));
				try {
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				} finally {
					fileOutputStream.close();
				}
				image.setImageBitmap(mBitmap);
				removeImgCach(uri);
			} else if (newOpts.outHeight < newOpts.outWidth) {
				Matrix matrix = new Matrix();
				matrix.reset();
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, newOpts.outWidth, newOpts.outHeight, matrix, true);
				FileOutputStream fileOutputStream = new FileOutputStream(new File(mAct.getCacheDir(), imgName));
				try {
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				} finally {
					fileOutputStream.close();
				}
				image.setImageBitmap(mBitmap);
				removeImgCach(uri);
			} else {
				FileOutputStream fileOutputStream = new FileOutputStream(new File(mAct.getCacheDir(), imgName));
				try {
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				} finally {
					fileOutputStream.close();
				}
				image.setImageBitmap(mBitmap);
				removeImgCach(uri);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void removeImgCach(Uri uri) {
		// Deletes a fixed-name temporary camera image on external storage; the uri argument plays
		// no part.
		File file = new File(Environment.getExternalStorageDirectory() + "/cam_cache_img.jpg");
		if (file.exists()) {
			System.out.println("file_length ====    " + file.length());
			System.out.println(file.getAbsolutePath());
			file.delete();
		} else {
			System.out.println("no file    ");
		}
	}

	/**
	 * Picks an integer sample size from the source bounds. Example: 3000x2000 is wider than 240,
	 * so be = (int)(3000/240) = 12; 1000x2000 is taller than 400, so be = (int)(2000/400) = 5; a
	 * square source matches neither branch and keeps 1.
	 */
	private Bitmap comp(Bitmap image, BitmapFactory.Options newOpts, InputStream isBm) {
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		float hh = 400f;// 这里设置高度为400f
		float ww = 240f;// 这里设置宽度为240f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inJustDecodeBounds = false;// 重新读入图片，记得将其设置为false
		return BitmapFactory.decodeStream(isBm, null, newOpts);
	}

	/**
	 * The body is the text format|description| followed directly by the file's raw bytes, with no
	 * part boundary. Returns the response body as a string, or "error" after showing the error
	 * dialog.
	 */
	private String uploadFile(Context context, String httpPath, File file, String format, String description) {
		HttpURLConnection con = null;
		try {
			URL url = new URL(httpPath);

			con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data");

			// 输出:开始(开头部分)
			OutputStream out = con.getOutputStream();
			// With the arguments used in submit this prefix is "jpg|idcard|".
			String file_ext_content = format + "|" + description + "|";
			out.write(file_ext_content.getBytes());
			out.flush();

			DataOutputStream ds = new DataOutputStream(out);
			byte[] buffer = new byte[8192];
			int length = -1;
			FileInputStream fStream = new FileInputStream(file);
			try {
				while ((length = fStream.read(buffer)) != -1) {
					ds.write(buffer, 0, length);
				}
			} finally {
				fStream.close();
			}
			// Closing ds also closes the connection's output stream, finishing the body before the
			// reply is read.
			ds.close();

			// 读取返回数据
			InputStream is = con.getInputStream();
			StringBuffer b = new StringBuffer();
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			// Reads the reply one UTF-8 character at a time until end of stream.
			for (int ch; (ch = reader.read()) != -1;) {
				b.append((char) ch);
			}
			is.close();
			return b.toString();
		} catch (Exception e) {
			progressDialog.dismiss();
			mAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mErrorDialog.show();
				}
			});
			System.out.println("出错啦！！      " + e.toString());
			return "error";
		} finally {
			// The connection is released on success and on failure alike.
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
