/*
 * Shows one store's product grid with sorting, paging, a cart badge and a bottom dialog for
 * picking a spec and quantity before adding to the cart. handleSort sets the sort field and
 * direction and calls getHomeListData, which posts a JSON request and fills mProductlists;
 * ProductListGridAdapter reads that same list. Adding to the cart is a chain: a row's cart icon
 * stores goods_id, getProductDetails builds spec buttons, alertAnim opens the dialog, and PopClick
 * calls addToShoppingCar, whose success makes mHandler raise the badge. goods_id, spec_id,
 * currentNum and mSpecLists are shared along that chain. The user level and plate_zhanggui, read
 * from preferences, choose which price is shown and which endpoints are called.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.activity.ShoppingCartActivity;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CategoryLayout;
import com.misavik.globalproduct.vo.ProductList_bean;
import com.misavik.globalproduct.vo.ProductSpec_baen;
import com.misavik.globalproduct.vo.RequestStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives category picks from GodownFragment through onclick, and handles clicks on the
 * three sort headers, the back-to-top button and the cart icon in one onClick.
 */
public class GoDownGoodsFragment extends BaseFragment implements GodownFragment.OnTabClickListener, View.OnClickListener {
    public static final String TAG = "GoDownGoodsFragment";
    private GridView mGridView;
    /**
     * One-based page of the last list request. Sorting and pull-down reset it to 1, pull-up raises
     * it, and a failed request past page 1 lowers it again.
     */
    private int mCurrentPage_no = 1;
    /**
     * The adapter holds this same list object, so appending to it and calling notifyDataSetChanged
     * is enough to show later pages.
     */
    private List<ProductList_bean.DataEntity> mProductlists = new ArrayList<ProductList_bean.DataEntity>();
    private PullToRefreshGridView mGridProductList;
    /**
     * Category sent with every list request. It starts empty and changes only through onclick,
     * taking effect on the next request.
     */
    private String mCurrentCate_id = "";
    private Activity mActivity;
    /**
     * Chooses which button getView shows on each row: 1 gives the listing toggle, any other value
     * gives the add-to-cart icon.
     */
    private int flag = 0;

    private LinearLayout llProductListAddTime;
    private ImageView ivProductAddDef;
    private TextView mTxtOne; // 最新上架
    private LinearLayout llProductListSaleCount;
    private ImageView ivProductSaleDef;
    private TextView mTxtTwo;
    private LinearLayout llProductListPrice;
    private ImageView ivProductPriceDef;
    private TextView mTxtThree;

    private ImageView mImgTopGoods; // 回到顶部
    private ImageView mImgShoppingCarCount;
    private TextView mTxtShoppingCarCount;
    /**
     * Spec chosen in the dialog. Empty means nothing is chosen yet, "0" is set for goods without
     * specs, and any other value is a spec id taken from the details response.
     */
    private String spec_id = "";
    /**
     * Goods whose dialog is open. MyGoodsAddToCartClickListener sets it and PopClick reads it when
     * adding to the cart.
     */
    private String goods_id;

    private LocalBroadcastManager mLocalBroadcastManager;
    private MyBroadcastReceiver mReceiver;
    /**
     * Message code mHandler acts on; addToShoppingCar sends it after a successful add.
     */
    private int UPDATA_SHOPING_CAR_COUNT = 5;

