package com.misavik.globalproduct.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.shengshiqu_widget.OnWheelChangedListener;
import com.misavik.globalproduct.widget.shengshiqu_widget.WheelAdapter;
import com.misavik.globalproduct.widget.shengshiqu_widget.WheelView;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择: 三个滚轮的数据依次从 Address/getAddress 取得(省份的上级 area_id 为 1)
 */
public class PopUpAddressSelect extends PopupWindow {

	private final Context context;
	private AddressChangeListener listener;
	private final WheelView[] wheels = new WheelView[3];
	private final List<List<String>> names = new ArrayList<List<String>>();
	private final List<List<String>> ids = new ArrayList<List<String>>();
	private boolean quiet;

	public interface AddressChangeListener {
		void setChange(String sheng, String shi, String qu);
	}

	public PopUpAddressSelect(Context context) {
		super(context);
		this.context = context;
	}

	public void setAddressChangeListener(AddressChangeListener listener) {
		this.listener = listener;
	}

	/** 在 parent 所在窗口底部显示 */
	public void showWindow(View parent) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		TextView confirm = new TextView(context);
		confirm.setText("确定");
		confirm.setTextColor(Color.parseColor("#ff6600"));
		confirm.setGravity(Gravity.RIGHT);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		confirm.setPadding(pad, pad, pad, pad);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && !names.get(2).isEmpty()) {
					listener.setChange(selected(0), selected(1), selected(2));
				}
				dismiss();
			}
		});
		root.addView(confirm);
		LinearLayout row = new LinearLayout(context);
		names.clear();
		ids.clear();
		for (int i = 0; i < 3; i++) {
			final int level = i;
			names.add(new ArrayList<String>());
			ids.add(new ArrayList<String>());
			wheels[i] = new WheelView(context);
			wheels[i].addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if (!quiet && level < 2) {
						load(level + 1, ids.get(level).get(newValue));
					}
				}
			});
			row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(row);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		load(0, "1");
	}

	private String selected(int level) {
		return names.get(level).get(wheels[level].getCurrentItem());
	}

	private void load(final int level, String areaId) {
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		try {
			JSONObject body = new JSONObject();
			body.put("user_id", SPUtils.getString(context, "user_id", ""));
			body.put("store_id", SPUtils.getString(context, "store_id", ""));
			body.put("area_id", areaId);
			params.setBodyEntity(new StringEntity(body.toString(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/Address/getAddress",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final List<String> levelNames = names.get(level);
						levelNames.clear();
						ids.get(level).clear();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							JSONArray data = json.getInt("status") == 1 ? json.getJSONArray("data") : new JSONArray();
							for (int i = 0; i < data.length(); i++) {
								levelNames.add(data.getJSONObject(i).getString("area_name"));
								ids.get(level).add(data.getJSONObject(i).getString("area_id"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						quiet = true;
						wheels[level].setAdapter(new WheelAdapter() {
							public String getItem(int index) { return levelNames.get(index); }
							public int getItemsCount() { return levelNames.size(); }
							public int getMaximumLength() { return -1; }
						});
						wheels[level].setCurrentItem(0);
						quiet = false;
						if (level < 2 && !levelNames.isEmpty()) {
							load(level + 1, ids.get(level).get(0));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.showToast("连接失败");
					}
				});
	}
}
