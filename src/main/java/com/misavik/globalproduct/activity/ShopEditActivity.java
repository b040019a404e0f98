/*
 * Lets the user edit one shop field, chosen by the "title" intent extra: the name, the
 * introduction, the notice, or the phone plus WeChat. The field is edited against a ShopFirstInfo
 * read from a serialized cache file. onCreate loads the cache first and then runs initTitle,
 * initView and initData in that order, because initData reads title, the views and the loaded
 * object. The save button checks the input and passes a single non-null field to
 * UploadBeanInfoHelper along with this activity's handler. When the handler receives message 1, it
 * copies the edited value into the cached object, rewrites the cache file, returns to the caller
 * and finishes. If the cache could not be read, shopFirstInfo stays null, and setup, saving and
 * the handler all return early.
 */
package com.misavik.globalproduct.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.utils.UploadBeanInfoHelper;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.vo.ShopFirstInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 店铺信息的编辑界面
 */
public class ShopEditActivity extends BaseNetActivity implements View.OnFocusChangeListener {

	private TextView tv1,tv2;
	private EditText et1,et2,et3;
	private TextView tv3;
	private View ll1,ll2,ll3;
	private View rootView;
	private String title;
	private View line1,line2;
	/**
	 * The edited values are kept in fields rather than locals because the save click sets them and
	 * the handler reads them later, when the upload reply arrives.
	 */
	private String shopname;//商铺名称
	private String info;//商铺简介
	private String store_info;//商铺公告
	private String phone;//商铺电话
	private String weixin;//商铺微信

