/*
 * Renders each order in a list as a card with its number, time, receiver, address, totals and
 * status, and fills a nested container with one row per goods item. Each row's price column
 * depends on the stored user level and the if_in flag. getView reads the order at the given
 * position from the shared list, and its click listeners read that list again at click time, so
 * the list must still hold the same order at that position when a tap happens. Tapping the goods
 * area opens the order details screen, and the logistics button opens a web screen. The
 * confirm-receipt button posts a JSON request whose success is reported to the caller through the
 * supplied Handler with arg1 set to 1.
 */
package com.misavik.globalproduct.adapter;

import android.app.AlertDialog;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.H5ShowActivity;
import com.misavik.globalproduct.activity.OrderDetailsActivity;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Order_TotleEntity.DataEntity;
import com.misavik.globalproduct.vo.Order_TotleEntity.DataEntity.OrderGoodsEntity;
import com.misavik.globalproduct.vo.RequestShopInfo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Tempdaishou_OrderAdapter extends BaseAdapter {
    /**
     * Overwritten with the current order's status on every getView call, so it only holds the
     * status of the most recently rendered row.
     */
    private int status;
    Context context;
    Handler handler;
    List<DataEntity> dataEntities;
    /**
     * store_id, user_id and level are read once via SPUtils in the constructor, with level
     * defaulting to 0. Changing the stored values later does not affect an adapter already built.
     * They are compared with each order's and goods item's ids to decide which buttons show and
     * which details flag is sent.
     */
    private final String store_id;
    private final String user_id;
    private final int level;
    private AlertDialog dialog;
    /**
     * Holds the card inflated by the latest getView call; it is only meaningful during that call,
     * since the next call replaces it.
     */
    private View bigView;
 // 代收货界面标志，true为是,false为否
    private boolean if_in;

    /**
     * The list is held by reference, so the caller can change its contents and then call
     * notifyDataSetChanged to redraw the cards.
     */
    public Tempdaishou_OrderAdapter(Context context, Handler handler,
            List<DataEntity> dataEntities, boolean if_in) {
        this.context = context;
        this.handler = handler;
        this.dataEntities = dataEntities;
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
        // The row id is simply the position, so ids do not follow an order when the list is
        // reordered.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position,
            View convertView, ViewGroup parent) {
        // convertView is never reused: a fresh card is inflated on every call, so no state from a
        // previously shown row can leak into this one.
        bigView = LayoutInflater.from(context).inflate(
                R.layout.item_order, null);

        View wuliu = bigView.findViewById(R.id.tv_wuliu);
        View mShouhuo = bigView.findViewById(R.id.tv_shouhuo);
        View allstate_style = bigView.findViewById(R.id.allstate_style);
        bigView.findViewById(R.id.linearLayout2);
        View order_line=bigView.findViewById(R.id.order_line);
        // The divider is hidden only when the whole list holds a single order; with two or more
        // orders every card shows it.
        if (dataEntities.size()==1) {
            order_line.setVisibility(View.GONE);
        }else {
            order_line.setVisibility(View.VISIBLE);
        }
        ImageView  iv_my_order_stamp = (ImageView) bigView
                .findViewById(R.id.my_order_stamp);
        // Field binding is skipped for an empty list, but the button listeners set after this
        // block are still attached.
        if (dataEntities != null && dataEntities.size() != 0) {
        DataEntity dataEntity = dataEntities.get(position);
        //获取订单编号
        ((TextView) bigView.findViewById(R.id.tv_oder_num)).setText(dataEntity
                .getOrder_sn());
        //获取购买时间
        ((TextView) bigView.findViewById(R.id.tv_buy_date)).setText(DateUtil
                .timeStamp2Date(dataEntity.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        //获取收货人
        ((TextView) bigView.findViewById(R.id.receiver_name))
                .setText(dataEntity.getBuy_name());
        //获取电话
        ((TextView) bigView.findViewById(R.id.receiver_tel)).setText(dataEntity
                .getBuy_tel());
        //获取收货地址
        ((TextView) bigView.findViewById(R.id.delivery_address))
                .setText(dataEntity.getAddress());
        //总价
        DecimalFormat format = new DecimalFormat("0.00");

        // All four if_in/level branches compute the same figures. The absolute values of logistics
        // fee and goods amount are summed and shown with two decimals, while the shopkeeper price
        // shows the raw goods amount string. For example, goods_amount "100" and logistics_fee
        // "-8" give 100 + 8 = 108, shown as "¥108.00" next to "￥100". A non-numeric string makes
        // Double.valueOf throw NumberFormatException.
        if (if_in) {
            if (level == 2) {

                double li = Math.abs(Double.valueOf(dataEntity
                        .getLogistics_fee()));
                double go = Math.abs(Double.valueOf(dataEntity
                        .getGoods_amount()));
                ((TextView) bigView.findViewById(R.id.order_price))
                        .setText("¥" + format.format(go + li));
                ((TextView) bigView.findViewById(R.id.shopkeeper_price))
                        .setText("￥" + dataEntity.getGoods_amount());
            } else {
                double li = Math.abs(Double.valueOf(dataEntity
                        .getLogistics_fee()));
                double go = Math.abs(Double.valueOf(dataEntity
                        .getGoods_amount()));
                ((TextView) bigView.findViewById(R.id.order_price))
                        .setText("¥" + format.format(li + go));
                ((TextView) bigView.findViewById(R.id.shopkeeper_price))
                        .setText("￥" + dataEntity.getGoods_amount());
            }
        } else {
            if (level == 2) {

                double li = Math.abs(Double.valueOf(dataEntity
                        .getLogistics_fee()));
                double go = Math.abs(Double.valueOf(dataEntity
                        .getGoods_amount()));
                ((TextView) bigView.findViewById(R.id.order_price))
                        .setText("¥" + format.format(go + li));
                ((TextView) bigView.findViewById(R.id.shopkeeper_price))
                        .setText("￥" + dataEntity.getGoods_amount());
            } else {
                double li = Math.abs(Double.valueOf(dataEntity
                        .getLogistics_fee()));
                double go = Math.abs(Double.valueOf(dataEntity
                        .getGoods_amount()));
                ((TextView) bigView.findViewById(R.id.order_price))
                        .setText("¥" + format.format(li + go));
                ((TextView) bigView.findViewById(R.id.shopkeeper_price))
                        .setText("￥" + dataEntity.getGoods_amount());
            }
        }

        //订单状态
        final TextView ArticleType = (TextView) bigView
                .findViewById(R.id.tv_order_state);
        status = dataEntity.getStatus();
        // Only status 3, labelled as awaiting receipt, turns on the logistics and confirm buttons
        // here. For other statuses they keep the layout's visibility unless the ownership check
        // below changes them.
        if (status == 3) {
            ArticleType.setText("待收货");
            wuliu.setVisibility(View.VISIBLE);
            mShouhuo.setVisibility(View.VISIBLE);
            // In the awaiting-receipt screen the price caption switches to the excluding-shipping
            // wording for level 2 and to the including-shipping wording for every other level.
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

        String user_id_order = dataEntity.getUser_id();
        String store_id_order = dataEntity.getStore_id();
        // When the order belongs to the logged-in user and store, the stamp is hidden and the
        // buttons keep the state set above. For anyone else's order the logistics button is shown
        // and confirm receipt is hidden, whatever the status.
        if (user_id.equals(user_id_order) && store_id.equals(store_id_order)) {
            iv_my_order_stamp.setVisibility(View.GONE);
            allstate_style.setVisibility(View.VISIBLE);
        } else {
            allstate_style.setVisibility(View.VISIBLE);
            wuliu.setVisibility(View.VISIBLE);
            mShouhuo.setVisibility(View.GONE);
        }
        //接单商品列表
        final LinearLayout linearLayout = (LinearLayout) bigView
                .findViewById(R.id.add_purchase_goods_container);
        // One row per goods item is inflated and appended to the container; a null or empty goods
        // list leaves the container as inflated.
        final List<OrderGoodsEntity> order_goods = dataEntity.getOrder_goods();
        if (order_goods != null && order_goods.size() != 0) {
            for (int i = 0; i < order_goods.size(); i++) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_order_list2_rd, null);
                ImageView user_Icon = (ImageView) view
                        .findViewById(R.id.iv_order_icon);
                TextView tv_goods_name = (TextView) view
                        .findViewById(R.id.tv_goods_name);

                ImageView iv_product_list_country_flat = (ImageView) view
                        .findViewById(R.id.iv_product_list_country_flat);
                TextView tv_goods_price = (TextView) view
                        .findViewById(R.id.tv_goods_price);
                TextView purchase_goods_number = (TextView) view
                        .findViewById(R.id.purchase_goods_number);
                TextView tv_goods_earnings = (TextView) view
                        .findViewById(R.id.tv_goods_earnings);

                OrderGoodsEntity orderGoodsEntity = order_goods.get(i);
                // When an item fails this check the whole order card is hidden, not just its row,
                // and later items are still processed.
                if (orderGoodsEntity != null && !"".equals(orderGoodsEntity)) {
                    final String user_id_goods = orderGoodsEntity.getUser_id();
                    final String store_id_goods = orderGoodsEntity.getStore_id();
                    // Goods and country image paths are appended directly to the uploads base URL,
                    // with no separator added, and loaded through the shared BitmapUtils from
                    // BitmapHelper.
                    BitmapUtils bitmapUtils = BitmapHelper.getUtils();
                    // 获取icon
                    bitmapUtils.display(user_Icon, "http://shop.example/Uploads"
                            + orderGoodsEntity.getGoods_image());

                    // 国家标志
                    if (orderGoodsEntity.getCountry_img() == null
                            || "".equals(orderGoodsEntity.getCountry_img())) {
                        // A missing or empty country image falls back to the bundled iv_china_made
                        // drawable instead of a network load.
                        iv_product_list_country_flat
                                .setImageResource(R.drawable.iv_china_made);

                    } else {
                        bitmapUtils.display(iv_product_list_country_flat,
                                "http://shop.example/Uploads"
                                        + orderGoodsEntity.getCountry_img());// 国家标志
                    }
                    // The spec name is appended after a "规格：" label only when it has non-blank
                    // content; a whitespace-only spec shows the bare goods name.
                    String temp_spec_name = orderGoodsEntity.getSpec_name();
                    // 商品名称
                    if (temp_spec_name != null
                            && temp_spec_name.trim().length() > 0) {
                        tv_goods_name.setText(orderGoodsEntity.getGoods_name()
                                + "规格："
                                + orderGoodsEntity.getSpec_name());
                    } else {
                        tv_goods_name
                                .setText(orderGoodsEntity.getGoods_name());
                    }


                    // In the awaiting-receipt screen, level 1 sees acting_price, level 2 in_price
                    // and level 3 price. Outside that screen, levels 2 and 3 both see price. Any
                    // other level, including the stored default 0, and level 1 outside that
                    // screen, leaves the price text as the layout defines it.
                    if (if_in) {
                        // 商品金额
                        switch (level) {
                            case 1:
                                tv_goods_price
                                        .setText("￥"
                                                + orderGoodsEntity
                                                .getActing_price());
                                break;
                            case 2:
                                tv_goods_price
                                        .setText("￥"
                                                + orderGoodsEntity
                                                .getIn_price());
                                break;
                            case 3:
                                tv_goods_price
                                        .setText("￥"
                                                + orderGoodsEntity
                                                .getPrice());
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (level) {
                            case 2:
                                tv_goods_price
                                        .setText("￥"
                                                + orderGoodsEntity
                                                .getPrice());
                                break;
                            case 3:
                                tv_goods_price
                                        .setText("￥"
                                                + orderGoodsEntity
                                                .getPrice());
                                break;
                            default:
                                break;
                        }
                    }
                    // 商品数量
                    purchase_goods_number.setText(orderGoodsEntity
                            .getQuantity());
                    // The commission is shown as its absolute value using Double's default string
                    // form, without the two-decimal format used for totals. So "-3.5" becomes
                    // "￥3.5" and "2" becomes "￥2.0". Non-numeric input throws
                    // NumberFormatException.
                    double d = Math
                            .abs(Double.parseDouble(orderGoodsEntity
                                    .getAgent_commission()));
                    // 商品盈利
                    tv_goods_earnings.setText("￥" + d);
                    linearLayout.addView(view);
                    // The listener is set on the whole goods container, not on the row, and is
                    // replaced on each loop pass. A tap anywhere in the container therefore uses
                    // the ids of the last goods item to choose the branch.
                    linearLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches open the details screen with the same extras from the
                            // order at this position. Only "no" differs: it is true when the goods
                            // item's user and store match the logged-in ones. The order is read
                            // from the list at click time, so the list must still hold it at that
                            // position.
                            if (user_id.equals(user_id_goods)
                                    && store_id.equals(store_id_goods)) {
                                DataEntity dataEntity = dataEntities
                                        .get(position);
                                String order_id = dataEntity
                                        .getOrder_id();
                                String order_sn = dataEntity.getOrder_sn();
                                String mai_user_id = dataEntity.getUser_id();
                                String mai_store_id = dataEntity.getStore_id();
                                context.startActivity(new Intent(context,
                                        OrderDetailsActivity.class)
                                        .putExtra("ORDER_ID", order_id)
                                        .putExtra("LABEL_TAG", dataEntity.getStatus())
                                        .putExtra("no", true)
                                        .putExtra("ORDER_SN", order_sn)
                                        .putExtra("user_id", mai_user_id)
                                        .putExtra("store_id", mai_store_id)
                                        .putExtra("IF_IN", if_in));
                            } else {
                                DataEntity dataEntity = dataEntities
                                        .get(position);
                                String order_id = dataEntity
                                        .getOrder_id();
                                String order_sn = dataEntity.getOrder_sn();
                                String mai_user_id = dataEntity.getUser_id();
                                String mai_store_id = dataEntity.getStore_id();
                                context.startActivity(new Intent(context,
                                        OrderDetailsActivity.class)
                                        .putExtra("ORDER_ID", order_id)
                                        .putExtra("LABEL_TAG", dataEntity.getStatus())
                                        .putExtra("no", false)
                                        .putExtra("ORDER_SN", order_sn)
                                        .putExtra("user_id", mai_user_id)
                                        .putExtra("store_id", mai_store_id)
                                        .putExtra("IF_IN", if_in));
                            }
                        }
                    });
                } else {
                    bigView.setVisibility(View.GONE);
                }

            }
        }
        }
        //物流信息
        wuliu.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              // The order id, not a tracking number, is passed as the express_id extra, and "from"
              // is always true from this adapter.
              DataEntity dataEntity = dataEntities
                      .get(position);
              String express_id = dataEntity.getOrder_id();

              context.startActivity(new Intent(
                      context,
                      H5ShowActivity.class)
                      .putExtra("express_id",
                            express_id).putExtra(
                              "from",true));

          }
      });
        //确认收货
        mShouhuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取订单编号
                DataEntity dataEntity = dataEntities.get(position);
                // The request carries the order's own user_id and store_id, not the logged-in
                // user's.
                String order_id = dataEntity.getOrder_id();
                String maifang_user_id = dataEntity.getUser_id();
                String maifang_store_id = dataEntity.getStore_id();
                // The result arrives asynchronously, and this listener does not change the card
                // itself; any refresh depends on the handler message.
                get_confirm_goods_JsonByPost(order_id,maifang_user_id,maifang_store_id);
            }
        });
        // The returned card is rebuilt from scratch, listeners included, each time the list
        // redraws this position.
        return bigView;
    }
    /*
     * 确认收货
     */
    private void get_confirm_goods_JsonByPost(String order_id, String maifang_userid, String maifang_storeid) {
        // Builds a JSON body from a RequestShopInfo carrying user, store and order ids and POSTs
        // it with xUtils HttpUtils; a new HttpUtils instance is created for each call.
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = new RequestParams();
        // The Content-Type header tells the server to read the body as JSON rather than as form
        // fields.
        params.addHeader("Content-Type", "application/json");

        RequestShopInfo requestShopInfo = new RequestShopInfo();
        requestShopInfo.setUser_id(maifang_userid);
        requestShopInfo.setStore_id(maifang_storeid);
        requestShopInfo.setOrder_id(order_id);
        String jsonStr = Json_U.toJson(requestShopInfo);
        StringEntity stringEntity = null;
        // Every Java platform must support UTF-8, so the catch is not expected to run; if it did,
        // a null body entity would be set.
        try {
            stringEntity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        params.setBodyEntity(stringEntity);
        httpUtil.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/StoreUser/affirmOrder", params,
                new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject data;
                        try {
                            data = new JSONObject(responseInfo.result);
                            // The reply must be a JSON object with an int status and a string msg.
                            // A missing key or a non-JSON body throws JSONException, which is only
                            // printed, so the user sees no message.
                            int status=data.getInt("status");
                            String msg=data.getString("msg");
                            // Status 1 means success: the server's msg is shown and a Message with
                            // arg1 = 1 is sent to the caller's handler, the only signal the list
                            // owner gets that the order changed. Any other status shows a fixed
                            // notice that the order is not in a shipped or awaiting-receipt state.
                            if (status==1) {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                Message msga=Message.obtain();
                                msga.arg1=1;
                                handler.sendMessage(msga);
                            }else {
                                Toast.makeText(context, "该订单未处于已发货或待收货的状态", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures print the stack trace and show a retry toast; the
                // handler is not notified in this case.
                e.printStackTrace();
                Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
