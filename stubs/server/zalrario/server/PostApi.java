/*
 * Part of the stand-in for the app's backend server (see BackendServer): posts (晒好物) and the daily check-in.
 * posts: id, memberId, type ("0" 晒单帖 / "1" 知识帖), title, content, images [{thumbnailimage, bigimage}],
 * productIds [int] (at most one), status ("published" | "draft"), createDate (millis).
 * checkins: id, memberId, date ("yyyy-MM-dd", China time), point, createDate.
 */
package zalrario.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

class PostApi {

    /** Gold given for a check-in. */
    static final int CHECK_IN_POINT = 5;
    static final int MAX_IMAGES = 9;

    static void register(BackendServer server) {
        server.db.seed("seed-post.json");

        server.on("hasCheckedIn", req -> {
            JsonObject answer = Req.ok("");
            answer.addProperty("result", checkIn(req.db, req.user()) != null);
            return answer;
        });
        server.on("checkIn", req -> {
            JsonObject user = req.user();
            if (checkIn(req.db, user) != null) {
                throw Req.refuse("您今天已签到");
            }
            long now = System.currentTimeMillis();
            JsonObject row = new JsonObject();
            row.addProperty("memberId", user.get("id").getAsInt());
            row.addProperty("date", Rows.date(now));
            row.addProperty("point", CHECK_IN_POINT);
            row.addProperty("createDate", now);
            req.db.insert("checkins", row);
            user.addProperty("points", user.get("points").getAsInt() + CHECK_IN_POINT);
            JsonObject log = Rows.log(user);
            log.addProperty("amount", CHECK_IN_POINT);
            log.addProperty("way", "checkin_app");
            log.addProperty("memo", "APP签到");
            req.db.insert("coinLogs", log);
            JsonObject answer = Req.ok("签到成功");
            answer.addProperty("point", CHECK_IN_POINT);
            return answer;
        });

        server.on("menushowlist", req -> {
            JsonArray list = new JsonArray();
            int size = req.num("size", 10);
            JsonArray all = req.db.published("posts", post -> true);
            for (JsonElement e : req.pageOf(all)) {
                JsonObject post = e.getAsJsonObject();
                JsonObject member = req.db.byId("users", post.get("memberId").getAsInt());
                JsonObject shopMember = new JsonObject();
                shopMember.addProperty("id", post.get("memberId").getAsString());
                shopMember.addProperty("name", member == null ? "" : member.get("name").getAsString());
                shopMember.addProperty("headimage", member == null ? "" : Rows.text(member, "headImage"));
                JsonObject row = new JsonObject();
                row.addProperty("id", post.get("id").getAsString());
                row.addProperty("title", post.get("title").getAsString());
                row.addProperty("description", post.get("content").getAsString());
                row.addProperty("createDate", date(post));
                row.addProperty("attend", false);
                row.add("shopMember", shopMember);
                row.add("menuShowImageList", images(post, "thumbnailImage", "bigImage"));
                list.add(row);
            }
            return Req.pageAnswer(list, all, size);
        });

        server.on("getMenuShowById", req -> {
            JsonObject post = req.db.byId("posts", req.num("id", 0));
            if (post == null || !"published".equals(post.get("status").getAsString())) {
                throw Req.refuse("该晒单不存在");
            }
            JsonObject member = req.db.byId("users", post.get("memberId").getAsInt());
            JsonObject answer = Req.ok("");
            answer.addProperty("memberId", post.get("memberId").getAsInt());
            answer.addProperty("memberRank", member == null ? "" : Rows.text(member, "memberRank"));
            answer.addProperty("headImage", member == null ? "" : Rows.text(member, "headImage"));
            answer.addProperty("createDate", date(post));
            answer.addProperty("description", post.get("content").getAsString());
            answer.addProperty("reviewCount", String.valueOf(comments(req.db, post)));
            answer.addProperty("goodCount", String.valueOf(likes(req.db, post)));
            JsonArray imageList = new JsonArray();
            for (JsonElement e : post.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("bigImage", Rows.text(e.getAsJsonObject(), "bigimage"));
                imageList.add(image);
            }
            answer.add("imageList", imageList);
            return answer;
        });

        server.on("handleMenuShow", req -> {
            JsonObject user = req.user();
            int memberId = user.get("id").getAsInt();
            JsonObject dto;
            try {
                dto = new Gson().fromJson(req.str("json"), JsonObject.class);
            } catch (JsonParseException e) {
                dto = null;
            }
            if (dto == null) {
                throw Req.refuse("数据格式错误");
            }
            String title = Rows.text(dto, "title").trim();
            String content = Rows.text(dto, "description").trim();
            if (title.isEmpty() && content.isEmpty()) {
                throw Req.refuse("请填写标题和内容");
            }
            JsonArray images = new JsonArray();
            if (dto.has("menuShowImageList") && dto.get("menuShowImageList").isJsonArray()) {
                for (JsonElement e : dto.getAsJsonArray("menuShowImageList")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("thumbnailimage", Rows.text(e.getAsJsonObject(), "thumbnailimage"));
                    image.addProperty("bigimage", Rows.text(e.getAsJsonObject(), "bigimage"));
                    images.add(image);
                }
            }
            if (images.size() > MAX_IMAGES) {
                throw Req.refuse("最多上传" + MAX_IMAGES + "张图片");
            }
            JsonObject post = null;
            String id = Rows.text(dto, "id");
            if (!id.isEmpty()) {
                post = req.db.find("posts", "id", id);
                if (post == null || post.get("memberId").getAsInt() != memberId) {
                    throw Req.refuse("该晒单不存在");
                }
            }
            JsonArray productIds = new JsonArray();
            String productId = Rows.text(dto, "productId");
            if (!productId.isEmpty()) {
                boolean linked = post != null && post.getAsJsonArray("productIds").size() > 0
                        && post.getAsJsonArray("productIds").get(0).getAsString().equals(productId);
                if (!linked && !boughtProductIds(req.db, memberId).contains(productId)) {
                    throw Req.refuse("只能关联已购买的商品");
                }
                productIds.add(Integer.parseInt(productId));
            }
            boolean release = "1".equals(Rows.text(dto, "release"));
            boolean isNew = post == null;
            if (isNew) {
                post = new JsonObject();
                post.addProperty("memberId", memberId);
            }
            // A post gets its date when it is first published (a draft is dated when saved).
            if (isNew || (release && "draft".equals(post.get("status").getAsString()))) {
                post.addProperty("createDate", System.currentTimeMillis());
            }
            post.addProperty("type", "1".equals(Rows.text(dto, "type")) ? "1" : "0");
            post.addProperty("title", title);
            post.addProperty("content", content);
            post.add("images", images);
            post.add("productIds", productIds);
            post.addProperty("status", release ? "published" : "draft");
            if (isNew) {
                req.db.insert("posts", post);
            }
            JsonObject answer = Req.ok(release ? "发布成功" : "已保存到草稿箱");
            answer.addProperty("id", post.get("id").getAsInt());
            return answer;
        });

        server.on("editMenuShow", req -> {
            JsonObject post = req.db.byId("posts", req.num("id", 0));
            if (post == null) {
                throw Req.refuse("该晒单不存在");
            }
            JsonObject menushow = new JsonObject();
            menushow.addProperty("id", post.get("id").getAsString());
            menushow.addProperty("type", Rows.text(post, "type").isEmpty() ? "0" : Rows.text(post, "type"));
            menushow.addProperty("title", post.get("title").getAsString());
            menushow.addProperty("description", post.get("content").getAsString());
            menushow.add("menuShowImageList", images(post, "thumbnailimage", "bigimage"));
            // The author's purchased products to choose from, the linked one flagged (and listed
            // even when it is no longer among them).
            List<String> ids = boughtProductIds(req.db, post.get("memberId").getAsInt());
            String linked = post.getAsJsonArray("productIds").size() == 0 ? ""
                    : post.getAsJsonArray("productIds").get(0).getAsString();
            if (!linked.isEmpty() && !ids.contains(linked)) {
                ids.add(0, linked);
            }
            JsonArray products = new JsonArray();
            for (String productId : ids) {
                JsonObject product = product(req.db, productId);
                if (product != null) {
                    product.addProperty("flag", productId.equals(linked));
                    products.add(product);
                }
            }
            JsonObject answer = Req.ok("");
            answer.add("menushow", menushow);
            answer.add("products", products);
            return answer;
        });

        server.on("orderProducts", req -> {
            JsonArray all = new JsonArray();
            for (String productId : boughtProductIds(req.db, req.user().get("id").getAsInt())) {
                JsonObject product = product(req.db, productId);
                if (product != null) {
                    product.addProperty("flag", false);
                    all.add(product);
                }
            }
            int size = req.num("size", 10);
            return Req.pageAnswer(req.pageOf(all), all, size);
        });

        server.on("getCurrentUserMenuShowList", req -> {
            JsonObject user = req.user();
            return ownList(req, user.get("id").getAsInt(), "0".equals(req.str("status")) ? "draft" : "published");
        });
        // Another member's posts: only the published ones, whatever the status asked.
        server.on("getCurrentUserMenuShowList2", req -> ownList(req, req.num("memberId", 0), "published"));
    }

