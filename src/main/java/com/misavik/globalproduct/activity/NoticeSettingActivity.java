/*
 * Loads the notification switches and quiet-hour range from the server when the screen opens, then
 * shows them in three checkboxes and a settings row. Turning a checkbox on or off posts a switch
 * change. Tapping a message row or the clear button asks for confirmation and then posts a delete.
 * A time dialog with two hour pickers posts the silence range. Every post reuses the single
 * requestShopInfo object, whose fields are set just before each call. Replies come back through
 * handlerForNet and are matched to their request by arg1.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.MyConstant;
import com.misavik.globalproduct.utils.Request;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.Picker;
import com.misavik.globalproduct.vo.RequestShopInfo;
import com.misavik.globalproduct.widget.CustomSettingLayout;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知设置
 * 
 */
public class NoticeSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * A checked box stands for a server status of 0 and an unchecked box for 1, both when loading
	 * and when posting.
	 */
	private CheckBox cb1;
	private CheckBox cb2;
	private CheckBox cb3;
	private Button bt_clearall;
	private CustomSettingLayout customSettingLayout;
	private TextView tv_title_des;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;

	// 通信部分:
	private String user_id; // 用户ID
	private Request request;// 用于向服务器请求
	private RequestShopInfo requestShopInfo;
	/**
	 * Hours 0 to 23, so each entry's index equals its hour. This keeps currentIndexN and
	 * currentSelectN in step.
	 */
	private String[] time;

	private String url_switch = "http://api.shop.example/youpin/portalapi/rrzg/"
			+ "portal/notification/seting/setingstatus";
	private String url_first_ask = "http://api.shop.example/youpin/portalapi/rrzg/"
			+ "portal/notification/seting/findstatus";
	private String url_delete = "http://api.shop.example/youpin/portalapi/rrzg/"
			+ "portal/notification/info/deletenotifincation";
	private String url_sleep = "http://api.shop.example/youpin/portalapi/rrzg/"
			+ "portal/notification/seting/setsilencetime";

	/**
	 * Stays true until the first status reply is applied, so the setChecked calls in initData fire
	 * the listeners without posting switch changes back to the server.
	 */
	private boolean firstTag = true;
	/**
	 * Default quiet range when the server gives none: 23 to 8, shown as a range running into the
	 * next day.
	 */
	private int currentIndex1 = 23;
	private int currentIndex2 = 8;
	private String currentSelect1 = "23";
	private String currentSelect2 = "8";

	/**
	 * Passed to request.post and returned in msg.arg1, so the handler can tell which request a
	 * reply belongs to.
	 */
	private static final int DELETE = 0x01;
	private static final int SWITCH = 0x02;
	private static final int FIRST_ASK = 0x03;
	private static final int SLEEP = 0x04;

	private Handler handlerForNet = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the reply text in obj. what 2 is a failure whose arg1 picks the
			// reaction.
			switch (msg.what) {
				case 1:
					String result = (String) msg.obj;
					switch (msg.arg1) {
						case DELETE:
							parseJson(result, "删除成功");
							break;
						case SWITCH:
							parseJson(result, "操作成功");
							break;
						case FIRST_ASK:
							initData(result);
							break;
						case SLEEP:
							parseJson(result, "设置成功");
							break;
						default:
							break;
					}
					break;

				case 2:
					switch (msg.arg1) {
						case 1:
							ToastUtils.showToast("失败,请检查网络");
							break;
						// Sets firstTag again and re-sends the status query, so its reply is
						// applied without posting switch changes.
						case 2:
							firstTag = true;
							initNet();
							break;
						// Clears firstTag so later checkbox changes post again even though the
						// initial load did not arrive.
						case 3:
							ToastUtils.showToast("失败,请检查网络");
							firstTag = false;
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Shows msg only when the reply's status is 1. Any other status, or text that is not valid
	 * JSON, shows the generic failure toast.
	 */
	private void parseJson(String result, String msg) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 1) {
				ToastUtils.showToast(msg);
			} else {
				ToastUtils.showToast("失败请检查网络");
			}
		} catch (Exception e) {
			ToastUtils.showToast("失败请检查网络");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticesetting);
		user_id = SPUtils.getString(mContext, "user_id", "");
		request = new Request(handlerForNet);
		requestShopInfo = new RequestShopInfo();
		requestShopInfo.memberId = user_id;
		// Index i holds String.valueOf(i).
		time = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8",
				"9", "10", "11", "12", "13", "14", "15", "16", "17", "18",
				"19", "20", "21", "22", "23" };
		initView();
		initTitle();
		initEvent();
		// initStr runs after initView, so the settings row gets the summary text. When initView
		// sets it, timeSummary is still empty.
		initNet();
		initStr();
	}

	private void initNet() {
		request.post(FIRST_ASK, url_first_ask, requestShopInfo);
	}

	/**
	 * Expects data with orderStatus, activityStatus, systemStatus, startTime and endTime. A
	 * missing key throws JSONException, which leaves the checkboxes unchanged but still clears
	 * firstTag.
	 */
	private void initData(String result) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			JSONObject jsonObjectc = jsonObject.getJSONObject("data");
			int orderStatus = jsonObjectc.getInt("orderStatus");
			int activityStatus = jsonObjectc.getInt("activityStatus");
			int systemStatus = jsonObjectc.getInt("systemStatus");
			currentSelect1 = jsonObjectc.getString("startTime");
			currentSelect2 = jsonObjectc.getString("endTime");
			if (currentSelect1 != null && currentSelect2 != null) {
				// The hours are taken only when both parse as integers. On failure, for example
				// with "abc", the text falls back to the current indices ("23" and "8" by
				// default), so the text and the index never disagree.
				try {
					int index1 = Integer.valueOf(currentSelect1);
					int index2 = Integer.valueOf(currentSelect2);
					currentIndex1 = index1;
					currentIndex2 = index2;
				} catch (NumberFormatException e) {
					currentSelect1 = String.valueOf(currentIndex1);
					currentSelect2 = String.valueOf(currentIndex2);
				}
			}
			initStr();
			// Status 0 means checked. Because firstTag is still true here, the listeners these
			// calls trigger only update requestShopInfo and post nothing.
			if (orderStatus == 0) {
				cb1.setChecked(true);
			} else {
				cb1.setChecked(false);
			}
			if (activityStatus == 0) {
				cb2.setChecked(true);
			} else {
				cb2.setChecked(false);
			}
			if (systemStatus == 0) {
				cb3.setChecked(true);
			} else {
				cb3.setChecked(false);
			}
			firstTag = false;
		} catch (JSONException e) {
			firstTag = false;
			ToastUtils.showToast("失败,请检查网络");
		}
	}

	private void initEvent() {

		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Every checkbox writes field and status into the shared object. Any type,
				// startTime or endTime left from earlier posts is sent along with them.
				requestShopInfo.field = "order";
				if (isChecked) {
					requestShopInfo.status = "0";
				} else {
					requestShopInfo.status = "1";
				}
				if (!firstTag) {
					request.post(SWITCH, url_switch, requestShopInfo);
				}
			}
		});

		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				requestShopInfo.field = "activity";
				if (isChecked) {
					requestShopInfo.status = "0";
				} else {
					requestShopInfo.status = "1";
				}
				if (!firstTag) {
					request.post(SWITCH, url_switch, requestShopInfo);
				}
			}
		});

		cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				requestShopInfo.field = "system";
				if (isChecked) {
					requestShopInfo.status = "0";
				} else {
					requestShopInfo.status = "1";
				}
				if (!firstTag) {
					request.post(SWITCH, url_switch, requestShopInfo);
				}
			}
		});

		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// type picks which messages the delete removes: 0 order, 1 academy, 2 system, 3
				// all. It is read only when the dialog is confirmed.
				requestShopInfo.type = "0";
				alertDeleteDialog("确定要删除订单消息吗?");
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestShopInfo.type = "1";
				alertDeleteDialog("确定要删除学院消息吗?");
			}
		});

		tv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestShopInfo.type = "2";
				alertDeleteDialog("确定要删除系统消息吗?");
			}
		});

		bt_clearall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestShopInfo.type = "3";
				alertDeleteDialog("确定要清空所有消息吗?");
			}
		});
	}

	private void initView() {
		customSettingLayout = (CustomSettingLayout) findViewById(R.id.cus5);
		// A tap reaches onClick with id cus5 and opens the time picker dialog.
		customSettingLayout.setOnClickListener(this);
		customSettingLayout.setText(timeSummary);

		cb1 = (CheckBox) findViewById(R.id.cb1);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		cb3 = (CheckBox) findViewById(R.id.cb3);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		bt_clearall = (Button) findViewById(R.id.bt_clearall);
	}

	private void initTitle() {
		// 1.显示返回标题栏
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("通知设置");
		tv_title.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cus5:
			alertTimePickerDialog();
			break;
		default:
			break;
		}
	}

	private void alertTimePickerDialog() {
		// 1.弹出对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Each tap builds a new dialog. tv_title_des is re-pointed at the new view so initStr
		// updates this dialog's heading.
		final AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
		final View view = View.inflate(this, R.layout.timepicker, null);
		tv_title_des = (TextView) view.findViewById(R.id.tv_title_des);
		initStr();
		// 关闭
		view.findViewById(R.id.bt_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
		// 确定
		view.findViewById(R.id.bt_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 把选择结果保存下来
						requestShopInfo.startTime = currentSelect1;
						requestShopInfo.endTime = currentSelect2;
						request.post(SLEEP, url_sleep, requestShopInfo);
						alertDialog.dismiss();
					}
				});

		final Picker startPicker = (Picker) view.findViewById(R.id.picker);
		final Picker endPicker = (Picker) view.findViewById(R.id.picker2);
		// Both pickers start at the current index. Their selection listeners update the select
		// text, the index and both labels together.
		startPicker.setOffset(2);// 偏移量
		startPicker.setItems(Arrays.asList(time));
		startPicker.setSeletion(currentIndex1);// 初始化位置
		startPicker.setOnWheelViewListener(new Picker.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				currentSelect1 = item;
				currentIndex1 = selectedIndex;
				initStr();
			}

		});
		endPicker.setOffset(2);// 偏移量
		endPicker.setItems(Arrays.asList(time));
		endPicker.setSeletion(currentIndex2);// 初始化位置
		endPicker.setOnWheelViewListener(new Picker.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				currentSelect2 = item;
				currentIndex2 = selectedIndex;
				initStr();
			}
		});
		WindowManager.LayoutParams params = alertDialog.getWindow()
				.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = MyConstant.dip2px(this, 300);
		alertDialog.getWindow().setAttributes(params);
		alertDialog.setContentView(view);
		// 向上
		view.findViewById(R.id.up1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Steps the start index by one and clamps it to 0..23. Pressing up at 23
						// stays at 23, pressing down at 0 stays at 0. The same applies to the end
						// picker below.
						currentIndex1++;
						if (currentIndex1 > time.length - 1) {
							currentIndex1 = time.length - 1;
						}
						startPicker.setSeletion(currentIndex1);
					}
				});
		// 向下
		view.findViewById(R.id.down1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						currentIndex1--;
						if (currentIndex1 < 0) {
							currentIndex1 = 0;
						}
						startPicker.setSeletion(currentIndex1);
					}
				});
		view.findViewById(R.id.up2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						currentIndex2++;
						if (currentIndex2 > time.length - 1) {
							currentIndex2 = time.length - 1;
						}
						endPicker.setSeletion(currentIndex2);
					}
				});
		view.findViewById(R.id.down2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						currentIndex2--;
						if (currentIndex2 < 0) {
							currentIndex2 = 0;
						}
						endPicker.setSeletion(currentIndex2);
					}
				});
	}

	private String timeText = "";
	private String timeSummary = "";

	/**
	 * Builds the dialog heading and the row summary from the select text. The comparison uses the
	 * indices, which match the hours. For example, start 23 and end 8 give 23 > 8, so the end is
	 * marked as the next day: 每日23:00-次日8:00.
	 */
	private void initStr() {
		if (currentIndex1 <= currentIndex2) {
			timeText = "每日" + currentSelect1 + ":00-每日" + currentSelect2
					+ ":00";
		} else {
			timeText = "每日" + currentSelect1 + ":00-次日" + currentSelect2 + ":00";
		}
		timeSummary = "从 " + currentSelect1 + ":00 至 " + currentSelect2 + ":00";
		
		// Both views can be null: the heading before any dialog has opened, and the row if this
		// runs before initView.
		if (tv_title_des != null) {
			tv_title_des.setText(timeText);
		}
		if (customSettingLayout != null) {
			customSettingLayout.setText(timeSummary);
		}
	}

	/**
	 * The title is the only thing that differs between the four delete prompts. What gets deleted
	 * depends on requestShopInfo.type, which is set before this is called.
	 */
	private void alertDeleteDialog(String title) {
		View deleteView = LayoutInflater.from(this).inflate(
				R.layout.alertdialog_delete, null);
		TextView dialog_title = (TextView) deleteView.findViewById(R.id.title);
		dialog_title.setText(title);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		WindowManager.LayoutParams params = alertDialog.getWindow()
				.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = MyConstant.dip2px(this, 300);
		alertDialog.getWindow().setAttributes(params);
		alertDialog.setContentView(deleteView);

		// 取消
		deleteView.findViewById(R.id.iv_dialog_cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
		// 确定
		deleteView.findViewById(R.id.iv_dialog_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Sends the shared object as it stands, including the type set just before
						// the dialog opened.
						request.post(DELETE, url_delete, requestShopInfo);
						alertDialog.dismiss();
					}
				});
	}

}
