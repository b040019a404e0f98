/*
 * Shows a preview of the user's own store. It shows the store name passed in by the launching
 * intent, then POSTs the saved user and store ids as JSON and fills a product grid from the reply.
 * onCreate reads the name before initView displays it and starts the request. The success callback
 * builds a new adapter that binds each goods entry to a row. Tapping a row's picture opens
 * ProductDetailsActivity with that row's goods id.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.vo.StoreReview_bean;
import com.misavik.globalproduct.widget.MyGridView;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺预览
 */
public class StoreInfoSettiongActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "StoreInfoSettiong";
    private View mImgBack;
    private View mImgShare;
    private TextView mTxtTitle;

    private MyGridView mGridCategry;
    private ProductListGridAdapter adapter;
    /**
     * Every getView call overwrites this, so it holds the id of the last row bound, not of any
     * particular row.
     */
    private String goods_id_one = "";

    private ProgressDialog progressDialog;
    private ScrollView scrollView;

    //接收intent传过来的值 store_name
    private String store_name = "";
    private TextView mTxtStoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info_settiong);

        // With no extras the name is empty; with extras but no "name" key the cast yields null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null)
            store_name = "";
        else
            store_name = (String) bundle.get("name");

        // Runs after store_name is set, because initView writes it into the name view.
        initView();

    }

    private void initView() {
        progressDialog = new ProgressDialog(this);

        mImgBack = findViewById(R.id.ll_back);
        mImgShare = findViewById(R.id.ll_share);

        mTxtTitle = (TextView) findViewById(R.id.tv_title);
        mTxtTitle.setText("店铺预览");

        mImgBack.setOnClickListener(this);
        // INVISIBLE hides the share view but keeps its space in the title bar layout.
        mImgShare.setVisibility(View.INVISIBLE);

        mTxtStoreName = (TextView) findViewById(R.id.tv_store_def_name);
        mTxtStoreName.setText(store_name);

        mGridCategry = (MyGridView) findViewById(R.id.gv_product_list);

        scrollView = (ScrollView) findViewById(R.id.sv_store);

        // Called last, so progressDialog already exists when the request shows it.
        getStoreListData();


    }

    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            this.finish();
        }
    }

    private void getStoreListData() {
        HttpUtils http = new HttpUtils();
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");

        RequestStore requestStore = new RequestStore();
        // The request body carries only the stored user_id and store_id, each defaulting to an
        // empty string when not saved.
        requestStore.setUser_id(SPUtils.getString(StoreInfoSettiongActivity.this, "user_id", ""));
        requestStore.setStore_id(SPUtils.getString(StoreInfoSettiongActivity.this, "store_id", ""));
        String mysreamstr = Json_U.toJson(requestStore);
        StringEntity dataEntity = null;
        try {
            // Encodes the JSON body as UTF-8 bytes.
            dataEntity = new StringEntity(mysreamstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(dataEntity);

        http.send(HttpRequest.HttpMethod.POST,
                "http://shop.example/FInterface/Index/index",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        String result = responseInfo.result.toString();
                        Log.e(TAG, result);
                        String msg = "";
                        // The -1 start means a reply whose status cannot be read does not count as
                        // 0. Only status 0 shows msg; any other value takes the list branch.
                        int status = -1;

                        try {
                            JSONObject jobject = new JSONObject(result);
                            status = jobject.getInt("status");
                            msg = jobject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(status == 0){
                            Toast.makeText(StoreInfoSettiongActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The whole reply is parsed a second time, into the bean that the new
                            // adapter reads.
                            StoreReview_bean homeProduct_bean = Json_U.fromJson(result, StoreReview_bean.class);

                            adapter = new ProductListGridAdapter(homeProduct_bean);
                            mGridCategry.setAdapter(adapter);

                            // Moves the scroll view back to its top once the grid has content.
                            scrollView.smoothScrollTo(0, 0);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        // Shows the library's failure message text.
                        Toast.makeText(StoreInfoSettiongActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 店铺商品列表适配器
     */
    private class ProductListGridAdapter extends BaseAdapter {

        private StoreReview_bean reviewBean;

        public ProductListGridAdapter(StoreReview_bean reviewBean) {
                this.reviewBean = reviewBean;
        }

        @Override
        public int getCount() {
            // Row count is the size of the goods list inside the reply's data object, so both must
            // be present.
            return reviewBean.getData().getGoodsList().size();
        }

        @Override
        public Objects getItem(int position) {
            // Always null; rows read the bean's list directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // Inflates and looks up child views only for a fresh row. A recycled row gets its
            // cached Holder back from the tag.
            if (convertView==null){
                holder=new Holder();
                convertView=LayoutInflater.from(StoreInfoSettiongActivity.this).inflate(R.layout.item_store_review, null);

                holder.mImgProductPic= (ImageView) convertView.findViewById(R.id.iv_product_list_pic);
                holder.mTxtProductDes= (TextView) convertView.findViewById(R.id.tv_product_list_short);
                holder.mTxtProductPrice= (TextView) convertView.findViewById(R.id.tv_product_list_new_price);
                convertView.setTag(holder);

            }else {
                holder= (Holder) convertView.getTag();
            }
            List<StoreReview_bean.DataEntity.GoodsListEntity> lists = reviewBean.getData().getGoodsList();
            StoreReview_bean.DataEntity.GoodsListEntity list_pj=lists.get(position);

            // Initialised on every bind, just before getUtils is used.
            BitmapHelper.init(StoreInfoSettiongActivity.this);
            // The image address is the uploads base followed by the item's default_image path.
            BitmapHelper.getUtils().display(holder.mImgProductPic, "http://shop.example/Uploads"+list_pj.getDefault_image());
            holder.mTxtProductDes.setText(list_pj.getFname());
            // The price is shown after a U+00A5 currency sign.
            holder.mTxtProductPrice.setText("\u00A5"+list_pj.getPrice());
            // The field shares the value, but the click listener below must use the local copy.
            // Otherwise every row would open the last-bound item.
            goods_id_one = list_pj.getGoods_id();
            // 每个条目记住自己的商品id
            final String goodsId = goods_id_one;

            // A new listener is set on each bind and replaces the one from the row's earlier
            // position. A click therefore always follows the item now shown.
            holder.mImgProductPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent();
                    // The details screen gets the id under the "_goods_id" key.
                    mIntent.putExtra("_goods_id",goodsId);
                    mIntent.setClass(StoreInfoSettiongActivity.this, ProductDetailsActivity.class);
                    startActivity(mIntent);
                }
            });

            return convertView;
        }

        /**
         * Caches the picture, description and price views of one inflated row.
         */
        class Holder{
            private ImageView mImgProductPic;
            private TextView mTxtProductDes;
            private TextView mTxtProductPrice;
        }

    }
}