    /** The user's check-in of today, or null. */
    static JsonObject checkIn(Db db, JsonObject user) {
        String today = Rows.date(System.currentTimeMillis());
        for (JsonElement e : db.table("checkins")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("memberId").getAsInt() == user.get("id").getAsInt() && today.equals(row.get("date").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** A member's posts of a status, newest first, as BoxCookGsonFormat rows. */
    private static JsonObject ownList(Req req, int memberId, String status) {
        JsonArray all = req.db.newestFirst("posts", post -> post.get("memberId").getAsInt() == memberId
                && status.equals(post.get("status").getAsString()));
        int size = req.num("size", 10);
        JsonArray list = new JsonArray();
        for (JsonElement e : req.pageOf(all)) {
            JsonObject post = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", post.get("id").getAsString());
            row.addProperty("typeCN", "1".equals(Rows.text(post, "type")) ? "知识帖" : "晒单帖");
            row.addProperty("description", post.get("content").getAsString());
            row.addProperty("createDate", date(post));
            row.addProperty("goodCount", likes(req.db, post));
            row.addProperty("reviewCount", comments(req.db, post));
            JsonArray images = new JsonArray();
            for (JsonElement i : post.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("thumbnailImage", Rows.text(i.getAsJsonObject(), "thumbnailimage"));
                images.add(image);
            }
            row.add("menuShowImageList", images);
            list.add(row);
        }
        return Req.pageAnswer(list, all, size);
    }

    /**
     * The ids (as text, first bought first) of the distinct products in the member's finished
     * orders (the shop's orders: memberId, orderStatus "completed", items [{productId, ...}]).
     */
    static List<String> boughtProductIds(Db db, int memberId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : db.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("memberId").getAsInt() != memberId || !"completed".equals(Rows.text(order, "orderStatus"))) {
                continue;
            }
            for (JsonElement item : order.getAsJsonArray("items")) {
                String productId = Rows.text(item.getAsJsonObject(), "productId");
                if (!ids.contains(productId)) {
                    ids.add(productId);
                }
            }
        }
        return ids;
    }

    /** A product as NoteOrderGsonFormat / EditShineGsonFormat rows read it, or null. */
    private static JsonObject product(Db db, String id) {
        JsonObject product = db.find("products", "id", id);
        if (product == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", product.get("id").getAsInt());
        row.addProperty("name", Rows.text(product, "name"));
        row.addProperty("thunailimage", Rows.text(product, "img"));
        row.addProperty("price", product.has("price") ? product.get("price").getAsDouble() : 0);
        return row;
    }

    private static JsonArray images(JsonObject post, String thumbnailKey, String bigKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty(thumbnailKey, Rows.text(e.getAsJsonObject(), "thumbnailimage"));
            image.addProperty(bigKey, Rows.text(e.getAsJsonObject(), "bigimage"));
            out.add(image);
        }
        return out;
    }

    private static int comments(Db db, JsonObject post) {
        return db.countByTarget("comments", "menu_show", post.get("id").getAsString());
    }

    private static int likes(Db db, JsonObject post) {
        return db.countByTarget("likes", "menu_show", post.get("id").getAsString());
    }

    private static String date(JsonObject post) {
        return Rows.dateTime(post.get("createDate").getAsLong());
    }
}
