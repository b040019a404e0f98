// Backend replacement: SMS codes (logged to stderr, no gateway), registration, invitation codes, real-name verification.
package server;

import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Registration flow over the shared in-memory tables. findVc keeps one six-digit code per phone in
 * sms_codes and replaces any earlier one. verifyVc and register both check that code through
 * codeOk, and a successful register adds linked users and stores rows and deletes the code row.
 * useCode marks an invite_codes row with its user, and addIdCard sets is_agent, copies the card
 * fields onto the user and puts the number on the store. All handlers run under Server's class
 * lock, so these read-then-write steps never interleave.
 */
class RegisterApi {
    static final String MOBILE = "^(0|86|17951)?(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$";

    static void routes() {
        Server.route("/youpin/portalapi/rrzg/portal/vc/applicationvc/findvc", RegisterApi::findVc);
        Server.route("/youpin/portalapi/rrzg/portal/vc/applicationvc/verifyvc", RegisterApi::verifyVc);
        Server.route("/FInterface/Login/register_do2", RegisterApi::register);
        Server.route("/FInterface/Login/useCode", RegisterApi::useCode);
        Server.route("/FInterface/Login/addIDCard", RegisterApi::addIdCard);
    }

    /** {phone}: makes and keeps a 6-digit code for an unregistered mobile number and writes it to stderr. */
    static JsonObject findVc(JsonObject req) {
        String phone = Server.str(req, "phone");
        if (!phone.matches(MOBILE)) return Server.reply(0, "手机号码格式不正确");
        if (Server.find("users", "user_name", phone) != null) return Server.reply(0, "该手机号已注册");
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        JsonObject row = Server.find("sms_codes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            Server.table("sms_codes").add(row);
        }
        row.addProperty("code", code);
        System.err.println("SMS code for " + phone + ": " + code);
        return Server.reply(1, "验证码已发送");
    }

    static boolean codeOk(String phone, String code) {
        JsonObject row = Server.find("sms_codes", "phone", phone);
        return row != null && !code.isEmpty() && Server.str(row, "code").equals(code);
    }

    /** {phone, clientVC}. */
    static JsonObject verifyVc(JsonObject req) {
        return codeOk(Server.str(req, "phone"), Server.str(req, "clientVC")) ? Server.reply(1, "验证成功") : Server.reply(0, "验证码错误");
    }

    /** {phone, password, code}: a new user (level 1, not yet an agent) with its own store; the code is used up. data is always sent. */
    static JsonObject register(JsonObject req) {
        String phone = Server.str(req, "phone"), pwd = Server.str(req, "password");
        JsonObject r, d = new JsonObject();
        if (Server.find("users", "user_name", phone) != null) r = Server.reply(0, "该手机号已注册");
        else if (!codeOk(phone, Server.str(req, "code"))) r = Server.reply(0, "验证码错误");
        else if (pwd.isEmpty()) r = Server.reply(0, "密码不能为空");
        else {
            String uid = GoodsApi.nextId("users", "user_id", 1000), sid = GoodsApi.nextId("stores", "store_id", 2000);
            JsonObject u = new JsonObject(), s = new JsonObject();
            u.addProperty("user_id", uid);
            u.addProperty("store_id", sid);
            u.addProperty("user_name", phone);
            u.addProperty("password", pwd);
            u.addProperty("level", 1);
            u.addProperty("is_agent", 0);
            u.addProperty("plate_zhanggui", "N");
            u.addProperty("hx_username", "hx" + uid);
            u.addProperty("hx_password", pwd);
            s.addProperty("store_id", sid);
            s.addProperty("user_id", uid);
            s.addProperty("store_name", phone + "的小店");
            s.addProperty("photo", phone);
            s.addProperty("store_money", "0.00");
            s.addProperty("store_status", "N");
            Server.table("users").add(u);
            Server.table("stores").add(s);
            Server.table("sms_codes").remove(Server.find("sms_codes", "phone", phone));
            d.addProperty("user_id", uid);
            d.addProperty("store_id", sid);
            r = Server.reply(1, "注册成功");
        }
        r.add("data", d);
        return r;
    }

    /** {user_id, code}: an unused invitation code is used up by this user. */
    static JsonObject useCode(JsonObject req) {
        String user = Server.str(req, "user_id");
        JsonObject c = Server.find("invite_codes", "code", Server.str(req, "code"));
        if (Server.find("users", "user_id", user) == null) return Server.reply(0, "用户不存在");
        if (c == null) return Server.reply(0, "邀请码不存在");
        if (!Server.str(c, "used_by").isEmpty()) return Server.reply(0, "邀请码已被使用");
        c.addProperty("used_by", user);
        return Server.reply(1, "邀请码验证成功");
    }

    /** {id_card, card_name, card_front, card_contrary[, card_hand], user_id}: the user becomes an agent. */
    static JsonObject addIdCard(JsonObject req) {
        JsonObject u = Server.find("users", "user_id", Server.str(req, "user_id"));
        String id = Server.str(req, "id_card").toUpperCase();
        if (u == null) return Server.reply(0, "用户不存在");
        if (!id.matches("\\d{15}|\\d{17}[0-9X]")) return Server.reply(0, "身份证号码不正确");
        if (Server.str(req, "card_name").isEmpty() || Server.str(req, "card_front").isEmpty() || Server.str(req, "card_contrary").isEmpty()) {
            return Server.reply(0, "请上传身份证照片并填写姓名");
        }
        u.addProperty("is_agent", 1);
        for (String k : new String[]{"card_name", "card_front", "card_contrary"}) u.addProperty(k, Server.str(req, k));
        JsonObject s = Server.find("stores", "store_id", Server.str(u, "store_id"));
        if (s != null) s.addProperty("identity_card", id);
        return Server.reply(1, "实名认证成功");
    }
}