	private ShopFirstInfo shopFirstInfo;
	private InputMethodManager inputMethodManager;
	
	
	/**
	 * Receives upload replies: what 1 commits the value selected by title, what 2 shows a save
	 * failure, and any other code is ignored.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(shopFirstInfo==null){
				return;
			}
			switch (msg.what) {
			case 1:
				Intent intent=new Intent();
				if("店铺名称".equals(title)){
					shopFirstInfo.getData().getStore().setStore_name(shopname);
				}else if ("店铺简介".equals(title)) {
					shopFirstInfo.getData().getStore().setInfo(info);
				}else if ("店铺公告".equals(title)) {
					shopFirstInfo.getData().getStore().setStore_info(store_info);
				}else if ("店铺客服".equals(title)) {
					// In the service branch, a WeChat value that still differs from the stored one
					// is sent as its own upload, and that reply comes back to this handler; the
					// stored value is set just below, so the later comparison finds no difference
					// and no further upload follows.
					if(!weixin.equals(shopFirstInfo.getData().getStore().getStore_wechat())){
						//修改客服微信的接口
						UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id, store_id, null, weixin, null, null, null, null, null);
					}
					shopFirstInfo.getData().getStore().setPhoto(phone);
					shopFirstInfo.getData().getStore().setStore_wechat(weixin);
				}
				// Writing the cache before finishing keeps the file in step with the server, so
				// the next readLocalData sees the edit.
				saveToLocal();
				// The caller gets result code 0 with an empty intent, which carries no data back.
				setResult(0, intent);
				finish();
				break;
			case 2:
				ToastUtils.showToast("保存失败");
				break;
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopedit);
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		readLocalData();
		initTitle();
		initView();
		initData();
	}
	
	
	
	/**
	 * Shows only the widgets the chosen field needs and fills them from the cached store; each of
	 * the four titles also picks focusView, which the delayed task at the end focuses.
	 */
	private void initData() {
		if(shopFirstInfo==null){
			return;
		}
		if("店铺名称".equals(title)){
			rootView.setBackgroundColor(getResources().getColor(R.color.hint_color));
			line1.setVisibility(View.GONE);
			ll1.setVisibility(View.VISIBLE);
			tv1.setVisibility(View.GONE);
			focusView=et1;
			et1.setText(shopFirstInfo.getData().getStore().getStore_name());
			if(et1.getText()!=null){
				et1.setSelection(et1.getText().length());
			}
		}else if ("店铺简介".equals(title)) {
			ll3.setVisibility(View.VISIBLE);
			focusView=et3;
			et3.setText(shopFirstInfo.getData().getStore().getInfo());
			if(et3.getText()!=null){
				et3.setSelection(et3.getText().length());
				// The counter shows 50 minus the current length, so a 12-character introduction
				// reads "38字".
				tv3.setText((50-et3.getText().length())+"字");
			}else{
				et3.setHint("最多50字");
				tv3.setText("50字");
			}
		}else if ("店铺公告".equals(title)) {
			ll3.setVisibility(View.VISIBLE);
			focusView=et3;
			et3.setText(shopFirstInfo.getData().getStore().getStore_info());
			if(et3.getText()!=null){
				et3.setSelection(et3.getText().length());
				tv3.setText((50-et3.getText().length())+"字");
			}else{
				et3.setHint("最多50字");
				tv3.setText("50字");
			}
		}else if ("店铺客服".equals(title)) {
			focusView=et1;
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
			et1.setText(shopFirstInfo.getData().getStore().getPhoto());
			// "-" is what the save click stores when WeChat is left empty, so it is shown as an
			// empty box rather than as a literal dash.
			if("-".equals(shopFirstInfo.getData().getStore().getStore_wechat())){
				et2.setText("");
			}else{
				et2.setText(shopFirstInfo.getData().getStore().getStore_wechat());
			}
			// Numeric input matches the phone check applied on save.
			et1.setInputType(InputType.TYPE_CLASS_NUMBER);
			if(et1.getText()!=null){
				et1.setSelection(et1.getText().length());
			}else{
				et1.setHint("请输入手机号(必填)");
			}
			if(et2.getText()!=null){
				et2.setSelection(et2.getText().length());
			}else{
				et2.setHint("请输入微信号");
			}
		}
		// Waits 500 ms before focusing focusView and opening the soft keyboard for it, so the
		// request comes after the layout is on screen.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				focusView.requestFocus();
				inputMethodManager.showSoftInput(focusView, 0);
			}
		}, 500);
	}
	
	private void initView() {
		rootView=findViewById(R.id.root);
		tv1=(TextView)findViewById(R.id.tv1);
		tv2=(TextView)findViewById(R.id.tv2);
		et1=(EditText)findViewById(R.id.et1);
		et2=(EditText)findViewById(R.id.et2);
		et3=(EditText)findViewById(R.id.et3);
		tv3=(TextView)findViewById(R.id.tv3);
		ll1=findViewById(R.id.ll1);
		ll2=findViewById(R.id.ll2);
		ll3=findViewById(R.id.ll3);
		line1=findViewById(R.id.line1);
		line2=findViewById(R.id.line2);
		et1.setOnFocusChangeListener(this);
		et2.setOnFocusChangeListener(this);
		// The live counter uses the trimmed length, so "abc  " counts as 3 and shows "47字".
		et3.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString()!=null){
					String str=s.toString().trim();
					int length=str.length();
					tv3.setText((50-length)+"字");
				}
			}
		});
	}

	private void initTitle() {
		// title selects the edited field everywhere in this class; unless it equals one of the
		// four labels compared below, no field is shown or saved.
		title = getIntent().getStringExtra("title");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_save = (TextView) findViewById(R.id.tv_prelook);
		tv_save.setText("保存");
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch reads its input and rejects empty text with a toast. It finishes
				// without a request when the value equals the cached one, and otherwise uploads
				// only that field, whose argument position tells the helper which field it is.
				if (shopFirstInfo == null) {
					return;
				}
				ShopFirstInfo.DataEntity.StoreEntity store = shopFirstInfo
						.getData().getStore();
				if ("店铺名称".equals(title)) {
					shopname = et1.getText().toString().trim();
					if (TextUtils.isEmpty(shopname)) {
						ToastUtils.showToast("保存失败,不能为空");
					} else if (shopname.equals(store.getStore_name())) {
						// 原数据和EditText中的内容没有变化
						finish();
					} else {
						UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id, store_id, shopname, null, null, null, null, null, null);
					}
				} else if ("店铺简介".equals(title)) {
					info = et3.getText().toString().trim();
					if (TextUtils.isEmpty(info)) {
						ToastUtils.showToast("保存失败,不能为空");
					} else if (info.equals(store.getInfo())) {
						// 原数据和EditText中的内容没有变化
						finish();
					} else {
						UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id,
								store_id, null, null, null, null, info, null, null);
					}

				} else if ("店铺公告".equals(title)) {
					store_info = et3.getText().toString().trim();
					if (TextUtils.isEmpty(store_info)) {
						ToastUtils.showToast("保存失败,不能为空");
					} else if (store_info.equals(store.getStore_info())) {
						// 原数据和EditText中的内容没有变化
						finish();
					} else {
						UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id, store_id, null, null, null, store_info, null, null, null);
					}

				} else if ("店铺客服".equals(title)) {
					phone = et1.getText().toString().trim();
					weixin = et2.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						ToastUtils.showToast("保存失败,电话不能为空");
					} else {
						// Accepts an optional 0, 86 or 17951 prefix, then a mobile prefix and
						// eight more digits: "13812345678" and "8613812345678" pass, while
						// "12345678901" fails on its 12 prefix.
						String regEx = "^(0|86|17951)?(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$" ;
						boolean matches = phone.matches(regEx);
						if(!matches){
							ToastUtils.showToast("电话格式不正确");
							return;
						}
						// An empty WeChat is sent and stored as "-", which initData turns back
						// into an empty box.
						if(TextUtils.isEmpty(weixin)){
							weixin="-";
						}
						
						// With the phone unchanged, only WeChat may need uploading; the cached
						// WeChat is set before the request so that the handler's comparison sees
						// no difference and does not upload it a second time.
						if (phone.equals(store.getPhoto())) {
							// 原数据和EditText中的内容没有变化

							if (!weixin.equals(shopFirstInfo.getData().getStore().getStore_wechat())) {
								shopFirstInfo.getData().getStore().setStore_wechat(weixin);
								// 修改客服微信的接口
								UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id, store_id, null, weixin, null, null, null, null,
												null);
							} else {
								finish();
							}

						} else {
							// A changed phone is uploaded first, and the handler then uploads
							// WeChat separately if it also changed.
							UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id,
									store_id, null, null, null, null, null, phone,
									null);
						}

					}

				}

			}
		});
	}

	
	/**
	 * Left empty because upload replies reach the handler instead of this callback.
	 */
	@Override
	public void onSuccess(Result result) {
		
	}

	@Override
	public void onFailed() {
		ToastUtils.showToast("保存失败,请检查网络");
	}

	@Override
	public void onError() {
		ToastUtils.showToast("保存失败,请检查网络");
	}
	
	
	private void readLocalData(){
		try {
			// The path is the cache directory string with "shop.txt" appended directly;
			// saveToLocal builds the same string, so both methods use one file.
			File file = new File(mContext.getCacheDir().getPath() + "shop.txt");
			if (file.exists()&&file.length()>0) {
				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					shopFirstInfo= (ShopFirstInfo) ois.readObject();
					ois.close();
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 把数据保存到本地 */
	private void saveToLocal() {
		// Serializes the whole cached object over the previous file; failures are only logged, so
		// the activity still finishes after a successful upload.
		if(shopFirstInfo!=null){
			try {
				FileOutputStream fos = new FileOutputStream(new File(getCacheDir().getPath() + "shop.txt"));
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(shopFirstInfo);
					oos.flush();
					oos.close();
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Set by initData and read by its delayed focus task.
	 */
	private View focusView=null;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		default:
			return;
		}
	}
	
}
