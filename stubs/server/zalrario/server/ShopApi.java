/*
 * Part of the stand-in for the app's backend server (see BackendServer): the shop: products, cart, checkout, orders, coupons and addresses.
 * This file: the mall, products, flash sales, the cart, checkout and payment; ShopOrders: orders, coupons and addresses.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the shop's requests: it seeds the shop tables, registers ShopOrders, and then registers
 * one handler for each request name, with shared helpers for prices, stock, freight, cart lines
 * and payment. A purchase goes through the user's cart lines. addCart stores them, beforeBuy marks
 * the chosen ones as checked, and toMakeOrder, beforeMake and makeAppOrder read only the checked
 * lines, grouped by the product's warehouse. makeAppOrder first checks every group, then turns
 * each group into one unpaid order, lowers stock, removes the lines and gives all the orders the
 * first order's sn as weAreFamily. The pay handlers find the orders by that weAreFamily: pay_qb
 * marks them paid and spreads the coin and coupon discount over them in turn, while pay_wx and
 * pay_zfb leave them unpaid; price prefers a running flash sale, and money rounds amounts to
 * cents.
 */
class ShopApi {

    /** Coins per yuan when coins pay part of an order. */
    static final int COINS_PER_YUAN = 100;
    /** The fee of a self-pickup group (the checkout screen counts it the same way). */
    static final double PICKUP_FEE = 4;
    /** Paid spending that makes a user a food agent. */
    static final double AGENT_SPENDING = 300;

