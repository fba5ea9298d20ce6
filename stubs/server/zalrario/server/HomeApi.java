/*
 * Part of the stand-in for the app's backend server (see BackendServer): the Home tab: banners, notices, flash sales, weekly dishes, the recipe feed, likes and follows.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {

    /** levelToString of the weekly dishes, by difficulty 1..5. */
    private static final String[] LEVELS = {"简单", "容易", "中等", "较难", "困难"};

    static void register(BackendServer server) {
        server.db.seed("seed-home.json");

        server.on("getad", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject banner : rows(req.db, "banners")) {
                if (banner.get("type").getAsString().equals(req.str("type"))) {
                    JsonObject row = new JsonObject();
                    row.add("img", banner.get("img"));
                    row.add("url", banner.get("url"));
                    list.add(row);
                }
            }
            return Req.listAnswer(list);
        });
        server.on("bulletin", req -> {
            List<JsonObject> notices = rows(req.db, "notices");
            notices.sort((a, b) -> b.get("updateDate").getAsString().compareTo(a.get("updateDate").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject notice : notices) {
                list.add(notice);
            }
            return Req.listAnswer(list);
        });
        server.on("getSecKillProdcuts", req -> {
            long now = System.currentTimeMillis();
            // Running and coming sales first, by their start; then the ended ones, latest first.
            List<JsonObject> sales = rows(req.db, "seckills");
            sales.sort((a, b) -> {
                boolean endedA = a.get("endDate").getAsLong() < now;
                boolean endedB = b.get("endDate").getAsLong() < now;
                if (endedA != endedB) {
                    return endedA ? 1 : -1;
                }
                return endedA ? Long.compare(b.get("endDate").getAsLong(), a.get("endDate").getAsLong())
                        : Long.compare(a.get("beginDate").getAsLong(), b.get("beginDate").getAsLong());
            });
            JsonArray list = new JsonArray();
            for (JsonObject sale : sales) {
                JsonObject product = req.db.byId("products", sale.get("productId").getAsInt());
                if (product == null || list.size() >= req.num("size", 0)) {
                    continue;
                }
                boolean notBegin = now < sale.get("beginDate").getAsLong();
                boolean end = now > sale.get("endDate").getAsLong();
                JsonObject row = new JsonObject();
                row.add("id", sale.get("id"));
                row.add("mainPic", product.get("img"));
                row.add("price", sale.get("price"));
                row.add("beginDate", sale.get("beginDate"));
                row.add("endDate", sale.get("endDate"));
                row.addProperty("isNotBegin", notBegin);
                row.addProperty("isEnd", end);
                row.addProperty("isInValid", notBegin || end);
                JsonObject named = new JsonObject();
                named.add("id", product.get("id"));
                named.add("fullName", product.get("name"));
                row.add("product", named);
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("getTodaySuitProductList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject suit : rows(req.db, "todaySuits")) {
                JsonObject product = req.db.byId("products", suit.get("productId").getAsInt());
                if (product == null || list.size() >= req.num("size", 0)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("name", suit.get("name"));
                row.add("subName", suit.get("subName"));
                row.addProperty("mainPic", suit.get("mainPic").getAsString().isEmpty()
                        ? product.get("img").getAsString() : suit.get("mainPic").getAsString());
                JsonObject id = new JsonObject();
                id.add("id", product.get("id"));
                row.add("product", id);
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("getWeekFoodList", req -> {
            // week "0" is this week's list, "1" next week's; date is always "".
            if (!req.str("week").matches("[01]")) {
                throw Req.refuse("参数错误");
            }
            JsonArray list = new JsonArray();
            for (JsonObject food : rows(req.db, "weekFoods")) {
                JsonObject product = req.db.byId("products", food.get("productId").getAsInt());
                if (product == null || !food.get("week").getAsString().equals(req.str("week"))) {
                    continue;
                }
                int difficulty = food.get("difficulty").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("id", food.get("id").getAsString());
                row.add("productId", product.get("id"));
                row.add("productName", product.get("name"));
                row.add("mainPic", product.get("img"));
                row.add("price", product.get("price"));
                row.addProperty("levelToString", LEVELS[Math.max(1, Math.min(5, difficulty)) - 1]);
                row.addProperty("attributeValue0", String.valueOf(difficulty));
                row.addProperty("attributeValue1", food.get("cookTime").getAsString());
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("getMenuFood4FirstPage", req -> {
            // Today's hot recipe: the most liked published video recipe, the newest on a tie.
            JsonObject hot = null;
            for (JsonElement e : req.db.published("recipes", r -> !r.get("video").getAsString().isEmpty())) {
                JsonObject recipe = e.getAsJsonObject();
                if (hot == null || likes(req.db, recipe) > likes(req.db, hot)) {
                    hot = recipe;
                }
            }
            if (hot == null) {
                throw Req.refuse("暂无热门菜谱");
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("id", hot.get("id").getAsString());
            answer.add("name", hot.get("menuName"));
            answer.add("image", hot.get("img"));
            return answer;
        });
        server.on("getValidMenuFoodPage", req -> feedPage(req, req.db.published("recipes", r -> true)));
        server.on("getAttendedMenuFoodPage", req -> {
            int me = req.user().get("id").getAsInt();
            return feedPage(req, req.db.published("recipes",
                    r -> req.db.findFollow(me, r.get("memberId").getAsInt()) != null));
        });
        server.on("getMenuFoodItem", req -> {
            JsonObject recipe = req.db.find("recipes", "id", req.str("id"));
            if (recipe == null || !"published".equals(recipe.get("status").getAsString())) {
                throw Req.refuse("菜谱不存在或已下架");
            }
            JsonObject author = req.db.find("users", "id", recipe.get("memberId").getAsString());
            JsonObject item = new JsonObject();
            item.add("menuName", recipe.get("menuName"));
            item.add("description", recipe.get("description"));
            item.add("img", recipe.get("img"));
            item.add("video", recipe.get("video"));
            JsonArray tags = new JsonArray();
            for (String tag : req.db.tagNames(recipe)) {
                tags.add(tag);
            }
            item.add("tags", tags);
            item.addProperty("memberName", Rows.text(author, "name"));
            item.addProperty("memberHeadImg", Rows.text(author, "headImage"));
            item.addProperty("rankId", rankId(Rows.text(author, "memberRank")));
            item.addProperty("rankName", Rows.text(author, "memberRank"));
            item.addProperty("favoriteCount", req.db.countByTarget("favorites", "food", recipe.get("id").getAsString()));
            item.addProperty("goodCount", likes(req.db, recipe));
            item.addProperty("shareCount", recipe.has("shareCount") ? recipe.get("shareCount").getAsInt() : 0);
            item.add("mainMenuItems", recipe.get("mainItems"));
            item.add("secondaryMenuItems", recipe.get("secondaryItems"));
            item.add("menuStepDtos", recipe.get("steps"));
            JsonObject answer = Req.ok("");
            answer.add("list", item);
            return answer;
        });
        server.on("like", req -> {
            // Every caller likes with the app's public key, so a like is counted for no one in
            // particular (memberId 0) and may be given again.
            String type = req.str("type");
            String table = "food".equals(type) ? "recipes" : "show".equals(type) ? "posts"
                    : "comment".equals(type) ? "comments" : null;
            if (table == null) {
                throw Req.refuse("参数错误");
            }
            JsonObject target = req.db.find(table, "id", req.str("id"));
            if (target == null || (target.has("status") && !"published".equals(target.get("status").getAsString()))) {
                throw Req.refuse("点赞的内容不存在");
            }
            JsonObject like = new JsonObject();
            like.addProperty("type", "comment".equals(type) ? "comment" : "menu_" + type);
            like.addProperty("targetId", target.get("id").getAsInt());
            like.addProperty("memberId", 0);
            req.db.insert("likes", like);
            return Req.ok("点赞成功");
        });
        server.on("operateAttend", req -> {
            JsonObject me = req.user();
            JsonObject other = other(req, me);
            JsonObject follow = req.db.findFollow(me.get("id").getAsInt(), other.get("id").getAsInt());
            if ("add".equals(req.str("action"))) {
                if (follow != null) {
                    throw Req.refuse("您已经关注过TA了");
                }
                follow = new JsonObject();
                follow.addProperty("fromId", me.get("id").getAsInt());
                follow.addProperty("toId", other.get("id").getAsInt());
                req.db.insert("follows", follow);
                return Req.ok("关注成功");
            }
            if ("cancel".equals(req.str("action"))) {
                if (follow == null) {
                    throw Req.refuse("您还没有关注TA");
                }
                req.db.table("follows").remove(follow);
                return Req.ok("取消成功");
            }
            throw Req.refuse("参数错误");
        });
        server.on("isAttended", req -> {
            JsonObject me = req.user();
            JsonObject other = req.db.find("users", "id", req.str("id"));
            JsonObject answer = Req.ok("");
            answer.addProperty("isAttended", other != null
                    && req.db.findFollow(me.get("id").getAsInt(), other.get("id").getAsInt()) != null);
            return answer;
        });
    }

    /** The member that a follow names (field "id"): someone else who exists. */
    private static JsonObject other(Req req, JsonObject me) {
        JsonObject other = req.db.find("users", "id", req.str("id"));
        if (other == null) {
            throw Req.refuse("用户不存在");
        }
        if (other == me) {
            throw Req.refuse("不能关注自己");
        }
        return other;
    }

    /** A page of the "may like" feed (MayBeLikeGsonFormat). */
    private static JsonObject feedPage(Req req, JsonArray all) {
        int size = Math.max(1, req.num("size", 10));
        JsonArray list = new JsonArray();
        for (JsonElement e : Db.page(all, req.num("page", 1), size)) {
            JsonObject recipe = e.getAsJsonObject();
            JsonObject author = req.db.find("users", "id", recipe.get("memberId").getAsString());
            JsonObject row = Rows.recipeRow(recipe);
            row.addProperty("tag", String.join(" ", req.db.tagNames(recipe)));
            row.addProperty("createDate", Rows.dateTime(recipe.get("createDate").getAsLong()));
            row.add("memberId", recipe.get("memberId"));
            row.addProperty("memberName", Rows.text(author, "name"));
            row.addProperty("headImage", Rows.text(author, "headImage"));
            row.add("limitGold", recipe.get("limitGold"));
            row.addProperty("goodCount", likes(req.db, recipe));
            row.addProperty("shareCount", recipe.has("shareCount") ? recipe.get("shareCount").getAsInt() : 0);
            row.addProperty("favoriteCount", req.db.countByTarget("favorites", "food", recipe.get("id").getAsString()));
            row.addProperty("reviewCount", req.db.countByTarget("comments", "menu_food", recipe.get("id").getAsString()));
            list.add(row);
        }
        return Req.pageAnswer(list, all, size);
    }

    private static int likes(Db db, JsonObject recipe) {
        return db.countByTarget("likes", "menu_food", recipe.get("id").getAsString());
    }

    /** Stars of a member rank (the recipe page's rating bar). */
    private static int rankId(String rank) {
        switch (rank) {
            case "美食达人":
                return 5;
            case "厨师":
                return 3;
            default:
                return 1;
        }
    }

    private static List<JsonObject> rows(Db db, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.table(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }
}
