/*
 * Fetches help topic titles with their content URLs and shows the titles in a list; tapping one
 * opens WebviewActivity with that title and URL. onCreate wires the title bar and the list, then
 * getUri posts the request through xUtils HttpUtils while a progress dialog is shown. The reply
 * callback parses the JSON into two parallel lists, which both the inner adapter and the click
 * listener index by position. The dialog is closed on every path of the callback.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import com.misavik.globalproduct.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用帮助列表
 */
public class AppHelpActivity extends BaseActivity implements View.OnClickListener {
    private View mTitleBar;
    private View mBackIcon;
    private ListView mListView;
    private TextView mTitleText;

    private HttpUtils mHttputils;
    private ProgressDialog progressDialog;
    /**
     * Filled together in the reply handler, so index i in each list refers to the same help topic.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<String> mUrls = new ArrayList<String>();
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_help);
        initTitleBar();
        mListView = ((ListView) findViewById(R.id.lv_list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AppHelpActivity.this, WebviewActivity.class);
                // position indexes both lists, which line up because each reply item adds one
                // entry to each.
                intent.putExtra("title", mTitles.get(position));
                intent.putExtra("url", mUrls.get(position));
                AppHelpActivity.this.startActivity(intent);
            }
        });

        mHttputils = new HttpUtils();
        getUri();
    }

    private void getUri() {
        progressDialog = new ProgressDialog(AppHelpActivity.this);
        progressDialog.show();

        // POST with only a JSON content-type header and no body parameters.
        String url = "http://api.example/youpin/portalapi/mall/portal/college/app/findapptitle";
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        mHttputils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            // The adapter belongs to this callback and is created and attached on the first
            // successful reply.
            private MyAdapter mAdapter;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    // Only status 1 counts as success. Each data item must be an object with title
                    // and contentUrl strings; a missing key throws JSONException, which the catch
                    // below turns into the failure toast.
                    if (status == 1) {
                        progressDialog.dismiss();
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = (JSONObject) data.get(i);
                            String title = obj.getString("title");
                            String contentUrl = obj.getString("contentUrl");
                            System.out.println(contentUrl);
                            mTitles.add(title);
                            mUrls.add(contentUrl);
                        }
                        if (mAdapter == null) {
                            mAdapter = new MyAdapter();
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(AppHelpActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(AppHelpActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(AppHelpActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the back icon gets this activity as its click listener here.
     */
    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mBackIcon = findViewById(R.id.iv_back_black);
        mTitleText = (TextView) findViewById(R.id.title_tv);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);
        mTitleText.setText("使用帮助");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                this.finish();
                break;
            case R.id.iv_message_white:
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }

    /**
     * Reads mTitles directly. getItem returns null and getItemId returns 0, so row data must come
     * from the activity's lists by position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView; each row shows only
            // its title.
            View view = View.inflate(AppHelpActivity.this, R.layout.item_app_help, null);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(mTitles.get(position));
            return view;
        }
    }
}
