/*
 * Tests the mine tab and the screens behind it: account details, head-picture change, bank card,
 * withdrawal account, password change, QQ and WeChat binding and login, and logout. `mineTab()`
 * signs in and switches the four-tab bar to its last tab, and `accountPage()` then clicks the head
 * picture. The assertions read the "config" preferences, where the session is kept, and the stub
 * `Server` tables. The `social.uid` system property supplies the uid a QQ or WeChat authorisation
 * returns; with it unset, authorisation reports cancelled. It is cleared after each test.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.activity.AboutActivity;
import com.misavik.globalproduct.activity.AccountDataActivity;
import com.misavik.globalproduct.activity.AccountManageActivity;
import com.misavik.globalproduct.activity.AddressListActivity;
import com.misavik.globalproduct.activity.AppHelpActivity;
import com.misavik.globalproduct.activity.ChangePasswordActivity;
import com.misavik.globalproduct.activity.FeedBackActivity;
import com.misavik.globalproduct.activity.LoginActivity;
import com.misavik.globalproduct.activity.MessageActivity;
import com.misavik.globalproduct.activity.MessageSettingActivity;
import com.misavik.globalproduct.activity.MyBankCardInfoActivity;
import com.misavik.globalproduct.activity.MyCollectActivity;
import com.misavik.globalproduct.activity.NotificationActivity;
import com.misavik.globalproduct.activity.SearchActivity;
import com.misavik.globalproduct.activity.ShopSettingActivity;
import com.misavik.globalproduct.activity.StoreMoneyActivity;
import com.misavik.globalproduct.activity.WXWalletSettingActivity;
import com.misavik.globalproduct.fragment.MineFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class MineTest extends AppTestBase {

    @After
    public void noSocialUid() {
        // Clears the uid so one test's authorisation does not carry over to the next.
        System.clearProperty("social.uid");
    }

    private static SharedPreferences config() {
        // Mode 0 is MODE_PRIVATE; these preferences hold the session keys that the tests assert,
        // such as `user_id`, `level`, `store_id` and `plate_zhanggui`.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    /** Opens the mine tab (the last of the four-tab bar) of the main screen. */
    private MineFragment mineTab(String userId, int level) {
        signIn(userId, level, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 3 is the mine tab on the four-tab bar, so this helper suits only levels that get
        // that bar (2 and 5 here).
        main.mTabWidget.getChildAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
    }

    /** The account page, as the mine tab's head picture opens it. */
    private AccountManageActivity accountPage(String userId, int level) {
        MineFragment mine = mineTab(userId, level);
        mine.getView().findViewById(R.id.iv_head).performClick();
        return open(mine.getActivity(), AccountManageActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void waitForToast(String toast) {
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void minePageShowsTheAccountAndOpensEveryRow() {
        final MineFragment mine = mineTab("1005", 5);
        final View v = mine.getView();
        final ImageView head = (ImageView) v.findViewById(R.id.iv_head);
        // Both the nick name and the loaded head bitmap must arrive before the other checks run.
        waitUntil(() -> "五号店".equals(((TextView) v.findViewById(R.id.tv_nick_name)).getText().toString())
                && head.getDrawable() instanceof BitmapDrawable);
        assertEquals("13800000005", ((TextView) v.findViewById(R.id.tv_id)).getText().toString());
        // For user 1005 the notification icon is `icon_noti`, the state with unread notices; the
        // next test checks the opposite state.
        waitUntil(() -> shadowOf(((ImageView) v.findViewById(R.id.iv_notify)).getDrawable()).getCreatedFromResId() == R.drawable.icon_noti);

        v.findViewById(R.id.rl_my_wallet).performClick();
        Intent wallet = next(mine.getActivity(), StoreMoneyActivity.class);
        // The wallet screen is given the store balance as a formatted string extra.
        assertEquals("3000.00", wallet.getStringExtra("store_money"));
        int[] rows = {R.id.mine, R.id.rl_my_collect, R.id.rl_my_add, R.id.rl_app_help, R.id.rl_retrive, R.id.rl_about,
                R.id.ll_icon_right, R.id.iv_message_white, R.id.iv_set_white, R.id.iv_search_white};
        Class<?>[] screens = {AccountManageActivity.class, MyCollectActivity.class, AddressListActivity.class, AppHelpActivity.class,
                FeedBackActivity.class, AboutActivity.class, NotificationActivity.class, MessageActivity.class,
                MessageSettingActivity.class, SearchActivity.class};
        // Rows and screens are index-aligned; each click is matched against the next activity the
        // main screen started.
        for (int i = 0; i < rows.length; i++) {
            v.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theNotificationDotIsOffWithoutUnreadAndServiceDials() {
        final MineFragment mine = mineTab("1002", 2);
        final View v = mine.getView();
        settle(); // the layout starts with the dot off: its request answers before the wait can tell
        waitUntil(() -> shadowOf(((ImageView) v.findViewById(R.id.iv_notify)).getDrawable()).getCreatedFromResId() == R.drawable.icon_noti_none
                && "二号掌柜店".equals(((TextView) v.findViewById(R.id.tv_nick_name)).getText().toString()));
        v.findViewById(R.id.rl_kefu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The service number is shown with a dash but dialled without it: 400-8008888 becomes
        // tel:4008008888.
        assertEquals("400-8008888", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.iv_dialog_confirm).performClick();
        Intent call = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008008888", call.getDataString());
    }

    @Test
    public void newHeadPictureIsCroppedUploadedAndSaved() throws Exception {
        MineFragment mine = mineTab("1005", 5);
        final ImageView head = (ImageView) mine.getView().findViewById(R.id.iv_head);
        // the mine page's own thread (no request settle() sees) writes head.png too: let it finish first
        waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.default_member);
        head.performClick();
        AccountManageActivity account = open(mine.getActivity(), AccountManageActivity.class);
        account.findViewById(R.id.rl_change_head).performClick();
        // The head row opens a popup window; `tv_get_local` chooses a picture from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_get_local).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a picked image makes the account page start a crop request for it.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result is read from crop.png in external storage, so a real picture is copied
        // there before the result is delivered.
        Files.copy(Paths.get("stubs/server/uploads/logo/2.png"), new File(Environment.getExternalStorageDirectory(), "crop.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("头像修改成功");
        String img = Server.find("stores", "store_id", "2005").get("head_img").getAsString();
        // Store 2005 belongs to user 1005; the uploaded head gets a new name of the form /logo/u
        // followed by digits.
        assertTrue(img, img.matches("/logo/u\\d+\\.png"));
        // The new head is also written to head.png in the cache folder.
        assertTrue(new File(account.getCacheDir(), "head.png").length() > 0);
    }

    @Test
    public void accountPageOpensDetailsBankCardAndWithdrawalAccount() {
        // Card data is placed on the store row before any screen loads it.
        Server.find("stores", "store_id", "2005").addProperty("bank_card", "6222001234567890");
        Server.find("stores", "store_id", "2005").addProperty("opening_bank", "中国工商银行");
        signIn("1005", 5, "N");
        // The shop settings screen is loaded first so the shop data holding the card has been
        // fetched before the card screen reads it.
        final ShopSettingActivity shop = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        waitUntil(() -> "五号店".equals(text(shop, R.id.tv_shop_name)));
        AccountManageActivity account = accountPage("1005", 5);
        // The phone is shown with its middle four digits masked: 13800000005 becomes 138****0005.
        waitUntil(() -> "138****0005".equals(text(account, R.id.tv_phone)));

        account.findViewById(R.id.rl_account_data).performClick();
        final AccountDataActivity data = open(account, AccountDataActivity.class);
        waitUntil(() -> "五号店".equals(text(data, R.id.tv_name)));
        assertEquals("wx_shop5", text(data, R.id.tv_wechat));
        assertEquals("广东省深圳市南山区科技园5号", text(data, R.id.tv_add));
        assertEquals("6222001234567890", text(data, R.id.tv_bankcard));

        account.findViewById(R.id.rl_my_card).performClick();
        MyBankCardInfoActivity card = open(account, MyBankCardInfoActivity.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.bankcard_bacgroup).getVisibility());
        assertEquals("中国工商银行", text(card, R.id.tv_bank_type));
        // Only the card's last four digits are shown: 6222001234567890 gives 7890.
        assertEquals("7890", text(card, R.id.tv_star4));

        account.findViewById(R.id.rl_withdraw_account).performClick();
        final WXWalletSettingActivity wallet = open(account, WXWalletSettingActivity.class);
        // `startsWith` is used because the status text continues after 未绑定微信.
        waitUntil(() -> text(wallet, R.id.tv_bind_status).startsWith("未绑定微信"));
    }

    private ChangePasswordActivity passwordPage() {
        AccountManageActivity account = accountPage("1005", 5);
        account.findViewById(R.id.rl_account_safety).performClick();
        return open(account, ChangePasswordActivity.class);
    }

    /**
     * Fills all three fields and submits; the local checks answer with a toast at once, without a
     * request.
     */
    private static void change(ChangePasswordActivity page, String old, String pwd, String again) {
        ((EditText) page.findViewById(R.id.et_cur_pwd)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.et_confpwd)).setText(again);
        page.findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        final ChangePasswordActivity page = passwordPage();
        change(page, "123456", "654321", "654321");
        waitUntil(page::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored on user 1005's row in the users table.
        assertEquals("654321", Server.find("users", "user_id", "1005").get("password").getAsString());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText("13800000005");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(login::isFinishing);
        // The changed password is accepted by a fresh login, which starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        ChangePasswordActivity page = passwordPage();
        change(page, "111111", "654321", "654321");
        waitForToast("原密码错误");
        assertFalse(page.isFinishing());
        // The refused change leaves the stored password at 123456.
        assertEquals("123456", Server.find("users", "user_id", "1005").get("password").getAsString());
    }

    @Test
    public void passwordFormRefusesSameMismatchedAndEmpty() {
        ChangePasswordActivity page = passwordPage();
        // Three refusals in a row: a new password equal to the old one, a mismatched repeat, and
        // empty new fields, each answered by its own toast.
        change(page, "123456", "123456", "123456");
        assertEquals("新密码与旧密码相同", ShadowToast.getTextOfLatestToast());
        change(page, "123456", "654321", "654322");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        change(page, "123456", "", "");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void bindsWeChatAndUnbindsQq() {
        final AccountManageActivity account = accountPage("1005", 5);
        // Seeded state for 1005: QQ bound, WeChat not.
        waitUntil(() -> "已绑定".equals(text(account, R.id.tv_bind_qq)) && "未绑定".equals(text(account, R.id.tv_bind_wechat)));
        System.setProperty("social.uid", "wx-new-1005");
        account.findViewById(R.id.rl_wechat).performClick();
        waitUntil(() -> "已绑定".equals(text(account, R.id.tv_bind_wechat)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-new-1005", Server.find("bindings", "user_id", "1005").get("wechat").getAsString());

        // Clicking a bound row unbinds it; the server then keeps an empty string for QQ.
        account.findViewById(R.id.rl_qq).performClick();
        waitUntil(() -> "未绑定".equals(text(account, R.id.tv_bind_qq)));
        assertEquals("", Server.find("bindings", "user_id", "1005").get("qq").getAsString());
    }

    @Test
    public void aFailedQqUnbindStillLetsTheUnboundWeChatBeBound() {
        final AccountManageActivity account = accountPage("1005", 5);
        waitUntil(() -> "已绑定".equals(text(account, R.id.tv_bind_qq)) && "未绑定".equals(text(account, R.id.tv_bind_wechat)));
        Server.find("bindings", "user_id", "1005").addProperty("qq", ""); // meanwhile unbound elsewhere: the server refuses
        account.findViewById(R.id.rl_qq).performClick();
        // The server's refusal is shown as a toast; the WeChat bind afterwards must still go
        // through.
        waitForToast("尚未绑定");
        System.setProperty("social.uid", "wx-new-1005");
        account.findViewById(R.id.rl_wechat).performClick();
        waitUntil(() -> "已绑定".equals(text(account, R.id.tv_bind_wechat)));
        assertEquals("wx-new-1005", Server.find("bindings", "user_id", "1005").get("wechat").getAsString());
    }

    private LoginActivity thirdPartyLogin(String uid, int icon) {
        // A null uid leaves the property unset, so the authorisation reports cancelled.
        if (uid != null) System.setProperty("social.uid", uid);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(icon).performClick();
        return login;
    }

    @Test
    public void boundQqAndWeChatSignIn() {
        final LoginActivity qq = thirdPartyLogin("qq-uid-1005", R.id.iv_qq);
        waitUntil(qq::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(qq).getNextStartedActivity().getComponent().getClassName());
        // A bound QQ uid signs in as user 1005 and stores the session values.
        assertEquals("1005", config().getString("user_id", null));
        assertEquals(5, config().getInt("level", 0));
        assertEquals("N", config().getString("plate_zhanggui", null));

        // Clearing the preferences between the two logins makes the `store_id` checked next come
        // from the WeChat login alone.
        config().edit().clear().commit();
        final LoginActivity wx = thirdPartyLogin("wx-uid-1001", R.id.iv_wechat);
        waitUntil(wx::isFinishing);
        // The WeChat uid belongs to user 1001, whose store is 2001.
        assertEquals("2001", config().getString("store_id", null));
        assertEquals("N", config().getString("plate_zhanggui", null));
    }

    @Test
    public void unboundUidAndCancelledAuthorisationStayOnLogin() {
        LoginActivity login = thirdPartyLogin("qq-nobody", R.id.iv_qq);
        waitForToast("您的QQ账号尚未绑定全球优品，请先登录app应用进行绑定再使用该功能");
        assertFalse(login.isFinishing());
        // An unbound uid stores no session.
        assertNull(config().getString("user_id", null));

        // Without a uid, the WeChat authorisation ends as cancelled.
        System.clearProperty("social.uid");
        login.findViewById(R.id.iv_wechat).performClick();
        waitForToast("授权取消");
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionClosesEveryScreenAndShowsLogin() {
        Server.find("stores", "store_id", "2005").addProperty("bank_card", "6222001234567890");
        Server.find("stores", "store_id", "2005").addProperty("opening_bank", "中国工商银行");
        MineFragment mine = mineTab("1005", 5);
        final ShopSettingActivity shop = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        waitUntil(() -> "五号店".equals(text(shop, R.id.tv_shop_name))); // the shop cache holds the card
        Activity main = mine.getActivity();
        mine.getView().findViewById(R.id.iv_head).performClick();
        AccountManageActivity account = open(main, AccountManageActivity.class);
        account.findViewById(R.id.bt_log_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录？", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.iv_dialog_confirm).performClick();
        // Logout empties every key of the config preferences.
        assertTrue(config().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The main screen behind the account page is finished too, not only the page that logged
        // out.
        assertTrue(main.isFinishing());
        assertTrue(account.isFinishing());

        AccountManageActivity next = accountPage("1002", 2); // another account on the same phone
        next.findViewById(R.id.rl_my_card).performClick();
        // The card background is GONE for 1002, so 1005's card is not shown to the next account.
        assertEquals(View.GONE, open(next, MyBankCardInfoActivity.class).findViewById(R.id.bankcard_bacgroup).getVisibility());
    }
}
