/*
 * Shows the goods of one order and lets the user post one evaluation of that order. onCreate reads
 * the order id from the launching Intent and the store and user ids from preferences, then
 * getOrderDetails posts the id and, on success, attaches the input footer and the goods adapter to
 * the list. Clicks on a row's good, medium and bad buttons pass through the Holder listener into
 * onClick and select, which keep evaluate_level. The footer's rating bars keep the three scores in
 * fields. The commit button sends all of these values to the evaluation endpoint in a single JSON
 * body.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.OrderDetailsBean;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the goods of one order, with a footer holding the text box and three rating bars, and
 * posts a single evaluation of the order for the store and user read from preferences.
 */
public class EvaluateActivity extends Activity implements View.OnClickListener {
    /**
     * Included title bar; only its back icon is wired, and it finishes the activity.
     */
    private View inclu_view;
    private ListView mListOrderDetails;
    /**
     * Order id from the "ORDER_ID" extra: sent as an int to load details and as a string with the
     * evaluation.
     */
    private String mOrder_id;
    /**
     * Built only after the order details arrive, so the list stays empty until then.
     */
    private ProductOrderDetailsAdapter2 adapter;
    private ProgressDialog progressDialog;
    /**
     * Footer with the content box, three rating bars and the commit button, inflated once in
     * onCreate and shared by the whole list.
     */
    private View inflate_footer;
    /**
     * These three fields are set by a row's click listener just before select runs, so they point
     * at the buttons of the last row clicked.
     */
    private Button btn_good_evaluate;
    private Button btn_medium_evaluate;
    private Button btn_bad_evaluate;
    private Button btn_commit_evaluate;
    private EditText edit_goods_evaluate_content;
    /**
     * 1 good, 2 medium, 3 bad, as set by select; it stays 0 if no button was chosen before
     * committing.
     */
    private int evaluate_level = 0;
    private RatingBar rb_description_ratinbar;
    private RatingBar rb_service_ratinbar;
    private RatingBar rb_speed_ratinbar;
    /**
     * Whole-star scores kept by the rating bar listeners; each stays 0 until its bar is touched.
     */
    private int description_ratinbar_number = 0;
    private int service_ratinbar_number = 0;
    private int speed_ratinbar_number = 0;
    /**
     * Both ids default to "" when preferences hold no value, and they are sent as they are.
     */
    private String user_id;
    private String store_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        BitmapHelper.init(this);
        progressDialog = new ProgressDialog(this);
        //获取order_id
        Intent intent = getIntent();
        mOrder_id = intent.getStringExtra("ORDER_ID");
        //获取store_id和user_id
        store_id = SPUtils.getString(this, "store_id", "");
        user_id = SPUtils.getString(this, "user_id", "");
        // Inflated with no parent; it joins the list only in getOrderDetails' success path, so
        // initView can look up its children before that.
        inflate_footer = LayoutInflater.from(this).inflate(R.layout.product_datail_evaluate_footer, null);
        initView();
        //加载数据
        getOrderDetails(mOrder_id);
    }

    public void initView() {
        mListOrderDetails = (ListView) findViewById(R.id.listView_list_order_details);
        inclu_view = findViewById(R.id.inclu_bar);
        //获取返回布局
        inclu_view.findViewById(R.id.iv_back_white).setOnClickListener(this);
        //获取下边布局的评论内容
        edit_goods_evaluate_content = (EditText) inflate_footer.findViewById(R.id.goods_evaluate_content);
        //提交评论按钮
        btn_commit_evaluate = (Button) inflate_footer.findViewById(R.id.commit_evaluate);
        btn_commit_evaluate.setOnClickListener(this);
        //分别获取评论的等级
        rb_description_ratinbar = (RatingBar) inflate_footer.findViewById(R.id.description_ratinbar);
        rb_service_ratinbar = (RatingBar) inflate_footer.findViewById(R.id.service_ratinbar);
        rb_speed_ratinbar = (RatingBar) inflate_footer.findViewById(R.id.speed_ratinbar);
        //评分条的监听事件
        rb_description_ratinbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ceiling rounds partial stars up, so a rating of 2.5 is stored as 3 and 0.0 stays
                // 0.
                description_ratinbar_number = (int) Math.ceil(rating);
            }
        });
        rb_service_ratinbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                service_ratinbar_number = (int) Math.ceil(rating);
            }
        });
        rb_speed_ratinbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                speed_ratinbar_number = (int) Math.ceil(rating);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Row buttons reach here through the Holder listener, which has already stored their row's
        // buttons in the activity fields that select uses.
        int stack_view_id = v.getId();
        switch (stack_view_id) {
            case R.id.good_evaluate:
                select(stack_view_id);
                break;
            case R.id.medium_evaluate:
                select(stack_view_id);
                break;
            case R.id.bad_evaluate:
                select(stack_view_id);
                break;
            case R.id.commit_evaluate:
                get_commit_goods_evaluate_JsonByPost();
                break;
            case R.id.iv_back_white:
                finish();
                break;
        }
    }
    //点击不同的评论将背景设置为不同的颜色
    private void select(int selectNum) {
        // First resets all three buttons to gray, then highlights only the chosen one, so at most
        // one stays highlighted.
        btn_good_evaluate.setTextColor(getResources().getColor(R.color.black_text));
        btn_good_evaluate.setBackgroundResource(R.drawable.yuanjiao_gray);
        btn_medium_evaluate.setTextColor(getResources().getColor(R.color.black_text));
        btn_medium_evaluate.setBackgroundResource(R.drawable.yuanjiao_gray);
        btn_bad_evaluate.setTextColor(getResources().getColor(R.color.black_text));
        btn_bad_evaluate.setBackgroundResource(R.drawable.yuanjiao_gray);
        switch (selectNum) {
            case R.id.good_evaluate:
                btn_good_evaluate.setTextColor(getResources().getColor(R.color.color_app_main_home));
                btn_good_evaluate.setBackgroundResource(R.drawable.yuanjiao2_red);
                evaluate_level = 1;
                break;
            case R.id.medium_evaluate:
                btn_medium_evaluate.setTextColor(getResources().getColor(R.color.color_app_main_home));
                btn_medium_evaluate.setBackgroundResource(R.drawable.yuanjiao2_red);
                evaluate_level = 2;
                break;
            case R.id.bad_evaluate:
                btn_bad_evaluate.setTextColor(getResources().getColor(R.color.color_app_main_home));
                btn_bad_evaluate.setBackgroundResource(R.drawable.yuanjiao2_red);
                evaluate_level = 3;
                break;
        }
    }
    /**
     * Posts {"id": order id} as JSON and shows the progress dialog; both callbacks dismiss it.
     */
    private void getOrderDetails(String mOrder_id) {
        HttpUtils http = new HttpUtils();
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        //需要提交的参数
        RequestStore store = new RequestStore();
        // The extra must hold an integer string for this parse to succeed.
        store.setId(Integer.parseInt(mOrder_id));
        String jsonStr = Json_U.toJson(store);
        // If UTF-8 encoding fails, the null entity is still passed on as the body.
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/StoreUser/orderDetails", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String jsonStr = responseInfo.result.toString();
                //获取失败状态( 1:成功 | 0:失败 )
                int status = -1;
                String msg = "";
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    status = object.getInt("status");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only status 0 is treated as failure and shows the server message; any other
                // value, including the -1 above, is parsed as OrderDetailsBean.
                if (status == 0) {
                    Toast.makeText(EvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    OrderDetailsBean orderDetailsBean = Json_U.fromJson(jsonStr, OrderDetailsBean.class);
                    adapter = new ProductOrderDetailsAdapter2(orderDetailsBean);
                    // The footer is added before setAdapter, which ListView requires on older
                    // platform versions.
                    mListOrderDetails.addFooterView(inflate_footer);
                    mListOrderDetails.setAdapter(adapter);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(EvaluateActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //提交评论数据
    private void get_commit_goods_evaluate_JsonByPost() {
        // Sends one evaluation for the whole order: ids, footer text, evaluate_level and the three
        // rating scores as they stand at click time, with no check that they were set.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        //要提交的json数据
        RequestShopInfo requestShopInfo = new RequestShopInfo();
        requestShopInfo.setUser_id(user_id);
        requestShopInfo.setStore_id(store_id);
        requestShopInfo.setOrder_id(mOrder_id);
        requestShopInfo.setContent(edit_goods_evaluate_content.getText().toString());
        requestShopInfo.setPraise(evaluate_level);
        requestShopInfo.setEvaluateone(description_ratinbar_number);
        requestShopInfo.setEvaluatetwo(service_ratinbar_number);
        requestShopInfo.setEvaluatethree(speed_ratinbar_number);
        String jsonStr = Json_U.toJson(requestShopInfo);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        utils.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/StoreUser/addevaluate", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    String msg = obj.getString("msg");
                    // Status 1 shows the server's own message; any other status shows the fixed
                    // failure text, and unparseable JSON only prints a trace.
                    if (status == 1) {
                        Toast.makeText(EvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EvaluateActivity.this, "评论未提交成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure prints the stack trace and shows the fixed failure text.
                e.printStackTrace();
                Toast.makeText(EvaluateActivity.this, "评论未提交成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //订单商品列表适配器
    private class ProductOrderDetailsAdapter2 extends BaseAdapter {
        private OrderDetailsBean orderDetailsBean;
        public ProductOrderDetailsAdapter2(OrderDetailsBean orderDetailsBean) {
            this.orderDetailsBean = orderDetailsBean;
        }
        @Override
        public int getCount() {
            // One row per order good; the footer is added by the list itself and is not counted
            // here.
            return orderDetailsBean.getData().getOrder_goods().size();
        }
        @Override
        public Objects getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since rows have no id of their own.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Reuses recycled rows through the Holder in the view tag, so the listeners set up in
            // the Holder constructor are created once per inflated view.
            if (convertView == null) {
                convertView = LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.item_order_details2, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            OrderDetailsBean.DataEntity.Order_goodsEntity order_goodsEntity = orderDetailsBean.getData().getOrder_goods().get(position);

            // Image address is the upload prefix joined with the goods' image path as returned.
            BitmapHelper.init(EvaluateActivity.this);
            BitmapHelper.getUtils().display(holder.evaluate_order_user_icon, "http://shop.example/Uploads" + order_goodsEntity.getGoods_image());

            holder.tv_evaluate_goods_name.setText(order_goodsEntity.getGoods_name());
            holder.evaluate_goods_price.setText(order_goodsEntity.getPrice());
            holder.evaluate_goods_number.setText(order_goodsEntity.getQuantity());
            return convertView;
        }

        /**
         * Caches one row's views and wires its three evaluation buttons to a listener shared by
         * that row.
         */
        class Holder {
            private ImageView evaluate_order_user_icon;
            private TextView tv_evaluate_goods_name;
            private TextView evaluate_goods_price;
            private TextView evaluate_goods_number;
            private Button btn_good_evaluate;
            private Button btn_medium_evaluate;
            private Button btn_bad_evaluate;

            public Holder(View view) {
                evaluate_order_user_icon = (ImageView) view.findViewById(R.id.evaluate_order_user_icon);
                tv_evaluate_goods_name = (TextView) view.findViewById(R.id.evaluate_goods_name);
                evaluate_goods_price = (TextView) view.findViewById(R.id.evaluate_goods_price);
                evaluate_goods_number = (TextView) view.findViewById(R.id.evaluate_goods_number);
                btn_good_evaluate = (Button) view.findViewById(R.id.good_evaluate);
                btn_medium_evaluate = (Button) view.findViewById(R.id.medium_evaluate);
                btn_bad_evaluate = (Button) view.findViewById(R.id.bad_evaluate);
                //对某个item子项中的某几个控件进行设置内容监听
                View.OnClickListener rowListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands this row's buttons to the activity before delegating, so select
                        // recolors the row that was clicked; evaluate_level is still a single
                        // value for the whole order.
                        EvaluateActivity.this.btn_good_evaluate = Holder.this.btn_good_evaluate;
                        EvaluateActivity.this.btn_medium_evaluate = Holder.this.btn_medium_evaluate;
                        EvaluateActivity.this.btn_bad_evaluate = Holder.this.btn_bad_evaluate;
                        EvaluateActivity.this.onClick(v);
                    }
                };
                btn_good_evaluate.setOnClickListener(rowListener);
                btn_medium_evaluate.setOnClickListener(rowListener);
                btn_bad_evaluate.setOnClickListener(rowListener);
            }
        }
    }
}
