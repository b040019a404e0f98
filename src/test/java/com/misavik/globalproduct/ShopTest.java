/*
 * Drives the main screen's shop tab and the goods management, all-goods and search screens under
 * Robolectric against the stub server, signed in as store 2002. shop() opens the main screen and
 * keeps its ShopFragment in the shop field, and manage() builds on it to reach goods management
 * with a first page of ten loaded. Rows and icons on screen are compared with the server's shelf
 * table. There, flags() joins a goods' if_show and if_recommend, so "2N" means off the shelf and
 * not recommended.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.AllGoodsActivity;
import com.misavik.globalproduct.activity.BusinessStatisticsActivity;
import com.misavik.globalproduct.activity.CollegeActivity;
import com.misavik.globalproduct.activity.GoodsManageActivity;
import com.misavik.globalproduct.activity.ShopGoodsDetailActivity;
import com.misavik.globalproduct.activity.ShopSearchActivity;
import com.misavik.globalproduct.activity.ShopSearchResultActivity;
import com.misavik.globalproduct.activity.ShopSettingActivity;
import com.misavik.globalproduct.activity.TotalOrderActivity;
import com.misavik.globalproduct.fragment.ShopFragment;
import com.misavik.globalproduct.im.CustomerManagementActivity;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.widget.CustomeTab;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class ShopTest extends AppTestBase {

    /**
     * Set by shop(). Later steps use it for the host activity and to call onResume.
     */
    private ShopFragment shop;

    /** Saves store 2002's owner (level 2) as login does and opens the main screen on its shop tab. */
    private View shop() {
        signIn("1002", 2, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Commits the pending fragment transaction so findFragmentById finds the shop fragment
        // immediately.
        main.getSupportFragmentManager().executePendingTransactions();
        shop = (ShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        final View v = shop.getView();
        // The today-orders field reads "0" until the sales answer arrives, so a change means the
        // shop data has loaded.
        waitUntil(() -> !"0".equals(text(v, R.id.tv_today_order)));
        return v;
    }

    /** Clicks the view and opens the screen it starts. */
    private <T extends Activity> T open(Activity from, View click, Class<T> screen) {
        click.performClick();
        return open(from, screen);
    }

    /** Goods management, opened from the shop row, with its first on-shelf page loaded. */
    private GoodsManageActivity manage() {
        View v = shop();
        GoodsManageActivity m = open(shop.getActivity(), v.findViewById(R.id.tv2), GoodsManageActivity.class);
        // This first call waits for the initial page of ten on-shelf goods.
        rows(m, 10);
        return m;
    }

    /** The names of the screen's goods list once it holds n rows. */
    private List<String> rows(Activity a, final int n) {
        final ListView lv = (ListView) a.findViewById(R.id.lv_goods);
        // Footer views are subtracted so that a footer is never counted as a goods. Names come
        // from fresh adapter views, so rows below the screen are read too.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() == n);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) names.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_name));
        return names;
    }

    /** The shown row i of the screen's goods list. */
    private View row(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv_goods);
        // Only laid-out children exist, so i must fall within the rows shown.
        waitUntil(() -> lv.getChildCount() > i);
        return lv.getChildAt(i);
    }

    /** Scrolls the screen's goods list to its end and lets it come to rest, as a finger does; the rows listed once the next page answered. */
    private int scrollToEnd(Activity a) throws Exception {
        final ListView lv = (ListView) a.findViewById(R.id.lv_goods);
        final int last = lv.getAdapter().getCount() - 1;
        lv.setSelection(last);
        waitUntil(() -> lv.getLastVisiblePosition() == last);
        // setSelection alone reports no scroll state change. The list's private mOnScrollListener
        // is therefore fetched by reflection and given SCROLL_STATE_IDLE, as the end of a fling
        // would, so the screen asks for its next page.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Clicks and waits for the toast. */
    private void act(View click, String toast) {
        // Resetting first keeps a matching toast from an earlier action from satisfying the wait.
        ShadowToast.reset();
        click.performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static void search(Activity s, String word) {
        EditText et = (EditText) s.findViewById(R.id.et_find);
        et.setText(word);
        // Runs the field's editor action listener the way the keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void tab(Activity a, int i) {
        ((ViewGroup) ((CustomeTab) a.findViewById(R.id.tab)).getChildAt(0)).getChildAt(i).performClick();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // Returns the resource the drawable was created from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The store's shelf row of a goods, or null while it keeps the default (on shelf, not recommended). */
    private static JsonObject shelf(String store, String goods) {
        for (JsonElement e : Server.table("shelf")) {
            JsonObject s = e.getAsJsonObject();
            // Returns the first row whose store and goods ids both match.
            if (Server.str(s, "store_id").equals(store) && Server.str(s, "goods_id").equals(goods)) return s;
        }
        return null;
    }

    private static String flags(String store, String goods) {
        JsonObject s = shelf(store, goods);
        // Joins the numeric show flag and the recommend letter, for example 1 and Y give "1Y".
        return Server.num(s, "if_show") + Server.str(s, "if_recommend");
    }

    @Test
    public void shopHomeShowsTheSalesAndItsRowsOpenTheirScreens() {
        View v = shop();
        assertEquals("1397.00", text(v, R.id.tv_income)); // paid orders 5101-5107; 5108 unpaid, 5109 cancelled
        assertEquals("198.00", text(v, R.id.tv_today_income));
        assertEquals("1", text(v, R.id.tv_today_order));
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_order_notice).getVisibility());
        Activity main = shop.getActivity();
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
        Class<?>[] screens = {ShopSettingActivity.class, GoodsManageActivity.class, TotalOrderActivity.class,
                CustomerManagementActivity.class, BusinessStatisticsActivity.class, CollegeActivity.class};
        // Each of the six rows starts its screen. Only the recorded intent is checked, so none of
        // these screens is built.
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theOrdersRowMarksTheNewOrdersSeen() {
        View v = shop();
        v.findViewById(R.id.tv3).performClick();
        // The notice hides at once on click, and the store's status on the server becomes N
        // afterwards. After onResume, the reload also hides the second notice.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.iv_order_notice).getVisibility());
        waitUntil(() -> "N".equals(Server.str(Server.find("stores", "store_id", "2002"), "store_status")));
        shop.onResume();
        waitUntil(() -> v.findViewById(R.id.iv_order_notice2).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void takingGoodsOffTheShelfMovesThemToTheOffShelfList() throws Exception {
        GoodsManageActivity m = manage();
        // Row 0 is goods 112. Taking it off the shelf shrinks the on-shelf list to nine and writes
        // 2N for store 2002 alone. Store 2003 still has no shelf row for it.
        assertEquals(Arrays.asList("维生素C片", "鱼油胶囊", "麦卢卡蜂蜜"), rows(m, 10).subList(0, 3));
        assertEquals("￥79.00", text(row(m, 0), R.id.tv_price));
        assertEquals("￥34.00", text(row(m, 0), R.id.tv_get));
        act(row(m, 0).findViewById(R.id.rl_ifshow), "商品下架成功");
        assertEquals("鱼油胶囊", rows(m, 9).get(0));
        assertEquals("2N", flags("2002", "112"));
        assertNull(shelf("2003", "112"));
        m.findViewById(R.id.tv_down).performClick();
        // The off-shelf list holds two goods, and its batch bar offers putting goods on the shelf.
        assertEquals(Arrays.asList("维生素C片", "面膜十片装"), rows(m, 2));
        assertEquals("上架", text(m.findViewById(R.id.rl_more), R.id.tv_ifshow));
        assertEquals(R.drawable.unshow, icon(row(m, 1), R.id.iv_ifshow));
        act(row(m, 1).findViewById(R.id.rl_ifshow), "商品上架成功");
        // Putting goods 105 on the shelf writes 1N.
        assertEquals("1N", flags("2002", "105"));
        settle(); // the short off-shelf list reloads itself
        m.findViewById(R.id.tv_up).performClick();
        assertTrue(rows(m, 10).contains("面膜十片装"));
    }

    @Test
    public void theSortPopupOrdersTheListAndTheCategoryTabsFilterIt() {
        GoodsManageActivity m = manage();
        m.findViewById(R.id.ll_sort).performClick();
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        // Choosing rb5 closes the popup, reloads the list with a new first row and updates the
        // sort label.
        pw.getContentView().findViewById(R.id.rb5).performClick();
        waitUntil(() -> "儿童牙刷".equals(rows(m, 10).get(0)));
        assertEquals("价格升序", text(m, R.id.tv_sort));
        assertFalse(pw.isShowing());
        tab(m, 3);
        // Tab 3 narrows the list to three goods. The second popup's cb2, applied with ensure,
        // narrows it to one, and tab 4 has none.
        assertEquals(Arrays.asList("维生素C片", "鱼油胶囊", "麦卢卡蜂蜜"), rows(m, 3));
        m.findViewById(R.id.ll_sort2).performClick();
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        more.findViewById(R.id.cb2).performClick();
        more.findViewById(R.id.btn_ensure).performClick();
        assertEquals(Arrays.asList("麦卢卡蜂蜜"), rows(m, 1));
        tab(m, 4);
        waitUntil(() -> m.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recommendingTogglesTheFlagAndPutsAnOffShelfGoodsOnSale() {
        GoodsManageActivity m = manage();
        act(row(m, 0).findViewById(R.id.rl_ifrecommend), "推荐成功");
        // Recommending toggles the letter between Y and N and leaves the shelf number alone.
        assertEquals("1Y", flags("2002", "112"));
        assertEquals(R.drawable.recommend, icon(row(m, 0), R.id.iv_ifrecommend));
        act(row(m, 0).findViewById(R.id.rl_ifrecommend), "取消推荐成功");
        assertEquals("1N", flags("2002", "112"));
        m.findViewById(R.id.tv_down).performClick();
        assertEquals(Arrays.asList("面膜十片装"), rows(m, 1));
        // On the off-shelf list, recommending goods 105 also puts it on the shelf (1Y), so that
        // list empties.
        act(row(m, 0).findViewById(R.id.rl_ifrecommend), "推荐成功");
        assertEquals("1Y", flags("2002", "105"));
        waitUntil(() -> m.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void batchModeShelvesTheTickedGoodsTogether() {
        final GoodsManageActivity m = manage();
        m.findViewById(R.id.tv_more).performClick();
        // Batch mode shows the bar in rl_more and hides ll_goods.
        assertEquals(View.VISIBLE, m.findViewById(R.id.rl_more).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.ll_goods).getVisibility());
        act(m.findViewById(R.id.tv_ifshow), "您还未选择商品");
        ListView lv = (ListView) m.findViewById(R.id.lv_goods);
        // Clicking rows 0 and 1 ticks goods 112 and 111 instead of opening them.
        for (int i = 0; i < 2; i++) lv.performItemClick(row(m, i), i, i);
        act(m.findViewById(R.id.tv_ifshow), "商品下架成功");
        assertEquals("2N", flags("2002", "112"));
        assertEquals("2N", flags("2002", "111"));
        assertEquals("麦卢卡蜂蜜", rows(m, 8).get(0));
        // Select-all ticks the eight rows left. Afterwards one row remains, goods 101, which keeps
        // 1Y.
        m.findViewById(R.id.cb_selectall).performClick();
        act(m.findViewById(R.id.tv_ifshow), "商品下架成功");
        assertEquals(Arrays.asList("保湿面霜"), rows(m, 1));
        assertEquals("2N", flags("2002", "110"));
        assertEquals("1Y", flags("2002", "101"));
        m.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_goods).getVisibility());
    }

    @Test
    public void aGoodsOpensItsDetailPageWhoseButtonsChangeTheShelf() {
        GoodsManageActivity m = manage();
        ListView lv = (ListView) m.findViewById(R.id.lv_goods);
        lv.performItemClick(row(m, 0), 0, 0);
        ShopGoodsDetailActivity d = open(m, ShopGoodsDetailActivity.class);
        // The detail page loads the goods' web page by its id, 112.
        assertEquals("http://shop.example/Index/detailsForApp/id/112",
                shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("下架", text(d, R.id.tv_ifshow));
        act(d.findViewById(R.id.tv_ifrecommemd), "推荐成功");
        assertEquals("1Y", flags("2002", "112"));
        assertEquals("取消推荐", text(d, R.id.tv_ifrecommemd));
        // Taking the goods off the shelf also resets the recommend button to its unrecommended
        // label.
        act(d.findViewById(R.id.tv_ifshow), "商品下架成功");
        assertEquals("2N", flags("2002", "112"));
        assertEquals("推荐", text(d, R.id.tv_ifrecommemd));
        assertEquals("上架", text(d, R.id.tv_ifshow));
        // Even a cancelled result makes goods management reload, and the reloaded list no longer
        // starts with goods 112.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "鱼油胶囊".equals(rows(m, 10).get(0)));
    }

    @Test
    public void allGoodsOfACategoryShowTheirShelfStateAndToggleIt() {
        GoodsManageActivity m = manage();
        AllGoodsActivity a = open(m, m.findViewById(R.id.tv_all), AllGoodsActivity.class);
        rows(a, 10);
        tab(a, 1);
        // Tab 1 lists five goods, off-shelf ones among them, with icons that show each shelf
        // state.
        waitUntil(() -> rows(a, 5).get(0).equals("面膜十片装"));
        assertEquals(R.drawable.unshow, icon(row(a, 0), R.id.iv_ifshow));
        act(row(a, 0).findViewById(R.id.rl_ifshow), "商品上架成功");
        assertEquals("1N", flags("2002", "105"));
        assertEquals(R.drawable.show, icon(row(a, 0), R.id.iv_ifshow));
        act(row(a, 1).findViewById(R.id.rl_ifrecommend), "推荐成功");
        assertEquals("1Y", flags("2002", "104"));
        act(row(a, 1).findViewById(R.id.rl_ifshow), "商品下架成功");
        assertEquals("2N", flags("2002", "104"));
        // Taking recommended goods 104 off the shelf writes 2N and switches its recommend icon
        // off.
        assertEquals(R.drawable.unrecommend, icon(row(a, 1), R.id.iv_ifrecommend));
    }

    @Test
    public void scrollingPastTheLastPageKeepsTheLoadedGoods() throws Exception {
        GoodsManageActivity m = manage();
        // Twelve goods in pages of ten: page 1 holds ten, and page 2 holds one more, because goods
        // 105 is off the shelf.
        assertEquals(11, scrollToEnd(m)); // 105 is off the shelf
        assertEquals(11, scrollToEnd(m)); // page 3 is empty
        // Because rows are already loaded, the empty view stays hidden after an empty page.
        assertEquals(View.GONE, m.findViewById(R.id.empty).getVisibility());
        AllGoodsActivity a = open(m, m.findViewById(R.id.tv_all), AllGoodsActivity.class);
        rows(a, 10);
        assertEquals(12, scrollToEnd(a)); // every goods, 105 too
        assertEquals(12, scrollToEnd(a)); // page 3 is empty
        assertEquals(View.GONE, a.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void searchMyGoodsByTypedWordHistoryOrHotWord() {
        GoodsManageActivity m = manage();
        final ShopSearchActivity s = open(m, m.findViewById(R.id.iv_right), ShopSearchActivity.class);
        final ViewGroup hot = (ViewGroup) s.findViewById(R.id.category);
        // The stub offers four hot words, and their views appear once the answer has arrived.
        waitUntil(() -> hot.getChildCount() == 4);
        assertEquals("面霜", ((TextView) hot.getChildAt(0)).getText().toString());
        search(s, "面");
        // A typed search closes the search screen and stores the word as history.
        assertTrue(s.isFinishing());
        assertEquals("面", SharedPreferencesUtils.getString(s, "shop_search_history", ""));
        ShopSearchResultActivity r = open(s, ShopSearchResultActivity.class);
        assertEquals(Arrays.asList("面膜十片装", "洗面奶", "保湿面霜"), rows(r, 3));
        act(row(r, 0).findViewById(R.id.rl_ifshow), "商品上架成功");
        act(row(r, 0).findViewById(R.id.rl_ifrecommend), "推荐成功");
        assertEquals("1Y", flags("2002", "105"));
        ShopSearchActivity again = open(m, m.findViewById(R.id.iv_right), ShopSearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performItemClick(null, 0, 0);
        // Tapping a history entry starts the results screen with the word under _search_key_value.
        assertEquals("面", shadowOf(again).getNextStartedActivity().getStringExtra("_search_key_value"));
        ShopSearchActivity third = open(m, m.findViewById(R.id.iv_right), ShopSearchActivity.class);
        final ViewGroup hot3 = (ViewGroup) third.findViewById(R.id.category);
        waitUntil(() -> hot3.getChildCount() >= 4);
        // Hot word 2 searches for the single honey goods.
        hot3.getChildAt(2).performClick();
        ShopSearchResultActivity honey = open(third, ShopSearchResultActivity.class);
        assertEquals(Arrays.asList("麦卢卡蜂蜜"), rows(honey, 1));
    }

    @Test
    public void theResultsSearchBoxSearchesAgainOnTheSameScreen() {
        GoodsManageActivity m = manage();
        ShopSearchActivity first = open(m, m.findViewById(R.id.iv_right), ShopSearchActivity.class);
        search(first, "面");
        // The results screen is built through a controller so a new intent can be delivered to it
        // later.
        ActivityController<ShopSearchResultActivity> rc = Robolectric.buildActivity(ShopSearchResultActivity.class,
                shadowOf(first).getNextStartedActivity()).setup();
        ShopSearchResultActivity r = rc.get();
        rows(r, 3);
        ShopSearchActivity s = open(r, r.findViewById(R.id.et_find), ShopSearchActivity.class);
        assertEquals("面", text(s, R.id.et_find));
        search(s, "蜂蜜");
        rc.pause().newIntent(shadowOf(s).getNextStartedActivity()).resume(); // singleTask brings this screen back
        // Advances the main looper's clock by 300 ms so work posted with a delay up to then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> rows(r, 1).get(0).equals("麦卢卡蜂蜜"));
    }

    @Test
    public void anEmptyWordIsRefusedANoMatchShowsTheEmptyViewAndHistoryClears() {
        GoodsManageActivity m = manage();
        ShopSearchActivity s = open(m, m.findViewById(R.id.iv_right), ShopSearchActivity.class);
        // A word of only spaces is refused with a toast.
        search(s, "  ");
        assertEquals("搜索字不能为空", ShadowToast.getTextOfLatestToast());
        search(s, "沙发");
        final ShopSearchResultActivity r = open(s, ShopSearchResultActivity.class);
        waitUntil(() -> ((ListView) r.findViewById(R.id.lv_goods)).getAdapter() != null);
        // Idling the looper for one second lets the empty view appear for a search with no match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, r.findViewById(R.id.empty).getVisibility());
        assertEquals("抱歉,没有找到合适的商品", text(r, R.id.tv_des));
        ShopSearchActivity again = open(m, m.findViewById(R.id.iv_right), ShopSearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.listview);
        // The history adapter counts one extra row besides its entries, so a count of 2 means one
        // saved word.
        assertEquals(1, history.getAdapter().getCount() - 1);
        // Position 1, the row after the single entry, opens a confirm dialog that clears the
        // history.
        history.getAdapter().getView(1, null, history).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.iv_dialog_confirm).performClick();
        assertEquals(View.INVISIBLE, history.getVisibility());
        // Confirming hides the history list and stores an empty string.
        assertEquals("", SharedPreferencesUtils.getString(again, "shop_search_history", null));
    }
}
