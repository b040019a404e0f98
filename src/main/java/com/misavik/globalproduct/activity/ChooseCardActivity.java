/*
 * Lets the user pick several slideshow images from a server-provided set and hands them back to
 * the caller. onCreate sends the POST for the image list, then sets up the title bar and grid and
 * binds a CardAdapter to list1. When the response arrives, parseJson appends it to list1 and
 * notifies that adapter. Taps toggle the checkbox in each cell and add the entry to checkedList or
 * remove it, and the confirm button returns checkedList as an array in the result intent.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.misavik.globalproduct.adapter.CardAdapter;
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
 * 选择幻灯片图片（可多选）
 */
public class ChooseCardActivity extends BaseActivity implements View.OnClickListener {


    private GridView gv_display_recommand1;//幻灯片图片
    /**
     * The adapter wraps this exact list, so parseJson only has to append entries and notify.
     */
    private List<BackgroundBean.DataEntity> list1 = new ArrayList<>();


    private CardAdapter cardAdapter;
    private HttpUtils http;
    private String url = "http://api.example/FInterface/Image/getAddStoreLogo";
    private String store_id;
    private String user_id;
    /**
     * Selected entries in tap order; add and remove both use the object taken from list1, so
     * removing finds the same instance that was added.
     */
    List<BackgroundBean.DataEntity> checkedList = new ArrayList<>();//选中的图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_card);
        http = new HttpUtils();
        store_id = SPUtils.getString(mContext, "store_id", "");
        user_id = SPUtils.getString(mContext, "user_id", "");
        // The request is sent before cardAdapter exists; parseJson uses that adapter, which
        // initData assigns later in this same onCreate.
        requestNet( url );
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        findViewById( R.id.iv_back ).setOnClickListener( this );
        TextView tv_title = (TextView) findViewById( R.id.tv_title );
        tv_title.setText( "幻灯片" );
        tv_title.setVisibility( View.VISIBLE );
    }

    private void initView() {
        gv_display_recommand1 = (GridView) findViewById( R.id.gv_display_recommand1 );
        findViewById( R.id.bt_confirm ).setOnClickListener( this );
    }

    private void initData() {
        // Created once, over the still-empty list1, so later responses only need a notify.
        cardAdapter = new CardAdapter(mContext, list1);
        gv_display_recommand1.setAdapter(cardAdapter);
        gv_display_recommand1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox in the tapped cell decides the outcome: its state before the toggle
                // chooses add or remove. For example, an unchecked cell at position 2 becomes
                // checked and list1.get(2) is appended; tapping it again unchecks it and removes
                // that entry.
                CheckBox checkbox = (CheckBox) view.findViewById( R.id.cb );
                boolean checked = checkbox.isChecked();
                checkbox.setChecked( !checked );//图标切换
                if (!checked) {//添加
                    checkedList.add( list1.get(position) );
                }else{
                    checkedList.remove( list1.get(position) );
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.bt_confirm://确定  返回数据
                // Confirming with nothing selected shows a toast and keeps the screen open.
                if(checkedList.size()==0){
                    ToastUtils.showToast( "你还未选择" );
                    return;
                }

                Intent intent = new Intent();
                // The array is stored as a Serializable extra under imgId, so the caller reads
                // back an Object[], and each entry has to be serialisable for the intent to carry
                // it.
                Object[] objects = checkedList.toArray();//添加的图片
                intent.putExtra("imgId", objects);
                // The caller receives result code 0 together with the array.
                setResult(0, intent);
                finish();
                break;

            case R.id.iv_back://返回

                // Back finishes without setting any result.
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 请求网络
     */
    private void requestNet(String url) {
        RequestParams params = new RequestParams();
        initParams(params);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                parseJson(result);

            }

            @Override
            public void onFailure(HttpException e, String s) {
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
     * 解析数据
     */
    private void parseJson(String sJson) {
        // Fills list1 and notifies the adapter; onStart also refreshes it after a delay.
        BackgroundBean backgroundBean = Json_U.fromJson(sJson, BackgroundBean.class);
        List<BackgroundBean.DataEntity> data = backgroundBean.getData();
        if (!list1.contains(data)) {
            list1.addAll(data);
        }
        // The adapter must already exist here; it is assigned in initData during onCreate.
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        // 延迟刷新，等待网络数据返回
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the main thread in onStart, so this refresh runs there
                // one second after every start, including returns to this screen.
                cardAdapter.notifyDataSetChanged();
            }
        }, 1000);
        super.onStart();
    }
}
