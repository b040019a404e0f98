/*
 * Shows the signed-in user's collected goods in a list and lets the user uncollect one with a long
 * press and a confirm dialog. getData posts the stored user and store ids to the collect endpoint,
 * parses the reply into Goods rows in mDataList, and binds them through MyAdapter. cancleCollect
 * posts a delete for one goods id and, on success, removes that row from the same list. The first
 * load runs once, the first time the fragment becomes visible to the user; onRefresh, onLoadMore
 * and refresh reload through getData.
 */
package com.misavik.globalproduct.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.MyCollectActivity;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.ProgressDialog;
import com.misavik.globalproduct.widget.XListView2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectFragment1 extends BaseFragment implements
		XListView2.IXListViewListener {
	private MyCollectActivity mAct;
	private View mMainView;
	private ListView mListView;
	private TranslateAnimation animRight;
	/**
	 * Backing list shared by MyAdapter and both network callbacks; rows are indexed by list
	 * position, which cancleCollect relies on when removing.
	 */
	private List<Goods> mDataList = new ArrayList<Goods>();
	private int mCurrentListPage = 1;
	private MyAdapter mAdapter;// 商品
	private View mRlNoData;
	private ProgressDialog mPrDialog;
	private String mUser_id;
	private String mStore_id;
	protected boolean isVisible;
	/**
	 * User level from preferences; it picks which price field each row shows and is read only
	 * once, in onCreateView.
	 */
	private int level;
	/**
	 * Guards onVisible so the automatic first load happens once per fragment instance, however
	 * often visibility toggles.
	 */
	private boolean isInited;

	/**
	 * The pager calls this on every visibility change; only a change to visible goes on to
	 * onVisible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
		}
	}

	/**
	 * isInited is set before the request, so a second visible call while the first request is
	 * still running does not start another.
	 */
	protected void onVisible() {
		if (!isInited) {
			isInited = true;
			try {
				getData();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * level is read here, so a level change in preferences shows up only after the view is
	 * recreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = View.inflate(getActivity(), R.layout.listview_layout2, null);
		init();
		level = SPUtils.getInt(getActivity(), "level", 0);
		return mMainView;
	}

	/**
	 * The host must be a MyCollectActivity, or this cast throws; mAct is used for dialogs, toasts
	 * and starting the detail screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAct = (MyCollectActivity) getActivity();
	}

	private void init() {
		mListView = (ListView) mMainView.findViewById(R.id.lv_list);
		mRlNoData = mMainView.findViewById(R.id.rl_no_data);
		mRlNoData.setVisibility(View.GONE);
		// Moves the view by its own full width to the right (x from 0 to 1.0 of itself, y fixed)
		// over 300 ms; fillAfter keeps it at the end position.
		animRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animRight.setDuration(300);
		animRight.setFillAfter(true);
	}

	/**
	 * Shows a progress dialog, sends a POST with a JSON body and fills mDataList from the reply;
	 * the dialog is dismissed on every path of both callbacks.
	 */
	private void getData() throws UnsupportedEncodingException {
		mPrDialog = new ProgressDialog(mAct);
		mPrDialog.show();
		String url = "http://mall.example"
				+ "/FInterface/StoreUser/enshrine";// 收藏商品
		HttpUtils httpUtils = new HttpUtils();
		final RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		// The ids are kept in fields because cancleCollect sends them later without reading
		// preferences again.
		mUser_id = SPUtils.getString(getActivity(), "user_id", "");
		mStore_id = SPUtils.getString(getActivity(), "store_id", "");
		String store_id = SPUtils.getString(mAct, "store_id", "");
		// Body has the form {"store_id":"<id>","user_id":"<id>"}, built by string concatenation.
		String json = "{\"store_id\":\"" + store_id + "\",\"user_id\":\""
				+ mUser_id + "\"}";
		params.setBodyEntity(new StringEntity(json, "UTF-8"));
		System.out.println("    goodsCollectSend  ::::::: " + "  " + json);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The reply replaces the whole list rather than appending, so repeated
						// loads never duplicate rows.
						mDataList.clear();
						if (mAdapter != null) {
							mAdapter.notifyDataSetChanged();
						}
						System.out.println("    backCollectGoods::::::::: "
								+ " " + responseInfo.result);
						ArrayList<Goods> currentDataList = new ArrayList<Goods>();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int status = jsonObject.getInt("status");
							// Any status other than 1 leaves the list empty and does not show the
							// no-data view.
							if (status == 1) {
								JSONArray data = jsonObject
										.getJSONArray("data");
								// An empty "data" array shows the no-data view; the list view's
								// own visibility is left as it was.
								if (data == null || data.length() == 0) {// 没有数据
									mRlNoData.setVisibility(View.VISIBLE);
								} else {// 有数据
									mRlNoData.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									for (int i = 0; i < data.length(); i++) {
										JSONObject jsonObj = (JSONObject) data
												.get(i);
										String goods_name = jsonObj
												.getString("goods_name");// 名称
										String yieldly = jsonObj
												.getString("yieldly");// 产地
										String price = jsonObj
												.getString("price");// 价格
										String in_price = jsonObj
												.getString("in_price");
										String acting_price = jsonObj
												.getString("acting_price");
										String default_image = jsonObj
												.getString("default_image");// 商品
										String img = jsonObj
												.getString("img");
										String goods_id = jsonObj
												.getString("goods_id");// 商品
										Goods goods = new Goods(goods_name,
												yieldly, price, default_image,
												img, goods_id, in_price,
												acting_price);
										currentDataList.add(goods);
									}
									mDataList.addAll(currentDataList);
									// The adapter is created on the first non-empty reply; later
									// replies only notify it.
									if (mAdapter == null) {
										mAdapter = new MyAdapter();
										mListView.setAdapter(mAdapter);
									} else {
										mAdapter.notifyDataSetChanged();
									}
								}
							}
							mPrDialog.dismiss();
						} catch (Exception e) {
							mPrDialog.dismiss();
							mRlNoData.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							System.out
									.println("出错啦！！！！！！！！！！！！！！！！！！！");
							System.out.println(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						mPrDialog.dismiss();
						Toast.makeText(mAct, "连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Both pull handlers reload through getData, which replaces the whole list; onLoad is then
	 * called right after the request is sent, not when it finishes.
	 */
	@Override
	public void onRefresh() {
		mCurrentListPage = 1;
		mDataList.clear();
		try {
			getData();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		onLoad();
	}

	@Override
	public void onLoadMore() {
		mCurrentListPage++;
		try {
			getData();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		onLoad();
	}

	private void onLoad() {
	}

	/**
	 * Builds a confirm dialog from a custom layout; only the confirm button calls cancleCollect,
	 * while cancel or a touch outside just closes it.
	 */
	private void showCancelDialog(final String goods_id, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		final AlertDialog mDialog = builder.create();
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.alertdialog_delete, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		View mCancle = view.findViewById(R.id.iv_dialog_cancle);
		mDialog.setCanceledOnTouchOutside(true);
		mCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		View mConfirm = view.findViewById(R.id.iv_dialog_confirm);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// 取消收藏
				try {
					cancleCollect(goods_id, position);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		title.setText("您确定取消收藏？");
		mDialog.show();
		// The custom view is set after show() so that it replaces the default layout the
		// AlertDialog puts in place when it is first shown.
		mDialog.setContentView(view);
	}

	/**
	 * The result comes back to the activity's onActivityResult with request code 99, because the
	 * activity, not this fragment, starts the detail screen.
	 */
	private void showDetail(String goods_id, String goods_name, String img_url) {
		Intent intent = new Intent(mAct, ProductDetailsActivity.class);
		intent.putExtra("_goods_id", goods_id);
		intent.putExtra("_goods_name", goods_name);
		intent.putExtra("_goods_pic", img_url);
		mAct.startActivityForResult(intent, 99);
	}

	/**
	 * Public entry for the host to reload the list; it skips the isInited guard.
	 */
	public void refresh() {
		try {
			getData();// 获取收藏商品
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects getData to have run first, since mUser_id and mStore_id are only filled there; the
	 * goods id goes in the body under the key "id".
	 */
	public void cancleCollect(final String id, final int position)
			throws UnsupportedEncodingException {
		mPrDialog = new ProgressDialog(mAct);
		mPrDialog.show();
		String url = "http://mall.example"
				+ "/FInterface/StoreUser/enshrineDel";// 取消收藏
		HttpUtils httpUtils = new HttpUtils();
		final RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		String json = " {\"user_id\":\"" + mUser_id + "\",\"store_id\":\""
				+ mStore_id + "\",\"id\":\"" + id + "\"}";
		params.setBodyEntity(new StringEntity(json, "UTF-8"));
		System.out.println(":::::  cancleCollectSend:::::::    " + json);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("cancleBack:::::::::::::  :"
								+ responseInfo.result);
						mPrDialog.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getInt("status") == 1) {
								// position is the one captured when the row was bound; removing it
								// and notifying redraws the list, and an empty result switches to
								// the no-data view.
								mDataList.remove(position);
								mAdapter.notifyDataSetChanged();
								if (mDataList.size() == 0) {
									mRlNoData.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								}
							} else {
								Toast.makeText(mAct,
										"取消收藏失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						mPrDialog.dismiss();
						Toast.makeText(mAct, "连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Binds mDataList rows; clicks and long presses are wired per row in getView, so getItem and
	 * getItemId are not used for them.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final Goods goods = mDataList.get(position);
			GoodesHolder holder;
			// A new row is inflated only when no recycled view is offered, and its child views are
			// cached in a GoodesHolder stored as the tag.
			if (convertView == null) {
				holder = new GoodesHolder();
				convertView = View.inflate(mAct,
						R.layout.item_mycollect_goods, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_subject_name);
				holder.tv_chandi = (TextView) convertView
						.findViewById(R.id.tv_chandi);
				holder.tv_goods_price = (TextView) convertView
						.findViewById(R.id.tv_goods_price);
				holder.goodImg = (ImageView) convertView
						.findViewById(R.id.iv_subject);
				holder.img = (ImageView) convertView
						.findViewById(R.id.iv_chandi);

				convertView.setTag(holder);
			} else {
				holder = (GoodesHolder) convertView.getTag();
			}

			// 价格按用户等级显示
			switch (level)
			{
				// Level 1 shows acting_price, 2 in_price, 3 price; any other level leaves the
				// price text as inflated or as a recycled row last set it.
				case 1:
					holder.tv_goods_price.setText((goods.getActing_price()));
					break;
				case 2:
					holder.tv_goods_price.setText((goods.getIn_price()));
					break;
				case 3:
					holder.tv_goods_price.setText((goods.getPrice()));
					break;
				default:
					break;
			}
			holder.tv_chandi.setText((goods.getYieldly()));
			goods.getImg();
			holder.name.setText(goods.getGoods_name());

			BitmapUtils bitmapUtils = new BitmapUtils(mAct);
			bitmapUtils.display(holder.img, "http://mall.example" + "/Uploads"
					+ goods.getImg());
			bitmapUtils.display(holder.goodImg, "http://mall.example" + "/Uploads"
					+ goods.getDefault_image());

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转商品详情
					showDetail(goods.getGoods_id(), goods.getGoods_name(),
							goods.getDefault_image());
				}
			});
			// Returning true consumes the long press, so the normal click to the detail screen
			// does not also fire.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// 取消收藏
					showCancelDialog(goods.getGoods_id(), position);
					return true;
				}
			});
			return convertView;
		}
	}

	// 收藏商品
	public static class GoodesHolder {
		public TextView cancle;
		public TextView detail;
		public ImageView goodImg;
		public TextView name;
		public TextView tv_chandi;
		public TextView tv_goods_price;
		public ImageView img;
	}

	/**
	 * Plain holder for one collected goods entry; all values, prices included, are the server's
	 * strings, shown without parsing.
	 */
	public class Goods {
		private String goods_name;// 名称
		private String yieldly;// 产地
		private String price;// 价格
		private String default_image;
		private String img;
		private String goods_id;// 商品
		private String in_price;
		private String acting_price;

		public Goods(String goods_name, String yieldly, String price,
				String default_image, String img, String goods_id,
				String in_price, String acting_price) {
			this.goods_name = goods_name;
			this.yieldly = yieldly;
			this.price = price;
			this.default_image = default_image;
			this.img = img;
			this.goods_id = goods_id;
			this.in_price = in_price;
			this.acting_price = acting_price;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getYieldly() {
			return yieldly;
		}

		public String getPrice() {
			return price;
		}

		public String getDefault_image() {
			return default_image;
		}

		public String getImg() {
			return img;
		}

		public String getActing_price() {
			return acting_price;
		}

		public String getIn_price() {
			return in_price;
		}
	}

	@Override
	public String getFragmentName() {
		return "MyCollectFragment2";
	}
}
