/*
 * Builds one order card per entry of a list of orders. Each call to getView inflates the
 * item_order layout and fills in the order number, purchase time, buyer details, totals and
 * status. It then appends one inflated row for each ordered good into a container inside the card.
 * The user_id, store_id and level values are read from SPUtils once, in the constructor. They
 * decide whether an order counts as the user's own, which price each goods row shows, and which
 * flag the detail screen gets. A click on the goods container opens OrderDetailsActivity with that
 * order's ids and status.
 */
package com.misavik.globalproduct.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.OrderDetailsActivity;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Order_TotleEntity;
import com.misavik.globalproduct.vo.Order_TotleEntity.DataEntity;
import com.misavik.globalproduct.vo.Order_TotleEntity.DataEntity.OrderGoodsEntity;

import java.text.DecimalFormat;
import java.util.List;

public class Tempdaifa_OrderAdapter extends BaseAdapter {

	Context context;
	List<Order_TotleEntity.DataEntity> dataEntities;
	private View bigView;
	/**
	 * store_id, user_id and level are read from preferences only once, so later changes to those
	 * preferences are not seen by an adapter that already exists.
	 */
	private final String store_id;
	private final String user_id;
	/**
	 * level defaults to 0 when the key is absent, and then no goods row gets a price because both
	 * switches fall to default.
	 */
	private final int level;
	private AlertDialog dialog;
	/**
	 * Overwritten with the current order's status on each getView call; it is only read within
	 * that same call.
	 */
	private int status;
	/**
	 * When true, levels 1, 2 and 3 show the acting, in and plain price. When false, only levels 2
	 * and 3 show a price. The value is also forwarded to the detail screen as IF_IN.
	 */
	private boolean if_in;

	public Tempdaifa_OrderAdapter(Context context,
			List<DataEntity> dataEntities, boolean if_in) {
		this.context = context;

		this.dataEntities = dataEntities;
		store_id = SPUtils.getString(context, "store_id", "");
		user_id = SPUtils.getString(context, "user_id", "");
		level = SPUtils.getInt(context, "level", 0);
		this.if_in = if_in;
	}

	@Override
	public int getCount() {

		// dataEntities must be non-null here, or this throws a NullPointerException.
		return dataEntities.size();
	}

