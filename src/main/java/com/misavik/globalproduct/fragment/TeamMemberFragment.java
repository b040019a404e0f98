/*
 * Lists the people the current user recommended and opens income details for those who own a
 * store. getData posts user_id and store_id from SPUtils to the recommend endpoint, and its
 * callback rebuilds mDataList and shows the no-data view when the list is empty. A member counts
 * as a store owner only when p_store has a non-empty, digits-only created value. Such members get
 * a formatted time, store_id and profit; all others keep placeholder text and a null store_id,
 * which both hides their level label and blocks the click.
 */
package com.misavik.globalproduct.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.TuijianFriendActivity;
import com.misavik.globalproduct.activity.ZhangguiIncomeDetailActivity;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队成员：我推荐的掌柜，点一行看其收益详情
 */
public class TeamMemberFragment extends BaseFragment {

	private List<Member> mDataList = new ArrayList<Member>();
	private MyAdapter mAdapter;
	private View mNoData;

	@Override
	public String getFragmentName() {
		return "TeamMemberFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_team_member, container, false);
		mNoData = view.findViewById(R.id.tv_no_data);
		ListView listView = (ListView) view.findViewById(R.id.lv_list);
		mAdapter = new MyAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header rows, so position indexes mDataList directly.
				Member member = mDataList.get(position);
				// Members without a store_id cannot open the income page.
				if (member.store_id == null) {
					ToastUtils.showToast("尚未成为掌柜");
					return;
				}
				Intent intent = new Intent(getActivity(), ZhangguiIncomeDetailActivity.class);
				intent.putExtra("name", member.name);
				intent.putExtra("time", member.time);
				intent.putExtra("profit", member.profit);
				intent.putExtra("store_id", member.store_id);
				startActivity(intent);
			}
		});
		getData();
		return view;
	}

	private void getData() {
		// Missing stored values become empty strings in the request body.
		String json = "{\"user_id\":\"" + SPUtils.getString(getActivity(), "user_id", "") + "\",\"store_id\":\""
				+ SPUtils.getString(getActivity(), "store_id", "") + "\"}";
		new SendUtil(json).send("http://api.store.example/FInterface/StoreUser/myRecommend", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A status other than 1 returns before clearing, so the list and the no-data
					// view stay as they were.
					if (jsonObject.getInt("status") != 1) {
						ToastUtils.showToast("获取数据失败");
						return;
					}
					// Clearing only after the status check means a failed reply keeps the previous
					// rows.
					mDataList.clear();
					JSONArray data = jsonObject.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject obj = data.getJSONObject(i);
						Member member = new Member();
						member.name = obj.getString("recommend_name");
						// Default text that remains for every member who does not pass the owner
						// check below.
						member.time = "尚未成为掌柜";
						JSONObject p_store = obj.optJSONObject("p_store");
						// For example, a created value of "abc" fails isDigitsOnly, so the member
						// stays a non-owner.
						if (p_store != null && !TextUtils.isEmpty(p_store.optString("created")) && TextUtils.isDigitsOnly(p_store.optString("created"))) {
							// created 是毫秒，与我的推荐页一致
							member.time = TuijianFriendActivity.getLoactionDate(getActivity(),
									new Date(Long.parseLong(p_store.getString("created"))));
							// store_id can still be null when p_store has no store_id, which also
							// blocks the click.
							member.store_id = p_store.optString("store_id", null);
							// profit defaults to "0" when absent.
							member.profit = obj.optString("profit", "0");
						}
						mDataList.add(member);
					}
				} catch (Exception e) {
					// A parse error partway through keeps the rows added so far, and the adapter
					// below is still notified.
					e.printStackTrace();
				}
				mAdapter.notifyDataSetChanged();
				mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On failure only a toast shows; the list is untouched.
				ToastUtils.showToast("连接失败");
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_tuijian_haoyou, null);
			}
			Member member = mDataList.get(position);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(member.name);
			((TextView) convertView.findViewById(R.id.tv_level)).setText(member.store_id == null ? "" : "掌柜");
			((TextView) convertView.findViewById(R.id.tv_dateline)).setText(member.time);
			return convertView;
		}
	}

	/**
	 * Row data; store_id is non-null only for members who passed the owner check.
	 */
	static class Member {
		String name;
		String time;
		String profit;
		String store_id;
	}
}
