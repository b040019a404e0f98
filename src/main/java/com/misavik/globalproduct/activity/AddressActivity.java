/*
 * Lets the user create a new address or edit and delete an existing one, and posts the result as
 * JSON to the store API. onCreate reads the "status" extra (1 means edit) and the "cart" extra,
 * and in edit mode fills the form from a passed AddressListActivity.Address. The chosen sheng, shi
 * and qu are kept in MyApplication fields so AddEditShengActivity and this screen can share them;
 * onNewIntent copies them back into mCurSheng, mCurShi and mCurQu. saveAdd checks every field
 * before sending, and delete runs only after the confirmation dialog from showDelecteDailog.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.IDCardUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.PopUpAddressSelect;
import com.misavik.globalproduct.widget.PopupAddress;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles every view registered in assignViews and initTitleBar, plus the delete
 * text shown in edit mode.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private AlertDialog mDialog;

	private View mBtSave;
	private View mRlSheng, mRlShi, mRlqu;
	private View mCancle;
	private View mConfirm;
	private EditText mName, mPhone, mYoubian, mDetailAdd, mIdcard;
	private HttpUtils mHttpUtils;
	private ProgressDialog progressDialog;

	private String mStore_id;
	private TextView mSelectAddTextView;

	private PopUpAddressSelect popUpAddressSelect;
	private MyApplication mApplication;
	private View mLayoutSetDefault;
	private ImageView mIvSetDefault;
	/**
	 * Holds 0 or 1 and is sent as is_default. It starts at 0, so a new address is not the default
	 * unless the user taps the toggle.
	 */
	private int isDefault;
	private AddressListActivity.Address mAddress;
	/**
	 * Any value other than 1 makes onCreate clear the region fields shared through MyApplication.
	 */
	private int mStatus;
	private String mUser_id;
	private TextView mTitleText;
	private View mBackIcon;

	private List provinceData;
	private List cityData;
	private List cityList;
	private List<String> listArea;
	private int mWith;
	private ArrayList<String> provinceList;
	private PopupAddress mPopup1;
	private PopupAddress mPopup2;
	private PopupAddress mPopup3;
	/**
	 * These three hold the region that saveAdd sends. Each writer (onCreate's edit path, the
	 * picker listener and onNewIntent) also writes the matching MyApplication field.
	 */
	private String mCurSheng;
	private String mCurShi;
	private String mCurQu;
	/**
	 * Set only when the address being edited was already the default. onClick then refuses to
	 * switch it off.
	 */
	private boolean isDefaultStatus4Edit = false;
	private File file;
	/**
	 * When this is 1, a successful save opens PurchaseActivity; any other value opens
	 * AddressListActivity.
	 */
	private int cart;
	/**
	 * Created with the activity on the main thread, so it binds to the main looper and the delayed
	 * finish in delete runs on the UI thread.
	 */
	private Handler handler=new Handler();
	
	
	
	private void assignViews() {

		mBtSave = findViewById(R.id.bt_safe);
		mBtSave.setOnClickListener(this);

		mName = (EditText) findViewById(R.id.name);
		mPhone = (EditText) findViewById(R.id.phone);
		mYoubian = (EditText) findViewById(R.id.youbian);
		mDetailAdd = (EditText) findViewById(R.id.detail_add);
		mIdcard = (EditText) findViewById(R.id.idcard);
		mRlSheng = findViewById(R.id.rl_sheng);
		mRlSheng.setOnClickListener(this);

		mRlShi = findViewById(R.id.rl_shi);
		mRlShi.setOnClickListener(this);
		mRlqu = findViewById(R.id.rl_qu);
		mRlqu.setOnClickListener(this);
		mSelectAddTextView = (TextView) findViewById(R.id.tv_select_add);
		mSelectAddTextView.setOnClickListener(this);

		mIvSetDefault = (ImageView) findViewById(R.id.iv_set_default);
		mLayoutSetDefault = findViewById(R.id.layout_set_default);
		mLayoutSetDefault.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_address);

		mApplication = (MyApplication) getApplication();
		mHttpUtils = new HttpUtils();
		// An empty default here later stops saveAdd with the "id null" toast.
		mUser_id = SPUtils.getString(this, "user_id", "");
		mStore_id = SPUtils.getString(this, "store_id", "");

		initTitleBar();

		assignViews();

		initAddressPop();

		mStatus = getIntent().getIntExtra("status", 0);
		cart = getIntent().getIntExtra("cart", 0);
		// Clears the shared region so a new-address form can't pick up a selection left on
		// MyApplication by an earlier screen when onNewIntent reads it.
		if (mStatus != 1) {
			mApplication.sheng = mApplication.shi = mApplication.qu = "";
		}
		
