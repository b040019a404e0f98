// Backend replacement: the wallet endpoints (top-up, spending, WeChat trade records) over "stores", "recharges", "recharge_orders", "invode_buys", "wechat_records".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class WalletApi {
    /** The top-up discount: coins are paid at this rate. */
    static final String SALE = "0.7";

    static void routes() {
        Server.route("/FInterface/StoreUser/seeRech", WalletApi::seeRech);
        Server.route("/FInterface/Order/index11", WalletApi::index11);
        Server.route("/FInterface/StoreUser/rechRecord", WalletApi::rechRecord);
        Server.route("/FInterface/StoreInvode/buyCountAll", WalletApi::buyCountAll);
        Server.route("/FInterface/Wechat/goWechatMoneyCount", WalletApi::goWechatMoneyCount);
    }

    /** {store_id} -> sale (always), store_money and the store's top-ups, newest first. */
    static JsonObject seeRech(JsonObject req) {
        JsonObject s = Server.find("stores", "store_id", Server.str(req, "store_id"));
        JsonObject r = Server.reply(s == null ? 0 : 1, s == null ? "店铺不存在" : "成功");
        r.addProperty("sale", SALE);
        if (s == null) return r;
        r.addProperty("store_money", Server.str(s, "store_money").isEmpty() ? "0" : Server.str(s, "store_money"));
        r.add("data", arr(sorted(rows("recharges", "store_id", Server.str(s, "store_id")), "rech_time")));
        return r;
    }

    /** {store_id, user_id, money:int, payment_id:27|41} -> status 6 with data{goods_amount, order_sn}: an unpaid top-up order. */
    static JsonObject index11(JsonObject req) {
        int money = Server.num(req, "money"), pay = Server.num(req, "payment_id");
        if (Server.find("stores", "store_id", Server.str(req, "store_id")) == null) return Server.reply(0, "店铺不存在");
        if (money <= 0 || (pay != 27 && pay != 41)) return Server.reply(0, "充值金额或支付方式有误");
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", "CZ" + System.currentTimeMillis() + Server.SEQ.incrementAndGet());
        o.addProperty("store_id", Server.str(req, "store_id"));
        o.addProperty("user_id", Server.str(req, "user_id"));
        o.addProperty("goods_amount", money(money));
        o.addProperty("payment_id", String.valueOf(pay));
        o.addProperty("pay_status", 0);
        Server.table("recharge_orders").add(o);
        JsonObject r = Server.reply(6, "下单成功");
        r.add("data", o);
        return r;
    }

    /** {store_id, user_id, rech_money, rech_coin, pay_way}: records a paid top-up and adds rech_coin to store_money. */
    static JsonObject rechRecord(JsonObject req) {
        JsonObject s = Server.find("stores", "store_id", Server.str(req, "store_id"));
        int coin = Server.num(req, "rech_coin"), paid = Server.num(req, "rech_money");
        if (s == null) return Server.reply(0, "店铺不存在");
        if (coin <= 0 || paid <= 0) return Server.reply(0, "充值金额有误");
        String old = Server.str(s, "store_money");
        double v = dbl(s, "store_money") + coin;
        s.addProperty("store_money", old.contains(".") ? money(v) : String.valueOf((long) v));
        JsonObject rec = new JsonObject();
        rec.addProperty("store_id", Server.str(s, "store_id"));
        rec.addProperty("rech_time", System.currentTimeMillis() / 1000);
        rec.addProperty("rech_coin", String.valueOf(coin));
        rec.addProperty("rech_money", String.valueOf(paid));
        rec.addProperty("pay_way", Server.str(req, "pay_way"));
        Server.table("recharges").add(rec);
        return Server.reply(1, "充值成功");
    }

    /** {store_id} -> the store's invitation-code purchases, newest first; invode_money = money * invode_number. */
    static JsonObject buyCountAll(JsonObject req) {
        JsonArray data = new JsonArray();
        for (JsonObject b : sorted(rows("invode_buys", "store_id", Server.str(req, "store_id")), "invode_time")) {
            JsonObject o = b.deepCopy();
            o.addProperty("invode_money", money(dbl(b, "money") * Server.num(b, "invode_number")));
            data.add(o);
        }
        JsonObject r = Server.reply(data.size() == 0 ? 0 : 1, data.size() == 0 ? "没有数据" : "成功");
        r.add("data", data);
        return r;
    }

    /** {store_id, year, month} -> the store's WeChat wallet records of that month, newest first. */
    static JsonObject goWechatMoneyCount(JsonObject req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : rows("wechat_records", "store_id", Server.str(req, "store_id"))) {
            if (inMonth(w, "wechat_time", req)) list.add(w);
        }
        JsonObject r = Server.reply(1, list.isEmpty() ? "无交易记录" : "成功");
        r.add("data", arr(sorted(list, "wechat_time")));
        return r;
    }

    // ---- shared by the team, wallet and notice areas ----

    static List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Server.table(table)) {
            if (!value.isEmpty() && Server.str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Newest first by a numeric (or sortable text) key. */
    static List<JsonObject> sorted(List<JsonObject> list, String key) {
        list.sort(Comparator.comparing((JsonObject o) -> String.format("%20s", Server.str(o, key))).reversed());
        return list;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(Server.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static ZonedDateTime time(JsonObject o, String key) {
        return Instant.ofEpochSecond((long) dbl(o, key)).atZone(ZoneId.systemDefault());
    }

    /** Whether the seconds under key fall in the request's year and month ("3" or "03"). */
    static boolean inMonth(JsonObject o, String key, JsonObject req) {
        ZonedDateTime t = time(o, key);
        return t.getYear() == Server.num(req, "year") && t.getMonthValue() == Server.num(req, "month");
    }
}
