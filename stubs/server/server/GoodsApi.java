// Backend replacement: categories, goods lists/details, shelf and recommend flags per store, banners, search, favourites, tags.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class GoodsApi {
    static void routes() {
        Server.route("/FInterface/Index/shopList1", GoodsApi::shopList1);
        Server.route("/FInterface/Goods/goodsListForCate", GoodsApi::goodsListForCate);
        Server.route("/FInterface/Goods/goodsListForCateAct", GoodsApi::goodsListForCate);
        Server.route("/FInterface/Index/goodDetails", GoodsApi::goodDetails);
        Server.route("/FInterface/Index/shopActive", GoodsApi::shopActive);
        Server.route("/FInterface/Goods/manageGoodsShow33", r -> manage(r, 1));
        Server.route("/FInterface/Goods/manageGoodsNotShow1", r -> manage(r, 2));
        Server.route("/FInterface/Goods/ifShowAll", GoodsApi::ifShowAll);
        Server.route("/FInterface/Goods/ifRecommendGoodsids1", GoodsApi::ifRecommend);
        Server.route("/FInterface/Search/index", GoodsApi::searchIndex);
        Server.route("/FInterface/Search/searchlist", GoodsApi::searchList);
        Server.route("/FInterface/Search/searchlist1", GoodsApi::searchList);
        Server.route("/FInterface/StoreUser/enshrine", GoodsApi::enshrine);
        Server.route("/FInterface/StoreUser/enshrineAdd", GoodsApi::enshrineAdd);
        Server.route("/FInterface/StoreUser/enshrineDel", GoodsApi::enshrineDel);
        Server.route("/FInterface/StoreUser/definiteAll", GoodsApi::definiteAll);
        Server.route("/FInterface/StoreUser/definiteDel", GoodsApi::definiteDel);
    }

    // ---- shared helpers (also used by the cart, order and store areas) ----

    static List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : Server.table(table)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** status 1 with the rows under "data". */
    static JsonObject list(List<JsonObject> data) {
        JsonObject r = Server.reply(1, "成功");
        r.add("data", array(data));
        return r;
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(Server.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The next id of a table: one more than the largest numeric value under key (at least base). */
    static String nextId(String table, String key, int base) {
        int max = base;
        for (JsonObject o : rows(table, o -> true)) max = Math.max(max, Server.num(o, key));
        return String.valueOf(max + 1);
    }

    static int level(String userId) {
        JsonObject u = Server.find("users", "user_id", userId);
        return u == null ? 0 : Server.num(u, "level");
    }

    /** The price a level pays: 1 acting_price, 2 in_price, 3 and others price. */
    static String levelPrice(JsonObject g, int level) {
        return Server.str(g, level == 1 ? "acting_price" : level == 2 ? "in_price" : "price");
    }

    /** page_no (1-based) of page_count rows (10 when unset); past the end gives an empty list. */
    static <T> List<T> page(List<T> l, JsonObject req) {
        int no = Math.max(1, Server.num(req, "page_no")), n = Server.num(req, "page_count");
        if (n <= 0) n = 10;
        int from = Math.min(l.size(), (no - 1) * n);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    /** Sorts goods by goods_value (add_time, sales_volume, price; add_time by default) and goods_set (desc by default). */
    static void sort(List<JsonObject> goods, JsonObject req) {
        String key = Server.str(req, "goods_value");
        if (!Arrays.asList("add_time", "sales_volume", "price").contains(key)) key = "add_time";
        final String k = key;
        Comparator<JsonObject> c = Comparator.comparingDouble(g -> dbl(g, k));
        goods.sort("asc".equals(Server.str(req, "goods_set")) ? c : c.reversed());
    }

    static JsonObject goods(String id) {
        return Server.find("goods", "goods_id", id);
    }

    static JsonObject spec(JsonObject g, String specId) {
        if (g == null || !g.has("spec")) return null;
        for (JsonElement e : g.getAsJsonArray("spec")) {
            if (Server.str(e.getAsJsonObject(), "spec_id").equals(specId)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean hasSpecs(JsonObject g) {
        return g.has("spec") && g.getAsJsonArray("spec").size() > 0;
    }

    /** Stock of a spec, or of the goods (the sum of its specs when it has some). */
    static int stock(JsonObject g, String specId) {
        JsonObject s = spec(g, specId);
        if (s != null) return Server.num(s, "stock");
        if (!hasSpecs(g)) return Server.num(g, "stock");
        int sum = 0;
        for (JsonElement e : g.getAsJsonArray("spec")) sum += Server.num(e.getAsJsonObject(), "stock");
        return sum;
    }

    /** A store's own row for a goods (shelf and recommend flags), created on demand when create is set. */
    static JsonObject shelf(String store, String goodsId, boolean create) {
        for (JsonObject o : rows("shelf", o -> true)) {
            if (Server.str(o, "store_id").equals(store) && Server.str(o, "goods_id").equals(goodsId)) return o;
        }
        if (!create) return null;
        JsonObject o = new JsonObject();
        o.addProperty("store_id", store);
        o.addProperty("goods_id", goodsId);
        o.addProperty("if_show", 1);
        o.addProperty("if_recommend", "N");
        Server.table("shelf").add(o);
        return o;
    }

    static int ifShow(String store, JsonObject g) {
        JsonObject s = shelf(store, Server.str(g, "goods_id"), false);
        return s == null ? 1 : Server.num(s, "if_show");
    }

    /** A goods as every list parses it: the three level prices, stock, and the calling store's flags. */
    static JsonObject goodsView(JsonObject g, String store) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "cate_id", "default_image", "country_img", "yieldly", "fname"}) {
            v.addProperty(k, Server.str(g, k));
        }
        for (String k : new String[]{"price", "in_price", "acting_price", "market_price"}) v.addProperty(k, money(dbl(g, k)));
        v.addProperty("img", Server.str(g, "default_image"));
        v.addProperty("stock", String.valueOf(stock(g, null)));
        v.addProperty("sales_volume", Server.str(g, "sales_volume"));
        v.addProperty("add_time", Server.str(g, "add_time"));
        v.addProperty("if_show", ifShow(store, g));
        JsonObject s = shelf(store, Server.str(g, "goods_id"), false);
        v.addProperty("if_recommend", s == null ? "N" : Server.str(s, "if_recommend"));
        return v;
    }

    static JsonObject goodsPage(List<JsonObject> goods, JsonObject req) {
        sort(goods, req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : page(goods, req)) out.add(goodsView(g, Server.str(req, "store_id")));
        JsonObject r = list(out);
        r.addProperty("page_no", Math.max(1, Server.num(req, "page_no")));
        r.addProperty("page_count", Server.num(req, "page_count"));
        return r;
    }

    static boolean inCate(JsonObject g, JsonObject req) {
        String c = Server.str(req, "cate_id");
        return c.isEmpty() || c.equals("0") || Server.str(g, "cate_id").equals(c);
    }

    // ---- endpoints ----

    /** Categories: data[{cate_id, cate_name}]. */
    static JsonObject shopList1(JsonObject req) {
        return list(rows("categories", c -> true));
    }

    /** Goods of a category (cate_id "0" all), sorted and paged. */
    static JsonObject goodsListForCate(JsonObject req) {
        return goodsPage(rows("goods", g -> inCate(g, req)), req);
    }

    /** Flat goods detail with spec[{spec_id, spec_type_id_0, stock}], image[] and the user's is_enshrine. */
    static JsonObject goodDetails(JsonObject req) {
        JsonObject g = goods(Server.str(req, "goods_id"));
        if (g == null) return Server.reply(0, "商品不存在");
        JsonObject v = goodsView(g, Server.str(req, "store_id"));
        v.addProperty("status", "1");
        v.addProperty("msg", "成功");
        JsonArray spec = new JsonArray(), image = new JsonArray();
        if (g.has("spec")) {
            for (JsonElement e : g.getAsJsonArray("spec")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("goods_id", Server.str(g, "goods_id"));
                s.addProperty("stock", Server.str(s, "stock"));
                spec.add(s);
            }
        }
        JsonObject img = new JsonObject();
        img.addProperty("image_url", Server.str(g, "default_image"));
        img.addProperty("goods_id", Server.str(g, "goods_id"));
        image.add(img);
        v.add("spec", spec);
        v.add("image", image);
        v.addProperty("is_enshrine", enshrined(Server.str(req, "user_id"), Server.str(g, "goods_id")) == null ? 0 : 1);
        return v;
    }

    /** Promotion banners, paged: banList[{img, goods_id, title, url, goods_name, default_image}]. */
    static JsonObject shopActive(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : page(rows("banners", b -> true), req)) {
            JsonObject v = b.deepCopy(), g = goods(Server.str(b, "goods_id"));
            v.addProperty("goods_id", Server.str(b, "goods_id"));
            v.addProperty("goods_name", Server.str(g, "goods_name"));
            v.addProperty("default_image", Server.str(g, "default_image"));
            out.add(v);
        }
        JsonObject r = Server.reply(1, "成功");
        r.add("banList", array(out));
        return r;
    }

    /** The store's on-shelf (1) or off-shelf (2) goods, with the "more" filter (recommend Y, stock_type 1 in stock / 2 sold out). */
    static JsonObject manage(JsonObject req, int show) {
        String store = Server.str(req, "store_id"), stockType = Server.str(req, "stock_type");
        boolean onlyRec = "Y".equals(Server.str(req, "recommend"));
        return goodsPage(rows("goods", g -> {
            JsonObject s = shelf(store, Server.str(g, "goods_id"), false);
            int st = stock(g, null);
            return inCate(g, req) && ifShow(store, g) == show
                    && (!onlyRec || s != null && "Y".equals(Server.str(s, "if_recommend")))
                    && (!"1".equals(stockType) || st > 0) && (!"2".equals(stockType) || st == 0);
        }), req);
    }

    /** goods_ids "7,12", if_show 1 on / 2 off; taking off also ends the recommendation. */
    static JsonObject ifShowAll(JsonObject req) {
        int show = Server.num(req, "if_show");
        String store = Server.str(req, "store_id");
        if ((show != 1 && show != 2) || store.isEmpty()) return Server.reply(0, "参数错误");
        int n = 0;
        for (String id : Server.str(req, "goods_ids").split(",")) {
            if (goods(id.trim()) == null) continue;
            JsonObject s = shelf(store, id.trim(), true);
            s.addProperty("if_show", show);
            if (show == 2) s.addProperty("if_recommend", "N");
            n++;
        }
        return n == 0 ? Server.reply(0, "商品不存在") : Server.reply(1, show == 1 ? "商品上架成功" : "商品下架成功");
    }

    /** goods_id, if_recommend Y/N: status 1 now recommended (and on shelf), 0 no longer; 2 on failure. */
    static JsonObject ifRecommend(JsonObject req) {
        String store = Server.str(req, "store_id"), id = Server.str(req, "goods_id"), rec = Server.str(req, "if_recommend");
        if (store.isEmpty() || goods(id) == null || !(rec.equals("Y") || rec.equals("N"))) return Server.reply(2, "失败");
        JsonObject s = shelf(store, id, true);
        s.addProperty("if_recommend", rec);
        if (rec.equals("Y")) s.addProperty("if_show", 1);
        return rec.equals("Y") ? Server.reply(1, "推荐成功") : Server.reply(0, "取消推荐成功");
    }

    /** Hot words, most searched first: data[{id, name, search_count}]. */
    static JsonObject searchIndex(JsonObject req) {
        List<JsonObject> hot = rows("hot_words", h -> true);
        hot.sort(Comparator.comparingInt((JsonObject h) -> Server.num(h, "search_count")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : hot.subList(0, Math.min(8, hot.size()))) {
            JsonObject v = h.deepCopy();
            v.addProperty("id", out.size() + 1);
            out.add(v);
        }
        return list(out);
    }

    /** Goods whose name contains search_value, sorted and paged; a first-page search with hits counts toward the hot words. */
    static JsonObject searchList(JsonObject req) {
        String word = Server.str(req, "search_value");
        List<JsonObject> hits = rows("goods", g -> !word.isEmpty() && Server.str(g, "goods_name").contains(word));
        if (Server.num(req, "page_no") <= 1 && !hits.isEmpty()) {
            JsonObject h = Server.find("hot_words", "name", word);
            if (h == null) {
                h = new JsonObject();
                h.addProperty("name", word);
                Server.table("hot_words").add(h);
            }
            h.addProperty("search_count", Server.num(h, "search_count") + 1);
        }
        return goodsPage(hits, req);
    }

    static JsonObject enshrined(String user, String goodsId) {
        for (JsonObject o : rows("favourites", o -> true)) {
            if (Server.str(o, "user_id").equals(user) && Server.str(o, "goods_id").equals(goodsId)) return o;
        }
        return null;
    }

    /** The user's favourite goods (whole list). */
    static JsonObject enshrine(JsonObject req) {
        String user = Server.str(req, "user_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows("favourites", f -> Server.str(f, "user_id").equals(user))) {
            JsonObject g = goods(Server.str(f, "goods_id"));
            if (g != null) out.add(goodsView(g, Server.str(req, "store_id")));
        }
        return list(out);
    }

    /** {user_id, store_id, id: goods_id}. */
    static JsonObject enshrineAdd(JsonObject req) {
        String user = Server.str(req, "user_id"), id = Server.str(req, "id");
        if (user.isEmpty() || goods(id) == null) return Server.reply(0, "收藏失败");
        if (enshrined(user, id) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", user);
            f.addProperty("goods_id", id);
            Server.table("favourites").add(f);
        }
        return Server.reply(1, "收藏成功");
    }

    static JsonObject enshrineDel(JsonObject req) {
        JsonObject f = enshrined(Server.str(req, "user_id"), Server.str(req, "id"));
        if (f == null) return Server.reply(0, "取消收藏失败");
        Server.table("favourites").remove(f);
        return Server.reply(1, "取消收藏成功");
    }

    static boolean inTag(JsonObject t, JsonObject req) {
        return Server.str(t, "store_id").equals(Server.str(req, "store_id"))
                && Server.str(t, "definite_id").equals(Server.str(req, "definite_id"));
    }

    /** The goods the store filed under tag definite_id. */
    static JsonObject definiteAll(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows("definites", t -> inTag(t, req))) {
            JsonObject g = goods(Server.str(t, "goods_id"));
            if (g != null) out.add(goodsView(g, Server.str(req, "store_id")));
        }
        return list(out);
    }

    /** goods_ids "12,7" leave tag definite_id. */
    static JsonObject definiteDel(JsonObject req) {
        List<String> ids = Arrays.asList(Server.str(req, "goods_ids").replace(" ", "").split(","));
        List<JsonObject> gone = rows("definites", t -> inTag(t, req) && ids.contains(Server.str(t, "goods_id")));
        gone.forEach(Server.table("definites")::remove);
        return gone.isEmpty() ? Server.reply(0, "操作失败") : Server.reply(1, "删除成功");
    }
}
