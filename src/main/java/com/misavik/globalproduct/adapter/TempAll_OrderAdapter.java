/*
 * Builds one list row per order, showing buyer details, price totals, a status label and one
 * nested row per purchased goods entry, then wires the row's buttons to new screens or to two JSON
 * POST requests. The current user's user id, store id and level are read once from SPUtils in the
 * constructor and compared with each order's own ids to decide whether the bottom button bar
 * appears. The order's status picks the label and which buttons show, while if_in together with
 * level picks which price field each goods row displays. A successful cancel or confirm-receipt
 * request sends a Message to the caller's Handler (arg1 2 or 3); the adapter never edits the list
 * itself, so the owner must reload data and refresh the list.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.H5ShowActivity;
import com.misavik.globalproduct.activity.OrderDetailsActivity;
import com.misavik.globalproduct.activity.PurchaseActivity3;
import com.misavik.globalproduct.activity.TotalOrderActivity;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Order_TotleEntity;
import com.misavik.globalproduct.vo.Order_TotleEntity.DataEntity;
import com.misavik.globalproduct.vo.Order_TotleEntity.DataEntity.OrderGoodsEntity;
import com.misavik.globalproduct.vo.RequestShopInfo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getView call inflates a new row, so none of the per-order view state below is carried
 * between positions.
 */
public class TempAll_OrderAdapter extends BaseAdapter {
	// 灰色部分的大父试图
	private View bigView;
	/**
	 * Used to inflate layouts, start activities and show toasts; the pay button casts it to
	 * TotalOrderActivity, so it must be that activity whenever level is not 1.
	 */
	Context context;
	/**
	 * Receives arg1 = 2 after a successful cancel and arg1 = 3 after a successful confirm-receipt,
	 * so the owner can reload the orders.
	 */
	Handler handler;
	// 订单数据
	List<Order_TotleEntity.DataEntity> dataEntities;
	/**
	 * Identity values are read once at construction; a later change in SPUtils is only seen by a
	 * new adapter.
	 */
	private final String user_id;
	private final String store_id;
	private final int level;
	/**
	 * Chooses between the two pricing and button modes below and is passed on to
	 * OrderDetailsActivity as the IF_IN extra.
	 */
	private boolean if_in;

	/**
	 * The list is kept by reference and read live in getView and in click handlers, so the caller
	 * can change it and then call notifyDataSetChanged. Missing preferences default to "" and 0;
	 * level 0 matches no price case, so price text then keeps its layout default.
	 */
	public TempAll_OrderAdapter(Context context, Handler handler,
			List<Order_TotleEntity.DataEntity> dataEntities, boolean if_in) {
		super();
		this.context = context;
		this.handler = handler;
		this.dataEntities = dataEntities;
		this.store_id = SPUtils.getString(context, "store_id", "");
		this.user_id = SPUtils.getString(context, "user_id", "");
		this.level = SPUtils.getInt(context, "level", 0);
		this.if_in = if_in;
	}

