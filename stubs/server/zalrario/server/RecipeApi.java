/*
 * Part of the stand-in for the app's backend server (see BackendServer): recipes: categories, tags, recipe pages, comments, search, publishing and drafts.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

class RecipeApi {

    private static final String[] LEVELS = {"", "简单", "容易", "中等", "较难", "困难"};

    static void register(BackendServer server) {
        server.db.seed("seed-recipe.json");

        // Categories, each with its tags as one space-separated string (FindNormalCookFragment,
        // CookClassActivity, UploadTagActivity, TagFragment).
        server.on("cookList", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : req.db.table("categories")) {
                JsonObject category = e.getAsJsonObject();
                List<String> names = new ArrayList<>();
                for (JsonElement t : req.db.table("tags")) {
                    if (t.getAsJsonObject().get("categoryId").getAsInt() == category.get("id").getAsInt()) {
                        names.add(t.getAsJsonObject().get("name").getAsString());
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", category.get("id").getAsInt());
                row.addProperty("name", category.get("name").getAsString());
                row.addProperty("img", category.get("img").getAsString());
                row.addProperty("tag", String.join(" ", names));
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        // The tag may be a category's whole string ("早餐 快手菜"): a recipe of any tag it names matches.
        server.on("getMenuFoodsByTag", req -> {
            List<String> tags = Arrays.asList(req.str("tag").split(" "));
            JsonArray found = req.db.published("recipes", r -> !Collections.disjoint(req.db.tagNames(r), tags));
            return Req.listAnswer(listRows(req, req.pageOf(found)));
        });
        // Matches the keyword in the name, the description, the tags and the ingredients; an empty
        // keyword matches every published recipe.
        server.on("search", req -> {
            String keyword = req.str("keyword").toLowerCase(Locale.ROOT);
            JsonArray found = "food".equals(req.str("type"))
                    ? req.db.published("recipes", r -> text(req.db, r).contains(keyword)) : new JsonArray();
            return Req.listAnswer(listRows(req, req.pageOf(found)));
        });
        server.on("getVideoMenuFoods", req -> {
            JsonArray found = req.db.published("recipes", r -> !r.get("video").getAsString().isEmpty());
            JsonArray list = new JsonArray();
            for (JsonElement e : req.pageOf(found)) {
                JsonObject r = e.getAsJsonObject();
                JsonObject row = Rows.recipeRow(r);
                row.addProperty("tag", String.join(" ", req.db.tagNames(r)));
                row.addProperty("memberName", memberName(req.db, r));
                row.addProperty("updateDate", Rows.date(r.get("createDate").getAsLong()));
                row.addProperty("difficulty", r.get("difficulty").getAsString());
                row.addProperty("useTime", r.get("cookTime").getAsInt());
                row.addProperty("limitGold", r.get("limitGold").getAsInt());
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("menuProducts", req -> {
            JsonObject recipe = recipe(req);
            JsonArray list = new JsonArray();
            for (int id : ints(recipe.getAsJsonArray("productIds"))) {
                JsonObject product = req.db.byId("products", id);
                if (product == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("productId", id);
                row.addProperty("name", product.get("name").getAsString());
                row.addProperty("image", str(product, "img"));
                row.addProperty("price", product.get("price").getAsDouble());
                row.addProperty("sales", product.has("sales") ? product.get("sales").getAsInt() : 0);
                list.add(row);
            }
            return Req.listAnswer(list);
        });

        // Comments of a recipe ("menu_food") or a post ("menu_show"): the top-level ones, newest
        // first, each with its replies (also replies to replies) oldest first; total counts all.
        server.on("commentList", req -> {
            List<JsonObject> all = comments(req.db, req.str("type"), req.str("id"));
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i);
                if (c.get("fatherId").getAsInt() != 0) {
                    continue;
                }
                JsonArray replies = new JsonArray();
                for (JsonObject r : all) {
                    if (r != c && rootOf(req.db, r) == c.get("id").getAsInt()) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("username", memberName(req.db, r));
                        reply.addProperty("content", r.get("content").getAsString());
                        reply.addProperty("createDateString", Rows.dateTime(r.get("createDate").getAsLong()));
                        replies.add(reply);
                    }
                }
                JsonObject member = req.db.byId("users", c.get("memberId").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("id", c.get("id").getAsString());
                row.addProperty("name", memberName(req.db, c));
                row.addProperty("username", memberName(req.db, c));
                row.addProperty("headImg", member == null ? "" : str(member, "headImage"));
                row.addProperty("content", c.get("content").getAsString());
                row.addProperty("createDateString", Rows.dateTime(c.get("createDate").getAsLong()));
                row.addProperty("reviewCount", String.valueOf(replies.size()));
                row.addProperty("goodCount", String.valueOf(req.db.countByTarget("likes", "comment", c.get("id").getAsString())));
                row.add("replyList", replies);
                list.add(row);
            }
            JsonObject answer = Req.listAnswer(list);
            answer.addProperty("total", all.size());
            return answer;
        });
        server.on("saveComment", req -> {
            JsonObject user = req.user();
            String type = req.str("type");
            String table = "menu_food".equals(type) ? "recipes" : "menu_show".equals(type) ? "posts" : null;
            JsonObject target = table == null ? null : req.db.byId(table, req.num("id", -1));
            if (target == null || "draft".equals(str(target, "status"))) {
                throw Req.refuse("评论的内容不存在");
            }
            if (req.str("content").isEmpty()) {
                throw Req.refuse("请输入评论内容");
            }
            int fatherId = req.num("fatherId", 0);
            JsonObject father = fatherId == 0 ? null : req.db.byId("comments", fatherId);
            if (fatherId != 0 && (father == null || !father.get("type").getAsString().equals(type)
                    || !father.get("targetId").getAsString().equals(target.get("id").getAsString()))) {
                throw Req.refuse("回复的评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("type", type);
            comment.addProperty("targetId", target.get("id").getAsInt());
            comment.addProperty("memberId", user.get("id").getAsInt());
            comment.addProperty("content", req.str("content"));
            comment.addProperty("fatherId", fatherId);
            comment.addProperty("createDate", System.currentTimeMillis());
            req.db.insert("comments", comment);
            return Req.ok("评论成功");
        });

        // The share link of a recipe, product or order; a logged-in user's share of a recipe is
        // counted.
        server.on("share", req -> {
            String type = req.str("type");
            String table = "food".equals(type) ? "recipes" : "product".equals(type) ? "products"
                    : "order".equals(type) ? "orders" : null;
            JsonObject item = table == null ? null : req.db.byId(table, req.num("id", -1));
            if (item == null && "orders".equals(table)) {
                item = req.db.find("orders", "sn", req.str("id"));
            }
            if (item == null || "draft".equals(str(item, "status"))) {
                throw Req.refuse("分享的内容不存在");
            }
            JsonObject user = req.str("username").isEmpty() ? null : req.user();
            JsonObject answer = Req.ok("");
            answer.addProperty("url", BackendServer.shared().url() + "share/" + type + "/" + item.get("id").getAsString());
            if ("food".equals(type)) {
                if (user != null) {
                    item.addProperty("shareCount", item.get("shareCount").getAsInt() + 1);
                }
                answer.addProperty("title", item.get("menuName").getAsString());
                answer.addProperty("desc", item.get("description").getAsString());
                answer.addProperty("image", item.get("img").getAsString());
            } else if ("product".equals(type)) {
                answer.addProperty("title", str(item, "name"));
                answer.addProperty("desc", "￥" + str(item, "price"));
                answer.addProperty("image", str(item, "img"));
            } else {
                answer.addProperty("title", "我在美食商城下了一单");
                answer.addProperty("desc", "订单号" + str(item, "sn") + "，快来看看我买了什么");
                answer.addProperty("image", "");
            }
            return answer;
        });

        // A member's recipes: self "yes" is the logged-in user's, with status "1" published or
        // "0" the drafts; self "no" names another member by id in username (published only).
        server.on("memberMenuFoods", RecipeApi::memberMenuFoods);
        server.on("memberMenuFoods2", RecipeApi::memberMenuFoods);

        // Saves a recipe (MenuFoodOperateDto as JSON): a new one when menuId is empty, else the
        // user's own; temp "1" publishes it, "0" keeps it as a draft.
        server.on("handleMenuFood", req -> {
            JsonObject user = req.user();
            JsonObject dto;
            try {
                dto = JsonParser.parseString(req.str("json")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw Req.refuse("数据有误");
            }
            boolean publish = "1".equals(str(dto, "temp"));
            JsonObject recipe;
            if (str(dto, "menuId").isEmpty()) {
                recipe = new JsonObject();
            } else {
                recipe = req.db.find("recipes", "id", str(dto, "menuId"));
                if (recipe == null || recipe.get("memberId").getAsInt() != user.get("id").getAsInt()) {
                    throw Req.refuse("菜谱不存在");
                }
            }
            if (str(dto, "menuName").isEmpty()) {
                throw Req.refuse("请填写菜谱名称");
            }
            JsonArray tagIds = new JsonArray();
            for (String name : strings(dto.get("tags"))) {
                JsonObject tag = req.db.find("tags", "name", name);
                if (tag != null && !ints(tagIds).contains(tag.get("id").getAsInt())) {
                    tagIds.add(tag.get("id").getAsInt());
                }
            }
            JsonArray main = items(dto.get("mainMenuItems"));
            JsonArray steps = new JsonArray();
            if (dto.has("menuStepDtos") && dto.get("menuStepDtos").isJsonArray()) {
                for (JsonElement e : dto.getAsJsonArray("menuStepDtos")) {
                    JsonObject s = e.getAsJsonObject();
                    JsonObject step = new JsonObject();
                    step.addProperty("step", str(s, "step"));
                    step.addProperty("title", str(s, "title"));
                    step.addProperty("description", str(s, "description"));
                    step.addProperty("img", str(s, "img"));
                    steps.add(step);
                }
            }
            int limitGold = dto.has("limitGold") ? dto.get("limitGold").getAsInt() : 0;
            if (limitGold < 0) {
                throw Req.refuse("金币数不能为负");
            }
            if (publish) {
                if (tagIds.size() == 0) {
                    throw Req.refuse("请选择标签");
                }
                if (str(dto, "img").isEmpty()) {
                    throw Req.refuse("请上传封面");
                }
                if (main.size() == 0) {
                    throw Req.refuse("请填写主料");
                }
                if (steps.size() == 0) {
                    throw Req.refuse("请填写步骤");
                }
                for (JsonElement e : steps) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(s, "description").isEmpty() && str(s, "title").isEmpty() && str(s, "img").isEmpty()) {
                        throw Req.refuse("步骤信息填写不完整");
                    }
                }
            }
            recipe.addProperty("memberId", user.get("id").getAsInt());
            recipe.addProperty("menuName", str(dto, "menuName"));
            recipe.addProperty("description", str(dto, "description"));
            recipe.addProperty("img", str(dto, "img"));
            recipe.addProperty("video", str(dto, "video"));
            recipe.add("tagIds", tagIds);
            recipe.addProperty("difficulty", str(dto, "difficulty").isEmpty() ? "1" : str(dto, "difficulty"));
            recipe.addProperty("readyTime", dto.has("preTime") ? dto.get("preTime").getAsInt() : 0);
            recipe.addProperty("cookTime", dto.has("useTime") ? dto.get("useTime").getAsInt() : 0);
            recipe.addProperty("limitGold", limitGold);
            recipe.add("mainItems", main);
            recipe.add("secondaryItems", items(dto.get("secondaryMenuItems")));
            recipe.add("steps", steps);
            if (!recipe.has("productIds")) {
                recipe.add("productIds", new JsonArray());
                recipe.addProperty("shareCount", 0);
            }
            // A recipe is dated when it is made and again when a draft is published.
            if (!recipe.has("id") || publish && !"published".equals(str(recipe, "status"))) {
                recipe.addProperty("createDate", System.currentTimeMillis());
            }
            recipe.addProperty("status", publish ? "published" : "draft");
            if (!recipe.has("id")) {
                req.db.insert("recipes", recipe);
            }
            return Req.ok(publish ? "上传成功" : "保存成功");
        });
        // A recipe loaded back for editing, in the shape handleMenuFood takes (the app asks with
        // its key, so the recipe is found by id alone).
        server.on("editMenuFood", req -> {
            JsonObject r = recipe(req);
            JsonObject dto = new JsonObject();
            dto.addProperty("menuId", r.get("id").getAsString());
            dto.addProperty("menuName", r.get("menuName").getAsString());
            dto.addProperty("description", r.get("description").getAsString());
            dto.addProperty("img", r.get("img").getAsString());
            dto.addProperty("video", r.get("video").getAsString());
            JsonArray tags = new JsonArray();
            for (String name : req.db.tagNames(r)) {
                tags.add(name);
            }
            dto.add("tags", tags);
            dto.addProperty("difficulty", r.get("difficulty").getAsString());
            dto.addProperty("preTime", r.get("readyTime").getAsInt());
            dto.addProperty("useTime", r.get("cookTime").getAsInt());
            dto.addProperty("limitGold", r.get("limitGold").getAsInt());
            dto.addProperty("temp", "published".equals(r.get("status").getAsString()) ? "1" : "0");
            dto.add("mainMenuItems", r.get("mainItems").deepCopy());
            dto.add("secondaryMenuItems", r.get("secondaryItems").deepCopy());
            JsonArray steps = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("steps")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject step = new JsonObject();
                step.addProperty("title", str(s, "title"));
                step.addProperty("description", str(s, "description"));
                step.addProperty("img", str(s, "img"));
                step.addProperty("step", str(s, "step"));
                steps.add(step);
            }
            dto.add("menuStepDtos", steps);
            JsonObject answer = Req.ok("");
            answer.add("menufood", dto);
            return answer;
        });

        // Sells a paid recipe for coins, once: a free one, the user's own and one bought before
        // cost nothing.
        server.on("buyMenuFood", req -> {
            JsonObject user = req.user();
            JsonObject recipe = recipe(req);
            if (!"published".equals(recipe.get("status").getAsString())) {
                throw Req.refuse("菜谱不存在");
            }
            int price = recipe.get("limitGold").getAsInt();
            int userId = user.get("id").getAsInt();
            if (price <= 0 || recipe.get("memberId").getAsInt() == userId || bought(req.db, userId, recipe)) {
                return Req.ok("");
            }
            int points = user.get("points").getAsInt();
            if (points < price) {
                throw Req.refuse("金币不足，还差" + (price - points) + "个金币");
            }
            user.addProperty("points", points - price);
            JsonObject buy = new JsonObject();
            buy.addProperty("memberId", userId);
            buy.addProperty("recipeId", recipe.get("id").getAsInt());
            buy.addProperty("createDate", System.currentTimeMillis());
            req.db.insert("recipeBuys", buy);
            JsonObject log = Rows.log(user);
            log.addProperty("amount", -price);
            log.addProperty("way", "buy_menu_food");
            log.addProperty("memo", "购买菜谱：" + recipe.get("menuName").getAsString());
            req.db.insert("coinLogs", log);
            return Req.ok("购买成功");
        });
    }

    private static JsonObject memberMenuFoods(Req req) {
        int memberId;
        String status;
        if ("no".equals(req.str("self"))) {
            memberId = req.num("username", -1);
            status = "published";
        } else {
            memberId = req.user().get("id").getAsInt();
            status = "0".equals(req.str("status")) ? "draft" : "published";
        }
        JsonArray found = req.db.newestFirst("recipes", r -> r.get("memberId").getAsInt() == memberId
                && status.equals(r.get("status").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonElement e : req.pageOf(found)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject row = Rows.recipeRow(r);
            row.addProperty("levelToString", level(r));
            row.addProperty("createDate", Rows.date(r.get("createDate").getAsLong()));
            row.addProperty("difficulty", r.get("difficulty").getAsString());
            row.addProperty("limitGold", r.get("limitGold").getAsInt());
            row.addProperty("reviewCount", comments(req.db, "menu_food", r.get("id").getAsString()).size());
            row.addProperty("goodCount", req.db.countByTarget("likes", "menu_food", r.get("id").getAsString()));
            list.add(row);
        }
        return Req.listAnswer(list);
    }

    /** The rows of CookListGsonFormat and SearchGsonFormat. */
    private static JsonArray listRows(Req req, JsonArray recipes) {
        JsonObject user = req.signedUser();
        JsonArray list = new JsonArray();
        for (JsonElement e : recipes) {
            JsonObject r = e.getAsJsonObject();
            String id = r.get("id").getAsString();
            JsonObject row = Rows.recipeRow(r);
            row.addProperty("createDate", Rows.date(r.get("createDate").getAsLong()));
            row.addProperty("memberId", r.get("memberId").getAsInt());
            row.addProperty("memberName", memberName(req.db, r));
            row.addProperty("limitGold", r.get("limitGold").getAsInt());
            row.addProperty("goodCount", req.db.countByTarget("likes", "menu_food", id));
            row.addProperty("shareCount", r.get("shareCount").getAsInt());
            row.addProperty("favoriteCount", req.db.countByTarget("favorites", "food", id));
            row.addProperty("reviewCount", comments(req.db, "menu_food", id).size());
            row.addProperty("attend", user != null
                    && req.db.findFollow(user.get("id").getAsInt(), r.get("memberId").getAsInt()) != null);
            list.add(row);
        }
        return list;
    }

    private static JsonObject recipe(Req req) {
        JsonObject recipe = req.db.byId("recipes", req.num("id", -1));
        if (recipe == null) {
            throw Req.refuse("菜谱不存在");
        }
        return recipe;
    }

    /** The searchable text of a recipe, lower case. */
    private static String text(Db db, JsonObject r) {
        StringBuilder text = new StringBuilder(r.get("menuName").getAsString()).append('\n')
                .append(r.get("description").getAsString());
        for (String name : db.tagNames(r)) {
            text.append('\n').append(name);
        }
        for (String key : new String[]{"mainItems", "secondaryItems"}) {
            for (JsonElement e : r.getAsJsonArray(key)) {
                text.append('\n').append(e.getAsJsonObject().get("itemName").getAsString());
            }
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    private static String memberName(Db db, JsonObject row) {
        JsonObject member = db.byId("users", row.get("memberId").getAsInt());
        return member == null ? "" : member.get("name").getAsString();
    }

    private static String level(JsonObject r) {
        try {
            return LEVELS[Math.max(0, Math.min(5, (int) Float.parseFloat(r.get("difficulty").getAsString())))];
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The comments on one item, oldest first. */
    private static List<JsonObject> comments(Db db, String type, String targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.table("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(c.get("type").getAsString()) && targetId.equals(c.get("targetId").getAsString())) {
                out.add(c);
            }
        }
        return out;
    }

    /** The id of the top-level comment a comment belongs to. */
    private static int rootOf(Db db, JsonObject c) {
        for (int i = 0; i < 100 && c.get("fatherId").getAsInt() != 0; i++) {
            JsonObject father = db.byId("comments", c.get("fatherId").getAsInt());
            if (father == null) {
                break;
            }
            c = father;
        }
        return c.get("id").getAsInt();
    }

    /** Whether the user bought this recipe before. */
    private static boolean bought(Db db, int memberId, JsonObject recipe) {
        for (JsonElement e : db.table("recipeBuys")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("memberId").getAsInt() == memberId && row.get("recipeId").getAsInt() == recipe.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** The ingredient rows that have a name. */
    private static JsonArray items(JsonElement list) {
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.addProperty("itemName", str(e.getAsJsonObject(), "itemName"));
                item.addProperty("itemQuantity", str(e.getAsJsonObject(), "itemQuantity"));
                if (!item.get("itemName").getAsString().isEmpty()) {
                    out.add(item);
                }
            }
        }
        return out;
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    private static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsString().trim());
            }
        }
        return out;
    }

    /** The field's text without the spaces around it (what the app sends is taken trimmed). */
    private static String str(JsonObject row, String key) {
        return Rows.text(row, key).trim();
    }
}
