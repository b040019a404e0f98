/*
 * Shows one tab of the user's messages (all, order, activity or system) in a pull-to-refresh list
 * that loads more pages on demand. The "type" argument picks a row of SERVER_TYPES, and getData
 * sends one request per server type for the current page. Each callback appends parsed
 * MessageBeans to mMsgList and calls done, which counts mPending down and, on the last reply,
 * sorts by date newest first and refreshes the adapter, the empty view and the list header.
 * onRefresh resets to page 1 and clears the list, while onLoadMore advances the page and keeps the
 * list. mGeneration lets replies from an older round be dropped.
 */
package com.misavik.globalproduct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.XListView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息的一页：全部 / 订单消息 / 活动消息 / 系统消息
 */
public class MessageAllFragment extends BaseFragment implements XListView2.IXListViewListener {

	private static final String URL = "http://shop.example/youpin//portalapi/rrzg/portal/notification/info/findnotificationbymemandtype";
	/** 本页的类型对应的服务端类型：0 订单，1 活动（学院），2 系统；全部则三类都取 */
	private static final int[][] SERVER_TYPES = { { 0, 1, 2 }, { 0 }, { 1 }, { 2 } };

	/**
	 * Server types for this tab; each page sends one request per entry.
	 */
	private int[] mTypes;
	private String mUser_id;
	/**
	 * Page number sent as page_no, starting at 1 and reset to 1 by onRefresh.
	 */
	private int mCurIndex = 1;
	/**
	 * Requests of the current round still awaiting a callback; done only acts once this reaches
	 * zero.
	 */
	private int mPending;
	/**
	 * Set when any item arrives in this round; together with page 1 it decides whether the no-data
	 * view shows.
	 */
	private boolean mGotAny;
	/**
	 * Bumped per round so that callbacks holding an older value return early without touching the
	 * list or the counter.
	 */
	private int mGeneration;
	private XListView2 mListView;
	private View mLayoutNoData;
	private MyAdapter mAdapter;
	/**
	 * Items from all requested types merged into one list, across pages until a refresh clears it.
	 */
	private List<MessageBean> mMsgList = new ArrayList<MessageBean>();

	@Override
	public String getFragmentName() {
		return "MessageAllFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_all, container, false);
		int type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
		// Any type outside 0 to 3 falls back to the "all" row. For example, type 2 requests only
		// {1}, and type 7 requests {0, 1, 2}.
		mTypes = SERVER_TYPES[type < 0 || type > 3 ? 0 : type];
		mUser_id = SPUtils.getString(getActivity(), "user_id", null);
		mListView = (XListView2) view.findViewById(R.id.lv_list);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mLayoutNoData = view.findViewById(R.id.rl_nodata);
		mLayoutNoData.setVisibility(View.GONE);
		mAdapter = new MyAdapter();
		mListView.setAdapter(mAdapter);
		// Loads page 1 as soon as the view is built.
		onRefresh();
		return view;
	}

