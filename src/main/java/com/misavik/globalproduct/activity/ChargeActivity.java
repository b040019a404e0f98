/*
 * Recharges a store's coin balance and lists past recharges. The amount typed in becomes a coin
 * count and a discounted price. productOrderNum asks the server for an order, and goPay hands it
 * to Alipay or WeChat Pay. The chosen provider's result comes back as a broadcast; on success it
 * calls goCharge to record the recharge and getRecordData to reload the list. mCurPayType decides
 * which payment helper is used and which receiver should be registered, so onClick changes both
 * together. getRecordData also refreshes the discount rate and the balance returned to the calling
 * screen.
 */
package com.misavik.globalproduct.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.pay.AlipayUtils;
import com.misavik.globalproduct.pay.WeiXinPayUtils4Charge;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Payment type codes; the same numbers are sent as payment_id in the order request and choose
	 * which receiver registBroadCast registers.
	 */
	public static final int WECHAT_PAY =41;
	public static final int ALI_PAY =27;
	private int mLevel ;
	/**
	 * Actions the WeChat and Alipay receivers below are registered for; a payment result is only
	 * handled if it arrives under the action of the currently selected method.
	 */
	public static String ACTION_CHARGE_WECHAT = "rrzg.charge.wechat";//微信广播
	public static String ACTION_CHARGE_ALIPAY = "rrzg.charge.alipay";
	private View mBack;
	private View mWechatPay;
	private View mAlipay;
	private ListView mListView;
	private ImageView mIvWechatSelect;
	private ImageView mIvAliSelect;
	private EditText mEtChargeMoney;//充值金额
	private TextView mTvNeedMoney;//需要支付的钱
	private TextView mStoreMoney;
	/**
	 * Price sent for payment, derived from mTongqianCount and mCurZheKou; 0 means no amount is
	 * entered and blocks both productOrderNum and goCharge.
	 */
	private int mMoney4Charge;//实际支付的金额
	private int mTongqianCount;//实际获得的铜钱数
	private View mBtCharge;
	private ProgressDialog progressDialog;
	private SendUtil mSendUtil;
	private List<RecordBean> mRecordDataList =new ArrayList<RecordBean>();
	private MyApplication mMyApplication;
	private View mNodataShow;
	
	/**
	 * Discount factor applied to the coin count; 0.7 until getRecordData replaces it with the
	 * server's sale value.
	 */
	private double mCurZheKou = 0.7;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		
		mMyApplication =(MyApplication) getApplication();
		
		assignViews();
		initTitleBar();
		getZhangguiLevel();//获取店长等级
		// setStoreMoney also creates progressDialog, so it must run before getRecordData, which
		// shows that dialog.
		setStoreMoney();
		// Alipay is the default method, matching mCurPayType and the visible Alipay tick, so its
		// receiver is registered first.
		registBroadCast(27);
		
		getRecordData();
	}

	/**
	 * Swaps which payment receiver is registered: it unregisters the other method's receiver,
	 * swallowing the exception thrown when that one was not registered, then registers the
	 * receiver for type. Any other type value changes nothing.
	 */
	private void registBroadCast(int type) {
			if (type==WECHAT_PAY) {
				//解除支付宝的广播
				if(myReceiverAliPay != null){
					try {
						unregisterReceiver(myReceiverAliPay);
					} catch (Exception e) {
						System.out.println("尚未注册   "+e.toString());
					}
				}
				IntentFilter filter1 = new IntentFilter();
				filter1.addAction(ACTION_CHARGE_WECHAT);
				registerReceiver(myReceiverWeChat, filter1);
			} else if (type==ALI_PAY) {
				//解除微信的广播
				if(myReceiverWeChat != null){
					try {
						unregisterReceiver(myReceiverWeChat);
					} catch (Exception e) {
						System.out.println("尚未注册   "+e.toString());
					}
				}
				IntentFilter filter = new IntentFilter();
				filter.addAction(ACTION_CHARGE_ALIPAY);
				registerReceiver(myReceiverAliPay, filter);
			}
	}

	private void getZhangguiLevel() {
			// -1 is the fallback when no level is stored.
			mLevel = SPUtils.getInt(this, "level", -1);
			if (mLevel==-1) {
				System.out.println("掌柜等级获取失败");
			}
		
	}

	private void setStoreMoney() {
		// Balance passed in by the starting screen; an absent or empty extra shows 0 until
		// getRecordData supplies the server's figure.
		String store_money = getIntent().getStringExtra("store_money");
		if (TextUtils.isEmpty(store_money)) {
			mStoreMoney.setText("0");
		}else {
			mStoreMoney.setText(store_money);
		}
		progressDialog =new ProgressDialog(this);
	}

	private void initTitleBar() {
		mBack = findViewById(R.id.iv_back_black);
		mBack.setOnClickListener(this);
		mBack.setVisibility(View.VISIBLE);
		final TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText("充值");
	}

	private void assignViews() {
		mListView = (ListView) findViewById(R.id.lv_list);
		
		//选择支付方式
		mAlipay = findViewById(R.id.iv_alipay);
		mAlipay.setOnClickListener(this);
		
		mIvAliSelect = (ImageView) findViewById(R.id.iv_alipay_selected);
		mIvAliSelect.setVisibility(View.VISIBLE);
		
		mWechatPay = findViewById(R.id.iv_wechat_pay);
		mWechatPay.setOnClickListener(this);
		
		mIvWechatSelect = (ImageView) findViewById(R.id.iv_wechatpay_selected);
		
		mTvNeedMoney = (TextView) findViewById(R.id.tv_need_money);
		
		mBtCharge = findViewById(R.id.bt_charge);
		mBtCharge.setOnClickListener(this);
		
		mEtChargeMoney = (EditText) findViewById(R.id.et_money_to_charge);
		mEtChargeMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					String text = s.toString();
					if (text.length()==0) {
						mTvNeedMoney.setText("￥0");
						mMoney4Charge = 0;
					}else {
						mTongqianCount = Integer.parseInt(text)*100;
						mMoney4Charge = (int) (mTongqianCount*mCurZheKou);
						mTvNeedMoney.setText("￥"+mMoney4Charge);
					}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
	        		int after) {
	               //s 变化之前的文本
	        }
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		mStoreMoney = (TextView) findViewById(R.id.tv_store_money);
		mNodataShow = findViewById(R.id.tv_no_data);
		mNodataShow.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The two method icons update the tick images, mCurPayType and the registered receiver
		// together; the charge button starts the order request.
		switch (v.getId()) {
		
		case R.id.iv_alipay:
			changeSelect(27);
			mCurPayType = 27;
			registBroadCast(27);
			break;
			
		case R.id.iv_wechat_pay:
			changeSelect(41);
			mCurPayType = 41;
			registBroadCast(41);
			break;

		case R.id.bt_charge:
				productOrderNum();
			break;
			
		case R.id.iv_back_black:
			hideSoftKeyboard();
			finish();
			break;
			
		default:
			break;
		}
		
	}

	public void wechatPay() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private  int  mCurPayType = ALI_PAY;
	private void changeSelect(int pay) {
		if (pay==ALI_PAY) {
			mCurPayType = ALI_PAY;
			mIvAliSelect.setImageResource(R.drawable.puchase_selected_car);
			mIvWechatSelect.setImageResource(R.drawable.cb_normal);
		}else {
			mCurPayType = WECHAT_PAY;
			mIvWechatSelect.setImageResource(R.drawable.puchase_selected_car);
			mIvAliSelect.setImageResource(R.drawable.cb_normal);
		}
	}
	public class ProductOrderNumBean{
		public ProductOrderNumBean(String store_id, String user_id, int money,
				int payment_id) {
			super();
			this.store_id = store_id;
			this.user_id = user_id;
			this.money = money;
			this.payment_id = payment_id;
		}
		private String store_id;
		private String user_id;
		private int money;
		private int payment_id;

	}
	/**
	 * Requests an order for the current price and method. With status 6 the reply's goods_amount
	 * and order_sn go to goPay; any other status shows a failure toast, and a malformed reply is
	 * only logged. Store and user ids come from SPUtils with empty-string fallbacks.
	 */
	public void productOrderNum(){
		 		String url = "http://api.shop.example/FInterface//Order/index11";
		 		String store_id = SPUtils.getString(this, "store_id", "");
				String user_id = SPUtils.getString(this, "user_id", "");
				
				if (mMoney4Charge==0) {
					ToastUtils.showToast("请输入充值金额");
				}else {
					ProductOrderNumBean productOrderNumBean = new ProductOrderNumBean(store_id, user_id, mMoney4Charge, mCurPayType);
					// The bean's fields store_id, user_id, money and payment_id are turned into
					// the JSON body; payment_id is 27 or 41.
					String json = Json_U.toJson(productOrderNumBean);
					mSendUtil = new SendUtil(json);
					System.out.println("PD OrdrNum Send  ====  "+json);
					mSendUtil.send(url, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							System.out.println("PD OrdrNum back  ====  "+responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								int status = jsonObject.getInt("status");
								if (status==6) {
									JSONObject data = jsonObject.getJSONObject("data");
									String goods_amount = data.getString("goods_amount");
									String order_sn = data.getString("order_sn");
									goPay(goods_amount,order_sn);
								}else {
									ToastUtils.showToast("数据获取失败");
								}
							} catch (JSONException e) {
								System.out.println("出错了！   "+e.toString());
							}
						}
						@Override
						public void onFailure(HttpException e, String s) {
							ToastUtils.showToast("连接失败");
						}
					});
				}
	}
	
	/**
	 * Pays the server's goods_amount rather than the locally computed price. For WeChat the
	 * application-wide isCharge flag is set before the helper is built. The outcome of either
	 * payment is handled later by the matching broadcast receiver, not here.
	 */
	private void goPay(String goods_amount, String order_sn) {
		System.out.println("真实价格 == "+goods_amount);
				if (mCurPayType ==ALI_PAY) {
					AlipayUtils aliPay = new AlipayUtils(this);
					aliPay.pay2(goods_amount,order_sn,"全球优品铜钱充值");
				}else if(mCurPayType ==WECHAT_PAY){
					mMyApplication.isCharge  = true;
					WeiXinPayUtils4Charge weiXinPay = new WeiXinPayUtils4Charge(this, goods_amount, order_sn);
				}
	}
	
	/**
	 * Records a completed payment with the server, sending the price, the coin count and a method
	 * label; the receivers call it after a success broadcast. Status 1 reloads the history, any
	 * other status shows the server's msg.
	 */
	private void goCharge() {
		if (mMoney4Charge==0) {
			ToastUtils.showToast("请填写充值数量");
			return;
		}else {
			//隐藏输入法
			hideSoftKeyboard();
			String store_id = SPUtils.getString(this, "store_id", "");
			String user_id = SPUtils.getString(this, "user_id", "");
			ChargeBean chargeBean =null;
			if (mCurPayType ==ALI_PAY) {
				chargeBean = new ChargeBean(store_id, user_id, mMoney4Charge, mTongqianCount, "支付宝", "Android");
			}else if(mCurPayType ==WECHAT_PAY){
				chargeBean = new ChargeBean(store_id, user_id, mMoney4Charge, mTongqianCount, "微信支付", "Android");
			}
			String json = Json_U.toJson(chargeBean);
			String url = "http://api.shop.example/FInterface//StoreUser/rechRecord";
			mSendUtil = new SendUtil(json);
			System.out.println("charge sedn   "+json);
			// The dialog is dismissed in both callbacks.
			progressDialog.show();
			mSendUtil.send(url, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					progressDialog.dismiss();
					mEtChargeMoney.clearComposingText();
					System.out.println("charge Back   "+responseInfo.result);
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						int status = jsonObject.getInt("status");
						String msg = jsonObject.getString("msg");
						if (status==1) {
							ToastUtils.showToast("充值成功");
							getRecordData();
						}else {
							ToastUtils.showToast(msg);
						}
					} catch (JSONException e) {
						System.out.println("出错了！   "+e.toString());
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					progressDialog.dismiss();
					ToastUtils.showToast("连接失败");
				}
			});
		}
		
		
	}
	
	/**
	 * One history row: time is already formatted, consume holds rech_money and coinGot holds
	 * rech_coin.
	 */
	public class RecordBean {
		private String time;
		private String consume;
		private String coinGot;
		
		public RecordBean(String time, String consume, String coinGot) {
			super();
			this.time = time;
			this.consume = consume;
			this.coinGot = coinGot;
		}

		public String getTime() {
			return time;
		}
		public String getConsume() {
			return consume;
		}
		public String getCoinGot() {
			return coinGot;
		}
		
		
	}
	/**
	 * Loads recharge history and the current discount. Its request body is built by string
	 * concatenation rather than Json_U. The list is cleared and the adapter notified before
	 * parsing, so a failed or empty reply leaves an empty list.
	 */
	public void getRecordData(){
		String store_id = SPUtils.getString(this, "store_id", "");
		String user_id = SPUtils.getString(this, "user_id", "");
		String url = "http://api.shop.example/FInterface/StoreUser/seeRech";
		String json ="{\"user_id\":\""+user_id+"\",\"store_id\":\""+store_id+"\"}";
		mSendUtil = new SendUtil(json);
		progressDialog.show();
		System.out.println("Record Sedn === "+json);
		mSendUtil.send(url, new RequestCallBack<String>() {
			// A new callback is created per call, so this starts null and each successful load
			// sets a fresh MyAdapter on the list.
			private MyAdapter mAdapter;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				System.out.println("RecordBack    "+responseInfo.result);
				mRecordDataList.clear();
				if (mListView.getAdapter() != null) {
					((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
				}
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int status = jsonObject.getInt("status");
					
					// A missing sale key throws JSONException, which skips everything below and
					// shows the no-data view. The label strips "0.": sale "0.7" becomes "7", shown
					// as （按7折计）. The new rate only affects prices from the next edit of the amount
					// field.
					String sale = jsonObject.getString("sale");
					if (sale!=null) {
						mCurZheKou =Double.parseDouble(sale);
						String replace = sale.replace("0.", "");
						TextView zhekou = (TextView) findViewById(R.id.tv_zhekou);
						zhekou.setText("（按"+replace+"折计）");
					}
					if (status==1) {
						JSONArray data =jsonObject.getJSONArray("data");
						if (data !=null&&data.length()!=0) {
							mNodataShow.setVisibility(View.GONE);
							// The refreshed balance is handed back to the caller with result code
							// 1; this only happens when at least one record is returned.
							String store_money = jsonObject.getString("store_money");
							mStoreMoney.setText(store_money);
							Intent intent = new Intent();
							intent.putExtra("store_money", store_money);
							setResult(1, intent );
							for (int i = 0; i < data.length(); i++) {
								JSONObject obj = (JSONObject) data.get(i);
								long rech_time = obj.getLong("rech_time");
								// rech_time is in seconds.
								String time = dateFormat(rech_time);
								String rech_coin = obj.getString("rech_coin");
								String rech_money = obj.getString("rech_money");
								mRecordDataList.add(new RecordBean(time, rech_money, rech_coin));
							}
							if (data.length()==0) {
								mNodataShow.setVisibility(View.VISIBLE);
							}else {
								mNodataShow.setVisibility(View.GONE);
							}
							if (mAdapter==null) {
								mAdapter = new MyAdapter();
								mListView.setAdapter(mAdapter);
							}else {
								mAdapter.notifyDataSetChanged();
							}
						}else {
							mNodataShow.setVisibility(View.VISIBLE);
						}
					}else {
						ToastUtils.showToast("数据获取失败");
					}
				} catch (JSONException e) {
					System.out.println("出错了！   "+e.toString());
					mNodataShow.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
				// After a failed load the charge button no longer orders; it only shows a refresh
				// message for the rest of this activity's life.
				mBtCharge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtils.showToast("网络异常，请刷新");
					}
				});
			}
		});
	}

	/**
	 * Converts a seconds timestamp to milliseconds and formats it in the device's default time
	 * zone.
	 */
	public String dateFormat(long time) {
	     SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     return df3.format(new Date(time*1000));
	  }

	private void hideSoftKeyboard() {
	    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Only hides the keyboard when the window is not already set to hidden input and some view
	    // has focus, since the window token comes from the focused view.
	    if(getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
	     if(getCurrentFocus() != null){
	      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	     }
	    }
	}
	
	/**
	 * Body of the rechRecord request; pay_way carries the Chinese label for the method and
	 * pay_phone is "Android" in both uses here.
	 */
	public class ChargeBean{
		public ChargeBean(String store_id, String user_id, int rech_money,
				int rech_coin, String pay_way, String pay_phone) {
			super();
			this.store_id = store_id;
			this.user_id = user_id;
			this.rech_money = rech_money;
			this.rech_coin = rech_coin;
			this.pay_way = pay_way;
			this.pay_phone = pay_phone;
		}
		private String store_id;
		private String user_id;
		private int rech_money;
		private int rech_coin;
		private String pay_way;
		private String pay_phone;
	}
	
	/**
	 * Reads mRecordDataList directly, so whoever changes the list must notify it. getItem and
	 * getItemId return fixed placeholders.
	 */
	public class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mRecordDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordHolder holder =null;
			// Rows are inflated once and their TextViews kept in a RecordHolder tag for reuse.
			if (convertView==null) {
				holder = new RecordHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.item_charge_record, null);
				
				holder.time =(TextView) convertView.findViewById(R.id.tv_time);
				holder.consume = (TextView) convertView.findViewById(R.id.tv_consume);
				holder.coinGot = (TextView) convertView.findViewById(R.id.tv_tongqian);
				convertView.setTag(holder);
			}else {
				holder = (RecordHolder) convertView.getTag();
			}
			//数据显示
			RecordBean recordBean = mRecordDataList.get(position);
			holder.time.setText(recordBean.getTime());
			holder.consume.setText(recordBean.getConsume()+"");
			holder.coinGot.setText(recordBean.getCoinGot()+"");
			return convertView;
		}

	}
	public class RecordHolder{
		public TextView time;
		public TextView consume;
		public TextView coinGot;
	}

	/**
	 * 定义支付微信的广播接收者
	 */
	BroadcastReceiver myReceiverWeChat = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as -1 and counts as failure; WeChat reports success as 0, and
			// any other value is ignored.
			int pay_status = intent.getIntExtra("pay_status", -1);//抓取status值
			System.out.println("微信广播收到"+pay_status);
			if(pay_status ==-1){
				ToastUtils.showToast("支付失败");
			}else if(pay_status == 0){
				ToastUtils.showToast("支付成功"+pay_status);
				goCharge();
			}
		}
	};
	/**
	 * 定义支付宝的广播接收者
	 */
	BroadcastReceiver myReceiverAliPay = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Here success is 1, unlike the WeChat receiver's 0; -1 or a missing extra is failure,
			// and other values are ignored.
			int pay_status = intent.getIntExtra("pay_status", -1);//抓取status值
			System.out.println("阿里广播收到"+pay_status);
			if(pay_status ==-1){
				ToastUtils.showToast("支付失败");
			}else if(pay_status == 1){
				ToastUtils.showToast("支付成功"+pay_status);
				goCharge();
			}
		}
	};

	
}
