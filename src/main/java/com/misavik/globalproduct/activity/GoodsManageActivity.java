/*
 * Shows a shop's goods in one list that switches between on-shelf and off-shelf goods, loaded page
 * by page from a server and narrowed by category tabs, a sort popup and a stock/recommend filter
 * popup. onCreate binds the views and asks for categories; the category reply builds the tabs and
 * starts the first goods request, and every reply returns through onSuccess, which picks a parser
 * by request tag. isShoping chooses which of the two lists, adapters and endpoint paths is active,
 * while page_no, isStop and isLoad decide whether a goods reply replaces the list or appends a
 * page. Per-row shelf and recommend toggles arrive as handler messages, batch shelf changes come
 * from edit-mode checkboxes, and the isIfshowing and isIfrecommending flags allow one such request
 * at a time and block tab, sort and list switches until a reply or failure clears them.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.GoodsManageAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CateBean;
import com.misavik.globalproduct.vo.GoodsInfoBean;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.widget.CustomeTab;
import com.misavik.globalproduct.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function: GoodsManageActivity  商品管理
 *
 */
public class GoodsManageActivity extends BaseNetActivity implements View.OnClickListener {

    // 初始化常量
    private final static String GOODS_MANAGE_ACTIVITY_CATEGORY = "goods_manage_activity_category";
    /**
     * Each post_new call carries one of these tags, and onSuccess matches the tag of the reply to
     * choose the parser, so the four request kinds never mix even though they share one request
     * object.
     */
    private final static String GOODS_MANAGE_ACTIVITY_GOODS = "goods_manage_activity_goods";
    private final static String GOODS_MANAGE_ACTIVITY_IFSHOW = "goods_manage_activity_ifshow";
    private final static String GOODS_MANAGE_ACTIVITY_IFRECOMMEND = "goods_manage_activity_ifrecommend";
    private CheckBox cb_selectall;
    private View hintView, emptyView, showView;
    private ImageView iv_arrow;
    private LinearLayout popLayout, ll_sort;
    private TextView tv_sort;// 排序
    private CustomeTab tab;
    private ListView listView;
    private GoodsManageAdapter adapter_up, adapter_down;
    private TextView tv_up, tv_down;// 上下架
    private RadioGroup radioGroup;
    private View sortView;
    private RelativeLayout more;
    private LinearLayout goods;
    private ImageView iv_gotop, iv_arrow2;
    private TextView tv_ifshow; // 上下架 ,推荐和不推荐
    private List<String> category_name = new ArrayList<>();// 分类名字
    private List<String> category_cate_id = new ArrayList<>();// 分类id
    /**
     * Sort field and direction sent with every goods request; the defaults equal the first choice
     * in the sort popup, newest first.
     */
    private String goods_value = "add_time";
    private String goods_set = "desc";
    /**
     * Category id sent with goods requests; "0" is the id parseCategoryJson stores for the
     * all-goods tab.
     */
    private String cate_id = "0";
    /**
     * Page numbers start at 1; a scroll to the end adds one, a failed scroll load takes it back,
     * and any reload resets it to 1.
     */
    private int page_no = 1;
    private int page_count = 10;
    /**
     * Path appended to the base address in both goods requests; the on-shelf and off-shelf buttons
     * swap it between two paths.
     */
    private String url = "/Goods/manageGoodsShow33";// 商品请求地址默认是已经上架的
    /**
     * Picks which list, adapter and path every list operation, parser and click handler uses; true
     * means the on-shelf goods are shown.
     */
    private boolean isShoping = true;// 是否是已经上架的商品
    // 上下架集合
    private List<GoodsInfoBean.DataEntity> list_up = new ArrayList<>();
    private List<GoodsInfoBean.DataEntity> list_down = new ArrayList<>();
    // 要处理的商品id
    private String goods_ids;
    // 点中的商品itemposition
    private int position = 0, prePosition = 0;
    private LinearLayout ll_sort2;
    private View sortView2;
    private RadioGroup radioGroup2;
    private CheckBox cb2;
    private RadioButton rb1, rb2, rb3;
    /**
     * When true, the next goods reply clears the active list and drops its adapter before adding
     * data, turning that reply into a full replacement instead of an appended page; the parser
     * sets it back to false.
     */
    private boolean isStop = false;// 刷新数据的标识
    /**
     * Edit mode: row taps toggle a checkbox instead of opening details, and the value is passed to
     * each adapter through setIfhide.
     */
    private boolean ifhide = false;// 是否可以编辑商品 默认不行
    private Button btn_reset, btn_ensure;
    private FlowLayout flow_country_22;
    private View rl_country;
    private ImageView iv_arrow_country;
    // 商品上下架标识
    private boolean isIfshowing = false;
    // 商品是否推荐的标识
    private boolean isIfrecommending = false;
    /**
     * Blocks a second scroll-triggered page load until parseGoodsJson or onFailed clears it.
     */
    private boolean isLoad = false;
    /**
     * Set by the filter popup's confirm button so scroll paging keeps sending the stock and
     * recommend filters through requestNetForGoods2; the sort popup and list switch buttons set it
     * back.
     */
    private boolean isOpenSelect = false;// 是否是筛选框发起的网络请求 默认不是

