/*
 * Shows an order's goods, recipient and price summary, lets the user pick one of two payment
 * types, and hands the order to the matching pay helper. onCreate reads the order id, order serial
 * and ownership flag from the launching intent, registers a local receiver for address updates,
 * and posts the order id to orderPay. That response fills the header, the totals and the list
 * adapter. Tapping a payment row sets payType, payment_id2 and isConfirm; the confirm button posts
 * them to changePay, whose reply goes through parserOrderData to a pay helper before the screen
 * closes. The stored level decides which prices, freight rules and back navigation apply.
 */
package com.misavik.globalproduct.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.pay.AlipayUtils;
import com.misavik.globalproduct.pay.WeiXinPayUtils;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.PurChase3;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity3 extends BaseActivity implements View.OnClickListener {

	/**
	 * Inflated once in assignViews and added to the list as a header view after each successful
	 * order load, so the receiver detaches it before reloading to avoid adding it twice.
	 */
	private View header;
	private Button mBtnConformAford;
	private ListView mListGoods;
	private TextView tvShangpingCountTotal, txtYunfei, tvShangpingTotalPrice, mTxtOrderPrice, mTxtZhangguiPrice, mTxtLiRun;
	private TextView tvShouhuorenName, tvShouhuorenPhone, tvShouhuorenAddress;
	private View mImgBack, mImgShare, mImgAiliPay, mImgWeChatPay;
	private TextView mTxtTitle;
	private RelativeLayout ll_alipay,ll_wechat_pay;
	/**
	 * Last parsed orderPay response; it stays null until the first successful load.
	 */
	private PurChase3 purchase3 = null;
	public static final String TAG = "PurchaseActivity";
	private PurchaseCenterAdapter adapter;
	private ImageView mImgAliSelect, mImgWeChatSelect;
	/**
	 * Read from shared preferences in onCreate, defaulting to 0; the values 1, 2 and 3 select
	 * different price fields and summary layouts, and any value other than 1 sends back navigation
	 * to TotalOrderActivity.
	 */
	private int level;
	/**
	 * Becomes true once a payment type is known, either from the loaded order or from a row tap;
	 * the confirm button refuses to proceed while it is false.
	 */
	private boolean isConfirm;
	private ProgressDialog progressDialog;
	/**
	 * Throughout this class, payment id "27" pairs with ALIPAY and "41" pairs with WEIXIN.
	 */
	private String payment_id2, order_id, order_sn;
	private LocalBroadcastManager mLocalBroadcastManager;
	private MyBroadcastReceiver mReceiver;
	private boolean isMineOrder;// 是否是本人的订单
	private TextView textContainYunFei, mTxtLiRunHanZi, mTxtYunFeiHanZi ;
	/**
	 * Order amount formatted to two decimals and passed to the pay helpers; it is set only after
	 * an order loads successfully.
	 */
	private String zhifuPrice;
	enum PayType {
		WEIXIN, ALIPAY
	}

	private PayType payType = null;
	/**
	 * The receiver reloads the order only for this action, so the address screen must broadcast
	 * exactly this string through LocalBroadcastManager.
	 */
	static final String ACTION_STARTED_UPDATA_ADDRESS = "com.misavik.shopkeeper.UPDATA_ADDRESS";// 更新地址的广播

	/**
	 * Must run after setContentView. The payment rows and recipient fields belong to the inflated
	 * header rather than the activity layout, so they are looked up through header.
	 */
	private void assignViews() {

		mImgBack = findViewById(R.id.ll_back);
		mImgShare = findViewById(R.id.ll_share);
		mTxtTitle = (TextView) findViewById(R.id.tv_title);
		mTxtTitle.setText("商品支付");
		mImgBack.setOnClickListener(this);
		mImgShare.setVisibility(View.INVISIBLE);

		// 商品详情列表
		mListGoods = (ListView) findViewById(R.id.list_buy_goods);

		tvShangpingCountTotal = (TextView) findViewById(R.id.tv_shangping_count_total);
		txtYunfei = (TextView) findViewById(R.id.tv_yun_fei);
		tvShangpingTotalPrice = (TextView) findViewById(R.id.tv_shangping_total_price);
		mTxtOrderPrice = (TextView) findViewById(R.id.order_price);
		mTxtZhangguiPrice = (TextView) findViewById(R.id.shopkeeper_price);
		mTxtLiRun = (TextView) findViewById(R.id.profit_price);
		textContainYunFei = (TextView) findViewById(R.id.text);
		mTxtLiRunHanZi = (TextView) findViewById(R.id.text2);
		mTxtYunFeiHanZi = (TextView) findViewById(R.id.text3);

		// Inflated without a parent; it only becomes visible when the order load adds it with
		// addHeaderView.
		header = LayoutInflater.from(PurchaseActivity3.this).inflate(R.layout.head_purchase, null);
		tvShouhuorenName = (TextView) header.findViewById(R.id.tv_shouhuoren_name);
		tvShouhuorenPhone = (TextView) header.findViewById(R.id.tv_shouhuoren_phone);
		tvShouhuorenAddress = (TextView) header.findViewById(R.id.tv_shouhuoren_address);
		View mAddress = header.findViewById(R.id.ll_address_manager);// 收货地址的内容
		mImgAiliPay = header.findViewById(R.id.iv_alipay);
		mImgAliSelect = (ImageView) header.findViewById(R.id.iv_alipay_selected);
		mImgWeChatPay = header.findViewById(R.id.iv_wechat_pay);
		mImgWeChatSelect = (ImageView) header.findViewById(R.id.iv_wechatpay_selected);
		ll_alipay=(RelativeLayout)header.findViewById(R.id.ll_alipay);
		ll_wechat_pay=(RelativeLayout)header.findViewById(R.id.ll_wechat_pay);
		
		ll_alipay.setOnClickListener(this);
		ll_wechat_pay.setOnClickListener(this);
		
		// The address row opens the address list only when isMineOrder is true; otherwise taps on
		// it are ignored.
		mAddress.setOnClickListener(goAddresslistener);
		mBtnConformAford = (Button) findViewById(R.id.btn_confirm_to_aford_product);
		mBtnConformAford.setOnClickListener(this);
	}

	// 进入地址列表界面
	private View.OnClickListener goAddresslistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 判断是否是本人的订单
			if (isMineOrder) {
				Intent mIntent = new Intent();
				mIntent.setClass(PurchaseActivity3.this, AddressListActivity.class);
				startActivity(mIntent);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		setContentView(R.layout.activity_purchase);
		// If level was never stored, it is 0, and none of the level switches in the order load or
		// the adapter match that value.
		level = SPUtils.getInt(this, "level", 0);
		// 得到订单的ID
		order_id = getIntent().getStringExtra("ORDER_ID");
		order_sn = getIntent().getStringExtra("ORDERS_SN");
		isMineOrder = getIntent().getBooleanExtra("ISMINE", false);
		
		// The receiver is registered before the first load, so an address change arriving at any
		// later point triggers a reload; it is unregistered in onDestroy.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		// 注册更新地址的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_STARTED_UPDATA_ADDRESS);
		mReceiver = new MyBroadcastReceiver();
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);

		assignViews();

		get_orders_JsonByPostTest(order_id);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver stops running once the activity
		// is gone.
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}

	/**
	 * Starts payment for the given serial with the current payType and zhifuPrice from the last
	 * order load. It then opens the order list unless level is 1, and finishes the screen in every
	 * case. The WeiXinPayUtils object is not kept; only its construction is used.
	 */
	private void parserOrderData(String order_sn) {
		switch (payType) {
		case WEIXIN:
			new WeiXinPayUtils(PurchaseActivity3.this, zhifuPrice, order_sn);
			
			break;
		case ALIPAY:
			AlipayUtils alipayUtils = new AlipayUtils(PurchaseActivity3.this);
			alipayUtils.pay(zhifuPrice, order_sn);
			break;
		}
		if(level!=1){
			Intent intent = new Intent(PurchaseActivity3.this,TotalOrderActivity.class).putExtra("IF_OWN", true);
			startActivity(intent);
		}
		PurchaseActivity3.this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == mImgBack) {
			if(level!=1){
				startActivity(new Intent(PurchaseActivity3.this, TotalOrderActivity.class));
			}
			finish();
		} else if (v == mBtnConformAford) {
			// Confirmation needs a payment type, taken either from the loaded order or from a
			// tapped row.
			if (isConfirm) {
				parserChangePay(order_id, payment_id2);
			} else {
				ToastUtils.showToast("请选择支付方式");
			}
		} else if (v == ll_alipay) {
			// A tap swaps the two check icons and sets both the id sent to changePay and payType;
			// tapping the same row again just repeats these assignments.
			isConfirm = true;
			payment_id2 = "27";
			mImgAliSelect.setImageResource(R.drawable.puchase_selected_car);
			mImgWeChatSelect.setImageResource(R.drawable.cb_normal);
			payType = PayType.ALIPAY;
		} else if (v == ll_wechat_pay) {
			isConfirm = true;
			payment_id2 = "41";
			mImgAliSelect.setImageResource(R.drawable.cb_normal);
			mImgWeChatSelect.setImageResource(R.drawable.puchase_selected_car);
			payType = PayType.WEIXIN;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// 获取订单信息
	private void get_orders_JsonByPostTest(String order_id) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		RequestShopInfo requestShopInfo = new RequestShopInfo();
		requestShopInfo.setUser_id(SPUtils.getString(this, "user_id", ""));
		requestShopInfo.setStore_id(SPUtils.getString(this, "store_id", ""));
		requestShopInfo.setOrder_id(order_id);
		String jsonStr_temp = Json_U.toJson(requestShopInfo);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr_temp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);

		utils.send(HttpRequest.HttpMethod.POST, "http://api.example/FInterface/Order/orderPay", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("********************" + responseInfo.result);
						try {
							purchase3 = Json_U.fromJson(responseInfo.result,
									PurChase3.class);

							if (purchase3 != null) {
								// Preselects the payment from the order's stored payment id; any
								// other id clears both checks and keeps confirm blocked until a
								// row is tapped.
								payment_id2 = purchase3.getOrder()
										.getPayment_id();
								if ("41".equals(payment_id2)) {
									payType = PayType.WEIXIN;
									isConfirm = true;
									mImgWeChatSelect
											.setImageResource(R.drawable.puchase_selected_car);
									mImgAliSelect
											.setImageResource(R.drawable.cb_normal);
								} else if ("27".equals(payment_id2)) {
									payType = PayType.ALIPAY;
									isConfirm = true;
									mImgAliSelect
											.setImageResource(R.drawable.puchase_selected_car);
									mImgWeChatSelect
											.setImageResource(R.drawable.cb_normal);
								} else {
									isConfirm = false;
									mImgAliSelect
											.setImageResource(R.drawable.cb_normal);
									mImgWeChatSelect
											.setImageResource(R.drawable.cb_normal);
								}

								// 解析
								int totalCount = 0;
								double inPrice = 0;
								for (int i = 0; i < purchase3.getOrderGoods()
										.size(); i++) {
									totalCount += Integer.parseInt(purchase3
											.getOrderGoods().get(i)
											.getQuantity());
									int perCount = Integer.parseInt(purchase3
											.getOrderGoods().get(i)
											.getQuantity());
									double per_inPriceTemp = Double
											.parseDouble(purchase3
													.getOrderGoods().get(i)
													.getIn_price());
									inPrice += perCount * per_inPriceTemp;
								}

								tvShangpingCountTotal.setText(totalCount + "");
								DecimalFormat myformat = new DecimalFormat(
										"0.00");
								// The logistics fee is shown with two decimals, for example 8
								// becomes "¥8.00"; later level branches may overwrite this text.
								double c = Double.parseDouble(purchase3
										.getOrder().getLogistics_fee());
								String Postage_fee = myformat.format(c);
								txtYunfei.setText("￥" + Postage_fee);

								String totalFee = purchase3.getOrder()
										.getOrder_amount();
								double toTal = Double.parseDouble(totalFee);
								// 计算出支付价格,保留两位小数
								String newTotal = myformat.format(toTal);
								mTxtOrderPrice.setText("¥" + newTotal);
								tvShangpingTotalPrice.setText("¥" + newTotal);
								// Profit is 80% of the rounded order amount minus the rounded
								// in-price plus freight. For example, an amount of 100 with
								// inPrice 60 and fee 10 gives 100.00-70.00=30, so liRun is
								// "24.00".
								double zhangguiPrice = inPrice + c;
								double LiSun = Double.parseDouble(newTotal)
										- Double.parseDouble(myformat.format(zhangguiPrice));
								String liRun = myformat.format(LiSun * 0.8);
								String all_pos = purchase3.getAll_pos();
								// Level 1 hides profit and turns freight into a threshold label,
								// level 2 hides profit and freight, and level 3 shows profit;
								// other levels keep the default labels.
								switch (level) {
								case 1:
									textContainYunFei.setText("订单价(不含运费)");
									mTxtLiRun.setVisibility(View.GONE);
									mTxtLiRunHanZi.setVisibility(View.GONE);
									// With all_pos "Y", the free-freight threshold is 2000; with
									// "N", it is 1000. Any other all_pos value leaves the
									// formatted fee from above.
									if ("Y".equals(all_pos)) {
										mTxtYunFeiHanZi.setText("运费(满2000包邮，其它到付)");
										if (toTal >= 2000) {
											txtYunfei.setText("包邮");
										} else {
											txtYunfei.setText("到付");
										}
									} else if ("N".equals(all_pos)) {
										mTxtYunFeiHanZi.setText("运费(满1000包邮，其它到付)");
										if (toTal >= 1000) {
											txtYunfei.setText("包邮");
										} else {
											txtYunfei.setText("到付");
										}
									}
									break;
								case 2:
									textContainYunFei.setText("订单价(不含运费)");
									mTxtLiRun.setVisibility(View.GONE);
									mTxtLiRunHanZi.setVisibility(View.GONE);
									txtYunfei.setVisibility(View.GONE);
									mTxtYunFeiHanZi.setVisibility(View.GONE);
									break;
								case 3:
									mTxtLiRun.setText("¥" + myformat.format(Double.parseDouble(liRun)));
									break;
								}
								// The amount handed to the pay helpers, for example "123.4"
								// becomes "123.40".
								zhifuPrice = myformat.format(Double.parseDouble(purchase3.getOrder().getOrder_amount()));
								tvShouhuorenName.setText(purchase3.getOrder()
										.getBuy_name());
								tvShouhuorenPhone.setText(purchase3.getOrder()
										.getBuy_tel());
								tvShouhuorenAddress.setText(purchase3
										.getOrder().getAddress());
								adapter = new PurchaseCenterAdapter(purchase3);
								// The header is added here on every successful load, which is why
								// the receiver removes it before a reload.
								mListGoods.addHeaderView(header);
								mListGoods.setAdapter(adapter);
							}
						} catch (Exception e) {
							ToastUtils.showToast("你还未设置收货地址");
							startActivity(new Intent(PurchaseActivity3.this,AddressActivity.class).putExtra("cart", 1));
							finish();
						}
					}
					// A network failure is only logged, and the screen stays with whatever it
					// showed before.
					@Override
					public void onFailure(HttpException e, String s) {
						e.printStackTrace();
					}
				});
	}

	/**
	 * Posts the chosen payment id for the order to changePay while a progress dialog is shown;
	 * both callbacks dismiss the dialog.
	 */
	private void parserChangePay(String order_id, String payment_id) {

		HttpUtils utils = new HttpUtils();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(this, "user_id", ""));
		store.setStore_id(SPUtils.getString(this, "store_id", ""));
		store.setOrder_id(order_id);
		store.setPayment_id(payment_id);
		String jsonStr = Json_U.toJson(store);
		System.out.println("---------jsonStr>>>" + jsonStr);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example/FInterface/Order/changePay", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("&&&&&&&&&&" + responseInfo.result);
						progressDialog.dismiss();
						String jsonStr = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(jsonStr);
							// With status 1, the payment id in the reply overrides payType before
							// paying, and a reply id other than 27 or 41 starts nothing. With any
							// other status, payment proceeds with the earlier selection.
							if (object.getInt("status") == 1) {
								String payment_id_change = object.getString("payment_id");
								System.out.println("------------>>>>>" + payment_id_change);
								if ("27".equals(payment_id_change)) {
									payType = PayType.ALIPAY;
									parserOrderData(order_sn);
								} else if ("41".equals(payment_id_change)) {
									payType = PayType.WEIXIN;
									parserOrderData(order_sn);
								}
							} else {
								// Reading payment_id here throws JSONException if the reply lacks
								// it, and then the exception toast is shown instead of paying.
								String payment_id_change = object.getString("payment_id");
								System.out.println("+++++++++++++>>>>>" + payment_id_change);
								parserOrderData(order_sn);
							}
						} catch (JSONException e) {
							ToastUtils.showToast("exception");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						System.out.println("===========");
						progressDialog.dismiss();
					}
				});
	}

	
	/**
	 * Supplies one row per entry of getOrderGoods from the order passed in; getItemId returns the
	 * position.
	 */
	public class PurchaseCenterAdapter extends BaseAdapter {
		private PurChase3 purchase;

		public PurchaseCenterAdapter(PurChase3 purchase) {
			this.purchase = purchase;
		}

		@Override
		public int getCount() {
			return purchase.getOrderGoods().size();
		}

		@Override
		public Objects getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled row through its Holder tag and inflates item_purchase only when no
		 * view is given.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (null == convertView) {
				holder = new Holder();
				convertView = LayoutInflater.from(PurchaseActivity3.this).inflate(R.layout.item_purchase, null);
				holder.ivGoodsPic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
				holder.ivGoodsName = (TextView) convertView.findViewById(R.id.iv_goods_name);
				holder.ivCountryFlag = (ImageView) convertView.findViewById(R.id.iv_product_list_country_flat);
				holder.ivGoodsPrice = (TextView) convertView.findViewById(R.id.tv_product_list_new_price);
				holder.ivGoodsNums = (TextView) convertView.findViewById(R.id.iv_goods_nums);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			PurChase3.OrderGoodsEntity entity = purchase.getOrderGoods().get(position);
			// BitmapHelper is initialised on every row before getUtils is used to load the goods
			// image.
			BitmapHelper.init(PurchaseActivity3.this);
			BitmapHelper.getUtils().display(holder.ivGoodsPic, "http://api.example/Uploads" + entity.getGoods_image());
			
			// A null or empty country image falls back to the bundled flag drawable.
			if (entity.getCountry_img() != null&& !"".equals(entity.getCountry_img())) {
				BitmapHelper.getUtils().display(holder.ivCountryFlag, "http://api.example/Uploads" + entity.getCountry_img());
			}else {//如果没有返回图片地址则设置默认图
				holder.ivCountryFlag.setImageResource(R.drawable.iv_china_made);
			}
			holder.ivGoodsName.setText(entity.getGoods_name());
			// Level selects the price shown: 1 shows acting_price, 2 shows in_price and 3 shows
			// price; other levels set no price text.
			switch (level) {
			case 1:
				holder.ivGoodsPrice.setText("¥" + entity.getActing_price());
				break;
			case 2:
				holder.ivGoodsPrice.setText("¥" + entity.getIn_price());
				break;
			case 3:
				holder.ivGoodsPrice.setText("¥" + entity.getPrice());
				break;
			}
			holder.ivGoodsNums.setText("x" + entity.getQuantity());
			return convertView;
		}

		class Holder {
			private TextView ivGoodsName, ivGoodsPrice,ivGoodsNums;
			private ImageView ivGoodsPic,ivCountryFlag;
		}

	}

	/**
	 * Reloads the order after an address change, so the recipient header reflects the new default
	 * address.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_STARTED_UPDATA_ADDRESS)) {// 当更新默认地址时，做更新操作
				mListGoods.removeHeaderView(header);
				get_orders_JsonByPostTest(order_id);
			}
		}
	}

	// 返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(level==1){
				onKeyDown = super.onKeyDown(keyCode, event);
			}else{
				startActivity(new Intent(PurchaseActivity3.this, TotalOrderActivity.class));
				finish();
				onKeyDown = false;
			}
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

}
