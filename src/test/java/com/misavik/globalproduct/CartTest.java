/*
 * Robolectric tests that drive the cart, checkout, payment and address screens through their real
 * navigation, against the tables held by Server. Each test signs in a seeded account, whose level
 * and plate flag change what checkout offers, and opens screens by clicking the same views a user
 * would. The tests wait on the main looper for the asynchronous answers, then check both the views
 * and the server rows the screens should have changed.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misavik.globalproduct.activity.AddEditShengActivity;
import com.misavik.globalproduct.activity.AddressActivity;
import com.misavik.globalproduct.activity.AddressListActivity;
import com.misavik.globalproduct.activity.PurchaseActivity;
import com.misavik.globalproduct.activity.PurchaseActivity3;
import com.misavik.globalproduct.activity.ShoppingCartActivity;
import com.misavik.globalproduct.activity.TotalOrderActivity;
import com.misavik.globalproduct.wxapi.WXPayEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class CartTest extends AppTestBase {

    /**
     * Throws if id is missing or is not a TextView, which catches a wrong layout early.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Only the latest toast is checked, so a matching toast left from an earlier step passes at
     * once. The delete loop resets toasts for that reason.
     */
    private void waitForToast(String toast) {
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The line's cart_id is "9" plus the goods id, e.g. goods 104 gives 9104, which is how
     * quantityPastTheStockIsRefused finds it again. choose "1" means ticked.
     */
    private static void addCartLine(String user, String goods, int quantity) {
        Server.table("carts").add(JsonParser.parseString("{\"cart_id\":\"9" + goods + "\",\"user_id\":\"" + user + "\",\"goods_id\":\""
                + goods + "\",\"spec_id\":\"0\",\"quantity\":" + quantity + ",\"choose\":\"1\"}"));
    }

    private static List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : Server.table(table)) {
            // Compares as strings, so numeric fields match by their text. A row without the key
            // would throw.
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static String field(String table, String key, String value, String field) {
        // Throws on a missing row. Tests that expect removal call Server.find directly and check
        // for null.
        return Server.find(table, key, value).get(field).getAsString();
    }

    /** The newest order of the user. */
    private static JsonObject newestOrder(String user) {
        // Takes the last matching row in table order.
        List<JsonObject> l = rows("orders", "user_id", user);
        return l.get(l.size() - 1);
    }

    /** Opens the cart from the cart icon of the warehouse tab and waits for its lines. */
    private ShoppingCartActivity cart(String user, int level, String plate, int lines) {
        signIn(user, level, plate);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Level 1 lands on the tab holding the cart icon. Other levels tap tab index 2 first.
        if (level != 1) main.mTabWidget.getChildAt(2).performClick();
        waitUntil(() -> main.findViewById(R.id.iv) != null && main.findViewById(R.id.iv).isShown());
        main.findViewById(R.id.iv).performClick();
        final ShoppingCartActivity cart = open(main, ShoppingCartActivity.class);
        final ListView lv = (ListView) cart.findViewById(R.id.listView);
        waitUntil(() -> lv.getAdapter() != null && lv.getChildCount() == lines);
        return cart;
    }

    private static View row(Activity a, int i) {
        return ((ListView) a.findViewById(R.id.listView)).getChildAt(i);
    }

    /** Goes from the cart to checkout and waits for Cart/balance. */
    private PurchaseActivity checkout(String user, int level, String plate, int lines) {
        ShoppingCartActivity cart = cart(user, level, plate, lines);
        cart.findViewById(R.id.tv_pay).performClick();
        final PurchaseActivity p = open(cart, PurchaseActivity.class);
        final ListView lv = (ListView) p.findViewById(R.id.list_buy_goods);
        // The header appears once checkout data has loaded. The finishing case covers the path
        // where checkout leaves because there is no address.
        waitUntil(() -> lv.getHeaderViewsCount() == 1 || p.isFinishing());
        return p;
    }

    private static View header(Activity p) {
        ListView lv = (ListView) p.findViewById(R.id.list_buy_goods);
        // Position 0 of the header-wrapping adapter is the header itself, which holds the address
        // and payment views.
        return lv.getAdapter().getView(0, null, lv);
    }

    @Test
    public void cartTicksLinesTotalsTheTickedAndChecksOut() {
        final ShoppingCartActivity cart = cart("1001", 1, "N", 2);
        assertEquals("洗面奶", text(row(cart, 0), R.id.tv_name));
        assertEquals("￥48.00", text(row(cart, 0), R.id.tv_price));
        assertEquals("￥96.00", text(cart, R.id.tv_totalprice));
        assertEquals("结算(2)", text(cart, R.id.tv_pay));
        final CheckBox all = (CheckBox) cart.findViewById(R.id.cb_selectall);
        assertFalse(all.isChecked());

        row(cart, 1).findViewById(R.id.cb).performClick();
        waitUntil(() -> "￥176.00".equals(text(cart, R.id.tv_totalprice)));
        assertEquals("1", field("carts", "cart_id", "902", "choose"));
        assertTrue(all.isChecked());

        // Unticking all clears choose on both rows. Pay is then refused with a toast and starts no
        // screen.
        all.performClick();
        waitUntil(() -> "￥0.00".equals(text(cart, R.id.tv_totalprice)));
        assertEquals("0", field("carts", "cart_id", "901", "choose"));
        assertEquals("0", field("carts", "cart_id", "902", "choose"));
        cart.findViewById(R.id.tv_pay).performClick();
        assertEquals("请先选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        all.performClick();
        waitUntil(() -> "￥176.00".equals(text(cart, R.id.tv_totalprice)));
        cart.findViewById(R.id.tv_pay).performClick();
        next(cart, PurchaseActivity.class);
    }

    @Test
    public void quantityChangesAndLinesAreDeletedAfterTheConfirm() {
        final ShoppingCartActivity cart = cart("1001", 1, "N", 2);
        // One more unit: 3 × 48 = 144. The reduce below brings it back to 2 × 48 = 96.
        row(cart, 0).findViewById(R.id.add).performClick();
        waitUntil(() -> "￥144.00".equals(text(cart, R.id.tv_totalprice)));
        assertEquals("3", text(row(cart, 0), R.id.tv_num));
        assertEquals(3, Server.find("carts", "cart_id", "901").get("quantity").getAsInt());
        row(cart, 0).findViewById(R.id.reduce).performClick();
        waitUntil(() -> "￥96.00".equals(text(cart, R.id.tv_totalprice)));

        // Row 0 is pressed each time because the remaining line moves up after a delete. The toast
        // reset keeps the second wait from matching the first toast.
        for (String id : new String[]{"901", "902"}) {
            row(cart, 0).performLongClick();
            ShadowLooper.idleMainLooper();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_confirm).performClick();
            waitUntil(() -> Server.find("carts", "cart_id", id) == null && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        waitUntil(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.ll_show).getVisibility());
    }

    @Test
    public void aTapWhileADeleteIsAnsweredLeavesTheOtherLineAlone() {
        final ShoppingCartActivity cart = cart("1001", 1, "N", 2);
        row(cart, 0).performLongClick();
        ShadowLooper.idleMainLooper();
        synchronized (Server.class) { // the server answers under this lock: the delete is answered only after the tap
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_confirm).performClick();
            // The add on the other line goes out while the delete is still pending. The asserts
            // below expect it to change neither the screen nor the stored quantity.
            row(cart, 1).findViewById(R.id.add).performClick();
            ShadowLooper.idleMainLooper();
        }
        final ListView lv = (ListView) cart.findViewById(R.id.listView);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && lv.getChildCount() == 1);
        // Waits for every request, including any the tap started, before reading the final state.
        settle();
        assertEquals("保湿面霜", text(row(cart, 0), R.id.tv_name));
        assertEquals("1", text(row(cart, 0), R.id.tv_num));
        assertEquals(1, Server.find("carts", "cart_id", "902").get("quantity").getAsInt());
    }

    @Test
    public void quantityPastTheStockIsRefused() {
        addCartLine("1001", "104", 2);
        Server.find("carts", "cart_id", "901").addProperty("quantity", 99);
        Server.find("goods", "goods_id", "103").addProperty("stock", 100);
        final ShoppingCartActivity cart = cart("1001", 1, "N", 3);
        row(cart, 2).findViewById(R.id.add).performClick();
        // A third unit of goods 104 is refused, and both the row and the server keep 2.
        waitForToast("库存不足");
        assertEquals("2", text(row(cart, 2), R.id.tv_num));
        assertEquals(2, Server.find("carts", "cart_id", "9104").get("quantity").getAsInt());
        row(cart, 0).findViewById(R.id.add).performClick(); // the cap is 100
        waitUntil(() -> "100".equals(text(row(cart, 0), R.id.tv_num)));
    }

    @Test
    public void emptyCartShowsItsEmptyState() {
        // Account 1002 has no lines, so the cart waits for zero rows and pay starts nothing.
        final ShoppingCartActivity cart = cart("1002", 2, "N", 0);
        waitUntil(() -> cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void checkoutByWeChatMakesOneUnpaidOrderFromTheTickedLines() {
        final PurchaseActivity p = checkout("1001", 1, "N", 2);
        View h = header(p);
        assertEquals("张三", text(h, R.id.tv_shouhuoren_name));
        assertEquals("广东省深圳市南山区科技园路1号", text(h, R.id.tv_shouhuoren_address));
        // Only the ticked line is charged, and postage shows as collect-on-delivery at this level.
        assertEquals("¥96.00", text(p, R.id.order_price));
        assertEquals("到付", text(p, R.id.tv_yun_fei));
        p.findViewById(R.id.btn_confirm_to_aford_product).performClick();
        waitUntil(() -> p.isFinishing());

        JsonObject order = newestOrder("1001");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("41", order.get("payment_id").getAsString());
        assertEquals("96.00", order.get("order_amount").getAsString());
        assertNull(Server.find("carts", "cart_id", "901"));
        assertEquals(1, rows("carts", "user_id", "1001").size());
        assertTrue(next(p, TotalOrderActivity.class).getBooleanExtra("IF_OWN", false));
        // Checkout starts the order list first, then the payment entry screen. next is read in
        // that order. The payment screen reports failure and the order stays unpaid.
        WXPayEntryActivity pay = open(p, WXPayEntryActivity.class);
        assertEquals("支付失败", text(pay, R.id.tv_go_home));
        assertEquals(1, newestOrder("1001").get("status").getAsInt());
    }

    @Test
    public void agentPaysPostageAndAlipayAnswersUnpaid() {
        // An agent (level 3) is charged 10 postage and sees a profit figure.
        final PurchaseActivity p = checkout("1003", 3, "N", 1);
        assertEquals("¥368.00", text(p, R.id.order_price));
        assertEquals("￥10.00", text(p, R.id.tv_yun_fei));
        assertEquals("¥78.40", text(p, R.id.profit_price));
        // Choosing ll_alipay stores payment_id 27. The cancel toast ends the payment, the order
        // stays status 1, and the whole cart is emptied.
        header(p).findViewById(R.id.ll_alipay).performClick();
        p.findViewById(R.id.btn_confirm_to_aford_product).performClick();
        waitForToast("已取消支付");
        JsonObject order = newestOrder("1003");
        assertEquals("27", order.get("payment_id").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        assertTrue(rows("carts", "user_id", "1003").isEmpty());
        next(p, TotalOrderActivity.class);
    }

    @Test
    public void plateShopkeeperSubmitsWithoutPaying() {
        // With plate flag "Y" the payment choice is hidden and the button only submits. The order
        // is still saved as status 1.
        final PurchaseActivity p = checkout("1006", 2, "Y", 1);
        assertEquals(View.GONE, header(p).findViewById(R.id.ll_choise_pay_style).getVisibility());
        assertEquals("提交订单", text(p, R.id.btn_confirm_to_aford_product));
        assertEquals("¥110.00", text(p, R.id.order_price));
        p.findViewById(R.id.btn_confirm_to_aford_product).performClick();
        waitUntil(() -> p.isFinishing());
        assertEquals(1, newestOrder("1006").get("status").getAsInt());
        assertTrue(rows("carts", "user_id", "1006").isEmpty());
        next(p, TotalOrderActivity.class);
    }

    /** Fills the address form (the region through the picker) and saves it. */
    private void fillAndSave(ActivityController<AddressActivity> c, String name, String phone, String zip, String id) {
        // The text fields come first, then the region, then save, so each save sees a complete
        // form apart from the field under test.
        fill(c.get(), name, phone, zip, id);
        pickRegion(c, "广东省", "深圳市", "福田区");
        c.get().findViewById(R.id.bt_safe).performClick();
    }

    /** Fills the form's text fields (not the region). */
    private static void fill(AddressActivity a, String name, String phone, String zip, String id) {
        type(a, R.id.name, name);
        type(a, R.id.phone, phone);
        type(a, R.id.youbian, zip);
        type(a, R.id.detail_add, "福华路3号");
        type(a, R.id.idcard, id);
    }

    private void pickRegion(ActivityController<AddressActivity> c, String... names) {
        c.get().findViewById(R.id.tv_select_add).performClick();
        // Each picker level is a new AddEditShengActivity, opened from the previous one. A pick
        // finishes the current level.
        Activity s = open(c.get(), AddEditShengActivity.class);
        for (int i = 0; i < names.length; i++) {
            final ListView lv = (ListView) s.findViewById(R.id.lv_data);
            final String name = names[i];
            waitUntil(() -> lv.getChildCount() > 0 && position(lv, name) >= 0);
            int at = position(lv, name);
            lv.performItemClick(lv.getChildAt(at), at, 0);
            assertTrue(s.isFinishing());
            if (i < names.length - 1) s = open(s, AddEditShengActivity.class);
        }
        // The last picker starts AddressActivity again. It is delivered through newIntent to the
        // existing form, which then shows the names joined with commas.
        c.newIntent(next(s, AddressActivity.class));
        assertEquals(String.join(",", names), text(c.get(), R.id.tv_select_add));
    }

    private static int position(ListView lv, String name) {
        // Only searches laid-out child views, so a name must be on screen to be found. It returns
        // -1 otherwise.
        for (int i = 0; i < lv.getChildCount(); i++) if (name.equals(text(lv.getChildAt(i), R.id.tv))) return i;
        return -1;
    }

    @Test
    public void checkoutWithoutAnAddressSendsToTheFormAndBack() {
        // Account 1002 has no address, so checkout should bounce to the form at once. The line for
        // goods 103 gives it something to check out.
        addCartLine("1002", "103", 1);
        final PurchaseActivity p = checkout("1002", 2, "N", 1);
        assertTrue(p.isFinishing());
        assertEquals("你还未设置收货地址", ShadowToast.getTextOfLatestToast());
        Intent form = next(p, AddressActivity.class);
        // The cart extra of 1 lets the form return to checkout after saving.
        assertEquals(1, form.getIntExtra("cart", 0));
        final ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, form).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures System.out during the save. The finally block restores it even when the wait
        // fails, so later tests print normally.
        System.setOut(new PrintStream(log, true));
        try {
            fillAndSave(c, "李四", "13900000002", "518000", "11010519491231002X");
            waitUntil(() -> c.get().isFinishing());
        } finally {
            System.setOut(out);
        }
        assertFalse(log.toString(), log.toString().contains("11010519491231002X")); // the ID number stays out of the log
        // After saving, the form returns to checkout. The first address of the account is stored
        // as default.
        next(c.get(), PurchaseActivity.class);
        JsonObject a = rows("addresses", "user_id", "1002").get(0);
        assertEquals("福田区", a.get("xianName").getAsString());
        assertEquals(1, a.get("is_default").getAsInt());
    }

    @Test
    public void unpaidOrderChangesToWeChatAndStaysUnpaid() {
        signIn("1003", 3, "N");
        // Opens the pay-again screen directly for seeded order 5008, with the extras that screen
        // reads.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity3.class).putExtra("ORDER_ID", "5008").putExtra("TAG", 2)
                .putExtra("ORDERS_SN", "SN5008").putExtra("ISMINE", true);
        final PurchaseActivity3 p = Robolectric.buildActivity(PurchaseActivity3.class, i).setup().get();
        final ListView lv = (ListView) p.findViewById(R.id.list_buy_goods);
        waitUntil(() -> lv.getHeaderViewsCount() == 1);
        assertEquals("王五", text(header(p), R.id.tv_shouhuoren_name));
        // Switching to ll_wechat_pay changes the order's payment_id to 41. The failed payment
        // leaves the status at 1.
        header(p).findViewById(R.id.ll_wechat_pay).performClick();
        p.findViewById(R.id.btn_confirm_to_aford_product).performClick();
        waitUntil(() -> p.isFinishing());
        assertEquals("41", field("orders", "order_id", "5008", "payment_id"));
        assertTrue(next(p, TotalOrderActivity.class).getBooleanExtra("IF_OWN", false));
        WXPayEntryActivity pay = open(p, WXPayEntryActivity.class);
        assertEquals("支付失败", text(pay, R.id.tv_go_home));
        assertEquals("1", field("orders", "order_id", "5008", "status"));
    }

    /** The address list as the mine tab's address row opens it. */
    private AddressListActivity addressList(String user, int level, int rows) {
        signIn(user, level, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabWidget2.getChildAt(2).performClick();
        // Runs the tab's fragment transaction so the fragment's address row exists before it is
        // clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.rl_my_add).performClick();
        final AddressListActivity list = open(main, AddressListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.lv_list);
        waitUntil(() -> lv.getChildCount() == rows);
        return list;
    }

    @Test
    public void addressListAddsAnAddressWithTheRegionPicker() {
        AddressListActivity list = addressList("1001", 1, 2);
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        // The default address (addr 1) is first and carries the default mark, and the second has
        // none.
        assertEquals("广东省深圳市南山区科技园路1号", text(lv.getChildAt(0), R.id.tv_address));
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.tv_default).getVisibility());
        list.findViewById(R.id.bt_add_address).performClick();
        final ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, next(list, AddressActivity.class)).setup();
        fillAndSave(c, "赵六", "13700000001", "518000", "11010519491231002X");
        waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        next(c.get(), AddressListActivity.class);
        assertTrue(c.get().isFinishing()); // the saved form doesn't stay under the new list
        // The new address is the account's third row, and addr 1 stays the default.
        JsonObject a = rows("addresses", "user_id", "1001").get(2);
        assertEquals("赵六", a.get("consignee").getAsString());
        assertEquals("深圳市", a.get("chengName").getAsString());
        assertEquals("1", field("addresses", "addr_id", "1", "is_default"));
    }

    @Test
    public void addressFormKeepsItsChecks() {
        signIn("1001", 1, "N");
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        a.findViewById(R.id.bt_safe).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        final ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class).setup();
        // Each row is phone, zip, ID, then the expected refusal toast: a 4-digit zip, a 7-digit
        // phone, and an ID with a different last character. The same form is refilled each round.
        String[][] bad = {{"13700000001", "5180", "11010519491231002X", "邮编格式不正确"},
                {"1370000", "518000", "11010519491231002X", "手机号码格式不正确"}, {"13700000001", "518000", "110105194912310021", "身份证格式错误"}};
        for (String[] b : bad) {
            fillAndSave(c, "赵六", b[0], b[1], b[2]);
            assertEquals(b[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves added a row.
        assertEquals(2, rows("addresses", "user_id", "1001").size());
    }

    @Test
    public void chosenDefaultAddressShowsInCheckout() {
        final PurchaseActivity p = checkout("1001", 1, "N", 2);
        header(p).findViewById(R.id.ll_address_manager).performClick();
        final AddressListActivity list = open(p, AddressListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.lv_list);
        waitUntil(() -> lv.getChildCount() == 2);
        // Tapping an address in the list opened from checkout makes it the default, clears the old
        // default, closes the list, and checkout reloads its header.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        waitUntil(() -> list.isFinishing());
        assertEquals("1", field("addresses", "addr_id", "2", "is_default"));
        assertEquals("0", field("addresses", "addr_id", "1", "is_default"));
        final ListView goods = (ListView) p.findViewById(R.id.list_buy_goods);
        waitUntil(() -> goods.getHeaderViewsCount() == 1 && "广东省广州市天河区天河路2号".equals(text(header(p), R.id.tv_shouhuoren_address)));
    }

    @Test
    public void addressIsEditedAndDeleted() {
        AddressListActivity list = addressList("1001", 1, 2);
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        lv.getChildAt(1).findViewById(R.id.tv_edit).performClick();
        Intent edit = next(list, AddressActivity.class);
        final AddressActivity a = Robolectric.buildActivity(AddressActivity.class, edit).setup().get();
        assertEquals("张三公司", ((EditText) a.findViewById(R.id.name)).getText().toString());
        assertEquals("广东省,广州市,天河区", text(a, R.id.tv_select_add));
        type(a, R.id.name, "张三仓库");
        type(a, R.id.idcard, "11010519491231002X");
        // Leaving the city level without a pick must keep the stored region. The save below still
        // shows the old province, and the default flag stays 0.
        a.findViewById(R.id.tv_select_add).performClick(); // a province is picked, then the city list is left
        Activity s = open(a, AddEditShengActivity.class);
        final ListView provinces = (ListView) s.findViewById(R.id.lv_data);
        waitUntil(() -> position(provinces, "北京市") >= 0);
        provinces.performItemClick(provinces.getChildAt(position(provinces, "北京市")), position(provinces, "北京市"), 0);
        open(s, AddEditShengActivity.class).finish();
        a.findViewById(R.id.bt_safe).performClick();
        waitUntil(() -> "张三仓库".equals(field("addresses", "addr_id", "2", "consignee")));
        assertEquals("0", field("addresses", "addr_id", "2", "is_default"));
        assertEquals("广东省", field("addresses", "addr_id", "2", "shengName"));

        final AddressActivity d = Robolectric.buildActivity(AddressActivity.class, edit).setup().get();
        assertEquals("删除", text(d, R.id.tv_setting));
        // Opening the same edit intent again shows the delete action instead. Confirming removes
        // addr 2.
        d.findViewById(R.id.tv_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_confirm).performClick();
        waitForToast("删除成功");
        assertNull(Server.find("addresses", "addr_id", "2"));
        // The form closes only after a delay, so the looper is advanced 600 ms before checking.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(d.isFinishing());

        list.findViewById(R.id.bt_add_address).performClick(); // a new form has no region of the edited address
        AddressActivity n = open(list, AddressActivity.class);
        fill(n, "赵六", "13700000001", "518000", "11010519491231002X");
        // A save without a region is refused, and settle lets any request finish, so exactly one
        // address remains.
        n.findViewById(R.id.bt_safe).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, rows("addresses", "user_id", "1001").size());
    }
}