    /**
     * Handed to both adapters in updateAdapter and also used here for delayed toasts; a message
     * carries what (1 shelf toggle, 2 recommend toggle), arg1 the row index and obj the goods id
     * string.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Dropped while a toggle is pending so position and goods_ids stay as they were when
            // the pending request was sent, since its parser still needs them to find the row.
            if (isIfshowing || isIfrecommending) {
                return;
            }
            position = msg.arg1;
            goods_ids = (String) msg.obj;

            switch (msg.what) {
                //商品上下架
                case 1:
                    handIfshow();
                    break;
                //商品是否推荐
                case 2:
                    handIfrecommend();
                    break;

            }
        }
    };


    /**
     * 商品上下架的处理
     */
    private void handIfshow() {
        // Sends if_show 2 when the on-shelf list is shown and 1 when the off-shelf list is shown,
        // so the call moves goods to the other list; goods_ids may hold one id from a row or a
        // comma-joined batch from ifshow_all.
        if (!isIfshowing) {
            isIfshowing = true;
            if (isShoping) {
                requestShopInfo.setGoods_ids(goods_ids);
                requestShopInfo.setIf_show(2);
            } else {
                requestShopInfo.setGoods_ids(goods_ids);
                requestShopInfo.setIf_show(1);
            }
            request.post_new(GOODS_MANAGE_ACTIVITY_IFSHOW, "http://api.goods.example/FInterface/Goods/ifShowAll",
                    requestShopInfo);
        }
    }

    /**
     * 商品是否推荐的处理
     */
    private void handIfrecommend() {
        // Reads the current flag of the tapped row in the active list and asks for the opposite: a
        // row marked "Y" sends "N", and any other value, including null, sends "Y".
        if (!isIfrecommending) {
            isIfrecommending = true;
            requestShopInfo.setGoods_id(goods_ids);
            // 两个条目上面的推荐的是不一样的
            if (isShoping) {
                GoodsInfoBean.DataEntity dataEntity = list_up.get(position);
                if_recommend = dataEntity.if_recommend;
            } else {
                GoodsInfoBean.DataEntity dataEntity = list_down.get(position);
                if_recommend = dataEntity.if_recommend;
            }
            if ("Y".equals(if_recommend)) {
                requestShopInfo.if_recommend = "N";// Y 设为推荐 N 设为不推荐
            } else {
                requestShopInfo.if_recommend = "Y";
            }
            request.post_new(GOODS_MANAGE_ACTIVITY_IFRECOMMEND,
                    "http://api.goods.example/FInterface/Goods/ifRecommendGoodsids1", requestShopInfo);
        }
    }

    /**
     * 得到商品的推荐的标识
     */
    private String if_recommend;

    /**
     * The goods list is not requested here; it loads only after the category reply arrives in
     * onSuccess, so the tabs exist before the first page is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage_new);
        initTitle();
        initView();
        initSortView();
        initSortView2();
        initCategory();
    }

    /**
     * @function: initSortView 排序弹框
     */
    private void initSortView() {

        // Inflated once and reused by every alertSort call, so the checked sort option stays
        // between openings.
        sortView = View.inflate(getApplicationContext(), R.layout.alert_sort, null);
        radioGroup = (RadioGroup) sortView.findViewById(R.id.radiogroup);

    }

    /**
     * @category 更多里面的筛选
     */
    private void initSortView2() {
        // Inflated once like sortView; alertSort2 re-attaches listeners to these views on each
        // opening, replacing the previous ones.
        sortView2 = View.inflate(getApplicationContext(), R.layout.alert_sort2, null);
        radioGroup2 = ((RadioGroup) sortView2.findViewById(R.id.radiogroup2));
        rb1 = ((RadioButton) sortView2.findViewById(R.id.rb1));
        rb2 = ((RadioButton) sortView2.findViewById(R.id.rb2));
        rb3 = ((RadioButton) sortView2.findViewById(R.id.rb3));
        cb2 = ((CheckBox) sortView2.findViewById(R.id.cb2));
        flow_country_22 = ((FlowLayout) sortView2.findViewById(R.id.flow_country_22));
        btn_reset = ((Button) sortView2.findViewById(R.id.reset));
        btn_ensure = ((Button) sortView2.findViewById(R.id.btn_ensure));
    }

    /**
     * Shows the progress dialog, which stays up until the category reply is parsed and the chained
     * goods request finishes.
     */
    private void initCategory() {
        tab = (CustomeTab) findViewById(R.id.tab);
        //请求商品分类
        progressDialog.show();
        request.post_new(GOODS_MANAGE_ACTIVITY_CATEGORY, "http://api.goods.example/FInterface/Index/shopList1",
                requestShopInfo);
    }

