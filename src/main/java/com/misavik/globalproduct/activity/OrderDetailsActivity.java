/*
 * Shows one order's details. onCreate reads the order id, serial number, seller ids, status tab
 * and flags from the launching Intent. It sets the status label and bottom buttons from the status
 * tab and the stored user level, then posts the order id to the server. The response is parsed
 * into an OrderDetailsBean, kept in orderDetailsBean_temp, which fills the price summary, the
 * header (number, time, status), the footer (recipient) and the inner adapter that lists each
 * ordered product. The bottom buttons post cancel or confirm-receipt requests with the seller ids,
 * or open the logistics page or the payment screen. The title-bar icon opens a dialog that dials
 * the service number taken from the same response.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.OrderDetailsBean;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the single click listener for the back arrow, the customer-service icon and the
 * four bottom buttons; onClick dispatches on the view id.
 */
public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private final static String TAG = "OrderDetailsActivity";

	private View backView;
	private TextView mTxtTitle, mTxt_order_number, mTxt_order_time,
			mTxt_order_state;
	private TextView text_lirun_hanzi, text_yunfei_hanzi;
	private TextView mTxt_order_price, mTxt_shopkeeper_price,
			mTxt_carriage_price, mTxt_profit_price;

	private ListView mListOrderDetails;
	private ProductOrderDetailsAdapter adapter;

	private LayoutInflater layoutInflater;
	private String mOrder_id, mOrder_sn;

	private com.misavik.globalproduct.widget.ProgressDialog progressDialog;

	private TextView tv_cancel_order, tv_go_pay, tv_wuliu, tv_shouhuo;
	private View allstate_style;// 整个底部按钮栏

	private TextView tv_shouhuoren_name, tv_shouhuoren_phone,
			tv_shouhuoren_address;

	private View headerView, footerView;

	/**
	 * Set after a successful details response, just before the adapter is attached, so any list
	 * row that can be clicked already has its data here.
	 */
	private OrderDetailsBean orderDetailsBean_temp = null;

	private String maifang_user_id, maifang_store_id; // 卖方用户的user_id和store_id
	private int label_tag;
	/**
	 * Read from the "no" extra, default true; it decides which bottom buttons show for each status
	 * and is passed to the payment screen as ISMINE.
	 */
	private boolean no;
	/**
	 * User level from shared preferences, default 0; levels 1, 2 and 3 change which prices, profit
	 * and buttons appear, and any other value leaves the layout defaults.
	 */
	private int level;
	private ImageView iv_customer_service;
	private String serviceTel;// 服务热线号码
	private android.app.AlertDialog dialog;
	
	private boolean if_in;//判断是否属于入库订单
	private String store_id ; // 买方用户的user_id和store_id
	private String user_id ; // 买方用户的user_id和store_id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		progressDialog = new com.misavik.globalproduct.widget.ProgressDialog(this);
		layoutInflater = LayoutInflater.from(this);
		// When present, ORDER_ID must be a decimal integer string, because getOrderDetails parses
		// it with Integer.parseInt.
		mOrder_id = getIntent().getStringExtra("ORDER_ID");
		mOrder_sn = getIntent().getStringExtra("ORDER_SN");
		maifang_user_id = getIntent().getStringExtra("user_id");
		maifang_store_id = getIntent().getStringExtra("store_id");
		label_tag = getIntent().getIntExtra("LABEL_TAG", 0);
		// Both booleans default to true when the extra is absent.
		no = getIntent().getBooleanExtra("no", true);
		level = SPUtils.getInt(this, "level", 0);
		if_in = getIntent().getBooleanExtra("IF_IN", true);
		store_id = SPUtils.getString(this, "store_id", ""); // 买方用户的user_id和store_id
		user_id = SPUtils.getString(this, "user_id", "");

		// Views must be bound before the switch below, which writes to mTxt_order_state and to the
		// bottom buttons found in initViews and initHead.
		initTitleBar();
		initViews();
		// LABEL_TAG picks the status text: 1 is awaiting payment (or awaiting acceptance for an
		// inbound order at level 2), 2 awaiting shipment, 3 awaiting receipt, 4 and 7 completed, 5
		// cancelled, 8 expired; 0, 6 or any other value leaves the label as the layout sets it.
		switch (label_tag) {
		case 1://待付款
			if (if_in) {
				if(level == 2){
					mTxt_order_state.setText("待接单");
				}else{
					mTxt_order_state.setText("待付款");
				}
			} else {
				mTxt_order_state.setText("待付款");
			}
			// For status 1, when no is true the bar shows cancel, plus pay unless level is 2; when
			// no is false the whole bar is hidden.
			if (no) {
				if (level == 2) {
					allstate_style.setVisibility(View.VISIBLE);
					tv_cancel_order.setVisibility(View.VISIBLE);
					tv_go_pay.setVisibility(View.GONE);
				} else {
					allstate_style.setVisibility(View.VISIBLE);
					tv_cancel_order.setVisibility(View.VISIBLE);
					tv_go_pay.setVisibility(View.VISIBLE);
				}

			} else {
				allstate_style.setVisibility(View.GONE);
				tv_cancel_order.setVisibility(View.GONE);
				tv_go_pay.setVisibility(View.GONE);
			}
			break;
		case 2://待发货
			mTxt_order_state.setText("待发货");
			break;
		case 3://待收货
			mTxt_order_state.setText("待收货");
			// Status 3 always shows the bar and the logistics button; the confirm-receipt button
			// appears only when no is true.
			if (no) {
				allstate_style.setVisibility(View.VISIBLE);
				tv_shouhuo.setVisibility(View.VISIBLE);
				tv_wuliu.setVisibility(View.VISIBLE);
			} else {
				allstate_style.setVisibility(View.VISIBLE);
				tv_shouhuo.setVisibility(View.GONE);
				tv_wuliu.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			mTxt_order_state.setText("已完成");
			// Both branches do the same thing: a completed order shows the bar with the logistics
			// button whatever no is.
			if (no) {
				allstate_style.setVisibility(View.VISIBLE);
				tv_wuliu.setVisibility(View.VISIBLE);
			} else {
				allstate_style.setVisibility(View.VISIBLE);
				tv_wuliu.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			mTxt_order_state.setText("已取消");
			break;

		case 7:
			mTxt_order_state.setText("已完成");
			if (no) {
				allstate_style.setVisibility(View.VISIBLE);
				tv_wuliu.setVisibility(View.VISIBLE);
			} else {
				allstate_style.setVisibility(View.VISIBLE);
				tv_wuliu.setVisibility(View.VISIBLE);
			}
			break;
			case 8:
				mTxt_order_state.setText("已失效");
				break;
		}

		// Without an order id no request is sent, so the list gets no adapter, header or footer.
		if (mOrder_id != null){
			getOrderDetails(mOrder_id);
		}

	}

	private void initTitleBar() {
		View barView = findViewById(R.id.bar);
		// The back arrow and the customer-service icon both route through this activity's onClick.
		backView = barView.findViewById(R.id.iv_back_black);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		mTxtTitle = (TextView) barView.findViewById(R.id.title_tv);
		mTxtTitle.setText("订单详情");
		iv_customer_service = (ImageView) barView
				.findViewById(R.id.customer_service);
		iv_customer_service.setVisibility(View.VISIBLE);
		iv_customer_service.setOnClickListener(this);
	}

		/**
	 * 初始化各控件
	 */
	private void initViews() {
		mListOrderDetails = (ListView) findViewById(R.id.listView_list_order_details);

		allstate_style = findViewById(R.id.allstate_style);
		mTxt_order_price = (TextView) findViewById(R.id.order_price);

		mTxt_shopkeeper_price = (TextView) findViewById(R.id.shopkeeper_price);

		mTxt_carriage_price = (TextView) findViewById(R.id.carriage_price);

		mTxt_profit_price = (TextView) findViewById(R.id.profit_price);

		text_lirun_hanzi = (TextView) findViewById(R.id.text2);
		text_yunfei_hanzi = (TextView) findViewById(R.id.text3);

		tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		tv_cancel_order.setOnClickListener(this);

		tv_wuliu = (TextView) findViewById(R.id.tv_wuliu);
		tv_wuliu.setOnClickListener(this);

		tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
		tv_go_pay.setOnClickListener(this);

		tv_shouhuo = (TextView) findViewById(R.id.tv_shouhuo);
		tv_shouhuo.setOnClickListener(this);

		// Header and footer are inflated here but added to the list only in the details success
		// callback, just before setAdapter.
		headerView = layoutInflater.inflate(R.layout.head_order_details, null);
		footerView = layoutInflater
				.inflate(R.layout.footer_store_details, null);

		// initHead binds mTxt_order_state, which onCreate's status switch uses right after
		// initViews returns.
		initHead(headerView);
		initFooter(footerView);
		
		
		//listview 里的点击事件，跳转到商品详情界面
		mListOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position == 0 || position == orderDetailsBean_temp.getData().getOrder_goods().size()+1){
					//头部和尾部不跳转
				}else{
					
					// Passes the goods id, name and image path of the tapped line to the product
					// details screen.
					Intent mIntent = new Intent();
					mIntent.setClass(OrderDetailsActivity.this,
							ProductDetailsActivity.class);
					mIntent.putExtra("_goods_id",
							orderDetailsBean_temp.getData().getOrder_goods()
									.get(position - 1).getGoods_id());
					mIntent.putExtra("_goods_name",
							orderDetailsBean_temp.getData().getOrder_goods()
									.get(position - 1).getGoods_name());
					mIntent.putExtra("_goods_pic",
							orderDetailsBean_temp.getData().getOrder_goods()
									.get(position - 1).getGoods_image());
					startActivity(mIntent);
				
					
					
				}
				
				
				
			}
		});
	}

	/*
	 * 初始化头部
	 */
	private void initHead(View view) {
		mTxt_order_number = (TextView) view.findViewById(R.id.order_number);
		mTxt_order_time = (TextView) view.findViewById(R.id.order_time);
		mTxt_order_state = (TextView) view.findViewById(R.id.order_state);
	}

	/*
	 * 初始化尾部
	 */
	private void initFooter(View view) {

		tv_shouhuoren_name = (TextView) view
				.findViewById(R.id.tv_shouhuoren_name);
		tv_shouhuoren_phone = (TextView) view
				.findViewById(R.id.tv_shouhuoren_phone);
		tv_shouhuoren_address = (TextView) view
				.findViewById(R.id.tv_shouhuoren_address);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;

		case R.id.tv_cancel_order:
			// Cancel and confirm-receipt are sent with the seller ids from the Intent, not the
			// signed-in user's ids.
			get_cancel_orders_JsonByPost(mOrder_id);
			break;

		case R.id.tv_wuliu:
			// The logistics page gets the order id as express_id, plus from set to true.
			startActivity(new Intent(OrderDetailsActivity.this,
					H5ShowActivity.class).putExtra("express_id", mOrder_id).putExtra("from", true));

			break;

		case R.id.tv_go_pay:
			// The payment screen gets TAG 2, the order id, the serial number and the no flag as
			// ISMINE.
			startActivity(new Intent(OrderDetailsActivity.this,
					PurchaseActivity3.class).putExtra("ORDER_ID", mOrder_id).putExtra("TAG", 2).putExtra("ORDERS_SN", mOrder_sn).putExtra("ISMINE", no));
			// 去付款
			break;

		case R.id.tv_shouhuo:
			get_confirm_goods_JsonByPost(mOrder_id);
			// 确认收货
			break;
		case R.id.customer_service:
			showDelecteDailog();
			break;

		default:
			break;
		}
	}

	/*
	 * 获取订单详情
	 */
	private void getOrderDetails(String mOrder_id) {
		HttpUtils http = new HttpUtils();
		// The dialog is dismissed on failure, when no status could be read, after a status 0
		// message and at the end of a rendered response.
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		// The body is JSON holding the signed-in user and store ids from preferences plus the
		// numeric order id; a non-numeric id throws NumberFormatException here, before any request
		// is sent.
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(this, "user_id", ""));
		store.setStore_id(SPUtils.getString(this, "store_id", ""));
		store.setId(Integer.parseInt(mOrder_id));
		String jsonStr = Json_U.toJson(store);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(entity);
		http.send(HttpRequest.HttpMethod.POST,
				"https://shop.example/FInterface/StoreUser/orderDetails1",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						System.out.println("----------订单详情------"
								+ responseInfo.result);

						String jsonStr = responseInfo.result.toString();

						// -1 marks that no status was read; a JSON error after status was read,
						// such as a missing msg or tel, is only logged and processing continues
						// with what was read.
						int status = -1;
						String msg = "";
						try {
							JSONObject object = new JSONObject(jsonStr);
							status = object.getInt("status");
							msg = object.getString("msg");
							// tel is kept for the customer-service dialog, so before this response
							// arrives that dialog has no number to show.
							serviceTel = object.getString("tel");
						} catch (JSONException e) {
							e.printStackTrace();
							if (status == -1) {
								progressDialog.dismiss();
								return;
							}
						}

						// Status 0 means the server refused; its msg is shown and nothing is
						// rendered.
						if (status == 0) {
							Toast.makeText(OrderDetailsActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						} else {
							// The full response is parsed again through Json_U into the bean that
							// drives the summary, header, footer and adapter.
							OrderDetailsBean orderDetailsBean = Json_U
									.fromJson(jsonStr, OrderDetailsBean.class);
							orderDetailsBean_temp = orderDetailsBean;
							adapter = new ProductOrderDetailsAdapter(
									orderDetailsBean);

							DecimalFormat decimalFormat = new DecimalFormat(
									"0.00");

							// The freight text shows the raw string, but the sums below use
							// absolute values, so a negative amount from the server counts as
							// positive.
							mTxt_carriage_price.setText("¥"
									+ orderDetailsBean.getData()
											.getLogistics_fee());
							// 运费
							double yunfei = Math.abs(Double
									.valueOf(orderDetailsBean.getData()
											.getLogistics_fee()));

							double order_price = Math.abs(Double
									.valueOf(orderDetailsBean.getData()
											.getGoods_amount()));

							double agent_price = Math
									.abs(Double.valueOf(orderDetailsBean
											.getData().getAgent_commission()));
							// Shopkeeper price is freight plus goods amount minus agent
							// commission, all as absolute values; for example 10 + 100 - 15 gives
							// 95.00.
							mTxt_shopkeeper_price.setText("¥"
									+ decimalFormat.format(yunfei + order_price
											- agent_price));
							//总价格
							mTxt_order_price
									.setText("¥"
											+ decimalFormat
													.format(Math.abs(Double
															.valueOf(orderDetailsBean
																	.getData()
																	.getLogistics_fee()))
															+ Math.abs(Double
																	.valueOf(orderDetailsBean
																			.getData()
																			.getGoods_amount()))));

							// 根据level判断，隐藏不同的东西
							if (if_in) {
								// For an inbound order, level 1 hides profit; level 2 also hides
								// freight and relabels the price caption; level 3 shows 80% of the
								// agent commission as profit, so 15 gives 12.00.
								switch (level) {
								case 1:
									text_lirun_hanzi.setVisibility(View.GONE);
									mTxt_profit_price.setVisibility(View.GONE);
									break;
								case 2:
									text_lirun_hanzi.setVisibility(View.GONE);
									mTxt_profit_price.setVisibility(View.GONE);
									text_yunfei_hanzi.setVisibility(View.GONE);
									mTxt_carriage_price
											.setVisibility(View.GONE);
									TextView textview = (TextView) findViewById(R.id.text);
									textview.setText("订单价(不含运费):");
									break;
								case 3:
									text_lirun_hanzi
											.setVisibility(View.VISIBLE);
									mTxt_profit_price
											.setVisibility(View.VISIBLE);
									mTxt_profit_price.setText("¥"
											+ decimalFormat
													.format(Double.parseDouble(orderDetailsBean
															.getData()
															.getAgent_commission()) * 0.8));
									break;
								default:
									break;
								}
							} else {
								// For other orders the profit row shows the full commission at
								// level 2 and 80% of it at level 3, using the signed value rather
								// than the absolute one; other levels keep the layout defaults.
								switch (level) {
								case 2:
									text_lirun_hanzi
											.setVisibility(View.VISIBLE);
									mTxt_profit_price
											.setVisibility(View.VISIBLE);
									mTxt_profit_price.setText("¥"
											+ decimalFormat
													.format(Double.parseDouble(orderDetailsBean
															.getData()
															.getAgent_commission())));
									break;
								case 3:
									text_lirun_hanzi
											.setVisibility(View.VISIBLE);
									mTxt_profit_price
											.setVisibility(View.VISIBLE);
									mTxt_profit_price.setText("¥"
											+ decimalFormat
													.format(Double.parseDouble(orderDetailsBean
															.getData()
															.getAgent_commission()) * 0.8));
									break;
								default:
									break;
								}
							}

							// Header and footer are added once, because the details request is
							// sent only from onCreate.
							mListOrderDetails.addHeaderView(headerView);
							mTxt_order_number.setText("交易单号： "
									+ orderDetailsBean.getData().getOrder_sn());
							// add_time is converted by DateUtil.timeStamp2Date to minute
							// precision.
							mTxt_order_time.setText("下单时间： "
									+ DateUtil.timeStamp2Date(orderDetailsBean
											.getData().getAdd_time(),
											"yyyy-MM-dd HH:mm"));
							mListOrderDetails.addFooterView(footerView);
							tv_shouhuoren_name.setText(orderDetailsBean
									.getData().getBuy_name());
							tv_shouhuoren_phone.setText(orderDetailsBean
									.getData().getBuy_tel());
							tv_shouhuoren_address.setText(orderDetailsBean
									.getData().getAddress());

							// Attaching the adapter last makes the list show the header, then one
							// row per order line, then the footer.
							mListOrderDetails
									.setAdapter(adapter);
						}
						progressDialog.dismiss();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure only closes the progress dialog; the screen keeps the
						// status set in onCreate and shows no prices.
						progressDialog.dismiss();
					}
				});

	}

	/**
	 * 打电话提示框
	 */
	private void showDelecteDailog() {

		// The dialog is shown before setContentView swaps in the custom layout, and it is kept in
		// the dialog field so the cancel button can dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		dialog = builder.create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.alertdialog_delete, null);
		dialog.show();
		dialog.setContentView(view);
		initDialogViews(view);

	}

	/**
	 * 初始化提示框内部视图
	 */
	private void initDialogViews(View view) {

		TextView title = (TextView) view.findViewById(R.id.title);

		// Shows serviceTel, which stays null until the details response has set it.
		title.setText(serviceTel);

		TextView mImgDialogCancle = (TextView) view
				.findViewById(R.id.iv_dialog_cancle);
		TextView mImgDialogConform = (TextView) view
				.findViewById(R.id.iv_dialog_confirm);
		mImgDialogConform.setText("拨号");
		mImgDialogConform.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which on
				// Android requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + serviceTel));
				startActivity(intent);
			}
		});

		mImgDialogCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Renders one row per order line of the bean it was built with; getCount excludes the header
	 * and footer, which ListView places around these rows.
	 */
	private class ProductOrderDetailsAdapter extends BaseAdapter {
		private OrderDetailsBean orderDetailsBean;

		public ProductOrderDetailsAdapter(OrderDetailsBean orderDetailsBean) {
			super();
			this.orderDetailsBean = orderDetailsBean;
		}

		@Override
		public int getCount() {
			return orderDetailsBean.getData().getOrder_goods().size();
		}

		@Override
		public Objects getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Each row is inflated once and its child views are cached in a Holder tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new Holder();

				convertView = LayoutInflater.from(OrderDetailsActivity.this)
						.inflate(R.layout.item_order_details, null);

				holder.ivProductPic = (ImageView) convertView
						.findViewById(R.id.iv_product_pic);

				holder.tvProductName = (TextView) convertView
						.findViewById(R.id.tv_product_name);

				holder.iv_product_flag = (ImageView) convertView
						.findViewById(R.id.product_flag);

				holder.tvOrderCurrentPrice = (TextView) convertView
						.findViewById(R.id.tv_order_current_price);

				holder.tv_order_current_makemoney = (TextView) convertView
						.findViewById(R.id.tv_order_current_makemoney);

				holder.text_hanzi = (TextView) convertView
						.findViewById(R.id.text_hanzi);

				holder.tvOrderCurrentCount = (TextView) convertView
						.findViewById(R.id.tv_order_current_count);

				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			OrderDetailsBean.DataEntity.Order_goodsEntity entity = orderDetailsBean
					.getData().getOrder_goods().get(position);

			// BitmapHelper is initialised with this activity before each image load; the product
			// image and flag paths are appended to the uploads base address.
			BitmapHelper.init(OrderDetailsActivity.this);
			BitmapHelper.getUtils().display(
					holder.ivProductPic,
					"http://shop.example/Uploads" + entity.getGoods_image());

			// A non-blank spec name is appended after the goods name; a null or whitespace-only
			// one is left out.
			if (entity.getSpec_name() != null
					&& entity.getSpec_name().trim().length() > 0) {
				holder.tvProductName.setText(entity.getGoods_name() + "   规格："
						+ entity.getSpec_name());
			} else {
				holder.tvProductName.setText(entity.getGoods_name());
			}

			// Falls back to a bundled flag drawable when the country image is null or empty.
			if (entity.getCountry_img() != null
					&& !"".equals(entity.getCountry_img())) {
				BitmapHelper.getUtils()
						.display(holder.iv_product_flag,
								"http://shop.example/Uploads"
										+ entity.getCountry_img());
			} else {
				holder.iv_product_flag
						.setImageResource(R.drawable.iv_china_made);
			}
			
			
			

			DecimalFormat decimalFormat = new DecimalFormat("0.00");

			// 获取订单商品总的赚取的钱
			double more_get_money = Math.abs(Double.parseDouble(entity
					.getAgent_commission()));

			// 获取单个商品的总个数
			double more_get_num = Math.abs(Double.parseDouble(entity
					.getQuantity()));

			// Per-unit commission is line commission divided by quantity, so 30 for quantity 3
			// gives 10; a quantity of 0 yields Infinity or NaN.
			double single_get_money = more_get_money / more_get_num;

			// The caption is made visible first, so a recycled row starts from a shown state
			// before the level switch below may hide it.
			holder.text_hanzi.setVisibility(View.VISIBLE);
			// Inbound orders show the acting price at level 1 and the inbound price at level 2,
			// both without earnings; level 3 shows the sale price and 80% of the per-unit
			// commission, so 10 gives 8.00.
			if (if_in) {
				switch (level) {
				case 1:
					holder.text_hanzi.setVisibility(View.GONE);
					holder.tv_order_current_makemoney
							.setVisibility(View.GONE);// 赚取 整个字段
					holder.tvOrderCurrentPrice.setText("￥"
							+ entity.getActing_price().trim()
							);

					break;
				case 2:
					holder.text_hanzi.setVisibility(View.GONE);
					holder.tv_order_current_makemoney
							.setVisibility(View.GONE);// 赚取 整个字段
					holder.tvOrderCurrentPrice.setText("￥"
							+ entity.getIn_price().trim());

					break;
				case 3:
					holder.text_hanzi.setVisibility(View.VISIBLE);
					holder.tv_order_current_makemoney.setText("¥"
							+ decimalFormat.format(single_get_money * 0.8));

					holder.tvOrderCurrentPrice.setText("￥"
							+ entity.getPrice().trim()
							);
					break;
				default:
					break;
				}
			} else {
				// Other orders show the sale price with the full per-unit commission at level 2,
				// or 80% of it at level 3; other levels set no price or earnings text.
				switch (level) {
				case 2:
					holder.text_hanzi.setVisibility(View.VISIBLE);
					holder.tv_order_current_makemoney.setText("¥"
							+ decimalFormat.format(single_get_money));
					holder.tvOrderCurrentPrice.setText("￥"
							+ entity.getPrice().trim()
							);

					break;
				case 3:
					holder.text_hanzi.setVisibility(View.VISIBLE);
					holder.tv_order_current_makemoney.setText("¥"
							+ decimalFormat.format(single_get_money * 0.8));

					holder.tvOrderCurrentPrice.setText("￥"
							+ entity.getPrice().trim()
							);
					break;
				default:
					break;
				}
			}

			// Quantity is shown as the raw string after an x prefix.
			holder.tvOrderCurrentCount
					.setText("x  " + entity.getQuantity());

			return convertView;
		}

		class Holder {
			private ImageView ivProductPic, iv_product_flag;

			private TextView tvProductName, tvOrderCurrentPrice,
					tvOrderCurrentCount, tv_order_current_makemoney,
					text_hanzi;
		}

	}

	/*
	 * 取消订单
	 */
	private void get_cancel_orders_JsonByPost(String order_id) {
		// Sends the seller user id, seller store id and order id as a JSON body.
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		RequestShopInfo requestShopInfo = new RequestShopInfo();
		requestShopInfo.setUser_id(maifang_user_id);// 用户id
		requestShopInfo.setStore_id(maifang_store_id);// 商铺id
		requestShopInfo.setOrder_id(order_id);// 订单编号
		String jsonStr = Json_U.toJson(requestShopInfo);

		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(entity);
		utils.send(HttpRequest.HttpMethod.POST,
				"https://shop.example/FInterface/StoreUser/cancelOrder",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							int status = obj.getInt("status");
							String msg = obj.getString("msg");

							// On status 1 the label switches to cancelled and the whole bottom bar
							// is hidden; any other status shows a fixed not-cancellable message
							// instead of the server's msg.
							if (status == 1) {// 已取消
								mTxt_order_state.setText("已取消");
								allstate_style.setVisibility(View.GONE);
								Toast.makeText(OrderDetailsActivity.this,
										msg, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OrderDetailsActivity.this,
										"该订单未处于取消订单的状态",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A malformed reply is only logged, and the screen is left unchanged.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure logs the exception and asks the user to check the
						// connection.
						e.printStackTrace();
						Toast.makeText(OrderDetailsActivity.this,
								"取消订单失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/*
	 * 确认 收货
	 */
	private void get_confirm_goods_JsonByPost(String order_id) {
		// Sends the same body as the cancel request, to the confirm-receipt endpoint.
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		RequestShopInfo requestShopInfo = new RequestShopInfo();
		requestShopInfo.setUser_id(maifang_user_id);// 用户id
		requestShopInfo.setStore_id(maifang_store_id);// 商铺id
		requestShopInfo.setOrder_id(order_id);// 订单编号
		String jsonStr = Json_U.toJson(requestShopInfo);

		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(entity);
		utils.send(HttpRequest.HttpMethod.POST,
				"https://shop.example/FInterface/StoreUser/affirmOrder",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							int status = obj.getInt("status");
							String msg = obj.getString("msg");

							// On status 1 the label becomes completed and only the confirm button
							// is hidden, so the bar and the logistics button stay visible.
							if (status == 1) {// 已确认收货
								mTxt_order_state.setText("已完成");
								tv_shouhuo.setVisibility(View.GONE);
								ToastUtils.showToast(msg);

							} else {
								ToastUtils.showToast("该订单未处于已发货或待收货的状态");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						e.printStackTrace();
						// A failed request shows a message asking the user to check the network.
						ToastUtils.showToast("确认收货失败，请检查网络");
					}
				});
	}


}
