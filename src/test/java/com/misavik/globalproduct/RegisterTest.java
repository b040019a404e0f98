/*
 * Drives the registration and agent sign-up screens through Robolectric, clicking views as a user
 * would and checking toasts, started activities, saved preferences and Server table rows.
 * Registration goes from LoginActivity to CreateDaZhangGuiActivity and back to LoginActivity.
 * Sign-up logs the seeded account 13800000009 into MainActivity, where CodeFragment takes an
 * invitation code and RealNameDetailFrag then takes a name, an ID number and two ID pictures
 * before ShopFragment shows. The helpers build on each other: enterCode uses loginToMain,
 * realNamePage uses enterCode, and pick and cancelCamera rely on the popup that the picture tap
 * opens. Tests that take photos first mount external storage and register MediaScanner under the
 * "media" authority.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.ClauseActivity;
import com.misavik.globalproduct.activity.CreateDaZhangGuiActivity;
import com.misavik.globalproduct.activity.LoginActivity;
import com.misavik.globalproduct.fragment.CodeFragment;
import com.misavik.globalproduct.fragment.RealNameDetailFrag;
import com.misavik.globalproduct.fragment.ShopFragment;
import com.misavik.globalproduct.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class RegisterTest extends AppTestBase {
    /**
     * ID number the real-name form accepts; the success test expects it saved as store 2009's
     * identity_card, and the refusal test shows that a number differing only in its last character
     * is refused.
     */
    private static final String ID = "11010519491231002X";

    /** LoginActivity "注册" → the register screen the program opens. */
    private CreateDaZhangGuiActivity registerPage() {
        // setup() runs create, start and resume, so the views exist before tv_setting is clicked
        // to reach registration.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_setting).performClick();
        // open is expected to return the CreateDaZhangGuiActivity that the click started.
        return open(login, CreateDaZhangGuiActivity.class);
    }

    /**
     * Replaces the whole text of the view with the given id, which must be an EditText or the cast
     * fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the form with the terms accepted and presses 注册. */
    private void submit(CreateDaZhangGuiActivity reg, String phone, String code) {
        type(reg, R.id.et_phone_num, phone);
        type(reg, R.id.et_sms_code, code);
        type(reg, R.id.et_pwd, "654321");
        type(reg, R.id.et_pwd_confirm, "654321");
        // temp_accept_clause is clicked only while the box is unchecked, so calling submit again
        // on the same screen does not click it a second time.
        if (!((CheckBox) reg.findViewById(R.id.cb_clause)).isChecked()) reg.findViewById(R.id.temp_accept_clause).performClick();
        // Clearing older toasts means any toast read afterwards comes from this press.
        ShadowToast.reset();
        reg.findViewById(R.id.bt_regist).performClick();
    }

    /**
     * Passes a condition to waitUntil that holds once the latest toast equals expected, then
     * returns that same string.
     */
    private String toast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return expected;
    }

    /** Android asks the media scanner about a camera intent's file:// output (targetSdk 23); it answers the same file. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The remaining provider methods do nothing: no rows, no type, and nothing inserted,
         * deleted or updated.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Fragment shown(MainActivity main) {
        // Applies fragment switches the activity has queued, so the fragment read from
        // center_layout is the one now showing and not the previous one.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
    }

    /** Logs in through LoginActivity and opens the main screen it starts. */
    private MainActivity loginToMain(String user, String pwd) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_id, user);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.bt_login).performClick();
        // The login reply arrives asynchronously, so the test waits for LoginActivity to finish
        // before reading the activity it started.
        waitUntil(login::isFinishing);
        // Builds MainActivity from the exact intent LoginActivity started, so any extras it set
        // reach the main screen.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The seeded non-agent enters an invitation code on the first tab. */
    private MainActivity enterCode(String code) {
        // Logs in with the seeded account and password 123456; the refusal test shows this phone
        // is already registered, and here it must land on CodeFragment.
        MainActivity main = loginToMain("13800000009", "123456");
        Fragment page = shown(main);
        assertTrue(page instanceof CodeFragment);
        ((EditText) page.getView().findViewById(R.id.et_code)).setText(code);
        ShadowToast.reset();
        page.getView().findViewById(R.id.bt_submit).performClick();
        return main;
    }

    private RealNameDetailFrag realNamePage() {
        // YQ100001 is the unused code per validInvitationCodeLeadsToRealNamePage; the switch to
        // RealNameDetailFrag follows the server reply, hence the wait.
        MainActivity main = enterCode("YQ100001");
        waitUntil(() -> shown(main) instanceof RealNameDetailFrag);
        return (RealNameDetailFrag) shown(main);
    }

    /** Taps a picture, then 相册 or 拍照 in PopUpGetImg, and feeds back a small picture the way the system would. */
    private void pick(RealNameDetailFrag frag, int picture, boolean camera) throws Exception {
        MainActivity main = (MainActivity) frag.getActivity();
        frag.getView().findViewById(picture).performClick();
        // The picture tap opens a popup window, and the latest popup is the chooser whose
        // tv_get_cam or tv_get_local entry is clicked next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.tv_get_cam : R.id.tv_get_local).performClick();
        // The chooser starts an activity for a result: the camera path must use
        // ACTION_IMAGE_CAPTURE with request 11, the gallery path ACTION_PICK with request 10.
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        File img;
        Intent data = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
            assertEquals(11, req.requestCode);
            // The camera intent names its target file in the "output" extra, so the test writes
            // the picture to that path as a camera would.
            img = new File(((Uri) req.intent.getParcelableExtra("output")).getPath());
        } else {
            assertEquals(Intent.ACTION_PICK, req.intent.getAction());
            assertEquals(10, req.requestCode);
            img = new File(main.getFilesDir(), "gallery.png");
            // For the gallery, the chosen file's Uri travels back in the result data instead; for
            // the camera the data stays an empty Intent.
            data.setData(Uri.fromFile(img));
        }
        // A real PNG is copied into place before the result arrives so the screen can decode it;
        // REPLACE_EXISTING lets a later pick reuse the same path.
        Files.copy(Paths.get("stubs/server/uploads/logo/2.png"), img.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, data);
        // A drawable on the tapped ImageView shows that the returned picture was taken up.
        assertNotNull(((ImageView) frag.getView().findViewById(picture)).getDrawable());
    }

    /** Taps a picture, then 拍照 in PopUpGetImg, and the camera comes back cancelled. */
    private static void cancelCamera(RealNameDetailFrag frag, int picture) {
        MainActivity main = (MainActivity) frag.getActivity();
        frag.getView().findViewById(picture).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_get_cam).performClick();
        // Returns RESULT_CANCELED with null data for the camera request the tap started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    private void fillIdentity(RealNameDetailFrag frag, String name, String id) {
        ((EditText) frag.getView().findViewById(R.id.et_name)).setText(name);
        ((EditText) frag.getView().findViewById(R.id.et_idcard)).setText(id);
        // Toasts are reset so the caller reads only what this upload press produced.
        ShadowToast.reset();
        frag.getView().findViewById(R.id.upload).performClick();
    }

    @Test
    public void registerWithSmsCodeThenTheAccountLogsIn() {
        CreateDaZhangGuiActivity reg = registerPage();
        type(reg, R.id.et_phone_num, "13912345678");
        reg.findViewById(R.id.tv_send_code).performClick();
        assertFalse(reg.findViewById(R.id.tv_send_code).isEnabled()); // before the reply: a second tap asks for no second code
        // The main looper is advanced one second per check until the button text ends in 秒,
        // meaning the countdown is running.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ((TextView) reg.findViewById(R.id.tv_send_code)).getText().toString().endsWith("秒");
        });
        assertFalse(reg.findViewById(R.id.tv_send_code).isEnabled());
        // The code is read straight from this phone's sms_codes row.
        String code = Server.find("sms_codes", "phone", "13912345678").get("code").getAsString();

        submit(reg, "13912345678", code);
        toast("注册成功");
        waitUntil(reg::isFinishing);
        // Success finishes the register screen and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        JsonObject u = Server.find("users", "user_name", "13912345678");
        // In the seeded data the new account gets user_id 1010 and store_id 2010, and its
        // sms_codes row is deleted once used.
        assertEquals("1010", u.get("user_id").getAsString());
        assertEquals("2010", u.get("store_id").getAsString());
        assertNull(Server.find("sms_codes", "phone", "13912345678"));

        MainActivity main = loginToMain("13912345678", "654321");
        // Login saves user_id through SPUtils, and a freshly registered account opens on the
        // invitation-code page.
        assertEquals("1010", SPUtils.getString(main, "user_id", ""));
        assertTrue(shown(main) instanceof CodeFragment);
    }

    @Test
    public void theTermsLinkOpensTheClausePage() {
        CreateDaZhangGuiActivity reg = registerPage();
        reg.findViewById(R.id.tv_clause).performClick();
        ClauseActivity clause = open(reg, ClauseActivity.class);
        assertEquals("服务条款", ((TextView) clause.findViewById(R.id.title_tv)).getText().toString());
        // tv_clause starts ClauseActivity, whose WebView loads a URL ending in
        // /youpin/Index/content under the 服务条款 title.
        assertTrue(shadowOf((WebView) clause.findViewById(R.id.wv_help)).getLastLoadedUrl().endsWith("/youpin/Index/content"));
    }

    @Test
    public void registrationRefusesBadPhoneWrongCodeExistingPhoneAndUnacceptedTerms() {
        CreateDaZhangGuiActivity reg = registerPage();
        // Only the password is filled and the terms are left unchecked, so the terms toast must
        // come before any phone check.
        type(reg, R.id.et_pwd, "654321");
        reg.findViewById(R.id.bt_regist).performClick();
        // These toasts are read without waiting, so the checks finish during the click, before any
        // request.
        assertEquals("请勾选《全球优品服务条款》", ShadowToast.getTextOfLatestToast());

        // submit now accepts the terms; the five-digit number then fails the phone format check.
        submit(reg, "12345", "111111");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_phone_num, "13912345678");
        reg.findViewById(R.id.tv_send_code).performClick();
        waitUntil(() -> Server.find("sms_codes", "phone", "13912345678") != null);
        // Uses 000000 unless that is the stored code, in which case 000001, so the submitted code
        // always differs from the real one.
        String wrong = Server.find("sms_codes", "phone", "13912345678").get("code").getAsString().equals("000000") ? "000001" : "000000";
        submit(reg, "13912345678", wrong);
        toast("验证码错误");

        type(reg, R.id.et_phone_num, "13800000009");
        ShadowToast.reset();
        // For a phone that is already registered the send-code tap itself is refused, and no
        // sms_codes row is written.
        reg.findViewById(R.id.tv_send_code).performClick();
        toast("该手机号已注册");
        assertNull(Server.find("sms_codes", "phone", "13800000009"));
        assertFalse(reg.isFinishing());
        // The users table still holds 6 rows, so none of these attempts created an account.
        assertEquals(6, Server.table("users").size());
    }

    @Test
    public void validInvitationCodeLeadsToRealNamePage() {
        MainActivity main = enterCode("YQ100001");
        toast("邀请码验证成功");
        waitUntil(() -> shown(main) instanceof RealNameDetailFrag);
        // The page shown is MainActivity's own mRealDetailFrag instance.
        assertSame(main.mRealDetailFrag, shown(main));
        // regist_status reads 2 after a valid code, 1 while a code is still awaited and 0 once
        // real-name checks succeed.
        assertEquals(2, SPUtils.getInt(main, "regist_status", -1));
        // The code row is marked used by 1009, the seeded account's user_id.
        assertEquals("1009", Server.find("invite_codes", "code", "YQ100001").get("used_by").getAsString());
    }

    @Test
    public void usedOrUnknownInvitationCodeShowsTheServersMessage() {
        MainActivity main = enterCode("YQ100003");
        toast("邀请码已被使用");
        assertTrue(shown(main) instanceof CodeFragment);
        ((EditText) shown(main).getView().findViewById(R.id.et_code)).setText("NOPE");
        shown(main).getView().findViewById(R.id.bt_submit).performClick();
        toast("邀请码不存在");
        assertTrue(shown(main) instanceof CodeFragment);
        assertEquals(1, SPUtils.getInt(main, "regist_status", -1));
    }

    @Test
    public void realNameWithBothPicturesMakesTheUserAnAgent() throws Exception {
        // The photo flow needs mounted external storage and a provider under "media", which
        // MediaScanner fills.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        RealNameDetailFrag frag = realNamePage();
        MainActivity main = (MainActivity) frag.getActivity();
        // Front picture from the gallery and back from the camera, so both request paths are
        // exercised.
        pick(frag, R.id.idcard_forward, false);
        pick(frag, R.id.idcard_back, true);
        fillIdentity(frag, "张三", ID);
        toast("实名认证成功");
        waitUntil(() -> shown(main) instanceof ShopFragment);
        assertEquals(1, SPUtils.getInt(main, "is_agent", -1));
        assertEquals(0, SPUtils.getInt(main, "regist_status", -1));
        JsonObject u = Server.find("users", "user_id", "1009");
        assertEquals(1, u.get("is_agent").getAsInt());
        assertEquals("张三", u.get("card_name").getAsString());
        // Each uploaded picture is stored as /idcard/u followed by digits and .jpg.
        assertTrue(u.get("card_front").getAsString().matches("/idcard/u\\d+\\.jpg"));
        assertTrue(u.get("card_contrary").getAsString().matches("/idcard/u\\d+\\.jpg"));
        // The ID number is saved on store 2009, the seeded account's store.
        assertEquals(ID, Server.find("stores", "store_id", "2009").get("identity_card").getAsString());
    }

    @Test
    public void wrongIdNumberOrMissingPicturesAreRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        RealNameDetailFrag frag = realNamePage();
        // These refusals are read without waiting, so they happen before any upload; a malformed
        // ID is reported even while no picture is set.
        fillIdentity(frag, "张三", "110105194912310021");
        assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());
        fillIdentity(frag, "张三", ID);
        assertEquals("请上传完整照片信息", ShadowToast.getTextOfLatestToast());
        pick(frag, R.id.idcard_forward, false);
        cancelCamera(frag, R.id.idcard_back); // a cancelled photo is no picture
        fillIdentity(frag, "张三", ID);
        assertEquals("请上传完整照片信息", ShadowToast.getTextOfLatestToast());
        // An empty name is reported ahead of the still incomplete pictures.
        fillIdentity(frag, "", ID);
        assertEquals("请填写姓名和身份证", ShadowToast.getTextOfLatestToast());
        assertTrue(shown((MainActivity) frag.getActivity()) instanceof RealNameDetailFrag);
        // The refusals changed nothing on the server: user 1009 is still not an agent.
        assertEquals(0, Server.find("users", "user_id", "1009").get("is_agent").getAsInt());
    }
}