    /**
     * The back icon finishes the screen and the right-hand icon opens the search screen, both
     * through onClick.
     */
    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("商品管理");
        findViewById(R.id.iv_back).setOnClickListener(this);
        View find = findViewById(R.id.iv_right);
        find.setVisibility(View.VISIBLE);
        find.setOnClickListener(this);
    }

    /**
     * Binds the layout views and routes every button to onClick; the empty view starts hidden
     * until ifEmpty decides after the first goods reply.
     */
    private void initView() {
        hintView = findViewById(R.id.hint);
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        showView = findViewById(R.id.show);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        popLayout = (LinearLayout) findViewById(R.id.ll);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
        ll_sort2 = (LinearLayout) findViewById(R.id.ll_sort2);
        tv_up = (TextView) findViewById(R.id.tv_up);
        tv_down = (TextView) findViewById(R.id.tv_down);
        listView = (ListView) findViewById(R.id.lv_goods);
        more = ((RelativeLayout) findViewById(R.id.rl_more));
        goods = ((LinearLayout) findViewById(R.id.ll_goods));
        tv_ifshow = ((TextView) findViewById(R.id.tv_ifshow));
        cb_selectall = ((CheckBox) findViewById(R.id.cb_selectall));
        iv_gotop = ((ImageView) findViewById(R.id.iv_gotop));
        iv_gotop.setOnClickListener(this);
        cb_selectall.setOnClickListener(this);
        tv_ifshow.setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        tv_up.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        ll_sort2.setOnClickListener(this);

        initListView();

    }

    /**
     * @function: initListView  处理listview的点击和滚动
     *
     */
    private void initListView() {
        // The position given here indexes the active list directly, which works because the
        // adapter is built on that same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tap flips the row checkbox, stores the new state on the list
                // entry, then recounts checked entries to keep the select-all box in step.
                if (ifhide) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb);
                    boolean checked = checkBox.isChecked();// 是否处于选中状态
                    checkBox.setChecked(!checked);

                    // Example: three entries all checked leaves count 3 equal to size 3, so
                    // select-all turns on; unchecking one gives 2 against 3 and turns it off.
                    int temp_true = 0;// 选中的个数
                    // 两个条目上面的推荐的是不一样的
                    if (isShoping) {
                        GoodsInfoBean.DataEntity dataEntity = list_up.get(position);
                        dataEntity.checked = !checked;
                        for (int x = 0; x < list_up.size(); x++) {
                            GoodsInfoBean.DataEntity dataEntity2 = list_up.get(x);
                            if (dataEntity2.checked) {
                                temp_true++;
                            }
                        }
                        // 最后相同,代表全部选择了
                        if (temp_true == list_up.size()) {
                            cb_selectall.setChecked(true);
                        } else {
                            cb_selectall.setChecked(false);
                        }
                    } else {
                        GoodsInfoBean.DataEntity dataEntity = list_down.get(position);
                        dataEntity.checked = !checked;

                        for (int x = 0; x < list_down.size(); x++) {
                            GoodsInfoBean.DataEntity dataEntity2 = list_down.get(x);
                            if (dataEntity2.checked) {
                                temp_true++;
                            }
                        }
                        // 最后相同,代表全部选择了
                        if (temp_true == list_down.size()) {
                            cb_selectall.setChecked(true);
                        } else {
                            cb_selectall.setChecked(false);
                        }
                    }


                } else {
                    // Outside edit mode the row opens the detail screen with its id, shelf state
                    // and recommend flag; request code 1 makes onActivityResult reload page 1 on
                    // return.
                    String goods_id;
                    String recommend;
                    int show;
                    if (isShoping) {
                        GoodsInfoBean.DataEntity item = list_up.get(position);
                        goods_id = item.goods_id;
                        recommend = item.if_recommend;
                        show = item.if_show;
                    } else {
                        GoodsInfoBean.DataEntity item = list_down.get(position);
                        goods_id = item.goods_id;
                        recommend = item.if_recommend;
                        show = item.if_show;
                    }

                    startActivityForResult(new Intent(GoodsManageActivity.this, ShopGoodsDetailActivity.class)
                            .putExtra("goods_id", goods_id).putExtra("ifshow", show).putExtra("ifrecommend", recommend), 1);
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row of the active list
                // visible. Example: 10 rows, last visible index 9 meets size - 1, so page_no goes
                // to 2 and a request is sent; isLoad then blocks further loads until the reply or
                // failure.
                int size;
                if (isShoping) {
                    size = list_up.size();
                } else {
                    size = list_down.size();
                }
                //滑动状态停止,并且最后一个条目可见  加载更多
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() >= size - 1
                        && !isLoad) {
                    isLoad = true;
                    page_no++;
                    progressDialog.show();
                    // After a confirmed filter, paging must use requestNetForGoods2 so the stock
                    // and recommend values stay in the request.
                    if (!isOpenSelect) {
                        requestNetForGoods();
                    } else {
                        requestNetForGoods2();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The go-top button appears once the first visible row index passes 5 and hides
                // again at 5 or below; visibility is only changed when it differs, avoiding
                // repeated calls while scrolling.
                if (firstVisibleItem > 5) {
                    if (iv_gotop.getVisibility() == View.INVISIBLE) {
                        iv_gotop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_gotop.getVisibility() == View.VISIBLE) {
                        iv_gotop.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

    }

    /**
     * Copies page, sort and category state into the shared request object and posts to the base
     * address plus the current path; the reply lands in parseGoodsJson through the goods tag.
     */
    private void requestNetForGoods() {


        requestShopInfo.setPage_count(page_count);
        requestShopInfo.setPage_no(page_no);
        requestShopInfo.setGoods_set(goods_set);
        requestShopInfo.setGoods_value(goods_value);
        requestShopInfo.setCate_id(cate_id);
        request.post_new(GOODS_MANAGE_ACTIVITY_GOODS, "http://api.goods.example/FInterface" + url, requestShopInfo);

    }

    /**
     * Filter values set in the "more" popup: recommend "Y" when the checkbox is on and ""
     * otherwise, stock_type "0", "1" or "2" from the three radio buttons; "" and "0" are what the
     * reset button restores.
     */
    private String recommend = "";
    private String stock_type = "0";

    /**
     * Same request as requestNetForGoods plus the recommend and stock filters; it is used only by
     * the filter confirm button and by paging after a confirmed filter.
     */
    private void requestNetForGoods2() {


        requestShopInfo.setPage_count(page_count);
        requestShopInfo.setPage_no(page_no);
        requestShopInfo.setGoods_set(goods_set);
        requestShopInfo.setGoods_value(goods_value);
        requestShopInfo.setCate_id(cate_id);
        requestShopInfo.setRecommend(recommend);
        requestShopInfo.setStock_type(stock_type);
        request.post_new(GOODS_MANAGE_ACTIVITY_GOODS, "http://api.goods.example/FInterface" + url, requestShopInfo);

    }

    /**
     * The category reply chains straight into the first goods request, which is the only path that
     * loads goods on start.
     */
    @Override
    public void onSuccess(Result result) {
        switch (result.tag) {
            case GOODS_MANAGE_ACTIVITY_CATEGORY:
                parseCategoryJson(result.result);
                progressDialog.show();
                requestNetForGoods();
                break;
            case GOODS_MANAGE_ACTIVITY_GOODS:
                parseGoodsJson(result.result);
                break;
            case GOODS_MANAGE_ACTIVITY_IFSHOW:
                parseIfshowJson(result.result);
                break;
            case GOODS_MANAGE_ACTIVITY_IFRECOMMEND:
                parseIfrecommendJson(result.result);
                break;
            default:
                break;
        }
    }

    /**
     * 单个商品推荐的返回值
     *
     * @param result
     */
    private void parseIfrecommendJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // 两个条目上面的推荐的是不一样的
            if (isShoping) {
                View itemView = listView.findViewWithTag("ifrecommend" + position);
                ImageView imageView = itemView == null ? null : (ImageView) itemView.findViewById(R.id.iv_ifrecommend);
                if (status == 1) {
                    ToastUtils.showCusToast("推荐成功");
                    list_up.get(position).if_recommend = "Y";
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.recommend);// 设为推荐成功 换背景
                    }
                } else if (status == 0) {
                    ToastUtils.showCusToast("取消推荐成功");
                    list_up.get(position).if_recommend = "N";
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.unrecommand);// 取消推荐成功 换背景
                    }
                } else {
                    ToastUtils.showCusToast("失败了,请检查网络-");
                }

            } else {
                // 未上架的商品
                if (status == 1) {
                    ToastUtils.showCusToast("推荐成功");
                    list_down.remove(position);
                    updateAdapter();
                } else {
                    ToastUtils.showCusToast("失败了,请检查网络");
                }
            }

        } catch (JSONException e) {
            // 发生异常了
            e.printStackTrace();
            ToastUtils.showCusToast("失败了,请检查网络");
        }
        // Cleared after success, server failure and bad JSON alike, so the next toggle is
        // accepted.
        isIfrecommending = false;
        // When the off-shelf list is left with 5 rows or fewer, page 1 is reloaded with isStop set
        // so the list is refilled rather than left short; e.g. removing one of 6 rows leaves 5 and
        // triggers the reload.
        if (!isShoping) {

            // 重新刷新一次
            if (list_down.size() <= 5) {
                isStop = true;
                page_no = 1;
                requestNetForGoods();
            }

        }

    }

    /**
     * 商品上下架的返回值
     *
     * @param result
     */
    private void parseIfshowJson(String result) {
        // On status 1 the goods moved to the other shelf, so they leave the current list: in edit
        // mode every checked entry, otherwise the single row at position. Any other status or bad
        // JSON leaves the list as it was.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // 成功
                if (isShoping) {

                    // 成功下架了 那么remove这个条目
                    if (ifhide) {
                        // 在编辑状态下
                        for (int x = list_up.size() - 1; x >= 0; x--) {
                            // The loop runs from the end so removing entry x never shifts an index
                            // still to be visited; e.g. with rows 1 and 2 checked, a forward pass
                            // would move row 2 into slot 1 and skip it.
                            GoodsInfoBean.DataEntity dataEntity = list_up.get(x);
                            if (dataEntity.checked) {
                                list_up.remove(dataEntity);
                            }
                        }
                        // Clears select-all after a batch move because the remaining rows are
                        // unchecked.
                        cb_selectall.setChecked(false);
                    } else {
                        list_up.remove(position);
                    }
                    ToastUtils.showCusToast("商品下架成功");

                } else {

                    // 成功上架了 那么remove这个条目
                    if (ifhide) {
                        // 在编辑状态下
                        for (int x = list_down.size() - 1; x >= 0; x--) {
                            GoodsInfoBean.DataEntity dataEntity = list_down.get(x);
                            if (dataEntity.checked) {
                                list_down.remove(dataEntity);
                            }
                        }
                        cb_selectall.setChecked(false);
                    } else {
                        list_down.remove(position);
                    }
                    ToastUtils.showCusToast("商品上架成功");
                }
                updateAdapter();
            } else {
                // 上架下架 失败
                if (isShoping) {
                    ToastUtils.showCusToast("商品下架失败");
                } else {
                    ToastUtils.showCusToast("商品上架失败");
                }
            }

        } catch (JSONException e) {
            // json解析回调异常
            e.printStackTrace();
            ToastUtils.showCusToast("失败了,请检查网络");
        }
        isIfshowing = false;

        // Same refill rule as the recommend reply: 5 rows or fewer in the active list reloads page
        // 1 as a full replacement.
        if (isShoping) {
            // 重新刷新一次
            if (list_up.size() <= 5) {
                isStop = true;
                page_no = 1;
                requestNetForGoods();
            }

        } else {

            // 重新刷新一次
            if (list_down.size() <= 5) {
                isStop = true;
                page_no = 1;
                requestNetForGoods();
            }

        }

    }

    /**
     * Builds the tabs and two parallel lists, name and id, from the category reply. Tab 0 is
     * always the all-goods entry with id "0", and category i goes to tab i + 1, so a tab position
     * indexes category_cate_id directly; e.g. with two categories, tab 2 maps to the second
     * category's id.
     */
    private void parseCategoryJson(String result) {
        CateBean cateBean = Json_U.fromJson(result, CateBean.class);
        if (cateBean != null) {
            List<CateBean.Catogory> data = cateBean.data;
            if (data != null && data.size() > 0) {
                tab.addTab(0, "全部商品");
                category_name.add("全部商品");
                category_cate_id.add("0");
                for (int x = 0; x < data.size(); x++) {
                    tab.addTab(x + 1, data.get(x).cate_name);
                    category_name.add(data.get(x).cate_name);
                    category_cate_id.add(data.get(x).cate_id);
                }
                tab.setSelectedPosition(0);// 默认第一个
                tab.setOnTabSelectListener(new CustomeTab.OnTabSelectListener() {

                    @Override
                    public void onTabSelect(int position) {
                        // A tab switch is refused while a toggle request is pending, and the
                        // highlight is put back on the previous tab; otherwise the new category
                        // reloads from page 1 as a full replacement.
                        if (!isIfrecommending && !isIfshowing) {
                            prePosition = position;
                            cate_id = category_cate_id.get(position);
                            page_no = 1;
                            isStop = true;
                            int firstVisiblePosition = listView.getFirstVisiblePosition();

                            listView.setSelection(firstVisiblePosition);
                            progressDialog.show();
                            requestNetForGoods();
                        } else {
                            ToastUtils.showCusToast("网络异常,请检查网络");
                            tab.setSelectedPosition(prePosition);
                            // 网络层出现异常
                        }

                    }
                });
            } else {
                ToastUtils.showCusToast("网络错误,请检查网络");
            }
        } else {
            ToastUtils.showCusToast("网络错误,请检查网络");
        }

        // The dialog is dismissed here, but onSuccess shows it again before the chained goods
        // request.
        progressDialog.dismiss();

    }

    /**
     * With isStop set, the reply replaces the active list; otherwise its rows are appended as the
     * next page. An empty or unparsable data list on page 1 clears both lists, and any empty
     * result shows the no-more-data toast 700 ms later.
     */
    private void parseGoodsJson(String result) {

        GoodsInfoBean goodsInfo = Json_U.fromJson(result, GoodsInfoBean.class);
        if (goodsInfo != null) {
            List<GoodsInfoBean.DataEntity> data = goodsInfo.data;
            if (data != null && data.size() > 0 && data instanceof List) {
                if (isShoping) {
                    // 已经上架的
                    if (isStop) {
                        // Nulling the adapter makes updateAdapter build a new one and call
                        // setAdapter, which also passes the current edit-mode flag.
                        adapter_up = null;
                        list_up.clear();
                        isStop = false;
                    }
                    if (!list_up.contains(data)) {
                        list_up.addAll(data);
                    } else {
                        progressDialog.dismiss();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.showCusToast("没有更多的数据了");
                            }
                        }, 700);
                    }

                } else {
                    // 还未上架的
                    if (isStop) {
                        adapter_down = null;
                        list_down.clear();
                        isStop = false;
                    }
                    if (!list_down.contains(data)) {
                        list_down.addAll(data);
                    } else {
                        progressDialog.dismiss();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.showCusToast("没有更多的数据了");
                            }
                        }, 700);
                    }
                }

            } else {
                // 未请求到数据
                if (page_no == 1) {
                    list_down.clear();
                    list_up.clear();
                }
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.showCusToast("没有更多的数据了");
                    }
                }, 700);
            }

        }
        // Runs for every parse outcome: refresh the list, choose between the empty view and the
        // list, dismiss the dialog and allow the next scroll load.
        updateAdapter();
        ifEmpty();
        progressDialog.dismiss();
        isLoad = false;

    }

    /**
     * Creates an adapter for the active list the first time, giving it the list, the handler and
     * the edit-mode flag, and on later calls only notifies it; the off-screen list's adapter is
     * left alone until that list is shown.
     */
    private void updateAdapter() {
        // 已经上架的
        if (isShoping) {
            if (adapter_up == null) {
                adapter_up = new GoodsManageAdapter(this, list_up, handler);
                adapter_up.setIfhide(ifhide);
                listView.setAdapter(adapter_up);
            } else {
                adapter_up.notifyDataSetChanged();
            }
        } else {
            // 还未上架的
            if (adapter_down == null) {
                adapter_down = new GoodsManageAdapter(this, list_down, handler);
                adapter_down.setIfhide(ifhide);
                listView.setAdapter(adapter_down);
            } else {
                adapter_down.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failed scroll load takes page_no back so the next scroll asks for the same page again;
     * e.g. failing on page 3 returns it to 2, and the next scroll raises it to 3. Both toggle
     * flags are cleared so taps work again after any failed request.
     */
    @Override
    public void onFailed() {
        if (isLoad) {
            page_no--;
            isLoad = false;
        }
        ifEmpty();
        progressDialog.dismiss();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ToastUtils.showCusToast("没有更多的数据了");
            }
        }, 700);
        isIfshowing = false;
        isIfrecommending = false;

    }

    /**
     * Errors are handled the same way as failures.
     */
    @Override
    public void onError() {
        onFailed();
    }

    /**
     * 判断页面显示是否显示空视图
     */
    private void ifEmpty() {
        if (isShoping) {
            if (list_up.size() == 0) {
                showView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                showView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (list_down.size() == 0) {
                showView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                showView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @function: alertSort
     */
    @SuppressWarnings("deprecation")
    private void alertSort() {
        startAnim(sortView);
        final PopupWindow pw = new PopupWindow(this);
        pw.setFocusable(true);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setContentView(sortView);
        pw.showAsDropDown(popLayout, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hintView.setVisibility(View.GONE);
                iv_arrow.setImageResource(R.drawable.img_product_list_unckeck);
            }
        });

        // A new sort choice sets the field and direction, closes the popup and clears select-all,
        // since the list it applied to is about to be replaced.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!isIfrecommending && !isIfshowing) {
                    switch (checkedId) {
                        case R.id.rb1:
                            tv_sort.setText("最新时间");
                            goods_value = "add_time";
                            goods_set = "desc";
                            pw.dismiss();
                            if (cb_selectall.isChecked()) {
                                cb_selectall.setChecked(false);
                            }
                            break;
                        case R.id.rb2:
                            tv_sort.setText("销量降序");
                            goods_value = "sales_volume";
                            goods_set = "desc";
                            pw.dismiss();
                            if (cb_selectall.isChecked()) {
                                cb_selectall.setChecked(false);
                            }
                            break;
                        case R.id.rb3:
                            tv_sort.setText("销量升序");
                            goods_value = "sales_volume";
                            goods_set = "asc";
                            pw.dismiss();
                            if (cb_selectall.isChecked()) {
                                cb_selectall.setChecked(false);
                            }
                            break;
                        case R.id.rb4:
                            tv_sort.setText("价格降序");
                            goods_value = "price";
                            goods_set = "desc";
                            pw.dismiss();
                            if (cb_selectall.isChecked()) {
                                cb_selectall.setChecked(false);
                            }
                            break;
                        case R.id.rb5:
                            tv_sort.setText("价格升序");
                            goods_value = "price";
                            goods_set = "asc";
                            pw.dismiss();
                            if (cb_selectall.isChecked()) {
                                cb_selectall.setChecked(false);
                            }
                            break;

                        default:
                            break;
                    }

                    // 重新刷新列表
                    page_no = 1;
                    // Reloads page 1 as a full replacement using the new sort; it runs for any
                    // checked id, including ones not in the switch.
                    isStop = true;
                    int firstVisiblePosition = listView.getFirstVisiblePosition();

                    listView.setSelection(firstVisiblePosition);
                    progressDialog.show();
                    requestNetForGoods();
                } else {
                    ToastUtils.showCusToast("网络异常,请检查网络");
                    // 发生异常了
                }

            }
        });

    }

    /**
     * measure(0, 0) uses unspecified specs so the popup reports its natural height before it is
     * laid out; the popup then slides down from that height above over 300 ms while the dimming
     * view fades to 0.6 alpha over 400 ms.
     */
    private void startAnim(View popView) {

        iv_arrow.setImageResource(R.drawable.img_product_list_unckeck_up);
        popView.measure(0, 0);
        ViewHelper.setTranslationY(popView, -popView.getMeasuredHeight());
        ViewPropertyAnimator.animate(popView).translationY(0).setDuration(300).start();
        hintView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(hintView, 0f);
        ViewPropertyAnimator.animate(hintView).alpha(0.6f).setDuration(400).start();

    }

    /**
     * @function: alertSort2 更多筛选: 库存和推荐
     */
    @SuppressWarnings("deprecation")
    private void alertSort2() {
        // Radio and checkbox changes here only update stock_type, recommend and highlight colours;
        // nothing is requested until the confirm button is pressed.
        startAnim2(sortView2);
        final PopupWindow pw = new PopupWindow(this);
        pw.setFocusable(true);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setContentView(sortView2);
        pw.showAsDropDown(popLayout, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hintView.setVisibility(View.GONE);
                iv_arrow2.setImageResource(R.drawable.img_product_list_unckeck);
            }
        });
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!isIfrecommending && !isIfshowing) {
                    // All three options are reset to the selector colour first so only the newly
                    // checked one ends up white.
                    rb1.setTextColor(getResources().getColor(R.color.selector_sort_textcolor));
                    rb2.setTextColor(getResources().getColor(R.color.selector_sort_textcolor));
                    rb3.setTextColor(getResources().getColor(R.color.selector_sort_textcolor));
                    switch (checkedId) {
                        case R.id.rb1:
                            rb1.setTextColor(getResources().getColor(R.color.white));
                            stock_type = "0";
                            break;
                        case R.id.rb2:
                            rb2.setTextColor(getResources().getColor(R.color.white));
                            stock_type = "1";

                            break;
                        case R.id.rb3:
                            rb3.setTextColor(getResources().getColor(R.color.white));
                            stock_type = "2";
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showCusToast("网络异常,请检查网络");
                }

            }
        });
        // The recommend filter is disabled and cleared for off-shelf goods and enabled again for
        // on-shelf goods each time the popup opens.
        if (!isShoping) {
            cb2.setClickable(false);
            cb2.setChecked(false);
            cb2.setTextColor(getResources().getColor(R.color.mine_text_color3));
        } else {
            cb2.setClickable(true);
            cb2.setTextColor(getResources().getColor(R.color.black_text_light));
        }

        // Reset restores the default filter values and selection but sends no request; the list
        // changes only after confirm.
        btn_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rb1.setChecked(true);
                cb2.setChecked(false);
                stock_type = "0";
                recommend = "";


            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    recommend = "Y";
                } else {
                    recommend = "";
                }
            }
        });
        // Confirm closes the popup, marks paging as filtered, clears select-all and reloads page 1
        // as a full replacement with the stock and recommend values.
        btn_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pw.dismiss();
                isOpenSelect = true;
                // 重新刷新列表
                page_no = 1;
                isStop = true;
                int firstVisiblePosition = listView.getFirstVisiblePosition();

                listView.setSelection(firstVisiblePosition);
                progressDialog.show();
                if (cb_selectall.isChecked()) {
                    cb_selectall.setChecked(false);
                }
                requestNetForGoods2();
            }
        });
    }

    /**
     * Same slide and dim animation as startAnim, but flips the second arrow icon.
     */
    private void startAnim2(View popView) {

        iv_arrow2.setImageResource(R.drawable.img_product_list_unckeck_up);
        popView.measure(0, 0);
        ViewHelper.setTranslationY(popView, -popView.getMeasuredHeight());
        ViewPropertyAnimator.animate(popView).translationY(0).setDuration(300).start();
        hintView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(hintView, 0f);
        ViewPropertyAnimator.animate(hintView).alpha(0.6f).setDuration(400).start();

    }

    /**
     * Runs the slide-in animation on the region flow layout only; no popup window is opened here.
     */
    private void alertSortCountry() {
        // 地区筛选
        startAnimCountry(flow_country_22);

    }

    private void startAnimCountry(View popView) {

        iv_arrow_country.setImageResource(R.drawable.img_product_list_unckeck_up);
        popView.measure(0, 0);
        ViewHelper.setTranslationY(popView, -popView.getMeasuredHeight());
        ViewPropertyAnimator.animate(popView).translationY(0).setDuration(300).start();
        hintView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(hintView, 0f);
        ViewPropertyAnimator.animate(hintView).alpha(0.6f).setDuration(400).start();

    }

    /**
     * Moves the view down by its measured height, then animates it back to its resting position
     * over 300 ms.
     */
    private void endAnimCountry(View popView) {
        iv_arrow_country.setImageResource(R.drawable.img_product_list_unckeck);
        popView.measure(0, 0);
        ViewHelper.setTranslationY(popView, popView.getMeasuredHeight());
        ViewPropertyAnimator.animate(popView).translationY(0).setDuration(300).start();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                startActivity(new Intent(GoodsManageActivity.this, ShopSearchActivity.class));
                break;
            case R.id.ll_sort:
                isOpenSelect = false;
                alertSort();
                break;
            // The checkbox has already flipped when the click arrives, so selectAll copies its new
            // state to every entry.
            case R.id.cb_selectall:
                // 全选
                selectAll();
                break;
            // Jumps to the top only when the active list has rows.
            case R.id.iv_gotop:
                if (listView != null) {
                    if (isShoping) {
                        if (list_up.size() > 0) {
                            listView.setSelection(0);
                        }
                    } else {
                        if (list_down.size() > 0) {
                            listView.setSelection(0);
                        }
                    }
                }
                break;
            // Switching to on-shelf goods happens only from the off-shelf view: it swaps button
            // colours and path, clears the list and adapter, and loads page 1; repeated taps on
            // the active button do nothing.
            case R.id.tv_up:
                if (cb_selectall.isChecked()) {
                    cb_selectall.setChecked(false);
                }
                isOpenSelect = false;
                if (!isIfrecommending && !isIfshowing) {
                    // 点击的上架
                    if (!isShoping) {
                        tv_ifshow.setText("下架");
                        tv_up.setTextColor(getResources().getColor(R.color.color_app_main_home));
                        tv_down.setTextColor(getResources().getColor(R.color.black_text));
                        isShoping = true;
                        url = "/Goods/manageGoodsShow33";// 请求地址已经上架的
                        page_no = 1;
                        adapter_up = null;
                        list_up.clear();
                        progressDialog.show();
                        requestNetForGoods();
                    }
                } else {
                    ToastUtils.showCusToast("网络异常,请检查网络");

                }
                break;
            // Mirror of the on-shelf switch; the batch button label changes so edit mode moves
            // goods the other way.
            case R.id.tv_down:
                if (cb_selectall.isChecked()) {
                    cb_selectall.setChecked(false);
                }
                isOpenSelect = false;
                if (!isIfrecommending && !isIfshowing) {
                    // 点击的下架
                    if (isShoping) {
                        tv_ifshow.setText("上架");
                        tv_up.setTextColor(getResources().getColor(R.color.black_text));
                        tv_down.setTextColor(getResources().getColor(R.color.color_app_main_home));
                        isShoping = false;
                        url = "/Goods/manageGoodsNotShow1";// 请求地址
                        page_no = 1;
                        adapter_down = null;// 清空数据
                        list_down.clear();
                        progressDialog.show();
                        requestNetForGoods();
                    }
                } else {
                    ToastUtils.showCusToast("网络异常,请检查网络");
                }
                break;
            case R.id.ll_sort2:
                alertSort2();
                break;
            // Leaving edit mode passes the flag to the active adapter and swaps the bottom bars
            // back; the checked flags on entries are not cleared here.
            case R.id.tv_cancle:
                // 退出编辑状态
                ifhide = false;
                if (isShoping) {
                    if (adapter_up != null) {
                        adapter_up.setIfhide(ifhide);
                    }
                } else {
                    if (adapter_down != null) {
                        adapter_down.setIfhide(ifhide);

                    }
                }

                more.setVisibility(View.GONE);
                goods.setVisibility(View.VISIBLE);
                updateAdapter();
                break;
            case R.id.tv_ifshow:
                ifshow_all();
                break;
            // Uses request code 1, so returning from this screen reloads the list like returning
            // from the detail screen.
            case R.id.tv_all:
                Intent intent = new Intent(GoodsManageActivity.this, AllGoodsActivity.class);
                startActivityForResult(intent, 1);
                break;

            // Entering edit mode shows the batch bar, hides the normal one and redraws the active
            // list with checkboxes.
            case R.id.tv_more:
                ifhide = true;
                more.setVisibility(View.VISIBLE);
                goods.setVisibility(View.GONE);
                if (isShoping) {
                    if (adapter_up != null) {
                        adapter_up.setIfhide(ifhide);
                    }
                } else {
                    if (adapter_down != null) {
                        adapter_down.setIfhide(ifhide);

                    }
                }
                updateAdapter();
                break;
            default:
                break;
        }


    }

    /**
     * Request code 1 reloads page 1 as a full replacement whatever the result code, with the plain
     * goods request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从商品详情或全部商品页面返回后刷新列表
        switch (requestCode) {
            case 1:
                isStop = true;
                page_no = 1;
                progressDialog.show();
                requestNetForGoods();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 批量上下架
     */
    private void ifshow_all() {
        // Joins the ids of checked entries in the active list, each followed by a comma, then
        // drops the last comma; e.g. ids 12 and 15 give "12,15," and then "12,15". No checked
        // entries gives an empty string and a toast instead of a request.
        StringBuffer sb = new StringBuffer();
        if (isShoping) {
            // 已经上架的
            for (int x = 0; x < list_up.size(); x++) {
                GoodsInfoBean.DataEntity dataEntity = list_up.get(x);
                if (dataEntity.checked) {
                    sb.append(dataEntity.goods_id).append(",");
                }
            }
        } else {

            for (int x = 0; x < list_down.size(); x++) {
                GoodsInfoBean.DataEntity dataEntity = list_down.get(x);
                if (dataEntity.checked) {
                    sb.append(dataEntity.goods_id).append(",");
                }
            }
        }

        String string = sb.toString();
        if (string != null && string.length() > 0) {

            goods_ids = string.substring(0, string.length() - 1);
            // handIfshow ignores this call if a shelf request is already pending.
            handIfshow();
        } else {
            ToastUtils.showCusToast("您还未选择商品");
        }
    }

    /**
     * 控制全选
     */
    private void selectAll() {
        // Sets every entry in the active list to the select-all box state, then redraws so the row
        // checkboxes follow.
        if (isShoping) {
            for (int x = 0; x < list_up.size(); x++) {
                GoodsInfoBean.DataEntity dataEntity = list_up.get(x);
                dataEntity.checked = cb_selectall.isChecked();
            }
        } else {
            for (int x = 0; x < list_down.size(); x++) {
                GoodsInfoBean.DataEntity dataEntity = list_down.get(x);
                dataEntity.checked = cb_selectall.isChecked();
            }
        }
        updateAdapter();
    }
}
