/*
 * Shows an income screen whose list holds five identical rows built locally in assignViews, with
 * no network request. A month label opens a twelve-item picker, and the chosen name is written
 * back into the label. A year-details view opens IncomeDetailsActivity. The inner adapter reads
 * rows by position from the activity's lists field.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BusinessIncomeActivity extends BaseActivity implements View.OnClickListener {

    private View mImgBack;
    private View mImgShare;
    private TextView mTxtTitle;
    private ListView list;
    private List<BusineIncome> lists;
    private BusinessIncomeAdapter adapter;
    private LinearLayout llAddressManager;
    private TextView textDate;
    private TextView textOrderCount;
    private TextView textSaleCount;
    private TextView textPreIncome;
    private TextView mTxtMonth;
    private View mYearIncomeDetails;//查看年度收入
    private void assignViews() {
        // onClick compares the clicked view against this field, so it must be assigned before the
        // listener is set.
        mYearIncomeDetails = findViewById(R.id.ll_year_cangku_income);
        mImgBack = findViewById(R.id.ll_back);
        mTxtTitle = (TextView) findViewById(R.id.tv_title);
        mTxtTitle.setText("我的营业收入");
        mImgBack.setOnClickListener(this);
        
        mImgShare = findViewById(R.id.ll_share);
        mImgShare.setVisibility(View.INVISIBLE);
        mImgShare.setClickable(false);
        
        mYearIncomeDetails.setOnClickListener(this);
        
        llAddressManager = (LinearLayout) findViewById(R.id.ll_address_manager);
        
        textDate = (TextView) findViewById(R.id.text_date);
        textOrderCount = (TextView) findViewById(R.id.text_order_count);
        textSaleCount = (TextView) findViewById(R.id.text_sale_count);
        textPreIncome = (TextView) findViewById(R.id.text_pre_income); 
        
        mTxtMonth = (TextView) findViewById(R.id.tv_month_select);
        // The month label has its own listener instead of going through the activity's onClick.
        mTxtMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        
        // Fills five entries with the same fixed values, so getCount returns 5.
        lists = new ArrayList<BusinessIncomeActivity.BusineIncome>();
        for (int i = 0; i < 5; i++) {
            BusineIncome busineIncome = new BusineIncome();
            busineIncome.setDate("2015-9-10");
            busineIncome.setOrderCount(10);
            busineIncome.setPreIncome(100);
            busineIncome.setScaleCount(20);
            lists.add(busineIncome);
        }
        list = (ListView) findViewById(R.id.list);
        // lists must be filled before setAdapter, because the adapter reads it directly.
        adapter = new BusinessIncomeAdapter();
        list.setAdapter(adapter);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_income);
        assignViews();
        
    }
    
    /**
     * The picker works by array index: which 0 shows 1月 and which 11 shows 12月. The chosen text
     * replaces the label.
     */
    private void showDialog() {
        
        String [] months = new String[]{"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
        new AlertDialog.Builder(this)
            .setTitle("请选择月份")
            .setItems(months, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    
                    mTxtMonth.setText(months[which]);
                    dialog.dismiss();
                }
            })
            .show();
        
    }

    /**
     * Holds one row: a date string and three int counts. scaleCount feeds the sale-count column.
     */
    class BusineIncome{
        private String date;
        private int orderCount;
        private int scaleCount;
        private int preIncome;
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public int getOrderCount() {
            return orderCount;
        }
        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }
        public int getScaleCount() {
            return scaleCount;
        }
        public void setScaleCount(int scaleCount) {
            this.scaleCount = scaleCount;
        }
        public int getPreIncome() {
            return preIncome;
        }
        public void setPreIncome(int preIncome) {
            this.preIncome = preIncome;
        }
        
        
    }

    @Override
    public void onClick(View v) {
        // A new Intent is created on every click but is only used when the year-details view was
        // clicked.
        Intent mIntent = new Intent();
        if(v == mImgBack){
            finish();
        }else if(v == mYearIncomeDetails){
            mIntent.setClass(this, IncomeDetailsActivity.class);
            startActivity(mIntent);
        }
        
        
    }
    
    /**
     * Reads lists from the enclosing activity instead of holding its own copy.
     */
    public class BusinessIncomeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return lists.size();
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
            // Reuses recycled rows through the Holder kept in the view's tag.
            if(convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(BusinessIncomeActivity.this).inflate(R.layout.item_business_income, null);
                holder.textDate = (TextView) convertView.findViewById(R.id.text_date);
                holder.textOrderCount = (TextView) convertView.findViewById(R.id.text_order_count);
                holder.textSaleCount = (TextView) convertView.findViewById(R.id.text_sale_count);
                holder.textPreIncome = (TextView) convertView.findViewById(R.id.text_pre_income);  
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            holder.textDate.setText(lists.get(position).getDate());
            // Ints are turned into text by appending an empty string. This makes TextView treat
            // the value as text, not as a string resource id.
            holder.textOrderCount.setText(lists.get(position).getOrderCount()+"");
            holder.textSaleCount.setText(lists.get(position).getScaleCount()+"");
            holder.textPreIncome.setText(lists.get(position).getPreIncome()+"");
            return convertView;
        }
        
        
        /**
         * Caches one row's four text views.
         */
        class Holder{
            private TextView textDate;
            private TextView textOrderCount;
            private TextView textSaleCount;
            private TextView textPreIncome;
        }
        
    }

}
