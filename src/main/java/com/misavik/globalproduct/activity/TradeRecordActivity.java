/*
 * Loads and lists one month of money records for the stored user and store. getLastData sets
 * mCurYear and mCurMonth to the current month, zero-padded, and calls getData1. getData1 turns a
 * SendYongjinBean into JSON with Json_U, sends it through SendUtil, and rebuilds mDataList from
 * the response's data array. TradeRecordAdapter reads mDataList directly, so each refresh clears
 * the list, refills it, then either sets the adapter the first time or notifies it. Tapping the
 * time row opens ChangeBirthDialog; the year and month picked there replace the current ones and
 * trigger a new request.
 */
package com.misavik.globalproduct.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ChangeBirthDialog;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class TradeRecordActivity extends BaseActivity implements View.OnClickListener {

    private View mBackIcon;
    private TextView mTitleText;
    private View mNodataShow;
    private View mRlTime;
    private TextView tv_trade_time;
    private TextView tv_trade_type;
    private ListView lv_trade_record;
    private ProgressDialog progressDialog;

    private TradeRecordAdapter mAdapter;
    /**
     * Shared by the response handler and TradeRecordAdapter, which reads it without a copy, so it
     * must be changed on the UI thread and then followed by setAdapter or notifyDataSetChanged.
     */
    private List<YongjinItemBean> mDataList = new ArrayList<YongjinItemBean>();
    /**
     * Together with mCurMonth this holds the period being shown. getLastData sets a zero-padded
     * month, while the dialog listener stores the picked month string as it is.
     */
    private String mCurYear;
    private String mCurMonth;
    /**
     * Nothing in this class assigns it, so it stays 0, and 0 is the only case in which the picker
     * listener reloads.
     */
    private int mCurTypeInt;
    private SendUtil mSendUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        initTitleBar();
        initView();
        progressDialog = new ProgressDialog(this);
        // progressDialog is created first because getData1 shows it immediately.
        getLastData();
    }

    /**
     * 初始化顶部的导航栏
     **/
    private void initTitleBar() {
        mBackIcon = findViewById(R.id.iv_back_black);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mTitleText.setText("交易记录");
    }

    private void initView() {
        mRlTime = findViewById(R.id.rl_time);
        mRlTime.setOnClickListener(this);
        tv_trade_time = (TextView) findViewById(R.id.tv_trade_time);
        Calendar calendar = Calendar.getInstance();//日历对象
        int year = calendar.get(Calendar.YEAR);//获取年份
        int month = calendar.get(Calendar.MONTH) + 1;//获取月份
        // The label uses the unpadded month, so March shows as 3 here while getLastData sends 03.
        tv_trade_time.setText(year + "年" + month + "月");

        tv_trade_type = (TextView) findViewById(R.id.tv_trade_type);

        mNodataShow = findViewById(R.id.tv_no_data);
        // Starts hidden; the response handler shows it for an empty result or a parse error.
        mNodataShow.setVisibility(View.GONE);
        lv_trade_record = (ListView) findViewById(R.id.lv_trade_record);
    }

    private void getLastData() {
        Calendar c = Calendar.getInstance();

        String year = "" + c.get(Calendar.YEAR);
        String month = "" + (c.get(Calendar.MONTH) + 1);
        // Calendar.MONTH is zero-based, so March gives 2+1=3, and "3" is below 10 and becomes
        // "03"; December's "12" stays as it is.
        if (Integer.parseInt(month) < 10) {
            month = "0" + month;
        }
        mCurYear = year;
        mCurMonth = month;
        getData1(year,month);

    }

    private void getData1(String year, String month) {//提成记录
        String url = "http://api.store.example/FInterface/Wechat/goWechatMoneyCount";
        // A missing preference yields an empty string, and the request is still sent with it.
        String user_id = SPUtils.getString(this, "user_id", "");
        String store_id = SPUtils.getString(this, "store_id", "");
        SendYongjinBean sendYongjinBean = new SendYongjinBean(user_id, store_id, year, month);
        String json = Json_U.toJson(sendYongjinBean);
        mSendUtil = new SendUtil(json);
        // Shown before sending; both onSuccess and onFailure dismiss it.
        progressDialog.show();
        System.out.println("yongjin send getData1  ==  " + json);
        mSendUtil.send(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------------" + responseInfo.result);
                progressDialog.dismiss();
                // Cleared before parsing so that rows from the previous month never mix with the
                // new ones.
                mDataList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    // Only status 1 fills the list. An empty or absent data array shows the
                    // no-data view, and the adapter is still set or notified so that the list
                    // empties.
                    if (status == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data == null || data.length() == 0) {
                            mNodataShow.setVisibility(View.VISIBLE);
                        } else {
                            mNodataShow.setVisibility(View.GONE);
                            for (int i = 0; i < data.length(); i++) {
                                // Each entry needs wechat_time, wechat_money and nickname; a
                                // missing key throws JSONException, and the catch block clears the
                                // rows already added.
                                JSONObject obj = (JSONObject) data.get(i);
                                long time = obj.getLong("wechat_time");
                                String wechat_time = dateFormat(time);
                                String wechat_money = obj.getString("wechat_money");
                                String wx_nickname = obj.getString("nickname");
                                mDataList.add(new YongjinItemBean(wechat_money, wechat_time, wx_nickname));
                            }

                        }
                        // The adapter is created lazily on the first handled response; later
                        // responses only notify it.
                        if (mAdapter == null) {
                            mAdapter = new TradeRecordAdapter(TradeRecordActivity.this);
                            lv_trade_record.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // For any other status the list is already empty, so notifying removes the
                        // stale rows; the no-data view keeps its previous visibility.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("无交易记录");
                    }
                } catch (JSONException e) {
                    // A malformed response, including a missing status, ends here with an empty
                    // list and the no-data view shown.
                    mDataList.clear();
                    mNodataShow.setVisibility(View.VISIBLE);
                    if (mAdapter == null) {
                        mAdapter = new TradeRecordAdapter(TradeRecordActivity.this);
                        lv_trade_record.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure mDataList and the view keep their previous contents; only a toast is
                // shown.
                progressDialog.dismiss();
                ToastUtils.showToast("连接失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.rl_time:
                ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(this);
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                // The dialog always opens at the current month, day 1, not at the period currently
                // shown.
                mChangeBirthDialog.setDate(year, month, 1);
                mChangeBirthDialog.show();
                mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        tv_trade_time.setText(year + "年" + month + "月");
                        mCurYear = year;
                        mCurMonth = month;
                        switch (mCurTypeInt) {
                            case 0:
                            getData1(mCurYear,mCurMonth);
                                break;
                        }
                    }
                });
                break;
        }
    }
    /**
     * The server time is in seconds and Date expects milliseconds, hence the factor of 1000. For
     * example, 86400 becomes 86400000 ms, one day after the epoch, formatted in the device's
     * default time zone as yyyy-MM-dd.
     */
    public String dateFormat(long time) {
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd");
        return df3.format(new Date(time*1000));
    }
    /**
     * Holds no data of its own; the count and the rows come from the outer mDataList.
     */
    public class TradeRecordAdapter extends BaseAdapter {
        private Context context;

        public TradeRecordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs once
            // per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_record, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            YongjinItemBean yongjinItemBean = mDataList.get(position);
            viewHolder.tv_trade_time.setText(yongjinItemBean.getWechat_time());
            // The money string is shown as it came from the response, with a ¥ sign in front and
            // no number formatting.
            viewHolder.tv_trade_money.setText("￥"+yongjinItemBean.getWechat_money());
            viewHolder.tv_trade_type_cate.setText(yongjinItemBean.getWx_nickname());
            return convertView;
        }

        class ViewHolder {
            TextView tv_trade_time;
            TextView tv_trade_money;
            TextView tv_trade_type_cate;

            public ViewHolder(View view) {
                tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
                tv_trade_money = (TextView) view.findViewById(R.id.tv_trade_money);
                tv_trade_type_cate = (TextView) view.findViewById(R.id.tv_trade_type_cate);
            }
        }

    }

    /**
     * Request payload built by getData1; the class exists only to be serialized by Json_U, and no
     * code shown here reads its fields back.
     */
    public class SendYongjinBean {
        private String user_id;
        private String store_id;
        private String year;
        private String month;


        public SendYongjinBean(String user_id, String store_id, String year, String month) {
            this.user_id = user_id;
            this.store_id = store_id;
            this.year = year;
            this.month = month;

        }
    }
    /**
     * One list row; wechat_time already holds the yyyy-MM-dd text from dateFormat rather than the
     * raw seconds.
     */
    public class YongjinItemBean {
        private String wechat_money;
        private String wechat_time;
        private String wx_nickname;

        public YongjinItemBean(String wechat_money,String wechat_time,String wx_nickname){
            this.wechat_money=wechat_money;
            this.wechat_time=wechat_time;
            this.wx_nickname=wx_nickname;
        }

        public String getWx_nickname() {
            return wx_nickname;
        }

        public String getWechat_time() {
            return wechat_time;
        }

        public String getWechat_money() {
            return wechat_money;
        }
    }
}
