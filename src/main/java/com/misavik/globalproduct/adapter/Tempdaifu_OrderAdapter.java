/*
 * Builds one row per order in a list, showing the order number, time, recipient, totals and
 * status, then adds one child row for each goods entry in the order. The user id, store id and
 * level are read once in the constructor. They are compared with each order's and item's ids to
 * choose the visible controls and the extras passed on. Tapping a goods row opens the order
 * details, pay opens the payment screen, and cancel posts a cancel request. On a success status,
 * the row position goes to the supplied handler. The if_in flag and level together pick the status
 * label, the buttons and the price field shown per item.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.OrderDetailsActivity;
import com.misavik.globalproduct.activity.PurchaseActivity3;
import com.misavik.globalproduct.activity.TotalOrderActivity;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Order_TotleEntity;
import com.misavik.globalproduct.vo.RequestShopInfo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the row list and the handler belong to the caller. This adapter only reads the list and
 * reports cancellations back through the handler.
 */
public class Tempdaifu_OrderAdapter extends BaseAdapter{
    Context context;
    Handler handler;
    /**
     * The constructor stores the caller's list reference as is, so getCount and the click handlers
     * always see its current contents.
     */
    List<Order_TotleEntity.DataEntity> dataEntities;
    /**
     * Holds only the row built by the latest getView call; each call replaces it.
     */
    private View bigView;
    private final String store_id;
    private final String user_id;
    private final int level;
    /**
     * Overwritten for every row and only read right after, within the same getView call.
     */
    private int status;
    private boolean if_in;


    public Tempdaifu_OrderAdapter(Context context, Handler handler, List<Order_TotleEntity.DataEntity> dataEntities, boolean if_in) {
        this.context = context;
        this.handler = handler;
        this.dataEntities = dataEntities;
        // Read once here; preference changes made later are not seen by this adapter instance.
        store_id = SPUtils.getString(context, "store_id", "");
        user_id = SPUtils.getString(context, "user_id", "");
        level = SPUtils.getInt(context, "level", 0);
        this.if_in = if_in;
    }

