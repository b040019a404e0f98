/*
 * Robolectric tests for the screens reached from the main screen: the college forum and skills
 * tabs, app help, feedback, about, favourites and customer chats. They check what each screen
 * shows and what the stub `Server` tables hold afterwards. A test signs in a seeded account
 * through `main()`, clicks a row on the shown tab page, starts the screen that click asked for
 * with `open()`, then polls with `waitUntil` until the asynchronous answers have reached the
 * views. Conversations put into the IM client's shared map are cleared after every test.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.misavik.globalproduct.activity.AboutActivity;
import com.misavik.globalproduct.activity.AppHelpActivity;
import com.misavik.globalproduct.activity.ClauseGongnengActivity;
import com.misavik.globalproduct.activity.ClauseKefuActivity;
import com.misavik.globalproduct.activity.ClauseToupiaoActivity;
import com.misavik.globalproduct.activity.ClauseYinsiActivity;
import com.misavik.globalproduct.activity.CollegeActivity;
import com.misavik.globalproduct.activity.FeedBackActivity;
import com.misavik.globalproduct.activity.MyCollectActivity;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.activity.WebviewActivity;
import com.misavik.globalproduct.im.CustomerManagementActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class CollegeTest extends AppTestBase {

    @After
    public void dropChats() {
        // The IM client is a singleton, so its conversation map outlives a test; clearing it keeps
        // the chats test's empty-state check from depending on which tests ran before.
        EMClient.getInstance().chatManager().getAllConversations().clear();
    }

    /** Saves the seeded account as login does and opens the main screen on the given tab (-1: the first). */
    private MainActivity main(String user, int level, int tab) {
        signIn(user, level, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With -1 the main screen stays on the page it opened with. Otherwise level 1 clicks on
        // `mTabWidget2`, the three-tab bar, and every other level clicks on the four-tab
        // `mTabWidget`.
        if (tab >= 0) {
            (level == 1 ? main.mTabWidget2 : main.mTabWidget).getChildAt(tab).performClick();
            // The tab click only schedules the fragment swap; committing it here lets `page()`
            // find the new page in `center_layout`.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        return main;
    }

    /** Clicks the row of the shown tab page and starts the screen it opens. */
    private <T extends Activity> T open(Activity from, View row, Class<T> screen) {
        row.performClick();
        // Work the click posted to the main looper runs first, so the screen it starts has been
        // asked for before `open` reads it.
        ShadowLooper.idleMainLooper();
        return open(from, screen);
    }

    private static View page(MainActivity main) {
        // The fragment now in `center_layout` is the page of the selected tab; if no fragment is
        // there, `f` is null and `getView` throws.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        return f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        // Asks the adapter for a fresh row view with nothing to recycle, so it reflects the
        // current data even for rows not laid out. The row is detached from the list: clicking it
        // runs the row's own listeners, not the list's item listener.
        return list.getAdapter().getView(i, null, list);
    }

    private static String lastUrl(WebView w) {
        // Reads the URL the WebView was last asked to load, as Robolectric's shadow records it; no
        // page is fetched.
        return shadowOf(w).getLastLoadedUrl();
    }

    /** Opens the college from the shop tab's row and waits until the forum's tab is shown. */
    private Activity college() {
        // User 1002 at level 2 gets the four-tab bar and lands on the shop page, whose `tv6` row
        // opens the college.
        MainActivity main = main("1002", 2, -1);
        final Activity college = open(main, page(main).findViewById(R.id.tv6), CollegeActivity.class);
        waitUntil(() -> college.findViewById(R.id.lv_list) != null);
        return college;
    }

    @Test
    public void collegeDiscoverListsTheForumsVisiblePostsToCopySaveAndShare() {
        Activity college = college();
        final ListView list = (ListView) college.findViewById(R.id.lv_list);
        // The forum list fills only after the server answers, so the count is polled; two posts
        // are expected, in this order.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = row(list, 0);
        assertEquals("新品上架：日本进口零食", text(first, R.id.college_find_acticleTitle));
        assertEquals("掌柜经验分享", text(row(list, 1), R.id.college_find_acticleTitle));
        assertEquals(View.VISIBLE, first.findViewById(R.id.second).getVisibility());

        // Copy puts the post's text, not its title, on the clipboard and confirms with a toast.
        first.findViewById(R.id.college_find_copyText).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) college.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("本周新到日本进口零食，欢迎进货！", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.college_find_seveImg).performClick();
        // Saving runs off the main thread. `String.valueOf` turns a still-missing toast into
        // "null", which fails `startsWith`, so the wait keeps polling.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        File dir = new File(Environment.getExternalStorageDirectory(), "youpin");
        // Both of the post's pictures, 1.png and 2.png, must be non-empty files in the youpin
        // folder of external storage.
        assertTrue(new File(dir, "1.png").length() > 0 && new File(dir, "2.png").length() > 0);

        first.findViewById(R.id.college_find_shareProduct).performClick();
        ShadowLooper.idleMainLooper();
        // Share starts a chooser, and the ACTION_SEND intent it wraps travels in EXTRA_INTENT.
        Intent chooser = shadowOf(college).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the post title, a space, then the details URL of goods 101.
        assertEquals("新品上架：日本进口零食 http://shop.example/youpin/Index/detailsForApp/id/101",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void collegeSkillsTabShowsTheSkillsPage() {
        Activity college = college();
        college.findViewById(R.id.rbt_college_tecno).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) college.findViewById(R.id.wv_skill);
        // The skills tab loads its page into `wv_skill`; the expected URL is compared character
        // for character, including its double slash.
        assertEquals("http://shop.example/youpin/portalapi/rrzg/portal/college/skill//findskilltitle", lastUrl(web));
        // The underline moves to the skills tab; the find tab's line becomes INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, college.findViewById(R.id.line_college_tecno).getVisibility());
        assertEquals(View.INVISIBLE, college.findViewById(R.id.line_college_find).getVisibility());
    }

    @Test
    public void appHelpListsTheTitlesAndOpensOneAsAWebPage() {
        // User 1001 at level 1 uses the three-tab bar, where tab 2 is the mine page holding the
        // help row.
        MainActivity main = main("1001", 1, 2);
        Activity help = open(main, page(main).findViewById(R.id.rl_app_help), AppHelpActivity.class);
        final ListView list = (ListView) help.findViewById(R.id.lv_list);
        // The adapter is set only once the titles arrive, so the wait is on a non-null adapter
        // before counting.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("如何管理店铺", text(row(list, 1), R.id.title));
        // `performItemClick` drives the list's item listener with position 1, which a click on a
        // detached row would not reach.
        list.performItemClick(row(list, 1), 1, 0);
        WebviewActivity page = open(help, WebviewActivity.class);
        assertEquals("如何管理店铺", text(page.getWindow().getDecorView(), R.id.title_tv));
        // The row at position 1 opens content id 2 in the seeded data.
        assertEquals("http://shop.example/youpin/Index/content/id/2", lastUrl((WebView) page.findViewById(R.id.webView)));
    }

    /** Opens feedback from the mine tab and types the two fields. */
    private Activity feedback(String content, String contact) {
        MainActivity main = main("1001", 1, 2);
        Activity fb = open(main, page(main).findViewById(R.id.rl_retrive), FeedBackActivity.class);
        ((EditText) fb.findViewById(R.id.et_content)).setText(content);
        ((EditText) fb.findViewById(R.id.et_contact)).setText(contact);
        // `tv_setting` acts as the submit button. The helper returns without waiting, so callers
        // can check both the immediate refusal and the later answer.
        fb.findViewById(R.id.tv_setting).performClick();
        return fb;
    }

    @Test
    public void feedbackIsStoredWithThePhoneAndTheScreenCloses() {
        final Activity fb = feedback("希望增加更多母婴商品", "13800000001");
        // The content has 10 characters and the counter reads 490, which matches a 500-character
        // allowance counting down.
        assertEquals("490字", text(fb.getWindow().getDecorView(), R.id.tv_count));
        // The stored-row check runs only after the success toast, because the request is
        // asynchronous.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Server.table("feedback").size());
        JsonObject f = Server.table("feedback").get(0).getAsJsonObject();
        assertEquals("1001", Server.str(f, "user_id"));
        assertEquals("13800000001", Server.str(f, "phone"));
        assertEquals("希望增加更多母婴商品", Server.str(f, "content"));
        // The screen closes only after main-looper time passes, so 600 ms are run before
        // `isFinishing` is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(fb.isFinishing());
    }

    @Test
    public void emptyFeedbackAsksForBothFieldsAndSendsNothing() {
        // Empty content with a contact filled in is the first refused case; an empty contact with
        // content follows.
        Activity fb = feedback("", "13800000001");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.et_content)).setText("好用");
        ((EditText) fb.findViewById(R.id.et_contact)).setText("");
        fb.findViewById(R.id.tv_setting).performClick();
        // Exactly two toasts means each refused submit showed one message and nothing else was
        // toasted.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Even after the same 600 ms the feedback test allows, nothing reached the server and the
        // screen stays open.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, Server.table("feedback").size());
        assertFalse(fb.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheFourClausePages() {
        MainActivity main = main("1001", 1, 2);
        Activity about = open(main, page(main).findViewById(R.id.rl_about), AboutActivity.class);
        // The about screen's version text is compared whole, prefix included.
        assertEquals("版本号：1.0.2", text(about.getWindow().getDecorView(), R.id.version_name));
        // The four arrays are index-aligned: row, screen class, title and page name for each
        // clause.
        int[] rows = {R.id.tv_gongneng, R.id.tv_kefu, R.id.tv_toupiao, R.id.tv_yinsi};
        Class<?>[] screens = {ClauseGongnengActivity.class, ClauseKefuActivity.class, ClauseToupiaoActivity.class, ClauseYinsiActivity.class};
        String[] titles = {"功能介绍", "联系客服", "给APP投票", "隐私声明"};
        String[] pages = {"gongneng", "kefu", "toupiao", "yinsi1"};
        for (int i = 0; i < rows.length; i++) {
            @SuppressWarnings("unchecked")
            Activity clause = open(about, about.findViewById(rows[i]), (Class<Activity>) screens[i]);
            assertEquals(titles[i], text(clause.getWindow().getDecorView(), R.id.title_tv));
            // Clause pages load from the portal host, not the shop host that the other pages use.
            assertEquals("http://portal.example/youpin/Index/" + pages[i], lastUrl((WebView) clause.findViewById(R.id.wv_help)));
        }
    }

    /** Opens the favourites of user 1001 from the mine tab and waits for its two goods. */
    private MyCollectActivity favourites() {
        MainActivity main = main("1001", 1, 2);
        MyCollectActivity fav = open(main, page(main).findViewById(R.id.rl_my_collect), MyCollectActivity.class);
        final ListView list = (ListView) fav.findViewById(R.id.lv_list);
        // The adapter stays null until the first answer, so both conditions are polled together.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return fav;
    }

    /** The goods ids the user has in the server's favourites. */
    private static String favouritesOf(String user) {
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : Server.table("favourites")) {
            JsonObject f = e.getAsJsonObject();
            // Only rows of the given user count. Ids are joined with spaces and trimmed, e.g.
            // goods 101 and 106 give "101 106", and no match gives "".
            if (Server.str(f, "user_id").equals(user)) ids.append(Server.str(f, "goods_id")).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void favouritesListTheGoodsAndRemoveOneAfterTheConfirmDialog() {
        MyCollectActivity fav = favourites();
        final ListView list = (ListView) fav.findViewById(R.id.lv_list);
        waitUntil(() -> { // the rows' pictures have come: the layout each one makes would end a press held meanwhile
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView goods = (ImageView) list.getChildAt(i).findViewById(R.id.iv_subject);
                ImageView origin = (ImageView) list.getChildAt(i).findViewById(R.id.iv_chandi);
                // Children without a goods picture are skipped; for a row that has one, both
                // pictures must be loaded before the press starts.
                if (goods != null && (goods.getDrawable() == null || origin.getDrawable() == null)) return false;
            }
            return true;
        });
        View first = list.getChildAt(0);
        assertEquals("保湿面霜", text(first, R.id.tv_subject_name));
        assertEquals("日本", text(first, R.id.tv_chandi));
        assertEquals("80.00", text(first, R.id.tv_goods_price));
        long down = SystemClock.uptimeMillis(); // a real long press: down, held, up
        first.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Running the looper past the tap timeout plus the long-press timeout lets the row fire
        // its long click while the finger is still down; this also advances `uptimeMillis` for the
        // up event.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        // No details screen was started, so the press counted as a long press and not as a tap.
        assertNull(shadowOf(fav).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定取消收藏？", text(dialog.getWindow().getDecorView(), R.id.title));
        dialog.findViewById(R.id.iv_dialog_confirm).performClick();
        // Removal waits for the server round trip before the list shrinks.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("婴儿奶粉", text(row(list, 0), R.id.tv_subject_name));
        // Row 0 was goods 101, so only 106 is left for user 1001.
        assertEquals("106", favouritesOf("1001"));
    }

    @Test
    public void afterTheLastFavouriteIsRemovedARefreshWithANewOneShowsTheListAgain() {
        MyCollectActivity fav = favourites();
        final ListView list = (ListView) fav.findViewById(R.id.lv_list);
        row(list, 0).performClick(); // a look at the details: coming back from them refreshes the list
        // The details request is kept so a result can be delivered for it later, which is what
        // triggers the refresh.
        Intent details = shadowOf(fav).getNextStartedActivityForResult().intent;
        // Removes both favourites one by one: with `left` 1 the list must shrink to one row, then
        // with 0 to none.
        for (int left = 1; left >= 0; left--) {
            row(list, 0).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_dialog_confirm).performClick();
            // The lambda needs an effectively final copy of the loop counter.
            final int n = left;
            waitUntil(() -> list.getAdapter().getCount() == n);
        }
        assertEquals(View.VISIBLE, fav.findViewById(R.id.rl_no_data).getVisibility());
        JsonObject added = new JsonObject();
        added.addProperty("user_id", "1001");
        added.addProperty("goods_id", "106");
        // Adding the row straight to the server table puts a favourite there without going through
        // the screen.
        Server.table("favourites").add(added);
        // Even a RESULT_CANCELED return from the details screen makes the list reload.
        shadowOf(fav).receiveResult(details, Activity.RESULT_CANCELED, null);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // After reloading from empty, the list is shown again and the no-data view is GONE, not
        // just covered.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals("婴儿奶粉", text(row(list, 0), R.id.tv_subject_name));
    }

    @Test
    public void aFavouriteOpensItsDetailsAndTheListFollowsAnUncollectThere() {
        MyCollectActivity fav = favourites();
        final ListView list = (ListView) fav.findViewById(R.id.lv_list);
        row(list, 0).performClick();
        ShadowActivity.IntentForResult req = shadowOf(fav).getNextStartedActivityForResult();
        // Details are opened for a result with request code 99, carrying the goods id as
        // `_goods_id`.
        assertEquals(99, req.requestCode);
        assertEquals("101", req.intent.getStringExtra("_goods_id"));
        // The details screen is built from the very intent the list sent, as the system would
        // start it.
        final ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class, req.intent).setup().get();
        final TextView collect = (TextView) detail.findViewById(R.id.tv_collect);
        // Details first report the goods as collected; the click then uncollects it on the server.
        waitUntil(() -> "已收藏".contentEquals(collect.getText()));
        collect.performClick();
        waitUntil(() -> "收藏".contentEquals(collect.getText()));
        detail.finish();
        // Hands the finished details screen's result code and intent back to the list, as the
        // system would.
        shadowOf(fav).receiveResult(req.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("婴儿奶粉", text(row(list, 0), R.id.tv_subject_name));
        assertEquals("106", favouritesOf("1001"));
    }

    @Test
    public void customerChatsShowTheImConversationsOrTheEmptyState() {
        // Level 2 on the shop page, whose `tv4` row opens the customer chats.
        MainActivity main = main("1002", 2, -1);
        Activity chats = open(main, page(main).findViewById(R.id.tv4), CustomerManagementActivity.class);
        ListView list = (ListView) chats.findViewById(R.id.lv_list);
        // With no conversations the adapter is empty and the no-data text is shown.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, chats.findViewById(R.id.tv_no_data).getVisibility());

        // The second argument, 2, is what the row later shows as the unread count.
        EMClient.getInstance().chatManager().getAllConversations().put("kh3001", new EMConversation("kh3001", 2));
        // The check runs on a newly started chats screen, which reads the conversation map as it
        // starts.
        Activity again = open(main, page(main).findViewById(R.id.tv4), CustomerManagementActivity.class);
        list = (ListView) again.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        // Each item is the plain string "id（n条未读）", e.g. kh3001 with 2 unread.
        assertEquals("kh3001（2条未读）", list.getAdapter().getItem(0));
        assertEquals(View.GONE, again.findViewById(R.id.tv_no_data).getVisibility());
    }
}
