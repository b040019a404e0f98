// Backend replacement: cart, checkout (Cart/balance, Order/index), paying an order, addresses and the region picker.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CartApi {
    static void routes() {
        Server.route("/FInterface/Cart/addToCart", CartApi::addToCart);
        Server.route("/FInterface/Cart/addToCartAct", CartApi::addToCart);
        Server.route("/FInterface/Cart/cartCount", CartApi::cartCount);
        Server.route("/FInterface/Cart/cartIndex", CartApi::cartIndex);
        Server.route("/FInterface/Cart/choose", CartApi::choose);
        Server.route("/FInterface/Cart/setchooseAllNew", CartApi::chooseAll);
        Server.route("/FInterface/Cart/update", CartApi::update);
        Server.route("/FInterface/Cart/delete", CartApi::delete);
        Server.route("/FInterface/Cart/balance", CartApi::balance);
        Server.route("/FInterface/Order/index", CartApi::placeOrder);
        Server.route("/FInterface/Order/index3", CartApi::placeOrder);
        Server.route("/FInterface/Order/orderPay", CartApi::orderPay);
        Server.route("/FInterface/Order/changePay", CartApi::changePay);
        Server.route("/FInterface/Order/payData", CartApi::payData);
        Server.route("/FInterface/Address/getAddress", CartApi::getAddress);
        Server.route("/FInterface/StoreUser/addressList", CartApi::addressList);
        Server.route("/FInterface/StoreUser/addressinsert", CartApi::addressInsert);
        Server.route("/FInterface/StoreUser/addressDel", CartApi::addressDel);
    }

    static List<JsonObject> lines(String user) {
        return GoodsApi.rows("carts", c -> Server.str(c, "user_id").equals(user));
    }

    /** The user's cart line with cart_id, or null. */
    static JsonObject line(JsonObject req) {
        for (JsonObject c : lines(Server.str(req, "user_id"))) {
            if (Server.str(c, "cart_id").equals(Server.str(req, "cart_id"))) return c;
        }
        return null;
    }

    static List<JsonObject> chosen(String user) {
        List<JsonObject> l = lines(user);
        l.removeIf(c -> !"1".equals(Server.str(c, "choose")));
        return l;
    }

    static JsonObject withData(JsonObject r, String key, String value) {
        JsonObject d = new JsonObject();
        d.addProperty(key, value);
        r.add("data", d);
        return r;
    }

    /** {goods_id, spec_id ("0" without specs), quantity 1-100}: adds to the line of that goods and spec, within the stock. */
    static JsonObject addToCart(JsonObject req) {
        String user = Server.str(req, "user_id"), spec = Server.str(req, "spec_id");
        JsonObject g = GoodsApi.goods(Server.str(req, "goods_id"));
        int q = Server.num(req, "quantity");
        if (user.isEmpty() || g == null) return Server.reply(0, "商品不存在");
        if (GoodsApi.hasSpecs(g) && GoodsApi.spec(g, spec) == null) return Server.reply(0, "请先选择商品规格");
        if (q < 1 || q > 100) return Server.reply(0, "购买数量须在1到100之间");
        JsonObject c = null;
        for (JsonObject o : lines(user)) {
            if (Server.str(o, "goods_id").equals(Server.str(g, "goods_id")) && Server.str(o, "spec_id").equals(spec)) c = o;
        }
        int total = q + (c == null ? 0 : Server.num(c, "quantity"));
        if (total > GoodsApi.stock(g, spec)) return Server.reply(0, "库存不足");
        if (c == null) {
            c = new JsonObject();
            c.addProperty("cart_id", GoodsApi.nextId("carts", "cart_id", 900));
            c.addProperty("user_id", user);
            c.addProperty("goods_id", Server.str(g, "goods_id"));
            c.addProperty("spec_id", spec);
            c.addProperty("choose", "1");
            Server.table("carts").add(c);
        }
        c.addProperty("quantity", total);
        return Server.reply(1, "加入购物车成功");
    }

    /** count = number of cart lines. */
    static JsonObject cartCount(JsonObject req) {
        JsonObject r = Server.reply(1, "成功");
        r.addProperty("count", lines(Server.str(req, "user_id")).size());
        return r;
    }

    static JsonObject lineView(JsonObject c) {
        JsonObject g = GoodsApi.goods(Server.str(c, "goods_id")), v = GoodsApi.goodsView(g, "");
        JsonObject s = GoodsApi.spec(g, Server.str(c, "spec_id"));
        v.addProperty("cart_id", Server.str(c, "cart_id"));
        v.addProperty("spec_id", Server.str(c, "spec_id"));
        v.addProperty("spec_name", Server.str(s, "spec_type_id_0"));
        v.addProperty("quantity", Server.num(c, "quantity"));
        v.addProperty("choose", Server.str(c, "choose"));
        return v;
    }

    static JsonObject cartIndex(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : lines(Server.str(req, "user_id"))) out.add(lineView(c));
        return GoodsApi.list(out);
    }

    /** Toggles a line; data.choose_status is the new state. */
    static JsonObject choose(JsonObject req) {
        JsonObject c = line(req);
        if (c == null) return Server.reply(0, "购物车中没有该商品");
        c.addProperty("choose", "1".equals(Server.str(c, "choose")) ? "0" : "1");
        return withData(Server.reply(1, "成功"), "choose_status", Server.str(c, "choose"));
    }

    /** choose "1" ticks every line of the user, "0" clears them. */
    static JsonObject chooseAll(JsonObject req) {
        String v = Server.str(req, "choose");
        if (!v.equals("0") && !v.equals("1")) return Server.reply(0, "参数错误");
        for (JsonObject c : lines(Server.str(req, "user_id"))) c.addProperty("choose", v);
        return Server.reply(1, "成功");
    }

    /** New absolute quantity within 1-100 and the stock; data.quantity is what is kept. */
    static JsonObject update(JsonObject req) {
        JsonObject c = line(req);
        int q = Server.num(req, "quantity");
        if (c == null || q < 1 || q > 100) return Server.reply(0, "数量错误");
        if (q > GoodsApi.stock(GoodsApi.goods(Server.str(c, "goods_id")), Server.str(c, "spec_id"))) return Server.reply(0, "库存不足");
        c.addProperty("quantity", q);
        JsonObject r = Server.reply(1, "成功"), d = new JsonObject();
        d.addProperty("quantity", q);
        r.add("data", d);
        return r;
    }

    static JsonObject delete(JsonObject req) {
        JsonObject c = line(req);
        if (c == null) return Server.reply(0, "删除失败");
        Server.table("carts").remove(c);
        return Server.reply(1, "删除成功");
    }

    // ---- addresses ----

    static List<JsonObject> addresses(String user) {
        return GoodsApi.rows("addresses", a -> Server.str(a, "user_id").equals(user));
    }

    /** The default address of the user, else the first one, else null. */
    static JsonObject defaultAddress(String user) {
        List<JsonObject> l = addresses(user);
        for (JsonObject a : l) if (Server.num(a, "is_default") == 1) return a;
        return l.isEmpty() ? null : l.get(0);
    }

    static String region(JsonObject a) {
        return Server.str(a, "shengName") + Server.str(a, "chengName") + Server.str(a, "xianName");
    }

    static JsonObject addressList(JsonObject req) {
        return GoodsApi.list(addresses(Server.str(req, "user_id")));
    }

    /** Inserts (addr_id "") or updates an address; is_default 1 makes it the only default. */
    static JsonObject addressInsert(JsonObject req) {
        String user = Server.str(req, "user_id"), id = Server.str(req, "addr_id");
        for (String k : new String[]{"consignee", "phone_tel", "address", "shengName"}) {
            if (Server.str(req, k).isEmpty()) return Server.reply(0, "请填写完整的收货信息");
        }
        if (Server.find("users", "user_id", user) == null) return Server.reply(0, "用户不存在");
        JsonObject a = null;
        for (JsonObject o : addresses(user)) if (Server.str(o, "addr_id").equals(id)) a = o;
        if (a == null && !id.isEmpty()) return Server.reply(0, "地址不存在");
        if (a == null) {
            a = new JsonObject();
            a.addProperty("addr_id", GoodsApi.nextId("addresses", "addr_id", 0));
            a.addProperty("user_id", user);
            Server.table("addresses").add(a);
        }
        for (String k : new String[]{"consignee", "phone_tel", "zipcode", "address", "id_card", "shengName", "chengName", "xianName"}) {
            a.addProperty(k, Server.str(req, k));
        }
        boolean def = Server.num(req, "is_default") == 1 || addresses(user).size() == 1;
        if (def) for (JsonObject o : addresses(user)) o.addProperty("is_default", 0);
        a.addProperty("is_default", def ? 1 : Server.num(a, "is_default"));
        return Server.reply(1, "保存成功");
    }

    /** {user_id, id: addr_id}. */
    static JsonObject addressDel(JsonObject req) {
        String user = Server.str(req, "user_id");
        for (JsonObject a : addresses(user)) {
            if (Server.str(a, "addr_id").equals(Server.str(req, "id"))) {
                Server.table("addresses").remove(a);
                JsonObject d = defaultAddress(user);
                if (d != null) d.addProperty("is_default", 1);
                return Server.reply(1, "删除成功");
            }
        }
        return Server.reply(0, "地址不存在");
    }

    /** Children of area_id (1 = the provinces): data[{area_id, area_name}]. */
    static JsonObject getAddress(JsonObject req) {
        String parent = Server.str(req, "area_id");
        List<JsonObject> l = GoodsApi.rows("regions", a -> Server.str(a, "parent_id").equals(parent.isEmpty() ? "1" : parent));
        return l.isEmpty() ? Server.reply(0, "没有下级地区") : GoodsApi.list(l);
    }

    // ---- checkout and payment ----

    /** The ticked lines with the level prices, the default address, the amounts (order_amount includes postage_fee). */
    static JsonObject balance(JsonObject req) {
        String user = Server.str(req, "user_id");
        List<JsonObject> l = chosen(user);
        JsonObject a = defaultAddress(user);
        if (l.isEmpty()) return Server.reply(0, "请先选择要购买的商品");
        if (a == null) return Server.reply(0, "你还未设置收货地址");
        int level = GoodsApi.level(user);
        double goods = 0;
        JsonArray data = new JsonArray();
        for (JsonObject c : l) {
            JsonObject v = lineView(c);
            v.addProperty("quantity", String.valueOf(Server.num(c, "quantity")));
            goods += GoodsApi.dbl(v, level == 1 ? "acting_price" : level == 2 ? "in_price" : "price") * Server.num(c, "quantity");
            data.add(v);
        }
        double postage = postage(level, goods);
        JsonObject r = Server.reply(1, "成功"), addr = new JsonObject(), pay = new JsonObject();
        for (String k : new String[]{"addr_id", "consignee", "phone_tel", "address"}) addr.addProperty(k, Server.str(a, k));
        addr.addProperty("region_name", region(a));
        pay.addProperty("payment_id", "41");
        r.add("data", data);
        r.addProperty("order_amount", GoodsApi.money(goods + postage));
        r.addProperty("postage_fee", GoodsApi.money(postage));
        r.addProperty("all_pos", "N");
        r.add("address", addr);
        r.add("payment", pay);
        return r;
    }

    /** Agents (level 3) pay 10.00 postage under 1000; the others pay it on delivery (0 here). */
    static double postage(int level, double goods) {
        return level == 3 && goods < 1000 ? 10 : 0;
    }

    /** Makes one unpaid order (status 1) from the ticked lines: 6 with data.order_sn; 3 when a line exceeds the stock. */
    static JsonObject placeOrder(JsonObject req) {
        String user = Server.str(req, "user_id");
        List<JsonObject> l = chosen(user);
        JsonObject a = null;
        for (JsonObject o : addresses(user)) if (Server.str(o, "addr_id").equals(Server.str(req, "addr_id"))) a = o;
        if (l.isEmpty()) return Server.reply(0, "请先选择要购买的商品");
        if (a == null) return Server.reply(0, "请先设置收货地址");
        for (JsonObject c : l) {
            if (Server.num(c, "quantity") > GoodsApi.stock(GoodsApi.goods(Server.str(c, "goods_id")), Server.str(c, "spec_id"))) {
                return Server.reply(3, "库存不足,请重新选择商品");
            }
        }
        JsonObject o = new JsonObject();
        JsonArray goods = new JsonArray();
        String pay = Server.str(req, "payment_id");
        o.addProperty("order_id", GoodsApi.nextId("orders", "order_id", 5000));
        o.addProperty("user_id", user);
        o.addProperty("store_id", Server.str(req, "store_id"));
        o.addProperty("sell_store_id", "0");
        o.addProperty("status", 1);
        o.addProperty("add_time", GoodsApi.now());
        o.addProperty("payment_id", pay.isEmpty() ? "41" : pay);
        o.addProperty("buy_name", Server.str(a, "consignee"));
        o.addProperty("buy_tel", Server.str(a, "phone_tel"));
        o.addProperty("address", region(a) + Server.str(a, "address"));
        for (JsonObject c : l) {
            JsonObject g = GoodsApi.goods(Server.str(c, "goods_id")), s = GoodsApi.spec(g, Server.str(c, "spec_id"));
            JsonObject line = new JsonObject();
            for (String k : new String[]{"goods_id", "spec_id", "quantity"}) line.add(k, c.get(k));
            goods.add(line);
            JsonObject stockRow = s != null ? s : g;
            stockRow.addProperty("stock", Server.num(stockRow, "stock") - Server.num(c, "quantity"));
            g.addProperty("sales_volume", Server.num(g, "sales_volume") + Server.num(c, "quantity"));
            Server.table("carts").remove(c);
        }
        o.add("goods", goods);
        Server.table("orders").add(o);
        OrderApi.fill(o);
        JsonObject r = Server.reply(6, "订单生成成功"), d = new JsonObject();
        d.addProperty("order_sn", Server.str(o, "order_sn"));
        d.addProperty("order_id", Server.num(o, "order_id"));
        d.addProperty("order_amount", Server.str(o, "order_amount"));
        d.addProperty("goods_amount", Server.str(o, "goods_amount"));
        d.addProperty("postage_fee", Server.num(o, "logistics_fee"));
        r.add("data", d);
        return r;
    }

    /** The user's unpaid order with order_id, or null. */
    static JsonObject unpaid(JsonObject req) {
        JsonObject o = OrderApi.order(Server.str(req, "order_id"));
        return o != null && Server.str(o, "user_id").equals(Server.str(req, "user_id")) && Server.num(o, "status") == 1 ? o : null;
    }

    /** The pay screen of an unpaid order: order{...}, orderGoods[], all_pos. */
    static JsonObject orderPay(JsonObject req) {
        JsonObject o = unpaid(req);
        if (o == null) return Server.reply(0, "该订单不能付款");
        JsonObject r = Server.reply(1, "成功"), v = OrderApi.view(o);
        JsonArray goods = v.getAsJsonArray("order_goods");
        v.remove("order_goods");
        r.add("order", v);
        r.add("orderGoods", goods);
        r.addProperty("all_pos", "N");
        return r;
    }

    /** {order_id, payment_id 27|41}: status 1 and the payment_id now kept. */
    static JsonObject changePay(JsonObject req) {
        JsonObject o = unpaid(req);
        String pay = Server.str(req, "payment_id");
        if (o == null || !(pay.equals("27") || pay.equals("41"))) {
            JsonObject r = Server.reply(0, "支付方式未修改");
            r.addProperty("payment_id", pay);
            return r;
        }
        o.addProperty("payment_id", pay);
        JsonObject r = Server.reply(1, "成功");
        r.addProperty("payment_id", pay);
        return r;
    }

    /** After a successful payment: the user's unpaid order order_sn becomes 2 (to ship). */
    static JsonObject payData(JsonObject req) {
        for (JsonObject o : OrderApi.orders(x -> Server.str(x, "order_sn").equals(Server.str(req, "order_sn")))) {
            if (Server.str(o, "user_id").equals(Server.str(req, "user_id")) && Server.num(o, "status") == 1) {
                o.addProperty("status", 2);
                o.addProperty("pay_time", GoodsApi.now());
                return Server.reply(1, "支付成功");
            }
        }
        return Server.reply(0, "订单不存在或已支付");
    }
}
