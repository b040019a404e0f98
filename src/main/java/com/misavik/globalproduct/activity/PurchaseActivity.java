/*
 * Shows a checkout screen for the cart. On creation it reads the user's level and a plate_zhanggui
 * flag from SPUtils, registers a local broadcast receiver and builds the views. It then posts the
 * user and store ids to a cart-balance endpoint and fills the totals, shipping text, consignee
 * header and goods list from the returned Purchase2. The confirm button posts an order request,
 * and on status 6 it starts WeiXin or Alipay payment for any level other than 2, then opens the
 * order list. The shared field purchase stays null until a balance response parses, and an address
 * broadcast removes the list header and reloads the balance.
 */
package com.misavik.globalproduct.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.misavik.globalproduct.vo.OrderParserBean;
import com.misavik.globalproduct.vo.Purchase2;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "PurchaseActivity";

	// 切换地址的广播
	static final String ACTION_STARTED_UPDATA_ADDRESS = "com.misavik.shopkeeper.UPDATA_ADDRESS";

	private View mImgBack;
	private View mImgShare;
	private TextView mTxtTitle;

	private ListView mListGoods;
	private TextView tvShangpingCountTotal;
	private TextView tvShangpingTotalPrice;
	private TextView txtYunfei;
	private TextView mTxtOrderPrice;
	private TextView mTxtZhangguiPrice;
	private TextView mTxtLiRun;

	private TextView tvShouhuorenName;
	private TextView tvShouhuorenPhone;
	private TextView tvShouhuorenAddress;

	private Button mBtnConformAford;

	private MyBroadcastReceiver mReceiver;
	private LocalBroadcastManager mLocalBroadcastManager;

	private PurchaseCenterAdapter adapter;
	/**
	 * Parsed balance response, shared by the callbacks, the adapter and onClick. It is null until
	 * getPurchaseListData succeeds, and while it is null the confirm button does nothing.
	 */
	private Purchase2 purchase = null;
	private View header;

	/**
	 * Order amount formatted to two decimals in the balance callback. It is passed as the amount
	 * to both payment helpers.
	 */
	private String totalPrice;
	private TextView textContainYunFei;
	private TextView mTxtLiRunHanZi;
	private TextView mTxtYunFeiHanZi;
	/**
	 * Read in onCreate before assignViews runs, because assignViews and the balance callback
	 * branch on it. It defaults to 0, which matches no switch case, so the layout defaults stay.
	 */
	private int level;
	private String plate_zhanggui;
	private View ll_choise_pay_style;
	private View mImgAiliPay;
	private View mImgWeChatPay;

	enum PayType {
		WEIXIN, ALIPAY;
	}

	/**
	 * Starts as WEIXIN and changes only when a payment row is tapped.
	 */
	private PayType payType = PayType.WEIXIN;
	private RelativeLayout ll_alipay;
	private RelativeLayout ll_wechat_pay;
	private ImageView mImgAliSelect;
	private ImageView mImgWeChatSelect;
	/**
	 * Blocks duplicate order submissions. onClick sets it to true, and both callbacks of
	 * parserOrderData clear it.
	 */
	private boolean isPaying = false;
	private ProgressDialog progressDialog;

	/**
	 * Looks up the page and header views and wires their listeners. The header is not attached
	 * here; the balance callback adds it to the list once data arrives. level must already be
	 * loaded.
	 */
	private void assignViews() {

		/* 属性引用 */
		mImgBack = (View) findViewById(R.id.ll_back);

		mImgShare = (View) findViewById(R.id.ll_share);
		mTxtTitle = (TextView) findViewById(R.id.tv_title);
		mTxtTitle.setText("商品支付");

		/* 设置监听 */
		mImgBack.setOnClickListener(this);

		/* 默认隐藏 */
		mImgShare.setVisibility(View.INVISIBLE);

		/* 属性引用 */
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

		/* 头部 */
		header = LayoutInflater.from(this).inflate(R.layout.head_purchase, null);

		tvShouhuorenName = (TextView) header
				.findViewById(R.id.tv_shouhuoren_name);
		tvShouhuorenPhone = (TextView) header
				.findViewById(R.id.tv_shouhuoren_phone);
		tvShouhuorenAddress = (TextView) header
				.findViewById(R.id.tv_shouhuoren_address);

		View mAddress = header.findViewById(R.id.ll_address_manager);
		ll_choise_pay_style = header.findViewById(R.id.ll_choise_pay_style);
		mImgAiliPay = header.findViewById(R.id.iv_alipay);
		mImgWeChatPay = header.findViewById(R.id.iv_wechat_pay);
		ll_alipay = (RelativeLayout) header.findViewById(R.id.ll_alipay);
		ll_wechat_pay = (RelativeLayout) header.findViewById(R.id.ll_wechat_pay);
		mImgAliSelect = (ImageView) header.findViewById(R.id.iv_alipay_selected);
		mImgWeChatSelect = (ImageView) header.findViewById(R.id.iv_wechatpay_selected);
		ll_alipay.setOnClickListener(this);
		ll_wechat_pay.setOnClickListener(this);


		mAddress.setOnClickListener(goAddresslistener);

		/* 底部 */
		mBtnConformAford = (Button) findViewById(R.id.btn_confirm_to_aford_product);
		mBtnConformAford.setOnClickListener(this);
		// For level 2 the payment choice is hidden and the button text changes. parserOrderData
		// also skips starting a payment for level 2.
		if(level == 2){
			ll_choise_pay_style.setVisibility(View.GONE);
			mBtnConformAford.setText("提交订单");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(PurchaseActivity.this);
		setContentView(R.layout.activity_purchase);

		// Must be read before assignViews, which checks level == 2.
		level = SPUtils.getInt(PurchaseActivity.this, "level", 0);
		plate_zhanggui = SPUtils.getString(PurchaseActivity.this, "plate_zhanggui", null);

		/* 注册地址选择注册器 */
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_STARTED_UPDATA_ADDRESS);
		mReceiver = new MyBroadcastReceiver();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);

		/* 组件赋值 */
		assignViews();

		getPurchaseListData();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(mReceiver);
	}

	/**
	* 获取购物车结算的商品信息
	*/
	private void getPurchaseListData() {
		// Posts a JSON body with user_id and store_id, each sent as an empty string if not stored.
		// The dialog shown here is dismissed in both callbacks.
		HttpUtils http = new HttpUtils();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");

		RequestStore store = new RequestStore();

		store.setUser_id(SPUtils.getString(PurchaseActivity.this, "user_id", ""));
		store.setStore_id(SPUtils.getString(PurchaseActivity.this, "store_id", ""));

		String jsonStr = Json_U.toJson(store);
		System.out.println("-----------" + jsonStr);

		StringEntity entity = null;
		// UTF-8 is a charset every Java platform must support, so the catch branch does not run in
		// practice.
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		params.setBodyEntity(entity);

		http.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/FInterface/Cart/balance", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String jsonStr = responseInfo.result;
						System.out.println("-------balance-------"
								+ responseInfo.result);

						try {
							purchase = Json_U.fromJson(jsonStr,
									Purchase2.class);
							if (purchase != null) {

								// Sums quantities and quantity times in_price over all items. For
								// example, quantities 2 and 1 at in_prices 10.5 and 4 give
								// totalCount 3 and inPrice 25.0. Non-numeric strings throw and end
								// up in the outer catch.
								int totalCount = 0;
								double inPrice = 0;
								for (int i = 0; i < purchase.getData().size(); i++) {
									totalCount += Integer.parseInt(purchase.getData().get(i).getQuantity());
									int per_count = Integer
											.parseInt(purchase.getData().get(i).getQuantity());
									double per_zhangguiPrice = Double
											.parseDouble(purchase.getData().get(i).getIn_price());
									inPrice = inPrice + (per_count * per_zhangguiPrice);
								}


								tvShangpingCountTotal.setText(totalCount + "");

								// The "0.00" pattern always gives two decimals, so 12.5 becomes
								// "12.50".
								DecimalFormat myformat = new DecimalFormat("0.00");
								double c = Double.parseDouble(purchase
										.getPostage_fee());
								String Postage_fee = myformat.format(c);
								txtYunfei.setText("￥" + Postage_fee);// 运费

                                String orderTotalPrice =purchase.getOrder_amount();
                                double toTal = Double.parseDouble(orderTotalPrice);
								String newTotal = myformat.format(toTal);
                                /*
                                订单总价
                                 */
								mTxtOrderPrice.setText("¥" + newTotal);
								tvShangpingTotalPrice.setText("¥" + newTotal);

								// Cost base for the profit figure is the summed in_price plus
								// postage.
								double inZhanggui = inPrice + c;
				                String zhangguiPrice = myformat.format(inZhanggui);
								/*
								利润 = (订单价 - 进价与运费之和) * 0.8
								 */
                                double LiSun = Double.parseDouble(newTotal)
                                        - Double.parseDouble(zhangguiPrice);
								// Profit is 0.8 times the order total minus the cost base, with
								// both rounded to two decimals first. For example, order 100,
								// inPrice 60 and postage 10 give a cost of 70.00, a gap of 30.00
								// and liRun "24.00". It is shown only for level 3.
								String liRun = myformat.format(0.8 * LiSun);



								String all_pos = purchase.getAll_pos();

								// Level 1 hides profit and picks the shipping rule from all_pos: a
								// 2000 threshold for "Y" and 1000 for "N". A total of 1500 shows
								// 到付 under "Y" and 包邮 under "N". Any other all_pos keeps the
								// formatted postage. Level 2 hides profit and shipping, and level
								// 3 shows profit.
								switch (level) {
								case 1:
									textContainYunFei.setText("订单价(不含运费)");
									mTxtLiRun.setVisibility(View.GONE);
									mTxtLiRunHanZi.setVisibility(View.GONE);
 							if("Y".equals(all_pos)){
								mTxtYunFeiHanZi.setText("运费(满2000包邮，其它到付)");
								if(toTal >= 2000){
									txtYunfei.setText("包邮");
								}else {
									txtYunfei.setText("到付");
								}

							}else if("N".equals(all_pos)){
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
									mTxtLiRun.setText("¥" + liRun);
									break;

								default:
									break;
								}

								// Holds the same value as newTotal and is kept for the payment
								// call in parserOrderData.
								totalPrice = myformat.format(Double
										.parseDouble(purchase.getOrder_amount()));

								/*
								 * 设置收货人，手机号，地址
								 */
								if (purchase.getAddress() == null
										|| purchase.getAddress()
												.getRegion_name() == null
										|| purchase.getAddress()
												.getConsignee() == null
										|| purchase.getAddress().getAddress() == null
										|| purchase.getAddress()
												.getPhone_tel() == null) {

								} else {
									// The consignee fields are filled only when the address and
									// all four of its fields are non-null. Otherwise the header
									// keeps whatever text it already had.
									tvShouhuorenName.setText(purchase
											.getAddress().getConsignee());
									tvShouhuorenPhone.setText(purchase
											.getAddress().getPhone_tel());
									String address = purchase.getAddress()
											.getRegion_name().trim()
											+ purchase.getAddress()
													.getAddress().trim();
									tvShouhuorenAddress.setText(address);
								}

								// A new adapter is built on every load, so a reload replaces the
								// rows.
								adapter = new PurchaseCenterAdapter(
										purchase);

								// The header must be added before setAdapter. The receiver removes
								// it before each reload so it is never added twice.
								mListGoods.addHeaderView(header);

								mListGoods.setAdapter(adapter);
							}
						} catch (Exception e) {
							// Any exception thrown while parsing or filling the views lands here.
							// It shows a toast, opens AddressActivity with extra cart=1 and closes
							// this screen.
							ToastUtils.showToast("你还未设置收货地址");
							startActivity(new Intent(PurchaseActivity.this,
									AddressActivity.class).putExtra("cart", 1));
							finish();
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On network failure only the dialog is dismissed, and purchase keeps its
						// previous value.
						progressDialog.dismiss();
					}
				});
	}

	/** 提交订单并发起支付 */
	private void parserOrderData(String addr_id, String payment_id) {
		// Posts user_id, store_id, addr_id and payment_id. Level 2 uses Order/index3 when
		// plate_zhanggui is "Y" and Order/index when it is "N". For level 2 with any other flag,
		// productOrder stays empty and the base path is used. All other levels use Order/index.
		HttpUtils http = new HttpUtils();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");

		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(PurchaseActivity.this, "user_id", ""));
		store.setStore_id(SPUtils.getString(PurchaseActivity.this, "store_id", ""));
		store.setAddr_id(addr_id);
		store.setPayment_id(payment_id);

		String jsonStr = Json_U.toJson(store);
		System.out.println("#########" + jsonStr);

		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		params.setBodyEntity(entity);
		String productOrder = "";
		if (level == 2) {
			if ("Y".equals(plate_zhanggui)){
				productOrder = "Order/index3";
			}else if ("N".equals(plate_zhanggui)){
				productOrder = "Order/index";
			}
		} else {
			productOrder = "Order/index";
		}
				System.out.println("-------????" + productOrder);
				http.send(HttpRequest.HttpMethod.POST,
						"http://api.shop.example/FInterface/" + productOrder, params,
						new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("----------------->>>>" + responseInfo.result);
						progressDialog.dismiss();
						// Cleared before the status is checked, so confirm can be tapped again
						// whatever the outcome.
						isPaying = false;
							String jsonStr = responseInfo.result.toString();
							// If the body cannot be parsed before status is read, status stays -1
							// and no branch below runs.
							int status = -1;
							String msg = "";
							try {
								JSONObject object = new JSONObject(jsonStr);
								status = object.getInt("status");
								msg = object.getString("msg");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Statuses 0, 1, 2, 4 and 5 only toast the server msg. Status 3 also
							// returns to ShoppingCartActivity and closes this screen. Status 6
							// creates the order and goes on to payment.
							if (status == 0) {
								Toast.makeText(PurchaseActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							} else if (status == 1) {
								Toast.makeText(PurchaseActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							} else if (status == 2) {
								Toast.makeText(PurchaseActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							} else if (status == 3) {
								Toast.makeText(PurchaseActivity.this, msg,
										Toast.LENGTH_LONG).show();
								startActivity(new Intent(PurchaseActivity.this,
										ShoppingCartActivity.class));
								finish();
							} else if (status == 4) {
								Toast.makeText(PurchaseActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							} else if (status == 5) {
								Toast.makeText(PurchaseActivity.this, msg,
										Toast.LENGTH_SHORT).show();

							} else if (status == 6) {

								try {

									// The order number from data.order_sn goes to the payment
									// helper together with totalPrice from the last balance load.
									OrderParserBean parserBean = Json_U.fromJson(
											jsonStr, OrderParserBean.class);
									String order_sn = parserBean.getData()
											.getOrder_sn();
									// 订单生成成功
									Toast.makeText(PurchaseActivity.this, "订单生成成功",
											Toast.LENGTH_SHORT).show();
									/*
									 * 调用支付工具类
									 */
									if (level != 2) {
										// Runs only when level is not 2, and payType selects
										// WeiXinPayUtils or AlipayUtils.
										switch (payType) {
										case WEIXIN:
											new WeiXinPayUtils(
													PurchaseActivity.this,
													totalPrice, order_sn);
											break;
										case ALIPAY:
											AlipayUtils alipayUtils = new AlipayUtils(
													PurchaseActivity.this);
											alipayUtils.pay(totalPrice,
													order_sn);
											break;

										default:
											break;
										}

									}
									// Opens TotalOrderActivity with IF_OWN true right after
									// starting payment, for every level, and then closes this
									// screen.
									Intent intent = new Intent(
											PurchaseActivity.this,
											TotalOrderActivity.class).putExtra(
											"IF_OWN", true);
									startActivity(intent);
									finish();


								} catch (Exception e) {
									// Any failure while reading order_sn shows this toast and
									// keeps the screen open.
									ToastUtils.showToast("商品信息错误");
								}
							}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						progressDialog.dismiss();
						isPaying = false;
					}
				});
	}

	@Override
	public void onClick(View v) {

		if (v == mImgBack)
			finish();
		else if (v == mBtnConformAford) {
			// Confirm acts only once balance data has loaded and no order request is pending.
			if (purchase != null && !isPaying) {
				isPaying = true;

				// If the address or payment object is missing, null ids are sent and the server
				// decides the outcome.
				if (purchase == null || purchase.getAddress() == null
						|| purchase.getPayment() == null) {
					parserOrderData(null, null);
				} else {
					parserOrderData(purchase.getAddress().getAddr_id(),
							purchase.getPayment().getPayment_id());
				}

			}
		} else if (v == ll_alipay) {
			mImgAliSelect.setImageResource(R.drawable.puchase_selected_car);
			mImgWeChatSelect.setImageResource(R.drawable.cb_normal);
			// The payment rows write a payment id into purchase's payment object, which the next
			// order request sends. This requires a loaded purchase with a non-null payment.
			purchase.getPayment().setPayment_id("27");
			payType = PayType.ALIPAY;
		}else if (v == ll_wechat_pay) {
			mImgAliSelect.setImageResource(R.drawable.cb_normal);
			mImgWeChatSelect.setImageResource(R.drawable.puchase_selected_car);
			purchase.getPayment().setPayment_id("41");
			payType = PayType.WEIXIN;
		}
	}

	/**
	 * Builds one row per data entry. The ListView places the header above these rows, so position
	 * 0 here is the first item.
	 */
	public class PurchaseCenterAdapter extends BaseAdapter {
		private Purchase2 purchase;

		public PurchaseCenterAdapter(Purchase2 purchase) {
			this.purchase = purchase;

		}

		@Override
		public int getCount() {
			return purchase.getData().size();
		}

		@Override
		public Objects getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Inflates and caches child views in a Holder only for new rows. Recycled rows reuse
			// their tag.
			if (convertView == null) {
				holder = new Holder();

				convertView = LayoutInflater.from(
						PurchaseActivity.this)
						.inflate(R.layout.item_purchase, null);
				holder.ivGoodsPic = (ImageView) convertView
						.findViewById(R.id.iv_goods_pic);
				holder.ivGoodsName = (TextView) convertView
						.findViewById(R.id.iv_goods_name);
				holder.ivCountryFlag = (ImageView) convertView
						.findViewById(R.id.iv_product_list_country_flat);
				holder.ivGoodsPrice = (TextView) convertView
						.findViewById(R.id.tv_product_list_new_price);
				holder.ivGoodsNums = (TextView) convertView
						.findViewById(R.id.iv_goods_nums);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			Purchase2.DataEntity entity = purchase.getData().get(
					position);

			// Initialised on every row before getUtils is used to load images.
			BitmapHelper.init(PurchaseActivity.this);

			BitmapHelper
					.getUtils()
					.display(holder.ivGoodsPic,
							"http://api.shop.example/Uploads"
									+ entity.getDefault_image());

			// A null or empty country image falls back to the local iv_china_made drawable.
			if (entity.getCountry_img() == null
					|| "".equals(entity.getCountry_img())) {
				holder.ivCountryFlag.setImageResource(R.drawable.iv_china_made);
			} else {

				BitmapHelper
						.getUtils()
						.display(holder.ivCountryFlag,
								"http://api.shop.example/Uploads"
										+ entity.getCountry_img());

			}

			holder.ivGoodsName.setText(entity.getGoods_name());

			// Chooses the shown price by level: acting_price for 1, in_price for 2 and price for
			// 3. Other levels leave the recycled row's previous text.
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
			default:
				break;
			}

			holder.ivGoodsNums.setText("x" + entity.getQuantity());

			return convertView;
		}

		class Holder {
			private ImageView ivGoodsPic;
			private TextView ivGoodsName;
			private ImageView ivCountryFlag;
			private TextView ivGoodsPrice;
			private TextView ivGoodsNums;
		}
	}

	/**
	 * BroadcastReceiver监听地址重置的改变
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals(ACTION_STARTED_UPDATA_ADDRESS)) {
				// The header is removed first because the balance callback adds it again.
				mListGoods.removeHeaderView(header);

				getPurchaseListData();
			}
		}
	}

	/**
	 * Opens AddressListActivity. This screen reloads only when the address broadcast arrives, not
	 * when it regains focus.
	 */
	private android.view.View.OnClickListener goAddresslistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent();
			mIntent.setClass(PurchaseActivity.this, AddressListActivity.class);
			startActivity(mIntent);
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the superclass state is saved. level, purchase and the views are rebuilt by
		// onCreate.
		super.onSaveInstanceState(outState);
	}
}
