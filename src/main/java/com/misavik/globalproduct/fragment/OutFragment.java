/*
 * Loads one page of goods entries from the manage-goods endpoint for the stored user and store and
 * shows them in a list with a checkbox per row. onCreateView binds an adapter to an empty list,
 * starts the POST, and lets a tap on a row flip its checkbox. A progress dialog covers the request
 * and is closed when the reply comes back, when the request fails, or when the view is destroyed.
 */
package com.misavik.globalproduct.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.ShopManage_Down_Adapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.College_postParam_dianpu;
import com.misavik.globalproduct.vo.ShopManage_Down;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class OutFragment extends Fragment {

    private ListView listView;
    private ShopManage_Down_Adapter adpter;
    private ProgressDialog progressDialog;

    /**
     * Starts empty and is handed to the adapter; results are added through adpter.addAll in the
     * success callback.
     */
    List<ShopManage_Down.DataEntity> dataEntities = new ArrayList<ShopManage_Down.DataEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_out, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        //创建适配器
        adpter = new ShopManage_Down_Adapter(dataEntities, getActivity());
        listView.setAdapter(adpter);
        //从服务器去获取 商品的数据
        getJsonByPost();

        //监听条目的点击事件  让选择框 选中 或者 不选中
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the adapter position to an index among the visible children: with
                // position 12 and first visible 10, child 2 is taken.
                RelativeLayout r = (RelativeLayout) parent.getChildAt(position - parent.getFirstVisiblePosition());
                // The row layout must be a RelativeLayout whose third child (index 2) is the
                // CheckBox, or these casts throw.
                CheckBox box = (CheckBox) r.getChildAt(2);
                //状态取反
                box.setChecked(!box.isChecked());
            }
        });

        return view;
    }


    /**
     * Closes a dialog still showing so that it does not remain attached to the activity window
     * after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    //从服务器去获取 商品的数据
    private void getJsonByPost() {
        HttpUtils httpUtils = new HttpUtils();

        progressDialog = ProgressDialog.show(getActivity(), "", "正在加载...", true);

        RequestParams params = new RequestParams();
        //设置 请求的正文的类型
        params.addHeader("Content-Type", "application/json");
        College_postParam_dianpu college_postParam_dianpu = new College_postParam_dianpu();
        college_postParam_dianpu.setUser_id(SPUtils.getString(getActivity(), "user_id", ""));
        college_postParam_dianpu.setStore_id(SPUtils.getString(getActivity(), "store_id", ""));
        // Always asks for page 1 with a page count of 10; no further pages are requested.
        college_postParam_dianpu.setPage_no(1);
        college_postParam_dianpu.setPage_count(10);
        String jsonStr = Json_U.toJson(college_postParam_dianpu);
        // If the encoding were rejected, entity would stay null and the request would go out with
        // no body.
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.setBodyEntity(entity);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.example/FInterface/Goods/manageGoodsNotShow",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        ShopManage_Down shopManage_down_entity = Json_U.fromJson(responseInfo.result, ShopManage_Down.class);

                        //判断 状态，1，请求成功
                        if (shopManage_down_entity.getStatus() == 1) {
                            List<ShopManage_Down.DataEntity> dataEntities = shopManage_down_entity.getData();
                            adpter.addAll(dataEntities);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //请求失败的时候 打印下错误日志
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                });
    }
}
