/*
 * Hosts two tabs, one holding a ClubFragment and one holding a TecnoFragment, in a shared
 * container. On creation it reads the stored user id and POSTs it as JSON to fetch a list of
 * forums. If the reply has status 1 and its first forum also has status 1, that forum's id is
 * passed through a Handler. The Handler stores it in find_id and opens the first tab. Tab clicks
 * call setTabSelection directly. The back icon first asks the registered OnBackPressedListener,
 * which is the latest TecnoFragment, whether it consumed the press.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.fragment.ClubFragment;
import com.misavik.globalproduct.fragment.TecnoFragment;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.ManagerCollege;
import com.misavik.globalproduct.vo.Mine_Order_Param;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class CollegeActivity extends BaseActivity implements View.OnClickListener{

    private AlertDialogUtils progressDialog;
    private View backView;
    private RadioButton rbt_college_find;
    private View line_college_find;
    private RadioButton rbt_college_tecno;
    private View line_college_tecno;
    private TecnoFragment tecnoFragment;
    private ClubFragment clubFragment;
    private FragmentManager manager;
    private String user_id;
    /**
     * Holds the latest TecnoFragment created by setTabSelection(1), or whatever setOnBackPressed
     * was given. It is not cleared when switching to tab 0.
     */
    private OnBackPressedListener listener;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage updates find_id and the fragments on that thread.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            find_id = (String) msg.obj;
            setTabSelection(0);
        }
    };
    /**
     * Stays null until a successful reply supplies a forum id, so tapping the first tab before
     * then builds a ClubFragment with null.
     */
    private String find_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);
        user_id = SPUtils.getString(this,"user_id","");
        manager = getSupportFragmentManager();
        progressDialog = new AlertDialogUtils(this);
        // Starts the request before the title views are looked up. Until the reply arrives, or if
        // it fails or has no usable forum, no fragment is added and the container stays empty
        // until a tab is tapped.
        getJsonByPost(user_id);
        initTitleBar();
    }


    private void initTitleBar(){
        backView = findViewById(R.id.iv_back_black);
        backView.setOnClickListener(this);

        rbt_college_find = (RadioButton) findViewById(R.id.rbt_college_find);
        rbt_college_find.setOnClickListener(this);

        line_college_find = findViewById(R.id.line_college_find);

        rbt_college_tecno = (RadioButton) findViewById(R.id.rbt_college_tecno);
        rbt_college_tecno.setOnClickListener(this);


        line_college_tecno  = findViewById(R.id.line_college_tecno);
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        switch (id) {

            case R.id.iv_back_black:
                if(listener!=null){
                    // A true return means the fragment handled back itself, so the activity stays
                    // open; false or no listener finishes it.
                    if(listener.onBackPressed()) {
                        return;
                    }
                }
                finish();
                break;
            case R.id.rbt_college_find:
                setTabSelection(0);
                break;
            case R.id.rbt_college_tecno:
                setTabSelection(1);
                break;

        }

    }

    /**
     * Sends the user id as a JSON body in a POST and shows the dialog until the callback dismisses
     * it on success or failure.
     */
    private void getJsonByPost(String user_id) {
        HttpUtils utils = new HttpUtils();
        //显示对话框
        progressDialog.show();
        //设置头文件为Json格式
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        Mine_Order_Param mine_order_param = new Mine_Order_Param();
        mine_order_param.setUser_id(user_id);
        String jsonStr = Json_U.toJson(mine_order_param);
        StringEntity entity = null;
        try {
            // UTF-8 is always supported by the Java platform, so the catch is not expected to run.
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        utils.send(HttpRequest.HttpMethod.POST, "http://portal.example/youpin/portalapi/rrzg/portal/college/forum/findforums",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("------------------" + responseInfo.result);

                        ManagerCollege managerCollege = Json_U.fromJson(responseInfo.result, ManagerCollege.class);

                        // Only the first forum in the list is used. The tab opens only when both
                        // the reply status and that forum's status are 1; any other case just
                        // dismisses the dialog.
                        if (managerCollege.getStatus() == 1) {

                            List<ManagerCollege.DataEntity> data = managerCollege.getData();
                            if(data.size()>0){

                                if(data.get(0).getStatus()==1){
                                    String id = data.get(0).getId();

                                    Message message = Message.obtain();

                                    message.obj = id;

                                    // The id travels as the message's obj, which handleMessage
                                    // casts back to String.
                                    handler.sendMessage(message);
                                }

                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                });
    }
    /**
     * 切换选中的标签页
     */
    private void setTabSelection(int index) {
        //开启一个Fragment事务
        FragmentTransaction transaction = manager.beginTransaction();
        //先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Shared state on every switch: both underline views, both radio-button colours, and which
        // fragment is added and shown. Index 0 highlights the first tab and builds a ClubFragment
        // from the current find_id. Index 1 builds a TecnoFragment and makes it the back listener.
        // Other indexes only hide fragments and commit.
        switch (index) {
            case 0:
                line_college_find.setVisibility(View.VISIBLE);
                line_college_tecno.setVisibility(View.INVISIBLE);

                rbt_college_find.setTextColor(getResources().getColor(R.color.mine_text_color2));
                rbt_college_tecno.setTextColor(getResources().getColor(R.color.mine_text_color));
                //每次都新建一个Fragment并添加到界面上
                clubFragment = new ClubFragment(find_id);
                transaction.add(R.id.container, clubFragment);
                transaction.show(clubFragment);
                break;
            case 1:

                line_college_find.setVisibility(View.INVISIBLE);
                line_college_tecno.setVisibility(View.VISIBLE);
                rbt_college_find.setTextColor(getResources().getColor(R.color.mine_text_color));
                rbt_college_tecno.setTextColor(getResources().getColor(R.color.mine_text_color2));
                tecnoFragment= new TecnoFragment();
                // TecnoFragment has to implement OnBackPressedListener for this assignment to
                // compile.
                listener = tecnoFragment;
                transaction.add(R.id.container, tecnoFragment);
                transaction.show(tecnoFragment);
                break;

        }
        // Nothing above takes effect until this commit, including the hides queued by
        // hideFragments.
        transaction.commit();
    }

    /**
     * 将所有的Fragment隐藏
     */
    private void hideFragments(FragmentTransaction transaction) {
        // 如果之前有这个类型的Fragment被创建，则隐藏掉

        if (clubFragment != null) {
            transaction.hide(clubFragment);
        }

        // Only the instance currently held in each field is hidden, which is the one created by
        // the latest selection of that tab.
        if (tecnoFragment != null) {
            transaction.hide(tecnoFragment);
        }
    }
    /**
     * Replaces any listener set by setTabSelection(1). The next tab-1 selection overwrites it
     * again.
     */
    public void setOnBackPressed(OnBackPressedListener listener){
        this.listener=listener;
    }
    /**
     * Lets a fragment intercept the title-bar back icon by returning true.
     */
    public interface  OnBackPressedListener {
       boolean onBackPressed();
    }


}
