// Backend replacement: store data (StoreUser/myData), shop-info saves, cover and sign pictures.
package server;

import com.google.gson.JsonObject;

class StoreApi {
    /** Every text field of a store row that ShopFirstInfo and the mine/account screens read. */
    static final String[] FIELDS = {"store_id", "user_id", "store_name", "store_money", "photo", "head_img", "store_wechat", "info",
            "store_info", "address", "identity_card", "bank_card", "opening_bank", "logo", "bg_logo", "level", "nickname",
            "store_domain", "state", "integral", "created", "partner_count", "modify_time", "invode", "mp3_url", "isOpen",
            "transportation_fee", "create_time", "store_number", "pstore_id", "appID", "appsecret"};

    static void routes() {
        Server.route("/FInterface/StoreUser/myData", StoreApi::myData);
        Server.route("/FInterface/Store/saveStoreInfo", StoreApi::saveStoreInfo);
        Server.route("/FInterface/Store/saveBgLogo", r -> savePicture(r, "bg_logo_url", "bg_logo", "封面"));
        Server.route("/FInterface/Store/saveLogo", r -> savePicture(r, "logo_url", "logo", "店招"));
        Server.route("/FInterface/Image/getAddStoreBG", r -> GoodsApi.list(GoodsApi.rows("cover_pics", p -> true)));
        Server.route("/FInterface/Image/getAddStoreLogo", r -> GoodsApi.list(GoodsApi.rows("logo_pics", p -> true)));
    }

    /** The caller's store row (store_id and user_id must match), or null. */
    static JsonObject store(JsonObject req) {
        JsonObject s = Server.find("stores", "store_id", Server.str(req, "store_id"));
        return s != null && Server.str(s, "user_id").equals(Server.str(req, "user_id")) ? s : null;
    }

    /** data{tel, store{...all FIELDS as text...}, profit figures}. */
    static JsonObject myData(JsonObject req) {
        JsonObject s = store(req);
        if (s == null) return Server.reply(0, "店铺不存在");
        JsonObject v = new JsonObject(), d = new JsonObject(), r = Server.reply(1, "成功");
        for (String k : FIELDS) v.addProperty(k, Server.str(s, k));
        v.addProperty("level", String.valueOf(GoodsApi.level(Server.str(s, "user_id"))));
        d.add("store", v);
        d.addProperty("tel", OrderApi.TEL.replace("-", "")); // MineFragment inserts its own dash after the 3rd digit
        d.addProperty("sumBusinessIncome", GoodsApi.money(OrderApi.amount(OrderApi.sales(Server.str(s, "store_id"), 0, Long.MAX_VALUE))));
        r.add("data", d);
        return r;
    }

    /** Only the fields sent are changed: store_name, store_wechat, head_img, store_info, info, phone (kept as photo), logo_url (logo). */
    static JsonObject saveStoreInfo(JsonObject req) {
        JsonObject s = store(req);
        if (s == null) return Server.reply(0, "店铺不存在");
        String[][] map = {{"store_name", "store_name"}, {"store_wechat", "store_wechat"}, {"head_img", "head_img"},
                {"store_info", "store_info"}, {"info", "info"}, {"phone", "photo"}, {"logo_url", "logo"}};
        int n = 0;
        for (String[] m : map) {
            if (req.has(m[0]) && !req.get(m[0]).isJsonNull()) {
                if (Server.str(req, m[0]).isEmpty()) return Server.reply(0, "保存失败,不能为空");
                s.addProperty(m[1], Server.str(req, m[0]));
                n++;
            }
        }
        if (n == 0) return Server.reply(0, "没有要保存的内容");
        s.addProperty("modify_time", String.valueOf(GoodsApi.now()));
        return Server.reply(1, "保存成功");
    }

    /** Saves a picture path (reqKey) into the store field; the same picture again gets status 0. */
    static JsonObject savePicture(JsonObject req, String reqKey, String field, String what) {
        JsonObject s = store(req);
        if (s == null || !req.has(reqKey)) return Server.reply(0, what + "保存失败");
        String url = Server.str(req, reqKey);
        if (url.equals(Server.str(s, field))) return Server.reply(0, what + "未发生改变");
        s.addProperty(field, url);
        return Server.reply(1, what + "已保存");
    }
}
