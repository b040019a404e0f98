/*
 * Shows search results as a paged product grid with pull-to-refresh, sorted by one of three
 * columns, and lets the user add a product to the cart from a dialog at the bottom of the screen.
 * onCreate reads the user level, the plate flag and the search term and id, builds the reusable
 * popup view, then initView wires the controls and calls handleSort. handleSort sets the sort
 * field and direction, resets the page to 1 and calls getHistoryResult, whose callback fills the
 * shared dataList and the grid adapter. Tapping a row's cart icon calls getProductDetails, which
 * fills the popup with spec buttons and opens it through alertAnim. Confirming in the popup calls
 * addToShoppingCar, which posts the item and, on success, broadcasts a cart-count update;
 * goods_id, spec_id and currentNum carry the choice between these steps.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CategoryLayout;
import com.misavik.globalproduct.vo.ProductSpec_baen;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.vo.SearchMerchandise;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页面的搜索结果显示界面
 */
public class SearchResultActivity extends BaseActivity implements OnClickListener {

	/**
	 * Log tag, used when printing the product-details response.
	 */
	public static final String TAG = "SearchResultActivity";
	private View mImgBack;// 返回
	private EditText mEdtSearch;// 搜索框
	private ImageView mImgSearchTextClean;// 清除搜索框内容
	private PullToRefreshGridView mGridProductList;// 产品列表
	private GridView mGridView;
	private ProductListGridAdapter adapter;// 商品适配器
	/**
	 * Shared list behind the grid adapter; a page-1 response replaces its contents and later pages
	 * are appended to it.
	 */
	private List<SearchMerchandise.Data> dataList = new ArrayList<SearchMerchandise.Data>();
	private View layoutSearchNoResult;// 搜索后没有数据时显示
	/**
	 * Search text sent with every search request; onResume overwrites it with the stored "name"
	 * value.
	 */
	private String strSearchValue = "";
	/**
	 * True while the add-to-cart dialog is open, so alertAnim does not build a second one; the
	 * dialog's dismiss listener clears it.
	 */
	private boolean isShowing = false;
	/**
	 * 1-based page number. handleSort and pull-down reset it to 1, pull-up increments it, and a
	 * failed request rolls it back.
	 */
	private int mCurrentPage_no = 1;

	/**
	 * Spec list of the product fetched last; PopClick checks it before requiring a chosen spec.
	 */
	private List<ProductSpec_baen.SpecEntity> mSpecLists = new ArrayList<ProductSpec_baen.SpecEntity>();

	private TextView mImgProductAddTo;

	private Button mImgAddToShopingCar;// 选择后加到购物车
	private ProgressDialog progressDialog;
	private ImageView iv_shoppingcar_gridmap;
	private TextView tv_goods_name;
	private TextView tv_goods_price;
	private TextView tv_goods_price_cankao;
	private CategoryLayout categoryLayout;
	private View mPopColorSpe;
	private AlertDialog alertDialog;
	/**
	 * Chosen spec: "" means the product has specs but none is picked yet, "0" means the product
	 * has no specs, and any other value was set by a spec button.
	 */
	private String spec_id = "";
	/**
	 * Stored "Y"/"N" flag that, together with level 2, picks the search and cart endpoints.
	 */
	private String plate_zhanggui;
	/**
	 * Product whose cart icon was tapped last; it is set before details are fetched and read when
	 * the popup is confirmed.
	 */
	private String goods_id;

