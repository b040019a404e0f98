/*
 * Renders each order as a list row holding the order number, date, buyer details, totals and a
 * nested list of its goods rows. Which price fields are shown depends on the `level` value read
 * from SPUtils and on the `if_in` flag passed in. The stored `user_id` and `store_id` are compared
 * with each order's and each goods item's ids. That comparison decides whether the evaluate button
 * shows and what the `no` extra sent to the details screen is. Taps on a row open the evaluation,
 * order details or logistics screens, passing ids as Intent extras.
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
import com.misavik.globalproduct.activity.EvaluateActivity;
import com.misavik.globalproduct.activity.H5ShowActivity;
import com.misavik.globalproduct.activity.OrderDetailsActivity;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Order_TotleEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Tempdaiping_OrderAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, so `getCount` and `getView` work on
     * the caller's list.
     */
    List<Order_TotleEntity.DataEntity> dataEntities = new ArrayList<>();
    Context context;
    private View bigView;
    /**
     * These three values are read once in the constructor, so later changes in SPUtils do not
     * reach an adapter that already exists.
     */
    private final String store_id;
    private final String user_id;
    private final int level;
    private AlertDialog dialog;

    /**
     * Chooses which price column each goods row shows and whether the order price label is
     * rewritten.
     */
    private boolean if_in;
    public Tempdaiping_OrderAdapter(Context context, List<Order_TotleEntity.DataEntity> dataEntities,boolean if_in) {
        this.context = context;
        this.dataEntities = dataEntities;

        store_id = SPUtils.getString(context, "store_id", "");
        user_id = SPUtils.getString(context, "user_id", "");
        
        // The default `level` of 0 matches no case in either price switch, so goods prices then
        // keep the layout's own text.
        level = SPUtils.getInt(context, "level", 0);
        this.if_in=if_in;
    }

    @Override
    public int getCount() {
        // The caller's list is used directly, so a null list passed to the constructor fails here.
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
        // A new row is inflated on every call and `convertView` is not used, so `bigView` refers
        // only to the row built most recently.
        bigView = LayoutInflater.from(context).inflate(R.layout.item_order, null);

        final View tv_wuliu=bigView.findViewById(R.id.tv_wuliu);
        final View allstate_style=bigView.findViewById(R.id.allstate_style);
        final View order_line=bigView.findViewById(R.id.order_line);
        // The divider line is hidden only when the list holds exactly one order.
        if (dataEntities.size()==1){
            order_line.setVisibility(View.GONE);
        }else{
            order_line.setVisibility(View.VISIBLE);
        }
        ImageView iv_my_order_stamp= (ImageView) bigView.findViewById(R.id.my_order_stamp);
        if (dataEntities != null && dataEntities.size() != 0) {
            final Order_TotleEntity.DataEntity dataEntity = dataEntities.get(position);

            ((TextView) bigView.findViewById(R.id.tv_oder_num)).setText(dataEntity.getOrder_sn());//获取订单号
            ((TextView) bigView.findViewById(R.id.tv_buy_date)).setText(DateUtil.timeStamp2Date(dataEntity.getAdd_time(),"yyyy-MM-dd HH:mm:ss"));//获取购物日期
            ((TextView) bigView.findViewById(R.id.receiver_name)).setText(dataEntity.getBuy_name());//获取收货人的姓名
            ((TextView) bigView.findViewById(R.id.receiver_tel)).setText(dataEntity.getBuy_tel());//获取收货人的电话号码
            ((TextView) bigView.findViewById(R.id.delivery_address)).setText(dataEntity.getAddress());//获取收货地址
            // The order price is the absolute freight plus the absolute goods amount, with two
            // decimals: "12.5" and "-100" give ¥112.50.
            DecimalFormat df = new DecimalFormat("0.00");
            // `Double.valueOf` throws on a null or non-numeric string, so both amounts must be
            // numeric text.
            double logistics_fee = Double.valueOf(dataEntity.getLogistics_fee()).doubleValue();
            double goods_account = Double.valueOf(dataEntity.getGoods_amount()).doubleValue();
            ((TextView) bigView.findViewById(R.id.order_price)).setText("\u00a5" + df.format(Math.abs(logistics_fee) + Math.abs(goods_account)));//获取订单对应的商品总价
            ((TextView) bigView.findViewById(R.id.shopkeeper_price)).setText("\uffe5" + dataEntity.getGoods_amount());//获取用户商品的总额
            TextView tv_order_state =(TextView) bigView.findViewById(R.id.tv_order_state);
            // The state text is fixed for every row whatever the order's status is.
            tv_order_state.setText("已完成");
            if (if_in){
                // When `level` is 2 the label says freight is excluded; any other level says it is
                // included.
                if (level==2) {
                    ((TextView) bigView.findViewById(R.id.text)).setText("订单价(不含运费):");
                }else {
                    ((TextView) bigView.findViewById(R.id.text)).setText("订单价(含运费):");
                }
            }
            tv_wuliu.setVisibility(View.VISIBLE);
            final String user_id_order = dataEntity.getUser_id();
            final String store_id_order = dataEntity.getStore_id();
            // The stamp is hidden and the evaluate button shown only when both the stored user id
            // and store id equal the order's.
            if (user_id.equals(user_id_order)&&store_id.equals(store_id_order)){
                iv_my_order_stamp.setVisibility(View.GONE);
                allstate_style.setVisibility(View.VISIBLE);
                // 买方评价该订单
                View tv_evaluate = bigView.findViewById(R.id.tv_evaluate);
                tv_evaluate.setVisibility(View.VISIBLE);
                tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The evaluation screen receives only the order id.
                        context.startActivity(new Intent(context, EvaluateActivity.class).putExtra("ORDER_ID", dataEntity.getOrder_id()));
                    }
                });
            }else{
                // Orders belonging to someone else keep the stamp and get no evaluate button.
                allstate_style.setVisibility(View.VISIBLE);
                tv_wuliu.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout = (LinearLayout) bigView.findViewById(R.id.add_purchase_goods_container);
            List<Order_TotleEntity.DataEntity.OrderGoodsEntity> order_goods = dataEntity.getOrder_goods();

            // Each goods item adds one inflated child row to the container; an order without goods
            // gets no children and no click listeners.
            if (order_goods != null && order_goods.size() != 0) {
                for (int i = 0 ; i < order_goods.size() ; i++) {
                    final Order_TotleEntity.DataEntity.OrderGoodsEntity orderGoodsEntity = order_goods.get(i);
                    ((TextView) bigView.findViewById(R.id.tv_oder_num)).setText(dataEntity.getOrder_sn());//获取订单号
                    ((TextView) bigView.findViewById(R.id.tv_buy_date)).setText(DateUtil.timeStamp2Date(dataEntity.getAdd_time(),"yyyy-MM-dd HH:mm:ss"));//获取购物日期
                    ((TextView) bigView.findViewById(R.id.delivery_address)).setText("地址:"+dataEntity.getAddress());//获取收货地址
                    // The header fields set just above are written again on each pass, and the
                    // address now gets the "地址:" prefix.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_order_list2_rd,null);
                    ImageView iv_order_icon=(ImageView)view.findViewById(R.id.iv_order_icon);
                    TextView tv_goods_name=(TextView)view.findViewById(R.id.tv_goods_name);
                    ImageView iv_product_list_country_flat=(ImageView)view.findViewById(R.id.iv_product_list_country_flat);
                    TextView tv_goods_price=(TextView)view.findViewById(R.id.tv_goods_price);
                    TextView purchase_goods_number=(TextView)view.findViewById(R.id.purchase_goods_number);
                    TextView tv_goods_earnings=(TextView)view.findViewById(R.id.tv_goods_earnings);

                    final String user_id_goods = orderGoodsEntity.getUser_id();
                    final String store_id_goods = orderGoodsEntity.getStore_id();
                    BitmapUtils utils = BitmapHelper.getUtils();
                    // The image path from the entity is appended directly to the base URL, so it
                    // must begin with its own separator.
                    utils.display(iv_order_icon,"http://images.example/Uploads"+orderGoodsEntity.getGoods_image());
                    // A null or empty country image falls back to the bundled drawable instead of
                    // loading a URL.
                    if (orderGoodsEntity.getCountry_img()==null||"".equals(orderGoodsEntity.getCountry_img())){
                        iv_product_list_country_flat.setImageResource(R.drawable.iv_china_made);
                    }else {
                        utils.display(iv_product_list_country_flat,"http://images.example/Uploads"+orderGoodsEntity.getCountry_img());
                    }

                    String spec_name = orderGoodsEntity.getSpec_name();
                    // The spec is appended only when it has non-blank text; a spec made only of
                    // spaces is treated as absent.
                    if (spec_name!=null && spec_name.trim().length()>0){
                        tv_goods_name.setText(orderGoodsEntity.getGoods_name()+"规格："+orderGoodsEntity.getSpec_name());
                    }else{
                        tv_goods_name.setText(orderGoodsEntity.getGoods_name());
                    }
                    // With `if_in`, level 1 shows the acting price, level 2 the in price and level
                    // 3 the plain price. Without it, levels 2 and 3 both show the plain price and
                    // level 1 shows nothing.
                    if (if_in) {
                        switch (level) {
                            case 1:
                                tv_goods_price.setText("\uffe5" + orderGoodsEntity.getActing_price());
                                break;
                            case 2:
                                tv_goods_price.setText("\uffe5" + orderGoodsEntity.getIn_price());
                                break;
                            case 3:
                                tv_goods_price.setText("\uffe5" + orderGoodsEntity.getPrice());
                                break;
                        }
                    } else {
                        switch (level) {
                            case 2:
                                tv_goods_price.setText("\uffe5" + orderGoodsEntity.getPrice());
                                break;
                            case 3:
                                tv_goods_price.setText("\uffe5" + orderGoodsEntity.getPrice());
                                break;
                        }
                    }

                    // The quantity string goes straight to `setText(CharSequence)`.
                    purchase_goods_number.setText(orderGoodsEntity.getQuantity());
                    // The commission is parsed and made positive, and then shown via
                    // `String.valueOf(double)`, so "-3.5" shows as ￥3.5.
                    tv_goods_earnings.setText("\uffe5"+String.valueOf(Math.abs(Double.parseDouble(orderGoodsEntity.getAgent_commission()))));


                    // Rows are appended in list order under the order header.
                    linearLayout.addView(view);


                    // Each pass replaces the container's listener, so the one set for the last
                    // goods item is the one that stays, and that item's ids decide the branch.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The `no` extra is true only when both stored ids match the goods
                            // item's ids. Every other extra is the same in both branches.
                            if (user_id.equals(user_id_goods)&&store_id.equals(store_id_goods)){
                                // The order is read again by position when tapped, so it reflects
                                // the list's contents at click time, not at bind time.
                                Order_TotleEntity.DataEntity dataEntity = dataEntities.get(position);
                                String order_id = dataEntity.getOrder_id();
                                String order_sn = dataEntity.getOrder_sn();
                                final String mai_user_id = dataEntity.getUser_id();
                                final String mai_store_id = dataEntity.getStore_id();
                                context.startActivity(
                                        new Intent(context, OrderDetailsActivity.class)
                                                .putExtra("ORDER_ID", order_id)
                                                .putExtra("LABEL_TAG", dataEntity.getStatus())
                                                .putExtra("no",true)
                                                .putExtra("ORDER_SN",order_sn)
                                                .putExtra("user_id",mai_user_id)
                                                .putExtra("store_id",mai_store_id)
                                                .putExtra("IF_IN", if_in)

                                );
                            }else{
                                Order_TotleEntity.DataEntity dataEntity = dataEntities.get(position);
                                String order_id = dataEntity.getOrder_id();
                                String order_sn = dataEntity.getOrder_sn();
                                final String mai_user_id = dataEntity.getUser_id();
                                final String mai_store_id = dataEntity.getStore_id();
                                context.startActivity(
                                        new Intent(context, OrderDetailsActivity.class)
                                                .putExtra("ORDER_ID", order_id)
                                                .putExtra("LABEL_TAG", dataEntity.getStatus())
                                                .putExtra("no",false)
                                                .putExtra("ORDER_SN",order_sn)
                                                .putExtra("user_id",mai_user_id)
                                                .putExtra("store_id",mai_store_id)
                                                .putExtra("IF_IN", if_in)

                                );
                            }
                        }
                    });
                    // The logistics screen gets the order id under the key `express_id`, with
                    // `from` set to true.
                    tv_wuliu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Order_TotleEntity.DataEntity dataEntity = dataEntities.get(position);
                            String order_id = dataEntity.getOrder_id();
                            context.startActivity(new Intent(context, H5ShowActivity.class).putExtra("express_id",order_id).putExtra("from",true));
                        }
                    });

                }
            }
        }
        // The fresh row is returned, with its listeners bound to this position's order.
        return bigView;
    }

}