    static void register(BackendServer server) {
        server.db.seed("seed-shop.json");
        ShopOrders.register(server);

        server.on("findRoots", req -> {
            JsonObject answer = Req.ok("");
            answer.add("list", req.db.table("mallCategories"));
            return answer;
        });
        server.on("shopToProducts", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject p : req.db.findAll("products", "categoryId", req.str("id"))) {
                JsonObject row = new JsonObject();
                row.add("id", p.get("id"));
                row.add("name", p.get("name"));
                row.add("image", p.get("img"));
                row.addProperty("price", price(req.db, p));
                all.add(row);
            }
            JsonObject answer = Req.ok("");
            answer.add("list", req.pageOf(all));
            answer.addProperty("totalPage", Db.totalPages(all, req.num("size", 10)));
            return answer;
        });
        server.on("shopToProductItem", req -> {
            JsonObject answer = Req.ok("");
            answer.add("product", productDetails(req.db, product(req.db, req.str("id")), "上海市", 1));
            return answer;
        });
        server.on("productItemFreight", req -> {
            JsonObject answer = Req.ok("");
            answer.add("product", productDetails(req.db, product(req.db, req.str("id")), req.str("province"),
                    Math.max(1, req.num("count", 1))));
            return answer;
        });
        server.on("getSecKillProdcutById", req -> {
            JsonObject kill = req.db.byId("seckills", req.num("id", 0));
            if (kill == null) {
                throw Req.refuse("秒杀活动不存在");
            }
            JsonObject p = product(req.db, kill.get("productId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", p.get("id").getAsInt());
            item.add("name", p.get("name"));
            item.add("price", kill.get("price"));
            item.add("marketPrice", p.get("marketPrice"));
            item.add("sales", p.get("sales"));
            item.add("stock", p.get("stock"));
            item.add("mobileIntro", p.get("introduction"));
            item.add("productImages", images(p));
            JsonObject secKill = new JsonObject();
            long now = System.currentTimeMillis();
            long begin = kill.get("beginDate").getAsLong();
            long end = kill.get("endDate").getAsLong();
            secKill.addProperty("beginDate", begin);
            secKill.addProperty("endDate", end);
            secKill.addProperty("isNotBegin", now < begin);
            secKill.addProperty("isEnd", now > end);
            secKill.addProperty("isInValid", now < begin || now > end);
            secKill.add("product", item);
            JsonObject answer = Req.ok("");
            answer.add("secKillProduct", secKill);
            return answer;
        });

        server.on("addCart", req -> {
            int memberId = req.user().get("id").getAsInt();
            JsonObject p = product(req.db, req.str("id"));
            int count = req.num("count", 0);
            if (count < 1) {
                throw Req.refuse("请选择购买数量");
            }
            JsonObject line = cartLine(req.db, memberId, p.get("id").getAsInt());
            int quantity = count + (line == null ? 0 : line.get("quantity").getAsInt());
            checkStock(p, quantity);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("memberId", memberId);
                line.add("productId", p.get("id"));
                req.db.insert("carts", line);
            }
            line.addProperty("quantity", quantity);
            line.addProperty("specifications", req.str("specifications"));
            return Req.ok("已加入购物车");
        });
        server.on("cartList", req -> {
            int memberId = req.user().get("id").getAsInt();
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject line : req.db.findAll("carts", "memberId", String.valueOf(memberId))) {
                JsonObject p = product(req.db, line.get("productId").getAsString());
                JsonObject item = new JsonObject();
                item.add("productId", p.get("id"));
                item.add("productName", p.get("name"));
                item.add("thumbnail", p.get("img"));
                item.addProperty("price", price(req.db, p));
                item.add("subPrice", p.get("marketPrice"));
                item.add("quantity", line.get("quantity"));
                item.addProperty("shopChecked", true);
                groups.computeIfAbsent(p.get("warehouse").getAsString(), k -> new JsonArray()).add(item);
                total += price(req.db, p) * line.get("quantity").getAsInt();
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("wareHouseName", group.getKey());
                row.addProperty("wareChecked", true);
                row.add("cartItemList", group.getValue());
                list.add(row);
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("totalPrice", money(total));
            answer.add("cartShowAppList", list);
            return answer;
        });
        server.on("editCount", req -> {
            JsonObject line = ownLine(req);
            int count = req.num("count", 0);
            if (count < 1) {
                throw Req.refuse("数量不能小于1");
            }
            checkStock(product(req.db, line.get("productId").getAsString()), count);
            line.addProperty("quantity", count);
            return Req.ok("修改成功");
        });
        server.on("delItem", req -> {
            req.db.table("carts").remove(ownLine(req));
            return Req.ok("删除成功");
        });
        server.on("totalPrice", req -> {
            double total = 0;
            for (JsonObject line : chosen(req, req.str("ids"))) {
                total += price(req.db, product(req.db, line.get("productId").getAsString())) * line.get("quantity").getAsInt();
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("totalPrice", money(total));
            return answer;
        });
        server.on("beforeBuy", req -> {
            List<JsonObject> lines = chosen(req, req.str("ids"));
            if (lines.isEmpty()) {
                throw Req.refuse("请选择商品");
            }
            for (JsonObject line : lines) {
                checkStock(product(req.db, line.get("productId").getAsString()), line.get("quantity").getAsInt());
            }
            int memberId = req.user().get("id").getAsInt();
            for (JsonObject line : req.db.findAll("carts", "memberId", String.valueOf(memberId))) {
                line.addProperty("checked", lines.contains(line));
            }
            return Req.ok("");
        });

        server.on("toMakeOrder", req -> {
            JsonObject receiver = receiver(req);
            Map<String, List<JsonObject>> groups = checkedGroups(req);
            JsonArray appList = new JsonArray();
            double productPrice = 0;
            double total = 0;
            for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                JsonArray items = new JsonArray();
                double groupPrice = 0;
                int pieces = 0;
                for (JsonObject line : group.getValue()) {
                    JsonObject p = product(req.db, line.get("productId").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("name", p.get("name"));
                    item.add("img", p.get("img"));
                    item.addProperty("money", price(req.db, p));
                    item.add("count", line.get("quantity"));
                    items.add(item);
                    groupPrice += price(req.db, p) * line.get("quantity").getAsInt();
                    pieces += line.get("quantity").getAsInt();
                }
                double freight = freight(req.db, receiver.get("province").getAsString(), pieces);
                JsonArray dates = new JsonArray();
                for (int day = 1; day <= 3; day++) {
                    JsonObject date = new JsonObject();
                    date.addProperty("date", LocalDate.now().plusDays(day).toString());
                    date.addProperty("time", "1,2,3");
                    dates.add(date);
                }
                JsonObject row = new JsonObject();
                row.addProperty("busiType", "SELF");
                row.addProperty("wareHouseCode", group.getKey());
                row.addProperty("wareHouseName", group.getKey());
                row.addProperty("yunfei", freight);
                row.addProperty("kuaidi", true);
                row.addProperty("zitiStoreId", "");
                row.addProperty("receiverDates", "");
                row.add("orderItemAppList", items);
                row.add("orderReceiverDateList", dates);
                appList.add(row);
                productPrice += groupPrice;
                total += groupPrice + freight;
            }
            JsonObject main = new JsonObject();
            main.addProperty("productPrice", money(productPrice));
            main.addProperty("totalPrice", money(total));
            main.addProperty("pointGiven", (int) productPrice);
            main.add("orderAppList", appList);
            JsonArray stores = new JsonArray();
            for (JsonElement e : req.db.table("stores")) {
                JsonObject store = new JsonObject();
                store.addProperty("id", e.getAsJsonObject().get("id").getAsString());
                store.add("name", e.getAsJsonObject().get("name"));
                stores.add(store);
            }
            JsonObject answer = Req.ok("");
            answer.add("orderMain", main);
            answer.add("storeList", stores);
            return answer;
        });
        server.on("beforeMake", req -> {
            receiver(req);
            for (List<JsonObject> group : checkedGroups(req).values()) {
                for (JsonObject line : group) {
                    checkStock(product(req.db, line.get("productId").getAsString()), line.get("quantity").getAsInt());
                }
            }
            return Req.ok("");
        });
        server.on("makeAppOrder", req -> {
            JsonObject user = req.user();
            JsonObject receiver = receiver(req);
            Map<String, List<JsonObject>> groups = checkedGroups(req);
            List<String> codes = split(req.str("codes"));
            List<String> ways = split(req.str("shippingMethodIds"));
            List<String> storeIds = split(req.str("storeIds"));
            List<String> dates = split(req.str("receiverDates"));
            String[] marks = req.str("marks").split(",", -1);
            if (!codes.containsAll(groups.keySet()) || codes.size() != groups.size() || ways.size() != codes.size()) {
                throw Req.refuse("订单信息已变化，请刷新后重试");
            }
            // Checks every group before anything changes; self-pickup groups take the next store and time in turn.
            int pickups = 0;
            for (int i = 0; i < codes.size(); i++) {
                if ("2".equals(ways.get(i))) {
                    if (pickups >= storeIds.size() || req.db.byId("stores", parse(storeIds.get(pickups))) == null) {
                        throw Req.refuse("请选择自提店铺");
                    }
                    if (pickups >= dates.size()) {
                        throw Req.refuse("请选择送达时间");
                    }
                    pickups++;
                }
                for (JsonObject line : groups.get(codes.get(i))) {
                    checkStock(product(req.db, line.get("productId").getAsString()), line.get("quantity").getAsInt());
                }
            }
            String family = null;
            List<JsonObject> made = new ArrayList<>();
            pickups = 0;
            for (int i = 0; i < codes.size(); i++) {
                boolean self = "2".equals(ways.get(i));
                JsonArray items = new JsonArray();
                double productPrice = 0;
                int pieces = 0;
                for (JsonObject line : groups.get(codes.get(i))) {
                    JsonObject p = product(req.db, line.get("productId").getAsString());
                    int quantity = line.get("quantity").getAsInt();
                    JsonObject item = new JsonObject();
                    item.add("productId", p.get("id"));
                    item.add("name", p.get("name"));
                    item.add("thumbnail", p.get("img"));
                    item.addProperty("price", price(req.db, p));
                    item.addProperty("quantity", quantity);
                    items.add(item);
                    productPrice += price(req.db, p) * quantity;
                    pieces += quantity;
                    p.addProperty("stock", p.get("stock").getAsInt() - quantity);
                    req.db.table("carts").remove(line);
                }
                double freight = self ? PICKUP_FEE : freight(req.db, receiver.get("province").getAsString(), pieces);
                JsonObject order = new JsonObject();
                order.add("memberId", user.get("id"));
                order.addProperty("warehouse", codes.get(i));
                order.addProperty("orderStatus", "unconfirmed");
                order.addProperty("paymentStatus", "unpaid");
                order.addProperty("shippingStatus", "unshipped");
                order.add("items", items);
                order.addProperty("productPrice", money(productPrice));
                order.addProperty("freight", freight);
                order.addProperty("usePoint", 0);
                order.addProperty("anhaoAmount", 0.0);
                order.addProperty("amount", money(productPrice + freight));
                order.add("consignee", receiver.get("consignee"));
                order.add("phone", receiver.get("phone"));
                order.addProperty("address", receiver.get("address").getAsString() + receiver.get("houseNo").getAsString());
                order.addProperty("shippingMethod", self ? "门店自提" : "快递到家");
                order.addProperty("paymentMethod", "");
                order.addProperty("storeId", self ? parse(storeIds.get(pickups)) : 0);
                order.addProperty("receiverDate", self ? dates.get(pickups++) : "");
                order.addProperty("receivercode", "");
                order.addProperty("memo", i < marks.length ? marks[i].trim() : "");
                order.addProperty("createDate", System.currentTimeMillis());
                order.addProperty("company", "");
                order.addProperty("trackNo", "");
                order.add("logistics", new JsonArray());
                req.db.insert("orders", order);
                String sn = LocalDate.now().toString().replace("-", "") + String.format("%06d", order.get("id").getAsInt());
                order.addProperty("sn", sn);
                family = family == null ? sn : family;
                order.addProperty("weAreFamily", family);
                made.add(order);
            }
            return payBean(req.db, user, made);
        });
        server.on("isFoodAgent", req -> {
            String memberId = req.user().get("id").getAsString();
            double spent = 0;
            for (JsonObject order : req.db.findAll("orders", "memberId", memberId)) {
                if ("paid".equals(order.get("paymentStatus").getAsString())) {
                    spent += order.get("amount").getAsDouble();
                }
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("isFoodAgent", spent >= AGENT_SPENDING);
            answer.addProperty("imbalance", money(Math.max(0, AGENT_SPENDING - spent)));
            answer.addProperty("totalPrice", money(spent));
            return answer;
        });

        server.on("toPaySubmit", req -> {
            JsonObject user = req.user();
            List<JsonObject> orders = unpaid(req.db, req.str("weAreFamily"));
            if (!orders.get(0).get("memberId").equals(user.get("id"))) {
                throw Req.refuse("订单不存在");
            }
            return payBean(req.db, user, orders);
        });
        server.on("beforePaySubmit", req -> {
            List<JsonObject> orders = unpaid(req.db, req.str("weAreFamily"));
            if (!orders.get(0).get("memberId").equals(req.user().get("id"))) {
                throw Req.refuse("订单不存在");
            }
            double payable = payable(req, orders);
            if ("3".equals(req.str("payType")) && req.user().get("balance").getAsDouble() < payable) {
                throw Req.refuse("余额不足，请先充值");
            }
            return Req.ok("");
        });
        server.on("pay_qb", req -> {
            List<JsonObject> orders = unpaid(req.db, req.str("weAreFamily"));
            JsonObject user = req.db.byId("users", orders.get(0).get("memberId").getAsInt());
            double payable = payable(req, orders);
            double balance = user.get("balance").getAsDouble();
            if (balance < payable) {
                throw Req.refuse("余额不足，请先充值");
            }
            int coin = req.num("coin", 0);
            JsonObject coupon = coupon(req.db, user, req.str("couponId"));
            user.addProperty("balance", money(balance - payable));
            user.addProperty("points", user.get("points").getAsInt() - coin);
            double discount = money(total(orders) - payable);
            JsonObject first = orders.get(0);
            first.addProperty("usePoint", coin);
            first.addProperty("anhaoAmount", coupon == null ? 0 : coupon.get("amount").getAsDouble());
            for (JsonObject order : orders) {
                double off = Math.min(discount, order.get("amount").getAsDouble());
                discount = money(discount - off);
                order.addProperty("amount", money(order.get("amount").getAsDouble() - off));
                order.addProperty("orderStatus", "confirmed");
                order.addProperty("paymentStatus", "paid");
                order.addProperty("paymentMethod", "钱包支付");
                if ("门店自提".equals(order.get("shippingMethod").getAsString())) {
                    order.addProperty("receivercode", String.format("%06d", (order.get("id").getAsInt() * 7919 + 104729) % 1000000));
                }
                for (JsonElement item : order.getAsJsonArray("items")) {
                    JsonObject p = product(req.db, item.getAsJsonObject().get("productId").getAsString());
                    p.addProperty("sales", p.get("sales").getAsInt() + item.getAsJsonObject().get("quantity").getAsInt());
                }
            }
            if (coupon != null) {
                coupon.addProperty("useDate", LocalDate.now().toString());
                coupon.add("orderNo", first.get("sn"));
            }
            JsonObject walletLog = Rows.log(user);
            walletLog.addProperty("amount", -payable);
            walletLog.addProperty("memo", "订单支付");
            req.db.insert("walletLogs", walletLog);
            if (coin > 0) {
                JsonObject coinLog = Rows.log(user);
                coinLog.addProperty("amount", -coin);
                coinLog.addProperty("way", "订单抵扣");
                req.db.insert("coinLogs", coinLog);
            }
            return Req.ok("支付成功");
        });
        server.on("pay_wx", req -> {
            List<JsonObject> orders = unpaid(req.db, req.str("weAreFamily"));
            payable(req, orders);
            // The WeChat stand-in: the request to hand to WeChat; the order stays unpaid.
            JsonObject answer = Req.ok("");
            // The app and merchant ids are fixed values, and the prepayid is built from the order
            // sn. WeChat Pay's app payment expects a prepayid that WeChat itself issues from a
            // unified order call.
            answer.addProperty("appid", "wx0000000000000000");
            answer.addProperty("partnerid", "1900000109");
            answer.addProperty("prepayid", "wx" + orders.get(0).get("sn").getAsString());
            answer.addProperty("noncestr", Integer.toHexString(orders.get(0).get("sn").hashCode()));
            answer.addProperty("package", "Sign=WXPay");
            // The sign is a fixed text. WeChat Pay expects a signature computed over these fields
            // with the merchant key.
            answer.addProperty("sign", "PAY_SIGN_PLACEHOLDER");
            answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return answer;
        });
        server.on("pay_zfb", req -> {
            List<JsonObject> orders = unpaid(req.db, req.str("weAreFamily"));
            double payable = payable(req, orders);
            // The Alipay stand-in: the order data to hand to Alipay; the order stays unpaid.
            JsonObject answer = Req.ok("");
            answer.addProperty("partner", "2088000000000000");
            answer.addProperty("seller_id", "2088000000000000");
            answer.addProperty("out_trade_no", req.str("weAreFamily"));
            answer.addProperty("subject", "订单" + req.str("weAreFamily"));
            answer.addProperty("body", orders.size() + "个订单");
            answer.addProperty("total_fee", String.format("%.2f", payable));
            answer.addProperty("notify_url", "http://localhost/notify");
            answer.addProperty("service", "mobile.securitypay.pay");
            answer.addProperty("payment_type", "1");
            answer.addProperty("_input_charset", "utf-8");
            // sign_type is given, but the answer has no sign field. Alipay's mobile payment
            // expects the order data to be signed with the merchant's key.
            answer.addProperty("sign_type", "RSA");
            return answer;
        });
        server.on("aferPayOk", req -> {
            List<String> ids = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            double total = 0;
            for (JsonObject order : req.db.findAll("orders", "weAreFamily", req.str("weAreFamily"))) {
                if (!"paid".equals(order.get("paymentStatus").getAsString())) {
                    throw Req.refuse("订单尚未支付");
                }
                ids.add(order.get("id").getAsString());
                total += order.get("amount").getAsDouble();
                if (!order.get("receivercode").getAsString().isEmpty()) {
                    codes.add(order.get("receivercode").getAsString());
                }
            }
            if (ids.isEmpty()) {
                throw Req.refuse("订单不存在");
            }
            JsonObject answer = Req.ok("");
            answer.addProperty("orderIds", String.join(",", ids));
            answer.addProperty("totalPrice", money(total));
            answer.addProperty("receiverCode", String.join(",", codes));
            return answer;
        });
    }

    // ---- products ----

    static JsonObject product(Db db, String id) {
        JsonObject p = db.byId("products", parse(id));
        if (p == null) {
            throw Req.refuse("商品不存在");
        }
        return p;
    }

    /** The price to pay now: a running flash sale's price, else the product's. */
    static double price(Db db, JsonObject p) {
        long now = System.currentTimeMillis();
        for (JsonElement e : db.table("seckills")) {
            JsonObject kill = e.getAsJsonObject();
            if (kill.get("productId").getAsInt() == p.get("id").getAsInt()
                    && kill.get("beginDate").getAsLong() <= now && now <= kill.get("endDate").getAsLong()) {
                return kill.get("price").getAsDouble();
            }
        }
        return p.get("price").getAsDouble();
    }

    static void checkStock(JsonObject p, int quantity) {
        int stock = p.get("stock").getAsInt();
        if (stock <= 0) {
            throw Req.refuse(p.get("name").getAsString() + "已售罄");
        }
        if (quantity > stock) {
            throw Req.refuse(p.get("name").getAsString() + "库存不足，最多可购买" + stock + "件");
        }
    }

    /** The freight to a province for a number of pieces: the province's first piece plus each further piece. */
    static double freight(Db db, String province, int pieces) {
        JsonObject row = db.find("freights", "province", province);
        if (row == null) {
            row = db.find("freights", "province", "其他");
        }
        return money(row.get("freight").getAsDouble() + row.get("extra").getAsDouble() * Math.max(0, pieces - 1));
    }

    private static JsonArray images(JsonObject p) {
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.add("medium", p.get("img"));
        images.add(image);
        return images;
    }

    private static JsonObject productDetails(Db db, JsonObject p, String province, int count) {
        JsonObject out = new JsonObject();
        out.add("id", p.get("id"));
        out.add("name", p.get("name"));
        out.add("image", p.get("img"));
        out.addProperty("price", price(db, p));
        out.add("marketprice", p.get("marketPrice"));
        out.addProperty("freight", freight(db, province, count));
        out.add("stock", p.get("stock"));
        out.add("noPoint", p.get("noPoint"));
        out.add("noAnhao", p.get("noAnhao"));
        out.add("introduction", p.get("introduction"));
        out.addProperty("storeid", p.get("storeId").getAsString());
        JsonObject store = db.byId("stores", p.get("storeId").getAsInt());
        out.addProperty("storename", store == null ? "" : store.get("name").getAsString());
        out.addProperty("showImage", store == null || !store.has("img") ? "" : store.get("img").getAsString());
        out.add("warehousename", p.get("warehouse"));
        out.add("productImages", images(p));
        JsonArray promotions = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("promotions")) {
            JsonObject promotion = new JsonObject();
            promotion.add("promotionName", e);
            promotions.add(promotion);
        }
        out.add("promotions", promotions);
        out.add("specifications", p.get("specifications"));
        JsonArray reviews = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("reviews")) {
            JsonObject review = e.getAsJsonObject();
            JsonObject member = db.byId("users", review.get("memberId").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("username", member == null ? "" : member.get("name").getAsString());
            row.addProperty("headImg", member == null ? "" : member.get("headImage").getAsString());
            row.add("content", review.get("content"));
            row.addProperty("createDate", Rows.dateTime(review.get("createDate").getAsLong()));
            reviews.add(row);
        }
        out.add("reviews", reviews);
        return out;
    }

    // ---- cart and checkout ----

    private static JsonObject cartLine(Db db, int memberId, int productId) {
        for (JsonObject line : db.findAll("carts", "memberId", String.valueOf(memberId))) {
            if (line.get("productId").getAsInt() == productId) {
                return line;
            }
        }
        return null;
    }

    /** The user's cart line of the product in "id". */
    private static JsonObject ownLine(Req req) {
        JsonObject line = cartLine(req.db, req.user().get("id").getAsInt(), req.num("id", 0));
        if (line == null) {
            throw Req.refuse("购物车中没有该商品");
        }
        return line;
    }

    /** The user's cart lines of the product ids in a list like ",12,34,". */
    private static List<JsonObject> chosen(Req req, String ids) {
        List<JsonObject> lines = new ArrayList<>();
        for (String id : split(ids)) {
            JsonObject line = cartLine(req.db, req.user().get("id").getAsInt(), parse(id));
            if (line == null) {
                throw Req.refuse("购物车中没有该商品");
            }
            lines.add(line);
        }
        return lines;
    }

    /** The cart lines chosen by beforeBuy, by warehouse. */
    private static Map<String, List<JsonObject>> checkedGroups(Req req) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject line : req.db.findAll("carts", "memberId", req.user().get("id").getAsString())) {
            if (line.has("checked") && line.get("checked").getAsBoolean()) {
                String warehouse = product(req.db, line.get("productId").getAsString()).get("warehouse").getAsString();
                groups.computeIfAbsent(warehouse, k -> new ArrayList<>()).add(line);
            }
        }
        if (groups.isEmpty()) {
            throw Req.refuse("请先在购物车中选择商品");
        }
        return groups;
    }

    /** The user's receiver in "receiverId"; an order needs one with an address. */
    private static JsonObject receiver(Req req) {
        JsonObject receiver = req.db.byId("receivers", req.num("receiverId", 0));
        if (receiver == null || !receiver.get("memberId").equals(req.user().get("id"))
                || receiver.get("address").getAsString().isEmpty()) {
            throw Req.refuse("请先填写收货地址");
        }
        return receiver;
    }

    // ---- payment ----

    /** The unpaid orders of a checkout (weAreFamily). */
    private static List<JsonObject> unpaid(Db db, String family) {
        List<JsonObject> orders = db.findAll("orders", "weAreFamily", family);
        if (orders.isEmpty()) {
            throw Req.refuse("订单不存在");
        }
        for (JsonObject order : orders) {
            if (!"unpaid".equals(order.get("paymentStatus").getAsString())
                    || "cancelled".equals(order.get("orderStatus").getAsString())) {
                throw Req.refuse("订单已支付或已取消");
            }
        }
        return orders;
    }

    private static double total(List<JsonObject> orders) {
        double total = 0;
        for (JsonObject order : orders) {
            total += order.get("amount").getAsDouble();
        }
        return money(total);
    }

    /** The user's usable coupon of the given id (null for none). */
    private static JsonObject coupon(Db db, JsonObject user, String id) {
        if (id.isEmpty()) {
            return null;
        }
        JsonObject coupon = db.byId("coupons", parse(id));
        if (coupon == null || !coupon.get("memberId").equals(user.get("id")) || !ShopOrders.unused(coupon)) {
            throw Req.refuse("优惠券不可用");
        }
        return coupon;
    }

    /** The rules of coins and coupons on a checkout; gives what is left to pay. */
    private static double payable(Req req, List<JsonObject> orders) {
        JsonObject user = req.db.byId("users", orders.get(0).get("memberId").getAsInt());
        double total = total(orders);
        boolean noPoint = false;
        boolean noAnhao = false;
        for (JsonObject order : orders) {
            for (JsonElement item : order.getAsJsonArray("items")) {
                JsonObject p = product(req.db, item.getAsJsonObject().get("productId").getAsString());
                noPoint |= p.get("noPoint").getAsBoolean();
                noAnhao |= p.get("noAnhao").getAsBoolean();
            }
        }
        int coin = req.num("coin", -1);
        if (coin < 0) {
            throw Req.refuse("金币数量不正确");
        }
        if (coin > 0 && noPoint) {
            throw Req.refuse("订单中有不可用金币的商品");
        }
        if (coin > user.get("points").getAsInt()) {
            throw Req.refuse("您输入的金币不能大于您的金币总数~");
        }
        JsonObject coupon = coupon(req.db, user, req.str("couponId"));
        double off = 0;
        if (coupon != null) {
            if (noAnhao) {
                throw Req.refuse("订单中有不可用券的商品");
            }
            if (total < coupon.get("lowLimit").getAsDouble()) {
                throw Req.refuse("订单金额未满" + coupon.get("lowLimit").getAsDouble() + "元，不能使用该优惠券");
            }
            off = coupon.get("amount").getAsDouble();
        }
        double payable = money(total - off - (double) coin / COINS_PER_YUAN);
        if (payable <= 0) {
            throw Req.refuse("使用金币支付不能大于订单金额~");
        }
        return payable;
    }

    /** The answer of makeAppOrder and toPaySubmit (OrderBean): the orders, the user's money and usable coupons. */
    private static JsonObject payBean(Db db, JsonObject user, List<JsonObject> orders) {
        List<String> ids = new ArrayList<>();
        List<String> sns = new ArrayList<>();
        for (JsonObject order : orders) {
            ids.add(order.get("id").getAsString());
            sns.add(order.get("sn").getAsString());
        }
        double total = total(orders);
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : db.findAll("coupons", "memberId", user.get("id").getAsString())) {
            if (ShopOrders.unused(coupon) && coupon.get("lowLimit").getAsDouble() <= total) {
                coupons.add(ShopOrders.couponRow(coupon));
            }
        }
        JsonObject answer = Req.ok("");
        answer.addProperty("orderIds", String.join(",", ids));
        answer.addProperty("orderNos", String.join(",", sns));
        answer.add("weAreFamily", orders.get(0).get("weAreFamily"));
        answer.addProperty("totalPrice", total);
        answer.add("balance", user.get("balance"));
        answer.add("point", user.get("points"));
        answer.add("maxPoint", user.get("points"));
        answer.add("anHaoMemberList", coupons);
        return answer;
    }

    // ---- helpers ----

    /** The non-empty entries of a comma separated list. */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>(Arrays.asList(list.split(",")));
        out.removeIf(s -> s.trim().isEmpty());
        return out;
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
