// Backend replacement: the /FInterface/Login/* endpoints (sign-in, invitation state) over the "users" table.
package server;

import com.google.gson.JsonObject;

class LoginApi {
    static void routes() {
        Server.route("/FInterface/Login/login_do2", LoginApi::loginDo2);
        Server.route("/FInterface/Login/GetCode", LoginApi::getCode);
    }

    /** {user_name, password} -> status 1 with top-level mark and data{user_id, store_id, level, is_agent, hx_*}; else 0. */
    static JsonObject loginDo2(JsonObject req) {
        String name = Server.str(req, "user_name");
        JsonObject u = name.isEmpty() ? null : Server.find("users", "user_name", name);
        if (u == null || !Server.str(u, "password").equals(Server.str(req, "password"))) {
            return Server.reply(0, "用户名或密码错误");
        }
        JsonObject r = Server.reply(1, "登录成功");
        r.addProperty("mark", Server.str(u, "plate_zhanggui"));
        r.add("data", userData(u));
        return r;
    }

    static JsonObject userData(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("user_id", Server.str(u, "user_id"));
        d.addProperty("store_id", Server.str(u, "store_id"));
        d.addProperty("level", Server.num(u, "level"));
        d.addProperty("is_agent", Server.num(u, "is_agent"));
        d.addProperty("hx_username", Server.str(u, "hx_username"));
        d.addProperty("hx_password", Server.str(u, "hx_password"));
        return d;
    }

    /** {user_id} -> 2 when the user is not an agent yet (the app then asks for an invitation code), 1 for an agent, 0 unknown. */
    static JsonObject getCode(JsonObject req) {
        JsonObject u = Server.find("users", "user_id", Server.str(req, "user_id"));
        if (u == null) return Server.reply(0, "用户不存在");
        return Server.num(u, "is_agent") == 1 ? Server.reply(1, "已是代理") : Server.reply(2, "请填写邀请码");
    }
}
