/*
 * Exercises the team tab and the screens it leads to: the members and commission pages of My team,
 * a member's store income with its pie chart, and recruiting by recommendation. Account 1005 at
 * level 5 has a team, while account 1002 at level 2 gets the no-team page. Screens are opened by
 * clicks and then awaited through adapter counts or texts, because answers from the in-process
 * Server arrive asynchronously. pickMonth sets the month dialog's two wheels and presses its
 * confirm label. Some tests query Server tables directly to check what a submit stored.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.GoTuijianActivity;
import com.misavik.globalproduct.activity.MyTeamActivity;
import com.misavik.globalproduct.activity.TeamRecruitActivity;
import com.misavik.globalproduct.activity.TuijianFriendActivity;
import com.misavik.globalproduct.activity.ZhangguiIncomeDetailActivity;
import com.misavik.globalproduct.fragment.TeamFragment;
import com.misavik.globalproduct.widget.ChangeBirthDialog;
import com.misavik.globalproduct.widget.DialogSendInvitationCode;
import com.misavik.globalproduct.widget.WheelView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class TeamTest extends AppTestBase {

    /** Saves the seeded account as the login does and opens the team tab of the main screen. */
    private TeamFragment teamTab(String userId, int level) {
        signIn(userId, level, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab child 1 is the team tab. Executing the pending transactions commits the fragment
        // switch now, so the lookup returns the team fragment and not the one shown before.
        main.mTabWidget.getChildAt(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (TeamFragment) main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
    }

    /** Clicks a row of the team tab and opens the screen it starts. */
    private <T extends Activity> T openFromTeamTab(int row, Class<T> screen) {
        // Always the level 5 account, the only one shown a team page here.
        TeamFragment team = teamTab("1005", 5);
        team.getView().findViewById(row).performClick();
        return open(team.getActivity(), screen);
    }

    /** The members tab of My team, once its list has loaded. */
    private ListView members(MyTeamActivity team) {
        // The members page is added as a fragment, so its transaction is run at once before
        // lv_list is looked up.
        team.findViewById(R.id.rbt_team).performClick();
        team.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) team.findViewById(R.id.lv_list);
        // Three is the seeded member count; the wait is met only at exactly that count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    /** Picks a year and month in the month dialog that clicking the view opens, and confirms. */
    private void pickMonth(View opener, int year, int month) {
        // The current month's load must settle first, or its answer could overwrite the picked
        // month's.
        settle(); // the current month's first load answers before the picked one is asked for
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangeBirthDialog);
        // The wheels are collected in tree order: index 0 is the year and index 1 the month.
        List<View> wheels = views(dialog.getWindow().getDecorView(), WheelView.class);
        ((WheelView) wheels.get(0)).setCurrentItem(10 - (Calendar.getInstance().get(Calendar.YEAR) - year));
        ((WheelView) wheels.get(1)).setCurrentItem(month - 1);
        // Every TextView whose text is the confirm label is clicked, since the button is found by
        // its text rather than an id.
        for (View v : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if ("确定".equals(((TextView) v).getText().toString())) v.performClick();
        }
    }

    private static List<View> views(View root, Class<?> type) {
        List<View> out = new ArrayList<View>();
        if (type.isInstance(root)) out.add(root);
        // The walk does not go into a WheelView's children, so views inside a wheel are never
        // collected; the wheel itself still is.
        if (root instanceof ViewGroup && !(root instanceof WheelView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        // No header offset here: position i is whatever the adapter holds at i, and on the income
        // screen's day list 0 is a header.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void levelFiveSeesItsTeamAndItsMembers() {
        TeamFragment tab = teamTab("1005", 5);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.is_team_page).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.no_team_page).getVisibility());
        tab.getView().findViewById(R.id.rl_my_team).performClick();
        ListView list = members(open(tab.getActivity(), MyTeamActivity.class));
        assertEquals("李掌柜", text(row(list, 0), R.id.tv_name));
        assertEquals("掌柜", text(row(list, 0), R.id.tv_level));
        assertEquals("2025-09-01", text(row(list, 0), R.id.tv_dateline));
        assertEquals("王大掌柜", text(row(list, 1), R.id.tv_name));
        assertEquals("赵新人", text(row(list, 2), R.id.tv_name));
        // A member without a store shows this text in place of the date; clicking that member
        // shows the same text as a toast.
        assertEquals("尚未成为掌柜", text(row(list, 2), R.id.tv_dateline));
    }

    @Test
    public void myTeamRecreatedAfterATabSwitchShowsOnePage() {
        TeamFragment tab = teamTab("1005", 5);
        tab.getView().findViewById(R.id.rl_my_team).performClick();
        ActivityController<MyTeamActivity> team =
                Robolectric.buildActivity(MyTeamActivity.class, next(tab.getActivity(), MyTeamActivity.class)).setup();
        members(team.get());
        // After the pages have loaded, the activity is recreated and its page container must show
        // exactly one visible child.
        settle(); // the pages' loads answer before the screen is rebuilt, as on a rotation
        team.recreate();
        ViewGroup pages = (ViewGroup) team.get().findViewById(R.id.container);
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void otherLevelsSeeTheNoTeamPage() {
        TeamFragment tab = teamTab("1002", 2);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.no_team_page).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.is_team_page).getVisibility());
    }

    @Test
    public void commissionOfAPickedMonthShowsTotalAndRows() {
        MyTeamActivity team = openFromTeamTab(R.id.rl_my_team, MyTeamActivity.class);
        final ListView list = (ListView) team.findViewById(R.id.lv_commission);
        final TextView total = (TextView) team.findViewById(R.id.tv_commission_totleMoney);
        pickMonth(team.findViewById(R.id.rl_time), 2026, 3);
        // The total's text is awaited rather than the list, since it changes only when the picked
        // month's answer arrives.
        waitUntil(() -> "57.50".equals(total.getText().toString()));
        assertEquals("2026年3月", ((TextView) team.findViewById(R.id.tv_commission_time)).getText().toString());
        assertEquals(4, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("二号掌柜店", text(newest, R.id.tv_commission_memberName));
        assertEquals("2026-03-20", text(newest, R.id.tv_commission_time));
        // Row 0 is the newest commission, 2026-03-20.
        assertEquals("￥7.50", text(newest, R.id.tv_commission_money));
        assertEquals("六号大掌柜店", text(row(list, 1), R.id.tv_commission_memberName));
    }

    @Test
    public void aMonthWithoutCommissionClearsTheRowsAndShowsNoData() {
        MyTeamActivity team = openFromTeamTab(R.id.rl_my_team, MyTeamActivity.class);
        final ListView list = (ListView) team.findViewById(R.id.lv_commission);
        final TextView total = (TextView) team.findViewById(R.id.tv_commission_totleMoney);
        pickMonth(team.findViewById(R.id.rl_time), 2026, 4);
        waitUntil(() -> "5.00".equals(total.getText().toString()));
        assertEquals(1, list.getAdapter().getCount());
        pickMonth(team.findViewById(R.id.rl_time), 2026, 5);
        waitUntil(() -> "0.00".equals(total.getText().toString()));
        // After April's single row, May's empty answer must leave zero rows, proving the old rows
        // are cleared rather than kept.
        assertEquals(0, list.getAdapter().getCount());
        // The no-data view is a sibling of the list, so it is looked up through the list's parent.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void aMemberRowOpensItsStoreIncomeOfAPickedMonthWithThePie() throws Exception {
        MyTeamActivity team = openFromTeamTab(R.id.rl_my_team, MyTeamActivity.class);
        ListView list = members(team);
        // The members list has no header, so position 0 is the first member.
        list.performItemClick(row(list, 0), 0, 0);
        ZhangguiIncomeDetailActivity detail = open(team, ZhangguiIncomeDetailActivity.class);
        assertEquals("李掌柜", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2025-09-01", ((TextView) detail.findViewById(R.id.date_line)).getText().toString());
        // These header figures are shown before any month is picked.
        assertEquals("36.50", ((TextView) detail.findViewById(R.id.money)).getText().toString());
        final ListView days = (ListView) detail.findViewById(R.id.lv_list);
        pickMonth(detail.findViewById(R.id.iv_calendar), 2026, 3);
        // Three entries are a header and the two days of March, so the first day is at position 1.
        waitUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3);
        View first = row(days, 1);
        assertEquals("2026-03-05", text(first, R.id.tv_time));
        assertEquals("2", text(first, R.id.tv_order_count));
        assertEquals("500.00", text(first, R.id.tv_zonge));
        assertEquals("100.00", text(first, R.id.tv_zhangui_income));
        assertEquals("25.00", text(first, R.id.my_income));
        assertEquals("2026-03-20", text(row(days, 2), R.id.tv_time));
        ViewGroup pie = (ViewGroup) detail.findViewById(R.id.container_for_graphicview);
        assertTrue(pie.getChildAt(0) instanceof GraphicalView);
        // The chart's data is read from achartengine's private field by reflection, so a change of
        // that field's name in the library breaks this test.
        Field series = GraphicalView.class.getDeclaredField("series");
        series.setAccessible(true);
        CategorySeries slices = (CategorySeries) series.get(pie.getChildAt(0));
        for (int i = 0; i < 3; i++) { // each slice is the month's figure that names it
            // Each category label is "name:value"; the part after the colon parsed as a double
            // must equal the slice value exactly, e.g. "订单总额:650.0" gives 650.0 for slice 0.
            assertEquals(Double.parseDouble(slices.getCategory(i).split(":")[1]), slices.getValue(i), 0);
        }
        assertEquals("订单总额:650.0", slices.getCategory(0));
    }

    @Test
    public void aMemberWithoutAStoreOpensNoIncome() {
        MyTeamActivity team = openFromTeamTab(R.id.rl_my_team, MyTeamActivity.class);
        ListView list = members(team);
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals("尚未成为掌柜", ShadowToast.getTextOfLatestToast());
        // The storeless member only raises the toast; no screen is started.
        assertNull(shadowOf(team).getNextStartedActivity());
    }

    @Test
    public void recruitingRecommendsANewMemberWhoThenShowsInTheList() {
        TeamRecruitActivity recruit = openFromTeamTab(R.id.rl_team_recruit, TeamRecruitActivity.class);
        recruit.findViewById(R.id.bt_invite).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSendInvitationCode);
        // The invitation dialog is dismissed so later checks of the latest dialog or toast are not
        // tied to it.
        ShadowDialog.getLatestDialog().dismiss();
        recruit.findViewById(R.id.bt_my_tuijian).performClick();
        TuijianFriendActivity mine = open(recruit, TuijianFriendActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("2025-11-02", text(row(list, 1), R.id.tv_dateline));

        mine.findViewById(R.id.bt_tuijian).performClick();
        // The add screen is started for a result; the same intent is kept to build that screen and
        // to hand its result back below.
        Intent go = shadowOf(mine).getNextStartedActivityForResult().intent;
        final GoTuijianActivity add = Robolectric.buildActivity(GoTuijianActivity.class, go).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("钱新人");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000012");
        add.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> add.isFinishing());
        // Result code 1 is the code delivered back to the list screen below.
        assertEquals(1, shadowOf(add).getResultCode());
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Server.find("recommends", "phone", "13900000012");
        // The stored recommendation belongs to the signed-in account 1005.
        assertEquals("1005", saved.get("user_id").getAsString());

        // Delivering the result makes the list reload, and the wait requires the count to rise
        // from 3 to 4 with the new member last.
        shadowOf(mine).receiveResult(go, 1, null);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("钱新人", text(row(list, 3), R.id.tv_name));
        assertEquals("尚未成为掌柜", text(row(list, 3), R.id.tv_dateline));
    }

    @Test
    public void aPhoneAlreadyRecommendedIsRefusedAndTheScreenStays() {
        // The user id is written straight to the "config" preferences instead of going through
        // signIn, and the add screen is built without an intent.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("user_id", "1005").commit();
        final GoTuijianActivity add = Robolectric.buildActivity(GoTuijianActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("赵新人");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000011");
        add.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> "该手机号已被推荐或注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The recommends table still holds its three seeded rows, so the refused phone added
        // nothing.
        assertEquals(3, Server.table("recommends").size());
        ((EditText) add.findViewById(R.id.et_phone)).setText("12345");
        add.findViewById(R.id.bt_submit).performClick();
        // The toast is checked with no wait after the click, so the malformed number is rejected
        // on the screen before any request is sent.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
