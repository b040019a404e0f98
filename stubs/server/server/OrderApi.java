// Backend replacement: order lists, details, cancel/confirm/evaluate, the shop home figures and the business statistics.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class OrderApi {
    static final String TEL = "400-800-8888";

    static void routes() {
        Server.route("/FInterface/StoreUser/orderTest", r -> orderList(r, "user_id", "user_id"));
        Server.route("/FInterface/StoreUser/orderTestOut", r -> orderList(r, "sell_store_id", "store_id"));
        Server.route("/FInterface/StoreUser/cancelOrder", r -> move(r, 1, 5, "订单已取消", "该订单未处于取消订单的状态"));
        Server.route("/FInterface/StoreUser/affirmOrder", r -> move(r, 3, 4, "确认收货成功", "该订单未处于已发货或待收货的状态"));
        Server.route("/FInterface/StoreUser/orderDetails", OrderApi::orderDetails);
        Server.route("/FInterface/StoreUser/orderDetails1", OrderApi::orderDetails);
        Server.route("/FInterface/StoreUser/addevaluate", OrderApi::addEvaluate);
        Server.route("/FInterface/StoreUser/allSales", OrderApi::allSales);
        Server.route("/FInterface/StoreUser/orderStatus", OrderApi::orderStatus);
        Server.route("/FInterface/Stat/index", OrderApi::stat);
        Server.route("/FInterface/Stat/indexMonth", OrderApi::statMonth);
    }

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static long epoch(LocalDate d) {
        return d.atStartOfDay(zone()).toEpochSecond();
    }

    /** Completes a seeded or placed order: times ("date", or "days_ago": 00:01 that many days back), order_sn, receiver, line snapshots and amounts. */
    static void fill(JsonObject o) {
        if (!o.has("add_time")) {
            long t = o.has("date") ? LocalDateTime.parse(Server.str(o, "date"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    .atZone(zone()).toEpochSecond() : epoch(LocalDate.now(zone()).minusDays(Server.num(o, "days_ago"))) + 60;
            o.addProperty("add_time", t);
        }
        if (!o.has("order_sn")) o.addProperty("order_sn", "SN" + Server.str(o, "order_id"));
        if (!o.has("pay_time") && Arrays.asList(2, 3, 4, 7).contains(Server.num(o, "status"))) {
            o.addProperty("pay_time", Server.num(o, "add_time") + 600);
        }
        JsonObject a = Server.find("addresses", "addr_id", Server.str(o, "addr_id"));
        if (!o.has("buy_name") && a != null) {
            o.addProperty("buy_name", Server.str(a, "consignee"));
            o.addProperty("buy_tel", Server.str(a, "phone_tel"));
            o.addProperty("address", CartApi.region(a) + Server.str(a, "address"));
        }
        if (o.has("goods_amount")) return;
        int level = GoodsApi.level(Server.str(o, "user_id"));
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject(), g = GoodsApi.goods(Server.str(l, "goods_id"));
            l.addProperty("goods_name", Server.str(g, "goods_name"));
            l.addProperty("goods_image", Server.str(g, "default_image"));
            l.addProperty("country_img", Server.str(g, "country_img"));
            l.addProperty("spec_name", Server.str(GoodsApi.spec(g, Server.str(l, "spec_id")), "spec_type_id_0"));
            for (String k : new String[]{"price", "in_price", "acting_price"}) l.addProperty(k, GoodsApi.money(GoodsApi.dbl(g, k)));
            if (!l.has("pay_price")) l.addProperty("pay_price", GoodsApi.money(GoodsApi.dbl(l, level == 1 ? "acting_price" : level == 2 ? "in_price" : "price")));
            sum += GoodsApi.dbl(l, "pay_price") * Server.num(l, "quantity");
        }
        double fee = o.has("logistics_fee") ? GoodsApi.dbl(o, "logistics_fee") : CartApi.postage(level, sum);
        o.addProperty("logistics_fee", GoodsApi.money(fee));
        o.addProperty("goods_amount", GoodsApi.money(sum));
        o.addProperty("order_amount", GoodsApi.money(sum + fee));
    }

    static List<JsonObject> orders(Predicate<JsonObject> p) {
        List<JsonObject> l = GoodsApi.rows("orders", o -> true);
        l.forEach(OrderApi::fill);
        l.removeIf(p.negate());
        l.sort(Comparator.comparingLong((JsonObject o) -> Server.num(o, "add_time")).reversed());
        return l;
    }

    static JsonObject order(String id) {
        List<JsonObject> l = orders(o -> Server.str(o, "order_id").equals(id));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Profit of an order's lines: (paid price - in_price) x quantity. */
    static double profit(JsonObject o) {
        double p = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject();
            p += (GoodsApi.dbl(l, "pay_price") - GoodsApi.dbl(l, "in_price")) * Server.num(l, "quantity");
        }
        return p;
    }

    /** An order as the lists, the detail and the pay screen read it; user_id/store_id are the buyer's. */
    static JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"order_id", "order_sn", "add_time", "pay_time", "buy_name", "buy_tel", "address", "logistics_fee",
                "goods_amount", "order_amount", "payment_id", "user_id", "store_id"}) {
            v.addProperty(k, Server.str(o, k));
        }
        v.addProperty("status", Server.num(o, "status"));
        v.addProperty("payment_name", "27".equals(Server.str(o, "payment_id")) ? "支付宝" : "微信支付");
        JsonObject seller = Server.find("stores", "store_id", Server.str(o, "sell_store_id"));
        v.addProperty("store_name", seller == null ? "全球优品" : Server.str(seller, "store_name"));
        v.addProperty("tel", TEL);
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("quantity", Server.str(l, "quantity"));
            l.addProperty("agent_commission", GoodsApi.money((GoodsApi.dbl(l, "price") - GoodsApi.dbl(l, "in_price")) * Server.num(l, "quantity")));
            l.addProperty("order_id", Server.str(o, "order_id"));
            l.addProperty("user_id", Server.str(o, "user_id"));
            l.addProperty("store_id", Server.str(o, "store_id"));
            goods.add(l);
        }
        double commission = 0;
        for (JsonElement e : goods) commission += GoodsApi.dbl(e.getAsJsonObject(), "agent_commission");
        v.addProperty("agent_commission", GoodsApi.money(commission));
        v.add("order_goods", goods);
        return v;
    }

    /** status "" all, "1" unpaid, "2" to ship, "3" shipped, "4" to review; orders whose key equals the request's reqKey. */
    static JsonObject orderList(JsonObject req, String key, String reqKey) {
        String who = Server.str(req, reqKey), status = Server.str(req, "status");
        List<JsonObject> mine = orders(o -> !who.isEmpty() && Server.str(o, key).equals(who));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : mine) if (status.isEmpty() || Server.str(o, "status").equals(status)) out.add(view(o));
        JsonObject r = GoodsApi.list(out);
        r.addProperty("unpaid_order", String.valueOf(mine.stream().filter(o -> Server.num(o, "status") == 1).count()));
        r.addProperty("nonDelivery_order", String.valueOf(mine.stream().filter(o -> Server.num(o, "status") == 2).count()));
        r.addProperty("delivered_order", String.valueOf(mine.stream().filter(o -> Server.num(o, "status") == 3).count()));
        return r;
    }

    /** The buyer (user_id) moves order_id from status from to status to; cancelling gives the stock back. */
    static JsonObject move(JsonObject req, int from, int to, String ok, String refused) {
        JsonObject o = order(Server.str(req, "order_id"));
        if (o == null || !Server.str(o, "user_id").equals(Server.str(req, "user_id")) || Server.num(o, "status") != from) {
            return Server.reply(0, refused);
        }
        o.addProperty("status", to);
        if (to == 5) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject l = e.getAsJsonObject(), g = GoodsApi.goods(Server.str(l, "goods_id"));
                JsonObject s = GoodsApi.spec(g, Server.str(l, "spec_id")), row = s != null ? s : g;
                if (row != null) row.addProperty("stock", Server.num(row, "stock") + Server.num(l, "quantity"));
            }
        }
        return Server.reply(1, ok);
    }

    /** {id}: the order with data{...}; orderDetails1 also sends user_id/store_id, which must be its buyer or seller. */
    static JsonObject orderDetails(JsonObject req) {
        JsonObject o = order(Server.str(req, "id"));
        String user = Server.str(req, "user_id"), store = Server.str(req, "store_id");
        if (o == null || !user.isEmpty() && !user.equals(Server.str(o, "user_id")) && !store.equals(Server.str(o, "sell_store_id"))) {
            return Server.reply(0, "订单不存在");
        }
        JsonObject r = Server.reply(1, "成功");
        r.addProperty("tel", TEL);
        r.add("data", view(o));
        return r;
    }

    /** The buyer's completed order (order_id, or id) gets its rating and leaves the to-review list (status 7). */
    static JsonObject addEvaluate(JsonObject req) {
        String id = Server.str(req, "order_id").isEmpty() ? Server.str(req, "id") : Server.str(req, "order_id");
        JsonObject o = order(id);
        if (o == null || !Server.str(o, "user_id").equals(Server.str(req, "user_id")) || Server.num(o, "status") != 4) {
            return Server.reply(0, "该订单不能评价");
        }
        JsonObject ev = new JsonObject();
        for (String k : new String[]{"content", "praise", "evaluateone", "evaluatetwo", "evaluatethree"}) ev.add(k, req.get(k));
        o.add("evaluation", ev);
        o.addProperty("status", 7);
        return Server.reply(1, "评价成功");
    }

    /** The store's sales: paid orders (2, 3, 4, 7) sold by it. */
    static List<JsonObject> sales(String store, long from, long to) {
        return orders(o -> !store.isEmpty() && Server.str(o, "sell_store_id").equals(store)
                && Arrays.asList(2, 3, 4, 7).contains(Server.num(o, "status"))
                && Server.num(o, "add_time") >= from && Server.num(o, "add_time") < to);
    }

    static double amount(List<JsonObject> l) {
        return l.stream().mapToDouble(o -> GoodsApi.dbl(o, "order_amount")).sum();
    }

    /** Shop home: data{Sales (all time), todayMoney, todayOrderCount, todayAccessCount, store_status}. */
    static JsonObject allSales(JsonObject req) {
        String store = Server.str(req, "store_id");
        LocalDate today = LocalDate.now(zone());
        List<JsonObject> day = sales(store, epoch(today), epoch(today.plusDays(1)));
        JsonObject s = Server.find("stores", "store_id", store), r = Server.reply(1, "成功"), d = new JsonObject();
        d.addProperty("Sales", GoodsApi.money(amount(sales(store, 0, Long.MAX_VALUE))));
        d.addProperty("todayMoney", GoodsApi.money(amount(day)));
        d.addProperty("todayOrderCount", String.valueOf(day.size()));
        d.addProperty("todayAccessCount", "0");
        d.addProperty("store_status", s == null || Server.str(s, "store_status").isEmpty() ? "N" : Server.str(s, "store_status"));
        r.add("data", d);
        return r;
    }

    /** store_status "N": the new-order marker has been seen. */
    static JsonObject orderStatus(JsonObject req) {
        JsonObject s = Server.find("stores", "store_id", Server.str(req, "store_id"));
        if (s == null) return Server.reply(0, "店铺不存在");
        s.addProperty("store_status", Server.str(req, "store_status").isEmpty() ? "N" : Server.str(req, "store_status"));
        return Server.reply(1, "成功");
    }

    static String pct(double now, double before) {
        return GoodsApi.money(before == 0 ? (now > 0 ? 100 : 0) : (now - before) * 100 / before);
    }

    /** A row per day (or month) of [from, to) that has sales. */
    static JsonArray rows(String store, LocalDate from, LocalDate to, boolean months, boolean monthView) {
        JsonArray a = new JsonArray();
        for (LocalDate d = from; d.isBefore(to); d = months ? d.plusMonths(1) : d.plusDays(1)) {
            LocalDate next = months ? d.plusMonths(1) : d.plusDays(1);
            List<JsonObject> l = sales(store, epoch(d), epoch(next));
            if (l.isEmpty()) continue;
            JsonObject r = new JsonObject();
            if (monthView) r.addProperty("time", d.toString());
            else {
                r.addProperty("selectStartTime", epoch(d));
                r.addProperty("selectEndTime", epoch(next) - 1);
            }
            r.addProperty("saleCount", Math.round(amount(l) * 100) / 100.0);
            r.addProperty("orderCount", l.size());
            r.addProperty("accessCount", 0);
            a.add(r);
        }
        return a;
    }

    /** type 0 last 7 days, 1 last 30 days, 2 a day, 3 a month (by day), 4 a year (by month); compared with the period before. */
    static JsonObject stat(JsonObject req) {
        String store = Server.str(req, "store_id");
        int type = Server.num(req, "type");
        LocalDate today = LocalDate.now(zone()), from, to, prev;
        try {
            if (type == 0 || type == 1) {
                to = today.plusDays(1);
                from = today.minusDays(type == 0 ? 6 : 29);
                prev = from.minusDays(type == 0 ? 7 : 30);
            } else if (type == 2) {
                from = LocalDate.of(Server.num(req, "year"), Server.num(req, "month"), Server.num(req, "day"));
                to = from.plusDays(1);
                prev = from.minusDays(1);
            } else if (type == 3) {
                from = LocalDate.of(Server.num(req, "year"), Server.num(req, "month"), 1);
                to = from.plusMonths(1);
                prev = from.minusMonths(1);
            } else if (type == 4) {
                from = LocalDate.of(Server.num(req, "year"), 1, 1);
                to = from.plusYears(1);
                prev = from.minusYears(1);
            } else {
                return Server.reply(0, "统计类型错误");
            }
        } catch (java.time.DateTimeException e) {
            return Server.reply(0, "日期错误");
        }
        List<JsonObject> now = sales(store, epoch(from), epoch(to)), before = sales(store, epoch(prev), epoch(from));
        double p = now.stream().mapToDouble(OrderApi::profit).sum(), pb = before.stream().mapToDouble(OrderApi::profit).sum();
        JsonObject r = Server.reply(1, "成功"), d = new JsonObject();
        d.addProperty("nowOrderCount", String.valueOf(now.size()));
        d.addProperty("nowAccessCount", "0");
        d.addProperty("nowProfitCount", GoodsApi.money(p));
        d.addProperty("upOrderProportion", pct(now.size(), before.size()));
        d.addProperty("upProfitProportion", pct(p, pb));
        d.addProperty("upAccessProportion", "0.00");
        d.addProperty("starTime", epoch(from));
        d.addProperty("endTime", epoch(to) - 1);
        d.add("stat", rows(store, from, to, type == 4, false));
        r.add("data", d);
        return r;
    }

    /** {year, month}: the month's totals and a row per day with sales. */
    static JsonObject statMonth(JsonObject req) {
        String store = Server.str(req, "store_id");
        LocalDate from;
        try {
            from = LocalDate.of(Server.num(req, "year"), Server.num(req, "month"), 1);
        } catch (java.time.DateTimeException e) {
            return Server.reply(0, "日期错误");
        }
        List<JsonObject> l = sales(store, epoch(from), epoch(from.plusMonths(1)));
        JsonObject r = Server.reply(1, "成功"), d = new JsonObject();
        d.addProperty("monthSaleCount", Math.round(amount(l) * 100) / 100.0);
        d.addProperty("monthOrderCount", String.valueOf(l.size()));
        d.addProperty("monthAccessCount", 0);
        d.add("stat", rows(store, from, from.plusMonths(1), false, true));
        r.add("data", d);
        return r;
    }
}