	public static final String KEY_GET_SEARCH_KEY_ID = "_search_key_id";
	public static final String KEY_GET_SEARCH_KEY_VALUE = "_search_key_value";
	/**
	 * Numeric id from the extras, sent as id in each search request; 0 when no extras arrive.
	 */
	private int id;
	/**
	 * User level from stored settings, default 0. Levels 1 to 3 pick which price field is shown;
	 * any other level leaves the price text unchanged.
	 */
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result_temp);

		// Read before initView because handleSort sends level in the first request right away.
		level = SPUtils.getInt(this, "level", 0);
		plate_zhanggui = (String) SPUtils
				.getString(this, "plate_zhanggui", null);
		// Without extras, the search uses an empty term and id 0. With extras, a missing term key
		// gives null, because Bundle.getString returns null for absent keys.
		Bundle lBundle = getIntent().getExtras();
		if (null != lBundle) {
			strSearchValue = lBundle.getString(KEY_GET_SEARCH_KEY_VALUE);
			id = lBundle.getInt(KEY_GET_SEARCH_KEY_ID);

		} else {
			strSearchValue = "";
			id = 0;
		}
		// Needed by the add-to-cart callback to broadcast the cart-count update.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		initPopShopCar();
		initView();

	}

	/**
	 * One popup view, inflated once, is reused for every add-to-cart dialog; its child views are
	 * looked up only once, in initPopShopCar.
	 */
	private View popView;

	private void initPopShopCar() {
		popView = View.inflate(this, R.layout.adapter_popwindow2, null);
		mPopColorSpe = popView.findViewById(R.id.ll_color_spec);
		iv_shoppingcar_gridmap = (ImageView) popView
				.findViewById(R.id.iv_adapter_grid_pic);
		tv_goods_name = (TextView) popView.findViewById(R.id.tv_goods_name);
		tv_goods_price = (TextView) popView.findViewById(R.id.tv_goods_price);
		tv_goods_price_cankao = (TextView) popView
				.findViewById(R.id.tv_goods_price_cankao);
		categoryLayout = (CategoryLayout) popView.findViewById(R.id.category);

	}

	/**
	 * Sort column labels tv1 to tv3 and arrows iv1 to iv3; their numbers match the values of
	 * selectedItem.
	 */
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;

	private void initView() {
		this.findViewById(R.id.ll1).setOnClickListener(this);
		this.findViewById(R.id.ll2).setOnClickListener(this);
		this.findViewById(R.id.ll3).setOnClickListener(this);
		tv1 = (TextView) this.findViewById(R.id.tv1);
		tv2 = (TextView) this.findViewById(R.id.tv2);
		tv3 = (TextView) this.findViewById(R.id.tv3);
		iv1 = (ImageView) this.findViewById(R.id.iv1);
		iv2 = (ImageView) this.findViewById(R.id.iv2);
		iv3 = (ImageView) this.findViewById(R.id.iv3);

		// Created before handleSort below sends the first request, which shows this dialog.
		progressDialog = new ProgressDialog(this);
		mImgBack = this.findViewById(R.id.ll_back);
		mImgBack.setOnClickListener(this);
		mImgSearchTextClean = (ImageView) findViewById(R.id.iv_search_clear_text);
		mImgSearchTextClean.setVisibility(View.INVISIBLE);
		mEdtSearch = (EditText) findViewById(R.id.edt_search_merchant);
		// Set before the TextWatcher is attached, so this first text does not reveal the clear
		// icon; the setText in onResume runs after the watcher is attached and does update it.
		mEdtSearch.setText(strSearchValue);
		mImgSearchTextClean.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mEdtSearch.setText("");
			}
		});
		// Tapping the field opens SearchActivity with the current term instead of editing it here.
		mEdtSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SearchResultActivity.this,
						SearchActivity.class).putExtra("fromSearchResult", true)
						.putExtra("search_title", strSearchValue));
			}
		});
		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed, so whitespace-only input keeps the clear icon hidden.
				if (s.toString().trim().length() == 0) {
					mImgSearchTextClean.setVisibility(View.INVISIBLE);
				} else {
					mImgSearchTextClean.setVisibility(View.VISIBLE);
				}
			}
		});
		mGridProductList = (PullToRefreshGridView) findViewById(R.id.gv_product_list);
		layoutSearchNoResult = ((View) findViewById(R.id.ll_search_no_result));
		// The inner GridView is the one that receives the adapter.
		mGridView = mGridProductList.getRefreshableView();

		// First load: selectedItem 1 and flag 0 give add_time in descending order on page 1.
		handleSort();
		mGridProductList
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-down starts again from page 1, so the callback replaces the list.
						mCurrentPage_no = 1;
						getHistoryResult(mCurrentPage_no, strSearchValue, id,
								goods_set, goods_value, level);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-up asks for the next page; onFailure undoes this increment.
						mCurrentPage_no++;
						getHistoryResult(mCurrentPage_no, strSearchValue, id,
								goods_set, goods_value, level);
					}
				});
	}

	@Override
	protected void onResume() {
		// Runs after onCreate, so the first request (sent from initView) uses the extras term, and
		// later refreshes use this stored value, which defaults to "".
		strSearchValue = SharedPreferencesUtils.getString(this, "name",
				"");
		mEdtSearch.setText(strSearchValue);
		super.onResume();
	}

	/**
	 * selectedItem is the active sort column (1 to 3), and flag counts taps on it, its parity
	 * picking the direction. goods_set holds "asc" or "desc" and goods_value holds the sort field.
	 */
	private int selectedItem = 1;
	private int flag = 0;
	private String goods_set;
	private String goods_value;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll1:
			// Switching to another column resets flag, so its first tap sorts in descending order.
			// Tapping the same column again keeps flag, which toggles the direction.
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
		default:
			break;
		}
	}

	private void handleSort() {

		tv1.setTextColor(getResources().getColor(R.color.black_text));
		tv2.setTextColor(getResources().getColor(R.color.black_text));
		tv3.setTextColor(getResources().getColor(R.color.black_text));

		iv1.setImageResource(R.drawable.img_product_list_unckeck);
		iv2.setImageResource(R.drawable.img_product_list_unckeck);
		iv3.setImageResource(R.drawable.img_product_list_unckeck);

		// flag 0 gives x = 1, descending; flag 1 gives x = 0, ascending; flag 2 gives descending
		// again.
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

		default:
			break;
		}
		// Incremented after use, so the next tap on the same column flips the direction.
		flag++;
		// Page 1 makes the callback replace the grid contents with the newly sorted results.
		mCurrentPage_no = 1;
		getHistoryResult(mCurrentPage_no, strSearchValue, id, goods_set,
				goods_value, level);

	}

	/**
	 * 搜索列表，获取搜索的结果列表
	 */
	private void getHistoryResult(int pageNo, String searchValue, int id,
			final String goods_set, final String goodsValue, final int level) {
		// Posts a JSON search request for one page of ten items and updates the grid from the
		// response. It shows the progress dialog here, and both callbacks dismiss it.
		HttpUtils utils = new HttpUtils();
		progressDialog.show();
		/* 上传的json数据 */
		RequestParams params = new RequestParams();
		/* 设置内容类型 */
		params.addHeader("Content-Type", "application/json");
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(this, "user_id", ""));
		store.setStore_id(SPUtils.getString(this, "store_id", ""));
		store.setLevel(level);
		store.setSearch_value(searchValue);
		store.setId(id);
		store.setPage_no(pageNo);
		// Fixed page size of ten items.
		store.setPage_count(10);
		store.setGoods_value(goodsValue);
		store.setGoods_set(goods_set);

		String jsonStr = Json_U.toJson(store);
		System.out.println("-------------1" + jsonStr);
		StringEntity entity = null;
		try {
			// If UTF-8 were unsupported, entity would stay null and be set as the body as is.
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);

		// Level 2 with "Y" uses searchlist, level 2 with "N" uses searchlist1, any other level
		// uses searchlist, and level 2 with any other flag leaves the path empty.
		String goodsListUrl = "";
		if (level == 2) {
			if ("Y" .equals(plate_zhanggui)) {
				goodsListUrl = "Search/searchlist";
			} else if ("N" .equals(plate_zhanggui)) {
				goodsListUrl = "Search/searchlist1";
			}
		} else {
			goodsListUrl = "Search/searchlist";
		}
		System.out.println("-------goodsListUrl------>>>>" + goodsListUrl);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FInterface/"
				+ goodsListUrl, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("------------------2" + responseInfo.result);
				progressDialog.dismiss();
				String jsonStr = responseInfo.result.toString();
				// Stays -1 when the body is not JSON or lacks status, so such a response goes to
				// the parse branch below.
				int status = -1;
				try {
					JSONObject object = new JSONObject(jsonStr);
					status = object.getInt("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Status 0 means no results: on page 1 the empty-result layout replaces the grid,
				// and on later pages only a toast appears.
				if (status == 0) {
					mGridProductList.onRefreshComplete();
					if (mCurrentPage_no == 1) {
						Toast.makeText(SearchResultActivity.this, "没数据", Toast.LENGTH_SHORT).show();
						mGridProductList.setVisibility(View.GONE);
						layoutSearchNoResult.setVisibility(View.VISIBLE);
					} else {
						showToast("没有更多数据了！");
					}
				} else {
					SearchMerchandise merchandise = Json_U.fromJson(
							responseInfo.result.toString(),
							SearchMerchandise.class);
					if (merchandise != null) {
						List<SearchMerchandise.Data> tempList = merchandise
								.getData();

						if (tempList != null && tempList.size() > 0) {
							mGridProductList.setVisibility(View.VISIBLE);
							layoutSearchNoResult.setVisibility(View.GONE);

							if (dataList.contains(tempList)) {
								showToast("没有更多数据了！");
							} else {
								dataList.addAll(tempList);
								// On page 1 the list is cleared and refilled with this page only,
								// and a new adapter is set. On later pages the addAll above is the
								// append, and the existing adapter is notified.
								if (mCurrentPage_no == 1) {
									dataList.clear();
									dataList.addAll(tempList);
									// The adapter holds the shared dataList itself, so later
									// appends show up after notifyDataSetChanged.
									adapter = new ProductListGridAdapter(
											dataList);
									mGridView.setAdapter(adapter);
									mGridProductList.onRefreshComplete();
									adapter.notifyDataSetChanged();

								} else {
									if (adapter == null) {
										adapter = new ProductListGridAdapter(
												dataList);
										mGridView.setAdapter(adapter);
									} else {
										adapter.notifyDataSetChanged();
									}

									mGridProductList.onRefreshComplete();
								}

							}

						} else {
							// An empty or missing data list shows the empty layout on page 1 and a
							// toast on later pages.
							if (mCurrentPage_no == 1) {
								mGridProductList.setVisibility(View.GONE);
								layoutSearchNoResult.setVisibility(View.VISIBLE);
								mGridProductList.onRefreshComplete();

							} else {
								showToast("没有更多数据了！");
								mGridProductList.onRefreshComplete();
							}
						}
					} else {
						// A body that does not parse into SearchMerchandise shows the empty-result
						// layout.
						mGridProductList.onRefreshComplete();
						mGridProductList.setVisibility(View.GONE);
						layoutSearchNoResult.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				mGridProductList.onRefreshComplete();
				// Rolls back the pull-up increment so the next pull asks for the same page again;
				// page 1 is never lowered.
				if (mCurrentPage_no > 1) {
					mCurrentPage_no--;
				}
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Grid adapter over the list passed in, which is the activity's shared dataList; each row
	 * shows image, flag, name and prices.
	 */
	private class ProductListGridAdapter extends BaseAdapter {
		private List<SearchMerchandise.Data> dataList;

		public ProductListGridAdapter(List<SearchMerchandise.Data> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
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
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(
						SearchResultActivity.this).inflate(
						R.layout.item_product_list, null);
				holder.ivProductListPic = (ImageView) convertView
						.findViewById(R.id.iv_product_list_pic);
				holder.ivProductListCountryFlat = (ImageView) convertView
						.findViewById(R.id.iv_product_list_country_flat);

				holder.tvProductListShort = (TextView) convertView
						.findViewById(R.id.tv_product_list_short);
				holder.tvProductListNewPrice = (TextView) convertView
						.findViewById(R.id.tv_product_list_new_price);
				holder.tvProductListOldPrice = (TextView) convertView
						.findViewById(R.id.tv_product_list_old_price);
				holder.tvProductListOldPrice2 = (TextView) convertView
						.findViewById(R.id.tv_product_list_old_price2);

				holder.ivProductListAddShoppingCar = (ImageView) convertView
						.findViewById(R.id.iv_product_list_added);
				holder.ivProductListShoppingCar = (ImageView) convertView
						.findViewById(R.id.iv_product_list_add_shopping_car);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Recycled rows keep their last state, so the added marker is hidden and the cart icon
			// shown again on each bind.
			holder.ivProductListAddShoppingCar.setVisibility(View.GONE);
			holder.ivProductListShoppingCar.setVisibility(View.VISIBLE);
			final SearchMerchandise.Data dataEntity = dataList.get(position);

			holder.ivProductListPic
					.setOnClickListener(new MyProductClickListener(dataEntity));
			final String stock = dataEntity.getStock();
			// Stock must be a numeric string: parseInt throws on null or non-numeric text. A stock
			// of 0 shows the disabled cart icon and sets it not clickable.
			int stockNum = Integer.parseInt(stock);
			if (stockNum == 0) {
				holder.ivProductListShoppingCar
						.setImageResource(R.drawable.img_product_add_shopping_car_no);
				holder.ivProductListShoppingCar.setClickable(false);
			} else {
				holder.ivProductListShoppingCar
						.setImageResource(R.drawable.img_product_add_shopping_car);
				holder.ivProductListShoppingCar
						.setOnClickListener(new MyGoodsAddToCartClickListener(
								dataEntity, holder.ivProductListAddShoppingCar));
				holder.ivProductListShoppingCar.setClickable(true);
			}

			// Image paths from the server are relative and get the upload base URL prepended.
			final String url = dataEntity.getDefault_image();
			final String flagUrl = dataEntity.getCountry_img();
			BitmapHelper.init(SearchResultActivity.this);
			BitmapHelper.getUtils().display(holder.ivProductListPic,
					"http://api.shop.example/Uploads" + url);
			// A null or empty flag path falls back to the local flag drawable.
			if (flagUrl != null && !flagUrl.equals("")) {
				BitmapHelper.getUtils().display(
						holder.ivProductListCountryFlat,
						"http://api.shop.example/Uploads" + flagUrl);
			} else {
				holder.ivProductListCountryFlat
						.setImageResource(R.drawable.img_product_flat);
			}

			holder.tvProductListShort.setText(dataEntity.getGoods_name());
			// Level 1 shows the acting price, level 2 the in price and level 3 the price; both
			// old-price views show the market price.
			switch (level) {
			case 1:
				holder.tvProductListNewPrice.setText("¥"
						+ dataEntity.getActing_price());
				holder.tvProductListOldPrice.setText("¥"
						+ dataEntity.getMarket_price());
				holder.tvProductListOldPrice2.setText("¥"
						+ dataEntity.getMarket_price());
				break;
			case 2:
				holder.tvProductListNewPrice.setText("¥"
						+ dataEntity.getIn_price());
				holder.tvProductListOldPrice.setText("¥"
						+ dataEntity.getMarket_price());
				holder.tvProductListOldPrice2.setText("¥"
						+ dataEntity.getMarket_price());
				break;
			case 3:
				holder.tvProductListNewPrice.setText("¥"
						+ dataEntity.getPrice());
				holder.tvProductListOldPrice.setText("¥"
						+ dataEntity.getMarket_price());
				holder.tvProductListOldPrice2.setText("¥"
						+ dataEntity.getMarket_price());
				break;
			}

			return convertView;
		}

		/**
		 * Child views of one row, cached in the row's tag so recycled rows skip findViewById.
		 */
		class Holder {
			private ImageView ivProductListPic;
			private ImageView ivProductListCountryFlat;
			private TextView tvProductListShort, tvProductListNewPrice,
					tvProductListOldPrice, tvProductListOldPrice2;
			private ImageView ivProductListAddShoppingCar;
			private ImageView ivProductListShoppingCar;
		}
	}

	/**
	 * 跳转产品详情
	 */
	private class MyProductClickListener implements OnClickListener {
		private SearchMerchandise.Data dataEntity;

		public MyProductClickListener(SearchMerchandise.Data dataEntity) {
			this.dataEntity = dataEntity;
		}

		@Override
		public void onClick(View v) {
			// Opens ProductDetailsActivity with the goods id, name and image path under the
			// "_goods_" keys.
			Intent mIntent = new Intent();
			mIntent.putExtra("_goods_id", dataEntity.getGoods_id());
			mIntent.putExtra("_goods_name", dataEntity.getGoods_name());
			mIntent.putExtra("_goods_pic", dataEntity.getDefault_image());
			mIntent.setClass(SearchResultActivity.this, ProductDetailsActivity.class);
			startActivity(mIntent);
		}
	}

	private class MyGoodsAddToCartClickListener implements OnClickListener {
		/**
		 * The row item, plus the row's added-marker view, which is passed through
		 * getProductDetails to alertAnim.
		 */
		private SearchMerchandise.Data dataEntity;
		private View view;

		public MyGoodsAddToCartClickListener(SearchMerchandise.Data dataEntity,
				View view) {
			this.dataEntity = dataEntity;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Stored in the activity field because PopClick reads it later, when the dialog is
			// confirmed.
			goods_id = dataEntity.getGoods_id();

			getProductDetails(dataEntity.getGoods_id(), view);
		}
	}

	/**
	 * 从底部弹出加入购物车对话框
	 * 
	 * @param view
	 */
	private void alertAnim(View view) {

		// The slide-in animation runs on every call, even when the dialog is already showing.
		startAnim(popView);
		if (!isShowing) {
			isShowing = true;
			// A view can have only one parent, so popView is detached from the previous dialog's
			// window before it is reused.
			if (popView.getParent() != null) {
				ViewGroup parent = (ViewGroup) popView.getParent();
				parent.removeView(popView);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			alertDialog = builder.create();
			// The dialog is shown first, then its window attributes and content are set on the
			// live window.
			alertDialog.show();

			// Rebinds the popup buttons to this dialog and resets the quantity to 1.
			initPop(alertDialog, popView);
			WindowManager.LayoutParams params = alertDialog.getWindow()
					.getAttributes();
			// Placed at the bottom, full width, with wrap-content height.
			params.gravity = Gravity.BOTTOM;
			alertDialog.getWindow().setAttributes(params);

			alertDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					isShowing = false;
				}
			});
			WindowManager.LayoutParams attributes = alertDialog.getWindow()
					.getAttributes();
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			alertDialog.getWindow().setAttributes(attributes);
			alertDialog.getWindow().setWindowAnimations(
					R.style.dialog_animation_shopfind);
			alertDialog.setContentView(popView);
		}
	}

	private void startAnim(View popView) {
		// measure(0, 0) measures with unspecified sizes; alpha 1 and a 300 ms slide to
		// translationY 0 bring the view to its resting place.
		popView.measure(0, 0);
		ViewHelper.setAlpha(popView, 1);
		ViewPropertyAnimator.animate(popView).translationY(0)
				.setDuration(300).start();
	}
	
	private LocalBroadcastManager mLocalBroadcastManager;

	private TextView pop_num;
	private TextView pop_reduce;
	private TextView pop_add;
	/**
	 * Quantity chosen in the popup, kept between 1 and 100. It is reset to 1 by initPop and by
	 * each add-to-cart response that reaches onSuccess.
	 */
	int currentNum = 1;

	/**
	 * Runs on each new dialog so the close button dismisses that dialog and the count display
	 * starts at 1.
	 */
	private void initPop(final AlertDialog alertDialog, View popView) {
		pop_reduce = (TextView) popView.findViewById(R.id.pop_reduce);
		pop_num = (TextView) popView.findViewById(R.id.pop_num);
		currentNum = 1;
		pop_num.setText(String.valueOf(1));
		pop_add = (TextView) popView.findViewById(R.id.pop_add);

		View stack_close = popView.findViewById(R.id.pop_del);

		pop_reduce.setOnClickListener(PopClick);
		pop_add.setOnClickListener(PopClick);

		mImgAddToShopingCar = (Button) popView
				.findViewById(R.id.iv_product_add_to_shoopingcar);
		mImgAddToShopingCar.setOnClickListener(PopClick);

		stack_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

	}

	/**
	 * One listener for the minus, plus and confirm buttons, telling them apart by view identity
	 * against the fields set in initPop.
	 */
	private View.OnClickListener PopClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == pop_reduce) {

				// From 1 this goes to 0, is clamped back to 1 with a toast, and the display keeps
				// showing 1.
				currentNum--;
				if (currentNum < 1) {
					currentNum = 1;
					ToastUtils.showToast("不能小于1");
				} else {
					pop_num.setText(String.valueOf(currentNum));
				}
			} else if (v == pop_add) {
				currentNum++;
				// From 100 this goes to 101, is clamped to 100 with a toast, and the display is
				// rewritten as 100.
				if (currentNum > 100) {
					currentNum = 100;
					ToastUtils.showToast("不能超过100");
				}
				pop_num.setText(String.valueOf(currentNum));
			} else if (v == mImgAddToShopingCar) {
				// When the product has a spec list, confirming requires a chosen spec_id. Products
				// without specs have spec_id "0", so they pass straight through.
				if (mSpecLists != null) {
					if (spec_id.equals("")) {
						ToastUtils.showToast("请先选择一个分类!");
					} else {
						alertDialog.dismiss();
						addToShoppingCar(spec_id, String.valueOf(currentNum),goods_id);
					}
				} else {

					alertDialog.dismiss();
					addToShoppingCar(spec_id, String.valueOf(currentNum),goods_id);
				}

			}
		}
	};

	/**
	 * 商品详情
	 */
	private void getProductDetails(String goods_id, final View view) {
		// Fetches one product's details, fills the popup header and spec buttons, then opens the
		// dialog. A null parse result opens nothing, and a network failure only shows a toast.
		HttpUtils http = new HttpUtils();
		/* 上传的json数据 */
		RequestParams params = new RequestParams();
		/* 设置内容类型 */
		params.addHeader("Content-Type", "application/json");
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(this, "user_id", ""));
		store.setStore_id(SPUtils.getString(this, "store_id", ""));
		store.setGoods_id(goods_id);
		String jsonStr = Json_U.toJson(store);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);

		http.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FInterface/"
				+ "Index/goodDetails", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonStr = responseInfo.result.toString();
				System.out.println("---++++--->" + jsonStr);
				Log.e(TAG, jsonStr);
				final ProductSpec_baen bean = Json_U.fromJson(jsonStr,
						ProductSpec_baen.class);
				if (bean != null) {

					BitmapHelper.getBitmapUtils().display(
							iv_shoppingcar_gridmap,
							"http://api.shop.example/Uploads"
									+ bean.getDefault_image());
					tv_goods_name.setText(bean.getGoods_name());
					// Same level-to-price mapping as the grid; the market price is prefixed with
					// the reference-price label.
					switch (level) {
					case 1:

						tv_goods_price.setText(bean.getActing_price());
						tv_goods_price_cankao.setText("参考价¥"
								+ bean.getMarket_price());
						break;
					case 2:
						tv_goods_price.setText(bean.getIn_price());
						tv_goods_price_cankao.setText("参考价¥"
								+ bean.getMarket_price());
						break;
					case 3:
						tv_goods_price.setText(bean.getPrice());
						tv_goods_price_cankao.setText("参考价¥"
								+ bean.getMarket_price());
						break;

					}
					mSpecLists = bean.getSpec();
					if (bean.getSpec() != null && bean.getSpec().size() != 0) {
						// 新商品需重新选择规格
						spec_id = "";
						mPopColorSpe.setVisibility(View.VISIBLE);
						// Removes the spec buttons left from the previous product before adding
						// this one's.
						categoryLayout.removeAllViews();
						for (int x = 0; x < bean.getSpec().size(); x++) {
							final ProductSpec_baen.SpecEntity specEntity = bean
									.getSpec().get(x);
							final String stock = specEntity.getStock();
							String sped_des = specEntity.getSpec_type_id_0();

							RadioButton radioButton = (RadioButton) View
									.inflate(SearchResultActivity.this,
											R.layout.radiobutton, null);
							// Specs with stock "0" are grey, not clickable and get no listener.
							// The others store their spec_id on click, using the index captured in
							// finalX.
							if ("0" .equals(stock)) {
								radioButton.setClickable(false);
								radioButton.setTextColor(getResources()
										.getColor(R.color.bg_Gray));
								radioButton.setBackground(getResources()
										.getDrawable(R.drawable.yuanjiao_grey_wu));
							} else {
								final int finalX = x;
								radioButton
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												spec_id = bean.getSpec()
														.get(finalX)
														.getSpec_id();
											}
										});
							}
							radioButton.setText(sped_des);
							categoryLayout.addView(radioButton);
						}
					} else {
						// Products without specs use spec id "0". INVISIBLE hides the spec area
						// but keeps its space in the layout.
						spec_id = "0";
						mPopColorSpe.setVisibility(View.INVISIBLE);
					}
					 // The dialog opens only after the popup has been filled with this product.
					 alertAnim(view);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("网络连接失败");
			}
		});
	}

	// 添加到购物车
	private void addToShoppingCar(String spec_id, String quantity,String goods_id) {
		// Posts goods id, spec id and quantity to the cart endpoint picked by level and plate
		// flag, as the search does.
		HttpUtils http = new HttpUtils();
		progressDialog.show();
		/* 上传的json数据 */
		RequestParams params = new RequestParams();
		/* 设置内容类型 */
		params.addHeader("Content-Type", "application/json");
		RequestStore store = new RequestStore();
		store.setUser_id(SPUtils.getString(this, "user_id", ""));
		store.setStore_id(SPUtils.getString(this, "store_id", ""));
		store.setGoods_id(goods_id);
		store.setSpec_id(spec_id);
		store.setQuantity(quantity);
		String jsonStr = Json_U.toJson(store);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);
		String addToCar = null;
		if (level == 2) {
			if ("Y" .equals(plate_zhanggui)) {
				addToCar = "Cart/addToCartAct";
			} else if ("N" .equals(plate_zhanggui)) {
				addToCar = "Cart/addToCart";
			}
		} else {
			addToCar = "Cart/addToCart";
		}
		System.out.println("--------------" + addToCar);

		http.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/FInterface/"
				+ addToCar, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Resets the quantity on any response that arrives, before the body is checked.
				currentNum = 1;

				progressDialog.dismiss();
				String jsonStr = responseInfo.result.toString();
				// A body that is not JSON, or lacks status or msg, shows a failure toast and
				// returns early.
				int status = -1;
				String msg = "";
				try {
					JSONObject object = new JSONObject(jsonStr);
					status = object.getInt("status");
					msg = object.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast("加入购物车失败");
					return;
				}

				// Status 0 shows only the server message. Any other status also sends a local
				// broadcast so cart-count listeners in the app refresh.
				if (status == 0) {
					Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
					Intent mBroadIntent = new Intent();
					mBroadIntent
							.setAction("action_updata_cart_count");
					mLocalBroadcastManager.sendBroadcast(mBroadIntent);

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				showToast("网络连接失败");
			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After 200 ms, clears the list, resets sorting to column 1 descending and reloads page 1.
		// onResume, which Android calls after onNewIntent, refreshes strSearchValue from stored
		// settings, so the reload uses the stored term.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				dataList.clear();
				flag = 0;
				selectedItem = 1;
				handleSort();
			}
		}, 200);
	}
}