	@Override
	public int getCount() {
		// The list must not be null here, because size() is called on it directly.
		return dataEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return dataEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not stable when items
		// are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View mConvertView = null;

		// convertView is ignored and a fresh row is inflated on every call, so goods rows appended
		// to the container below never pile up on a recycled view.
		mConvertView = LayoutInflater.from(context).inflate(
				R.layout.item_order, null);
		bigView = mConvertView;
		View view_title = mConvertView.findViewById(R.id.allstate_style);
		View bottom_layout = mConvertView.findViewById(R.id.linearLayout2);
		// 底部取消订单按钮
		View tv_cancel_order = mConvertView
				.findViewById(R.id.tv_cancel_order);
		// 底部付款按钮
		View tv_go_pay = mConvertView.findViewById(R.id.tv_go_pay);
		//底部物流按钮
		View tv_wuliu = mConvertView.findViewById(R.id.tv_wuliu);
		View tv_shouhuo = mConvertView.findViewById(R.id.tv_shouhuo);
		View order_line = mConvertView.findViewById(R.id.order_line);
		// The separator line is hidden only when the list holds exactly one order.
		if(dataEntities.size()==1){
			order_line.setVisibility(View.GONE);
		}else{
			order_line.setVisibility(View.VISIBLE);
		}
		ImageView iv_my_order_stamp = (ImageView) mConvertView.findViewById(R
				.id.my_order_stamp);

		// 设置数据

		if (null == dataEntities || dataEntities.size() == 0) {

		} else {
			final DataEntity dataEntity = dataEntities.get(position);
			// 订单号码
			TextView tv_oder_num = (TextView) mConvertView
					.findViewById(R.id.tv_oder_num);
			tv_oder_num.setText(dataEntity.getOrder_sn());
			// 购买时间
			TextView tv_buy_date = (TextView) mConvertView
					.findViewById(R.id.tv_buy_date);
			// DateUtil turns the order's add time into text using the pattern given here.
			String add_time = DateUtil.timeStamp2Date(dataEntity.getAdd_time(),
					"yyyy-MM-dd HH:mm:ss");
			tv_buy_date.setText(add_time);
			// 收货人
			TextView receiver_name = (TextView) mConvertView
					.findViewById(R.id.receiver_name);
			receiver_name.setText(dataEntity.getBuy_name());
			// 收货电话号码
			TextView receiver_tel = (TextView) mConvertView
					.findViewById(R.id.receiver_tel);
			receiver_tel.setText(dataEntity.getBuy_tel());
			// 收货地址
			TextView delivery_address = (TextView) mConvertView
					.findViewById(R.id.delivery_address);
			delivery_address.setText(dataEntity.getAddress());
			// 订单总价
			DecimalFormat df = new DecimalFormat("0.00");
			TextView tv_order_price = (TextView) mConvertView
					.findViewById(R.id.order_price);
			// Total is the absolute logistics fee plus the absolute goods amount, formatted to two
			// decimals; for example a fee of "12.5" and an amount of "-100" display as ¥112.50.
			tv_order_price.setText("\u00a5"
					+ df.format(Math.abs(Double.valueOf(dataEntity
							.getLogistics_fee()))
							+ Math.abs(Double.valueOf(dataEntity
									.getGoods_amount()))));
			// 掌柜用户实付（预计）
			TextView tv_shopkeeper_price = (TextView) mConvertView
					.findViewById(R.id.shopkeeper_price);
			// Unlike the total above, this shows the goods amount as stored, with no fee and no
			// formatting.
			tv_shopkeeper_price.setText("￥" + dataEntity.getGoods_amount());
			// 订单状态
			TextView tv_order_state = (TextView) mConvertView
					.findViewById(R.id.tv_order_state);
			// Status 1 changes with mode: if_in with level 2 hides pay and keeps cancel, if_in
			// with any other level shows both, and without if_in both are hidden. Status 3 shows
			// the logistics and receive buttons, 4 and 7 show only logistics, and 5, 6 and 8 hide
			// the bar. Any other status leaves the label and buttons at their layout defaults.
			switch (dataEntity.getStatus()) {
			case 1:
				tv_go_pay.setVisibility(View.VISIBLE);
				tv_cancel_order.setVisibility(View.VISIBLE);
				if (if_in) {
					if (level == 2) {// 判断掌柜
						tv_order_state.setText("待接单");
						tv_go_pay.setVisibility(View.GONE);
						tv_cancel_order.setVisibility(View.VISIBLE);
						// 修改掌柜的文本
						((TextView) mConvertView.findViewById(R.id.text))
								.setText("订单价(不含运费):");
					} else {// 用户
						tv_order_state.setText("待付款");
						tv_go_pay.setVisibility(View.VISIBLE);
						tv_cancel_order.setVisibility(View.VISIBLE);
						((TextView) mConvertView.findViewById(R.id.text))
								.setText("订单价(含运费):");
					}
				} else {
					tv_order_state.setText("待付款");
					tv_go_pay.setVisibility(View.GONE);
					tv_cancel_order.setVisibility(View.GONE);

				}
				break;
			case 2:
				tv_order_state.setText("待发货");
				break;
			case 3:
				tv_order_state.setText("待收货");
				// 展示底部的两个灰色按钮
				tv_wuliu.setVisibility(View.VISIBLE);
				tv_shouhuo.setVisibility(View.VISIBLE);
				break;
			case 4:
				tv_order_state.setText("已完成");
				tv_wuliu.setVisibility(View.VISIBLE);
				break;
			case 5:
				bottom_layout.setVisibility(View.GONE);
				tv_order_state.setText("已取消");
				break;
			case 6:
				bottom_layout.setVisibility(View.GONE);
				tv_order_state.setText("已退货");
				break;
			case 7:
				tv_order_state.setText("已完成");
				tv_wuliu.setVisibility(View.VISIBLE);
				break;
			case 8:
				bottom_layout.setVisibility(View.GONE);
				tv_order_state.setText("已失效");
				break;
			default:
				break;
			}
			// 根据当前的状态显示底部栏，如果是买方则隐藏图章
			final String maifang_userid = dataEntity.getUser_id();
			final String maifang_storeid = dataEntity.getStore_id();
			final int status = dataEntity.getStatus();
			// The current user counts as the buyer only when both the user id and the store id
			// match the order's. The buyer sees the bar unless the status is 5, 6 or 8; for
			// everyone else the bar is hidden whatever the status, so the buttons wired below can
			// be reached only by the buyer.
			if (user_id.equals(maifang_userid)
					&& store_id.equals(maifang_storeid)) {// 我为买方
				iv_my_order_stamp.setVisibility(View.GONE);
				if (status == 5 || status == 6 || status == 8) {// 已取消/已退货/已失效底下就不显示了
					bottom_layout.setVisibility(View.GONE);
				} else {
					bottom_layout.setVisibility(View.VISIBLE);
				}
			} else {
				if (status == 3 || status == 4 || status == 7) {
					bottom_layout.setVisibility(View.GONE);
				} else {
					bottom_layout.setVisibility(View.GONE);
				}
			}

			LinearLayout container = (LinearLayout) mConvertView
					.findViewById(R.id.add_purchase_goods_container);
			// A null or empty goods list leaves the container empty, and no goods-row or pay
			// listener is attached.
			List<OrderGoodsEntity> order_goods = dataEntity.getOrder_goods();
			// 调整展示状态栏商品
			if (null != order_goods && order_goods.size() != 0) {
				for (int i = 0; i < order_goods.size(); i++) {
					final OrderGoodsEntity orderGoodsEntity = order_goods
							.get(i);
					if (null == orderGoodsEntity
							|| "".equals(orderGoodsEntity)) {
						// A null goods entry hides the whole order row, but the loop still goes on
						// with the entries after it.
						bigView.setVisibility(View.GONE);
					} else {
						View second_item = LayoutInflater.from(context)
								.inflate(R.layout.item_order_list2_rd, null);
						// 左下角图片，显示商品图
						ImageView user_Icon = (ImageView) second_item
								.findViewById(R.id.iv_order_icon);
						TextView tv_goods_name = (TextView) second_item
								.findViewById(R.id.tv_goods_name);
						// 产地标识
						ImageView iv_product_list_country_flat = (ImageView) second_item
								.findViewById(R.id.iv_product_list_country_flat);
						// 商品价格
						TextView tv_goods_price = (TextView) second_item
								.findViewById(R.id.tv_goods_price);
						// 商品数量
						TextView purchase_goods_number = (TextView) second_item
								.findViewById(R.id.purchase_goods_number);
						// 商品收益
						TextView tv_goods_earnings = (TextView) second_item
								.findViewById(R.id.tv_goods_earnings);
						// These per-goods ids, not the order-level ids used above, decide the
						// buyer branch in the click handlers below.
						final String user_id_goods = orderGoodsEntity
								.getUser_id();
						final String store_id_goods = orderGoodsEntity
								.getStore_id();
						BitmapUtils utils = BitmapHelper.getUtils();
						// The image URL is the uploads base plus the goods entry's relative image
						// path.
						utils.display(
								user_Icon,
								"http://shop-api.example/Uploads"
										+ orderGoodsEntity.getGoods_image());
						// 引入图片
						if (orderGoodsEntity.getCountry_img() != null
								&& !"".equals(orderGoodsEntity.getCountry_img())) {
							utils.display(
									iv_product_list_country_flat,
									"http://shop-api.example/Uploads"
											+ orderGoodsEntity.getCountry_img());

						} else {
							// A null or empty country image falls back to the bundled flag
							// drawable.
							iv_product_list_country_flat
									.setImageResource(R.drawable.iv_china_made);
						}

						// 如果有规格就显示规格，没有就不显示
						String spec_name = orderGoodsEntity.getSpec_name();
						// The spec is added to the name only when it is non-blank after trimming.
						if (spec_name != null && spec_name.trim().length() > 0) {
							tv_goods_name.setText(orderGoodsEntity
									.getGoods_name()
									+ "规格："
									+ orderGoodsEntity.getSpec_name());
						} else {
							tv_goods_name.setText(orderGoodsEntity
									.getGoods_name());
						}
						// With if_in, level 1 shows the acting price, level 2 the in price and
						// level 3 the price. Without if_in, levels 2 and 3 both show the price.
						// Any level not listed leaves the price text at its layout default.
						if (if_in) {
							switch (level) {
							case 1:// 用户/初阶 显示活动价
								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getActing_price());
								break;
							case 2:// 掌柜/中阶 显示掌柜价
								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getIn_price());
								break;
							case 3:// 代理/高阶 显示供货价
								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getPrice());
								break;
							}
						} else {// 不考虑初级用户
							switch (level) {
							case 2:// 掌柜/中阶 显示供货价
								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getPrice());
								break;
							case 3:// 代理/高阶 显示供货价
								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getPrice());
								break;
							}
						}
						// 佣金
						tv_goods_earnings.setText("￥"
								+ String.valueOf(Math.abs(Double
										.parseDouble(orderGoodsEntity
												.getAgent_commission()))));
						purchase_goods_number.setText(orderGoodsEntity
								.getQuantity());
						container.addView(second_item);
						// This copy of the row position is what the click handlers below use to
						// look the order up again at click time.
						final int listPosition = position;
						// 每一个订单列表点击事件
						second_item.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (user_id.equals(user_id_goods)
										&& store_id.equals(store_id_goods)) {
									// 我为买方，点击跳转
									Order_TotleEntity.DataEntity dataEntity = dataEntities
											.get(listPosition);
									String order_id = dataEntity.getOrder_id();
									String order_sn = dataEntity.getOrder_sn();
									String mai_user_id = dataEntity.getUser_id();
									String mai_store_id = dataEntity
											.getStore_id();
									context.startActivity(new Intent(context,
											OrderDetailsActivity.class)
											.putExtra("ORDER_ID", order_id)
											.putExtra("LABEL_TAG", status)
											.putExtra("no", true)
											.putExtra("ORDER_SN", order_sn)
											.putExtra("user_id", mai_user_id)
											.putExtra("store_id", mai_store_id)
											.putExtra("IF_IN", if_in));
								} else {
									// 非买方，点击跳转
									Order_TotleEntity.DataEntity dataEntity = dataEntities
											.get(listPosition);
									String order_id = dataEntity.getOrder_id();
									String order_sn = dataEntity.getOrder_sn();
									String mai_user_id = dataEntity.getUser_id();
									String mai_store_id = dataEntity
											.getStore_id();
									context.startActivity(new Intent(context,
											OrderDetailsActivity.class)
											.putExtra("ORDER_ID", order_id)
											.putExtra("LABEL_TAG", status)
											.putExtra("no", false)
											.putExtra("ORDER_SN", order_sn)
											.putExtra("user_id", mai_user_id)
											.putExtra("store_id", mai_store_id)
											.putExtra("IF_IN", if_in));
								}
							}
						});
						// 去支付按钮的点击事件
						tv_go_pay.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								final DataEntity dataEntity = dataEntities
										.get(listPosition);
								if (user_id.equals(user_id_goods)
										&& store_id.equals(store_id_goods)) {
									// 买方
									context.startActivity(new Intent(context,
											PurchaseActivity3.class)
											.putExtra("ORDER_ID",
													dataEntity.getOrder_id())
											.putExtra("TAG", 2)
											.putExtra("ORDERS_SN",
													dataEntity.getOrder_sn())
											.putExtra("ISMINE", true));
									// For any level other than 1, the order list screen is closed
									// after the purchase screen starts; this relies on context
									// being a TotalOrderActivity.
									if (level != 1) {// 非初级用户时关闭当前页面
										((TotalOrderActivity) context).finish();
									}
								} else {
									// 非买方
									context.startActivity(new Intent(context,
											PurchaseActivity3.class)
											.putExtra("ORDER_ID",
													dataEntity.getOrder_id())
											.putExtra("TAG", 2)
											.putExtra("ORDERS_SN",
													dataEntity.getOrder_sn())
											.putExtra("ISMINE", false));
									if (level != 1) {// 非初级用户时关闭当前页面
										((TotalOrderActivity) context).finish();
									}
								}
							}
						});
					}

				}
			}

		}

		// 点击该订单进行查看物流
		tv_wuliu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取正在点击订单的订单号传递到物流跟踪页面
				final DataEntity dataEntity = dataEntities.get(position);
				String order_id = dataEntity.getOrder_id();
				// The order id is sent as express_id, and from = true goes with it to the H5 page.
				context.startActivity(new Intent(context,
						H5ShowActivity.class).putExtra("express_id", order_id)
						.putExtra("from", true));
			}
		});
		// 点击取消按钮
		tv_cancel_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消订单（待付款的订单）变成已取消
				// 按位置取出订单，然后get出order_id
				final DataEntity dataEntity = dataEntities.get(position);
				String order_id = dataEntity.getOrder_id();
				String maifang_user_id = dataEntity.getUser_id();
				String maifang_store_id = dataEntity.getStore_id();
				get_cancel_orders_JsonByPost(order_id, maifang_user_id,
						maifang_store_id);
			}
		});
		// 点击收货按钮
		tv_shouhuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 按位置取出订单，然后get出order_id
				final DataEntity dataEntity = dataEntities.get(position);
				String order_id = dataEntity.getOrder_id();
				String maifang_user_id = dataEntity.getUser_id();
				String maifang_store_id = dataEntity.getStore_id();
				// 确认收货
				get_confirm_goods_JsonByPost(order_id, maifang_user_id,
						maifang_store_id);
			}
		});
		// The row is returned fully bound; button visibility depends only on status, mode and
		// buyer match, never on earlier rows.
		return mConvertView;
	}

	/**
	 * 确认收货
	 */
	private void get_confirm_goods_JsonByPost(String order_id,
			String maifang_userid, String maifang_storeid) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		final RequestShopInfo requestShopInfo = new RequestShopInfo();
		requestShopInfo.setUser_id(maifang_userid);
		requestShopInfo.setStore_id(maifang_storeid);
		requestShopInfo.setOrder_id(order_id);
		String jsonStr = Json_U.toJson(requestShopInfo);
		StringEntity entity = null;
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not reached in
			// practice and the body is always set.
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(entity);
		String url = "http://shop-api.example/FInterface/StoreUser/affirmOrder";
		utils.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The reply must be JSON with an int "status" and a string "msg"; a
							// missing key or bad JSON is only printed, so the user then sees no
							// toast at all.
							JSONObject obj = new JSONObject(responseInfo.result);
							int status = obj.getInt("status");
							String msg = obj.getString("msg");
							if (status == 1) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
								Message message = Message.obtain();
								message.arg1 = 3;
								handler.sendMessage(message);
							} else {
								Toast.makeText(context, "该订单未处于已发货或待收货的状态",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						Toast.makeText(context, "网络连接失败，确认收货未完成，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 取消订单
	 */
	private void get_cancel_orders_JsonByPost(String order_id,
			String maifang_userid, String maifang_storeid) {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		final RequestShopInfo requestShopInfo = new RequestShopInfo();
		requestShopInfo.setUser_id(maifang_userid);
		requestShopInfo.setStore_id(maifang_storeid);
		requestShopInfo.setOrder_id(order_id);
		String jsonStr = Json_U.toJson(requestShopInfo);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(entity);
		String url = "http://shop-api.example/FInterface/StoreUser/cancelOrder";
		utils.send(HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// As in the confirm request, an unparsable reply is only logged, and
							// neither a toast nor a handler message follows.
							JSONObject obj = new JSONObject(responseInfo.result);
							int status = obj.getInt("status");
							String msg = obj.getString("msg");
							if (status == 1) {
								Toast.makeText(context, msg, Toast.LENGTH_SHORT)
										.show();
								Message message = Message.obtain();
								message.arg1 = 2;
								handler.sendMessage(message);
							} else {
								Toast.makeText(context, "该订单未处于取消订单的状态",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						Toast.makeText(context, "网络连接失败，订单未取消，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
