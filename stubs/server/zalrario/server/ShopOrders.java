/*
 * Part of the stand-in for the app's backend server (see BackendServer): the shop's orders, coupons and receiver addresses
 * (registered by ShopApi).
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class ShopOrders {

    static void register(BackendServer server) {
        server.on("memberOrders", req -> {
            String status = req.str("status");
            JsonArray list = new JsonArray();
            List<JsonObject> orders = req.db.findAll("orders", "memberId", req.user().get("id").getAsString());
            orders.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
            for (JsonObject order : orders) {
                if (status.equals("0") || status.equals(tab(order))) {
                    list.add(listRow(order));
                }
            }
            return Req.listAnswer(list);
        });
        server.on("memberOrderItem", req -> {
            JsonObject order = own(req, "id", req.str("id"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"sn", "orderStatus", "paymentStatus", "shippingStatus", "consignee", "phone",
                    "address", "paymentMethod", "shippingMethod", "receiverDate", "receivercode", "memo", "usePoint",
                    "anhaoAmount", "freight", "amount"}) {
                info.add(key, order.get(key));
            }
            JsonArray items = order.getAsJsonArray("items");
            info.add("showImage", items.size() == 0 ? null : items.get(0).getAsJsonObject().get("thumbnail"));
            info.addProperty("createDate", Rows.dateTime(order.get("createDate").getAsLong()));
            info.add("productprice", order.get("productPrice"));
            info.addProperty("promotionamount", 0.0);
            JsonObject answer = Req.ok("");
            answer.add("info", info);
            return answer;
        });
        server.on("memberOrderWuLiu", req -> {
            JsonObject order = own(req, "sn", req.str("sn"));
            if (order.get("trackNo").getAsString().isEmpty()) {
                throw Req.refuse("订单尚未发货，暂无物流信息");
            }
            JsonObject parcel = new JsonObject();
            parcel.add("company", order.get("company"));
            parcel.add("trackNo", order.get("trackNo"));
            parcel.add("infoList", order.get("logistics"));
            JsonArray info = new JsonArray();
            info.add(parcel);
            JsonObject answer = Req.ok("");
            answer.add("info", info);
            return answer;
        });
        server.on("orderCancel", req -> {
            // The app sends no user here: the order is found by its id alone.
            JsonObject order = req.db.byId("orders", req.num("id", 0));
            if (order == null) {
                throw Req.refuse("订单不存在");
            }
            if ("cancelled".equals(order.get("orderStatus").getAsString())) {
                throw Req.refuse("订单已取消");
            }
            if (!"unpaid".equals(order.get("paymentStatus").getAsString())) {
                throw Req.refuse("订单已支付，不能取消");
            }
            order.addProperty("orderStatus", "cancelled");
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = req.db.byId("products", item.get("productId").getAsInt());
                if (p != null) {
                    p.addProperty("stock", p.get("stock").getAsInt() + item.get("quantity").getAsInt());
                }
            }
            return Req.ok("订单已取消");
        });

        server.on("getAnHaoMember", req -> {
            String type = req.str("type");
            if (!type.equals("anHaoMemberNoUseList") && !type.equals("anHaoMemberUsedList")
                    && !type.equals("anHaoMemberCanNotUseList")) {
                throw Req.refuse("未知的优惠券类型");
            }
            JsonArray list = new JsonArray();
            for (JsonObject coupon : req.db.findAll("coupons", "memberId", req.user().get("id").getAsString())) {
                boolean used = !coupon.get("useDate").isJsonNull();
                boolean fits = type.equals("anHaoMemberUsedList") ? used
                        : type.equals("anHaoMemberNoUseList") ? unused(coupon) : !used && !unused(coupon);
                if (fits) {
                    list.add(couponRow(coupon));
                }
            }
            JsonObject answer = Req.ok("");
            answer.add("lst", list);
            return answer;
        });

        server.on("memberReceiver", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject receiver : req.db.findAll("receivers", "memberId", req.user().get("id").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("id", receiver.get("id"));
                row.add("consignee", receiver.get("consignee"));
                row.add("phone", receiver.get("phone"));
                row.addProperty("address", receiver.get("address").getAsString() + receiver.get("houseNo").getAsString());
                row.add("isDefault", receiver.get("isDefault"));
                list.add(row);
            }
            return Req.listAnswer(list);
        });
        server.on("editReceiver", req -> {
            JsonObject receiver = ownReceiver(req);
            String message = "";
            if ("true".equals(req.str("isDefault"))) {
                makeDefault(req.db, receiver);
                message = "已设为默认地址";
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"consignee", "gender", "phone", "address", "houseNo", "zipCode"}) {
                row.add(key, receiver.get(key));
            }
            JsonObject answer = Req.ok(message);
            answer.add("receiver", row);
            return answer;
        });
        server.on("handleReceiver", req -> {
            JsonObject user = req.user();
            if (req.str("consignee").isEmpty() || req.str("address").isEmpty()) {
                throw Req.refuse("请填写收货人和收货地址");
            }
            if (!req.str("phone").matches("1\\d{10}")) {
                throw Req.refuse("请填写正确的手机号码");
            }
            JsonObject receiver;
            if (req.str("id").isEmpty()) {
                receiver = new JsonObject();
                receiver.add("memberId", user.get("id"));
                receiver.addProperty("isDefault", false);
                req.db.insert("receivers", receiver);
            } else {
                receiver = ownReceiver(req);
            }
            for (String key : new String[]{"consignee", "phone", "zipCode", "address", "houseNo", "province", "city", "district"}) {
                receiver.addProperty(key, req.str(key));
            }
            receiver.addProperty("gender", "true".equals(req.str("gender")));
            if (defaultOf(req.db, user.get("id").getAsString()) == null) {
                makeDefault(req.db, receiver);
            }
            return Req.ok("保存成功");
        });
        server.on("deleteReceiver", req -> {
            JsonObject receiver = ownReceiver(req);
            req.db.table("receivers").remove(receiver);
            List<JsonObject> left = req.db.findAll("receivers", "memberId", receiver.get("memberId").getAsString());
            if (receiver.get("isDefault").getAsBoolean() && !left.isEmpty()) {
                makeDefault(req.db, left.get(0));
            }
            return Req.ok("删除成功");
        });
    }

    /** The My Orders tab of an order: "1" to pay, "2" to ship, "3" to receive, "4" done ("" for cancelled or refunded). */
    private static String tab(JsonObject order) {
        String status = order.get("orderStatus").getAsString();
        String payment = order.get("paymentStatus").getAsString();
        if (status.equals("completed")) {
            return "4";
        }
        if (status.equals("cancelled") || !payment.equals("paid") && !payment.equals("unpaid")) {
            return "";
        }
        if (payment.equals("unpaid")) {
            return "1";
        }
        return order.get("shippingStatus").getAsString().equals("shipped") ? "3" : "2";
    }

    private static JsonObject listRow(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "sn", "weAreFamily", "orderStatus", "paymentStatus", "shippingStatus",
                "amount", "freight"}) {
            row.add(key, order.get(key));
        }
        row.add("warehouseName", order.get("warehouse"));
        JsonArray items = new JsonArray();
        int num = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"name", "thumbnail", "price", "quantity"}) {
                out.add(key, item.get(key));
            }
            items.add(out);
            num += item.get("quantity").getAsInt();
        }
        row.addProperty("num", num);
        row.add("orderItemList", items);
        return row;
    }

    /** The signed-in user's order whose field has the value. */
    private static JsonObject own(Req req, String field, String value) {
        JsonObject order = req.db.find("orders", field, value);
        if (order == null || !order.get("memberId").equals(req.user().get("id"))) {
            throw Req.refuse("订单不存在");
        }
        return order;
    }

    /** Neither used nor expired. */
    static boolean unused(JsonObject coupon) {
        return coupon.get("useDate").isJsonNull() && coupon.get("expireDate").getAsLong() > System.currentTimeMillis();
    }

    static JsonObject couponRow(JsonObject coupon) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "createDate", "modifyDate", "useDate", "orderNo", "anHaoType", "descUse",
                "descDate", "lowLimit", "amount"}) {
            row.add(key, coupon.get(key));
        }
        row.addProperty("createDateString", Rows.date(coupon.get("createDate").getAsLong()));
        return row;
    }

    private static JsonObject ownReceiver(Req req) {
        JsonObject receiver = req.db.byId("receivers", req.num("id", 0));
        if (receiver == null || !receiver.get("memberId").equals(req.user().get("id"))) {
            throw Req.refuse("地址不存在");
        }
        return receiver;
    }

    private static JsonObject defaultOf(Db db, String memberId) {
        for (JsonObject receiver : db.findAll("receivers", "memberId", memberId)) {
            if (receiver.get("isDefault").getAsBoolean()) {
                return receiver;
            }
        }
        return null;
    }

    private static void makeDefault(Db db, JsonObject receiver) {
        for (JsonObject other : db.findAll("receivers", "memberId", receiver.get("memberId").getAsString())) {
            other.addProperty("isDefault", other == receiver);
        }
    }
}