    /**
     * Raises the cart badge by one, starting from the badge's current text, so that text must
     * always hold an integer. This is why getShoppingCarProductCount writes "0" instead of
     * clearing it. Example: badge "3", one successful add of any quantity, badge "4" with the
     * filled icon.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String currentCart = mTxtShoppingCarCount.getText().toString();
            int current = Integer.parseInt(currentCart);
            // Messages with other codes change nothing here and go straight to the superclass.
            if (msg.what == UPDATA_SHOPING_CAR_COUNT) {
                current = current + 1;
                if (current != 0) {
                    mTxtShoppingCarCount.setVisibility(View.VISIBLE);
                    mImgShoppingCarCount.setImageResource(R.drawable.img_product_list_shopping_car_count);
                } else {
                    mTxtShoppingCarCount.setVisibility(View.INVISIBLE);
                    mImgShoppingCarCount.setImageResource(R.drawable.img_product_list_shopping_car_count2);
                }
                mTxtShoppingCarCount.setText(current + "");
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for contexts, preferences and toasts used inside the network callbacks.
        mActivity = context;
    }

    /**
     * Counts clicks on the current sort header. handleSort uses its parity to choose the
     * direction, and picking a different header resets it to 0.
     */
    private int arrow = 0; // 标记箭头方向
    /**
     * 1 is newest, 2 is sales and 3 is price. It starts at 1 so the first load sorts by add time.
     */
    private int selectedItem = 1; // 当前选中条目编号
    private AlertDialogUtils progressDialog;
    /**
     * goods_set holds "asc" or "desc" and goods_value holds the sort field. handleSort sets both,
     * and pull refresh reuses them so paging keeps the current order.
     */
    private String goods_set;
    private String goods_value;
    private String plate_zhanggui;
    /**
     * Read once in onCreateView. level chooses the price field in getView and getProductDetails.
     * For level 2, plate_zhanggui "Y" or "N" also chooses the list and cart endpoints.
     */
    private int level;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_godown_goods, container, false);
        // With the default 0, none of the level cases in getView or getProductDetails match, so no
        // price text is set.
        level = SPUtils.getInt(mActivity,"level",0);
        plate_zhanggui = SPUtils.getString(mActivity,"plate_zhanggui",null);

        progressDialog = new AlertDialogUtils(mActivity);
        // Stays up until the first getHomeListData callback dismisses it.
        progressDialog.show();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_updata_cart_count");
        // Unregisters the receiver left by an earlier onCreateView, so a recreated view does not
        // leave two receivers registered. onDestroy removes the last one.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        mReceiver = new MyBroadcastReceiver();
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
        // Both run before onActivityCreated, whose handleSort and count request write to these
        // views.
        initPopShopCar();
        initViews(view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With selectedItem 1 and arrow 0, this loads page 1 sorted by add_time desc and leaves
        // arrow at 1. The count request then fills the badge.
        handleSort();
        getShoppingCarProductCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; after this the receiver no longer calls into
        // the views.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    // 显示商品信息的View
    private CategoryLayout categoryLayout;
    /**
     * Spec section of the dialog. getProductDetails hides it for goods without specs.
     */
    private View mPopColorSpe;

    private void initPopShopCar() {
        // Inflated once and reused by every dialog. alertAnim detaches it from its previous parent
        // before each show.
        popView = View.inflate(mActivity, com.misavik.globalproduct.R.layout.adapter_popwindow2, null);

        mPopColorSpe = popView.findViewById(com.misavik.globalproduct.R.id.ll_color_spec);

        iv_shoppingcar_gridmap = ((ImageView) popView.findViewById(com.misavik.globalproduct.R.id.iv_adapter_grid_pic));
        tv_goods_name = ((TextView) popView.findViewById(com.misavik.globalproduct.R.id.tv_goods_name));
        tv_goods_price = ((TextView) popView.findViewById(R.id.tv_goods_price));
        tv_cankao_price = ((TextView) popView.findViewById(R.id.tv_goods_price_cankao));
        // Container that getProductDetails refills with one radio button per spec.
        categoryLayout = (CategoryLayout) popView.findViewById(R.id.category);

    }

    private void initViews(View view) {
        llProductListAddTime = (LinearLayout) view.findViewById(R.id.ll_product_list_add_time);
        ivProductAddDef = (ImageView) view.findViewById(R.id.iv_product_add_def);

        mTxtOne = (TextView) view.findViewById(R.id.tv_text_one); // 最新上架
        // Starts with the newest header highlighted, matching the first handleSort.
        ivProductAddDef.setImageResource(R.drawable.img_product_list_unckeck_one);
        mTxtOne.setTextColor(getResources().getColor(R.color.color_app_main_home));

        llProductListSaleCount = (LinearLayout) view.findViewById(R.id.ll_product_list_sale_count);
        ivProductSaleDef = (ImageView) view.findViewById(R.id.iv_product_sale_def);
        mTxtTwo = (TextView) view.findViewById(R.id.tv_text_two); // 销量
        llProductListPrice = (LinearLayout) view.findViewById(R.id.ll_product_list_price);
        ivProductPriceDef = (ImageView) view.findViewById(R.id.iv_product_price_def);
        mTxtThree = (TextView) view.findViewById(R.id.tv_text_three); // 价格


        llProductListAddTime.setOnClickListener(this);
        llProductListSaleCount.setOnClickListener(this);
        llProductListPrice.setOnClickListener(this);

        // 回到顶部
        mImgTopGoods = (ImageView) view.findViewById(R.id.iv_top_goods);

        // 商品列表
        mGridProductList = (PullToRefreshGridView) view.findViewById(R.id.gv_product_list);
        // BOTH allows pull-down, which reloads page 1, and pull-up, which loads the next page.
        mGridProductList.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets the header labels; the (false, true) proxy below sets the
        // footer labels.
        ILoadingLayout startLabels = mGridProductList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = mGridProductList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

        // The inner GridView receives the adapter and scrolls to the top; the wrapper only handles
        // refreshing.
        mGridView = mGridProductList.getRefreshableView();

        emptyView = view.findViewById(R.id.empty);
        mImgTopGoods.setOnClickListener(this);

        // 购物车
        mImgShoppingCarCount = (ImageView) view.findViewById(R.id.iv);
        mTxtShoppingCarCount = (TextView) view.findViewById(R.id.tv_shopping_car_count);
        mImgShoppingCarCount.setOnClickListener(this);

        doListenerTopHideVisibal();
        mGridProductList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page-1 response replaces the whole list, so pull-down drops all pages loaded
                // before.
                mCurrentPage_no = 1;
                getHomeListData(mCurrentPage_no, mCurrentCate_id, goods_set, goods_value);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Asks for the next page with the same category and sort. If the request fails,
                // getHomeListData lowers the number again, so the next pull asks for the same
                // page.
                mCurrentPage_no++; // 每次请求时，分页时2-----------3---4....
                getHomeListData(mCurrentPage_no, mCurrentCate_id, goods_set, goods_value);
            }
        });
    }

    /**
     * 网络请求购物车商品数量
     */
    private void getShoppingCarProductCount() {
        // Posts the user and store ids as a UTF-8 JSON body. The reply carries status, msg and
        // count.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestStore store = new RequestStore();
        store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
        store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
        String jsonStr = Json_U.toJson(store);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);

        http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/Cart/cartCount", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.toString();
                Log.e(TAG, jsonStr);
                // If parsing fails, status stays -1 and count stays 0. This takes the non-zero
                // branch and shows an empty cart.
                int status = -1;
                String msg = "";
                int count = 0;
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    status = object.getInt("status");
                    msg = object.getString("msg");
                    count = object.getInt("count");
                    System.out.println("shopingcar count  =====   " + count);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status 0 is the server's error reply: its msg is shown and the badge is left as
                // it was.
                if (status == 0) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    // A count of zero hides the number and swaps the icon. The text is still set
                    // to "0" so mHandler can parse it later.
                    if (count == 0) {
                        mImgShoppingCarCount.setImageResource(R.drawable.img_product_list_shopping_car_count2);
                        mTxtShoppingCarCount.setText("0");
                        mTxtShoppingCarCount.setVisibility(View.INVISIBLE);
                    } else {
                        mImgShoppingCarCount.setImageResource(R.drawable.img_product_list_shopping_car_count);
                        mTxtShoppingCarCount.setText(String.valueOf(count));
                        mTxtShoppingCarCount.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }

    /**
     * GridView滚动监听事件
     */
    private void doListenerTopHideVisibal() {
        mGridProductList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The button appears once the first visible index is past 5, that is from the
                // seventh item on. Checking the current visibility first avoids calling
                // setVisibility on every scroll frame.
                if (firstVisibleItem > 5) {
                    if (mImgTopGoods.getVisibility() == View.GONE) {
                        mImgTopGoods.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mImgTopGoods.getVisibility() == View.VISIBLE) {
                        mImgTopGoods.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Chooses by view identity. Picking a different sort header resets arrow so the new sort
        // starts descending; clicking the same header again flips the direction.
        if (v == llProductListAddTime) {

            /**
             * 设置item的选择
             */
            if (selectedItem != 1) {
                arrow = 0;
                selectedItem = 1;
            }
            handleSort();

        } else if (v == llProductListSaleCount) {

            /**
             * 设置item的选择
             */
            if (selectedItem != 2) {
                arrow = 0;
                selectedItem = 2;
            }
            handleSort();
        } else if (v == llProductListPrice) {

            /**
             * 设置item的选择
             */
            if (selectedItem != 3) {
                arrow = 0;
                selectedItem = 3;
            }
            handleSort();
        } else if (v == mImgTopGoods) {
            // Scrolls the inner grid; the refresh wrapper keeps its state.
            mGridView.smoothScrollToPosition(0);
        } else if (v == mImgShoppingCarCount) {
            Intent mIntent = new Intent();
            mIntent.setClass(mActivity, ShoppingCartActivity.class);
            startActivity(mIntent);
        }
    }

    private Button mImgAddToShopingCar;
    private View popView;
    private AlertDialog alertDialog;
    /**
     * Quantity in the dialog, kept within 1..100 by PopClick. initPop and a successful add reset
     * it to 1.
     */
    int currentNum = 1;

    private void handleSort() {
        // Every sort change starts again from page 1, and that response clears the old list.
        mCurrentPage_no = 1;
        // Greys all three headers before highlighting the selected one.
        clearSelection();
        // Example: the first load has arrow 0, so x is 1 (desc) and arrow becomes 1. Clicking
        // newest again gives x 0 (asc) and arrow 2. Clicking sales next resets arrow to 0, so the
        // result is desc again.
        int x = (arrow + 1) % 2;
        switch (selectedItem) {
            case 1:
                mTxtOne
                        .setTextColor(getResources().getColor(R.color.color_app_main_home));
                goods_value="add_time";
                if (x == 1) {
                    ivProductAddDef
                            .setImageResource(R.drawable.img_product_list_unckeck_one);
                    goods_set="desc";
                } else {
                    ivProductAddDef
                            .setImageResource(R.drawable.img_product_list_ckeck);
                    goods_set="asc";
                }
                break;
            case 2:
                mTxtTwo
                        .setTextColor(getResources().getColor(R.color.color_app_main_home));
                goods_value="sales_volume";
                if (x == 1) {
                    ivProductSaleDef
                            .setImageResource(R.drawable.img_product_list_unckeck_one);
                    goods_set="desc";
                } else {
                    ivProductSaleDef
                            .setImageResource(R.drawable.img_product_list_ckeck);
                    goods_set="asc";
                }
                break;
            case 3:
                mTxtThree
                        .setTextColor(getResources().getColor(R.color.color_app_main_home));
                goods_value="price";
                if (x == 1) {
                    ivProductPriceDef
                            .setImageResource(R.drawable.img_product_list_unckeck_one);
                    goods_set="desc";
                } else {
                    ivProductPriceDef
                            .setImageResource(R.drawable.img_product_list_ckeck);
                    goods_set="asc";
                }
                break;
        }
        // Raised after the direction is chosen, so the next click on the same header reverses it.
        arrow++;
        getHomeListData(mCurrentPage_no, mCurrentCate_id, goods_set, goods_value);
    }

    /**
     * 网络请求商品上架/下架
     *
     * @param goods_id
     * @param beanlists
     * @param beanPosition
     */
    private void getProductAdded(String goods_id, final List<ProductList_bean.DataEntity> beanlists, final int beanPosition) {
        // Posts the goods id to switch its listing. On a non-zero status it updates if_show on the
        // item at beanPosition in place and redraws the grid without reloading.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestStore store = new RequestStore();
        store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
        store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
        store.setGoods_id(goods_id);
        String jsonStr = Json_U.toJson(store);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);

        http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/Goods/if_show", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.toString();
                Log.e(TAG, jsonStr);
                int status = -1;
                String msg = "";
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    status = object.getInt("status");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (status == 0) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    // An exact match with the listing-success message sets "1", which getView
                    // shows as listed. Any other message sets "2".
                    if (msg.equals("上架成功")) {
                        beanlists.get(beanPosition).setIf_show("1");
                    } else {
                        beanlists.get(beanPosition).setIf_show("2");

                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }

    /**
     * Null until the first non-empty response. After that it is replaced on each page-1 response
     * and reused for later pages.
     */
    private ProductListGridAdapter adapter;

    /**
     * 请求数据 网络请求某分类下的所有商品
     *
     * @param Page_no
     * @param Cate_id
     * @param goods_set
     * @param addStyle
     */
    private void getHomeListData(int Page_no, String Cate_id, String goods_set, String addStyle) {
        // Sends user, store, category, page, sort field and direction, ten items per page.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestStore store = new RequestStore();
        store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
        store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
        store.setCate_id(Cate_id);
        store.setPage_no(Page_no);
        store.setPage_count(10);
        store.setGoods_value(addStyle);
        store.setGoods_set(goods_set);
        String jsonStr = Json_U.toJson(store);
        System.out.println("------------->>>>" + jsonStr);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        String goodsListUrl;
        goodsListUrl = "";
        // Level 2 with plate_zhanggui "Y" uses the Act endpoint and "N" the plain one. All other
        // levels use the plain endpoint.
        if (level == 2) {
            if ("Y".equals(plate_zhanggui)) {
                goodsListUrl = "Goods/goodsListForCateAct";
            } else if ("N".equals(plate_zhanggui)) {
                goodsListUrl = "Goods/goodsListForCate";
            }
        }else{
            goodsListUrl = "Goods/goodsListForCate";
        }
        System.out.println("-------goodsListUrl------>>>>"+goodsListUrl);
        http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/" + goodsListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("----------" + responseInfo.result);
                String jsonStr = responseInfo.result.toString();
                int status = -1;
                String msg = "";
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    status = object.getInt("status");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (status == 0) {
                    // onRefreshComplete is called on each ending path so the refresh indicator
                    // stops.
                    mGridProductList.onRefreshComplete();
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    ProductList_bean productList_bean = Json_U.fromJson(jsonStr, ProductList_bean.class);
                    if (productList_bean != null) {
                        List<ProductList_bean.DataEntity> lists = productList_bean.getData();
                        // A missing or empty data list adds nothing and keeps the items already
                        // loaded.
                        if (lists != null && lists.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            if (mProductlists.contains(lists)) {
                                ToastUtils.showToast("没有更多数据了！");
                                return;
                            }

                            // The page is appended first. For page 1 the list is then cleared and
                            // refilled with just this page. Example: 30 items are shown and the
                            // sort changes; the new page 1 of 10 leaves exactly 10.
                            mProductlists.addAll(lists);
                            if (mCurrentPage_no == 1) {
                                mProductlists.clear();
                                mProductlists.addAll(lists);
                                // The new adapter wraps the same mProductlists object.
                                adapter = new ProductListGridAdapter(mProductlists);
                                mGridView.setAdapter(adapter);
                                mGridProductList.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                            } else {
                                // Later pages keep the adapter. Because it holds mProductlists,
                                // notifying it shows the appended items.
                                if (adapter == null) {
                                    adapter = new ProductListGridAdapter(mProductlists);
                                    mGridView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                mGridProductList.onRefreshComplete();
                            }
                        } else {
                            mGridProductList.onRefreshComplete();
                        }
                        // The empty view is shown only when nothing at all has been loaded.
                        if (mProductlists.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mGridProductList.onRefreshComplete();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // progressDialog is the same object that addToShoppingCar shows.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                mGridProductList.onRefreshComplete();
                // Steps back one page so the next pull-up asks for the failed page again. Example:
                // page 3 fails, the number returns to 2, and the next pull-up requests page 3.
                if (mCurrentPage_no > 1) {
                    mCurrentPage_no--;
                }
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }

    /**
     * Binds one card per product. As its own click listener, it toggles listing for the position
     * stored in the clicked view's tag.
     */
    private class ProductListGridAdapter extends BaseAdapter implements View.OnClickListener {
        private Set<Integer> tags = null;
        private List<ProductList_bean.DataEntity> lists;

        @Override
        public void onClick(View v) {
            // The position comes from the tag written in getView's flag 1 branch.
            int position = (Integer) v.getTag();
            getProductAdded(lists.get(position).getGoods_id(), lists, position);
        }

        public ProductListGridAdapter(List<ProductList_bean.DataEntity> lists) {
            this.lists = lists;
            tags = new HashSet<Integer>();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Objects getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row view is inflated and looked up once. A recycled row gets its Holder back
            // from the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_product_list, null);
                holder.ivProductListPic = (ImageView) convertView.findViewById(R.id.iv_product_list_pic);
                holder.ivProductListCountryFlat = (ImageView) convertView.findViewById(R.id.iv_product_list_country_flat);
                holder.tvProductListShort = (TextView) convertView.findViewById(R.id.tv_product_list_short);
                holder.tvProductListNewPrice = (TextView) convertView.findViewById(R.id.tv_product_list_new_price);
                holder.tvProductListOldPrice = (TextView) convertView.findViewById(R.id.tv_product_list_old_price);
                holder.tvProductListOldPrice2 = (TextView) convertView.findViewById(R.id.tv_product_list_old_price2);
                holder.ivProductListAddShoppingCar = (ImageView) convertView.findViewById(R.id.iv_product_list_add_shopping_car);
                holder.ivProductListAdded = (ImageView) convertView.findViewById(R.id.iv_product_list_added);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final ProductList_bean.DataEntity dataEntity = lists.get(position);


            // Listeners are set on every bind because a recycled row would otherwise keep those of
            // an earlier item.
            convertView.setOnClickListener(new MyProductClickListener(dataEntity));

            if (flag == 1) {
                holder.ivProductListAddShoppingCar.setVisibility(View.GONE);
                holder.ivProductListAdded.setVisibility(View.VISIBLE);
                // Stores the position so onClick knows which item to toggle.
                holder.ivProductListAdded.setTag(position);
                holder.ivProductListAdded.setOnClickListener(this);
                // if_show "1" shows the listed icon; any other value shows the unlisted icon.
                if (lists.get(position).getIf_show().equals("1")) {
                    holder.ivProductListAdded.setImageResource(R.drawable.img_product_added);
                } else {
                    holder.ivProductListAdded.setImageResource(R.drawable.img_product_add);
                }

            } else {
                holder.ivProductListAddShoppingCar.setVisibility(View.VISIBLE);
                holder.ivProductListAdded.setVisibility(View.GONE);
                String stock = dataEntity.getStock();
                // stock must be an integer string. Zero shows the greyed icon and makes the icon
                // unclickable.
                int stockNum = Integer.parseInt(stock);
                if (stockNum == 0) {
                    holder.ivProductListAddShoppingCar.setImageResource(R.drawable.img_product_add_shopping_car_no);
                    holder.ivProductListAddShoppingCar.setClickable(false);
                } else {
                    holder.ivProductListAddShoppingCar.setImageResource(R.drawable.img_product_add_shopping_car);
                    holder.ivProductListAddShoppingCar.setClickable(true);
                    holder.ivProductListAddShoppingCar.setOnClickListener(new MyGoodsAddToCartClickListener(dataEntity, holder.ivProductListAddShoppingCar));
                }
            }
            // 请求网络，显示商品图片、国家图片、名称、描述、现价、老价格
            String url = dataEntity.getDefault_image();
            String urlFlag = dataEntity.getCountry_img();
            // A missing or empty country image uses a built-in flag drawable. Image paths are
            // relative to the Uploads base.
            if (urlFlag == null || urlFlag.equals("")) {
                BitmapHelper.init(mActivity);
                holder.ivProductListCountryFlat.setImageResource(R.drawable.iv_china_made);
                BitmapHelper.getUtils().display(holder.ivProductListPic, "http://shop.example/Uploads" + url);

            } else {
                BitmapHelper.init(mActivity);
                BitmapHelper.getUtils().display(holder.ivProductListPic, "http://shop.example/Uploads" + url);
                BitmapHelper.getUtils().display(holder.ivProductListCountryFlat, "http://shop.example/Uploads" + urlFlag);
            }
            holder.tvProductListShort.setText(dataEntity.getGoods_name());
            String price = dataEntity.getPrice();
            String in_price = dataEntity.getIn_price();
            String acting_price = dataEntity.getActing_price();
            String market_price = dataEntity.getMarket_price();

            // Trailing zeros are trimmed from these three prices. The market price is shown as
            // received.
            price = get_decimals_price(price);
            in_price = get_decimals_price(in_price);
            acting_price = get_decimals_price(acting_price);


            SpannableString sp = new SpannableString(market_price);
            SpannableString sp2 = new SpannableString(price);

            sp.setSpan(new StrikethroughSpan(), 0, market_price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new StrikethroughSpan(), 0, price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // level decides the main price: 1 shows acting_price, 2 in_price and 3 price. Both
            // old-price fields show the market price.
            switch (level) {
                case 1:
                    holder.tvProductListNewPrice.setText("¥" + acting_price);
                    holder.tvProductListOldPrice.setText("¥" + market_price);
                    holder.tvProductListOldPrice2.setText("¥" + market_price);
                    break;
                case 2:
                    holder.tvProductListNewPrice.setText("¥" + in_price);
                    holder.tvProductListOldPrice.setText("¥" + market_price);
                    holder.tvProductListOldPrice2.setText("¥" + market_price);
                    break;
                case 3:
                    holder.tvProductListNewPrice.setText("¥" + price);
                    holder.tvProductListOldPrice.setText("¥" + market_price);
                    holder.tvProductListOldPrice2.setText("¥" + market_price);
                    break;
            }
            return convertView;

        }

        @NonNull
        private String get_decimals_price(String decimals_price) {
            // Looks at the two characters after the first point. "12.34" stays as it is, "12.50"
            // becomes "12.5" and "12.00" becomes "12". The input must have at least two characters
            // after a point.
            String act_decimals_price = null;
            int positionPoint = decimals_price.indexOf('.');
            String strLast = String.valueOf(decimals_price.charAt(positionPoint + 2));
            String strFirst = String.valueOf(decimals_price.charAt(positionPoint + 1));

            if (!strLast.equals("0")) {
                act_decimals_price = decimals_price;
            } else if (!strFirst.equals("0") && strLast.equals("0")) {
                act_decimals_price = decimals_price.substring(0, positionPoint + 2);

            } else if (strFirst.equals("0") && strLast.equals("0")) {
                act_decimals_price = decimals_price.substring(0, positionPoint);
            }
            return act_decimals_price;
        }

        /**
         * Views of one row, found once per inflated view and kept in its tag.
         */
        class Holder {
            private ImageView ivProductListPic; // 商品图片
            private ImageView ivProductListCountryFlat; // 商品国家标识
            private TextView tvProductListShort; // 商品描述
            private TextView tvProductListNewPrice; // 商品现价
            private TextView tvProductListOldPrice; // 商品老价格
            private TextView tvProductListOldPrice2;
            private ImageView ivProductListAddShoppingCar; // 加入购物车
            private ImageView ivProductListAdded;
        }

    }

    /**
     * Blocks a second dialog while one is open; the dismiss listener set in alertAnim clears it.
     */
    private boolean isShowing = false;

    /**
     * 在底部弹出加入购物车的对话框
     *
     * @param targetView
     */
    private void alertAnim(View targetView) {

        // 如果当前没在显示状态
        if (!isShowing) {
            // 显示并记录状态
            isShowing = true;
            // A view can have only one parent. popView is reused for every dialog, so it must
            // leave the previous one before setContentView.
            if (popView.getParent() != null) {
                ViewGroup parent = (ViewGroup) popView.getParent();
                //先从父组件中移除掉view,然后继续添加进去
                parent.removeView(popView);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            alertDialog = builder.create();
            // The dialog is shown before its window and content are set, because AlertDialog
            // builds its own layout when first shown and would otherwise replace popView.
            alertDialog.show();
            initPop(alertDialog, popView);
            // 在底部显示
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            alertDialog.getWindow().setAttributes(params);

            // 当dialog消失的时候，修改显示状态
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    isShowing = false;
                }
            });
            // Full width, height fitting the content, placed at the bottom, with a slide animation
            // style.
            WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            alertDialog.getWindow().setAttributes(attributes);
            alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation_shopfind);
            alertDialog.setContentView(popView);
        }

    }

    private TextView pop_num;
    private TextView pop_reduce;
    private TextView pop_add;

    /**
     * 初始化弹出的alertdialog
     *
     * @param alertDialog
     * @param popView
     */
    private void initPop(final AlertDialog alertDialog, View popView) {
        // Finds the controls in the shared popView and wires PopClick. The quantity is set back to
        // 1 on every open.
        pop_reduce = (TextView) popView.findViewById(R.id.pop_reduce);
        pop_num = (TextView) popView.findViewById(R.id.pop_num);
        currentNum = 1;
        pop_num.setText(String.valueOf(1));
        pop_add = (TextView) popView.findViewById(R.id.pop_add);
        View stack_close = popView.findViewById(R.id.pop_del);

        pop_reduce.setOnClickListener(PopClick);
        pop_add.setOnClickListener(PopClick);
        mImgAddToShopingCar = (Button) popView.findViewById(R.id.iv_product_add_to_shoopingcar);
        mImgAddToShopingCar.setOnClickListener(PopClick);
        stack_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                spec_id = "";
            }
        });
    }

    private ImageView iv_shoppingcar_gridmap;
    private TextView tv_goods_name, tv_goods_price, tv_cankao_price;

    private void getProductDetails(String goods_id, final View view) {
        // Clears any choice left from the previous goods before the new specs arrive.
        spec_id = ""; // 重置已选规格
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestStore store = new RequestStore();
        store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
        store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
        store.setGoods_id(goods_id);
        String jsonStr = Json_U.toJson(store);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);

        http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/Index/goodDetails", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result.toString();

                System.out.println("------------------->>>>>>>>" + responseInfo.result);
                final ProductSpec_baen bean = Json_U.fromJson(jsonStr, ProductSpec_baen.class);
                // If the response cannot be parsed, no dialog opens.
                if (bean != null) {
                    BitmapHelper.getBitmapUtils().display(iv_shoppingcar_gridmap, "http://shop.example/Uploads" + bean.getDefault_image());
                    tv_goods_name.setText(bean.getGoods_name());
                    switch (level) {
                        case 1:
                            tv_goods_price.setText(bean.getActing_price());
                            tv_cankao_price.setText("参考价¥" + bean.getMarket_price());
                            break;
                        case 2:
                            tv_goods_price.setText(bean.getIn_price());
                            tv_cankao_price.setText("参考价¥" + bean.getMarket_price());
                            break;
                        case 3:
                            tv_goods_price.setText(bean.getPrice());
                            tv_cankao_price.setText("参考价¥" + bean.getMarket_price());
                            break;
                    }
                    // PopClick uses this list to decide whether a spec must be chosen before
                    // adding.
                    mSpecLists = bean.getSpec();
                    if (bean.getSpec() != null && mSpecLists.size() != 0) {
                        mPopColorSpe.setVisibility(View.VISIBLE);
                        categoryLayout.removeAllViews();
                        // One radio button per spec, labelled with spec_type_id_0, after the
                        // container has been emptied of the previous goods' buttons.
                        for (int x = 0; x < bean.getSpec().size(); x++) {
                            ProductSpec_baen.SpecEntity specEntity = bean.getSpec().get(x);
                            String stock = specEntity.getStock();
                            String sped_des = specEntity.getSpec_type_id_0();

                            RadioButton radioButton = (RadioButton) View.inflate(mActivity, R.layout.radiobutton, null);
                            // A spec whose stock is "0" is greyed out and gets no listener, so
                            // spec_id can never be set to it.
                            if ("0".equals(stock)) {
                                radioButton.setClickable(false);
                                radioButton.setTextColor(getResources().getColor(R.color.bg_Gray));
                                radioButton.setBackground(getResources().getDrawable(R.drawable.yuanjiao_grey_wu));
                            } else {
                                final int finalX = x;
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the spec id from the list each time it is clicked;
                                        // the last spec clicked wins.
                                        spec_id = bean.getSpec().get(finalX).getSpec_id();
                                    }
                                });
                            }
                            radioButton.setText(sped_des);
                            categoryLayout.addView(radioButton);
                        }
                    } else {
                        // Marks goods without specs so addToShoppingCar sends "0".
                        spec_id = "0";
                        mPopColorSpe.setVisibility(View.INVISIBLE);
                    }
                    // The dialog opens only after the details have arrived and filled the popup.
                    alertAnim(llProductListAddTime);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }

    /**
     * Specs of the goods in the open dialog; empty or null means none are needed.
     */
    private List<ProductSpec_baen.SpecEntity> mSpecLists = new ArrayList<ProductSpec_baen.SpecEntity>();

    // 加入购物车
    private void addToShoppingCar(String spec_id, String quantity, String goods_id) {
        // Posts goods, spec and quantity to the cart endpoint, chosen the same way as the list
        // endpoint, and shows the progress dialog while the request runs.
        HttpUtils http = new HttpUtils();
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        RequestStore store = new RequestStore();
        store.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
        store.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
        store.setGoods_id(goods_id);
        store.setSpec_id(spec_id);
        store.setQuantity(quantity);
        String jsonStr = Json_U.toJson(store);
        System.out.println("----->" + jsonStr);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(entity);
        String addToCar = null;
        if (level == 2) {
            if ("Y".equals(plate_zhanggui)) {
                addToCar = "Cart/addToCartAct";
            } else if ("N".equals(plate_zhanggui)) {
                addToCar = "Cart/addToCart";
            }
        }else{
            addToCar = "Cart/addToCart";
        }
        System.out.println("--------------"+addToCar);
        http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/" + addToCar, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The next dialog starts again from quantity 1.
                currentNum = 1;
                progressDialog.dismiss();
                String jsonStr = responseInfo.result.toString();
                System.out.println("-----++++>" + jsonStr);

                int status = -1;
                String msg = "";
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    status = object.getInt("status");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    // An unreadable reply shows a failure toast and returns, so the badge is not
                    // raised.
                    e.printStackTrace();
                    ToastUtils.showToast("加入购物车失败");
                    return;
                }
                if (status == 0) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    // The badge update goes through mHandler, which adds one to the shown count.
                    Message message = Message.obtain();
                    message.what = UPDATA_SHOPING_CAR_COUNT;
                    mHandler.sendMessage(message);
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                ToastUtils.showToast("网络错误,请检查您的网络");
            }
        });
    }

    // 将排序选项全部重置为未选中状态
    private void clearSelection() {
        // Resets all three header icons and texts; handleSort then highlights the selected one.
        ivProductAddDef.setImageResource(R.drawable.img_product_list_unckeck);
        ivProductSaleDef.setImageResource(R.drawable.img_product_list_unckeck);
        ivProductPriceDef.setImageResource(R.drawable.img_product_list_unckeck);
        mTxtOne.setTextColor(getResources().getColor(R.color.mine_text_color)); // 最新上架
        mTxtTwo.setTextColor(getResources().getColor(R.color.mine_text_color));
        mTxtThree.setTextColor(getResources().getColor(R.color.mine_text_color));
    }


    /**
     * 数量加减及加入购物车的点击事件
     */
    private View.OnClickListener PopClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Handles minus, plus and confirm in the dialog. All three share currentNum and
            // spec_id with the rest of the fragment.
            if (view == pop_reduce) {
                currentNum--;
                // Going below 1 sets the value back to 1 and shows a toast. The text already shows
                // 1, so it is left alone.
                if (currentNum < 1) {
                    currentNum = 1;
                    ToastUtils.showToast("不能小于1");
                } else {
                    pop_num.setText(String.valueOf(currentNum));
                }

            } else if (view == pop_add) {
                currentNum++;
                // Capped at 100. Example: 100 plus one stays 100 and a toast is shown.
                if(currentNum>100){
                    currentNum=100;
                    ToastUtils.showToast("不能超过100");
                }
                pop_num.setText(String.valueOf(currentNum));

            } else if (view == mImgAddToShopingCar) {

               // Goods without specs are added straight away with spec_id "0". For goods with
               // specs, an empty spec_id keeps the dialog open and asks for a choice.
               if (mSpecLists==null || mSpecLists.size() == 0) {
                    alertDialog.dismiss();
                    addToShoppingCar(spec_id, String.valueOf(currentNum), goods_id);
                } else if (spec_id.equals("")) {
                    ToastUtils.showToast("请先选择一个分类!");
                } else {
                    alertDialog.dismiss();
                    addToShoppingCar(spec_id, String.valueOf(currentNum), goods_id);
                }
            }
        }
    };

    /**
     * 列表中加入购物车点击事件
     */
    private class MyGoodsAddToCartClickListener implements View.OnClickListener {
        /**
         * Item whose cart icon was tapped. It is kept because the row view may be rebound to
         * another item later.
         */
        private ProductList_bean.DataEntity dataEntity;
        private View view;

        public MyGoodsAddToCartClickListener(ProductList_bean.DataEntity dataEntity, View v) {
            this.dataEntity = dataEntity;
            view = v;
        }

        @Override
        public void onClick(View v) {
            // Stored before the request so PopClick adds this goods once the dialog is confirmed.
            goods_id = dataEntity.getGoods_id();
            getProductDetails(dataEntity.getGoods_id(), view);
        }

    }

    /**
     * Gridview中Item的点击事件
     */
    private class MyProductClickListener implements View.OnClickListener {
        private ProductList_bean.DataEntity dataEntity;

        public MyProductClickListener(ProductList_bean.DataEntity dataEntity) {
            this.dataEntity = dataEntity;
        }

        @Override
        public void onClick(View view) {
            // Passes id, name and image path to the details screen.
            if (dataEntity != null) {
                Intent mIntent = new Intent();
                mIntent.putExtra("_goods_id", dataEntity.getGoods_id()); // 商品详情
                mIntent.putExtra("_goods_name", dataEntity.getGoods_name()); // 商品详情
                mIntent.putExtra("_goods_pic", dataEntity.getDefault_image()); // 商品详情
                mIntent.setClass(mActivity, ProductDetailsActivity.class);
                startActivity(mIntent);
            }

        }
    }

    @Override
    public void onclick(String cate_id) {
        // Only records the category. No request is sent; the next sort or pull uses it.
        mCurrentCate_id = cate_id;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Fetches the count each time the fragment becomes visible, so the badge follows changes
        // made on other screens.
        if (menuVisible) {
            getShoppingCarProductCount();
        }
    }

    private View emptyView;

    /**
     * 更新购物车中的数量
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On the cart-count action, the count is fetched again from the server and the
            // back-to-top button is hidden.
            if (intent.getAction().equals("action_updata_cart_count")) {
                getShoppingCarProductCount();
                mImgTopGoods.setVisibility(View.GONE);
            }
        }
    }
}