	@Override
	public Object getItem(int position) {

		return dataEntities.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The list position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new card is inflated on each call and kept in bigView, so the click handlers built
		// below refer to this call's views.
		bigView = LayoutInflater.from(context).inflate(R.layout.item_order,
				null);
		View allstate_style = bigView.findViewById(R.id.allstate_style);

		View line2 = bigView.findViewById(R.id.linearLayout2);

		View order_line = bigView.findViewById(R.id.order_line);

		// The divider line is hidden when the list holds exactly one order.
		if (dataEntities.size() == 1) {

			order_line.setVisibility(View.GONE);
		} else {
			order_line.setVisibility(View.VISIBLE);
		}

		ImageView iv_my_order_stamp = (ImageView) bigView
				.findViewById(R.id.my_order_stamp);

		if (dataEntities == null || dataEntities.size() == 0) {
		} else {

			DataEntity dataEntity = dataEntities.get(position);

			// 订单编号
			TextView tv_oder_num = (TextView) bigView
					.findViewById(R.id.tv_oder_num);
			tv_oder_num.setText(dataEntity.getOrder_sn());

			// ！！！！购买时间
			TextView tv_buy_date = (TextView) bigView
					.findViewById(R.id.tv_buy_date);
			final String date = DateUtil.timeStamp2Date(
					dataEntity.getAdd_time(), "yyyy-MM-dd HH:mm:ss");
			tv_buy_date.setText(date);

			// 收货人
			TextView receiver_name = (TextView) bigView
					.findViewById(R.id.receiver_name);
			receiver_name.setText(dataEntity.getBuy_name());

			// 电话号码
			TextView receiver_tel = (TextView) bigView
					.findViewById(R.id.receiver_tel);
			receiver_tel.setText(dataEntity.getBuy_tel());

			// 送货地址
			TextView delivery_address = (TextView) bigView
					.findViewById(R.id.delivery_address);
			delivery_address.setText(dataEntity.getAddress());
			// 运费与商品金额相加显示
			DecimalFormat df9 = new DecimalFormat("0.00");
			TextView order_price = (TextView) bigView
					.findViewById(R.id.order_price);
			// The total adds the absolute values of the freight and the goods amount, with two
			// decimals. For example, a fee of "-5" and an amount of "12.5" give "¥17.50". Text
			// that is not numeric makes Double.valueOf throw.
			order_price.setText("¥"
					+ df9.format(Math.abs(Double.valueOf(dataEntity
							.getLogistics_fee()))
							+ Math.abs(Double.valueOf(dataEntity
									.getGoods_amount()))));
			// 代理员实收款
			TextView shopkeeper_price = (TextView) bigView
					.findViewById(R.id.shopkeeper_price);
			// Unlike the total, the goods amount is shown as the raw string, without formatting.
			shopkeeper_price.setText("￥" + dataEntity.getGoods_amount());
			// 状态
			TextView ArticleType = (TextView) bigView
					.findViewById(R.id.tv_order_state);
			status = dataEntity.getStatus();

			// Only status 2 changes the state label; other statuses keep the layout's default
			// text. With if_in set, level 2 labels the price as excluding freight, and any other
			// level labels it as including freight.
			if (status == 2) {

				ArticleType.setText("待发货");

				if (if_in) {

					if (level == 2) {
						((TextView) bigView.findViewById(R.id.text))
								.setText("订单价(不含运费):");
					} else {
						((TextView) bigView.findViewById(R.id.text))
								.setText("订单价(含运费):");
					}

				}

			}

			// 判断是否为自己的订单
			String user_id_order = dataEntity.getUser_id();
			String store_id_order = dataEntity.getStore_id();

			// An order counts as the user's own only when both its user_id and store_id match the
			// stored ones. Then the stamp is hidden and line2 is shown; otherwise line2 is hidden.
			if (user_id.equals(user_id_order)
					&& store_id.equals(store_id_order)) {

				iv_my_order_stamp.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);

			} else {
				line2.setVisibility(View.GONE);
			}

			LinearLayout linearLayout = (LinearLayout) bigView
					.findViewById(R.id.add_purchase_goods_container);

			final List<OrderGoodsEntity> order_goods = dataEntity
					.getOrder_goods();

			if (order_goods == null || order_goods.size() == 0) {
			}
			else {

				// One item_order_list2_rd row is inflated and added to the container for each
				// good, in list order.
				for (int i = 0; i < order_goods.size(); i++) {
					// 在linearLayout 循环添加子布局
					View view1 = LayoutInflater.from(context).inflate(
							R.layout.item_order_list2_rd, null);
					ImageView user_Icon = (ImageView) view1
							.findViewById(R.id.iv_order_icon);
					TextView tv_goods_name = (TextView) view1
							.findViewById(R.id.tv_goods_name);
					ImageView iv_product_list_country_flat = (ImageView) view1
							.findViewById(R.id.iv_product_list_country_flat);
					TextView tv_goods_price = (TextView) view1
							.findViewById(R.id.tv_goods_price);
					TextView purchase_goods_number = (TextView) view1
							.findViewById(R.id.purchase_goods_number);
					TextView tv_goods_earnings = (TextView) view1
							.findViewById(R.id.tv_goods_earnings);

					final OrderGoodsEntity orderGoodsEntity = order_goods
							.get(i);
					// A null good hides the whole card, but the loop goes on with the goods that
					// follow.
					if (orderGoodsEntity == null
							|| "".equals(orderGoodsEntity)) {
						bigView.setVisibility(View.GONE);

					} else {
						final String user_id_goods = orderGoodsEntity
								.getUser_id();
						final String store_id_goods = orderGoodsEntity
								.getStore_id();

						BitmapUtils utils = BitmapHelper.getUtils();

						utils.display(user_Icon, "http://images.shop.example/Uploads"
								+ orderGoodsEntity.getGoods_image());

						// A null or empty country image falls back to the iv_china_made drawable.
						if (orderGoodsEntity.getCountry_img() == null
								|| "".equals(orderGoodsEntity.getCountry_img())) {

							iv_product_list_country_flat
									.setImageResource(R.drawable.iv_china_made);
						} else {
							utils.display(iv_product_list_country_flat,
									"http://images.shop.example/Uploads"
											+ orderGoodsEntity.getCountry_img());
						}

						String spec_name = orderGoodsEntity.getSpec_name();

						// The spec is appended only when it is not blank. For example, "Tea" with
						// spec "500g" shows "Tea规格：500g".
						if (spec_name != null && spec_name.trim().length() > 0) {

							tv_goods_name.setText(orderGoodsEntity
									.getGoods_name()
									+ "规格："
									+ orderGoodsEntity.getSpec_name());

						} else {
							tv_goods_name
									.setText(orderGoodsEntity.getGoods_name());

						}
						// 订单价

						if (if_in) {
							// With if_in set, the price field depends on level. Level 0, or any
							// level not listed, leaves the price view empty.
							switch (level) {
							case 1:

								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getActing_price());
								break;
							case 2:

								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getIn_price());
								break;
							case 3:

								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getPrice());
								break;

							default:
								break;
							}

						} else {

							switch (level) {
							case 2:

								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getPrice());
								break;
							case 3:

								tv_goods_price.setText("￥"
										+ orderGoodsEntity.getPrice());
								break;
							default:
								break;
							}

						}

