/*
 * Starts a WeChat payment directly in the constructor. It first writes the price and order number
 * to the "share_data" preferences and a static total fee on MyApplication. It then registers the
 * app ID and sends a PayReq. These values are written before sendReq, so they already exist when
 * WeChat hands control back to the app.
 */
package com.misavik.globalproduct.pay;

import android.app.Activity;

import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付: 构造即调起支付, 结果由 wxapi.WXPayEntryActivity 显示
 */
public class WeiXinPayUtils {

	public static final String APP_ID = "WEIXIN_APP_ID_PLACEHOLDER";
	private static final String PARTNER_ID = "WEIXIN_PARTNER_ID_PLACEHOLDER";

	public WeiXinPayUtils(Activity activity, String price, String order_sn) {
		// WXPayEntryActivity 读取这些值显示金额并通知服务器
		SharedPreferencesUtils.putString(activity, "price_pay", price);
		SharedPreferencesUtils.putString(activity, "order_sn_pay", order_sn);
		// A non-numeric price throws NumberFormatException here, after both preference writes but
		// before any request is sent.
		MyApplication.getTotalFee = Double.parseDouble(price);

		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
		// The app must be registered with the same ID before sendReq.
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		// 没有商户服务器下单, 以订单号代替预支付id, 不签名
		req.prepayId = order_sn;
		req.packageValue = "Sign=WXPay";
		// A 32-character hex nonce: a random UUID with its four hyphens removed.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Whole seconds since the epoch, e.g. 1234567890 ms becomes "1234567".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		api.sendReq(req);
	}
}
