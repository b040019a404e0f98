/*
 * Implements a three-level region picker for editing an address, with one new instance of this
 * activity per level. Each instance reads the extras "state" (level 1, 2 or 3) and "id" (the
 * parent area id). init calls getAdd, which posts that id to the server, refills mAddList and then
 * calls getData. getData draws a breadcrumb of names chosen earlier, binds the list and installs a
 * click handler for the level. Each click stores the chosen name in the shared MyApplication
 * fields, starts the next level (or AddressActivity after level 3) and finishes the current
 * screen.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/编辑界面  省市区选择
 */
public class AddEditShengActivity extends BaseActivity implements View.OnClickListener {

    private View mBackIcon;
    private TextView mTitleText;

    /**
     * Holds the breadcrumb row: level 2 adds the chosen province, and level 3 adds the province
     * and city.
     */
    private LinearLayout mLayoutTop;
    private ListView mDataListView;
    private ArrayList<String> listArea;
    private ArrayList<String> cityList;
    private ProgressDialog progressDialog;
    /**
     * Shared by getAdd (fills it), setData (the adapter reads it by position) and the click
     * handlers (which look up the clicked area by index); it is cleared before each successful
     * reload.
     */
    private List<AddBean> mAddList = new ArrayList<>();
    private List cityData;
    /**
     * Assigned in getData, so it stays null until the first successful load.
     */
    private MyApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sheng_shi_qu);

        init();

    }

    private void init() {

        assignViews();
        initTitleBar();
        // The parent area id arrives as a string; when it is absent, "1" is queried instead.
        String id = getIntent().getStringExtra("id");
        if (id == null) {
            getAdd("1");
        } else {
            getAdd(id);
        }

    }

    private void initTitleBar() {

        mBackIcon = findViewById(R.id.iv_back_black);
        mTitleText = (TextView) findViewById(R.id.title_tv);

        mBackIcon.setVisibility(View.VISIBLE);

        mBackIcon.setOnClickListener(this);

        mTitleText.setText("选择地址");

    }

    private void assignViews() {
        mLayoutTop = (LinearLayout) findViewById(R.id.ll_top);
        mDataListView = (ListView) findViewById(R.id.lv_data);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();

                break;

        }
    }

    /**
     * Called only from getAdd's success path, after mAddList has been filled, so the adapter and
     * click handlers see the current level's areas.
     */
    public void getData() {

        mApplication = (MyApplication) getApplication();
        // Selects which level this instance renders; a missing extra gives 0, which matches no
        // case, so no adapter or click handler is installed.
        int state = getIntent().getIntExtra("state", 0);
        switch (state) {
            case 1: {
             
                setData(mAddList);
                mDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // 缓存省信息
                        String name = (mAddList.get(position)
                                .getArea_name());
                        // The name is kept in the application object because this activity
                        // finishes right after, and the next level reads it back to build its
                        // breadcrumb.
                        mApplication.sheng = name;

                        Intent intent = new Intent(AddEditShengActivity.this, AddEditShengActivity.class);
                        intent.putExtra("state", 2);
                        // The clicked area's id becomes the next instance's "id" extra, so that
                        // instance requests the children of this area.
                        intent.putExtra("id", mAddList.get(position).getArea_id());
                        startActivity(intent);

                        // Each level closes itself after starting the next, so back navigation
                        // skips the earlier picker levels.
                        finish();
                    }
                });
                break;
            }
            case 2: {
                String sheng = mApplication.sheng;
                // Inflates one breadcrumb item showing the province chosen at level 1; the second
                // color call is the one that takes effect.
                View view = View.inflate(getApplicationContext(), R.layout.item_edit_add_top, null);
                TextView textView = (TextView) view.findViewById(R.id.tv);
                textView.setText(sheng);
                textView.setTextColor(getResources().getColor(R.color.mine_text_color2));
                textView.setTextColor(getResources().getColor(R.color.mine_text_color3));
                mLayoutTop.addView(view);



                // 显示市的数据
              
                setData(mAddList);
                mDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // 缓存市信息
                        String name = (mAddList.get(position)
                                .getArea_name());
                        mApplication.shi = name;

                        Intent intent = new Intent(AddEditShengActivity.this, AddEditShengActivity.class);
                        intent.putExtra("state", 3);
                        intent.putExtra("id", mAddList.get(position).getArea_id());
                        startActivity(intent);

                        finish();

                    }
                });
                break;
            }
            case 3: {
                // Level 3 rebuilds both breadcrumb items, province then city, from the names
                // stored by the two earlier levels.
                String sheng = mApplication.sheng;
                View viewSheng = View.inflate(getApplicationContext(), R.layout.item_edit_add_top, null);
                TextView textViewSheng = (TextView) viewSheng.findViewById(R.id.tv);
                textViewSheng.setText(sheng);
                textViewSheng.setTextColor(getResources().getColor(R.color.mine_text_color2));
                textViewSheng.setTextColor(getResources().getColor(R.color.mine_text_color3));
                mLayoutTop.addView(viewSheng);

                String shi = mApplication.shi;
                View viewShi = View.inflate(getApplicationContext(), R.layout.item_edit_add_top, null);
                TextView textViewShi = (TextView) viewShi.findViewById(R.id.tv);
                textViewShi.setText(shi);
                textViewShi.setTextColor(getResources().getColor(R.color.mine_text_color2));
                textViewShi.setTextColor(getResources().getColor(R.color.mine_text_color3));
                mLayoutTop.addView(viewShi);

                // 显示区的数据
               
                setData(mAddList);
                mDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // 缓存区信息
                        String name = (mAddList.get(position)
                                .getArea_name());
                        // After this, sheng, shi and qu in MyApplication hold the complete
                        // selection when AddressActivity starts.
                        mApplication.qu = name;

                        startActivity(new Intent(AddEditShengActivity.this, AddressActivity.class));
                        // 跳转回管理地址 Activity
                        finish();

                    }
                });
                break;
            }

        }

    }

    /**
     * Creates and shows a new progress dialog, posts the ids, and on success replaces mAddList and
     * calls getData; failures only show a toast and leave the list as it was.
     */
    private void getAdd(String id) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        String user_id = SPUtils.getString(this, "user_id", "");
        String store_id = SPUtils.getString(this, "store_id", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");

        // Ids made only of digits (with an optional minus) are sent as JSON numbers and others are
        // quoted; area_id is inserted as is. For example, user_id "42", store_id "s9" and id "1"
        // give {"user_id":42,"store_id":"s9","area_id":1}.
        String json = "{\"user_id\":" + (user_id.matches("-?\\d+") ? user_id : JSONObject.quote(user_id))
                + ",\"store_id\":" + (store_id.matches("-?\\d+") ? store_id : JSONObject.quote(store_id)) + ",\"area_id\":" + id + "}";
        // Only logged on an encoding error; the request is still sent below.
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = "http://shop.example/FInterface//Address/getAddress";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println(responseInfo.result);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Status 1 rebuilds the list, and clearing first ensures a reload replaces the
                    // entries instead of adding to them.
                    if (jsonObject.getInt("status") == 1) {
                        mAddList.clear();
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Each element is read as an object with area_id and area_name; both
                            // are kept as strings even when the server sends numbers.
                            JSONObject obj = (JSONObject) data.get(i);
                            String area_id = obj.getString("area_id");
                            String area_name = obj.getString("area_name");

                            AddBean addBean = new AddBean(area_id, area_name);
                            mAddList.add(addBean);
                        }
                        // The list must be filled before getData binds the adapter and handlers
                        // that index into it.
                        getData();
                    } else {
                        Toast.makeText(AddEditShengActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddEditShengActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(AddEditShengActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Installs a fresh adapter over the given list; a new row is inflated for each position, and
     * the click handlers index mAddList directly rather than using getItem or getItemId.
     */
    private void setData(final List<AddBean> list) {
        mDataListView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getApplicationContext(), R.layout.item_edit_add,null);
                TextView textView = (TextView) view.findViewById(R.id.tv);
                textView.setText(list.get(position).getArea_name());
                return view;
            }

            @Override
            public long getItemId(int position) {

                return 0;
            }

            @Override
            public Object getItem(int position) {

                return null;
            }

            @Override
            public int getCount() {

                return list.size();
            }
        });
    }

    /**
     * One selectable area, as the id sent to the next level and the name shown in lists and
     * breadcrumbs.
     */
    class AddBean {
        private String area_id;
        private String area_name;

        public AddBean(String area_id, String area_name) {
            this.area_id = area_id;
            this.area_name = area_name;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }

}
