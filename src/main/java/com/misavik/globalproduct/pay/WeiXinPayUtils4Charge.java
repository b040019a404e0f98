/*
 * Adds no behaviour: the charge amount is passed as the price, so the parent stores and sends
 * everything.
 */
package com.misavik.globalproduct.pay;

import android.app.Activity;

/**
 * 铜钱充值的微信支付; 结果由 WXPayEntryActivity 以广播 ChargeActivity.ACTION_CHARGE_WECHAT 返回
 */
public class WeiXinPayUtils4Charge extends WeiXinPayUtils {

	public WeiXinPayUtils4Charge(Activity activity, String goods_amount, String order_sn) {
		super(activity, goods_amount, order_sn);
	}
}