//		mStatus = 0 ,缺省状态，新建  
//		      = 1 ，编辑状态
		
		if (mStatus == 1) {
			// Edit mode expects a Bundle extra named "bundle" that holds the Address under the key
			// "address".
			mAddress = (AddressListActivity.Address) getIntent()
					.getBundleExtra("bundle").get("address");
			// With no address, the form stays empty and the delete text is never made visible.
			if(mAddress==null){
				Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
			}else{
			
			mName.setText(mAddress.getConsignee());
			mPhone.setText(mAddress.getPhone_tel());
			mYoubian.setText(mAddress.getZipcode());
			
			// The chained assignment fills both copies, so onNewIntent shows the same region if
			// the user returns without changing it.
			mCurSheng = mApplication.sheng=mAddress.getShengName();
			mCurShi = mApplication.shi=mAddress.getChengName();
			mCurQu = mApplication.qu=mAddress.getXianName();
			
			mDetailAdd.setText(mAddress.getAddress());
			mIdcard.setText(mAddress.getId_card());
			
			mSelectAddTextView.setTextColor(getResources().getColor(R.color.mine_text_color3));
			// Each part is trimmed. For example, "A ", " B" and "C" display as "A,B,C".
			mSelectAddTextView.setText(mAddress.getShengName().trim()+","+mAddress.getChengName().trim()+","+mAddress.getXianName().trim());
			
			// A default address starts out selected and locked, as described at
			// isDefaultStatus4Edit.
			int is_default = mAddress.getIs_default();
			if (is_default == 1) {
				mIvSetDefault.setImageResource(R.drawable.puchase_selected_car);
				isDefault = 1;
				isDefaultStatus4Edit = true;
			}
			// The title bar's tv_setting view becomes the delete button only here, and its click
			// reaches showDelecteDailog.
			TextView del = (TextView) findViewById(R.id.tv_setting);
			del.setText("删除");
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(this);
		}}

	}

	private void initTitleBar() {
		mBackIcon = findViewById(R.id.iv_back_black);
		mBackIcon.setVisibility(View.VISIBLE);
		mBackIcon.setOnClickListener(this);

		mTitleText = (TextView) findViewById(R.id.title_tv);
		mTitleText.setText("编辑收货地址");

	}

	private void initAddressPop() {
		popUpAddressSelect = new PopUpAddressSelect(this);
		popUpAddressSelect
				.setAddressChangeListener(new PopUpAddressSelect.AddressChangeListener() {

					@Override
					public void setChange(String sheng, String shi, String qu) {

						mCurSheng = mApplication.sheng = sheng;
						mCurShi = mApplication.shi = shi;
						mCurQu = mApplication.qu = qu;
						mSelectAddTextView.setText(sheng + "," + shi + "," + qu);
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This case falls through on purpose. In edit mode a null cityList shows a toast and
		// stops, and a non-empty cityList does nothing. Otherwise control drops into the rl_qu
		// checks and can reach the picker below.
		case R.id.rl_shi:
			if (mStatus == 1) {
				if (cityList == null) {
					Toast.makeText(this, "请重新选择省", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			if (cityList != null && cityList.size() > 0) {
				break;
			}
			// no city list loaded: fall through to the district check and the address picker
		case R.id.rl_qu:
			// This applies the same rule to listArea. A new-address form with no lists loaded goes
			// through both cases and opens AddEditShengActivity.
			if (mStatus == 1) {
				if (listArea == null) {
					Toast.makeText(this, "请重新选择省", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			if (listArea != null && listArea.size() > 0) {
				break;
			}
			// no district list loaded: fall through to the address picker
		case R.id.tv_select_add:
			// The picker is launched with state 1. Its choice comes back through the MyApplication
			// fields that onNewIntent reads.
			Intent intent1 = new Intent(this, AddEditShengActivity.class);
			intent1.putExtra("state", 1);
			startActivity(intent1);

			break;
		case R.id.layout_set_default:
			// Tapping switches 0 to 1. Tapping again switches back to 0 only when the address did
			// not start as the default.
			if (isDefault == 0) {
				isDefault = 1;
				mIvSetDefault.setImageDrawable(getResources().getDrawable(
						R.drawable.puchase_selected_car));
			} else if (isDefault == 1) {
				if (!isDefaultStatus4Edit) {
					isDefault = 0;
					mIvSetDefault.setImageDrawable(getResources().getDrawable(
							R.drawable.puchase_unselected_car));
				}
			}
			break;
		case R.id.bt_safe:
			saveAdd();
			break;
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.tv_setting:
			showDelecteDailog();
			break;

		default:
			break;
		}

	}

	private void saveAdd() {
		// A new dialog is created on every call. Each validation failure below dismisses it before
		// returning, and both network callbacks dismiss it too.
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		String name = mName.getText().toString();
		String phone = mPhone.getText().toString();
		String youbian = mYoubian.getText().toString();
		String idcard = mIdcard.getText().toString();
		String add = mDetailAdd.getText().toString();

		String shi = mCurShi;
		String qu = mCurQu;
		String sheng = mCurSheng;
		// TextUtils.isEmpty only rejects null or zero-length text, so a field holding just spaces
		// passes this check.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(youbian) || TextUtils.isEmpty(shi)
				|| TextUtils.isEmpty(idcard) || TextUtils.isEmpty(add)
				|| TextUtils.isEmpty(qu) || TextUtils.isEmpty(sheng)) {
			Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
			progressDialog.dismiss();
			return;
		} else {
			// Only the trimmed length is checked. "12345" is rejected, while " 123456 " passes and
			// is sent with its spaces.
			if (youbian.trim().length() != 6) {
				ToastUtils.showToast("邮编格式不正确");
				progressDialog.dismiss();
				return;
			}
			// isMobileNO returns "YES" when the number is accepted. Any other return value is the
			// message shown to the user.
			String mobileNO = IDCardUtil.isMobileNO(phone);
			if (!mobileNO.equals("YES")) {
				ToastUtils.showToast(mobileNO);
				progressDialog.dismiss();
				return;
			}

			boolean idCard = IDCardUtil.isIdCard(idcard);
			if (!idCard) {
				ToastUtils.showToast("身份证格式错误");
				progressDialog.dismiss();
				return;
			}
			if (TextUtils.isEmpty(mUser_id)) {
				Toast.makeText(this, "id null", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();

				return;
			}
			RequestParams params = new RequestParams();
			params.addHeader("Content-Type", "application/json");
			Address address = null;
			// New and edited addresses both go to the same addressinsert endpoint. They differ
			// only in addr_id: an empty string for new, and the existing id when editing.
			if (mStatus == 0) {
				address = new Address(mUser_id, name, phone, youbian, add,
						idcard, sheng, shi, qu, "", isDefault);

			} else if (mStatus == 1) {
				address = new Address(mUser_id, name, phone, youbian, add,
						idcard, sheng, shi, qu, mAddress.getAddr_id(),
						isDefault);

			}

			String json = Json_U.toJson(address);
			StringEntity entity = null;
			// UTF-8 is always supported in Java, so in practice this catch is not reached and the
			// entity is never null.
			try {
				entity = new StringEntity(json, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			params.setBodyEntity(entity);
			System.out.println("   saveADdd");

			mHttpUtils.send(HttpRequest.HttpMethod.POST,
					"https://api.shop.example/FInterface/StoreUser/addressinsert", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							System.out.println("------------"
									+ responseInfo.result);
							progressDialog.dismiss();
							try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								int status = jsonObject.getInt("status");
								String msg = jsonObject.getString("msg");
								// Only status 1 counts as success. Any other status shows the
								// server's msg and keeps the form open for correction.
								if(status==1){
									if(cart==1){
										Intent intent = new Intent(AddressActivity.this, PurchaseActivity.class);
										startActivity(intent);
										finish();
									}else{
										Intent intent = new Intent(AddressActivity.this, AddressListActivity.class);
										startActivity(intent);
										finish();
									}
								}else{
									Toast.makeText(AddressActivity.this, msg, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(AddressActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
							}
						}

						
						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();

							Toast.makeText(AddressActivity.this, "连接失败", Toast.LENGTH_SHORT)
									.show();
						}

					});

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mCurSheng = mApplication.sheng;
		mCurShi = mApplication.shi;
		mCurQu = mApplication.qu;
		mSelectAddTextView.setText(mApplication.sheng.trim()
				+","+ mApplication.shi.toString()+","
				+ mApplication.qu.trim());

	}
	/**
	 * Builds a confirmation dialog from a custom layout. Cancel only closes it, while confirm
	 * closes it and deletes the address being edited.
	 */
	private void showDelecteDailog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		mDialog = builder.create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_shopping_car_product_delect, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		mCancle = view.findViewById(R.id.iv_dialog_cancle);
		// A touch outside the dialog closes it, just like the cancel view.
		mDialog.setCanceledOnTouchOutside(true);
		mCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mDialog.dismiss();

			}
		});

		mConfirm = view.findViewById(R.id.iv_dialog_confirm);
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before delete starts, so only the progress dialog stays
				// on screen during the request.
				mDialog.dismiss();
				delete(mAddress.getAddr_id());
			}
		});

		title.setText("确定删除地址？");
		mDialog.show();
		// The content view is set after show, so the AlertDialog's own layout, installed when it
		// is first shown, does not replace the custom view.
		mDialog.setContentView(view);
	}

	/**
	 * Posts a JSON body with the user, store and address ids. On success, the activity finishes
	 * with result code 1.
	 */
	private void delete(String add_id) {
		// The progress dialog is reused if saveAdd already created one.
		if(progressDialog==null){
			progressDialog = new ProgressDialog(this);

		}
		progressDialog.show();
		 
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");

		// The body is built by string concatenation. For example, user "7", store "3" and id "12"
		// give {"user_id":"7","store_id":"3","id":"12"} after a leading space.
		String json = " {\"user_id\":\""+mUser_id+"\",\"store_id\":\""+mStore_id+"\",\"id\":\""+add_id+"\"}";
		StringEntity entity = null;
		try {
			entity = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://api.shop.example/FInterface/StoreUser/addressDel";
		params.setBodyEntity(entity);
		System.out.println("   deleteAddSend  ::::::" + json);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("     deletBack "
								+ responseInfo.result);
						progressDialog.dismiss();

						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							int status = jsonObject.getInt("status");
							String msg = jsonObject.getString("msg");
							
							// The server's msg is shown whatever the status, so a failed delete
							// also reports the server's reason.
							Toast.makeText(AddressActivity.this, msg, Toast.LENGTH_SHORT).show();
							if(status==1){
									// The 500 ms delay keeps the screen open briefly while the
									// toast is shown, and only then finishes.
									handler.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											// A caller that started this screen for a result
											// receives 1 after a deletion.
											setResult(1);
											finish();
										}
									},500);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(AddressActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						Toast.makeText(AddressActivity.this, "连接失败", Toast.LENGTH_SHORT).show();

					}
				});

	}
	/**
	 * The request payload for saveAdd, serialized by Json_U.toJson. addr_id and is_default are set
	 * only through the constructor.
	 */
	public class Address {
		private String user_id;
		private String consignee;
		private String phone_tel;
		private String zipcode;
		private String address;
		private String id_card;
		private String shengName;
		private String chengName;
		private String xianName;
		private String addr_id;
		private int is_default;

		/**
		 * The attr_id argument is stored as addr_id. It is empty for a new address and holds the
		 * existing id when editing.
		 */
		public Address(String user_id, String consignee, String phone_tel,
				String zipcode, String address, String id_card,
				String shengName, String chengName, String xianName,
				String attr_id, int is_default) {

			this.user_id = user_id;
			this.consignee = consignee;
			this.phone_tel = phone_tel;
			this.zipcode = zipcode;
			this.address = address;
			this.id_card = id_card;
			this.shengName = shengName;
			this.chengName = chengName;
			this.xianName = xianName;
			this.addr_id = attr_id;
			this.is_default = is_default;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getPhone_tel() {
			return phone_tel;
		}

		public String getZipcode() {
			return zipcode;
		}

		public String getAddress() {
			return address;
		}

		public String getId_card() {
			return id_card;
		}

		public String getShengName() {
			return shengName;
		}

		public String getChengName() {
			return chengName;
		}

		public String getXianName() {
			return xianName;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setConsignee(String consignee) {
			this.consignee = consignee;
		}

		public void setPhone_tel(String phone_tel) {
			this.phone_tel = phone_tel;
		}

		public void setZipcode(String zipcode) {
			this.zipcode = zipcode;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		public void setShengName(String shengName) {
			this.shengName = shengName;
		}

		public void setChengName(String chengName) {
			this.chengName = chengName;
		}

		public void setXianName(String xianName) {
			this.xianName = xianName;
		}
	}

}
