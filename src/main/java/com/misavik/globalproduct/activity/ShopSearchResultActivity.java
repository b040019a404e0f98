/*
 * Shows a paged, sortable list of goods for one search value and lets the user toggle each row's
 * listed state and recommendation. Clicks on a sort header run handleSort, which picks the sort
 * field and direction, marks the list for replacement and requests page 1; scrolling to the end
 * while idle requests the next page. Every reply comes back through onSuccess, which routes by tag
 * to one of three parsers, while onFailed and onError roll back paging and release the toggle
 * locks. The handler is given to GoodsManageAdapter, and its messages with what 1 or 2 start
 * toggle requests; only one request of each kind runs at a time.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.GoodsManageAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.GoodsInfoBean;
import com.misavik.globalproduct.vo.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果——商品页
 */
public class ShopSearchResultActivity extends BaseNetActivity implements
		View.OnClickListener {

	private ListView listView;// 商品列表
	private EditText et_find;
	/**
	 * The same list object is handed to the adapter, so parsers change it in place and then call
	 * notifyDataSetChanged or rebuild the adapter.
	 */
	private List<GoodsInfoBean.DataEntity> list = new ArrayList<GoodsInfoBean.DataEntity>();
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv_gotop;// 回到顶部
	private GoodsManageAdapter adapter;
	/**
	 * Sort field chosen by handleSort: "add_time", "sales_volume" or "price"; goods_set holds
	 * "desc" or "asc" to match.
	 */
	private String goods_value;// 排序内容
	/**
	 * Incremented before a load-more request, decremented by resetLoadMore if that request fails,
	 * and reset to 1 on every new sort or reload.
	 */
	private int page_no = 1;// 当前页码
	private int page_count = 10;// 每页上限
	private String goods_set;// 排序方式
	/**
	 * Set by the scroll listener and cleared by parseGoodsJson or resetLoadMore, so only one
	 * load-more request is out at a time.
	 */
	private boolean isLoad = false;// 是否正在加载更多
	/**
	 * 1, 2 and 3 match the sort headers ll1, ll2 and ll3.
	 */
	private int selectedItem = 1;
	private RelativeLayout rl_show;
	private View emptyView;
	/** 此标记会在切换排序项后清零-用于判断排序方向 */
	private int flag;
	/** 下次收到数据时是否清空列表 */
	private boolean isStop = false;
	/**
	 * Search key, first taken from the intent and then re-read in onResume from the "name"
	 * preference, with the current value as the fallback.
	 */
	private String value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult_shop);
		value = getIntent().getStringExtra("_search_key_value");
		initTitle();
		initView();
		// First load: selectedItem 1 and flag 0 give add_time in descending order, page 1.
		handleSort();
	}

	private void initView() {
		rl_show = (RelativeLayout) findViewById(R.id.rl_show);

		emptyView = findViewById(R.id.empty);
		// Stays hidden until a reply or a failure shows whether there are any rows.
		emptyView.setVisibility(View.GONE);
		((TextView) emptyView.findViewById(R.id.tv_des))
				.setText("抱歉,没有找到合适的商品");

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
		// 回到顶部初始化处理
		iv_gotop = (ImageView) findViewById(R.id.iv_gotop);
		iv_gotop.setOnClickListener(this);
		// 初始化ListView
		initListView();
	}

	private void initListView() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否加载更多,防止重复加载
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& listView.getLastVisiblePosition() >= list.size() - 1
						&& !isLoad) {
					// Example: with 10 rows, stopping with the last visible position at 9 (≥ 9)
					// requests page 2.
					isLoad = true;
					page_no++;
					requestNetForAllGoods();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否展示回到顶部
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position indexes straight into list, since no header views are added
				// to this ListView.
				String goods_id = list.get(position).goods_id;
				String recommend = list.get(position).if_recommend;
				int show = list.get(position).if_show;
				// Request code 1 makes onActivityResult reload page 1 when the detail screen
				// closes, whatever its result code.
				startActivityForResult(new Intent(ShopSearchResultActivity.this,
						ShopGoodsDetailActivity.class)
						.putExtra("goods_id", goods_id)
						.putExtra("ifshow", show)
						.putExtra("ifrecommend", recommend), 1);
			}
		});

	}

	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		et_find = (EditText) findViewById(R.id.et_find);
		et_find.setVisibility(View.VISIBLE);
		et_find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the search screen with the current key; it also uses request code 1, so
				// coming back reloads the list.
				startActivityForResult(new Intent(ShopSearchResultActivity.this,
						ShopSearchActivity.class).putExtra("fromShopSearch",
						true).putExtra("search_title", value),1);
			}
		});
		// Three leading spaces leave room for the icon: the ImageSpan covers the first character
		// and draws the search icon at the _dp15 size.
		SpannableString ss = new SpannableString("   " + value);
		Drawable d = getResources().getDrawable(R.drawable.iv_search);
		int size = (int) getResources().getDimension(R.dimen._dp15);
		d.setBounds(0, 0, size, size);
		ss.setSpan(new ImageSpan(d), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		et_find.setHint(ss);
	}

	@Override
	protected void onResume() {
		// Re-read before the hint is rebuilt, so a key stored under "name" by the search screen
		// changes both the hint and the next request's search value.
		value = SharedPreferencesUtils.getString(this, "name", value);
		SpannableString ss = new SpannableString("   " + value);
		Drawable d = getResources().getDrawable(R.drawable.iv_search);
		int size = (int) getResources().getDimension(R.dimen._dp15);
		d.setBounds(0, 0, size, size);
		ss.setSpan(new ImageSpan(d), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		et_find.setHint(ss);
		
		super.onResume();
	}

	/**
	 * Tags passed to request.post_new; onSuccess uses them to route each reply to its parser.
	 */
	private static final String SEARCH_RESULT_ACTIVITY_DATA = "search_result_activity_data";
	private static final String SEARCH_RESULT_ACTIVITY_IF_SHOW = "search_result_activity_if_show";
	private static final String SEARCH_RESULT_ACTIVITY_RECOMMAND = "search_result_activity_recommand";

	@Override
	public void onSuccess(Result result) {
		String json = result.result;
		switch (result.tag) {

		case SEARCH_RESULT_ACTIVITY_DATA:
			parseGoodsJson(json);
			break;
		case SEARCH_RESULT_ACTIVITY_IF_SHOW:
			parseIfshowJson(json);
			break;
		case SEARCH_RESULT_ACTIVITY_RECOMMAND:
			parseIfrecommendJson(json);
			break;
		}
	}

	private void parseIfrecommendJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			int status = object.getInt("status");
			// Uses the row saved when the request was sent, because a later handler message may
			// have overwritten position in the meantime.
			position = recommendPosition;
			// Rows are found by the view tag "ifshow"/"ifrecommend" plus the index; the lookup
			// returns null when the row is off screen, and then only the list entry is updated.
			ImageView imageView_ifshow = findRowImage("ifshow" + position, R.id.iv_ifshow);
			ImageView imageView_ifrecommend = findRowImage("ifrecommend" + position,
					R.id.iv_ifrecommend);
			// status 1 means the goods is now recommended, 0 means the recommendation was removed,
			// and any other value is treated as a failure.
			if (status == 1) {
				// 推荐成功后,已下架的商品同时改为上架
				ToastUtils.showCusToast("推荐成功");
				list.get(position).if_recommend = "Y";
				if (imageView_ifrecommend != null) imageView_ifrecommend.setImageResource(R.drawable.recommend);
				// if_show 2 means delisted, so a recommendation also marks a delisted goods as
				// listed on the client side.
				if (list.get(position).if_show == 2) {
					list.get(position).if_show = 1;
					if (imageView_ifshow != null) imageView_ifshow.setImageResource(R.drawable.show);
				}
			} else if (status == 0) {
				ToastUtils.showCusToast("取消推荐成功");
				list.get(position).if_recommend = "N";
				if (imageView_ifrecommend != null) imageView_ifrecommend
						.setImageResource(R.drawable.unrecommand);
			} else {
				ToastUtils.showCusToast("失败了,请检查网络-");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showCusToast("失败了,请检查网络");
		}
		// Released on every path, including a JSON error, so the next recommend toggle can be
		// sent.
		isIfrecommending = false;
	}

	private void parseIfshowJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			int status = jsonObject.getInt("status");
			position = showPosition;
			// Read before any change to know which way the toggle went: 1 (listed) becomes 2, and
			// anything else becomes 1.
			int if_show = list.get(position).if_show;
			ImageView imageView_ifshow = findRowImage("ifshow" + position, R.id.iv_ifshow);
			ImageView imageView_ifrecommend = findRowImage("ifrecommend" + position,
					R.id.iv_ifrecommend);
			if (status == 1) {
				if (if_show == 1) {
					ToastUtils.showCusToast("商品下架成功");
					list.get(position).if_show = 2;
					if (imageView_ifshow != null) imageView_ifshow.setImageResource(R.drawable.unshow);
					// Delisting also clears a "Y" recommendation in the row and its icon.
					if ("Y".equals(list.get(position).if_recommend)) {
						list.get(position).if_recommend = "N";
						if (imageView_ifrecommend != null) imageView_ifrecommend
								.setImageResource(R.drawable.unrecommend);
					}
				} else {
					ToastUtils.showCusToast("商品上架成功");
					list.get(position).if_show = 1;
					if (imageView_ifshow != null) imageView_ifshow.setImageResource(R.drawable.show);
				}
			} else {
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
		// Released on every path so the next listing toggle can go out.
		isIfshowing = false;
	}

	private void parseGoodsJson(String json) {
		// 数据解析并更新ListView
		GoodsInfoBean goodsInfo = Json_U.fromJson(json, GoodsInfoBean.class);
		if (goodsInfo != null) {
			List<GoodsInfoBean.DataEntity> data = goodsInfo.data;
			if (data != null && data.size() > 0 && data instanceof List<?>) {
				// 清除所有
				if (isStop) {
					adapter = null;
					list.clear();
					isStop = false;
				}
				if (!list.contains(data)) {
					// Appends this page after the rows already loaded.
					list.addAll(data);
				} else {
					progressDialog.dismiss();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (list.size() == 0) {
								rl_show.setVisibility(View.GONE);
								emptyView.setVisibility(View.VISIBLE);
							} else {
								rl_show.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.GONE);
								ToastUtils.showCusToast("没有更多的数据了");
							}
						}
					}, 700);
				}
			} else {
				// An empty page or a reply that cannot be parsed waits 700 ms, then shows the
				// empty view if there are no rows, or a "no more data" toast if there are.
				progressDialog.dismiss();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (list.size() == 0) {
							rl_show.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							rl_show.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							ToastUtils.showCusToast("没有更多的数据了");
						}
					}
				}, 700);
			}
		} else {
			progressDialog.dismiss();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (list.size() == 0) {
						rl_show.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					} else {
						rl_show.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						ToastUtils.showCusToast("没有更多的数据了");
					}
				}
			}, 700);
		}
		// A new adapter is built on the first reply and after every reset; otherwise the existing
		// adapter just refreshes from the shared list.
		if (adapter == null) {
			listView.setEmptyView(emptyView);
			adapter = new GoodsManageAdapter(this, list, handler);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Cleared on every reply, including an empty one, so the next scroll to the end can
		// request another page.
		isLoad = false;
		progressDialog.dismiss();

	}

	@Override
	public void onFailed() {
		// The failing request's tag is not known here, so this undoes any load-more step and
		// releases both toggle locks.
		resetLoadMore();
		isIfshowing = false;
		isIfrecommending = false;
		ifEmpty();
		progressDialog.dismiss();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				ToastUtils.showCusToast("没有更多的数据了");
			}
		}, 700);
	}

	@Override
	public void onError() {
		// Errors take the same cleanup path as failures.
		onFailed();
	}

	private void resetLoadMore() {
		// Only undoes the page increment when a load-more request was pending; a failed page-1
		// request leaves page_no at 1.
		if (isLoad) {
			page_no--;
			isLoad = false;
		}
	}

	private ImageView findRowImage(String tag, int id) {
		// Searches only the row views that currently exist, so rows scrolled out of view give
		// null.
		View row = listView.findViewWithTag(tag);
		return row == null ? null : (ImageView) row.findViewById(id);
	}

	private void ifEmpty() {
		if (list.size() == 0) {
			rl_show.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			rl_show.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll1:
			// Switching to another header resets flag so the new field starts descending; clicking
			// the same header again keeps flag, which flips the direction.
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
		// 回到顶部
		case R.id.iv_gotop:
			if (listView != null && list.size() > 0) {
				listView.setSelection(0);
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		}

	}

	/** 处理产品排序 */
	private void handleSort() {
		tv1.setTextColor(getResources().getColor(R.color.black_text));
		tv2.setTextColor(getResources().getColor(R.color.black_text));
		tv3.setTextColor(getResources().getColor(R.color.black_text));
		// 默认状态
		iv1.setImageResource(R.drawable.img_product_list_unckeck);
		iv2.setImageResource(R.drawable.img_product_list_unckeck);
		iv3.setImageResource(R.drawable.img_product_list_unckeck);

		// 排序代码处理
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
		// 增加点击次数
		flag++;
		// Together with page_no = 1 below, this makes the coming reply replace the current rows
		// instead of appending to them.
		isStop = true;
		// 列表平滑滚动到当前第一个可见项
		int n = listView.getFirstVisiblePosition();
		listView.smoothScrollToPosition(n);
		page_no = 1;
		requestNetForAllGoods();
	}

	/** 网络(重新)请求全部商品数据 */
	private void requestNetForAllGoods() {
		// Shown for every page request and dismissed in parseGoodsJson or onFailed.
		progressDialog.show();
		// All five search fields are written on every call, so each page request carries the
		// current key, page and sort.
		requestShopInfo.setSearch_value(value);
		requestShopInfo.setPage_no(page_no);
		requestShopInfo.setPage_count(page_count);
		requestShopInfo.setGoods_value(goods_value);
		requestShopInfo.setGoods_set(goods_set);
		request.post_new(SEARCH_RESULT_ACTIVITY_DATA,
				"http://api.shop.example/FInterface/Search/searchlist",
				requestShopInfo);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After a 200 ms delay, resets to the first header in descending order and reloads page 1.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				flag = 0;
				selectedItem = 1;
				handleSort();
			}
		}, 200);
	}

	/**
	 * Created as a field, so it belongs to the thread that builds the activity; it carries the
	 * adapter's toggle messages and the delayed runnables posted by this class.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is the row position in list and obj is the goods id string. Both are kept in
			// fields, and each sent request copies position so its reply parser updates that row.
			// what 1 toggles if_show and what 2 toggles the recommendation.
			position = msg.arg1;
			goods_ids = (String) msg.obj;
			switch (msg.what) {
			case 1:
				// 上下架管理方法
				handIfshow();
				break;
			case 2:
				// 推荐管理方法
				handIfrecommend();
				break;
			}
		};

	};
	private String goods_ids;
	/**
	 * Overwritten by every handler message; showPosition and recommendPosition keep the row for
	 * the request that is pending.
	 */
	private int position;
	private int showPosition;
	private int recommendPosition;
	/**
	 * While a toggle of one kind is pending, further messages of that kind are ignored until its
	 * reply or failure clears the flag.
	 */
	private boolean isIfshowing = false;
	private boolean isIfrecommending = false;

	private void handIfshow() {
		if (!isIfshowing) {
			isIfshowing = true;
			showPosition = position;
			// Asks the server for the opposite state: listed (1) becomes 2, and anything else
			// becomes 1.
			int if_show = list.get(position).if_show;
			// 1-上架，2-下架
			if (if_show == 1) {
				requestShopInfo.setIf_show(2);
			} else {
				requestShopInfo.setIf_show(1);
			}
			requestShopInfo.setGoods_ids(goods_ids);
			request.post_new(SEARCH_RESULT_ACTIVITY_IF_SHOW,
					"http://api.shop.example/FInterface/Goods/ifShowAll",
					requestShopInfo);
		}

	}

	private void handIfrecommend() {
		if (!isIfrecommending) {
			isIfrecommending = true;
			recommendPosition = position;
			String if_recommend = list.get(position).if_recommend;
			// "Y" becomes "N", and any other value, including null, becomes "Y".
			if ("Y".equals(if_recommend)) {
				requestShopInfo.if_recommend = "N";
			} else {
				requestShopInfo.if_recommend = "Y";
			}
			requestShopInfo.setGoods_id(goods_ids);
			request.post_new(SEARCH_RESULT_ACTIVITY_RECOMMAND,
					"http://api.shop.example/FInterface/Goods/ifRecommendGoodsids1",
					requestShopInfo);

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				// Code 1 comes back from both the detail and the search screens; the list reloads
				// from page 1 with the current sort, since flag and selectedItem are not changed
				// here.
				isStop = true;
				page_no = 1;
				requestNetForAllGoods();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
