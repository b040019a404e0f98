/*
 * Shows the goods filed under one label, with id "1", and lets the user tick some or all of them
 * and remove them from that label on the server. onCreate reads the store and user ids from
 * preferences, wires the views, then posts a definiteAll request. parseJson then fills goodsList,
 * which the adapter shares, so changes to the list show after notifyDataSetChanged. Row taps and
 * the select-all box flip each item's isSelect flag. Delete gathers the flagged goods_ids and
 * posts them to definiteDel, and on status 1 drops those items locally. progressDialog is shown
 * before each request and dismissed in every callback path.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.LabelsShowAdapter;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.vo.SearchMerchandise;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelListActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_labels;
    private CheckBox cb_selectall;
    private TextView tv_delete;
    private TextView tv_add;
    private AlertDialogUtils progressDialog;
    /**
     * Read once in onCreate with an empty-string default, then sent in every request body along
     * with user_id.
     */
    private String store_id;
    private String user_id;
    private LabelsShowAdapter labelsShowAdapter;                                             // ListView 条目适配器
    /**
     * This same list instance is handed to LabelsShowAdapter, so it must be changed in place
     * rather than replaced, or the adapter would keep showing stale rows.
     */
    private List<SearchMerchandise.Data> goodsList = new ArrayList<>();         // 标签一的商品
    private String definite_id = "1";              // 标签一的ID
    /**
     * Cleared by any row tap and after every parsed delete reply, so it only stays true until the
     * user touches a single row.
     */
    private boolean all;                                                 // 是否全选 的标记
    private View backView;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_list);
        // 获取门店ID 和当前登录人的 ID
        store_id = SPUtils.getString(getApplicationContext(), "store_id", "");
        user_id = SPUtils.getString(getApplicationContext(), "user_id", "");
        // Order matters: assignViews must run before requestNet because requestNet shows
        // progressDialog, and initView must set lv_labels before parseJson can attach the adapter
        // to it.
        initTitleBar();
        assignViews();
        initView();
        requestNet("http://api.shop.example/FInterface/StoreUser/definiteAll", definite_id);
    }

    private void initTitleBar() {
        View bar = findViewById(R.id.bar);
        backView = bar.findViewById(R.id.iv_back_white);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        tv_title = (TextView) bar.findViewById(R.id.title_tv);
        tv_title.setText("标签一");

    }

    private void assignViews() {
        progressDialog = new AlertDialogUtils(this);
    }

    private void initView() {
        lv_labels = (ListView) findViewById(R.id.lv_labels);
        /**
         * Listview 条目点击操作
         */
        lv_labels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes goodsList directly, which holds because the adapter was built
                // on this very list.
                SearchMerchandise.Data good = goodsList.get(position);
                // Any single tap clears the select-all state, even one that leaves every item
                // selected.
                all = false;
                cb_selectall.setChecked(false);
                if (good != null) {
                    boolean b = good.getIsSelect();
                    good.setIsSelect(!b);
                    // Only the visible row's checkbox is updated, with no adapter refresh; if the
                    // row has no cb view, only the model flag changes.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                    if (cb != null) {
                        cb.setChecked(!b);
                    }

                }
            }
        });

        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);
        cb_selectall.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The CheckBox toggles its own checked mark on click, and this case keeps every item
            // in step through the all flag: with all false, all becomes true and every item is
            // selected; a second click reverses both.
            case R.id.cb_selectall:
                // 如果当前没有全选
                if (!all) {
                    all = true;
                    if (goodsList != null && goodsList.size() > 0) {
                        for (SearchMerchandise.Data info : goodsList) {
                            info.setIsSelect(true);
                        }
                    }
                } else {
                    all = false;
                    if (goodsList != null && goodsList.size() > 0) {
                        for (SearchMerchandise.Data info : goodsList) {
                            info.setIsSelect(false);
                        }
                    }
                }

                if (labelsShowAdapter != null) {
                    labelsShowAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_delete:
                 // The dialog is shown only when the list is non-empty; requestNet_UPGoods
                 // dismisses it again if nothing is ticked, otherwise upInfo's callbacks do.
                 if (goodsList.size() > 0) {
                    progressDialog.show();
                    requestNet_UPGoods();
                }
                break;
            case R.id.iv_back_white:
                finish();
                break;
        }
    }

    /**
     * 请求网络 获得标签信息
     */
    private void requestNet(String url, String definite_id) {
        progressDialog.show();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        initParams(params, definite_id);
        // POST with a JSON body: success parses the reply and then dismisses the dialog, while
        // failure dismisses it and shows a network toast.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                parseJson(result);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });

    }

    /**
     * Builds the request body from user_id, store_id and the given label id, serialized by Json_U
     * and wrapped as a UTF-8 string entity.
     */
    private void initParams(RequestParams params, String definite_id) {
        // 设置请求头 必要
        params.addHeader("Content-Type", "application/json");
        RequestShopInfo requestShopInfo = new RequestShopInfo();
        requestShopInfo.setUser_id(user_id);
        requestShopInfo.setStore_id(store_id);
        requestShopInfo.setDefinite_id(definite_id);
        String s = Json_U.toJson(requestShopInfo);
        HttpEntity entity = null;
        try {
            entity = new StringEntity(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
    }

    /**
     * 返回json 解析
     */
    private void parseJson(String sJson) {
        try {

            // Expects an object whose "data" array holds items with goods_id, goods_name,
            // default_image, price, img and in_price. A missing key throws JSONException, which
            // ends the loop and skips the adapter step, though items added before it stay in
            // goodsList.
            JSONObject jsonObject = new JSONObject(sJson);

            JSONArray jArray = jsonObject.getJSONArray("data");

            // Items are appended to goodsList and the list is never cleared here, so each parse
            // adds to whatever is already listed.
            for (int a = 0; a < jArray.length(); a++) {
                JSONObject jsonChild2 = jArray.getJSONObject(a);
                String goods_id = jsonChild2.getString("goods_id");
                String goods_name = jsonChild2.getString("goods_name");
                String default_image = jsonChild2.getString("default_image");
                String price = jsonChild2.getString("price");
                String img = jsonChild2.getString("img");
                String in_price = jsonChild2.getString("in_price");
                // Data is an inner class, so it needs an enclosing SearchMerchandise instance to
                // be created.
                SearchMerchandise.Data info = new SearchMerchandise().new Data();
                info.setGoods_id(goods_id);

                info.setGoods_name(goods_name);
                info.setDefault_image(default_image);
                info.setPrice(price);
                info.setImg(img);
                info.setIn_price(in_price);
                goodsList.add(info);
            }
            // The adapter is created on the first successful parse and reused afterwards, since it
            // already holds a reference to goodsList.
            if (labelsShowAdapter == null) {
                labelsShowAdapter = new LabelsShowAdapter(LabelListActivity.this, goodsList);
                lv_labels.setAdapter(labelsShowAdapter);
            } else {
                labelsShowAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestNet_UPGoods() {
        StringBuffer sb = new StringBuffer();
        // Walk backwards over the list. Selected items stay in goodsList until the server confirms
        // the delete. Ids are collected in reverse list order.
        for (int x = goodsList.size() - 1; x >= 0; x--) {
            SearchMerchandise.Data info = goodsList.get(x);
            boolean b = info.getIsSelect();
            if (b) {
                // 删除goods_id
                sb.append(info.getGoods_id()).append(",");
            }
        }
        String s = sb.toString();

        // The loop leaves a trailing comma, which is cut off here. Example: items at indices 0 (id
        // "7") and 2 (id "9") are selected, the loop yields "9,7,", and "9,7" is sent. An empty
        // string means nothing was ticked.
        if (s.length() > 0) {
            s = s.substring(0, s.length() - 1);
            upInfo(s);
        } else {
            // Closes the dialog that the delete click opened, since no request will do it.
            progressDialog.dismiss();
            ToastUtils.showToast("您还没有进行选择");
        }
    }

    /**
     * Same body as initParams plus goods_ids, the comma-joined list built by requestNet_UPGoods.
     */
    private void upInfo(String goods_ids) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestShopInfo requestShopInfo = new RequestShopInfo();
        requestShopInfo.setUser_id(user_id);
        requestShopInfo.setStore_id(store_id);

        requestShopInfo.setGoods_ids(goods_ids);
        requestShopInfo.setDefinite_id(definite_id);
        String s = Json_U.toJson(requestShopInfo);
        HttpEntity entity = null;
        try {
            entity = new StringEntity(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FInterface/StoreUser/definiteDel", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws if "status" is absent, which falls to the catch block;
                            // the dialog is dismissed before either branch.
                            int status = jsonObject.getInt("status");
                            progressDialog.dismiss();
                            // Status 1 is treated as success; any other value leaves the list and
                            // the selection flags untouched.
                            if (status == 1) {
                                // Removal runs from the end so earlier indices stay valid.
                                // Removing index 2 and then index 0 works, while going forwards
                                // would shift index 2 to 1 after the first removal.
                                for (int x = goodsList.size() - 1; x >= 0; x--) {
                                    if (goodsList.get(x).getIsSelect()) {
                                        goodsList.remove(x);
                                    }
                                }
                                ToastUtils.showToast("删除成功");
                            } else {
                                ToastUtils.showToast("操作失败,请检查网络");
                            }
                            // 刷新适配器
                            if (labelsShowAdapter != null) {
                                labelsShowAdapter.notifyDataSetChanged();
                            }
                            // 全选按钮置为未选择状态
                            cb_selectall.setChecked(false);
                            // 全选按钮的状态置为false
                            all = false;
                        } catch (JSONException e) {
                            // A malformed reply leaves goodsList and the selections as they were,
                            // and unlike the parsed path, the select-all state is not reset.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            ToastUtils.showToast("fjlaggj");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        ToastUtils.showToast("操作失败,请检查网络");
                    }
                });
    }

}
