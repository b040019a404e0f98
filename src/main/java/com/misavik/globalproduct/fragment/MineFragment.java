/*
 * Builds a user-profile screen for a store account: when the view is created it reads the store
 * id, user id and level from SPUtils, posts them through SendUtil to load the store name, phone,
 * contact number, balance and avatar, and separately asks for a notification status that picks the
 * bell icon. Views are looked up in onViewCreated, and the network callbacks fill them in later. A
 * receiver registered in onResume re-runs the notification query whenever an ACTION broadcast
 * arrives. Clicks open other activities, show a call dialog for the service number, or run an
 * update flow: version check, confirm dialog, APK download with a progress bar, and a signature
 * check before install.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.AboutActivity;
import com.misavik.globalproduct.activity.AccountManageActivity;
import com.misavik.globalproduct.activity.AddressListActivity;
import com.misavik.globalproduct.activity.AppHelpActivity;
import com.misavik.globalproduct.activity.FeedBackActivity;
import com.misavik.globalproduct.activity.MessageActivity;
import com.misavik.globalproduct.activity.MessageSettingActivity;
import com.misavik.globalproduct.activity.MyCollectActivity;
import com.misavik.globalproduct.activity.NotificationActivity;
import com.misavik.globalproduct.activity.SearchActivity;
import com.misavik.globalproduct.activity.StoreMoneyActivity;
import com.misavik.globalproduct.utils.AppInfoUtil;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;
import com.misavik.globalproduct.widget.SpringProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements OnClickListener {

	private static final String TAG = "MineFragment";
	/**
	 * Broadcast action that triggers a fresh notification-status query through myReceiver.
	 */
	public static String ACTION = "rrzg.notify";
	
	private ImageView mHeadView;
	private Activity mActivity;
	private View mMainView;
	private View mMine;
	private View mMessageIcon;
	private View mUdpdate;
	private View mMyCollect;
	private View mMyWallet;
	private View mMyAdd;
	private View mCancle;
	private View mConfirm;
	/**
	 * Holds whichever dialog was created last; the kefu, error, update-confirm and download
	 * dialogs all reuse this one field, so each dismiss handler closes the most recently created
	 * dialog.
	 */
	private AlertDialog mDialog;
	private View mKefu;
	private View mAbout;
	private View mRightIconNoti;
	private View mApphelp;
	private View mFeedBack;
	private TextView mNickName;
	private TextView mId;
	private ProgressDialog progressDialog;
	private ImageView mHeadIconImageView;
	private String mUser_id;
	private String mStore_id;
	/**
	 * Shared by getData and getNotiStatus: getData always builds a new instance, and getNotiStatus
	 * only swaps its params when one already exists.
	 */
	private SendUtil mSendUtil;
	/**
	 * Account level read in onCreateView; assignViews hides the wallet row when it is 1.
	 */
	private int level;
	/**
	 * Balance string from the myData response, passed to StoreMoneyActivity; stays null until that
	 * response has arrived.
	 */
	private String mStore_money;
	private ImageView mNotiIcon;
	private TextView mKefuTextView;
	/**
	 * Service phone number from the myData response; connectKefuDialog refuses to open while it is
	 * empty.
	 */
	private String mTel;
	/**
	 * Guards registerReceiver so that repeated onResume calls register myReceiver only once;
	 * onDestroy resets it.
	 */
	private boolean mReceiverRegistered;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Created before getData, because getData shows this dialog straight away.
		progressDialog = new ProgressDialog(mActivity);
		
		mMainView = inflater.inflate(R.layout.fragment_mine, container, false);
		
		mStore_id = SPUtils.getString(mActivity, "store_id","");
		mUser_id = SPUtils.getString(mActivity, "user_id","");
		
		// Read before assignViews runs in onViewCreated, where it decides whether the wallet row
		// is hidden.
		level = SPUtils.getInt(getActivity(), "level", 0);
		
		// Both requests are asynchronous; their callbacks write to views that onViewCreated looks
		// up right after this method returns, so the views are set by the time responses arrive on
		// the main thread.
		try {
			getData();	
			getNotiStatus();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		
		return mMainView;
	}
	
	private void getNotiStatus() {
		String url = "http://api.shop.example/youpin/portalapi/rrzg/portal/notification/info/lightnotification";
		String user_id = SPUtils.getString(getContext(), "user_id", "");
		
		if(TextUtils.isEmpty(user_id)) {
			ToastUtils.showToast("用户id获取失败");
			return;
		}
		
		// Numeric ids are sent as a bare JSON number and anything else as a quoted JSON string,
		// e.g. "42" gives {"memberId":42} while "a7" gives {"memberId":"a7"}.
		String json = "{\"memberId\":" + (user_id.matches("-?\\d+") ? user_id : JSONObject.quote(user_id)) +"}";
		if(mSendUtil == null) {
			mSendUtil = new SendUtil(json);
		} else {
			mSendUtil.setParams(json);
		}
		
		mSendUtil.send(url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("NotiStatus Back !!    " + responseInfo.result);
				
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int status = jsonObject.getInt("status");
					// Status 2 selects the icon_noti image and 3 selects icon_noti_none; any other
					// status leaves the icon as it was.
					if(status == 2) {
						mNotiIcon.setImageResource(R.drawable.icon_noti);
					} else if(status == 3) {
						mNotiIcon.setImageResource(R.drawable.icon_noti_none);
					}
					
				} catch (JSONException e) {
					// On a parse error or a network failure the icon is only made visible, keeping
					// its current image.
					mNotiIcon.setVisibility(View.VISIBLE);
					System.out.println("noti出错了！   " + e.toString());
				}
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				mNotiIcon.setVisibility(View.VISIBLE);
				ToastUtils.showToast("连接失败");
			}
		});
		
	}

	/**
	 * Posts store_id and user_id as a JSON string. The ids are concatenated directly into the
	 * string, so the JSON is only valid when neither id contains quotes or backslashes.
	 */
	private void getData() throws Exception {
		
		progressDialog.show();
		
		String json = "{" +
				"\"store_id\":\"" + mStore_id+ "\"," +
				"\"user_id\":\"" + mUser_id + "\"" +
				"}";
		
		String url = "http://api.shop.example/FInterface/StoreUser/myData";
		
		mSendUtil = new SendUtil(json);
		mSendUtil.send(url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println(":::::::::::::::::::::   " + responseInfo.result);
				// Dismissed before parsing, so the progress dialog closes even when the JSON turns
				// out to be malformed.
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int status = jsonObject.getInt("status");
					if(status == 1) {
						JSONObject data = jsonObject.getJSONObject("data");
						JSONObject store = data.getJSONObject("store");
						String nickname = store.getString("store_name");
						
						// A JSON null can come back from getString as the literal text "null", so
						// that text is treated the same as an empty name.
						if(nickname != null && ! nickname.equals("null") && !TextUtils.isEmpty(nickname)) {
							mNickName.setText(nickname);
						} else {
							mNickName.setText("没有昵称？");
						}
						mStore_money = store.getString("store_money");
						String phone = store.getString("photo");
						
						mId.setText(phone);
						
						// Read from data rather than from store; a missing key throws
						// JSONException here, which skips the avatar download below.
						mTel = data.getString("tel");
						
						final String head_img = store.getString("head_img");
						
						// Download the avatar off the main thread and cache it as head.png
						new Thread(){
							public void run() {
								super.run();
								try {
									// head_img is appended straight to the Uploads base path, so
									// it is expected to start with a slash.
									Bitmap bitmap = getBitmap("http://api.shop.example/Uploads" + head_img);
									
									Message msg = Message.obtain();
									msg.obj = bitmap;
									
									if(bitmap != null) {
										// The avatar is cached as cacheDir/head.png, the same file
										// onResume decodes, so later resumes show it before any
										// network call finishes.
										FileOutputStream out = new FileOutputStream(new File(mActivity.getCacheDir().toString() + "/head.png"));
										try {
											// PNG is lossless, so the quality value of 100 has no
											// effect on the output.
											bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
										} finally {
											out.close();
										}
									}
									
									// A null bitmap is still posted so that the handler falls back
									// to the default avatar; an IOException skips the post and the
									// current image stays.
									handler.sendMessage(msg);
									
								} catch (IOException e) {
									e.printStackTrace();
								}
							};
						}.start();
					} else {
						Toast.makeText(mActivity, "数据获取失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				Toast.makeText(mActivity, "连接失败", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment; this lets the download thread hand the bitmap back for the ImageView update.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			Bitmap bitmap = (Bitmap) msg.obj;
			if(bitmap != null) {
				mHeadIconImageView.setImageBitmap(bitmap);
			} else {
				mHeadIconImageView.setImageResource(R.drawable.default_member);
			}
		};
	};
	
	/**
	 * Fetches an image with a 5-second connect timeout. It returns null for any response code
	 * other than 200 or when BitmapFactory cannot decode the stream, and it always disconnects in
	 * the finally block.
	 */
	public Bitmap getBitmap (String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        
        Bitmap bitmap = null;
        
        try {
            if(conn.getResponseCode() == 200){
                InputStream inputStream  = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
                return bitmap;
            }
        } finally {
            conn.disconnect();
        }
        
        return bitmap;
    }
	
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		assignViews();
		initViews(view);
	}

	private void initViews(View view) {
		// Decodes a fixed head.jpg on external storage; a missing or undecodable file gives null
		// and the layout's image is kept.
		Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/UserHead/head.jpg");
		if(bitmap != null) mHeadIconImageView.setImageBitmap(bitmap);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Shows the cached avatar written by the getData thread, if one exists from an earlier
		// load.
		Bitmap bitmap = BitmapFactory.decodeFile(mActivity.getCacheDir().getAbsolutePath() +"/head.png");
		
		if(bitmap != null) mHeadIconImageView.setImageBitmap(bitmap);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		
		try {
			if(!mReceiverRegistered) {
				mActivity.registerReceiver(myReceiver, intentFilter);
				mReceiverRegistered = true;
			}
		} catch (Exception e) {
			System.out.println("错误 ：：" + e.toString());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters without checking mReceiverRegistered, so this depends on onResume having
		// registered the receiver at least once.
		mActivity.unregisterReceiver(myReceiver);
		mReceiverRegistered = false;
	}
	
	/**
	 * Each ACTION broadcast repeats the notification query, which updates the bell icon.
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			getNotiStatus();
		}
	};

	private void assignViews() {
		mHeadIconImageView = (ImageView) mMainView.findViewById(R.id.iv_head);
		mMine = mMainView.findViewById(R.id.mine);
		mAbout = mMainView.findViewById(R.id.rl_about);
		mMessageIcon = mMainView.findViewById(R.id.iv_message_white);
		mMyCollect = mMainView.findViewById(R.id.rl_my_collect);
		// Same view id as mHeadIconImageView, so both fields refer to one ImageView.
		mHeadView = (ImageView) mMainView.findViewById(R.id.iv_head);
		mUdpdate = mMainView.findViewById(R.id.rl_update);
		// The update row starts hidden, so its click listener only fires if something makes it
		// visible again.
		mUdpdate.setVisibility(View.GONE);
		mNickName = (TextView) mMainView.findViewById(R.id.tv_nick_name);
		mMyWallet = mMainView.findViewById(R.id.rl_my_wallet);
		
		if(level == 1) mMyWallet.setVisibility(View.GONE);
		
		mMyWallet.setOnClickListener(this);
		
		
		// Reads the level again into a local; level 4 also hides the wallet row, in addition to
		// level 1 from the field check above.
		int level = SPUtils.getInt(mActivity, "level", 0);
		if(level != 1) {
			if(level == 4) {
				mMyWallet.setVisibility(View.GONE);
			}
		}
		
		mMyAdd = mMainView.findViewById(R.id.rl_my_add);
		mMyAdd.setOnClickListener(this);
		
		mFeedBack = mMainView.findViewById(R.id.rl_retrive);
		mFeedBack.setOnClickListener(this);
		
		mApphelp = mMainView.findViewById(R.id.rl_app_help);
		mApphelp.setOnClickListener(this);
		
		mNotiIcon = (ImageView) mMainView.findViewById(R.id.iv_notify);
		mNotiIcon.setVisibility(View.VISIBLE);
		
		mKefu = mMainView.findViewById(R.id.rl_kefu);
		mKefu.setOnClickListener(this);
		mKefuTextView = (TextView) mMainView.findViewById(R.id.tv_kefu_phone);
		
		mAbout.setOnClickListener(this);
		mMyCollect.setOnClickListener(this);
		mMine.setOnClickListener(this);
		mHeadView.setOnClickListener(this);
		mMessageIcon.setOnClickListener(this);
		mMainView.findViewById(R.id.iv_set_white).setOnClickListener(this);
		mMainView.findViewById(R.id.iv_search_white).setOnClickListener(this);
		mUdpdate.setOnClickListener(this);
		mHeadIconImageView.setOnClickListener(this);
		mRightIconNoti = mMainView.findViewById(R.id.ll_icon_right);
		mRightIconNoti.setOnClickListener(this);
		
		mId = (TextView) mMainView.findViewById(R.id.tv_id);
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		// The avatar and the mine row both open the same account-management screen.
		case R.id.iv_head :
			startActivity(new Intent(mActivity,AccountManageActivity.class));
			break;
			
		case R.id.mine:
			startActivity(new Intent(mActivity,AccountManageActivity.class));
			break;
			
		case R.id.rl_my_collect:
			startActivity(new Intent(mActivity,MyCollectActivity.class));
			break;
			
		case R.id.rl_my_add:
			startActivity(new Intent(mActivity,AddressListActivity.class));
			break;
			
		case R.id.rl_my_wallet:
			
			Intent intent = new Intent(mActivity, StoreMoneyActivity.class);
			// Passes the balance from the last myData response; it is null if that response has
			// not arrived yet.
			intent.putExtra("store_money", mStore_money);
			startActivity(intent);
			break;
			
		case R.id.rl_about:
			startActivity(new Intent(mActivity,AboutActivity.class));
			break;
			
		case R.id.rl_kefu:
			// Uses mTel from the myData response, so this shows a toast instead of a dialog until
			// the data has loaded.
			connectKefuDialog(mTel);
			break;
			
		case R.id.rl_app_help:
			startActivity(new Intent(mActivity,AppHelpActivity.class));
			break;
			
		case R.id.rl_retrive: 
			startActivity(new Intent(mActivity,FeedBackActivity.class));
			break;
			
		case R.id.rl_update:
			
			try {
				checkUpdate();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
			
		
		case R.id.iv_set_white:
			startActivity(new Intent(mActivity, MessageSettingActivity.class));
			break;
			
		case R.id.ll_icon_right:
			startActivity(new Intent(mActivity, NotificationActivity.class));
			break;
			
		case R.id.iv_message_white:
			startActivity(new Intent(mActivity, MessageActivity.class));
			break;
			
		case R.id.iv_search_white:
			startActivity(new Intent(mActivity, SearchActivity.class));
			break;
		}
	}

	/**
	 * Shows the service number with a dash after its third character, e.g. "4001234567" becomes
	 * "400-1234567"; confirming dials mTel directly with ACTION_CALL, which needs the CALL_PHONE
	 * permission.
	 */
	private void connectKefuDialog(String title) {
		
		if(TextUtils.isEmpty(title)) {
			
			ToastUtils.showToast("网络异常，请刷新");
			return;
		}
		
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);  
        mDialog = mBuilder.create();  
        View view = LayoutInflater.from(mActivity).inflate(R.layout.alertdialog_delete, null);
        mCancle = view.findViewById(R.id.iv_dialog_cancle);
        
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        StringBuffer sb = new StringBuffer(title);
        sb.insert(3, "-");
        
        titleTv.setText(sb.toString());
        
        mCancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
        
        TextView confirm = (TextView) view.findViewById(R.id.iv_dialog_confirm);
        confirm.setText("呼叫");
        confirm.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
				
				if(!TextUtils.isEmpty(mTel)) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mTel));  
					
					mActivity.startActivity(intent);
				}
				
			}
		});
         
        // setContentView is called after show() so that the inflated layout replaces the
        // AlertDialog's built-in content.
        mDialog.show();  
        mDialog.setContentView(view);
	}
	
	/**
	 * One-button retry dialog: the cancel control is hidden, and confirm dismisses the dialog and
	 * calls getData again.
	 */
	private void connectErrorDialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);  
		mDialog = mBuilder.create();  
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_shopping_car_product_delect, null);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		mCancle = view.findViewById(R.id.iv_dialog_cancle);
		mCancle.setVisibility(View.GONE);
		
		mCancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		mConfirm = view.findViewById(R.id.iv_dialog_confirm);
		mConfirm.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
				
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
		title.setText("网络连接错误，请重新连接。");
		
		mDialog.show();  
		mDialog.setContentView(view);
	}
	

	/**
	 * Posts with only a JSON Content-Type header and no body, then compares the returned code with
	 * the installed version name to decide between a confirm dialog and a toast saying the app is
	 * current.
	 */
	private void checkUpdate() throws UnsupportedEncodingException {
		
		progressDialog.show();
		
		String url = "http://api.shop.example/youpin/portalapi/rrzg/portal/version/applicationversion/findnewversion";
		
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		
		System.out.println("checkUpdate   " + url);
				
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				System.out.println("checkUpdate   back       " + responseInfo.result);
				
				progressDialog.dismiss();
				
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int status = jsonObject.getInt("status");
					if(status == 1) {
						JSONObject data = jsonObject.getJSONObject("data");
						
						final String id = data.getString("id");
						final String description = data.getString("description");
						// code holds a dotted version string that isUpdate compares against the
						// installed version name.
						final String code = data.getString("code");
						final String fileSize = data.getString("fileSize");
						
						String curName = AppInfoUtil.getVersionName();
						
						boolean flag = isUpdate(curName, code);
						
						if(flag) {
							
							updateConfrimDialog(description,fileSize,id);
							
						} else {
							ToastUtils.showToast("当前为最新版本");
						}
						
					} else {
						ToastUtils.showToast("数据获取失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
		
	}

	// Compares versions part by part over the first three dot-separated parts
	private boolean isUpdate(String curName, String newName) {
		
		// Each part is parsed as an int and compared in order; the first part that differs decides
		// the result. For example, current "1.2.3" against new "1.3.0" gives true at the second
		// part, and equal versions fall through to false.
		String [] oldCode =  curName.split("\\.");
		String [] newCode =  newName.split("\\.");
		
		for(int i = 0; i < 3; i++) {
			int oldVersionNumber = Integer.parseInt(oldCode[i]);
			int newVersionNumber = Integer.parseInt(newCode[i]);
			if(newVersionNumber != oldVersionNumber) return newVersionNumber > oldVersionNumber;
		}
		return false;
	}

	/**
	 * The dialog cannot be cancelled with the back key; only the cancel or confirm controls close
	 * it, and confirm starts the download for the given id.
	 */
	private void updateConfrimDialog(String title,final String fileSize,final String id) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);  
		mDialog = mBuilder.create();
		mDialog.setCancelable(false);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_shopping_car_product_delect, null);
		
		TextView title_tv = (TextView) view.findViewById(R.id.title);
		mCancle = view.findViewById(R.id.iv_dialog_cancle);
		
		mCancle.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		mConfirm = view.findViewById(R.id.iv_dialog_confirm);
		mConfirm.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				mDialog.dismiss();
				downLoadApk(id,fileSize);
			}
		});
		
		title_tv.setText("检测到新版本，请及时更新！");
		
		mDialog.show();  
		mDialog.setContentView(view);
	}

	/**
	 * Shows a progress dialog that cannot be cancelled and downloads the APK to renren_updata.apk
	 * at the root of external storage. fileSize from the version response is the divisor for the
	 * percentage.
	 */
	protected void downLoadApk(String id, final String fileSize) {
		
		String url = "http://api.shop.example/youpin/portalapi/rrzg/portal/version/applicationversion/findnewversionpath/" + id;
		System.out.println(url);
		
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);  
		mDialog = mBuilder.create();
		mDialog.setCancelable(false);
		
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update_layout, null);
		
		final SpringProgressView pb = (SpringProgressView) view.findViewById(R.id.pd);
		final TextView percentView = (TextView) view.findViewById(R.id.percent);
		final TextView tvCurrent = (TextView) view.findViewById(R.id.current);
		TextView totalView = (TextView) view.findViewById(R.id.total);
		
		mDialog.setCanceledOnTouchOutside(false);
		
		mDialog.show();  
		mDialog.setContentView(view);
		
		
		HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.download(url, Environment.getExternalStorageDirectory() + "/renren_updata.apk", true, true, new RequestCallBack<File>() {
			
			@Override
            public void onLoading(long total, long current,
                    boolean isUploading) {
				
                super.onLoading(total, current, isUploading);
                
                
                // Integer division, so this prints 0 until the whole file has arrived.
                System.out.println(current/Long.parseLong(fileSize));
                
                // Progress is computed only after the first byte. For example, 512000 bytes of a
                // "1024000" fileSize gives 512000*100/1024000 = 50.
                if(current != 0 ) {
                	long progress = (long) (current * 100/ ( long) Long.parseLong(fileSize));
                	tvCurrent.setText(progress+"");
                	pb.setMaxCount(100);
                	pb.setCurrentCount(progress);
                }
            }
			
			public void onSuccess(ResponseInfo<File> responseInfo) {
				System.out.println(" 成功！！！！！！！！！！！！！！！！！！！！！！！！！！");
				mDialog.dismiss();
				
				File file = responseInfo.result;
				// Only an APK that carries this app's package name and matching signatures is
				// passed to the installer; any other file is deleted.
				if(hasSameSignature(file)) {
					AppInfoUtil.installApk(file,mActivity);
				} else {
					if(file != null) file.delete();
					ToastUtils.showToast("下载失败");
				}
			}
			
			public void onFailure(HttpException error, String msg) {
				System.out.println(" 失败！！！！！！！！！！！！！！！！！！！！！！！！！！" + error.toString());
				ToastUtils.showToast("下载失败");
				mDialog.dismiss();
			}
		});
		
	}

	/**
	 * Reads the signatures stored in the archive and the signatures of the installed app. Both the
	 * package name and the full signature arrays, compared element by element in order, must
	 * match; a missing file, an unreadable archive or an empty signature list gives false.
	 */
	private boolean hasSameSignature(File apk) {
		if(apk == null || !apk.exists()) return false;
		PackageManager pm = mActivity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if(archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
		try {
			PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			return mActivity.getPackageName().equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
}