    @Override
    public int getCount() {
        return dataEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return dataEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The goods container
        // therefore starts empty each time, and child rows from an earlier bind never pile up.
        bigView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
        View cancel = bigView.findViewById(R.id.tv_cancel_order);
        View pay = bigView.findViewById(R.id.tv_go_pay);
        View linearLayout2 = bigView.findViewById(R.id.linearLayout2);
        View order_line = bigView.findViewById(R.id.order_line);

        // The divider is hidden only when the list holds exactly one order.
        if (dataEntities.size() == 1) {
            order_line.setVisibility(View.GONE);
        } else {
            order_line.setVisibility(View.VISIBLE);
        }
        ImageView iv_my_order_stamp = (ImageView) bigView.findViewById(R.id.my_order_stamp);

        if (dataEntities != null && dataEntities.size() != 0) {
            final Order_TotleEntity.DataEntity dataEntity = dataEntities.get(position);
            //订单编号
            TextView tv_oder_num = (TextView) bigView.findViewById(R.id.tv_oder_num);
            tv_oder_num.setText(dataEntity.getOrder_sn());
            //日期
            TextView tv_buy_date = (TextView) bigView.findViewById(R.id.tv_buy_date);
            tv_buy_date.setText(DateUtil.timeStamp2Date(dataEntity.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            //收货人
            TextView receiver_name = (TextView) bigView.findViewById(R.id.receiver_name);
            receiver_name.setText(dataEntity.getBuy_name());
            //收货人电话
            TextView receiver_tel = (TextView) bigView.findViewById(R.id.receiver_tel);
            receiver_tel.setText(dataEntity.getBuy_tel());
            //收货地址
            TextView delivery_address = (TextView) bigView.findViewById(R.id.delivery_address);
            delivery_address.setText(dataEntity.getAddress());
            //订单总价
            DecimalFormat df = new DecimalFormat("0.00");
            TextView otal_price = (TextView) bigView.findViewById(R.id.order_price);
            // The total adds the absolute values of the shipping fee and the goods amount.
            // Example: fee "-8" and amount "100.5" give 108.5, shown as ¥108.50 by the "0.00"
            // pattern. A null or non-numeric string makes Double.valueOf throw.
            Double v = Math.abs(java.lang.Double.valueOf(dataEntity.getLogistics_fee())) + Math.abs(java.lang.Double.valueOf(dataEntity.getGoods_amount()));

            otal_price.setText("¥" + df.format(v));
            //掌柜应收金额
            TextView shopkeeper_price = (TextView) bigView.findViewById(R.id.shopkeeper_price);
            // Shows the goods amount string exactly as received, with no absolute value or
            // rounding, unlike the total above.
            shopkeeper_price.setText("￥" + dataEntity.getGoods_amount());
            //订单状态
            TextView ArticleType = (TextView) bigView.findViewById(R.id.tv_order_state);

            status = dataEntity.getStatus();
            // Only status 1 changes the label and buttons; other statuses keep the defaults from
            // item_order. When if_in is set, level 2 gets the awaiting-acceptance label, cancel
            // only, and a price label without shipping. Any other level gets awaiting payment with
            // both pay and cancel. When if_in is not set, pay is hidden and cancel keeps its
            // layout default.
            if (status == 1) {
                if (if_in) {
                    if (level == 2) {
                        ArticleType.setText("待接单");
                        pay.setVisibility(View.GONE);
                        cancel.setVisibility(View.VISIBLE);
                        TextView price = (TextView) bigView.findViewById(R.id.text);
                        price.setText("订单价(不含运费):");
                    } else {
                        ArticleType.setText("待付款");
                        pay.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);
                        TextView price = (TextView) bigView.findViewById(R.id.text);
                        price.setText("订单价(含运费):");
                    }
                } else {
                    ArticleType.setText("待付款");
                    pay.setVisibility(View.GONE);
                }
            }
            final String user_id_order = dataEntity.getUser_id();
            final String store_id_order = dataEntity.getStore_id();
            //是否为我采购的订单
            if (user_id.equals(user_id_order) && store_id.equals(store_id_order)) {
                iv_my_order_stamp.setVisibility(View.GONE);

                linearLayout2.setVisibility(View.VISIBLE);
            } else {
                linearLayout2.setVisibility(View.GONE);
            }
            LinearLayout linearLayout = (LinearLayout) bigView.findViewById(R.id.add_purchase_goods_container);
            List<Order_TotleEntity.DataEntity.OrderGoodsEntity> order_goods = dataEntity.getOrder_goods();
            if (order_goods != null && order_goods.size() != 0) {
                // Each goods entry gets its own inflated child row appended to the container, in
                // list order.
                for (int i = 0; i < order_goods.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_order_list2_rd, null);
                    ImageView user_Icon = (ImageView) view.findViewById(R.id.iv_order_icon);
                    TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                    ImageView iv_product_list_country_flat = (ImageView) view.findViewById(R.id.iv_product_list_country_flat);
                    TextView tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
                    TextView purchase_goods_number = (TextView) view.findViewById(R.id.purchase_goods_number);
                    TextView tv_goods_earnings = (TextView) view.findViewById(R.id.tv_goods_earnings);

                    Order_TotleEntity.DataEntity.OrderGoodsEntity orderGoodsEntity = order_goods.get(i);
                    if (orderGoodsEntity != null && !"".equals(orderGoodsEntity)) {
                        final String user_id_goods = orderGoodsEntity.getUser_id();
                        final String store_id_goods = orderGoodsEntity.getStore_id();

                        BitmapUtils utils = BitmapHelper.getUtils();
                        // The image address is the upload base followed by the relative path from
                        // the entity.
                        utils.display(user_Icon, "http://shop.example/Uploads" + orderGoodsEntity.getGoods_image());
                        // A null or empty country image falls back to the bundled flag drawable.
                        if (orderGoodsEntity.getCountry_img() != null && !"".equals(orderGoodsEntity.getCountry_img())) {
                            utils.display(iv_product_list_country_flat, "http://shop.example/Uploads" + orderGoodsEntity.getCountry_img());
                        } else {
                            iv_product_list_country_flat.setImageResource(R.drawable.iv_china_made);
                        }
                        String spec_name = orderGoodsEntity.getSpec_name();
                        if (spec_name != null && spec_name.trim().length() > 0) {
                            tv_goods_name.setText(orderGoodsEntity.getGoods_name() + "规格：" + orderGoodsEntity.getSpec_name());
                        } else {
                            tv_goods_name.setText(orderGoodsEntity.getGoods_name());
                        }
                        // The price field depends on if_in and level. With if_in, level 1 shows
                        // the acting price, level 2 the in price and level 3 the price. Without
                        // it, levels 2 and 3 show the price. Any other combination leaves the
                        // price text as inflated.
                        if (if_in) {
                            switch (level) {
                                case 1:
                                    tv_goods_price.setText("￥" + orderGoodsEntity.getActing_price());
                                    break;
                                case 2:
                                    tv_goods_price.setText("￥" + orderGoodsEntity.getIn_price());
                                    break;
                                case 3:
                                    tv_goods_price.setText("￥" + orderGoodsEntity.getPrice());
                                    break;
                            }
                        } else {
                            switch (level) {
                                case 2:
                                    tv_goods_price.setText("￥" + orderGoodsEntity.getPrice());
                                    break;
                                case 3:
                                    tv_goods_price.setText("￥" + orderGoodsEntity.getPrice());
                                    break;
                            }
                        }

                        purchase_goods_number.setText(orderGoodsEntity.getQuantity());
                        // The commission is parsed, made positive and printed with String.valueOf,
                        // not a fixed format. So "-12.5" shows ￥12.5 and "12" shows ￥12.0.
                        tv_goods_earnings.setText("￥" + String.valueOf(Math.abs(Double.parseDouble(orderGoodsEntity.getAgent_commission()))));

                        linearLayout.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The "no" extra is true only when this goods entry's user and
                                // store ids match the stored ones; otherwise both branches send
                                // the same extras. The order is read from the list by the captured
                                // position at click time, not when the row was built.
                                if (user_id.equals(user_id_goods) && store_id.equals(store_id_goods)) {
                                    Order_TotleEntity.DataEntity entity = dataEntities.get(position);
                                    String order_id = entity.getOrder_id();
                                    String order_sn = entity.getOrder_sn();
                                    String mai_user_id = entity.getUser_id();
                                    String mai_store_id = entity.getStore_id();
                                    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("ORDER_ID", order_id).putExtra("LABEL_TAG", entity.getStatus()).putExtra("no", true).putExtra("ORDER_SN", order_sn).putExtra("user_id", mai_user_id).putExtra("store_id", mai_store_id).putExtra("IF_IN", if_in));

                                } else {
                                    Order_TotleEntity.DataEntity entity = dataEntities.get(position);
                                    String order_id = entity.getOrder_id();
                                    String order_sn = entity.getOrder_sn();
                                    String mai_user_id = entity.getUser_id();
                                    String mai_store_id = entity.getStore_id();
                                    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("ORDER_ID", order_id).putExtra("LABEL_TAG", entity.getStatus()).putExtra("no", false).putExtra("ORDER_SN", order_sn).putExtra("user_id", mai_user_id).putExtra("store_id", mai_store_id).putExtra("IF_IN", if_in));

                                }


                            }
                        });