						// The commission is shown as its absolute value through Double's string
						// form. So "-3.5" becomes "￥3.5" and "2" becomes "￥2.0", and text that
						// cannot be parsed throws.
						purchase_goods_number.setText(orderGoodsEntity
								.getQuantity());
						// 代理员盈利
						tv_goods_earnings.setText("￥"
								+ String.valueOf(Math.abs(Double
										.parseDouble(orderGoodsEntity
												.getAgent_commission()))));
						linearLayout.addView(view1);

						// The listener sits on the whole container, and each pass of the loop
						// replaces it. The handler that remains is the last good's, so its ids
						// decide the "no" flag.
						linearLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										// no 区分是否是自己的：是自己的传 true
										// 不是自己的传 false

										if (user_id.equals(user_id_goods)
												&& store_id
														.equals(store_id_goods)) {

											// The order is looked up again at click time by
											// position, so the list must still hold an entry at
											// that index.
											DataEntity entity = dataEntities
													.get(position);
											String order_id = entity
													.getOrder_id();
											String order_sn = entity
													.getOrder_sn();
											String mai_user_id = entity
													.getUser_id();
											String mai_store_id = entity
													.getStore_id();
											context.startActivity(new Intent(
													context,
													OrderDetailsActivity.class)
													.putExtra("ORDER_ID",
															order_id)
													.putExtra("LABEL_TAG",
															entity.getStatus())
													.putExtra("no", true)
													.putExtra("ORDER_SN",
															order_sn)
													.putExtra("user_id",
															mai_user_id)
													.putExtra("store_id",
															mai_store_id)
													.putExtra("IF_IN", if_in));

										} else {

											DataEntity entity = dataEntities
													.get(position);
											String order_id = entity
													.getOrder_id();
											String order_sn = entity
													.getOrder_sn();
											String mai_user_id = entity
													.getUser_id();
											String mai_store_id = entity
													.getStore_id();
											context.startActivity(new Intent(
													context,
													OrderDetailsActivity.class)
													.putExtra("ORDER_ID",
															order_id)
													.putExtra("LABEL_TAG",
															entity.getStatus())
													.putExtra("no", false)
													.putExtra("ORDER_SN",
															order_sn)
													.putExtra("user_id",
															mai_user_id)
													.putExtra("store_id",
															mai_store_id)
													.putExtra("IF_IN", if_in));
										}
									}
								});

					}

				}

			}

		}

		// For an empty list, the card is returned with only the divider visibility set.
		return bigView;
	}
}
