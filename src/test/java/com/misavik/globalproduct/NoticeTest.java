/*
 * Robolectric checks of the notification features reached from the mine page: the notification
 * centre and its per-kind detail lists, the unread dot on the mine page's bell, the notice
 * settings screen with its switches, quiet hours and deletions, and the tabbed messages screen.
 * Each case signs in a seeded account, builds MainActivity, opens the mine tab and clicks through
 * to a screen. Screens started by a click are not launched by Robolectric, so each one is built
 * from its intent by open. Lists load asynchronously, so checks wait with waitUntil or settle.
 * Results are compared with the in-process Server's tables, which the cases read and edit
 * directly.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.MessageActivity;
import com.misavik.globalproduct.activity.MessageSettingActivity;
import com.misavik.globalproduct.activity.NoticeSettingActivity;
import com.misavik.globalproduct.activity.NotificationActivity;
import com.misavik.globalproduct.activity.NotificationDetailActivity;
import com.misavik.globalproduct.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class NoticeTest extends AppTestBase {
    /**
     * Set by openMine and shared by the helpers and cases: the built MainActivity's controller (so
     * a case can pause and resume it), its activity, and the mine page shown in its center layout.
     */
    private ActivityController<MainActivity> shown;
    private MainActivity main;
    private MineFragment mine;

    /** Signs in as a seeded account through the "config" keys and opens the mine tab. */
    private void openMine(String user, int level) {
        signIn(user, level, "N");
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        main = shown.get();
        (level == 1 ? main.mTabWidget2.getChildAt(2) : main.mTabWidget.getChildAt(3)).performClick();
        // The click only queues the fragment transaction; running it now lets the lookup on the
        // next line find the mine page.
        main.getSupportFragmentManager().executePendingTransactions();
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
    }

    /** Clicks a view of the mine page and builds the screen it starts. */
    private <T extends Activity> T fromMine(int id, Class<T> cls) {
        // Clears what main has already started, so an earlier start cannot be mistaken for the
        // screen this click opens.
        shadowOf(main).clearNextStartedActivities();
        mine.getView().findViewById(id).performClick();
        return open(main, cls);
    }

    private static <T extends Activity> T open(Intent next, Class<T> cls) {
        // Fails the case when the click aimed at a different screen, before anything is built from
        // the intent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup runs the whole create-to-resume sequence with this intent, so the screen sees the
        // extras the click put on it.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Returns the resource id the bell's drawable was created from. The cases compare it with
     * icon_noti (something unread) and icon_noti_none.
     */
    private static int bell(MineFragment mine) {
        return shadowOf(((ImageView) mine.getView().findViewById(R.id.iv_notify)).getDrawable()).getCreatedFromResId();
    }

    /** Rows the list's own adapter holds (no header or footer). */
    private static int rows(ListView lv) {
        // Returns -1 while there is no adapter, so a wait for n rows (n ≥ 0) keeps waiting until
        // the list loads. For example, an adapter count of 7 with one header and one footer gives
        // 5.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View row(ListView lv, int i) {
        // Shifts past the header views so that i = 0 is the first data row. Passing null as the
        // convert view makes the adapter build a fresh row.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Presses the list's "查看更多" footer. */
    private static void loadMore(ListView lv) {
        // Assumes the list has headers or footers, since only then does ListView wrap its adapter
        // in a HeaderViewListAdapter.
        HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, lv)).getChildAt(0).performClick();
    }

    /**
     * Opens the centre from the mine page's right icon as account 1005 and waits for its two
     * kinds, order and system, to load.
     */
    private NotificationActivity centre() {
        openMine("1005", 5);
        NotificationActivity centre = fromMine(R.id.ll_icon_right, NotificationActivity.class);
        ListView lv = (ListView) centre.findViewById(R.id.lv_list);
        waitUntil(() -> rows(lv) == 2);
        return centre;
    }

    private NotificationDetailActivity openKind(NotificationActivity centre, int position) {
        ListView lv = (ListView) centre.findViewById(R.id.lv_list);
        // Clicks kind `position`. The centre starts the detail for a result, which is why that
        // queue is read next.
        lv.performItemClick(row(lv, position), position, 0);
        return open(shadowOf(centre).getNextStartedActivityForResult().intent, NotificationDetailActivity.class);
    }

    @Test
    public void theBellListsOrderAndSystemWithUnreadCountAndLatestMessage() {
        NotificationActivity centre = centre();
        ListView lv = (ListView) centre.findViewById(R.id.lv_list);
        View order = row(lv, 0), system = row(lv, 1);
        assertEquals("订单消息", text(order, R.id.tv_title));
        assertEquals("您有一笔新订单待发货", text(order, R.id.tv_content));
        assertEquals("2", text(order, R.id.tv_noti_count));
        assertEquals("系统消息", text(system, R.id.tv_title));
        assertEquals("系统将于3月10日凌晨维护", text(system, R.id.tv_content));
        assertEquals("1", text(system, R.id.tv_noti_count));
        assertEquals(View.VISIBLE, system.findViewById(R.id.rl_notify).getVisibility());
    }

    @Test
    public void aKindListsItsMessagesFiveAPageAndMoreOnPullUp() {
        NotificationDetailActivity detail = openKind(centre(), 0);
        assertEquals("订单消息", text(detail.getWindow().getDecorView(), R.id.title_tv));
        ListView lv = (ListView) detail.findViewById(R.id.lv_list);
        // The first page holds five messages. Pressing the footer loads one more, for six in all.
        waitUntil(() -> rows(lv) == 5);
        View first = row(lv, 0);
        assertEquals("新订单", text(first, R.id.tv_title));
        assertEquals("您有一笔新订单待发货", text(first, R.id.tv_content));
        assertEquals("张三", text(first, R.id.tv_consignee));
        assertEquals("SN20260305001", text(first, R.id.tv_orderno));
        assertEquals("300.00", text(first, R.id.tv_amount));
        assertEquals("2026-03-05 10:00:00", text(first, R.id.tv_time));
        loadMore(lv);
        waitUntil(() -> rows(lv) == 6);
        assertEquals("SN20260228006", text(row(lv, 5), R.id.tv_orderno));
    }

    @Test
    public void openingEveryUnreadKindClearsItsCountAndTheMinePagesDot() {
        NotificationActivity centre = centre();
        waitUntil(() -> bell(mine) == R.drawable.icon_noti);
        ListView lv = (ListView) centre.findViewById(R.id.lv_list);
        // Goes through both kinds. Opening a kind's detail and waiting for its rows marks that
        // kind read on the server.
        for (int kind = 0; kind < 2; kind++) {
            NotificationDetailActivity detail = openKind(centre, kind);
            ListView list = (ListView) detail.findViewById(R.id.lv_list);
            waitUntil(() -> rows(list) > 0);
            detail.findViewById(R.id.iv_back_black).performClick();
            assertTrue(detail.isFinishing());
            // Robolectric does not pass a finished activity's result back on its own, so the
            // result is handed to the centre here, with the detail's intent as the request. The
            // centre then reloads its counts.
            shadowOf(centre).receiveResult(detail.getIntent(), Activity.RESULT_CANCELED, null);
            // The lambda needs an effectively final copy of the loop index.
            final int k = kind;
            waitUntil(() -> rows(lv) == 2 && row(lv, k).findViewById(R.id.rl_notify).getVisibility() == View.INVISIBLE);
        }
        centre.findViewById(R.id.iv_back_black).performClick();
        assertTrue(centre.isFinishing());
        // Finishing the centre returns to the mine page, which must then show the bell with no
        // unread messages.
        waitUntil(() -> bell(mine) == R.drawable.icon_noti_none);
    }

    /** Clicks tab i of the bar of a level-5 account and lets the page replace the shown one. */
    private void tab(int i) {
        main.mTabWidget.getChildAt(i).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void theMinePageAsksForItsDotOncePerBroadcastAfterPausesAndStillAfterLeavingAndComingBack() throws Exception {
        // routes() maps request paths to the in-process server's handlers. Replacing the entry
        // makes every later request to that path increment the counter before getting the real
        // answer.
        Map<String, Server.Handler> routes = routes();
        String path = "/youpin/portalapi/rrzg/portal/notification/info/lightnotification";
        Server.Handler real = routes.get(path); // counted: the dot's question to the server
        AtomicInteger asked = new AtomicInteger();
        routes.put(path, req -> {
            asked.incrementAndGet();
            return real.handle(req);
        });
        openMine("1005", 5);
        waitUntil(() -> bell(mine) == R.drawable.icon_noti);
        // Two pause/resume rounds. If each resume registered another receiver, one broadcast would
        // cause several requests and the count below would exceed 1.
        shown.pause().resume().pause().resume();
        settle();
        // Requests from the initial load and the resumes are discarded, so only the broadcast's
        // requests are counted.
        asked.set(0);
        main.sendBroadcast(new Intent(MineFragment.ACTION));
        settle();
        assertEquals(1, asked.get());

        tab(0); // the tab bar replaces the page, which destroys it
        tab(3);
        settle();
        // Marks all of 1005's notifications read. Only a receiver registered by the recreated page
        // can turn the dot off after the next broadcast.
        for (JsonObject n : notes("1005", -1)) n.addProperty("read", 1);
        main.sendBroadcast(new Intent(MineFragment.ACTION));
        waitUntil(() -> bell(mine) == R.drawable.icon_noti_none);
        tab(0); // leaving a second time unregisters without "Receiver not registered"
    }

    @Test
    public void noticeSettingsShowTheSwitchesAndQuietHoursAndKeepChanges() {
        NoticeSettingActivity set = settings();
        // cb1 is the order switch and cb2 the activity switch. Seeded account 1005 starts with
        // order and cb3 on, activity off, and quiet hours 22:00 to 7:00.
        CheckBox order = (CheckBox) set.findViewById(R.id.cb1), activity = (CheckBox) set.findViewById(R.id.cb2);
        assertTrue(order.isChecked());
        assertFalse(activity.isChecked());
        assertTrue(((CheckBox) set.findViewById(R.id.cb3)).isChecked());
        assertTrue(quiet(set).contains("22:00 至 7:00"));

        activity.performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Resets the toast so the next wait needs a fresh one and cannot pass on the activity
        // switch's toast.
        ShadowToast.reset();
        order.performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())); // the answer, not the server: its toast could else follow the next one
        // After the order switch is toggled, the store holds 1 for orderStatus. The reopened
        // screen below shows cb1 unchecked.
        assertEquals(1, store().get("orderStatus").getAsInt());

        set.findViewById(R.id.cus5).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("每日22:00-次日7:00", text(picker.getWindow().getDecorView(), R.id.tv_title_des));
        // up1 moves the start hour up by one (22 → 23) and down2 moves the end hour down by one (7
        // → 6), as the dialog's title confirms.
        picker.findViewById(R.id.up1).performClick();
        picker.findViewById(R.id.down2).performClick();
        assertEquals("每日23:00-次日6:00", text(picker.getWindow().getDecorView(), R.id.tv_title_des));
        picker.findViewById(R.id.bt_confirm).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject s = store();
        // The activity switch, turned on above, is stored as 0. Hours are stored as bare hour
        // strings, without ":00".
        assertEquals(0, s.get("activityStatus").getAsInt());
        assertEquals("23", s.get("startTime").getAsString());
        assertEquals("6", s.get("endTime").getAsString());

        // A newly built screen must show the stored values, not the ones the first screen kept in
        // memory.
        NoticeSettingActivity again = settings();
        assertFalse(((CheckBox) again.findViewById(R.id.cb1)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb2)).isChecked());
        assertTrue(quiet(again).contains("23:00 至 6:00"));

        store().addProperty("startTime", ""); // a stored hour that is not a number: the default window stays
        NotificationActivity centre = centre();
        centre.findViewById(R.id.message_settings).performClick();
        NoticeSettingActivity blank = open(centre, NoticeSettingActivity.class);
        // Waits on cb2 instead of going through settings(), whose wait compares the shown text
        // with the stored hours, which now include an empty start hour.
        waitUntil(() -> ((CheckBox) blank.findViewById(R.id.cb2)).isChecked());
        assertTrue(quiet(blank).contains("23:00 至 8:00"));
    }

    /** A table of the server's state (Server.table is package-private). */
    private static JsonArray table(String name) {
        // Server.table is static, so the method is invoked with a null target. Any reflective
        // failure is rethrown as an AssertionError so the case fails at this point.
        try {
            java.lang.reflect.Method m = Server.class.getDeclaredMethod("table", String.class);
            m.setAccessible(true);
            return (JsonArray) m.invoke(null, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The member's notifications of a type (-1 for all). */
    private static List<JsonObject> notes(String member, int type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : table("notifications")) {
            JsonObject n = e.getAsJsonObject();
            // A negative type matches every type, so notes(member, -1) returns all of that
            // member's notifications.
            if (n.get("memberId").getAsString().equals(member) && (type < 0 || n.get("type").getAsInt() == type)) out.add(n);
        }
        return out;
    }

    private static JsonObject store() {
        for (JsonElement e : table("notice_settings")) {
            // Returns the first settings row of account 1005, or null if there is none. Callers
            // read it without a null check.
            if (e.getAsJsonObject().get("memberId").getAsString().equals("1005")) return e.getAsJsonObject();
        }
        return null;
    }

    private static String quiet(NoticeSettingActivity set) {
        return text(set.findViewById(R.id.cus5), R.id.tv_des);
    }

    /** The centre's settings link, once the stored switches have been shown. */
    private NoticeSettingActivity settings() {
        NotificationActivity centre = centre();
        centre.findViewById(R.id.message_settings).performClick();
        NoticeSettingActivity set = open(centre, NoticeSettingActivity.class);
        // Waits until the quiet-hours text matches the stored hours, which proves the stored
        // settings have been applied before a case reads the switches. With startTime "22" and
        // endTime "7", the text must be "从 22:00 至 7:00".
        waitUntil(() -> quiet(set).equals("从 " + store().get("startTime").getAsString() + ":00 至 "
                + store().get("endTime").getAsString() + ":00"));
        return set;
    }

    private void confirmDelete(NoticeSettingActivity set, int id, String question) {
        // Without the reset, the wait below could pass on an earlier deletion's toast.
        ShadowToast.reset();
        set.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks the confirmation dialog's question before confirming, so the click deleted the
        // intended kind.
        assertEquals(question, text(d.getWindow().getDecorView(), R.id.title));
        d.findViewById(R.id.iv_dialog_confirm).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingAKindEmptiesItAndClearingAllEmptiesEveryKind() {
        NoticeSettingActivity set = settings();
        // Keeps one order notification so it can be put back into the table later, after the kind
        // is emptied.
        JsonObject order = notes("1005", 0).get(0);
        confirmDelete(set, R.id.tv1, "确定要删除订单消息吗?");
        assertTrue(notes("1005", 0).isEmpty());
        // Only the order kind is removed: three of 1005's other notifications remain.
        assertEquals(3, notes("1005", -1).size());

        NotificationActivity centre = centre();
        ListView lv = (ListView) centre.findViewById(R.id.lv_list);
        // The emptied kind stays in the centre with placeholder content and no unread dot.
        assertEquals("无消息", text(row(lv, 0), R.id.tv_content));
        assertEquals(View.INVISIBLE, row(lv, 0).findViewById(R.id.rl_notify).getVisibility());
        NotificationDetailActivity detail = openKind(centre, 0);
        waitUntil(() -> detail.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        // Lets the empty list's pending loads finish before the table changes, so only the refresh
        // below can show the message.
        settle();
        table("notifications").add(order); // a message arrives: pulling down shows it and hides the empty panel
        // Calls the refresh callback directly, as a pull-down on the list would.
        detail.onRefresh();
        ListView list = (ListView) detail.findViewById(R.id.lv_list);
        waitUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_nodata).getVisibility());

        // The settings screen opened at the start is still built and is reused here to clear every
        // kind.
        confirmDelete(set, R.id.bt_clearall, "确定要清空所有消息吗?");
        assertTrue(notes("1005", -1).isEmpty());
        // Another member's three notifications stay, so clearing is limited to the signed-in
        // account.
        assertEquals(3, notes("1001", -1).size());
    }

    @Test
    public void cancellingTheDeleteKeepsTheMessages() {
        NoticeSettingActivity set = settings();
        set.findViewById(R.id.tv3).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancelling dismisses the dialog and sends no deletion.
        d.findViewById(R.id.iv_dialog_cancle).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, notes("1005", 2).size());
    }

    @Test
    public void myMessagesListsAllOrderActivityAndSystemInItsTabs() {
        openMine("1005", 5);
        MessageActivity msgs = fromMine(R.id.iv_message_white, MessageActivity.class);
        assertEquals("我的消息", text(msgs.getWindow().getDecorView(), R.id.title_tv));
        // Expected row counts per tab: all 8, order 5 (the first page), activity 1, system 2. The
        // last three add up to the 8 in the first tab.
        int[] expected = {8, 5, 1, 2};
        for (int tab = 0; tab < 4; tab++) {
            ListView lv = tabList(msgs, tab);
            final int n = expected[tab];
            waitUntil(() -> rows(lv) == n);
        }
        ListView all = tabList(msgs, 0);
        assertEquals("系统将于3月10日凌晨维护", text(row(all, 0), R.id.tv_content));
        assertEquals("SN20260305001", text(row(all, 1), R.id.tv_orderno));
        assertEquals("学院新课程：如何做好店铺推广", text(row(tabList(msgs, 2), 0), R.id.tv_content));
        assertEquals("系统将于3月10日凌晨维护", text(row(tabList(msgs, 3), 0), R.id.tv_content));
        ListView order = tabList(msgs, 1);
        loadMore(order);
        // The order tab pages like the centre: the footer adds a sixth message.
        waitUntil(() -> rows(order) == 6);

        msgs.findViewById(R.id.message_settings).performClick();
        // Only the target of the started intent is checked, without building the screen.
        assertEquals(NoticeSettingActivity.class.getName(), shadowOf(msgs).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the tab in the strip and returns the list of the page it shows. */
    private static ListView tabList(MessageActivity msgs, int tab) {
        // The tab strip is the first child of sliding_tab, and each of its children selects the
        // pager page at the same index.
        ViewGroup strip = (ViewGroup) ((ViewGroup) msgs.findViewById(R.id.sliding_tab)).getChildAt(0);
        strip.getChildAt(tab).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) msgs.findViewById(R.id.vp_pages);
        assertEquals(tab, pager.getCurrentItem());
        android.support.v4.app.Fragment f = msgs.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pages + ":" + tab);
        return (ListView) f.getView().findViewById(R.id.lv_list);
    }

    @Test
    public void aMemberWithNothingOfAKindSeesNoMessages() {
        // Removes a type-2 notification of account 1001 before signing in, leaving the system tab
        // empty.
        table("notifications").remove(notes("1001", 2).get(0));
        openMine("1001", 1);
        MessageActivity msgs = fromMine(R.id.iv_message_white, MessageActivity.class);
        ListView system = tabList(msgs, 3);
        View none = ((View) system.getParent()).findViewById(R.id.rl_nodata);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        ListView all = tabList(msgs, 0);
        // The all tab keeps 1001's remaining two of three notifications.
        waitUntil(() -> rows(all) == 2);
    }

    @Test
    public void messageSettingsOpensFromTheMinePageAndGoesBack() {
        openMine("1005", 5);
        MessageSettingActivity ms = fromMine(R.id.iv_set_white, MessageSettingActivity.class);
        assertEquals("消息设置", text(ms.getWindow().getDecorView(), R.id.tv_title));
        // The share control of this screen's title bar is expected to be hidden.
        assertEquals(View.INVISIBLE, ms.findViewById(R.id.ll_share).getVisibility());
        ms.findViewById(R.id.ll_back).performClick();
        assertTrue(ms.isFinishing());
    }
}
