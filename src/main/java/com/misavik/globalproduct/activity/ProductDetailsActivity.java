/*
 * Shows one product identified by the _goods_id extra. Name and picture extras fill the page at
 * once, getProductDetails then replaces them with server data, and a WebView loads the description
 * page. The stored level decides which price is shown. Adding to the cart goes through a bottom
 * dialog built around the single reused popView: showCartDialog resets quantity and spec choice,
 * the pop buttons keep currentNum within 1 to 100, and confirming calls addToShoppingCar only once
 * spec_id is non-empty. collect toggles the favourite on the server. Every request shows the
 * shared progress dialog, and each callback dismisses it.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CategoryLayout;
import com.misavik.globalproduct.vo.ProductSpec_baen;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：图片、名称、价格、图文详情，加入购物车与收藏
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

	private static final String BASE_URL = "http://api.shop.example/FInterface/";
	private static final String IMG_URL = "http://api.shop.example/Uploads";

	private String goods_id;
	private String user_id, store_id, plate_zhanggui;
	/**
	 * Picks the displayed price in priceOf. Together with plate_zhanggui, it also picks the cart
	 * endpoint in addToShoppingCar.
	 */
	private int level;
	/**
	 * Null until details load successfully. Until then the add-to-cart button does nothing,
	 * because showCartDialog reads from it.
	 */
	private ProductSpec_baen bean;
	private boolean isEnshrine;
	/**
	 * "" means the product has specs but none is chosen yet, which blocks adding. "0" is set when
	 * the product has no specs. Any other value is the id of the clicked spec.
	 */
	private String spec_id = "";
	/**
	 * Quantity shown in the dialog. It is reset to 1 each time the dialog opens and kept between 1
	 * and 100 by the pop buttons.
	 */
	private int currentNum = 1;

	private ViewPager vp_pics;
	private List<String> mPics = new ArrayList<String>();
	private TextView tv_goods_name, tv_goods_price, tv_market_price, tv_collect;
	private View popView;
	private AlertDialog alertDialog;
	private TextView pop_num;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		goods_id = getIntent().getStringExtra("_goods_id");
		user_id = SPUtils.getString(this, "user_id", "");
		store_id = SPUtils.getString(this, "store_id", "");
		// The default is null rather than "", which the "Y".equals check in addToShoppingCar
		// handles.
		plate_zhanggui = SPUtils.getString(this, "plate_zhanggui", null);
		level = SPUtils.getInt(this, "level", 0);
		progressDialog = new ProgressDialog(this);

		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("商品详情");
		vp_pics = (ViewPager) findViewById(R.id.vp_pics);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_market_price = (TextView) findViewById(R.id.tv_market_price);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_collect.setOnClickListener(this);
		findViewById(R.id.tv_cart).setOnClickListener(this);
		findViewById(R.id.bt_add_cart).setOnClickListener(this);

		String name = getIntent().getStringExtra("_goods_name");
		String pic = getIntent().getStringExtra("_goods_pic");
		// Extras are shown before the network reply arrives. Missing extras leave the name blank
		// and the pager without an adapter.
		if (name != null) {
			tv_goods_name.setText(name);
		}
		if (pic != null) {
			mPics.add(pic);
			vp_pics.setAdapter(new PicAdapter());
		}

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient());
		// The description page depends only on goods_id and loads independently of the details
		// request.
		webView.loadUrl("http://shop.example/Index/detailsForApp/id/" + goods_id);

		// popView is inflated once and its listeners are wired here. showCartDialog refreshes its
		// contents and re-hosts it in a new dialog each time.
		popView = View.inflate(this, R.layout.adapter_popwindow2, null);
		pop_num = (TextView) popView.findViewById(R.id.pop_num);
		popView.findViewById(R.id.pop_reduce).setOnClickListener(this);
		popView.findViewById(R.id.pop_add).setOnClickListener(this);
		popView.findViewById(R.id.pop_del).setOnClickListener(this);
		((Button) popView.findViewById(R.id.iv_product_add_to_shoopingcar)).setOnClickListener(this);

		getProductDetails();
	}

	/**
	 * Wraps json as a UTF-8 application/json POST body; each request here builds its params
	 * through this method.
	 */
	private RequestParams jsonParams(String json) {
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Base body shared by the details and cart requests. addToShoppingCar adds the spec and
	 * quantity on top.
	 */
	private RequestStore newStore() {
		RequestStore store = new RequestStore();
		store.setUser_id(user_id);
		store.setStore_id(store_id);
		store.setGoods_id(goods_id);
		return store;
	}

	/**
	 * Example: level 1 gives getActing_price() and level 2 gives getIn_price(). Level 0, 3 or any
	 * other value gives getPrice().
	 */
	private String priceOf(ProductSpec_baen b) {
		switch (level) {
		case 1:
			return b.getActing_price();
		case 2:
			return b.getIn_price();
		default:
			return b.getPrice();
		}
	}

	/** 商品详情 */
	private void getProductDetails() {
		progressDialog.show();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, BASE_URL + "Index/goodDetails",
				jsonParams(Json_U.toJson(newStore())), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						ProductSpec_baen b = Json_U.fromJson(responseInfo.result, ProductSpec_baen.class);
						// A null parse keeps the previous bean, so after a failed first load the
						// add-to-cart button stays inactive.
						if (b == null) {
							ToastUtils.showToast("获取数据失败");
							return;
						}
						bean = b;
						// The picture list is rebuilt from the image array, replacing the extra's
						// picture. The default image is used only when the array yields nothing. A
						// new PicAdapter makes the pager rebuild its pages.
						mPics.clear();
						if (b.getImage() != null) {
							for (ProductSpec_baen.ImageEntity image : b.getImage()) {
								mPics.add(image.getImage_url());
							}
						}
						if (mPics.isEmpty() && b.getDefault_image() != null) {
							mPics.add(b.getDefault_image());
						}
						vp_pics.setAdapter(new PicAdapter());
						tv_goods_name.setText(b.getGoods_name());
						tv_goods_price.setText("¥" + priceOf(b));
						tv_market_price.setText("参考价¥" + b.getMarket_price());
						// This initial state decides whether the first collect() call deletes the
						// favourite or adds it.
						isEnshrine = b.getIs_enshrine() == 1;
						tv_collect.setText(isEnshrine ? "已收藏" : "收藏");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						ToastUtils.showToast("连接失败");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.tv_cart:
			startActivity(new Intent(this, ShoppingCartActivity.class));
			break;
		case R.id.tv_collect:
			collect();
			break;
		case R.id.bt_add_cart:
			if (bean != null) {
				showCartDialog();
			}
			break;
		case R.id.pop_reduce:
			// Example: at 1, reduce keeps 1 and warns; at 100, add keeps 100 and warns. The label
			// is rewritten in every case.
			if (currentNum > 1) {
				currentNum--;
			} else {
				ToastUtils.showToast("不能小于1");
			}
			pop_num.setText(String.valueOf(currentNum));
			break;
		case R.id.pop_add:
			if (currentNum < 100) {
				currentNum++;
			} else {
				ToastUtils.showToast("不能超过100");
			}
			pop_num.setText(String.valueOf(currentNum));
			break;
		case R.id.pop_del:
			// alertDialog is assigned in showCartDialog. The pop buttons live in popView, which is
			// only visible inside that dialog, so it exists whenever they are clicked.
			alertDialog.dismiss();
			break;
		case R.id.iv_product_add_to_shoopingcar:
			// An empty spec_id means specs exist but none was clicked. Products without specs pass
			// this check because showCartDialog sets "0".
			if (spec_id.equals("")) {
				ToastUtils.showToast("请先选择一个分类!");
			} else {
				alertDialog.dismiss();
				addToShoppingCar();
			}
			break;
		}
	}

	/** 从底部弹出规格与数量的选择框，同搜索结果页 */
	private void showCartDialog() {
		BitmapHelper.getBitmapUtils().display((ImageView) popView.findViewById(R.id.iv_adapter_grid_pic),
				IMG_URL + bean.getDefault_image());
		((TextView) popView.findViewById(R.id.tv_goods_name)).setText(bean.getGoods_name());
		((TextView) popView.findViewById(R.id.tv_goods_price)).setText(priceOf(bean));
		((TextView) popView.findViewById(R.id.tv_goods_price_cankao)).setText("参考价¥" + bean.getMarket_price());
		currentNum = 1;
		pop_num.setText("1");
		CategoryLayout categoryLayout = (CategoryLayout) popView.findViewById(R.id.category);
		// popView is reused, so the previous opening's radio buttons are cleared before new ones
		// are added.
		categoryLayout.removeAllViews();
		List<ProductSpec_baen.SpecEntity> specs = bean.getSpec();
		if (specs != null && specs.size() != 0) {
			// spec_id is reset on each opening, so an earlier choice is not reused until a button
			// is clicked again.
			spec_id = "";
			popView.findViewById(R.id.ll_color_spec).setVisibility(View.VISIBLE);
			for (final ProductSpec_baen.SpecEntity spec : specs) {
				RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.radiobutton, null);
				// Stock is compared to the string "0". Such buttons are greyed, made unclickable
				// and given no listener, so they can never set spec_id.
				if ("0".equals(spec.getStock())) {
					radioButton.setClickable(false);
					radioButton.setTextColor(getResources().getColor(R.color.bg_Gray));
					radioButton.setBackground(getResources().getDrawable(R.drawable.yuanjiao_grey_wu));
				} else {
					radioButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							spec_id = spec.getSpec_id();
						}
					});
				}
				radioButton.setText(spec.getSpec_type_id_0());
				categoryLayout.addView(radioButton);
			}
		} else {
			spec_id = "0";
			popView.findViewById(R.id.ll_color_spec).setVisibility(View.INVISIBLE);
		}
		// popView may still be attached to the previous dialog's window. A view that already has a
		// parent cannot be added again, so it is detached first.
		if (popView.getParent() != null) {
			((ViewGroup) popView.getParent()).removeView(popView);
		}
		// The dialog is shown first because AlertDialog installs its own layout when it is
		// created. Setting popView afterwards replaces that layout. The window is anchored to the
		// bottom at full width, with height fitted to its content.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(params);
		alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation_shopfind);
		alertDialog.setContentView(popView);
	}

	// 添加到购物车
	private void addToShoppingCar() {
		RequestStore store = newStore();
		store.setSpec_id(spec_id);
		store.setQuantity(String.valueOf(currentNum));
		// Level 2 with plate_zhanggui "Y" posts to Cart/addToCartAct; every other combination uses
		// Cart/addToCart.
		String addToCar = level == 2 && "Y".equals(plate_zhanggui) ? "Cart/addToCartAct" : "Cart/addToCart";
		progressDialog.show();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, BASE_URL + addToCar,
				jsonParams(Json_U.toJson(store)), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						int status = -1;
						String msg = "";
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							status = object.getInt("status");
							msg = object.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast("加入购物车失败");
							return;
						}
						ToastUtils.showToast(msg);
						// Any status other than 0 counts as added and broadcasts
						// action_updata_cart_count so cart counts can refresh. The server's msg is
						// toasted in both cases.
						if (status != 0) {
							LocalBroadcastManager.getInstance(ProductDetailsActivity.this)
									.sendBroadcast(new Intent("action_updata_cart_count"));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						ToastUtils.showToast("连接失败");
					}
				});
	}

	/** 收藏或取消收藏 */
	private void collect() {
		// The current state picks the endpoint: a favourited product is deleted, otherwise it is
		// added. The goods id travels under the key "id".
		String url = "http://mall.example/FInterface/StoreUser/" + (isEnshrine ? "enshrineDel" : "enshrineAdd");
		String json = "{\"user_id\":\"" + user_id + "\",\"store_id\":\"" + store_id + "\",\"id\":\"" + goods_id + "\"}";
		progressDialog.show();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, jsonParams(json), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					if (new JSONObject(responseInfo.result).getInt("status") == 1) {
						// The state flips only on status 1. setResult(1) marks that favourites
						// changed, and stays 1 even if a later tap toggles the favourite back.
						isEnshrine = !isEnshrine;
						tv_collect.setText(isEnshrine ? "已收藏" : "收藏");
						ToastUtils.showToast(isEnshrine ? "收藏成功" : "已取消收藏");
						setResult(1);
					} else {
						// The failure text is chosen from the unflipped state, so it names the
						// action that was attempted.
						ToastUtils.showToast(isEnshrine ? "取消收藏失败" : "收藏失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(isEnshrine ? "取消收藏失败" : "收藏失败");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
	}

	/**
	 * Each page is a new ImageView loaded from IMG_URL plus the stored path. isViewFromObject can
	 * compare identities because instantiateItem returns the view itself as the page key.
	 */
	class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ProductDetailsActivity.this);
			BitmapHelper.getBitmapUtils().display(iv, IMG_URL + mPics.get(position));
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
