/*
 * Shows a shop's goods as a paged, sortable list filtered by category tabs, and lets each row
 * switch its on-shelf and recommended state. Start-up loads the categories first; that reply
 * builds the tabs and calls handleSort, which sends the first goods request. Every request goes
 * through the inherited request object with a tag, and onSuccess hands the reply to one parser
 * chosen by that tag. Sorting, changing tab and returning from the detail screen set isStop and
 * reset page_no to 1, so the next goods reply replaces the list. Scrolling to the bottom appends
 * the next page instead. Two busy flags keep a shelf or recommend toggle from overlapping another
 * toggle or a tab change.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.GoodsManageAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CateBean;
import com.misavik.globalproduct.vo.GoodsInfoBean;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.widget.CustomeTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部商品界面
 */
public class AllGoodsActivity extends BaseNetActivity implements View.OnClickListener {

	/**
	 * Tags passed with each post_new call; onSuccess switches on result.tag to choose the parser,
	 * so the four values must stay distinct.
	 */
	private static final String ALLGOODS_ACTIVITY_IFRECOMMEND = "allgoods_activity_ifrecommend";
	private static final String ALLGOODS_ACTIVITY_IFSHOW = "allgoods_activity_ifshow";
	private static final String ALLGOODS_ACTIVITY_CATEGORY = "allgoods_activity_category";
	private static final String ALLGOODS_ACTIVITY_GOODS = "allgoods_activity_goods";
	private ListView listView;
	private GoodsManageAdapter adapter;
	private CustomeTab tab;
	/**
	 * Set by the handler from the incoming message and read later by the toggle request and by its
	 * reply parser, so together they name the one row whose toggle is waiting for a reply.
	 */
	private String goods_ids;
	private int position;

	// 是否正在推荐
	private boolean isIfrecommending = false;
	/**
	 * Parallel lists filled by parseCategoryJson: index 0 is the all-goods entry with id "0", and
	 * index i+1 is server category i, matching the tab positions.
	 */
	private List<String> category_name = new ArrayList<String>();
	private List<String> category_cate_id = new ArrayList<String>();
	// 是否正在上下架
	private boolean isIfshowing = false;
	// 上一次选中的分类位置
	private int prePosition = 0;
	// 是否需要清空列表重新加载
	private boolean isStop = false;

	// 标记点击排序1次还是2次
	private int flag = 0;

	// 记录选择了排序哪一个选项
	private int selectedItem = 1;
	// 分类id
	private String cate_id = "0";
	// 排序规则
	private String goods_set = "desc";
	// 排序字段
	private String goods_value = "add_time";

	/**
	 * page_no is 1-based; the scroll listener increments it before loading the next page, and
	 * onFailed decrements it again if that load fails.
	 */
	private int page_no = 1;
	private int page_count = 10;

	/**
	 * Runs on the main thread and drops any message while a toggle reply is pending, so position
	 * and goods_ids cannot change under a running request. arg1 carries the row index, obj the
	 * goods id string, and what picks the toggle: 1 for shelf, 2 for recommend. This handler is
	 * the one given to the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (isIfshowing || isIfrecommending) {
				return;
			}
			position = msg.arg1;
			goods_ids = (String) msg.obj;
			switch (msg.what) {
			case 1:
				// 上下架的接口
				handIfshow();
				break;

			case 2:
				// 推荐的接口
				handIfrecommend();
				break;
			}
		}
	};

	/**
	 * Requests the opposite of the row's current if_show (1 on shelf, anything else treated as off
	 * shelf, sent as 2). The busy flag stays set until parseIfshowJson or onFailed clears it.
	 */
	private void handIfshow() {
		if (!isIfshowing) {
			isIfshowing = true;
			// 获取被点击条目的上下架
			int if_show = list.get(position).if_show;
			if (if_show == 1) {
				// 如果之前是上架,则要变成下架
				requestShopInfo.setIf_show(2);
			} else {
				// 之前子啊下架,那么就变成上架
				requestShopInfo.setIf_show(1);
			}
			requestShopInfo.setGoods_ids(goods_ids);
			request.post_new(ALLGOODS_ACTIVITY_IFSHOW, "http://api.example/FInterface/Goods/ifShowAll",
					requestShopInfo);
		}
	}

	/**
	 * Same pattern for recommendation: "Y" is sent as "N", and any other value, null included, is
	 * sent as "Y".
	 */
	private void handIfrecommend() {
		if (!isIfrecommending) {
			isIfrecommending = true;
			String if_recommend = list.get(position).if_recommend;
			if ("Y".equals(if_recommend)) {
				requestShopInfo.if_recommend = "N";
			} else {
				requestShopInfo.if_recommend = "Y";
			}
			requestShopInfo.setGoods_id(goods_ids);
			request.post_new(ALLGOODS_ACTIVITY_IFRECOMMEND,
					"http://api.example/FInterface/Goods/ifRecommendGoodsids1", requestShopInfo);
		}
	}

