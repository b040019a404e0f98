/*
 * Runs Alipay payments: pay handles order payments with toasts and a server notice on success, and
 * pay2 handles top-ups and reports the outcome through a broadcast. Both build an order-info
 * string with getOrderInfo and hand it to startPay. startPay runs PayTask on a new thread,
 * extracts resultStatus with getValue, and posts it to the main thread through mHandler, where the
 * PayResult callback runs.
 */
package com.misavik.globalproduct.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.misavik.globalproduct.activity.ChargeActivity;
import com.misavik.globalproduct.utils.Request;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.RequestShopInfo;

/**
 * 支付宝支付: pay 用于订单支付, pay2 用于铜钱充值(结果以广播通知 ChargeActivity)
 */
public class AlipayUtils {

	private static final String PARTNER = "ALIPAY_PARTNER_PLACEHOLDER";

	private Activity mActivity;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread started the
	 * payment.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public AlipayUtils(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 订单支付, 结果自行提示; 成功后通知服务器
	 */
	public void pay(final String price, final String order_sn) {
		startPay(getOrderInfo("全球优品订单", price, order_sn), new PayResult() {
			@Override
			public void onResult(String status) {
				// Only 9000 counts as success and triggers the server notice; 8000 and 6001 get
				// their own messages, and any other status, including an empty one, shows a
				// failure toast.
				if ("9000".equals(status)) {
					ToastUtils.showToast("支付成功");
					noticeService(price, order_sn);
				} else if ("8000".equals(status)) {
					ToastUtils.showToast("支付结果确认中");
				} else if ("6001".equals(status)) {
					ToastUtils.showToast("已取消支付");
				} else {
					ToastUtils.showToast("支付失败");
				}
			}
		});
	}

	/**
	 * 充值: 广播 ACTION_CHARGE_ALIPAY, pay_status 1 成功, -1 失败
	 */
	public void pay2(String goods_amount, String order_sn, String subject) {
		startPay(getOrderInfo(subject, goods_amount, order_sn), new PayResult() {
			@Override
			public void onResult(String status) {
				Intent intent = new Intent(ChargeActivity.ACTION_CHARGE_ALIPAY);
				// Any status other than 9000, including 8000 and 6001, is reported as -1.
				intent.putExtra("pay_status", "9000".equals(status) ? 1 : -1);
				// Sent through the application context, so it does not depend on the activity
				// being alive.
				mActivity.getApplicationContext().sendBroadcast(intent);
			}
		});
	}

	private interface PayResult {
		void onResult(String resultStatus);
	}

	/** 在子线程调起支付, 在主线程返回 resultStatus */
	private void startPay(final String orderInfo, final PayResult callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment finishes, which is why it runs on this
				// worker thread.
				String result = new PayTask(mActivity).pay(orderInfo, true);
				final String status = getValue(result, "resultStatus");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(status);
					}
				});
			}
		}).start();
	}

	private static String getValue(String result, String key) {
		// For example, with "resultStatus={9000};memo={}" the key is found at 0, start = 0 + 12 +
		// 2 = 14, and the next "}" is at 18, giving "9000". A null result, a missing key or a
		// missing closing brace gives "".
		int i = result == null ? -1 : result.indexOf(key + "={");
		if (i < 0) {
			return "";
		}
		int start = i + key.length() + 2;
		int end = result.indexOf("}", start);
		return end < 0 ? "" : result.substring(start, end);
	}

	private String getOrderInfo(String subject, String price, String order_sn) {
		// Each value is wrapped in double quotes and joined with &, the form PayTask receives as
		// orderInfo.
		return "partner=\"" + PARTNER + "\"&out_trade_no=\"" + order_sn + "\"&subject=\"" + subject
				+ "\"&body=\"" + subject + "\"&total_fee=\"" + price
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/** 支付成功后通知服务器更新订单, 同 WXPayEntryActivity */
	private void noticeService(String price, String order_sn) {
		RequestShopInfo info = new RequestShopInfo();
		info.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
		info.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
		info.price = price;
		info.order_sn = order_sn;
		info.pay_way = "支付宝";
		info.level = SPUtils.getInt(mActivity, "level", 0);
		// noticeService runs inside the main-thread callback, so this new Handler is bound to the
		// main looper; the reply is tagged "alipay".
		new Request(new Handler()).post_new("alipay", "http://shop.example/FInterface/Order/payData", info);
	}
}
