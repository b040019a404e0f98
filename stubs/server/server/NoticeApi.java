// Backend replacement: the notification centre and notice settings (/youpin/portalapi/rrzg/portal/notification/*) over "notifications" and "notice_settings".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class NoticeApi {
    static final String P = "/youpin/portalapi/rrzg/portal/notification/";
    static final List<String> FIELDS = Arrays.asList("order", "activity", "system");

    static void routes() {
        Server.route(P + "info/lightnotification", NoticeApi::lightnotification);
        Server.route(P + "info/findnotificationhomeinfo", NoticeApi::findnotificationhomeinfo);
        Server.route(P + "info/findnotificationbymemandtype", NoticeApi::findnotificationbymemandtype);
        Server.route(P + "info/deletenotifincation", NoticeApi::deletenotifincation);
        Server.route(P + "seting/findstatus", NoticeApi::findstatus);
        Server.route(P + "seting/setingstatus", NoticeApi::setingstatus);
        Server.route(P + "seting/setsilencetime", NoticeApi::setsilencetime);
    }

    /** {memberId} -> 2 when the member has unread notifications, 3 when none. */
    static JsonObject lightnotification(JsonObject req) {
        String id = Server.str(req, "memberId");
        if (id.isEmpty()) return Server.reply(0, "用户id为空");
        for (JsonObject n : WalletApi.rows("notifications", "memberId", id)) {
            if (Server.num(n, "read") == 0) return Server.reply(2, "有未读消息");
        }
        return Server.reply(3, "没有未读消息");
    }

    /** {memberId} -> data[] per type 0 order, 1 college, 2 system: items (unread) and firstMessage (newest text, "" for none). */
    static JsonObject findnotificationhomeinfo(JsonObject req) {
        JsonArray data = new JsonArray();
        for (int t = 0; t < 3; t++) {
            List<JsonObject> list = WalletApi.sorted(ofType(Server.str(req, "memberId"), t), "sendDate");
            int unread = 0;
            for (JsonObject n : list) unread += Server.num(n, "read") == 0 ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("type", t);
            o.addProperty("items", unread);
            JsonElement m = list.isEmpty() ? null : list.get(0).get("message");
            o.addProperty("firstMessage", m == null ? "" : m.isJsonObject() ? Server.str(m.getAsJsonObject(), "content") : m.getAsString());
            data.add(o);
        }
        JsonObject r = Server.reply(1, "成功");
        r.add("data", data);
        return r;
    }

    /** {memberId, type, page_no, page_count} -> that page of the type, newest first; the type counts as read. Order messages are JSON text. */
    static JsonObject findnotificationbymemandtype(JsonObject req) {
        List<JsonObject> list = WalletApi.sorted(ofType(Server.str(req, "memberId"), Server.num(req, "type")), "sendDate");
        int size = Math.max(1, Server.num(req, "page_count")), from = (Math.max(1, Server.num(req, "page_no")) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject n = list.get(i), o = new JsonObject();
            JsonElement m = n.get("message");
            o.addProperty("id", Server.str(n, "id"));
            o.addProperty("type", Server.num(n, "type"));
            o.addProperty("message", m.isJsonObject() ? Server.GSON.toJson(m) : m.getAsString());
            o.addProperty("sendDate", Server.str(n, "sendDate"));
            data.add(o);
        }
        for (JsonObject n : list) n.addProperty("read", 1);
        JsonObject r = Server.reply(1, "成功");
        r.add("data", data);
        return r;
    }

    /** {memberId, type "0".."2", or "3" for all}: deletes those notifications. */
    static JsonObject deletenotifincation(JsonObject req) {
        String id = Server.str(req, "memberId");
        int type = Server.num(req, "type");
        if (id.isEmpty() || !Server.str(req, "type").matches("[0-3]")) return Server.reply(0, "参数错误");
        Server.table("notifications").asList().removeIf(e -> Server.str(e.getAsJsonObject(), "memberId").equals(id)
                && (type == 3 || Server.num(e.getAsJsonObject(), "type") == type));
        return Server.reply(1, "删除成功");
    }

    /** {memberId} -> data{orderStatus, activityStatus, systemStatus (0 on), startTime, endTime (hours)}. */
    static JsonObject findstatus(JsonObject req) {
        JsonObject s = settings(Server.str(req, "memberId"));
        if (s == null) return Server.reply(0, "用户id为空");
        JsonObject r = Server.reply(1, "成功"), d = new JsonObject();
        for (String f : FIELDS) d.addProperty(f + "Status", Server.num(s, f + "Status"));
        d.addProperty("startTime", Server.str(s, "startTime"));
        d.addProperty("endTime", Server.str(s, "endTime"));
        r.add("data", d);
        return r;
    }

    /** {memberId, field order|activity|system, status "0" on | "1" off}. */
    static JsonObject setingstatus(JsonObject req) {
        JsonObject s = settings(Server.str(req, "memberId"));
        String f = Server.str(req, "field"), st = Server.str(req, "status");
        if (s == null || !FIELDS.contains(f) || !(st.equals("0") || st.equals("1"))) return Server.reply(0, "参数错误");
        s.addProperty(f + "Status", Integer.parseInt(st));
        return Server.reply(1, "操作成功");
    }

    /** {memberId, startTime, endTime}: the quiet hours, each 0-23. */
    static JsonObject setsilencetime(JsonObject req) {
        JsonObject s = settings(Server.str(req, "memberId"));
        String a = Server.str(req, "startTime"), b = Server.str(req, "endTime");
        if (s == null || !a.matches("\\d+") || !b.matches("\\d+") || Integer.parseInt(a) > 23 || Integer.parseInt(b) > 23) {
            return Server.reply(0, "参数错误");
        }
        s.addProperty("startTime", String.valueOf(Integer.parseInt(a)));
        s.addProperty("endTime", String.valueOf(Integer.parseInt(b)));
        return Server.reply(1, "设置成功");
    }

    static List<JsonObject> ofType(String member, int type) {
        List<JsonObject> list = WalletApi.rows("notifications", "memberId", member);
        list.removeIf(n -> Server.num(n, "type") != type);
        return list;
    }

    /** The member's settings, created with the defaults (all on, quiet 23 to 8); null without a member. */
    static JsonObject settings(String member) {
        if (member.isEmpty()) return null;
        JsonObject s = Server.find("notice_settings", "memberId", member);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("memberId", member);
            for (String f : FIELDS) s.addProperty(f + "Status", 0);
            s.addProperty("startTime", "23");
            s.addProperty("endTime", "8");
            Server.table("notice_settings").add(s);
        }
        return s;
    }
}
