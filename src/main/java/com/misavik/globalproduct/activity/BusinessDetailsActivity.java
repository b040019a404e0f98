/*
 * Shows one month's business statistics for the saved store. The year and month come from the
 * launching Intent and are posted as JSON to a stats endpoint. The reply fills a header with the
 * month's totals and a list with one row per stat entry, and a footer shows the chosen period.
 * onCreate must inflate the header and footer before assignViews runs, because assignViews reads
 * the header's text views and attaches the footer. A reply with status 0 only toasts the server
 * message; any other status is parsed into DataStaticsMonthBean and bound through the inner
 * adapter.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.DataStaticsMonthBean;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailsActivity extends BaseActivity implements View.OnClickListener{
    
    
    private static final String TAG = "BusinessDetailsActivity";
    private View mImgBack;
    private View mImgShare;
    private TextView mTxtTitle;
    private ListView mListStaticData;
    /**
     * Inflated once in onCreate and reused. It is attached to the list only after a successful
     * reply, not in assignViews.
     */
    private View topHeaderView;
    private View bottomView;
    /**
     * year is used as given; month is zero-padded to two digits in onCreate before any use.
     */
    private String year;
    private String month;
    
    private TextView mTxtIncome;
    private TextView mTxtOrderCount;
    private TextView mTxtAskCount;
    private TextView mTxtBottomDate;
    private BusinessStatisticsAdapter adapter;
    
    private ProgressDialog progressDialog = null;
    private void assignViews() {
        mImgBack = findViewById(R.id.ll_back);
        mTxtTitle = (TextView) findViewById(R.id.tv_title);
        mTxtTitle.setText("数据统计");
        mImgBack.setOnClickListener(this);
        
        mImgShare = findViewById(R.id.ll_share);
        mImgShare.setVisibility(View.INVISIBLE);
        mImgShare.setClickable(false);
        
        mListStaticData = (ListView) findViewById(R.id.list_statistics_details_data);
        
        // topHeaderView must already be inflated at this point, which is why onCreate inflates it
        // before calling assignViews.
        initHeadView(topHeaderView);
        
        //给ListView添加脚部
        
        mListStaticData.addFooterView(bottomView);
    }
    
    /**
     * Looks up the three total fields inside the header view passed in, not in the activity
     * layout.
     */
    private void initHeadView(View topHeaderView) {
        //初始化头部控件
        mTxtIncome = (TextView) topHeaderView.findViewById(R.id.tv_business_income);
        mTxtOrderCount = (TextView) topHeaderView.findViewById(R.id.tv_order_count);
        mTxtAskCount = (TextView) topHeaderView.findViewById(R.id.tv_ask_count);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);
        
        //获取传入的年份和月份
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        // Pads a single-digit month, so "9" becomes "09". A missing "month" extra leaves month
        // null, and length() then throws.
        if(month.length()==1){
        	month = "0"+month;
        }
        
        progressDialog = new ProgressDialog(this);
        
        // Both views are inflated with a null parent and are not shown until the list attaches
        // them. The footer label is set now, so month "9" ends the text in "-09".
        topHeaderView = LayoutInflater.from(this).inflate(R.layout.header_business_details, null);
        bottomView = LayoutInflater.from(this).inflate(R.layout.footer_business_details, null);
        mTxtBottomDate = (TextView) bottomView.findViewById(R.id.tv_statiss_details_date_time);
        mTxtBottomDate.setText("统计时间："+year+"-"+month);
        assignViews();
        // Called last, because the response code writes into views that assignViews has set up.
        getBusinessDataListDetailsData(year,month);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so other clicks do nothing.
        if (v == mImgBack) {
            finish();
        }
        
    }
    
    /**
     * Builds a RequestStore JSON body from the saved ids plus year and month, and POSTs it. The
     * progress dialog stays up until either callback dismisses it.
     */
    private void getBusinessDataListDetailsData(String year, String month) {
        HttpUtils http = new HttpUtils();
        progressDialog.show();
        
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        
        
        RequestStore store = new RequestStore();
        // The ids are read again from SPUtils here and are empty strings when absent.
        store.setUser_id(SPUtils.getString(this, "user_id",""));
        store.setStore_id(SPUtils.getString(this, "store_id", ""));
        store.setYear(year);
        store.setMonth(month);
        
        String jsonStr = Json_U.toJson(store);
        // UTF-8 is a standard charset on every Java platform, so the catch below is not expected
        // to run.
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        
        http.send(HttpRequest.HttpMethod.POST, 
             "http://api.example/FInterface/Stat/indexMonth",
                params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                String jsonStr = responseInfo.result.toString();
                Log.e(TAG, jsonStr);
                
                int status = -1;
                String msg = "";
                try {
                    // If the body is not JSON or has no int "status", a JSONException is thrown.
                    // The reply is then dropped after the dialog was already dismissed.
                    JSONObject object = new JSONObject(jsonStr);
                    status = object.getInt("status");
                    msg = object.optString("msg");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return;
                }
                // Only status 0 counts as failure; every other value is parsed as data.
                if (status == 0) {
                    Toast.makeText(BusinessDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }else {
                    DataStaticsMonthBean dataStaticsMonthBean = Json_U.fromJson(jsonStr, DataStaticsMonthBean.class);
                    
                    // The monthly sale total is formatted to two decimals, so 1234.5 shows as
                    // ¥1234.50.
                    double c = dataStaticsMonthBean.getData().getMonthSaleCount();
                    
                    DecimalFormat formart = new DecimalFormat("0.00");
                    String sale = formart.format(c);
                    
        //          头部控件
                    mTxtIncome.setText("¥"+sale);
                    mTxtOrderCount.setText(dataStaticsMonthBean.getData().getMonthOrderCount());
                    mTxtAskCount.setText(dataStaticsMonthBean.getData().getMonthAccessCount()+"");
                    
        //          更新ListView
                    
                    adapter = new BusinessStatisticsAdapter(dataStaticsMonthBean);
                    mListStaticData.setAdapter(adapter);
                    mListStaticData.removeHeaderView(topHeaderView);//防止重复添加topHeaderView
                    mListStaticData.addHeaderView(topHeaderView);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only dismisses the dialog and toasts, so the list keeps what
                // it showed before.
                progressDialog.dismiss();
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }
    
    
    /**
     * Adapter over getData().getStat(). The row count equals that list's size, and each row reads
     * its entry by position.
     */
    public class BusinessStatisticsAdapter extends BaseAdapter{
        
        private DataStaticsMonthBean dataStaticsMonthBean;

        public BusinessStatisticsAdapter(DataStaticsMonthBean dataStaticsMonthBean) {
            this.dataStaticsMonthBean = dataStaticsMonthBean;
        }

        @Override
        public int getCount() {
            return dataStaticsMonthBean.getData().getStat().size();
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
            Holder holder;
            // Reuses recycled rows. The Holder kept in the view's tag saves a findViewById call
            // per field on each bind.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(BusinessDetailsActivity.this).inflate(R.layout.item_business_income, null);
                holder.textDate = (TextView) convertView.findViewById(R.id.text_static_date);
                holder.textImcome = (TextView) convertView.findViewById(R.id.text_static_income);
                holder.textOrderCount = (TextView) convertView.findViewById(R.id.text_static_order);
                holder.textAsk = (TextView) convertView.findViewById(R.id.text_static_ask);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            holder.textDate.setText(dataStaticsMonthBean.getData().getStat().get(position).getTime());
            
            double c = dataStaticsMonthBean.getData().getStat().get(position).getSaleCount();
            
            // Uses the same two-decimal format as the header total, so 0 shows as ¥0.00.
            DecimalFormat formart = new DecimalFormat("0.00");
            String sale = formart.format(c);
            holder.textImcome.setText("¥"+sale);
            
            holder.textOrderCount.setText(dataStaticsMonthBean.getData().getStat().get(position).getOrderCount()+"");
            holder.textAsk.setText(dataStaticsMonthBean.getData().getStat().get(position).getAccessCount()+"");
            return convertView;
        }
        
        /**
         * Caches one row's four text views for reuse.
         */
        class Holder{
            private TextView textDate;
            private TextView textImcome;
            private TextView textOrderCount;
            private TextView textAsk;
        }
        
        
    }
    
}
