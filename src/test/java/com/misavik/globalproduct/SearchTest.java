/*
 * Drives the search flow: SearchActivity with its hot-word chips and saved history,
 * SearchResultActivity with its paged, sortable product grid, and the add-to-cart spec dialog,
 * checked against Server tables. searchScreen signs a seeded account in and opens search from the
 * warehouse tab. reopen builds SearchActivity afresh, which is how the tests see history saved by
 * earlier searches. results and search type a word, press the keyboard search key, expect
 * SearchActivity to finish and build the results screen from the intent it started. Lists fill
 * after server replies, so chips, grid and toast wait on conditions before reading.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.activity.SearchActivity;
import com.misavik.globalproduct.activity.SearchResultActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class SearchTest extends AppTestBase {

    /** Saves the seeded account as login does, opens the warehouse tab and taps its title search button. */
    private SearchActivity searchScreen(String user, int level, String plate) {
        signIn(user, level, plate);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        (level == 1 ? main.mTabWidget2.getChildAt(0) : main.mTabWidget.getChildAt(2)).performClick();
        // Applies the tab's fragment switch so center_layout holds the warehouse page before
        // ll_share is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        View godown = main.getSupportFragmentManager().findFragmentById(R.id.center_layout).getView();
        godown.findViewById(R.id.ll_share).performClick();
        return open(main, SearchActivity.class);
    }

    /** Reopens the search screen as the warehouse does (the account stays signed in). */
    private static SearchActivity reopen() {
        // No extras are passed, unlike the screen opened from the results box, which shows the
        // current word.
        return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    }

    /** Types the word and presses the keyboard's search key; returns the results screen it opens. */
    private SearchResultActivity search(SearchActivity s, String word) {
        return results(s, word).setup().get();
    }

    /**
     * Returns an unstarted controller so the caller can either set it up or just take its intent;
     * the assert fails if the search key did not close SearchActivity.
     */
    private static ActivityController<SearchResultActivity> results(SearchActivity s, String word) {
        EditText box = (EditText) s.findViewById(R.id.edt_search_merchant);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(s.isFinishing());
        return Robolectric.buildActivity(SearchResultActivity.class, next(s, SearchResultActivity.class));
    }

    private List<String> chips(SearchActivity s) {
        final ViewGroup flow = (ViewGroup) s.findViewById(R.id.flow_layout1);
        // Chips come from a server reply, so the list is read only once at least one is shown.
        waitUntil(() -> flow.getChildCount() > 0);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) l.add(((TextView) flow.getChildAt(i)).getText().toString());
        return l;
    }

    /** The history lines shown (the clear footer left out). */
    private static List<String> history(SearchActivity s) {
        ListView list = (ListView) s.findViewById(R.id.list_history_record);
        List<String> l = new ArrayList<>();
        // Before any history loads the list has no adapter, which counts as no history.
        if (list.getAdapter() == null) return l;
        // Footer views sit at the end of the adapter's count, so subtracting them leaves the
        // history rows only.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            l.add(text(list.getAdapter().getView(i, null, list), R.id.tv_history));
        }
        return l;
    }

    private GridView grid(final SearchResultActivity r, final int n) {
        final PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) r.findViewById(R.id.gv_product_list);
        final GridView grid = (GridView) ptr.getRefreshableView();
        // The grid sits inside the pull-to-refresh wrapper; the wait ends when the adapter holds
        // exactly n products, so callers give the count expected after each load.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == n);
        return grid;
    }

    private static View row(AbsListView grid, int i) {
        // Builds a fresh row view from the adapter, which works without the grid ever being laid
        // out.
        return grid.getAdapter().getView(i, null, grid);
    }

    private static String name(AbsListView grid, int i) {
        return text(row(grid, i), R.id.tv_product_list_short);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    private static void pullUp(SearchResultActivity r) throws Exception {
        PullToRefreshBase<GridView> ptr = (PullToRefreshBase<GridView>) r.findViewById(R.id.gv_product_list);
        // Reads the private mOnRefreshListener2 field by reflection and calls its pull-up method
        // directly, loading the next page without simulating a drag.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<GridView>) f.get(ptr)).onPullUpToRefresh(ptr);
    }

    private static int hotCount(String word) {
        // search_count of the hot_words row for the word.
        return Server.num(Server.find("hot_words", "name", word), "search_count");
    }

    @Test
    public void typingAWordOpensItsResultsAndAnEmptyQueryIsRefused() {
        SearchActivity s = searchScreen("1003", 3, "N");
        EditText box = (EditText) s.findViewById(R.id.edt_search_merchant);
        // A box holding only spaces counts as empty.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索字不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        SearchResultActivity r = search(s, "面霜");
        assertEquals("面霜", r.getIntent().getStringExtra("_search_key_value"));
        // The word was saved to history, as a freshly built search screen shows.
        assertEquals(Arrays.asList("面霜"), history(reopen()));
    }

    @Test
    public void hotWordsAndHistoryLinesOpenTheirResults() {
        SearchActivity s = searchScreen("1003", 3, "N");
        // The seeded hot words appear in this order.
        assertEquals(Arrays.asList("面霜", "奶粉", "蜂蜜", "口红"), chips(s));
        ((ViewGroup) s.findViewById(R.id.flow_layout1)).getChildAt(1).performClick();
        // Tapping the second chip starts the results with 奶粉, and that search is saved to history
        // too.
        assertEquals("奶粉", shadowOf(s).getNextStartedActivity().getStringExtra("_search_key_value"));
        s = reopen();
        chips(s);
        search(s, "蜂蜜");
        s = reopen();
        // History lists words in the order they were searched, oldest first.
        assertEquals(Arrays.asList("奶粉", "蜂蜜"), history(s));
        ListView list = (ListView) s.findViewById(R.id.list_history_record);
        // Position 1 is the second history line.
        list.performItemClick(null, 1, 1);
        assertEquals("蜂蜜", shadowOf(s).getNextStartedActivity().getStringExtra("_search_key_value"));
    }

    @Test
    public void clearingTheHistoryEmptiesTheListAfterConfirming() {
        search(searchScreen("1003", 3, "N"), "面霜");
        SearchActivity s = reopen();
        search(s, "奶粉");
        s = reopen();
        ListView list = (ListView) s.findViewById(R.id.list_history_record);
        TextView clear = (TextView) s.findViewById(R.id.iv_search_clear_history_record);
        clear.performClick();
        // Cancelling the confirm dialog keeps both lines.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.iv_dialog_cancle).performClick();
        assertEquals(Arrays.asList("面霜", "奶粉"), history(s));
        clear.performClick();
        ShadowAlertDialog.getLatestDialog().cancel(); // the back key
        // Lets the dismissal run; the item click afterwards shows the history is still there and
        // still opens results.
        ShadowLooper.idleMainLooper();
        list.performItemClick(null, 0, 0);
        assertEquals("面霜", next(s, SearchResultActivity.class).getStringExtra("_search_key_value"));
        clear.performClick();
        // Confirming clears the history: the footer is removed, no lines remain, and a reopened
        // screen has none either.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.iv_dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(0, history(s).size());
        assertEquals(0, history(reopen()).size());
    }

    @Test
    public void withNoHistoryTheClearButtonSaysSo() {
        SearchActivity s = searchScreen("1003", 3, "N");
        assertEquals(0, history(s).size());
        s.findViewById(R.id.iv_search_clear_history_record).performClick();
        // With no history, the clear tap answers with a toast instead of a dialog.
        assertEquals("没有历史记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsListTheMatchesAtTheLevelsPriceAndOpenTheDetails() {
        // 霜 matches two seeded goods, and at level 3 防晒霜 shows at ¥129.00.
        SearchResultActivity r = search(searchScreen("1003", 3, "N"), "霜");
        GridView g = grid(r, 2);
        assertEquals("防晒霜", name(g, 0)); // newest first
        assertEquals("¥129.00", text(row(g, 0), R.id.tv_product_list_new_price));
        assertEquals("保湿面霜", name(g, 1));
        row(g, 1).findViewById(R.id.iv_product_list_pic).performClick();
        Intent detail = next(r, ProductDetailsActivity.class);
        assertEquals("101", detail.getStringExtra("_goods_id"));
        assertEquals("保湿面霜", detail.getStringExtra("_goods_name"));
        // This one search sets the 霜 hot-word count to 1; aWordWithNoMatch shows that a word with
        // no match creates no row.
        assertEquals(1, hotCount("霜"));
    }

    @Test
    public void tenAPageMoreOnPullUpAndTheSortBarOrders() throws Exception {
        // Adds ten copies of goods 103 named 面霜1 to 面霜10, priced 11 to 20 with add_time 1470000001
        // to 1470000010, so 面霜 matches 11 goods counting 保湿面霜.
        for (int i = 1; i <= 10; i++) {
            JsonObject g = Server.find("goods", "goods_id", "103").deepCopy();
            g.addProperty("goods_id", String.valueOf(200 + i));
            g.addProperty("goods_name", "面霜" + i);
            g.addProperty("price", String.valueOf(10 + i));
            g.addProperty("add_time", String.valueOf(1470000000 + i));
            Server.table("goods").add(g);
        }
        SearchResultActivity r = search(searchScreen("1003", 3, "N"), "面霜");
        // The first page holds 10 of the 11 matches, with 保湿面霜 the newest; the pull-up brings the
        // 11th, 面霜1, the oldest copy.
        GridView g = grid(r, 10);
        assertEquals("保湿面霜", name(g, 0));
        pullUp(r);
        grid(r, 11);
        assertEquals("面霜1", name(g, 10));
        pullUp(r);
        // A further pull-up finds nothing more and shows this toast.
        toast("没有更多数据了！");
        r.findViewById(R.id.ll3).performClick(); // price, dearest first
        // A sort reloads from the first page, so the count drops back to 10; dearest first puts
        // 保湿面霜 on top, above the copies' top price of 20.
        waitUntil(() -> g.getAdapter().getCount() == 10 && "保湿面霜".equals(name(g, 0)));
        r.findViewById(R.id.ll3).performClick(); // again: cheapest first
        // Cheapest first puts 面霜1, priced 11, on top.
        waitUntil(() -> "面霜1".equals(name(g, 0)));
        r.findViewById(R.id.ll1).performClick(); // newest first
        // 面霜10 has the latest add_time among the copies, so it follows 保湿面霜.
        waitUntil(() -> "保湿面霜".equals(name(g, 0)) && "面霜10".equals(name(g, 1)));
    }

    @Test
    public void aWordWithNoMatchShowsTheNoResultView() {
        SearchResultActivity r = search(searchScreen("1003", 3, "N"), "不存在");
        final View none = r.findViewById(R.id.ll_search_no_result);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, r.findViewById(R.id.gv_product_list).getVisibility());
        // A word with no match leaves no hot_words row.
        assertEquals(null, Server.find("hot_words", "name", "不存在"));
    }

    @Test
    public void theSearchBoxGoesBackToSearchAndANewWordReloadsTheResults() {
        ActivityController<SearchResultActivity> c = results(searchScreen("1003", 3, "N"), "面霜").setup();
        SearchResultActivity r = c.get();
        final GridView g = grid(r, 1);
        r.findViewById(R.id.edt_search_merchant).performClick();
        SearchActivity again = open(r, SearchActivity.class);
        assertEquals("面霜", ((EditText) again.findViewById(R.id.edt_search_merchant)).getText().toString());
        // The controller is paused, given the new search's intent and resumed, as when the open
        // results screen gets a new intent; the 300 ms of looper time let it reload.
        c.pause().newIntent(results(again, "奶粉").getIntent()).resume();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("奶粉", ((EditText) r.findViewById(R.id.edt_search_merchant)).getText().toString());
        waitUntil(() -> g.getAdapter().getCount() == 1 && "婴儿奶粉".equals(name(g, 0)));
    }

    @Test
    public void addFromTheResultsTakesASpecThroughTheShopkeepersCart() {
        // Account 1006 at level 2 sees 保湿面霜 at ¥60.00.
        SearchResultActivity r = search(searchScreen("1006", 2, "Y"), "面霜");
        GridView g = grid(r, 1);
        assertEquals("¥60.00", text(row(g, 0), R.id.tv_product_list_new_price));
        row(g, 0).findViewById(R.id.iv_product_list_add_shopping_car).performClick();
        final Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            // The spec dialog is picked out of the shown dialogs by its pop_num view.
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.pop_num) != null) d[0] = x;
            return d[0] != null;
        });
        ViewGroup chips = (ViewGroup) d[0].findViewById(R.id.category);
        assertEquals("50ml", ((TextView) chips.getChildAt(0)).getText().toString());
        assertFalse(chips.getChildAt(1).isClickable()); // 100ml sold out
        d[0].findViewById(R.id.iv_product_add_to_shoopingcar).performClick();
        // Adding before a spec chip is chosen is refused at once.
        assertEquals("请先选择一个分类!", ShadowToast.getTextOfLatestToast());
        chips.getChildAt(0).performClick();
        // One pop_add press makes the quantity 2, as the cart row below confirms.
        d[0].findViewById(R.id.pop_add).performClick();
        d[0].findViewById(R.id.iv_product_add_to_shoopingcar).performClick();
        toast("加入购物车成功");
        JsonObject line = null;
        for (JsonElement e : Server.table("carts")) {
            JsonObject c = e.getAsJsonObject();
            // The cart line is matched by user 1006 and spec 1011, the row expected for the chosen
            // chip.
            if (Server.str(c, "user_id").equals("1006") && Server.str(c, "spec_id").equals("1011")) line = c;
        }
        assertEquals(2, Server.num(line, "quantity"));
    }
}
