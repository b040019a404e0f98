/*
 * Exercises the warehouse tab (GodownFragment) against the Server fake. It covers the category
 * pager, the goods grid with paging and sorting, the promotion banners, the spec and quantity
 * popup that adds to the cart, the goods details screen, and favourites. Each test signs in a
 * seeded account, builds MainActivity, clicks the warehouse tab, and reads pages through the
 * pager's child fragments. Some tests replace or wrap entries in the routes map to inject a reply
 * or record which endpoints were called. The cart badge is checked after every add.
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.misavik.globalproduct.activity.MyCollectActivity;
import com.misavik.globalproduct.activity.ProductDetailsActivity;
import com.misavik.globalproduct.activity.ShoppingCartActivity;
import com.misavik.globalproduct.activity.StoreInfoSettingTwoActivity;
import com.misavik.globalproduct.fragment.GodownFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class WarehouseTest extends AppTestBase {

    /**
     * Set by warehouse, or directly by a test. pager and page read it, so one of these must run
     * first.
     */
    private GodownFragment godown;

    /** Saves the seeded account as login does, opens the main screen and clicks its warehouse tab. */
    private void warehouse(String user, int level, String plate) {
        // signIn stores the account with its level and plate, which choose the tab bar, the tabs
        // and the endpoints used.
        signIn(user, level, plate);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        (level == 1 ? main.mTabWidget2.getChildAt(0) : main.mTabWidget.getChildAt(2)).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        godown = (GodownFragment) main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        // The pager gets its adapter only after the categories reply arrives.
        waitUntil(() -> pager().getAdapter() != null);
    }

    private ViewPager pager() {
        return (ViewPager) godown.getView().findViewById(R.id.vp_pages);
    }

    /** Swipes to tab i and returns its page. */
    private View page(int i) {
        ViewPager vp = pager();
        // Selecting the item first makes the pager create that page's fragment. The fragment is
        // then found in the child fragment manager by pager id and position.
        vp.setCurrentItem(i);
        return pagerPage(godown.getChildFragmentManager(), vp.getId(), i).getView();
    }

    /** The list of a page (goods grid or banner list), once it holds n rows. */
    @SuppressWarnings("unchecked")
    private AbsListView list(View page, int id, final int n) {
        // The id names the pull-to-refresh wrapper; the rows live in the list it wraps.
        final AbsListView l = ((PullToRefreshAdapterViewBase<AbsListView>) page.findViewById(id)).getRefreshableView();
        // Waits until the list holds exactly n rows, not merely any rows.
        waitUntil(() -> l.getAdapter() != null && count(l) == n);
        settle(); // the page's other loads (cart count, banners) answer before the test acts on it
        return l;
    }

    private static int count(AbsListView l) {
        // For example, a banner list of 3 banners has an adapter count of 5.
        return l instanceof ListView ? l.getAdapter().getCount() - 2 : l.getAdapter().getCount(); // list: header and footer rows
    }

    private AbsListView goods(View page, int n) {
        return list(page, R.id.gv_product_list, n);
    }

    private static View row(AbsListView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the page's grid up (more) or down (refresh) as the gesture does. */
    @SuppressWarnings("unchecked")
    private static void pull(View page, boolean up) throws Exception {
        PullToRefreshBase<AbsListView> ptr = (PullToRefreshBase<AbsListView>) page.findViewById(R.id.gv_product_list);
        // The listener is read by reflection and called directly, in place of a touch gesture. Up
        // asks for the next page and down reloads the first one.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<AbsListView> l = (PullToRefreshBase.OnRefreshListener2<AbsListView>) f.get(ptr);
        if (up) l.onPullUpToRefresh(ptr);
        else l.onPullDownToRefresh(ptr);
    }

    /** The shown spec and quantity popup. */
    private Dialog popup() {
        // The one-element array lets the lambda hand its result back. If several dialogs match,
        // the last shown one wins.
        final Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            // Only a dialog that is showing and holds the quantity view counts as the popup.
            for (Dialog s : ShadowDialog.getShownDialogs()) if (s.isShowing() && s.findViewById(R.id.pop_num) != null) d[0] = s;
            return d[0] != null;
        });
        return d[0];
    }

    private void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Dialog d, int id, int times) {
        // Each click is one separate tap, so the popup's bounds checks run on every click.
        for (int i = 0; i < times; i++) d.findViewById(id).performClick();
    }

    /** The user's cart line of goods and spec, or null. */
    private static JsonObject cartLine(String user, String goods, String spec) {
        for (JsonElement e : Server.table("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_id").getAsString().equals(user) && c.get("goods_id").getAsString().equals(goods)
                    && c.get("spec_id").getAsString().equals(spec)) return c;
        }
        return null;
    }

    private <T extends Activity> T open(Intent next, Class<T> screen) {
        // Fails early if the click started a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void browseShowsTheCategoriesAndPagesTheGoodsAtTheLevelsPrice() throws Exception {
        // Account 1003 has level 3 and plate N.
        warehouse("1003", 3, "N");
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) tabs.add(pager().getAdapter().getPageTitle(i).toString());
        // This account gets a promotions tab first, then the all-goods tab and four categories.
        assertEquals(Arrays.asList("活动", "全部", "美妆个护", "母婴用品", "食品保健", "家居日用"), tabs);
        View all = page(1);
        AbsListView grid = goods(all, 10);
        assertEquals("维生素C片", text(row(grid, 0), R.id.tv_product_list_short));
        // The level's price is shown without decimals and the original price with two.
        assertEquals("¥79", text(row(grid, 0), R.id.tv_product_list_new_price));
        assertEquals("¥99.00", text(row(grid, 0), R.id.tv_product_list_old_price));
        pull(all, true);
        // Pulling up appends page 2, which brings the grid from 10 to 12 goods.
        goods(all, 12);
        assertEquals("保湿面霜", text(row(grid, 11), R.id.tv_product_list_short));
        all.findViewById(R.id.iv_top_goods).performClick(); // back to the top keeps the pages: the next pull asks for page 3
        // Page 3 is empty, so the grid stays at 12.
        pull(all, true);
        settle();
        assertEquals(12, count(grid));
        // Pulling down reloads page 1 alone, 10 goods.
        pull(all, false);
        goods(all, 10);
        View beauty = page(2);
        // The beauty category holds 5 goods.
        assertEquals("面膜十片装", text(row(goods(beauty, 5), 0), R.id.tv_product_list_short));
    }

    @Test
    public void theSortBarOrdersByPriceAndASecondTapFlipsIt() {
        warehouse("1003", 3, "N");
        View all = page(1);
        final AbsListView grid = goods(all, 10);
        // The first price tap puts the honey first. The second tap flips the order so the
        // toothbrush leads.
        all.findViewById(R.id.ll_product_list_price).performClick();
        waitUntil(() -> "麦卢卡蜂蜜".equals(text(row(grid, 0), R.id.tv_product_list_short)));
        all.findViewById(R.id.ll_product_list_price).performClick();
        waitUntil(() -> "儿童牙刷".equals(text(row(grid, 0), R.id.tv_product_list_short)));
        // Sorting by sales count puts the face masks first.
        all.findViewById(R.id.ll_product_list_sale_count).performClick();
        waitUntil(() -> "面膜十片装".equals(text(row(grid, 0), R.id.tv_product_list_short)));
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyView() {
        warehouse("1003", 3, "N");
        // The last category has no goods, so its empty view appears with its text.
        final View home = page(5);
        waitUntil(() -> home.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", text(home, R.id.empty));
    }

    @Test
    public void promotionsListTheBannersThatOpenTheGoodsOrTheLinkPage() {
        warehouse("1003", 3, "N");
        View action = page(0);
        // The banner list holds 3 banners. The badge shows 1, the line already in this user's
        // cart.
        ListView banners = (ListView) list(action, R.id.list_home_action, 3);
        assertEquals("1", text(action, R.id.tv_shopping_car_count));
        // Position 1 is the first banner, because the header row takes position 0. It opens goods
        // 101 with its name.
        banners.performItemClick(null, 1, 0);
        Intent goods = next(godown.getActivity(), ProductDetailsActivity.class);
        assertEquals("101", goods.getStringExtra("_goods_id"));
        assertEquals("保湿面霜", goods.getStringExtra("_goods_name"));
        // The third banner opens a link page instead, carrying its title and a URL for store 0.
        banners.performItemClick(null, 3, 2);
        StoreInfoSettingTwoActivity link = open(godown.getActivity(), StoreInfoSettingTwoActivity.class);
        assertEquals("新品活动", text(link.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://shop.example/Index/index?store_id=0", link.getIntent().getStringExtra("url"));
    }

    @Test
    public void addFromTheListTakesASpecAndTheBadgeFollows() {
        warehouse("1003", 3, "N");
        View beauty = page(2);
        AbsListView grid = goods(beauty, 5);
        waitUntil(() -> "1".equals(text(beauty, R.id.tv_shopping_car_count)));
        assertFalse(row(grid, 0).findViewById(R.id.iv_product_list_add_shopping_car).isClickable()); // 105 sold out
        // Row 4 is goods 101.
        row(grid, 4).findViewById(R.id.iv_product_list_add_shopping_car).performClick();
        Dialog pop = popup();
        assertEquals("保湿面霜", text(pop.getWindow().getDecorView(), R.id.tv_goods_name));
        assertEquals("99.00", text(pop.getWindow().getDecorView(), R.id.tv_goods_price));
        ViewGroup chips = (ViewGroup) pop.findViewById(R.id.category);
        assertEquals("50ml", ((TextView) chips.getChildAt(0)).getText().toString());
        assertFalse(chips.getChildAt(1).isClickable()); // 100ml out of stock
        // Adding before choosing a spec only shows a toast.
        click(pop, R.id.iv_product_add_to_shoopingcar, 1);
        assertEquals("请先选择一个分类!", ShadowToast.getTextOfLatestToast());
        chips.getChildAt(0).performClick();
        // After choosing 50ml (spec 1011), two taps raise the quantity from 1 to 3, and the cart
        // line stores 3.
        click(pop, R.id.pop_add, 2);
        click(pop, R.id.iv_product_add_to_shoopingcar, 1);
        toast("加入购物车成功");
        assertEquals(3, cartLine("1003", "101", "1011").get("quantity").getAsInt());
        // The badge goes from 1 to 2 after this new line is added.
        assertEquals("2", text(beauty, R.id.tv_shopping_car_count));
        // The cart icon starts ShoppingCartActivity.
        beauty.findViewById(R.id.iv).performClick();
        assertEquals(ShoppingCartActivity.class.getName(),
                shadowOf(godown.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingPastTheStockGetsTheServersMessage() {
        warehouse("1003", 3, "N");
        View beauty = page(2);
        row(goods(beauty, 5), 1).findViewById(R.id.iv_product_list_add_shopping_car).performClick(); // 104, stock 2
        Dialog pop = popup();
        // Goods 104 has no specs, so the spec row is invisible.
        assertEquals(View.INVISIBLE, pop.findViewById(R.id.ll_color_spec).getVisibility());
        click(pop, R.id.pop_add, 2);
        // A quantity of 1 + 2 = 3 is more than the stock of 2. The server refuses with its stock
        // message, no line is added and the badge stays at 1.
        click(pop, R.id.iv_product_add_to_shoopingcar, 1);
        toast("库存不足");
        assertNull(cartLine("1003", "104", "0"));
        assertEquals("1", text(beauty, R.id.tv_shopping_car_count));
    }

    @Test
    public void theQuantityStaysBetweenOneAndOneHundred() {
        warehouse("1003", 3, "N");
        AbsListView grid = goods(page(1), 10);
        row(grid, 4).findViewById(R.id.iv_product_list_add_shopping_car).performClick(); // 108, stock 100
        Dialog pop = popup();
        // The quantity stops at 1 going down and at 100 going up; each refused step shows a toast.
        click(pop, R.id.pop_reduce, 1);
        assertEquals("不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(pop.getWindow().getDecorView(), R.id.pop_num));
        click(pop, R.id.pop_add, 100);
        assertEquals("不能超过100", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(pop.getWindow().getDecorView(), R.id.pop_num));
        click(pop, R.id.pop_del, 1); // closed without adding: the next product starts again at 1
        row(grid, 3).findViewById(R.id.iv_product_list_add_shopping_car).performClick(); // 109
        pop = popup();
        assertEquals("1", text(pop.getWindow().getDecorView(), R.id.pop_num));
        click(pop, R.id.iv_product_add_to_shoopingcar, 1);
        toast("加入购物车成功");
        assertEquals(1, cartLine("1003", "109", "0").get("quantity").getAsInt());
    }

    @Test
    public void detailsFromAGoodsItemAddToTheCartAndTheWarehouseBadgeFollows() {
        warehouse("1003", 3, "N");
        View all = page(1);
        // Row 3 is goods 109. Its click starts the details screen with the goods name.
        row(goods(all, 10), 3).performClick(); // 109
        Intent next = shadowOf(godown.getActivity()).getNextStartedActivity();
        assertEquals("儿童牙刷", next.getStringExtra("_goods_name"));
        ProductDetailsActivity detail = open(next, ProductDetailsActivity.class);
        // The details price shows once the details reply has loaded, along with the reference
        // price.
        waitUntil(() -> "¥25.00".equals(text(detail.getWindow().getDecorView(), R.id.tv_goods_price)));
        assertEquals("参考价¥35.00", text(detail.getWindow().getDecorView(), R.id.tv_market_price));
        detail.findViewById(R.id.bt_add_cart).performClick();
        // The details screen's add button opens the same popup, which starts at quantity 1.
        click(popup(), R.id.iv_product_add_to_shoopingcar, 1);
        toast("加入购物车成功");
        assertEquals(1, cartLine("1003", "109", "0").get("quantity").getAsInt());
        // The warehouse page's badge updates to 2 while the details screen is on top.
        waitUntil(() -> "2".equals(text(all, R.id.tv_shopping_car_count)));
        detail.findViewById(R.id.tv_cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsTurnAFavouriteOnAndOffAndTheFavouritesListShowsIt() {
        // Account 1001 has level 1.
        warehouse("1001", 1, "N");
        row(goods(page(2), 5), 3).performClick(); // 102
        ProductDetailsActivity detail = open(godown.getActivity(), ProductDetailsActivity.class);
        final TextView collect = (TextView) detail.findViewById(R.id.tv_collect);
        waitUntil(() -> "¥130.00".equals(text(detail.getWindow().getDecorView(), R.id.tv_goods_price))); // the layout already says 收藏
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitUntil(() -> "已收藏".contentEquals(collect.getText()));
        // Two favourites are seeded. Adding goods 102 makes three, and it is listed last.
        MyCollectActivity fav = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView favList = (ListView) fav.findViewById(R.id.lv_list);
        waitUntil(() -> favList.getAdapter() != null && favList.getAdapter().getCount() == 3);
        assertEquals("口红套装", text(favList.getAdapter().getView(2, null, favList), R.id.tv_subject_name));
        // A second tap removes it, leaving two rows in the favourites table.
        collect.performClick();
        waitUntil(() -> "收藏".contentEquals(collect.getText()));
        assertEquals(2, Server.table("favourites").size());
    }

    @Test
    public void aCategoryReplyWithoutStatusIsShownAsAFailure() throws Exception {
        // Routes maps paths to handlers, and a change here alters what the app receives.
        Map<String, Server.Handler> routes = routes();
        String path = "/FInterface/Index/shopList1";
        // Replaces the category reply with an empty object, which has no status.
        routes.put(path, req -> new JsonObject());
        signIn("1002", 2, "N");
        // The screen is built by hand because warehouse waits for a pager adapter that never
        // comes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabWidget.getChildAt(2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        godown = (GodownFragment) main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        toast("数据获取失败");
        // The failure toast shows and the pager stays without an adapter.
        assertNull(pager().getAdapter());
    }

    @Test
    public void aYShopkeeperBrowsesAndAddsThroughTheActEndpointsAtHisPrice() throws Exception {
        Map<String, Server.Handler> routes = routes();
        final List<String> hits = new ArrayList<>();
        // Each wrapped handler records its path and then answers as before.
        for (String p : new String[]{"/FInterface/Goods/goodsListForCateAct", "/FInterface/Cart/addToCartAct"}) {
            final Server.Handler h = routes.get(p);
            routes.put(p, req -> {
                hits.add(p);
                return h.handle(req);
            });
        }
        // Account 1006 has level 2 and plate Y.
        warehouse("1006", 2, "Y");
        // The pager shows five tabs with no promotions tab, so the all-goods tab comes first.
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals("全部", pager().getAdapter().getPageTitle(0));
        AbsListView grid = goods(page(0), 10);
        assertEquals("¥45", text(row(grid, 0), R.id.tv_product_list_new_price));
        // Row 9 is goods 103, and this account's price for the first goods is ¥45.
        row(grid, 9).findViewById(R.id.iv_product_list_add_shopping_car).performClick(); // 103
        click(popup(), R.id.iv_product_add_to_shoopingcar, 1);
        toast("加入购物车成功");
        assertEquals(1, cartLine("1006", "103", "0").get("quantity").getAsInt());
        // Both the listing and the add went through the two Act endpoints.
        assertTrue(hits.contains("/FInterface/Goods/goodsListForCateAct"));
        assertTrue(hits.contains("/FInterface/Cart/addToCartAct"));
    }
}
