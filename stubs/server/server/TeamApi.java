// Backend replacement: the team endpoints (members, recommending, member income, team commission) over "recommends" and "team_income".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Team views built from two tables. A recommends row links a recommending user_id to a member, and
 * a team_income row holds one store's sale, profit and partner amounts with a time. addRecommend
 * only appends a recommends row, with member_id and joined left empty; such rows come out of
 * myRecommend with level "0", no store and an empty created. myRecommend and teamMoney go from
 * members to stores through users and then sum or list the partner amounts. statStore groups one
 * store's rows for the requested month by date in a TreeMap, so the days come out in ascending
 * order.
 */
class TeamApi {
    static void routes() {
        Server.route("/FInterface/StoreUser/myRecommend", TeamApi::myRecommend);
        Server.route("/FInterface/StoreUser/addRecommend", TeamApi::addRecommend);
        Server.route("/FInterface/StoreUser/statStore", TeamApi::statStore);
        Server.route("/FInterface/StoreInvode/teamMoney", TeamApi::teamMoney);
    }

    /** {user_id} -> data[] of the members the user recommended: level, recommend_name, phone, store_id, profit (their partner income in total), p_store{created (ms, "" before they run a store), store_id, store_name}. */
    static JsonObject myRecommend(JsonObject req) {
        JsonArray data = new JsonArray();
        for (JsonObject m : WalletApi.rows("recommends", "user_id", Server.str(req, "user_id"))) {
            String mid = Server.str(m, "member_id");
            JsonObject u = mid.isEmpty() ? null : Server.find("users", "user_id", mid);
            String sid = Server.str(u, "store_id");
            double profit = 0;
            for (JsonObject i : WalletApi.rows("team_income", "store_id", sid)) profit += WalletApi.dbl(i, "partner");
            JsonObject o = new JsonObject(), p = new JsonObject();
            o.addProperty("level", u == null ? "0" : Server.str(u, "level"));
            o.addProperty("recommend_name", Server.str(m, "recommend_name"));
            o.addProperty("phone", Server.str(m, "phone"));
            o.addProperty("store_id", sid);
            o.addProperty("profit", WalletApi.money(profit));
            p.addProperty("created", Server.str(m, "joined").isEmpty() ? "" : String.valueOf(Server.num(m, "joined") * 1000L));
            p.addProperty("store_id", sid);
            p.addProperty("store_name", sid.isEmpty() ? "" : Server.str(Server.find("stores", "store_id", sid), "store_name"));
            o.add("p_store", p);
            data.add(o);
        }
        JsonObject r = Server.reply(1, "成功");
        r.add("data", data);
        return r;
    }

    /** {user_id, recommend_name, phone}: a new recommended member, not yet running a store. */
    static JsonObject addRecommend(JsonObject req) {
        String uid = Server.str(req, "user_id"), name = Server.str(req, "recommend_name"), phone = Server.str(req, "phone");
        if (Server.find("users", "user_id", uid) == null) return Server.reply(0, "用户不存在");
        if (name.isEmpty() || phone.isEmpty()) return Server.reply(0, "请填写完整信息");
        if (Server.find("recommends", "phone", phone) != null || Server.find("users", "user_name", phone) != null) {
            return Server.reply(0, "该手机号已被推荐或注册");
        }
        JsonObject m = new JsonObject();
        m.addProperty("user_id", uid);
        m.addProperty("member_id", "");
        m.addProperty("recommend_name", name);
        m.addProperty("phone", phone);
        m.addProperty("joined", "");
        Server.table("recommends").add(m);
        return Server.reply(1, "推荐成功");
    }

    /** {rstore_id, year, month} -> data.stat[] per day of the member store's income: time, orderCount, saleCount, profitCount, dayPartnershipIncome. */
    static JsonObject statStore(JsonObject req) {
        Map<String, double[]> days = new TreeMap<>();
        for (JsonObject i : WalletApi.rows("team_income", "store_id", Server.str(req, "rstore_id"))) {
            if (!WalletApi.inMonth(i, "time", req)) continue;
            double[] d = days.computeIfAbsent(WalletApi.time(i, "time").toLocalDate().toString(), k -> new double[4]);
            d[0]++;
            d[1] += WalletApi.dbl(i, "sale");
            d[2] += WalletApi.dbl(i, "profit");
            d[3] += WalletApi.dbl(i, "partner");
        }
        JsonArray stat = new JsonArray();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", e.getKey());
            o.addProperty("orderCount", String.valueOf((int) e.getValue()[0]));
            o.addProperty("saleCount", WalletApi.money(e.getValue()[1]));
            o.addProperty("profitCount", WalletApi.money(e.getValue()[2]));
            o.addProperty("dayPartnershipIncome", WalletApi.money(e.getValue()[3]));
            stat.add(o);
        }
        JsonObject r = Server.reply(1, "成功"), data = new JsonObject();
        data.add("stat", stat);
        r.add("data", data);
        return r;
    }

    /** {user_id, year, month} -> moneyAll and data[] of that month's commissions (the partner share of the members' orders), newest first. */
    static JsonObject teamMoney(JsonObject req) {
        Map<String, String> names = new HashMap<>();
        for (JsonObject m : WalletApi.rows("recommends", "user_id", Server.str(req, "user_id"))) {
            String mid = Server.str(m, "member_id");
            String sid = mid.isEmpty() ? "" : Server.str(Server.find("users", "user_id", mid), "store_id");
            if (!sid.isEmpty()) names.put(sid, Server.str(Server.find("stores", "store_id", sid), "store_name"));
        }
        List<JsonObject> rows = new ArrayList<>();
        double all = 0;
        for (JsonElement e : Server.table("team_income")) {
            JsonObject i = e.getAsJsonObject();
            if (!names.containsKey(Server.str(i, "store_id")) || !WalletApi.inMonth(i, "time", req)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("store_name", names.get(Server.str(i, "store_id")));
            o.addProperty("saleType", "1");
            o.addProperty("orderMoney", WalletApi.money(WalletApi.dbl(i, "partner")));
            o.addProperty("add_time", Server.num(i, "time"));
            rows.add(o);
            all += WalletApi.dbl(i, "partner");
        }
        JsonObject r = Server.reply(1, "成功");
        r.addProperty("moneyAll", WalletApi.money(all));
        r.add("data", WalletApi.arr(WalletApi.sorted(rows, "add_time")));
        return r;
    }
}
