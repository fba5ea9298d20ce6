/*
 * Part of the stand-in for the app's backend server (see BackendServer): coins, wallet, recharge and favourites.
 * Recharge by wallet balance is real (the money moves from the balance to coins, both logged). Alipay and
 * WeChat Pay have no payment service here: the server records the order as unpaid and answers the pay data,
 * and as no paid notice ever comes, no coins are added.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

class WalletApi {

    /** Coins one yuan buys. */
    static final int COINS_PER_YUAN = 10;

    /** The table behind each favourite type. */
    private static final String[][] FAVORITE_TABLES = {
            {"food", "recipes"}, {"show", "posts"}, {"product", "products"}, {"store", "stores"}};

    static void register(BackendServer server) {
        server.db.seed("seed-wallet.json");

        server.on("memberPoints", req -> {
            JsonObject user = req.user();
            JsonArray all = new JsonArray();
            for (JsonObject log : newestFirst(req.db.findAll("coinLogs", "memberId", user.get("id").getAsString()))) {
                int amount = log.get("amount").getAsInt();
                String way = Rows.text(log, "way");
                JsonObject row = new JsonObject();
                row.addProperty("type", way);
                row.addProperty("point", Math.abs(amount));
                row.addProperty("memo", log.has("memo") ? Rows.text(log, "memo") : way);
                row.addProperty("createDateString", date(log));
                all.add(row);
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("points", user.get("points").getAsInt());
            answer.add("list", req.pageOf(all));
            return answer;
        });

        server.on("memberAccounts", req -> {
            JsonObject user = req.user();
            JsonArray all = new JsonArray();
            for (JsonObject log : newestFirst(req.db.findAll("walletLogs", "memberId", user.get("id").getAsString()))) {
                double amount = log.get("amount").getAsDouble();
                JsonObject row = new JsonObject();
                // The app shows "memberRecharge" rows as credits and any other type as a debit.
                row.addProperty("type", amount > 0 ? "memberRecharge" : "memberPay");
                row.addProperty("credit", amount > 0 ? amount : 0);
                row.addProperty("debit", amount > 0 ? 0 : -amount);
                row.addProperty("memo", Rows.text(log, "memo"));
                row.addProperty("createDate", date(log));
                all.add(row);
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("balances", user.get("balance").getAsDouble());
            answer.add("list", req.pageOf(all));
            return answer;
        });

        server.on("amount2Point", req -> {
            if (!req.str("amount").matches("\\d{1,7}")) {
                throw Req.refuse("请输入正确的金额");
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("point", Long.parseLong(req.str("amount")) * COINS_PER_YUAN);
            return answer;
        });

        server.on("recharge", req -> {
            JsonObject user = req.user();
            int money = req.num("money", 0);
            String payType = req.str("payType");
            if (money <= 0) {
                throw Req.refuse("充值金额必须大于0");
            }
            int coins = money * COINS_PER_YUAN;
            if ("balance".equals(payType)) {
                double balance = user.get("balance").getAsDouble();
                if (balance < money) {
                    throw Req.refuse("余额不足");
                }
                user.addProperty("balance", Math.round((balance - money) * 100) / 100.0);
                user.addProperty("points", user.get("points").getAsInt() + coins);
                JsonObject walletLog = Rows.log(user);
                walletLog.addProperty("amount", (double) -money);
                walletLog.addProperty("memo", "余额兑换金币");
                req.db.insert("walletLogs", walletLog);
                JsonObject coinLog = Rows.log(user);
                coinLog.addProperty("amount", coins);
                coinLog.addProperty("way", "exchange");
                coinLog.addProperty("memo", "余额兑换金币");
                req.db.insert("coinLogs", coinLog);
                return Req.ok("充值成功，获得" + coins + "金币");
            }
            if (!"alipay".equals(payType) && !"wxpay".equals(payType)) {
                throw Req.refuse("不支持的支付方式");
            }
            JsonObject order = Rows.log(user);
            order.addProperty("money", money);
            order.addProperty("coins", coins);
            order.addProperty("payType", payType);
            order.addProperty("status", "unpaid");
            String tradeNo = "CZ" + order.get("createDate").getAsLong() + user.get("id").getAsInt();
            order.addProperty("tradeNo", tradeNo);
            req.db.insert("recharges", order);
            JsonObject answer = Req.ok("");
            JsonObject data = new JsonObject();
            if ("alipay".equals(payType)) {
                // The partner and seller values are fixed placeholder strings, and no sign field
                // is added even though sign_type names RSA. Alipay's mobile pay expects a signed
                // order string, so this pay data only imitates its shape and cannot start a
                // payment there.
                data.addProperty("partner", "YOUR_ALIPAY_PARTNER");
                data.addProperty("seller_id", "YOUR_ALIPAY_SELLER_ID");
                data.addProperty("out_trade_no", tradeNo);
                data.addProperty("subject", "金币充值");
                data.addProperty("body", "充值" + coins + "金币");
                data.addProperty("total_fee", String.format("%.2f", (double) money));
                data.addProperty("notify_url", "http://localhost/alipay/notify");
                data.addProperty("service", "mobile.securitypay.pay");
                data.addProperty("payment_type", "1");
                data.addProperty("_input_charset", "utf-8");
                data.addProperty("sign_type", "RSA");
                answer.add("alipay_data", data);
            } else {
                data.addProperty("appid", "YOUR_WX_APP_ID");
                data.addProperty("partnerid", "YOUR_WX_PARTNER_ID");
                // The prepay id is made here from the local trade number and the sign is left
                // empty. WeChat Pay issues the prepay id from its own unified-order call and
                // checks a signature over these fields.
                data.addProperty("prepayid", "wx" + tradeNo);
                data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                data.addProperty("package", "Sign=WXPay");
                data.addProperty("sign", "");
                data.addProperty("timestamp", order.get("createDate").getAsLong() / 1000);
                answer.add("wxpay_data", data);
            }
            return answer;
        });

        server.on("favorite", req -> {
            JsonObject user = req.user();
            String type = req.str("type");
            String table = favoriteTable(type);
            JsonObject mine = myFavorite(req.db, user, type, req.str("id"));
            if ("add".equals(req.str("action"))) {
                if (req.db.byId(table, req.num("id", 0)) == null) {
                    throw Req.refuse("收藏的内容不存在");
                }
                if (mine == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", type);
                    row.addProperty("targetId", req.num("id", 0));
                    row.addProperty("memberId", user.get("id").getAsInt());
                    req.db.insert("favorites", row);
                }
                return Req.ok("收藏成功");
            }
            if ("delete".equals(req.str("action"))) {
                if (mine != null) {
                    req.db.table("favorites").remove(mine);
                }
                return Req.ok("已取消收藏");
            }
            throw Req.refuse("未知操作");
        });

        server.on("hasFavorited", req -> {
            JsonObject user = req.signedUser();
            JsonObject answer = Req.ok("");
            answer.addProperty("hasFavorited",
                    user != null && myFavorite(req.db, user, req.str("type"), req.str("id")) != null);
            return answer;
        });

        server.on("foodList", req -> favoriteList(req, "food", recipe -> {
            JsonObject row = Rows.recipeRow(recipe);
            row.addProperty("tag", String.join(" ", req.db.tagNames(recipe)));
            JsonObject author = req.db.byId("users", recipe.has("memberId") ? recipe.get("memberId").getAsInt() : 0);
            row.addProperty("levelToString", author == null ? "" : Rows.text(author, "name"));
            row.addProperty("createDate", date(recipe));
            row.addProperty("difficulty", recipe.has("difficulty") ? Rows.text(recipe, "difficulty") : "0");
            row.addProperty("limitGold", recipe.has("limitGold") ? recipe.get("limitGold").getAsInt() : 0);
            return row;
        }));

        server.on("showList", req -> favoriteList(req, "show", post -> {
            JsonObject row = new JsonObject();
            row.addProperty("typeCN", showType(post));
            row.addProperty("description", Rows.text(post, "content"));
            row.addProperty("createDate", date(post));
            String id = Rows.text(post, "id");
            row.addProperty("reviewCount", String.valueOf(req.db.countByTarget("comments", "menu_show", id)));
            row.addProperty("goodCount", String.valueOf(req.db.countByTarget("likes", "menu_show", id)));
            JsonArray images = new JsonArray();
            if (post.has("images")) {
                for (JsonElement e : post.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("thumbnailImage", Rows.text(e.getAsJsonObject(), "thumbnailimage"));
                    images.add(image);
                }
            }
            row.add("menuShowImageList", images);
            return row;
        }));

        server.on("productList", req -> favoriteList(req, "product", product -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", Rows.text(product, "id"));
            row.addProperty("name", Rows.text(product, "name"));
            row.addProperty("img", Rows.text(product, "img"));
            row.addProperty("price", product.has("price") ? product.get("price").getAsDouble() : 0);
            return row;
        }));

        server.on("storeList", req -> favoriteList(req, "store", store -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", Rows.text(store, "id"));
            row.addProperty("name", Rows.text(store, "name"));
            row.addProperty("showImage", Rows.text(store, "img"));
            row.addProperty("latitude", store.has("lat") ? store.get("lat").getAsDouble() : 0);
            row.addProperty("longitude", store.has("lon") ? store.get("lon").getAsDouble() : 0);
            return row;
        }));
    }

    /** Shapes one favourited row for a list. */
    private interface Shape {
        JsonObject row(JsonObject target);
    }

    /** The user's favourites of the type, newest first, page by page; gone targets are left out. */
    private static JsonObject favoriteList(Req req, String type, Shape shape) {
        JsonObject user = req.user();
        String table = favoriteTable(type);
        JsonArray all = new JsonArray();
        List<JsonObject> favorites = req.db.findAll("favorites", "memberId", user.get("id").getAsString());
        for (int i = favorites.size() - 1; i >= 0; i--) {
            JsonObject favorite = favorites.get(i);
            if (!type.equals(Rows.text(favorite, "type"))) {
                continue;
            }
            JsonObject target = req.db.byId(table, favorite.get("targetId").getAsInt());
            if (target != null) {
                all.add(shape.row(target));
            }
        }
        return Req.listAnswer(req.pageOf(all));
    }

    private static String favoriteTable(String type) {
        for (String[] pair : FAVORITE_TABLES) {
            if (pair[0].equals(type)) {
                return pair[1];
            }
        }
        throw Req.refuse("未知的收藏类型");
    }

    private static JsonObject myFavorite(Db db, JsonObject user, String type, String targetId) {
        for (JsonObject favorite : db.findAll("favorites", "memberId", user.get("id").getAsString())) {
            if (type.equals(Rows.text(favorite, "type")) && targetId.equals(Rows.text(favorite, "targetId"))) {
                return favorite;
            }
        }
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> {
            int byDate = Long.compare(millis(b), millis(a));
            return byDate != 0 ? byDate : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        return rows;
    }

    /** The label of a post's kind: order posts (type "0", or with products) and knowledge posts. */
    private static String showType(JsonObject post) {
        if (post.has("type")) {
            return "1".equals(Rows.text(post, "type")) ? "知识帖" : "晒单帖";
        }
        return post.has("productIds") && post.getAsJsonArray("productIds").size() > 0 ? "晒单帖" : "知识帖";
    }

    private static long millis(JsonObject row) {
        try {
            return row.get("createDate").getAsLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The row's createDate (millis) as the app shows dates. */
    private static String date(JsonObject row) {
        if (millis(row) == 0) {
            return Rows.text(row, "createDate");
        }
        return Rows.dateTime(millis(row));
    }
}