                       /* 去付款*/
                        pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pay listener is assigned again for each goods entry. The one
                                // from the last non-null entry stays, so that entry's ids decide
                                // the ISMINE extra.
                                Order_TotleEntity.DataEntity entity = dataEntities.get(position);

                                //是我采购的商品
                                if (user_id.equals(user_id_goods) && store_id.equals(store_id_goods)) {

                                    context.startActivity(new Intent(context, PurchaseActivity3.class).putExtra("ORDER_ID", entity.getOrder_id()).putExtra("TAG", 2).putExtra("ORDERS_SN", entity.getOrder_sn()).putExtra("ISMINE", true));
                                    // For any level other than 1, the context is cast to
                                    // TotalOrderActivity and finished after the payment screen
                                    // starts. This adapter must then be built with that activity
                                    // as its context, or the cast throws.
                                    if (level != 1) {
                                        ((TotalOrderActivity) context).finish();
                                    }
                                    //不是我采购的
                                } else {
                                    context.startActivity(new Intent(context, PurchaseActivity3.class).putExtra("ORDER_ID", entity.getOrder_id()).putExtra("TAG", 2).putExtra("ORDERS_SN", entity.getOrder_sn()).putExtra("ISMINE", false));
                                    if (level != 1) {
                                        ((TotalOrderActivity) context).finish();
                                    }
                                }
                            }
                        });


                    } else {
                        // A null goods entry hides the whole order row. Child rows already added
                        // for earlier entries stay in the container.
                        bigView.setVisibility(View.GONE);
                    }
                }

            }
        }
        //取消订单
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel listener is set even when the list is empty. It reads the order at
                // click time and sends the order's own user and store ids, not the current user's.
                Order_TotleEntity.DataEntity dataEntity = dataEntities.get(position);
                String order_id = dataEntity.getOrder_id();
                String maifang_user_id = dataEntity.getUser_id();
                String maifang_store_id = dataEntity.getStore_id();
                get_cancel_orders_JsonByPost(order_id, dataEntity, maifang_user_id, maifang_store_id, position);
            }
        });
        return bigView;
    }

    /**
     * Builds a JSON body from the buyer's user id, store id and the order id, then sends it as a
     * UTF-8 POST. The result arrives in the callback below.
     */
    private void get_cancel_orders_JsonByPost(String order_id, Order_TotleEntity.DataEntity orderEntity, String maifang_userid, String maifang_storeid, final int position) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestShopInfo requestShopInfo = new RequestShopInfo();
        requestShopInfo.setUser_id(maifang_userid);
        requestShopInfo.setStore_id(maifang_storeid);
        requestShopInfo.setOrder_id(order_id);
        String jsonStr = Json_U.toJson(requestShopInfo);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        // The request runs asynchronously, so this method returns before any result. The row
        // position reaches the handler only from onSuccess.
        utils.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/StoreUser/cancelOrder", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String msg = obj.getString("msg");
                    // Status 1 means the order was cancelled. The server message is shown and a
                    // message whose what field is the row position goes to the handler, so the
                    // list owner can drop or reload that row. Any other status shows a fixed
                    // notice that the order can't be cancelled now.
                    if (status == 1) {

                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        Message message = Message.obtain();
                        message.what = position;
                        handler.sendMessage(message);
                    } else {
                        Toast.makeText(context, "该订单未处于取消订单的状态", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks status or msg, only prints the
                    // trace; no toast appears and the handler is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // On a network failure the order stays as it was; only a retry notice is shown.
                Toast.makeText(context, "网络连接失败，订单未取消，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