	private ImageView iv1, iv2, iv3, iv_gotop;
	private TextView tv1, tv2, tv3;
	private boolean isLoad = false;
	private View showView;
	private View emptyView;
	/**
	 * Rows handed to the adapter. Paging, clearing and the toggle parsers all change this list in
	 * place, followed by notifyDataSetChanged or a direct icon change.
	 */
	private List<GoodsInfoBean.DataEntity> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allgoods);
		// Order matters: initView must bind listView and the sort views before the category reply
		// calls handleSort.
		initTitle();
		initView();
		initCategory();
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("全部商品");
		findViewById(R.id.iv_back).setOnClickListener(this);
		View iv = findViewById(R.id.iv_right);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 有数据的view
		showView = findViewById(R.id.show);
		// 无数据的view
		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		findViewById(R.id.ll1).setOnClickListener(this);
		findViewById(R.id.ll2).setOnClickListener(this);
		findViewById(R.id.ll3).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_goods);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv_gotop = (ImageView) findViewById(R.id.iv_gotop);
		iv_gotop.setOnClickListener(this);

		initListView();
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads only when scrolling stops with the last row visible. isLoad blocks a
				// second page request until parseGoodsJson or onFailed clears it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 滑到最后一条时加载下一页
					if (listView.getLastVisiblePosition() >= list.size() - 1) {
						if (!isLoad) {
							isLoad = true;
							page_no++;
							requestNetForAllGoods();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Shows the back-to-top button once more than five rows have scrolled off the top,
				// e.g. firstVisibleItem 6, and hides it again at 5 or less.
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the detail screen with request code 1. onActivityResult reloads page 1
				// when it returns, whatever the result code.
				String goods_id = list.get(position).goods_id;
				String recommend = list.get(position).if_recommend;
				int show = list.get(position).if_show;
				startActivityForResult(new Intent(AllGoodsActivity.this, ShopGoodsDetailActivity.class)
						.putExtra("goods_id", goods_id).putExtra("ifshow", show).putExtra("ifrecommend", recommend),
						1);
			}
		});
	}

	/**
	 * 初始化分类
	 */
	private void initCategory() {
		tab = (CustomeTab) findViewById(R.id.tab);
		// parseCategoryJson dismisses this dialog, and handleSort shows it again straight after
		// for the first goods page.
		progressDialog.show();
		request.post_new(ALLGOODS_ACTIVITY_CATEGORY, "http://api.example/FInterface/Index/shopList1",
				requestShopInfo);
	}

	@Override
	public void onSuccess(Result result) {
		switch (result.tag) {
		case ALLGOODS_ACTIVITY_CATEGORY:
			parseCategoryJson(result.result);
			// Categories arrive before any goods. This first handleSort runs with selectedItem 1
			// and flag 0, so it requests newest first by add_time and leaves flag at 1.
			handleSort();
			break;

		case ALLGOODS_ACTIVITY_GOODS:
			parseGoodsJson(result.result);
			break;

		case ALLGOODS_ACTIVITY_IFSHOW:
			parseIfshowJson(result.result);
			break;
		case ALLGOODS_ACTIVITY_IFRECOMMEND:
			parseIfrecommendJson(result.result);
			break;
		}
	}

	/**
	 * Finds a visible row by its view tag, e.g. "ifshow3" for row 3. Returns null when no view
	 * carries that tag, and setRowIcon then skips the icon while the list data is still updated.
	 */
	private ImageView findRowIcon(String tag, int id) {
		View row = listView.findViewWithTag(tag);
		return row == null ? null : (ImageView) row.findViewById(id);
	}

	private void setRowIcon(ImageView imageView, int resId) {
		if (imageView != null) {
			imageView.setImageResource(resId);
		}
	}

	/**
	 * 解析推荐状态
	 */
	private void parseIfrecommendJson(String result) {
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			ImageView imageView_ifshow = findRowIcon("ifshow" + position, R.id.iv_ifshow);
			ImageView imageView_ifrecommend = findRowIcon("ifrecommend" + position, R.id.iv_ifrecommend);
			// Status 1 means the goods are now recommended and 0 means no longer recommended. Any
			// other status only shows a toast and leaves the row unchanged.
			if (status == 1) {
				ToastUtils.showCusToast("推荐成功");
				list.get(position).if_recommend = "Y";
				// 变成推荐
				setRowIcon(imageView_ifrecommend, R.drawable.recommend);
				// 如果这时候他还是下架,则变成上架
				if (list.get(position).if_show == 2) {
					list.get(position).if_show = 1;
					// 变成换成上架
					setRowIcon(imageView_ifshow, R.drawable.show);
				}
			} else if (status == 0) {
				ToastUtils.showCusToast("取消推荐成功");
				list.get(position).if_recommend = "N";
				setRowIcon(imageView_ifrecommend, R.drawable.unrecommand);
			} else {
				ToastUtils.showCusToast("失败了,请检查网络-");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showCusToast("失败了,请检查网络");
		}
		// Cleared after the try, so any reply, parsed or not, unlocks the handler and the tabs
		// again.
		isIfrecommending = false;
	}

	/**
	 * 解析上下架状态
	 */
	private void parseIfshowJson(String result) {
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			// Read before the change so the toast and icon follow the direction that handIfshow
			// requested.
			int if_show = list.get(position).if_show;

			ImageView imageView_ifshow = findRowIcon("ifshow" + position, R.id.iv_ifshow);
			ImageView imageView_ifrecommend = findRowIcon("ifrecommend" + position, R.id.iv_ifrecommend);

			if (status == 1) {
				if (if_show == 1) {
					ToastUtils.showCusToast("商品下架成功");
					// 下架
					list.get(position).if_show = 2;
					// 换成下架图标
					setRowIcon(imageView_ifshow, R.drawable.unshow);
					// 如果之前是推荐的则变成不推荐
					if ("Y".equals(list.get(position).if_recommend)) {
						list.get(position).if_recommend = "N";
						setRowIcon(imageView_ifrecommend, R.drawable.unrecommend);
					}
				} else {
					ToastUtils.showCusToast("商品上架成功");
					// 上架
					list.get(position).if_show = 1;
					setRowIcon(imageView_ifshow, R.drawable.show);
				}
			} else {
				// 失败了
				if (if_show == 1) {
					ToastUtils.showCusToast("商品下架失败");
				} else {
					ToastUtils.showCusToast("商品上架失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showCusToast("失败了,请检查网络");
		}
		isIfshowing = false;
	}

	/**
	 * 解析商品json
	 */
	private void parseGoodsJson(String result) {
		GoodsInfoBean goodsInfo = Json_U.fromJson(result, GoodsInfoBean.class);
		if (null != goodsInfo) {
			List<GoodsInfoBean.DataEntity> data = goodsInfo.data;
			// A non-empty page is appended, or replaces the list when isStop was set by a sort, a
			// tab change or a return from details. Nulling the adapter makes the block below build
			// and attach a new one.
			if (data != null && data.size() > 0 && data instanceof List<?>) {
				if (isStop) {
					adapter = null;
					list.clear();
					isStop = false;
				}
				if (!list.contains(data)) {
					list.addAll(data);
				} else {
					ToastUtils.showCusToast("没有更多的商品");
				}
			} else {
				// An empty reply after a reset still clears the old rows, so ifEmpty can switch to
				// the empty view.
				if (isStop) {
					list.clear();
					isStop = false;
				}
				ToastUtils.showCusToast("没有更多的商品");
			}

		} else {
			ToastUtils.showCusToast("没有更多的商品");
		}
		// Builds the adapter on the first reply or after a reset, otherwise just refreshes it.
		if (adapter == null) {
			adapter = new GoodsManageAdapter(this, list, handler);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		ifEmpty();
		// Releases the paging lock and closes the dialog opened by requestNetForAllGoods.
		isLoad = false;
		progressDialog.dismiss();
	}

	/**
	 * 解析分类json
	 */
	private void parseCategoryJson(String result) {
		CateBean cateBean = Json_U.fromJson(result, CateBean.class);
		if (null != cateBean) {
			List<CateBean.Catogory> data = cateBean.data;
			if (null == data || data.size() <= 0) {
				ToastUtils.showCusToast("网络错误,请检查网络");
			} else {
				// Tab 0 is always all goods with cate_id "0"; server categories follow from tab 1,
				// e.g. the third category becomes tab 3.
				tab.addTab(0, "全部商品");
				category_name.add("全部商品");
				category_cate_id.add("0");
				for (int x = 0; x < data.size(); x++) {
					tab.addTab(x + 1, data.get(x).cate_name);
					category_name.add(data.get(x).cate_name);
					category_cate_id.add(data.get(x).cate_id);
				}
				tab.setSelectedPosition(0);
				tab.setOnTabSelectListener(new CustomeTab.OnTabSelectListener() {
					@Override
					public void onTabSelect(int position) {
						// A tab change is refused while a toggle reply is pending, and the tab is
						// set back to prePosition.
						if (!isIfrecommending && !isIfshowing) {
							prePosition = position;
							// 加载数据
							cate_id = category_cate_id.get(position);
							page_no = 1;
							// Resets paging and marks the next reply as a replacement; the sort
							// field and direction stay unchanged.
							isStop = true;
							int firstVisiblePosition = listView.getFirstVisiblePosition();
							listView.setSelection(firstVisiblePosition);
							requestNetForAllGoods();
						} else {
							ToastUtils.showCusToast("网络异常,请检查网络");
							tab.setSelectedPosition(prePosition);
						}
					}
				});
			}
		} else {
			ToastUtils.showCusToast("网络错误,请检查网络");
		}
		progressDialog.dismiss();
	}

	@Override
	public void onFailed() {
		// A failed page load undoes the page_no increment, so the next bottom scroll asks for the
		// same page again. Both toggle locks are released too.
		if (isLoad) {
			page_no--;
			isLoad = false;
		}
		isIfshowing = false;
		isIfrecommending = false;
		progressDialog.dismiss();
		ifEmpty();
		ToastUtils.showCusToast("失败,请检查网络");
	}

	@Override
	public void onError() {
		onFailed();
	}

	private void ifEmpty() {
		if (list.size() == 0) {
			showView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			showView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_right:
			startActivity(new Intent(this, ShopSearchActivity.class));
			break;
		case R.id.ll1:
			// Tapping a different sort column resets flag so it starts descending; tapping the
			// same column again flips the direction.
			if (selectedItem != 1) {
				flag = 0;
				selectedItem = 1;
			}
			handleSort();
			break;
		case R.id.ll2:
			if (selectedItem != 2) {
				flag = 0;
				selectedItem = 2;
			}
			handleSort();
			break;
		case R.id.ll3:
			if (selectedItem != 3) {
				flag = 0;
				selectedItem = 3;
			}
			handleSort();
			break;
		// 到顶功能
		case R.id.iv_gotop:
			if (null != listView) {
				if (list.size() > 0) {
					listView.setSelection(0);
				}
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	/**
	 * 处理排序
	 */
	private void handleSort() {
		tv1.setTextColor(getResources().getColor(R.color.black_text));
		tv2.setTextColor(getResources().getColor(R.color.black_text));
		tv3.setTextColor(getResources().getColor(R.color.black_text));
		iv1.setImageResource(R.drawable.img_product_list_unckeck);
		iv2.setImageResource(R.drawable.img_product_list_unckeck);
		iv3.setImageResource(R.drawable.img_product_list_unckeck);
		// flag counts taps on the current column: even gives x = 1 and descending, odd gives x = 0
		// and ascending. E.g. first tap on price: flag 0, x 1, desc; second tap: flag 1, x 0, asc;
		// third tap: desc again.
		int x = (flag + 1) % 2;

		switch (selectedItem) {
		case 1:
			tv1.setTextColor(getResources().getColor(R.color.color_app_main_home));
			goods_value = "add_time";
			if (x == 1) {
				iv1.setImageResource(R.drawable.img_product_list_unckeck_one);
				goods_set = "desc";
			} else {
				iv1.setImageResource(R.drawable.img_product_list_ckeck);
				goods_set = "asc";
			}
			break;
		case 2:
			tv2.setTextColor(getResources().getColor(R.color.color_app_main_home));
			goods_value = "sales_volume";
			if (x == 1) {
				iv2.setImageResource(R.drawable.img_product_list_unckeck_one);
				goods_set = "desc";
			} else {
				iv2.setImageResource(R.drawable.img_product_list_ckeck);
				goods_set = "asc";
			}
			break;
		case 3:
			tv3.setTextColor(getResources().getColor(R.color.color_app_main_home));
			goods_value = "price";
			if (x == 1) {
				iv3.setImageResource(R.drawable.img_product_list_unckeck_one);
				goods_set = "desc";
			} else {
				iv3.setImageResource(R.drawable.img_product_list_ckeck);
				goods_set = "asc";
			}
			break;
		}

		flag++;

		// 请求网络数据啊
		isStop = true;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		listView.setSelection(firstVisiblePosition);
		page_no = 1;
		requestNetForAllGoods();
	}

	/**
	 * Copies the current sort, category and page into the shared request object just before
	 * posting, so callers set page_no and isStop first.
	 */
	private void requestNetForAllGoods() {
		progressDialog.show();
		requestShopInfo.setGoods_value(goods_value);
		requestShopInfo.setGoods_set(goods_set);
		requestShopInfo.setCate_id(cate_id);
		requestShopInfo.setPage_count(page_count);
		requestShopInfo.setPage_no(page_no);
		request.post_new(ALLGOODS_ACTIVITY_GOODS, "http://api.example/FInterface/Goods/goodsListForCate",
				requestShopInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads from page 1 whenever the detail screen opened with code 1 closes, so the list
		// shows the current shelf and recommend states.
		switch (requestCode) {
		case 1:
			isStop = true;
			page_no = 1;
			requestNetForAllGoods();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
