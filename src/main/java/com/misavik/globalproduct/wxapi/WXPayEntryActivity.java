/*
 * Receives WeChat payment results, shows the outcome on the pay_result screen, and on success
 * posts the saved order details to the shop server. onCreate builds the title bar and the WeChat
 * API, then hands the launching intent to it; onNewIntent does the same when the activity is
 * reused, so onResp runs for each result delivered. onResp keeps the raw result code in
 * mPayStatus. Both exit paths, the back key and the title-bar back button, broadcast that code to
 * the charge screen when the application's isCharge flag is set. Both exit paths also send a local
 * broadcast asking for a cart-count refresh.
 */
package com.misavik.globalproduct.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.ChargeActivity;
import com.misavik.globalproduct.utils.Request;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.vo.RequestShopInfo;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private static final String TAG = "WXPayEntryActivity";
  private TextView mTxtPayResult;
  private IWXAPI api;
  private ImageView ivPayResultPic;
  private TextView tvPayResultContent;
  private ImageView ivPayResultClose;
  private AlertDialog dialog;
  private TextView tvPayResultFee;
  private MyApplication mMyApplication;
  /**
   * Last WeChat result code from onResp; an int field starts at 0, so leaving before any response
   * reports 0.
   */
  private int mPayStatus;
  private LocalBroadcastManager mLocalBroadcastManager;
  /**
   * Filled only by noticeService from saved preferences.
   */
  private String price_pay, order_sn, store_id, user_id;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be in place before initTitle and onResp look up views in it.
    setContentView(R.layout.pay_result);
    mMyApplication = (MyApplication) getApplication();
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    initTitle();
    api = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER");
    // Passes the result carried by the launching intent to this activity's onReq or onResp.
    api.handleIntent(getIntent(), this);

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Makes later getIntent calls return the newest intent rather than the launching one.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  /**
   * Requests coming from WeChat are ignored; only responses are handled.
   */
  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    // The result text goes into the view with id tv_go_home, looked up again on each response.
    mTxtPayResult = (TextView) findViewById(R.id.tv_go_home);
    // Stored before the type check, so responses of other types also overwrite it.
    mPayStatus = resp.errCode;
    // 5: WeChat pay response
    if (resp.getType() == 5) {
      // 0 is the only case that notifies the server; -1 and -2 show failure and cancel text, and
      // any other code leaves the text as it was.
      if (resp.errCode == 0) {
        noticeService();
        mTxtPayResult.setText("支付成功");
      } else if (resp.errCode == -1) {
        mTxtPayResult.setText("支付失败");
      } else if (resp.errCode == -2) {
        mTxtPayResult.setText("已取消支付");
      }
    }
  }

  /**
   * 支付成功后，通知服务器更新订单
   */
  private void noticeService() {
    // Price and order number come from one preferences helper and store, user and level from
    // another; missing keys give empty strings or level 0, and the request is still sent.
    price_pay = SharedPreferencesUtils.getString(this, "price_pay", "");
    order_sn =SharedPreferencesUtils.getString(this, "order_sn_pay", "");
    store_id = SPUtils.getString(this, "store_id", "");
    user_id = SPUtils.getString(this, "user_id", "");
    Request request = new Request(new Handler());
    RequestShopInfo requestShopInfo = new RequestShopInfo();
    requestShopInfo.setUser_id(user_id);
    requestShopInfo.setStore_id(store_id);
    requestShopInfo.price = price_pay;
    requestShopInfo.order_sn = order_sn;
    requestShopInfo.pay_way = "微信支付";
    requestShopInfo.level = SPUtils.getInt(this, "level", 0);
    // Sent under the tag "weixinpay"; no reply is read here.
    request.post_new("weixinpay", "http://shop.example/FInterface/Order/payData", requestShopInfo);
  }

  /**
   * 显示支付结果的dialog
   *
   * @param errCode
   */
  private void showPayResultDailog(int errCode) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    dialog = builder.create();
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_result, null);
    // The custom layout is set after show(), replacing the default alert content.
    dialog.show();
    dialog.setContentView(view);
    initDialogViews(view, errCode);
  }

  /**
   * 初始化dialog中的控件
   *
   * @param view
   * @param errCode
   */
  private void initDialogViews(View view, int errCode) {
    ivPayResultPic = (ImageView) view.findViewById(R.id.iv_pay_result_pic);
    tvPayResultContent = (TextView) view.findViewById(R.id.tv_pay_result_content);
    ivPayResultClose = (ImageView) view.findViewById(R.id.iv_pay_result_close);
    tvPayResultFee = (TextView) view.findViewById(R.id.tv_pay_result_fee);
    // Each known code picks the text and image; the amount always shows the application's
    // getTotalFee field after a yuan sign, and other codes keep the layout's defaults.
    if (errCode == 0) {
      tvPayResultContent.setText("支付成功");
      ivPayResultPic.setImageResource(R.drawable.img_pay_result_sucess);
      tvPayResultFee.setText("¥" + MyApplication.getInstance().getTotalFee);
    } else if (errCode == -1) {
      tvPayResultContent.setText("支付失败");
      ivPayResultPic.setImageResource(R.drawable.img_pay_result_faild);
      tvPayResultFee.setText("¥" + MyApplication.getInstance().getTotalFee);
    } else if (errCode == -2) {
      tvPayResultContent.setText("已取消支付");
      ivPayResultPic.setImageResource(R.drawable.img_pay_result_faild);
      tvPayResultFee.setText("¥" + MyApplication.getInstance().getTotalFee);
    }
    ivPayResultClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  /**
   * 返回上一页的按钮
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // When the payment came from the charge screen, the flag is cleared so the result goes out
    // once, as pay_status on a global broadcast.
    if (mMyApplication.isCharge) {
      mMyApplication.isCharge = false;
      sendBroadcast(new Intent(ChargeActivity.ACTION_CHARGE_WECHAT).putExtra("pay_status", mPayStatus));
      finish();
    } else {
      finish();
    }
    // The cart-count refresh is sent on the local broadcast manager in both branches, after finish
    // has been requested.
    Intent mBroadIntent = new Intent();
    mBroadIntent.setAction("action_updata_cart_count");
    //把广播添加到意图中 发送出去
    mLocalBroadcastManager.sendBroadcast(mBroadIntent);
  }

  /**
   * 初始化标题title栏
   */
  private void initTitle() {
    TextView tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setVisibility(View.VISIBLE);
    tv_title.setText("支付结果");

    // Repeats onBackPressed's steps without calling super.
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMyApplication.isCharge) {
          mMyApplication.isCharge = false;
          Intent intent = new Intent(ChargeActivity.ACTION_CHARGE_WECHAT);
          intent.putExtra("pay_status", mPayStatus);
          sendBroadcast(intent);
          finish();
        } else {
          finish();
        }
        Intent mBroadIntent = new Intent();
        mBroadIntent.setAction("action_updata_cart_count");
        //把广播添加到意图中 发送出去
        mLocalBroadcastManager.sendBroadcast(mBroadIntent);
      }
    });
  }
}
