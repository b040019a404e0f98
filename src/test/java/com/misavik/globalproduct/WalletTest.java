/*
 * Drives the wallet screens end to end against the in-process Server fake. Each test logs in
 * through LoginActivity, opens the mine tab, and walks from there into the wallet, top-up,
 * spending-record and trade-record screens. Assertions cover both the on-screen text and the rows
 * held in the Server tables. Screens are started by clicking a row and then building the activity
 * the click asked for. The inherited waitUntil polls for asynchronous replies before each check.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.AccountManageActivity;
import com.misavik.globalproduct.activity.ChargeActivity;
import com.misavik.globalproduct.activity.ConsumRecordActivity;
import com.misavik.globalproduct.activity.LoginActivity;
import com.misavik.globalproduct.activity.StoreMoneyActivity;
import com.misavik.globalproduct.activity.TradeRecordActivity;
import com.misavik.globalproduct.activity.WXWalletSettingActivity;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.widget.WheelView;
import com.misavik.globalproduct.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class WalletTest extends AppTestBase {

    /** Logs in, opens the mine tab and waits for its store data. */
    private MainActivity mine(String phone) {
        // The login runs the real screen, so the saved session is the one the app itself writes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // The login activity finishes only once the login reply has been accepted, so later steps
        // can rely on the session.
        waitUntil(login::isFinishing);
        // MainActivity is built from the intent that login started, exactly as the app would
        // launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Level-1 accounts get the second tab bar, where mine is the third tab. Every other level
        // uses the first bar, where mine is the fourth tab.
        boolean one = SPUtils.getInt(main, "level", 0) == 1;
        (one ? main.mTabWidget2 : main.mTabWidget).getChildAt(one ? 2 : 3).performClick();
        // Runs the pending fragment transaction so the mine fragment's views exist before they are
        // read.
        main.getSupportFragmentManager().executePendingTransactions();
        // The expected store name comes from the Server stores table, reached through the user's
        // store_id. Waiting for the nickname view to show it proves the store data has loaded.
        String name = store(Server.find("users", "user_name", phone)).get("store_name").getAsString();
        waitUntil(() -> name.equals(text(main, R.id.tv_nick_name)));
        return main;
    }

    /** Clicks a row and starts the screen it asked for. */
    private <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        // The inherited open builds the activity that the click started.
        return open(from, type);
    }

    private StoreMoneyActivity wallet(String phone) {
        return open(mine(phone), R.id.rl_my_wallet, StoreMoneyActivity.class);
    }

    private static JsonObject store(JsonObject user) {
        return Server.find("stores", "store_id", user.get("store_id").getAsString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A fresh view is built from the adapter with no recycled view, so row text reflects the
        // adapter data without any layout pass.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Counts rows in a Server table whose store_id matches, compared as strings.
     */
    private static int count(String table, String storeId) {
        int n = 0;
        for (JsonElement e : Server.table(table)) {
            if (storeId.equals(e.getAsJsonObject().get("store_id").getAsString())) n++;
        }
        return n;
    }

    /** Opens the top-up screen from the wallet and waits for its records. */
    private ChargeActivity charge(StoreMoneyActivity wallet) {
        ChargeActivity charge = open(wallet, R.id.rl_charge, ChargeActivity.class);
        // The discount label is filled by the charge records reply, so a non-empty label means the
        // screen has loaded.
        waitUntil(() -> !text(charge, R.id.tv_zhekou).isEmpty());
        return charge;
    }

    /**
     * The payment method is selected before the amount is typed and the charge button is clicked.
     */
    private void pay(ChargeActivity charge, int payRow, String amount) {
        charge.findViewById(payRow).performClick();
        ((EditText) charge.findViewById(R.id.et_money_to_charge)).setText(amount);
        charge.findViewById(R.id.bt_charge).performClick();
    }

    /** Picks a year and month in TradeRecordActivity's month dialog. */
    private void pickMonth(TradeRecordActivity trade, int year, int month) {
        settle(); // the current month's first load answers before the picked one is asked for
        trade.findViewById(R.id.rl_time).performClick();
        // The month picker is the dialog most recently shown by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // collect walks the dialog's view tree so its wheels and its confirm label can be found.
        collect(dialog.getWindow().getDecorView(), views);
        List<WheelView> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof WheelView) wheels.add((WheelView) v);
        // The first wheel holds years. The formula puts the current year at item 10 and each
        // earlier year one item lower: in 2026, asking for 2026 gives 10 and asking for 2025 gives
        // 9.
        wheels.get(0).setCurrentItem(10 - (Calendar.getInstance().get(Calendar.YEAR) - year));
        // The month wheel is zero-based, so March is item 2.
        wheels.get(1).setCurrentItem(month - 1);
        // The dialog is confirmed by clicking whichever text view carries the confirm label.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    private static void collect(View v, List<View> out) {
        // Preorder: a parent is added before its children.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void walletShowsTheBalance() {
        StoreMoneyActivity wallet = wallet("13800000005");
        assertEquals("我的钱包", text(wallet, R.id.title_tv));
        // This account's store holds 3000.00.
        assertEquals("3000.00", text(wallet, R.id.tv_store_money));
    }

    @Test
    public void walletRowIsHiddenForLevelOne() {
        // The level-1 account has no wallet row.
        assertEquals(View.GONE, mine("13800000001").findViewById(R.id.rl_my_wallet).getVisibility());
    }

    @Test
    public void unpaidAlipayTopUpFailsAndLeavesTheBalance() {
        StoreMoneyActivity wallet = wallet("13800000005");
        ChargeActivity charge = charge(wallet);
        ListView list = (ListView) charge.findViewById(R.id.lv_list);
        assertEquals("3000.00", text(charge, R.id.tv_store_money));
        // The records reply sets a 70% rate. The first record shows 2000 coins costing 1400, which
        // is 2000 × 0.7.
        assertEquals("（按7折计）", text(charge, R.id.tv_zhekou));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2000", row(list, 0, R.id.tv_tongqian));
        assertEquals("1400", row(list, 0, R.id.tv_consume));

        pay(charge, R.id.iv_alipay, "10");
        // An amount of 10 costs ￥700, which is 10 × 100 × 0.7.
        assertEquals("￥700", text(charge, R.id.tv_need_money));
        // The payment never completes here, so the screen reports failure.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The recharge order is still stored, with the discounted amount and the payment_id
        // expected for this payment row.
        JsonObject order = Server.table("recharge_orders").get(0).getAsJsonObject();
        assertEquals("700.00", order.get("goods_amount").getAsString());
        assertEquals("27", order.get("payment_id").getAsString());
        // Store 2005's recharges remain at two and its balance is unchanged, so a failed payment
        // adds nothing.
        assertEquals(2, count("recharges", "2005"));
        assertEquals("3000.00", Server.find("stores", "store_id", "2005").get("store_money").getAsString());

        charge.findViewById(R.id.iv_back_black).performClick();
        assertTrue(charge.isFinishing());
        // Leaving the screen sets result code 1. That result is then handed to the wallet, which
        // shows the same balance afterwards.
        assertEquals(1, shadowOf(charge).getResultCode());
        shadowOf(wallet).receiveResult(charge.getIntent(), 1, shadowOf(charge).getResultIntent());
        assertEquals("3000.00", text(wallet, R.id.tv_store_money));
    }

    @Test
    public void unpaidWechatTopUpReportsItsStatusOnBackKey() {
        ChargeActivity charge = charge(wallet("13800000005"));
        pay(charge, R.id.iv_wechat_pay, "20");
        // Waits for both the stored order and the started payment-result screen before reading
        // either.
        waitUntil(() -> Server.table("recharge_orders").size() == 1 && shadowOf(charge).peekNextStartedActivity() != null);
        // An amount of 20 gives 20 × 100 × 0.7 = 1400.00.
        assertEquals("1400.00", Server.table("recharge_orders").get(0).getAsJsonObject().get("goods_amount").getAsString());
        WXPayEntryActivity wx = open(charge, WXPayEntryActivity.class);
        assertEquals("支付失败", text(wx, R.id.tv_go_home));

        // Backing out broadcasts the WeChat charge action. Using 99 as the default proves the
        // pay_status extra is present and equals -1.
        wx.onBackPressed();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ChargeActivity.ACTION_CHARGE_WECHAT, last.getAction());
        assertEquals(-1, last.getIntExtra("pay_status", 99));
        // ChargeActivity answers that broadcast with the failure toast and records nothing.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count("recharges", "2005"));
        assertEquals("3000.00", Server.find("stores", "store_id", "2005").get("store_money").getAsString());
    }

    @Test
    public void topUpWithoutRecordsNeedsAnAmount() {
        // This account has no charge records, so the empty view shows.
        ChargeActivity charge = charge(wallet("13800000002"));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.tv_no_data).getVisibility());
        // Clicking charge with no amount only shows a toast; no order is created.
        charge.findViewById(R.id.bt_charge).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Server.table("recharge_orders").size());
    }

    @Test
    public void spendingRecordListsInvitationCodePurchases() {
        ConsumRecordActivity consum = open(wallet("13800000005"), R.id.rl_consum_record, ConsumRecordActivity.class);
        ListView list = (ListView) consum.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each row shows the unit price times the count, then the total: 99.00 × 2 = 198.00 and
        // 49.00 × 3 = 147.00.
        assertEquals("购买大掌柜邀请码 99.00*2", row(list, 0, R.id.tv_info));
        assertEquals("198.00", row(list, 0, R.id.tv_money));
        assertEquals("购买掌柜邀请码 49.00*3", row(list, 1, R.id.tv_info));
        assertEquals("147.00", row(list, 1, R.id.tv_money));
    }

    @Test
    public void spendingRecordWithoutPurchasesShowsNoData() {
        ConsumRecordActivity consum = open(wallet("13800000002"), R.id.rl_consum_record, ConsumRecordActivity.class);
        waitUntil(() -> consum.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tradeRecordListsTheWechatRecordsOfThePickedMonth() {
        TradeRecordActivity trade = open(wallet("13800000005"), R.id.rl_trade_record, TradeRecordActivity.class);
        ListView list = (ListView) trade.findViewById(R.id.lv_trade_record);
        // The first load must arrive before a month is picked.
        waitUntil(() -> list.getAdapter() != null);
        pickMonth(trade, 2026, 3);
        // The header shows the picked year and month at once. The list then refills with that
        // month's two records.
        assertEquals("2026年3月", text(trade, R.id.tv_trade_time));
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("2026-03-18", row(list, 0, R.id.tv_trade_time));
        assertEquals("￥57.50", row(list, 0, R.id.tv_trade_money));
        assertEquals("微信用户小王", row(list, 0, R.id.tv_trade_type_cate));
        assertEquals("￥25.00", row(list, 1, R.id.tv_trade_money));
        // The no-data view hides whenever rows exist.
        assertEquals(View.GONE, trade.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void tradeRecordFromTheWithdrawalAccountShowsNoRecordsForAnEmptyMonth() {
        MainActivity main = mine("13800000005");
        // The same trade-record screen is reached by another route: the mine header, then account
        // management, then the withdrawal account screen.
        AccountManageActivity account = open(main, R.id.mine, AccountManageActivity.class);
        WXWalletSettingActivity withdraw = open(account, R.id.rl_withdraw_account, WXWalletSettingActivity.class);
        TradeRecordActivity trade = open(withdraw, R.id.rl_trade_record, TradeRecordActivity.class);
        ListView list = (ListView) trade.findViewById(R.id.lv_trade_record);
        pickMonth(trade, 2026, 4);
        // April holds one record of 5.00.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("￥5.00", row(list, 0, R.id.tv_trade_money));
        pickMonth(trade, 2026, 2);
        // February holds none, so the list empties and the no-data view appears.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        TextView none = (TextView) trade.findViewById(R.id.tv_no_data);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertTrue(none.getText().toString().contains("无交易记录"));
    }
}
