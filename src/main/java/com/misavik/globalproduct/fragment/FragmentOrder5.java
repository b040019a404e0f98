/*
 * Loads orders with status "4" into a pull-to-refresh list by POSTing the stored user and store
 * ids as JSON to an endpoint chosen by the IF_IN argument. onCreateView shows a progress dialog,
 * looks up the empty view, reads the ids, sets up the list in init and starts getJsonByPost. The
 * callback refills dataEntities, creates the adapter on the first successful response and only
 * notifies it later, and toggles the empty view by the list's size. setMenuVisibility and onResume
 * reload only after that adapter exists.
 */
package com.misavik.globalproduct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.Tempdaiping_OrderAdapter;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Mine_Order_Param;
import com.misavik.globalproduct.vo.Order_TotleEntity;
import com.misavik.globalproduct.widget.XListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 待评价
 */

public class FragmentOrder5 extends BaseFragment {

    private XListView mListView;
    private View mMainView;

    private String user_id;
    private String store_id;
    private RelativeLayout rl_no_order_state;
    private boolean if_in;

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * Handed to the adapter once; each load clears and refills this same list so
     * notifyDataSetChanged picks up the change.
     */
    List<Order_TotleEntity.DataEntity> dataEntities = new ArrayList<>(); //所有订单以及相关信息
    /**
     * Created only by a status 1 reply with non-null data; until then, the lifecycle reloads are
     * skipped.
     */
    private Tempdaiping_OrderAdapter daiping_OrderAdapter;
    /**
     * Shown once in onCreateView and dismissed on every callback path, including later reloads.
     */
    private AlertDialogUtils dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = View.inflate(getActivity(), R.layout.listview_layout3, null);
        // getArguments must be non-null, so the fragment needs an arguments Bundle with IF_IN.
        if_in = getArguments().getBoolean("IF_IN");

        dialog = new AlertDialogUtils(getActivity());
        dialog.show();
        // Looked up here instead of in init; it must be set before the first callback changes its
        // visibility.
        rl_no_order_state = (RelativeLayout) mMainView.findViewById(R.id.no_order_state);

        // Empty strings stand in for missing ids; they are read once and reused by every reload.
        store_id = SPUtils.getString(getActivity(), "store_id", "");
        user_id = SPUtils.getString(getActivity(), "user_id", "");

        // Assigns mListView, which the listener call below needs.
        init();

        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getJsonByPost(if_in);
                // The refresh header is stopped right after sending, before the callback updates
                // the rows.
                onLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });


        getJsonByPost(if_in);
        return mMainView;
    }

    private void init() {

        mListView = (XListView) mMainView.findViewById(R.id.lv_list);
        // Loading more is disabled because each response replaces the full list.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);

    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtil.getNowTime1());
    }


    /**
     * Sends the ids with status "4" as a UTF-8 JSON body and applies the reply in the callback;
     * every caller passes the if_in field, which this parameter shadows.
     */
    private void getJsonByPost(boolean if_in) {

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();

        // The body is a raw JSON string, so the header marks it as JSON.
        params.addHeader("Content-Type", "application/json");

        Mine_Order_Param mine_order_param = new Mine_Order_Param();
        mine_order_param.setUser_id(user_id);
        mine_order_param.setStore_id(store_id);
        mine_order_param.setStatus("4");

        String temp = Json_U.toJson(mine_order_param);
        StringEntity entity = null;
        try {
            // Java requires every runtime to support UTF-8, so this catch should not run; if it
            // did, a null entity would be set.
            entity = new StringEntity(temp, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        params.setBodyEntity(entity);
        String string;
        if (if_in){
            string = "StoreUser/orderTest";
        }else {
            string="StoreUser/orderTestOut";
        }

        String url = "http://shop.example/FInterface/" + string;

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObjects = new JSONObject(responseInfo.result);
                    // getInt throws on a missing or non-numeric status, and the catch only closes
                    // the dialog.
                    int status = jsonObjects.getInt("status");

                    // A status other than 1 closes the dialog and leaves the list and the empty
                    // view as they were.
                    if (status == 1) {
                        Order_TotleEntity order_totleEntity = Json_U.fromJson(responseInfo.result, Order_TotleEntity.class);

                        List<Order_TotleEntity.DataEntity> entities = order_totleEntity.getData();

                        // A null data list keeps whatever orders were shown before.
                        if (entities != null) {
                            // Keeping the same list object lets the existing adapter see the new
                            // rows.
                            dataEntities.clear();
                            dataEntities.addAll(entities);


                            // The first success builds the adapter with this list and the flag;
                            // later ones only notify it.
                            if (daiping_OrderAdapter == null) {
                                daiping_OrderAdapter = new Tempdaiping_OrderAdapter(getActivity(), dataEntities,if_in);
                                mListView.setAdapter(daiping_OrderAdapter);
                            } else {
                                daiping_OrderAdapter.notifyDataSetChanged();
                            }

                        }
                        // The empty view appears while the list holds no order.
                        if (dataEntities.size() == 0) {
                            // Example: a first status 1 reply with a null data list leaves size 0,
                            // so this shows and the adapter stays null.
                            rl_no_order_state.setVisibility(View.VISIBLE);
                        } else {
                            rl_no_order_state.setVisibility(View.GONE);
                        }
                        dialog.dismiss();

                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure closes the dialog; the previously loaded orders stay visible.
                dialog.dismiss();
                error.printStackTrace();
            }


        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The adapter exists only after a first load. Until then, only onCreateView's
        // request runs.
        if (daiping_OrderAdapter != null) {
            // Reloads both when the fragment is shown and when it is hidden, since menuVisible is
            // not checked.
            getJsonByPost(if_in);
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return to this screen, only after a first successful load.
        if (daiping_OrderAdapter != null) {
            getJsonByPost(if_in);
        }
    }

}
