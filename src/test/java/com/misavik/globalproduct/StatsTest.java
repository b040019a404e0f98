/*
 * Drives the business statistics screen against the seeded server as store 2002's owner: open
 * reaches it from the shop tab, and each test switches the period through the day, month or year
 * popup. The screen installs an answer's rows as a list adapter, so click and list wait for an
 * adapter instance different from the one shown before rather than for a count. Assertions then
 * read the header at adapter position 0 and the data rows from position 1 by inflating them
 * through getView. The expected money figures are traced from the seeded orders in the tests'
 * comments.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misavik.globalproduct.activity.BusinessDetailsActivity;
import com.misavik.globalproduct.activity.BusinessStatisticsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StatsTest extends AppTestBase {

    /** Store 2002's owner opens the statistics row of the shop tab; waits for the first (seven days) answer. */
    private BusinessStatisticsActivity open() {
        signIn("1002", 2, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment shop = main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        // The tv5 row of the shop fragment starts the statistics screen, which open from the base
        // class then builds; passing null to list makes any adapter count as the first answer.
        shop.getView().findViewById(R.id.tv5).performClick();
        BusinessStatisticsActivity a = open(main, BusinessStatisticsActivity.class);
        list(a, null);
        return a;
    }

    /** Clicks v and waits until the list shows a new answer. */
    private ListView click(BusinessStatisticsActivity a, View v) {
        // The current adapter is captured before the click, so the adapter already shown is not
        // taken for the new answer; if the screen reused the same adapter instance, this wait
        // would never be met.
        ListAdapter before = ((ListView) a.findViewById(R.id.list_statistics_data)).getAdapter();
        v.performClick();
        return list(a, before);
    }

    private ListView list(BusinessStatisticsActivity a, ListAdapter before) {
        final ListView list = (ListView) a.findViewById(R.id.list_statistics_data);
        // Identity comparison: the new answer must replace the adapter object, and with before
        // null only its presence is needed.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter() != before);
        return list;
    }

    private static View pop(BusinessStatisticsActivity a, String field) {
        // The popup is read from the activity's field by its name through reflection, so renaming
        // that field breaks these tests only at run time.
        return ((PopupWindow) ReflectionHelpers.getField(a, field)).getContentView();
    }

    /** Taps the day cell of the calendar's shown month. */
    private static void tapDay(View pop, int day) {
        ViewGroup cal = (ViewGroup) pop.findViewById(R.id.calendar);
        // Child 0 of the calendar grid is not searched. Only cells with a click listener qualify,
        // so a same-numbered cell without one is passed over, and the first match in reading order
        // is clicked.
        for (int r = 1; r < cal.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) cal.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View cell = row.getChildAt(i);
                if (cell.hasOnClickListeners() && String.valueOf(day).equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                    return;
                }
            }
        }
        // Failing with the day number gives a clear message instead of a later failure on a click
        // that never happened.
        throw new AssertionError("no day " + day);
    }

    /** Moves the calendar (it opens on this month) to the month of date. */
    private static void showMonth(View pop, Calendar date) {
        Calendar now = Calendar.getInstance();
        // Month difference, e.g. now 2025-11 and date 2026-01 gives 1*12 + 0 - 10 = 2 clicks
        // forward. A zero or negative result makes no clicks, so this helper can only move forward
        // from the month the calendar opens on.
        int months = (date.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + date.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (int i = 0; i < months; i++) pop.findViewById(R.id.calendarRight).performClick();
    }

    /** The header the screen puts above its rows (totals and period). */
    private static View head(ListView list) {
        // A null convertView makes the adapter inflate a fresh view, so reading it does not
        // disturb rows on screen.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i (after the header) as "date income orders visitors". */
    private static String row(ListView list, int i) {
        // The +1 skips the header, so row 0 is the first data row.
        View v = list.getAdapter().getView(i + 1, null, list);
        return text(v, R.id.text_static_date) + " " + text(v, R.id.text_static_income) + " "
                + text(v, R.id.text_static_order) + " " + text(v, R.id.text_static_ask);
    }

    /**
     * Dates are relative to today, e.g. daysAgo 3 on 2026-03-10 gives "2026-03-07", matching how
     * the seeded recent orders are placed relative to the run date.
     */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void opensOnTheLastSevenDaysAndPicksTodayInTheCalendar() {
        BusinessStatisticsActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.list_statistics_data);
        // 5101 today, 5102 a day ago, 5103 three days ago; 5104 (15 days) and the unpaid 5108 are left out
        assertEquals(3, list.getAdapter().getCount() - 1);
        // Rows run oldest first: the order of three days ago is row 0 and today's is row 2.
        assertEquals(day(3) + " ¥268.00 1 0", row(list, 0));
        assertEquals(day(0) + " ¥198.00 1 0", row(list, 2));
        assertEquals("3", text(head(list), R.id.tv_order_money));
        assertEquals("¥170.00", text(head(list), R.id.tv_imcome_money)); // profit (99-60)x2 + (59-35) + (268-200)
        assertEquals("100.00%", text(head(list), R.id.tv_imcome_order_compare));
        // The seven-day period covers six days ago through today inclusive.
        assertEquals("统计时间：" + day(6) + "～" + day(0), text(head(list), R.id.tv_statiss_date_time));

        a.findViewById(R.id.ll_day).performClick();
        View pop = pop(a, "pwDays");
        Calendar today = Calendar.getInstance();
        // With today's date showMonth makes no clicks; it only confirms the calendar opens on the
        // current month.
        showMonth(pop, today);
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(pop, R.id.calendarCenter));
        // Captured before the tap so the wait below needs the single-day answer, not the seven-day
        // one already shown.
        ListAdapter before = list.getAdapter();
        tapDay(pop, today.get(Calendar.DAY_OF_MONTH));
        list(a, before);
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals(day(0) + " ¥198.00 1 0", row(list, 0));
        assertEquals("¥78.00", text(head(list), R.id.tv_imcome_money));
        // The compare is the change against the day before: (78 - 24) / 24 = 2.25, shown as
        // 225.00%.
        assertEquals("225.00%", text(head(list), R.id.tv_imcome_money_compare)); // 78 against yesterday's 24
        assertEquals("--", text(head(list), R.id.tv_imcome_order_compare));
        assertEquals("统计时间：" + day(0), text(head(list), R.id.tv_statiss_date_time));
    }

    @Test
    public void aFutureDayIsRefusedWithoutAsking() {
        BusinessStatisticsActivity a = open();
        ListAdapter shown = ((ListView) a.findViewById(R.id.list_statistics_data)).getAdapter();
        a.findViewById(R.id.ll_day).performClick();
        View pop = pop(a, "pwDays");
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // One month ahead, so its day 1 is always after today.
        showMonth(pop, next);
        tapDay(pop, 1);
        assertEquals("不能超过今天!", ShadowToast.getTextOfLatestToast());
        assertFalse(((PopupWindow) ReflectionHelpers.getField(a, "pwDays")).isShowing());
        // Comparing adapter identity after settling shows that no answer replaced the seven-day
        // list.
        settle(); // lets a request, had one been sent, answer
        assertEquals(shown, ((ListView) a.findViewById(R.id.list_statistics_data)).getAdapter());
    }

    @Test
    public void aMonthListsItsDaysWithSales() {
        BusinessStatisticsActivity a = open();
        a.findViewById(R.id.ll_month).performClick();
        View pop = pop(a, "pwMonth");
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", text(pop, R.id.tv_current_year));
        while (!text(pop, R.id.tv_current_year).equals("2016年")) pop.findViewById(R.id.iv_pre).performClick();
        // The tv_3 cell selects March, as the period text asserted below confirms.
        ListView list = click(a, pop.findViewById(R.id.tv_3));
        // 5105 and 5106; the cancelled 5109 of 2016-03-20 is left out
        assertEquals(2, list.getAdapter().getCount() - 1);
        assertEquals("2016-03-05 ¥159.00 1 0", row(list, 0));
        assertEquals("2016-03-18 ¥156.00 1 0", row(list, 1));
        assertEquals("2", text(head(list), R.id.tv_order_money));
        assertEquals("¥127.00", text(head(list), R.id.tv_imcome_money)); // (159-100) + (39-22)x4
        assertEquals("统计时间：2016-03", text(head(list), R.id.tv_statiss_date_time));
    }

    @Test
    public void aYearsMonthRowOpensThatMonthDayByDay() {
        BusinessStatisticsActivity a = open();
        a.findViewById(R.id.ll_year).performClick();
        // The answer is for 2016, as the period text below confirms; rows are per month with
        // summed income and orders.
        ListView list = click(a, pop(a, "pwYear").findViewById(R.id.tv_next_year));
        // store 2003's sale of 2016-05-10 is not store 2002's
        assertEquals(2, list.getAdapter().getCount() - 1);
        assertEquals("2016-03 ¥315.00 2 0", row(list, 0));
        assertEquals("2016-07 ¥199.00 1 0", row(list, 1));
        assertEquals("统计时间：2016年", text(head(list), R.id.tv_statiss_date_time));

        // Position 1 is the first month row after the header, 2016-03; the started intent carries
        // the month as "3" with no leading zero.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = next(a, BusinessDetailsActivity.class);
        assertEquals("3", next.getStringExtra("month"));
        BusinessDetailsActivity d = Robolectric.buildActivity(BusinessDetailsActivity.class, next).setup().get();
        final ListView days = (ListView) d.findViewById(R.id.list_statistics_details_data);
        // The details list gets its header once the answer arrives, so the header count is what
        // marks the load.
        waitUntil(() -> days.getHeaderViewsCount() == 1);
        assertEquals("¥315.00", text(head(days), R.id.tv_business_income));
        assertEquals("2", text(head(days), R.id.tv_order_count));
        // The details adapter holds the header at 0, the two days at 1 and 2, and a footer at 3
        // that carries the period text.
        assertEquals("统计时间：2016-03", text(days.getAdapter().getView(3, null, days), R.id.tv_statiss_details_date_time));
        assertEquals(4, days.getAdapter().getCount()); // header, two days, footer
        View first = days.getAdapter().getView(1, null, days);
        assertEquals("2016-03-05", text(first, R.id.text_static_date));
        assertEquals("¥159.00", text(first, R.id.text_static_income));
        assertEquals("2016-03-18", text(days.getAdapter().getView(2, null, days), R.id.text_static_date));
    }

    @Test
    public void aSevenDaysRowOpensNoMonthWhenTheYearPopupClosesWithoutAYear() {
        BusinessStatisticsActivity a = open();
        a.findViewById(R.id.ll_year).performClick();
        // Tapping the popup's empty area closes it without choosing a year, leaving the seven-day
        // list in place.
        pop(a, "pwYear").findViewById(R.id.ll_content_emputy).performClick();
        ListView list = (ListView) a.findViewById(R.id.list_statistics_data);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // A row of the seven-day list starts no month details, unlike a row of a year list.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anEmptyYearShowsTheEmptyView() {
        BusinessStatisticsActivity a = open();
        a.findViewById(R.id.ll_year).performClick();
        ListView list = click(a, pop(a, "pwYear").findViewById(R.id.tv_pre_year));
        // An empty year still yields an adapter holding only the header.
        assertEquals(0, list.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_emputy_data).getVisibility());
        // With no rows the list is hidden and the empty view shown, yet the header is still
        // readable through the adapter.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("0", text(head(list), R.id.tv_order_money));
        assertEquals("--", text(head(list), R.id.tv_imcome_money_compare));
        // An empty answer raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
