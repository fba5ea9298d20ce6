/*
 * Part of the stand-in for the app's backend server (see BackendServer): nearby stores and people, profiles and messages.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class NearApi {

    static void register(BackendServer server) {
        server.db.seed("seed-near.json");

        server.on("location", req -> {
            JsonObject user = req.user();
            if (req.dbl("lat") == 0 && req.dbl("lon") == 0) {
                throw Req.refuse("定位失败");
            }
            user.addProperty("lat", req.dbl("lat"));
            user.addProperty("lon", req.dbl("lon"));
            return Req.ok("上传成功");
        });
        server.on("store", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject store : near(req, req.db.table("stores"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", store.get("id").getAsString());
                row.addProperty("name", store.get("name").getAsString());
                row.addProperty("showImage", store.get("img").getAsString());
                row.add("distance", store.get("distance"));
                row.add("latitude", store.get("lat"));
                row.add("longitude", store.get("lon"));
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("member", req -> {
            JsonObject me = req.signedUser();
            JsonArray others = new JsonArray();
            for (JsonElement e : req.db.table("users")) {
                if (me == null || e.getAsJsonObject().get("id").getAsInt() != me.get("id").getAsInt()) {
                    others.add(e);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject user : near(req, others)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", user.get("id").getAsString());
                row.addProperty("name", user.get("name").getAsString());
                row.addProperty("headimage", Rows.text(user, "headImage"));
                row.add("distance", user.get("distance"));
                row.addProperty("attend", me != null
                        && req.db.findFollow(me.get("id").getAsInt(), user.get("id").getAsInt()) != null);
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("getStoreBasicInfo", req -> {
            JsonObject store = req.db.byId("stores", req.num("id", 0));
            if (store == null) {
                throw Req.refuse("店铺不存在");
            }
            JsonObject answer = Req.ok("");
            answer.add("name", store.get("name"));
            answer.add("showImage", store.get("img"));
            answer.add("phone", store.get("phone"));
            answer.add("address", store.get("address"));
            return answer;
        });
        server.on("getStoreProductInfo", req -> {
            if (req.db.byId("stores", req.num("id", 0)) == null) {
                throw Req.refuse("店铺不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : req.db.table("products")) {
                JsonObject product = e.getAsJsonObject();
                if (product.get("storeId").getAsInt() == req.num("id", 0)) {
                    JsonObject row = new JsonObject();
                    row.add("id", product.get("id"));
                    row.add("name", product.get("name"));
                    row.add("image", product.get("img"));
                    row.add("price", product.get("price"));
                    list.add(row);
                }
            }
            return Req.listAnswer(list);
        });
        server.on("memberInfo", req -> {
            JsonObject user = req.db.byId("users", req.num("id", 0));
            if (user == null) {
                throw Req.refuse("用户不存在");
            }
            String id = user.get("id").getAsString();
            JsonObject answer = Req.ok("");
            answer.add("name", user.get("name"));
            answer.addProperty("headImage", Rows.text(user, "headImage"));
            answer.addProperty("fansCount", req.db.findAll("follows", "toId", id).size());
            answer.addProperty("friendCount", req.db.findAll("follows", "fromId", id).size());
            return answer;
        });
        server.on("getAttendsMember", req -> {
            JsonObject me = req.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : req.db.table("follows")) {
                JsonObject follow = e.getAsJsonObject();
                if (follow.get("fromId").getAsInt() == me.get("id").getAsInt()) {
                    JsonObject row = person(req.db, follow.get("toId").getAsInt());
                    row.addProperty("attend", true);
                    list.add(row);
                }
            }
            return Req.listAnswer(list);
        });
        server.on("getFansList", req -> {
            JsonObject me = req.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : req.db.table("follows")) {
                JsonObject follow = e.getAsJsonObject();
                if (follow.get("toId").getAsInt() == me.get("id").getAsInt()) {
                    int fanId = follow.get("fromId").getAsInt();
                    JsonObject row = person(req.db, fanId);
                    row.addProperty("createDateString", follow.has("createDate") ? Rows.dateTime(follow.get("createDate").getAsLong()) : "");
                    row.addProperty("attend", req.db.findFollow(me.get("id").getAsInt(), fanId) != null);
                    list.add(row);
                }
            }
            return Req.listAnswer(list);
        });
        server.on("messageList", req -> {
            int me = req.user().get("id").getAsInt();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : req.db.table("messages")) {
                if (other(e.getAsJsonObject(), me) != 0) {
                    mine.add(e.getAsJsonObject());
                }
            }
            // The latest conversation first.
            mine.sort(Comparator.comparingLong((JsonObject m) -> lastDate(m)).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject message : mine) {
                JsonObject other = req.db.byId("users", other(message, me));
                JsonObject row = new JsonObject();
                row.add("id", message.get("id"));
                row.add("title", message.get("title"));
                row.addProperty("createDate", Rows.dateTime(lastDate(message)));
                row.addProperty("recieverNickName", other == null ? "" : other.get("name").getAsString());
                row.addProperty("recieverHeadImg", other == null ? "" : Rows.text(other, "headImage"));
                all.add(row);
            }
            JsonObject answer = Req.ok("");
            answer.add("page", req.pageOf(all));
            return answer;
        });
        server.on("viewMessage", req -> {
            int me = req.user().get("id").getAsInt();
            JsonObject message = message(req, me);
            JsonArray replies = new JsonArray();
            for (JsonElement e : message.getAsJsonArray("replies")) {
                JsonObject reply = e.getAsJsonObject();
                // Reading the conversation reads what was sent to the reader.
                if (reply.get("receiverId").getAsInt() == me) {
                    reply.addProperty("read", true);
                }
                JsonObject row = new JsonObject();
                row.add("content", reply.get("content"));
                row.addProperty("createDate", Rows.dateTime(reply.get("createDate").getAsLong()));
                row.add("sender", party(req.db, reply.get("senderId").getAsInt()));
                row.add("receiver", party(req.db, reply.get("receiverId").getAsInt()));
                replies.add(row);
            }
            JsonObject memberMessage = new JsonObject();
            memberMessage.add("id", message.get("id"));
            memberMessage.add("title", message.get("title"));
            memberMessage.add("replyMessages", replies);
            JsonObject answer = Req.ok("");
            answer.add("memberMessage", memberMessage);
            return answer;
        });
        server.on("sendMessage", req -> {
            int me = req.user().get("id").getAsInt();
            // The profile screen names the receiver by id; a user name is taken too.
            JsonObject receiver = req.db.find("users", "username", req.str("receiver"));
            if (receiver == null && req.str("receiver").matches("\\d{1,9}")) {
                receiver = req.db.byId("users", req.num("receiver", 0));
            }
            if (receiver == null) {
                throw Req.refuse("收信人不存在");
            }
            if (receiver.get("id").getAsInt() == me) {
                throw Req.refuse("不能给自己发私信");
            }
            String content = content(req);
            long now = System.currentTimeMillis();
            JsonObject message = new JsonObject();
            message.addProperty("senderId", me);
            message.addProperty("receiverId", receiver.get("id").getAsInt());
            message.addProperty("title", req.str("title").isEmpty() ? content : req.str("title"));
            message.addProperty("createDate", now);
            message.add("replies", new JsonArray());
            message.getAsJsonArray("replies").add(reply(me, receiver.get("id").getAsInt(), content, now));
            req.db.insert("messages", message);
            return Req.ok("发送成功");
        });
        server.on("reply", req -> {
            int me = req.user().get("id").getAsInt();
            JsonObject message = message(req, me);
            String content = content(req);
            message.getAsJsonArray("replies").add(reply(me, other(message, me), content, System.currentTimeMillis()));
            return Req.ok("回复成功");
        });
        server.on("unReadMessageCount", req -> {
            int me = req.user().get("id").getAsInt();
            int count = 0;
            for (JsonElement m : req.db.table("messages")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("replies")) {
                    JsonObject reply = e.getAsJsonObject();
                    if (reply.get("receiverId").getAsInt() == me && !reply.get("read").getAsBoolean()) {
                        count++;
                    }
                }
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("unReadMessageCount", count);
            return answer;
        });
    }

    /**
     * The rows (with lon and lat) within "radius" metres of the request's lon/lat, nearest first,
     * page "page" of "size"; each copy gets its distance in whole metres.
     */
    private static List<JsonObject> near(Req req, JsonArray rows) {
        double lon = req.dbl("lon");
        double lat = req.dbl("lat");
        int radius = req.num("radius", 10000);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (!row.has("lon") || !row.has("lat")) {
                continue;
            }
            long distance = Math.round(distance(lat, lon, row.get("lat").getAsDouble(), row.get("lon").getAsDouble()));
            if (distance <= radius) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("distance", distance);
                found.add(copy);
            }
        }
        found.sort(Comparator.comparingLong(row -> row.get("distance").getAsLong()));
        int size = Math.max(1, req.num("size", 10));
        int from = Math.max(0, (req.num("page", 1) - 1) * size);
        return found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A row of the follow lists: id, the name shown (under "username") and the head image. */
    private static JsonObject person(Db db, int id) {
        JsonObject user = db.byId("users", id);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("username", user == null ? "" : user.get("name").getAsString());
        row.addProperty("headImg", user == null ? "" : Rows.text(user, "headImage"));
        return row;
    }

    /** A side of a chat line: the login name (which the chat compares), the name and the head image. */
    private static JsonObject party(Db db, int id) {
        JsonObject user = db.byId("users", id);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("username", user == null ? "" : user.get("username").getAsString());
        row.addProperty("name", user == null ? "" : user.get("name").getAsString());
        row.addProperty("headImg", user == null ? "" : Rows.text(user, "headImage"));
        return row;
    }

    /** The conversation named by "messageId", which the user must be part of. */
    private static JsonObject message(Req req, int me) {
        JsonObject message = req.db.byId("messages", req.num("messageId", 0));
        if (message == null || other(message, me) == 0) {
            throw Req.refuse("私信不存在");
        }
        return message;
    }

    /** The other side of the conversation for the user, or 0 when the user is not part of it. */
    private static int other(JsonObject message, int me) {
        int sender = message.get("senderId").getAsInt();
        int receiver = message.get("receiverId").getAsInt();
        return sender == me ? receiver : receiver == me ? sender : 0;
    }

    private static String content(Req req) {
        if (req.str("content").isEmpty()) {
            throw Req.refuse("请输入内容");
        }
        return req.str("content");
    }

    private static JsonObject reply(int from, int to, String content, long date) {
        JsonObject reply = new JsonObject();
        reply.addProperty("senderId", from);
        reply.addProperty("receiverId", to);
        reply.addProperty("content", content);
        reply.addProperty("createDate", date);
        reply.addProperty("read", false);
        return reply;
    }

    private static long lastDate(JsonObject message) {
        long last = message.get("createDate").getAsLong();
        for (JsonElement e : message.getAsJsonArray("replies")) {
            last = Math.max(last, e.getAsJsonObject().get("createDate").getAsLong());
        }
        return last;
    }
}
