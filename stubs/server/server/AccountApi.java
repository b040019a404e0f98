// Backend replacement: account endpoints (head picture, password, QQ/WeChat binding and third-party sign-in) over "users", "stores", "bindings".
package server;

import com.google.gson.JsonObject;

class AccountApi {
    static void routes() {
        Server.route("/FInterface/Store/saveheadImg", AccountApi::saveheadImg);
        Server.route("/FInterface/Login/modityPass", AccountApi::modityPass);
        Server.route("/FInterface/Login/bindingStatus", AccountApi::bindingStatus);
        Server.route("/FInterface/Login/loginBindingQq", r -> bind(r, "qq", Server.str(r, "openid_qq")));
        Server.route("/FInterface/Login/loginBindingWechat", r -> bind(r, "wechat", Server.str(r, "openid_wechat")));
        Server.route("/FInterface/Login/removeQq", r -> unbind(r, "qq"));
        Server.route("/FInterface/Login/removeWechat", r -> unbind(r, "wechat"));
        Server.route("/FInterface/Login/qqLogin", r -> thirdLogin("qq", Server.str(r, "openid_qq")));
        Server.route("/FInterface/Login/weixinLogin", r -> thirdLogin("wechat", Server.str(r, "openid_wechat")));
    }

    /** {user_id, store_id, head_img}: the owner's store gets the uploaded picture path. */
    static JsonObject saveheadImg(JsonObject req) {
        JsonObject s = Server.find("stores", "store_id", Server.str(req, "store_id"));
        String img = Server.str(req, "head_img");
        if (s == null || !Server.str(s, "user_id").equals(Server.str(req, "user_id"))) return Server.reply(0, "店铺不存在");
        if (!img.startsWith("/")) return Server.reply(0, "头像上传失败");
        s.addProperty("head_img", img);
        return Server.reply(1, "头像修改成功");
    }

    /** {user_id, oldpass, newpass}: the old password must match; the new one is then the login password. */
    static JsonObject modityPass(JsonObject req) {
        JsonObject u = Server.find("users", "user_id", Server.str(req, "user_id"));
        String newpass = Server.str(req, "newpass");
        if (u == null) return Server.reply(0, "用户不存在");
        if (!Server.str(u, "password").equals(Server.str(req, "oldpass"))) return Server.reply(0, "原密码错误");
        if (newpass.isEmpty()) return Server.reply(0, "新密码不能为空");
        if (newpass.equals(Server.str(u, "password"))) return Server.reply(0, "新密码不能与原密码相同");
        u.addProperty("password", newpass);
        return Server.reply(1, "密码修改成功");
    }

    /** {user_id} -> 1 WeChat bound, 2 QQ bound, 3 both, 4 neither. */
    static JsonObject bindingStatus(JsonObject req) {
        String uid = Server.str(req, "user_id");
        if (Server.find("users", "user_id", uid) == null) return Server.reply(0, "用户不存在");
        JsonObject b = Server.find("bindings", "user_id", uid);
        boolean wx = !Server.str(b, "wechat").isEmpty(), qq = !Server.str(b, "qq").isEmpty();
        return Server.reply(wx && qq ? 3 : wx ? 1 : qq ? 2 : 4, "成功");
    }

    /** Binds the authorised uid (kind "qq" or "wechat") to the user, unless another user holds it. */
    static JsonObject bind(JsonObject req, String kind, String openid) {
        String uid = Server.str(req, "user_id");
        if (Server.find("users", "user_id", uid) == null) return Server.reply(0, "用户不存在");
        if (openid.isEmpty()) return Server.reply(0, "授权失败");
        JsonObject other = Server.find("bindings", kind, openid);
        if (other != null && !Server.str(other, "user_id").equals(uid)) return Server.reply(0, "该账号已绑定其他用户");
        JsonObject b = Server.find("bindings", "user_id", uid);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("user_id", uid);
            Server.table("bindings").add(b);
        }
        b.addProperty(kind, openid);
        return Server.reply(1, "绑定成功");
    }

    static JsonObject unbind(JsonObject req, String kind) {
        JsonObject b = Server.find("bindings", "user_id", Server.str(req, "user_id"));
        if (Server.str(b, kind).isEmpty()) return Server.reply(0, "尚未绑定");
        b.addProperty(kind, "");
        return Server.reply(1, "解绑成功");
    }

    /** {openid_*} -> 0 when no user has bound it; else 1 with mark and data as the password login gives. */
    static JsonObject thirdLogin(String kind, String openid) {
        JsonObject b = openid.isEmpty() ? null : Server.find("bindings", kind, openid);
        JsonObject u = b == null ? null : Server.find("users", "user_id", Server.str(b, "user_id"));
        if (u == null) return Server.reply(0, "该账号尚未绑定");
        JsonObject r = Server.reply(1, "登录成功");
        r.addProperty("mark", Server.str(u, "plate_zhanggui"));
        r.add("data", LoginApi.userData(u));
        return r;
    }
}
