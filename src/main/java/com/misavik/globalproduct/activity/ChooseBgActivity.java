/*
 * Shows a grid of background images fetched from the server and lets the user pick one for
 * preview. onCreate reads the stored user and store ids, wires the title bar and grid, and then
 * posts the ids as a JSON body. The response callback hands the text to parseJson, which appends
 * the entries to list1, creates or refreshes the adapter and installs the tap handler. Tapping an
 * image opens ShopBgPreShowActivity with that image's URL and closes this screen, while the back
 * button goes to DecorationActivity.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.BackgroundAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.BackgroundBean;
import com.misavik.globalproduct.vo.RequestShopInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 选择背景
 */
public class ChooseBgActivity extends BaseActivity implements View.OnClickListener {


    private GridView gv_display_recommand1;//选择背景
    /**
     * Backing list for the grid; the adapter is built on this same instance, so entries appended
     * here show up after notifyDataSetChanged.
     */
    private List<BackgroundBean.DataEntity> list1 = new ArrayList<>();

    /**
     * Null until the first response arrives; parseJson creates it then and only notifies it on
     * later responses.
     */
    private BackgroundAdapter backgroundAdapter;
    private HttpUtils http;
    private String url = "http://api.example/FInterface/Image/getAddStoreBG";
    private String store_id;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bg);
        http = new HttpUtils();
        // Both ids fall back to an empty string when nothing is stored, and they are read before
        // requestNet so initParams can place them in the request body.
        store_id = SPUtils.getString(mContext, "store_id", "");
        user_id = SPUtils.getString(mContext, "user_id", "");

        initTitle();
        // initView has to run before the request, because parseJson uses the grid when the
        // response arrives.
        initView();
        //请求数据
        requestNet(   url  );

    }

    private void initTitle() {
        findViewById( R.id.iv_back ).setOnClickListener( this );
        TextView tv_title = (TextView) findViewById( R.id.tv_title );
        tv_title.setText( "更改界面" );
        tv_title.setVisibility( View.VISIBLE );
    }

    private void initView() {
        gv_display_recommand1 = (GridView) findViewById( R.id.gv_display_recommand1 );
    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.iv_back://返回
                // Back does not just pop this screen: it explicitly starts DecorationActivity and
                // then finishes.
                startActivity(new Intent(mContext,DecorationActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 请求网络
     */
    private void requestNet(  String  url  ) {
        RequestParams params = new RequestParams();
        initParams(params);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Prints the raw response body to standard output before parsing it.
                System.out.println("------------" + result);
                parseJson(result);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a toast is shown; the grid stays empty and the request is not
                // retried.
                ToastUtils.showToast("网络错误,请检查您的网络");

            }
        });
    }

    /**
     * 构造请求参数
     *
     * @param params
     */
    private void initParams(RequestParams params) {
        // The ids are sent as a JSON object serialised from RequestShopInfo rather than as form
        // fields, so the header marks the body as JSON.
        params.addHeader("Content-Type", "application/json");
        RequestShopInfo requestShopInfo = new RequestShopInfo();
        requestShopInfo.setUser_id(user_id);
        requestShopInfo.setStore_id(store_id);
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
     * 解析跟列表数据
     */
    private void parseJson(String sJson) {
        BackgroundBean backgroundBean = Json_U.fromJson(sJson, BackgroundBean.class);
        List<BackgroundBean.DataEntity> data = backgroundBean.getData();
        if(!list1.contains(data)){
            // Entries from each response are appended to list1, which the adapter already holds.
            list1.addAll( data );
        }


        if(backgroundAdapter==null){
            backgroundAdapter = new BackgroundAdapter(mContext, list1);
            gv_display_recommand1.setAdapter(backgroundAdapter);
        }else{
            backgroundAdapter.notifyDataSetChanged();
        }

        // The listener is reassigned on every response; grid positions map straight to list1
        // indices because the adapter shows that list.
        gv_display_recommand1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ChooseBgActivity.this,ShopBgPreShowActivity.class);
                // The image URL goes to the preview under the key imageId, and this chooser closes
                // as soon as the preview starts.
                intent.putExtra("imageId", list1.get( position ).getImg_url());
                intent.putExtra("fromNet",true);//是否从网络获取
                startActivity(intent);
                finish();
            }
        });


    }

}
