/*
 * Lists the stored user's invite-code purchases. getData POSTs the stored user and store ids to a
 * fixed endpoint. On a status-1 reply, each entry in the data array becomes a ConsumBean holding a
 * label, an amount and a formatted time. The beans are appended to mDataList, which MyAdapter
 * reads row by row through ConsumHolder views. A non-1 status shows the no-data view instead, and
 * a parse error or network failure shows a toast.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends plain Activity, and sets up its own title bar and progress dialog.
 */
public class ConsumRecordActivity extends Activity {

    private View mBackIcon;
    private ListView mListView;
    /**
     * Filled only by getData's success path and never cleared, so a second getData call would
     * append its rows after the first batch.
     */
    private List<ConsumBean> mDataList = new ArrayList<>();
    private View mRlNoData;
    private SendUtil mSendUtil;
    private ProgressDialog progressDialog;
    private Object data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consum_record_actvity);
        // Hides the no-data view up front; it becomes visible only when the server replies with a
        // status other than 1.
        assignView();
        initTitleBar();

        // The dialog has to exist before getData, which shows it right away.
        progressDialog = new ProgressDialog(ConsumRecordActivity.this);
        getData();
    }

    private void initTitleBar() {
        mBackIcon = findViewById(R.id.iv_back_black);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mTv = (TextView) findViewById(R.id.title_tv);
        mTv.setText("消费记录");
    }

    private void assignView() {
        mListView = (ListView) findViewById(R.id.lv_list);
        mRlNoData = findViewById(R.id.rl_nodata);
        mRlNoData.setVisibility(View.GONE);

    }

    public void getData() {

        String url = "http://portal.example/FInterface//StoreInvode/buyCountAll";
        String user_id = SPUtils.getString(this, "user_id", "");
        String store_id = SPUtils.getString(this, "store_id", "");

        // Builds the request body by string concatenation. For user "7" and store "3" it is
        // {"user_id":"7","store_id":"3"}.
        String json = "{\"user_id\":\"" + user_id + "\",\"store_id\":\"" + store_id + "\"}";
        mSendUtil = new SendUtil(json);

        progressDialog.show();
        mSendUtil.send(url, new RequestCallBack<String>() {
            // Lives in this callback, not in the activity, so it is null for each new getData call
            // and gets created and set on the list the first time a response arrives.
            private MyAdapter mAdapter;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // getInt throws JSONException if status is missing, which lands in the catch
                    // below and shows a toast instead of the no-data view.
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = (JSONObject) data.get(i);
                            String invode_money = obj.getString("invode_money");
                            String money = obj.getString("money");
                            String invode_number = obj.getString("invode_number");
                            long invode_time = obj.getLong("invode_time");
                            String time = dateFormat(invode_time);
                            int level = obj.getInt("level");
                            String info;
                            // Level 4 gets one label prefix and every other level another. For
                            // money "10" and invode_number "3", the label ends in "10*3", and
                            // invode_money is shown separately as the amount.
                            if(level==4){
                                info = "购买大掌柜邀请码 " + money + "*" + invode_number;
                                mDataList.add(new ConsumBean(info,invode_money,time));
                            }else {
                                info = "购买掌柜邀请码 " + money + "*" + invode_number;
                                mDataList.add(new ConsumBean(info,invode_money,time));
                            }
                        }

                        // Setting the adapter once and then only notifying keeps the list's scroll
                        // state on later refreshes.
                        if (mAdapter == null) {
                            mAdapter = new MyAdapter();
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRlNoData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // The dialog was already dismissed at the top of onSuccess. Any rows added
                    // before the failing entry stay in mDataList but are not shown, because no
                    // adapter is attached on this path.
                    progressDialog.dismiss();
                    System.out.println("出错了！   " + e.toString());
                    ToastUtils.showToast("没有数据");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtils.showToast("连接失败");
                // Attaches the adapter even on failure, so any rows already in mDataList are
                // displayed.
                if (mAdapter == null) {
                    mAdapter = new MyAdapter();
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public String dateFormat(long time){
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // invode_time is in seconds, so it is multiplied by 1000 for Date. For example, 90 becomes
        // 90000 ms. The pattern ends at minutes in the device's default zone, so times differing
        // only in seconds print the same.
        String d3 = df3.format(new Date(time * 1000L));
        return d3;
    }
    /**
     * Rows come straight from mDataList by position in getView. getItem and getItemId are not used
     * by this code.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled rows reuse the ConsumHolder stored in their tag, so findViewById runs only
            // when a row view is first inflated.
            ConsumHolder holder=null;
            if(convertView==null){
                holder = new ConsumHolder();
                convertView = View.inflate(getApplicationContext(),R.layout.item_consum_record,null);
                holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            }else{
                holder= (ConsumHolder) convertView.getTag();
            }

            ConsumBean consumBean = mDataList.get(i);
            holder.tv_info.setText(consumBean.getInfo());
            holder.tv_time.setText(consumBean.getTime());
            holder.tv_money.setText(consumBean.getInvode_money());
            return convertView;
        }
    }


    /**
     * Caches the three TextViews of one row so they are looked up once per inflated view.
     */
    public  class  ConsumHolder{
        public TextView tv_info;
        public TextView tv_time;
        public TextView tv_money;
    }

    /**
     * Holds values that are already display-ready: the built label, the amount string from the
     * server and the formatted time.
     */
    public class ConsumBean {
        private String info,invode_money,time;

        public ConsumBean(String info,String invode_money,String time) {
            this.info = info;
            this.invode_money = invode_money;
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public String getInvode_money() {
            return invode_money;
        }

        public String getTime() {
            return time;
        }
    }
}