	private void getData() {
		final int generation = ++mGeneration;
		// The counter is set before any request goes out, so a fast reply cannot reach done with a
		// stale count.
		mPending = mTypes.length;
		mGotAny = false;
		for (final int serverType : mTypes) {
			JSONObject json = new JSONObject();
			try {
				json.put("memberId", mUser_id);
				json.put("type", serverType);
				json.put("page_no", mCurIndex);
				// Each type returns up to 5 items per page, so one page of the "all" tab can add
				// up to 15 rows.
				json.put("page_count", 5);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new SendUtil(json.toString()).send(URL, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// A reply from an earlier round (for example, one still in flight when the
					// user refreshed) is ignored entirely.
					if (generation != mGeneration) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						if (jsonObject.getInt("status") == 1) {
							JSONArray data = jsonObject.getJSONArray("data");
							for (int i = 0; i < data.length(); i++) {
								JSONObject obj = data.getJSONObject(i);
								String message = obj.getString("message");
								MessageBean bean = null;
								// Only order messages have their message string parsed into bean
								// fields. Other kinds, or a parse that yields null, keep the raw
								// string as content.
								if (serverType == 0) {
									bean = Json_U.fromJson(message, MessageBean.class);
								}
								if (bean == null) {
									bean = new MessageBean();
									bean.content = message;
								}
								// kind and date are set after parsing, so these values override
								// whatever the message JSON carried.
								bean.kind = serverType;
								bean.date = obj.getString("sendDate");
								mMsgList.add(bean);
								mGotAny = true;
							}
						} else {
							ToastUtils.showToast("数据获取失败");
						}
					} catch (JSONException e) {
						// A JSON error partway through keeps the items added before it.
						e.printStackTrace();
					}
					// Every success that passes the generation check reaches done exactly once,
					// which the countdown relies on.
					done();
				}

				@Override
				public void onFailure(HttpException e, String s) {
					if (generation != mGeneration) {
						return;
					}
					ToastUtils.showToast("连接失败");
					done();
				}
			});
		}
	}

	/** 各类型的请求都回来后按时间倒序刷新列表 */
	private void done() {
		// With the "all" tab mPending starts at 3: the first two replies leave 2 and then 1 and
		// return, and the third reaches 0 and updates the list.
		if (--mPending > 0) {
			return;
		}
		Collections.sort(mMsgList, new Comparator<MessageBean>() {
			@Override
			public int compare(MessageBean a, MessageBean b) {
				// This is a plain string comparison in descending order, so it matches time order
				// only for sendDate strings of one fixed-width format. String.valueOf turns a null
				// date into "null" instead of throwing.
				return String.valueOf(b.date).compareTo(String.valueOf(a.date));
			}
		});
		mAdapter.notifyDataSetChanged();
		// The no-data view shows only for an empty first page; an empty later page leaves the
		// existing rows visible.
		mLayoutNoData.setVisibility(mCurIndex == 1 && !mGotAny ? View.VISIBLE : View.GONE);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtil.getNowTime1());
	}

	@Override
	public void onRefresh() {
		mCurIndex = 1;
		// The list is cleared before loading, so page 1 replaces the old rows instead of adding to
		// them.
		mMsgList.clear();
		getData();
	}

	@Override
	public void onLoadMore() {
		// Later pages are appended, and done re-sorts the whole list.
		mCurIndex++;
		getData();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMsgList.size();
		}

		@Override
		public Object getItem(int position) {
			return mMsgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types let the ListView recycle an order row only into another order row,
			// since the two kinds use different layouts.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return mMsgList.get(position).kind == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageBean msg = mMsgList.get(position);
			// Order rows fill the order-only fields here. Time and content are then set below for
			// every row, so both layouts are expected to contain tv_time and tv_content.
			if (msg.kind == 0) {
				// 订单消息
				if (convertView == null) {
					convertView = View.inflate(getActivity(), R.layout.item_order_noti_detail, null);
				}
				((TextView) convertView.findViewById(R.id.tv_title)).setText(msg.title);
				((TextView) convertView.findViewById(R.id.tv_time2)).setText(msg.date);
				((TextView) convertView.findViewById(R.id.tv_amount)).setText(msg.amount);
				((TextView) convertView.findViewById(R.id.tv_consignee)).setText(msg.consignee);
				((TextView) convertView.findViewById(R.id.tv_orderno)).setText(msg.orderno);
			} else if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_sysnoti_detail, null);
			}
			((TextView) convertView.findViewById(R.id.tv_time)).setText(msg.date);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(msg.content);
			return convertView;
		}
	}

	/**
	 * Fields beyond kind and date come from the message JSON for order messages; for other kinds
	 * only content is filled.
	 */
	static class MessageBean {
		int kind;
		String date;
		String title;
		String content;
		String consignee;
		String orderno;
		String amount;
	}
}
