// Backend replacement: college forum, app help titles and feedback (/youpin/portalapi/.../college/*) over "forums", "posts", "help_titles", "feedback".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class CollegeApi {
    static final String P = "/youpin/portalapi/rrzg/portal/college/";

    static void routes() {
        Server.route(P + "forum/findforums", CollegeApi::findforums);
        Server.route(P + "forum/findposts", CollegeApi::findposts);
        Server.route("/youpin/portalapi/mall/portal/college/app/findapptitle", CollegeApi::findapptitle);
        Server.route(P + "feedback/createfeedback", CollegeApi::createfeedback);
    }

    /** -> data[] of the forums {id, forumName, status (1 open)}. */
    static JsonObject findforums(JsonObject req) {
        JsonObject r = Server.reply(1, "成功");
        r.add("data", Server.table("forums").deepCopy());
        return r;
    }

    /** {forum_id, status, page_no, page_count} -> that page of the forum's posts with that status, newest first. */
    static JsonObject findposts(JsonObject req) {
        String fid = Server.str(req, "forum_id").isEmpty() ? Server.str(req, "forumId") : Server.str(req, "forum_id");
        JsonObject forum = Server.find("forums", "id", fid);
        if (forum == null) return Server.reply(0, "版块不存在");
        List<JsonObject> list = WalletApi.sorted(WalletApi.rows("posts", "forumId", fid), "dateline");
        int st = Server.num(req, "status");
        if (st != 0) list.removeIf(p -> Server.num(p, "status") != st);
        int size = Math.max(1, Server.num(req, "page_count")), from = (Math.max(1, Server.num(req, "page_no")) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject p = list.get(i).deepCopy();
            p.addProperty("forumName", Server.str(forum, "forumName"));
            data.add(p);
        }
        JsonObject r = Server.reply(1, "成功");
        r.add("data", data);
        return r;
    }

    /** -> data[] {title, contentUrl} of the help pages, in their order. */
    static JsonObject findapptitle(JsonObject req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : Server.table("help_titles")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Server.str(e.getAsJsonObject(), "title"));
            o.addProperty("contentUrl", "http://shop.example/youpin/Index/content/id/" + Server.str(e.getAsJsonObject(), "id"));
            data.add(o);
        }
        JsonObject r = Server.reply(1, "成功");
        r.add("data", data);
        return r;
    }

    /** {user_id, phone, content}: stores the feedback; both texts are required. */
    static JsonObject createfeedback(JsonObject req) {
        if (Server.str(req, "phone").isEmpty() || Server.str(req, "content").isEmpty()) return Server.reply(0, "请填写完整信息");
        JsonObject f = new JsonObject();
        f.addProperty("id", Server.table("feedback").size() + 1);
        f.addProperty("user_id", Server.str(req, "user_id"));
        f.addProperty("phone", Server.str(req, "phone"));
        f.addProperty("content", Server.str(req, "content"));
        f.addProperty("time", System.currentTimeMillis() / 1000);
        Server.table("feedback").add(f);
        return Server.reply(1, "提交成功");
    }
}
