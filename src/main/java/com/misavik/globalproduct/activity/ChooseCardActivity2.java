/*
 * Lets the user pick one slideshow image from a server-provided set and returns it to the caller.
 * onCreate sets up the title bar and grid and then posts the stored user and store ids. parseJson
 * appends the response to list1, creates CardAdapter2 on first use and installs the tap handler. A
 * tap flags that entry as selected and keeps it in dataEntity, and the confirm button sends it
 * back as a one-element array under imgId.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.CardAdapter2;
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
 * 选择幻灯片图片（单选）
 */
public class ChooseCardActivity2 extends BaseActivity implements View.OnClickListener {


    private GridView gv_display_recommand1;//幻灯片图片
    /**
     * The adapter is built over this instance, so appended entries appear after a notify.
     */
    private List<BackgroundBean.DataEntity> list1 = new ArrayList<>();


    private CardAdapter2 cardAdapter;
    private HttpUtils http;
    private String url = "http://api.example/FInterface/Image/getAddStoreLogo";
    private String store_id;
    private String user_id;
    /**
     * Rebuilt on confirm from dataEntity, so it holds at most one entry.
     */
    private List<BackgroundBean.DataEntity> checkedList = new ArrayList<>();//选中的图片
    /**
     * Last tapped entry, or null while nothing has been tapped; confirm reads it.
     */
    public BackgroundBean.DataEntity dataEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_card);
        http = new HttpUtils();
        store_id = SPUtils.getString(mContext, "store_id", "");
        user_id = SPUtils.getString(mContext, "user_id", "");
        initTitle();
        initView();
        // Sent after initView so the grid already exists when parseJson runs.
        requestNet( url );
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

    @Override
    public void onClick(View v) {
        switch( v.getId() ) {
            case R.id.bt_confirm://确定  返回数据
                // Example: tapping position 3 and then position 1 leaves dataEntity at the
                // position 1 entry, so checkedList ends up holding only that entry.
                if(dataEntity!=null){
                    checkedList.clear();
                    checkedList.add( dataEntity );
                }
                // The list is empty only if no item was ever tapped; then a toast is shown and the
                // screen stays open.
                if(checkedList.size()==0){
                    ToastUtils.showToast( "你还未选择" );
                    return;
                }

                Intent intent = new Intent();
                // The one-element array travels as a Serializable extra under imgId, so the caller
                // gets an Object[] back and the entry has to be serialisable.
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
                // A failed request only shows a toast; the grid stays empty and nothing retries.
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
        // The ids travel as the JSON form of RequestShopInfo, so the request is marked as a JSON
        // body.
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
            // Each response's entries are appended to list1, the list the adapter renders.
            list1.addAll( data );
        }


        // The adapter is created on the first response and reused for later ones, always over the
        // same list1.
        if(cardAdapter==null){
            cardAdapter = new CardAdapter2(mContext, list1);
            gv_display_recommand1.setAdapter(cardAdapter);
        }else{
            cardAdapter.notifyDataSetChanged();
        }


        gv_display_recommand1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                BackgroundBean.DataEntity data1 = list1.get(position);
                // The flag is set on the tapped entry and the adapter is redrawn, so the cell can
                // show the selection.
                data1.setIsSelect( true );
                if(cardAdapter!=null){
                    cardAdapter.notifyDataSetChanged();
                }
                dataEntity = data1;

                // For the first cell only, the rl layout of the view passed to this callback gets
                // a new background 100 ms later, not at once.
                if(position==0){
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // view is final so the delayed Runnable can reach the tapped cell.
                            RelativeLayout rl = (RelativeLayout) view.findViewById( R.id.rl );
                            rl.setBackgroundResource( R.drawable.yuanjiao_orange_null2 );

                        }
                    },100);
                }

            }
        });


    }

}
