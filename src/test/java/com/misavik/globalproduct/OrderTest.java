/*
 * Robolectric checks of the order screens: a level-1 account's order tab, the shop account's sell
 * and buy order screens, order details, cancelling, confirming receipt, paying, logistics and
 * evaluating. Each case reaches a paged fragment held in tabs. It swipes that fragment's ViewPager
 * with list(i, n), which waits until page i's list holds n orders, then reads rows and presses
 * their buttons. Results are checked through toasts and through the order status held by the
 * in-process Server. Cases also edit Server rows directly, to change orders behind the app before
 * a pull or reload.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.EvaluateActivity;
import com.misavik.globalproduct.activity.H5ShowActivity;
import com.misavik.globalproduct.activity.OrderDetailsActivity;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.activity.PurchaseActivity3;
import com.misavik.globalproduct.activity.TotalOrderActivity;
import com.misavik.globalproduct.fragment.BuyOrderFragment;
import com.misavik.globalproduct.fragment.OrderTabFragment;
import com.misavik.globalproduct.fragment.SellOrderFragment;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class OrderTest extends AppTestBase {

    /**
     * Order numbers of account 1001's orders, in the order its "all" page lists them.
     */
    private static final String[] ALL = {"SN5001", "SN5002", "SN5003", "SN5004", "SN5005"};

    /**
     * The fragment holding the order pager: an OrderTabFragment, SellOrderFragment or
     * BuyOrderFragment. It is set by orderTab or by a case, and list and details both use it.
     */
    private Fragment tabs;

    /** The screens are used by touch (a pulled list then starts at its pull header). */
    @Before
    public void touchMode() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
    }

    /** A level-1 account's order tab: tab 1 of the three-tab bar. */
    private ActivityController<MainActivity> orderTab(String user) {
        signIn(user, 1, "N");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // In the three-tab bar of level-1 accounts, the order tab is child 1. The pending
        // transaction is run so the lookup below finds the shown fragment.
        c.get().mTabWidget2.getChildAt(1).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        tabs = c.get().getSupportFragmentManager().findFragmentById(R.id.center_layout);
        assertTrue(tabs instanceof OrderTabFragment);
        return c;
    }

    /** Swipes to list i of the shown tabs and waits until it holds n orders. */
    private ListView list(final int i, int n) {
        final ViewPager vp = (ViewPager) tabs.getView().findViewById(R.id.vp_pages);
        vp.setCurrentItem(i);
        final Fragment[] f = new Fragment[1];
        // Each check idles the main looper for 20 ms and runs pending fragment transactions so the
        // swiped-to page can be created. The order tab finds its page through the child fragment
        // manager. The other tab fragments ask their FragmentStatePagerAdapter for it.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            tabs.getActivity().getSupportFragmentManager().executePendingTransactions();
            f[0] = tabs instanceof OrderTabFragment ? pagerPage(tabs.getChildFragmentManager(), vp.getId(), i)
                    : ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i);
            return f[0] != null && f[0].getView() != null;
        });
        final ListView lv = (ListView) f[0].getView().findViewById(R.id.lv_list);
        // Waits for exactly n orders, so a case can wait for a page to shrink to 0 after an order
        // moves to another state.
        waitUntil(() -> count(lv) == n);
        settle(); // the reloads a swipe starts on the pages answer before the test acts or changes the orders
        return lv;
    }

    private static int count(ListView lv) {
        // Counts only the wrapped adapter's rows, leaving out the pull header. Returns 0 while
        // there is no adapter.
        return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Order row i of the list (below its pull header). */
    private static View row(ListView lv, int i) {
        // Adds one because position 0 is the pull header in touch mode.
        return item(lv, i + 1);
    }

    private static View item(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static View emptyState(ListView lv) {
        // The empty-state panel is a sibling of the list, so it is looked up under the list's
        // parent.
        return ((View) lv.getParent()).findViewById(R.id.no_order_state);
    }

    /** The first goods line of an order row. */
    private static View goodsLine(View row) {
        return ((ViewGroup) row.findViewById(R.id.add_purchase_goods_container)).getChildAt(0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int status(String order) {
        // Reads the status stored on the server. Cases compare it with 2, 4, 5 and 7.
        return Server.find("orders", "order_id", order).get("status").getAsInt();
    }

    /** Pulls the list down past the refresh height and lets go. */
    private static void pullDown(ListView lv) {
        long t = SystemClock.uptimeMillis();
        // Down at y = 10, then move and up at y = 400: a 390-pixel pull, all with the same event
        // time. Lifting after the pull starts the refresh.
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** Taps an order's goods line (a tap reaches its container where the line takes no clicks) and opens the details. */
    private OrderDetailsActivity details(View row) {
        View line = goodsLine(row);
        (line.hasOnClickListeners() ? line : (View) line.getParent()).performClick();
        final OrderDetailsActivity d = open(tabs.getActivity(), OrderDetailsActivity.class);
        final ListView lv = (ListView) d.findViewById(R.id.listView_list_order_details);
        // Waits for the details to load before the case reads the screen.
        waitUntil(() -> lv.getAdapter() != null);
        return d;
    }

    @Test
    public void levelOneOrderTabListsEachStateAndRefreshesOnPull() {
        orderTab("1001");
        ListView all = list(0, 5);
        for (int i = 0; i < 5; i++) assertEquals(ALL[i], text(row(all, i), R.id.tv_oder_num));
        assertEquals("待付款", text(row(all, 0), R.id.tv_order_state));
        assertEquals("已取消", text(row(all, 4), R.id.tv_order_state));
        assertEquals("张三", text(row(all, 0), R.id.receiver_name));
        assertEquals("¥96.00", text(row(all, 0), R.id.order_price));
        assertEquals("洗面奶", text(goodsLine(row(all, 0)), R.id.tv_goods_name));
        assertEquals("￥48.00", text(goodsLine(row(all, 0)), R.id.tv_goods_price));
        // Reassigns order 5006 to account 1001 with status 5 (cancelled) on the server. The pull
        // must then show it, as the list's second row out of six.
        JsonObject other = Server.find("orders", "order_id", "5006");
        other.addProperty("user_id", "1001");
        other.addProperty("status", 5);
        pullDown(all);
        list(0, 6);
        assertEquals("SN5006", text(row(all, 1), R.id.tv_oder_num));
        String[] states = {"待付款", "待发货", "待收货", "已完成"};
        // Pages 1 to 4 each hold one of 1001's orders, namely ALL[i - 1], with the matching state
        // label.
        for (int i = 1; i <= 4; i++) {
            View r = row(list(i, 1), 0);
            assertEquals(ALL[i - 1], text(r, R.id.tv_oder_num));
            assertEquals(states[i - 1], text(r, R.id.tv_order_state));
        }
    }

    @Test
    public void anAccountWithoutOrdersSeesTheEmptyState() {
        orderTab("1009");
        // Account 1009 has no orders, so the all page stays at 0 rows and shows its empty panel.
        ListView all = list(0, 0);
        waitUntil(() -> emptyState(all).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shopTabOpensTheStoresSellOrdersAndItsOwnBuyOrders() {
        signIn("1002", 2, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shop accounts (level 2) open their orders from rl_order_manage on the main screen, and
        // the sell side is shown first.
        main.findViewById(R.id.rl_order_manage).performClick();
        TotalOrderActivity total = open(main, TotalOrderActivity.class);
        total.getSupportFragmentManager().executePendingTransactions();
        tabs = total.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(tabs instanceof SellOrderFragment);
        ListView sold = list(0, 9);
        assertEquals("SN5101", text(row(sold, 0), R.id.tv_oder_num));
        assertEquals("顾客张三", text(row(sold, 0), R.id.receiver_name));
        // Sell rows show the stamp and hide linearLayout2. Buy rows below hide the stamp.
        assertEquals(View.VISIBLE, row(sold, 0).findViewById(R.id.my_order_stamp).getVisibility());
        assertEquals(View.GONE, row(sold, 0).findViewById(R.id.linearLayout2).getVisibility());
        assertEquals("SN5108", text(row(list(1, 1), 0), R.id.tv_oder_num));
        assertEquals("SN5102", text(row(list(3, 1), 0), R.id.tv_oder_num));

        // The buy radio button replaces the content fragment, so tabs is looked up again before
        // swiping.
        total.findViewById(R.id.rbt_buy_order).performClick();
        total.getSupportFragmentManager().executePendingTransactions();
        tabs = total.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(tabs instanceof BuyOrderFragment);
        ListView bought = list(0, 2);
        assertEquals("SN5006", text(row(bought, 0), R.id.tv_oder_num));
        assertEquals("待接单", text(row(bought, 0), R.id.tv_order_state));
        assertEquals(View.GONE, row(bought, 0).findViewById(R.id.my_order_stamp).getVisibility());
        assertEquals("待接单", ((ViewPager) tabs.getView().findViewById(R.id.vp_pages)).getAdapter().getPageTitle(1));
        waitUntil(() -> emptyState(list(2, 0)).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancellingAnUnpaidOrderMovesItToCancelled() {
        orderTab("1001");
        // Page 1 holds the single unpaid order, 5001, and its row offers both pay and cancel.
        View r = row(list(1, 1), 0);
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_go_pay).getVisibility());
        r.findViewById(R.id.tv_cancel_order).performClick();
        toast("订单已取消");
        assertEquals(5, status("5001"));
        // The cancelled order leaves the unpaid page. The all page keeps five orders and shows the
        // cancelled state on the first row.
        list(1, 0);
        final ListView all = list(0, 5);
        waitUntil(() -> "已取消".equals(text(row(all, 0), R.id.tv_order_state)));
    }

    @Test
    public void cancellingAnOrderNoLongerUnpaidIsRefused() {
        orderTab("1001");
        View r = row(list(1, 1), 0);
        // The order is moved to status 2 on the server while the list still shows it as unpaid.
        // The server then refuses the cancel, and both the status and the page's single row stay.
        Server.find("orders", "order_id", "5001").addProperty("status", 2);
        r.findViewById(R.id.tv_cancel_order).performClick();
        toast("该订单未处于取消订单的状态");
        assertEquals(2, status("5001"));
        assertEquals(1, count(list(1, 1)));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToCompleted() {
        orderTab("1001");
        ListView shipped = list(3, 1);
        row(shipped, 0).findViewById(R.id.tv_shouhuo).performClick();
        toast("确认收货成功");
        // Confirming receipt moves 5003 from status 3-page "shipped" to completed (status 4), so
        // page 3 empties and page 4 grows from one order to two.
        assertEquals(4, status("5003"));
        list(3, 0);
        waitUntil(() -> emptyState(shipped).getVisibility() == View.VISIBLE);
        ListView done = list(4, 2);
        assertEquals("SN5003", text(row(done, 0), R.id.tv_oder_num));
    }

    @Test
    public void payAndLogisticsOpenTheirScreens() {
        orderTab("1001");
        row(list(1, 1), 0).findViewById(R.id.tv_go_pay).performClick();
        // The pay screen gets the order's id, its number and ISMINE = true.
        Intent pay = next(tabs.getActivity(), PurchaseActivity3.class);
        assertEquals("5001", pay.getStringExtra("ORDER_ID"));
        assertEquals("SN5001", pay.getStringExtra("ORDERS_SN"));
        assertTrue(pay.getBooleanExtra("ISMINE", false));
        row(list(3, 1), 0).findViewById(R.id.tv_wuliu).performClick();
        H5ShowActivity h5 = open(tabs.getActivity(), H5ShowActivity.class);
        assertEquals("查看物流", text(h5.getWindow().getDecorView(), R.id.title_tv));
        // The logistics page loads the order's logistics URL, which ends with the order id 5003.
        assertEquals("http://shop.example/Index/logisticsForApp/id/5003",
                shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void detailsShowTheOrderCancelItAndOpenItsGoods() {
        orderTab("1001");
        OrderDetailsActivity d = details(row(list(1, 1), 0));
        // Details opened from the level-1 order tab carry IF_IN = true. Those opened from the sell
        // list carry false.
        assertTrue(d.getIntent().getBooleanExtra("IF_IN", false));
        View screen = d.getWindow().getDecorView();
        assertEquals("交易单号： SN5001", text(screen, R.id.order_number));
        assertEquals("待付款", text(screen, R.id.order_state));
        // The expected order time is 00:01 on the current day.
        assertEquals("下单时间： " + LocalDate.now() + " 00:01", text(screen, R.id.order_time));
        assertEquals("张三", text(screen, R.id.tv_shouhuoren_name));
        assertEquals("广东省深圳市南山区科技园路1号", text(screen, R.id.tv_shouhuoren_address));
        assertEquals("¥96.00", text(screen, R.id.order_price));
        ListView lv = (ListView) d.findViewById(R.id.listView_list_order_details);
        // Position 1 because the details list has a view ahead of its goods rows.
        assertEquals("洗面奶", text(item(lv, 1), R.id.tv_product_name));
        assertEquals("x  2", text(item(lv, 1), R.id.tv_order_current_count));

        d.findViewById(R.id.tv_cancel_order).performClick();
        toast("订单已取消");
        assertEquals(5, status("5001"));
        assertEquals("已取消", text(screen, R.id.order_state));
        // After cancelling, the screen updates in place: the state reads cancelled and
        // allstate_style is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.allstate_style).getVisibility());

        // Tapping a goods row opens that product, identified by goods id 103 and its name.
        lv.performItemClick(item(lv, 1), 1, 1);
        Intent goods = next(d, ProductDetailsActivity.class);
        assertEquals("103", goods.getStringExtra("_goods_id"));
        assertEquals("洗面奶", goods.getStringExtra("_goods_name"));
    }

    @Test
    public void detailsConfirmReceiptAndShowLogistics() {
        orderTab("1001");
        OrderDetailsActivity d = details(row(list(3, 1), 0));
        assertTrue(d.getIntent().getBooleanExtra("IF_IN", false));
        d.findViewById(R.id.tv_wuliu).performClick();
        assertEquals("5003", next(d, H5ShowActivity.class).getStringExtra("express_id"));
        d.findViewById(R.id.tv_shouhuo).performClick();
        toast("确认收货成功");
        assertEquals(4, status("5003"));
        // After confirming receipt, the state reads completed and the confirm button is hidden.
        assertEquals("已完成", text(d.getWindow().getDecorView(), R.id.order_state));
        assertEquals(View.GONE, d.findViewById(R.id.tv_shouhuo).getVisibility());
    }

    @Test
    public void sellListDetailsShowTheShopkeepersProfit() {
        signIn("1002", 2, "N");
        // TotalOrderActivity is built directly here, without the main screen, and page 2 of the
        // sell side holds two orders.
        TotalOrderActivity total = Robolectric.buildActivity(TotalOrderActivity.class).setup().get();
        total.getSupportFragmentManager().executePendingTransactions();
        tabs = total.getSupportFragmentManager().findFragmentById(R.id.content);
        OrderDetailsActivity d = details(row(list(2, 2), 0));
        assertFalse(d.getIntent().getBooleanExtra("IF_IN", true));
        View screen = d.getWindow().getDecorView();
        assertEquals("交易单号： SN5101", text(screen, R.id.order_number));
        assertEquals(View.VISIBLE, d.findViewById(R.id.profit_price).getVisibility());
        // Sell-side details show the shopkeeper's profit field with the value 78.00.
        assertEquals("¥78.00", text(screen, R.id.profit_price));
    }

    @Test
    public void evaluatingACompletedOrderTakesItOffTheToReviewList() {
        ActivityController<MainActivity> main = orderTab("1001");
        ListView toReview = list(4, 1);
        row(toReview, 0).findViewById(R.id.tv_evaluate).performClick();
        // The evaluate screen is started for order 5004, the only order on page 4.
        Intent i = next(main.get(), EvaluateActivity.class);
        assertEquals("5004", i.getStringExtra("ORDER_ID"));
        final EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, i).setup().get();
        final ListView lv = (ListView) e.findViewById(R.id.listView_list_order_details);
        waitUntil(() -> lv.getAdapter() != null);
        View goods = item(lv, 0);
        assertEquals("婴儿湿巾", text(goods, R.id.evaluate_goods_name));
        // Choosing the good rating highlights it in the app's main color.
        goods.findViewById(R.id.good_evaluate).performClick();
        assertEquals(e.getResources().getColor(R.color.color_app_main_home),
                ((TextView) goods.findViewById(R.id.good_evaluate)).getCurrentTextColor());
        ((RatingBar) e.findViewById(R.id.description_ratinbar)).setRating(5);
        ((RatingBar) e.findViewById(R.id.service_ratinbar)).setRating(3.5f);
        ((EditText) e.findViewById(R.id.goods_evaluate_content)).setText("很好");
        e.findViewById(R.id.commit_evaluate).performClick();
        toast("评价成功");
        assertEquals(7, status("5004"));
        JsonObject ev = Server.find("orders", "order_id", "5004").getAsJsonObject("evaluation");
        assertEquals("很好", ev.get("content").getAsString());
        assertEquals(1, ev.get("praise").getAsInt());
        assertEquals(5, ev.get("evaluateone").getAsInt());
        // The service rating of 3.5 is stored as 4. Together with praise 1, description 5, the
        // content and status 7, this is what the server keeps for the evaluation.
        assertEquals(4, ev.get("evaluatetwo").getAsInt());

        e.findViewById(R.id.iv_back_white).performClick();
        assertTrue(e.isFinishing());
        // Pausing and resuming the main screen makes the order tab reload, so page 4 shrinks to
        // zero and shows its empty panel.
        main.pause().resume();
        list(4, 0);
        waitUntil(() -> emptyState(toReview).getVisibility() == View.VISIBLE);
    }
}
