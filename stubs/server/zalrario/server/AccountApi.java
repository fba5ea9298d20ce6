/*
 * Part of the stand-in for the app's backend server (see BackendServer): accounts. The SMS gateway
 * is not rebuilt: a code is made for the number and written to the server's log.
 */
package zalrario.server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/**
 * Each endpoint is registered on the server under its method name, reads its form fields through
 * Req, and changes the shared in-memory Db while BackendServer holds its lock. A refusal is thrown
 * as Req.refuse, and an answer is a Req.ok object with extra fields. register succeeds only with
 * the code that getActiveCodeByMobile last stored for that number, and it removes that code. login
 * writes a fresh token onto the user row. Uploads are numbered from the size of the files map plus
 * one and are served back under files/<n>.jpg.
 */
class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(BackendServer server) {
        server.on("getActiveCodeByMobile", req -> {
            String mobile = req.str("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw Req.refuse("请输入正确的手机号");
            }
            if ("register".equals(req.str("type")) && req.db.find("users", "username", mobile) != null) {
                throw Req.refuse("该手机号已注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            req.db.codes.put(mobile, code);
            BackendServer.log("SMS code for " + mobile + ": " + code);
            return Req.ok("验证码已发送");
        });
        server.on("register", req -> {
            String mobile = req.str("mobile");
            String code = req.db.codes.get(mobile);
            if (code == null || !code.equals(req.str("code"))) {
                throw Req.refuse("验证码错误");
            }
            if (req.str("password").isEmpty()) {
                throw Req.refuse("请输入密码");
            }
            if (req.db.find("users", "username", mobile) != null) {
                throw Req.refuse("该手机号已注册");
            }
            req.db.codes.remove(mobile);
            JsonObject user = new JsonObject();
            user.addProperty("username", mobile);
            user.addProperty("password", req.str("password"));
            user.addProperty("name", mobile);
            user.addProperty("moblie", mobile);
            user.addProperty("points", 0);
            user.addProperty("balance", 0.0);
            req.db.insert("users", user);
            JsonObject answer = Req.ok("注册成功");
            answer.addProperty("id", user.get("id").getAsInt());
            answer.addProperty("username", mobile);
            return answer;
        });
        server.on("login", req -> {
            JsonObject user = req.db.find("users", "username", req.str("username"));
            if (user == null || !user.get("password").getAsString().equals(req.str("password"))) {
                throw Req.refuse("用户名或密码错误");
            }
            // A new login replaces the token, so a device that logged in before gets flag "9".
            String token = UUID.randomUUID().toString().replace("-", "");
            user.addProperty("token", token);
            JsonObject answer = Req.ok("登录成功");
            answer.addProperty("id", user.get("id").getAsInt());
            answer.addProperty("username", user.get("username").getAsString());
            answer.addProperty("tk", token);
            return answer;
        });
        server.on("userInfo", req -> {
            JsonObject user = req.user();
            JsonObject answer = Req.ok("");
            for (String key : new String[]{"name", "moblie", "headImage", "memberRank", "weixinAcount",
                    "qqAcount", "mailAcount", "points", "balance"}) {
                if (user.has(key)) {
                    answer.add(key, user.get(key));
                }
            }
            // An account with no WeChat bound reads "未绑定", the text on which PersonalActivity starts binding.
            if (Rows.text(user, "weixinAcount").isEmpty()) {
                answer.addProperty("weixinAcount", "未绑定");
            }
            String id = user.get("id").getAsString();
            answer.addProperty("attenders", req.db.findAll("follows", "fromId", id).size());
            answer.addProperty("fans", req.db.findAll("follows", "toId", id).size());
            // The profile reads the receiver's address unchecked: a user without one gets an empty receiver.
            JsonObject receiver = new JsonObject();
            for (com.google.gson.JsonElement e : req.db.table("receivers")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("memberId").getAsString().equals(id)
                        && (receiver.size() == 0 || row.has("isDefault") && row.get("isDefault").getAsBoolean())) {
                    receiver = row;
                }
            }
            answer.add("receiver", receiver);
            return answer;
        });
        server.on("changeNickName", req -> {
            if (req.str("nickName").isEmpty()) {
                throw Req.refuse("请输入昵称");
            }
            req.user().addProperty("name", req.str("nickName"));
            return Req.ok("修改成功");
        });
        server.on("changePassword", req -> {
            JsonObject user = req.user();
            if (!user.get("password").getAsString().equals(req.str("oldPassword"))) {
                throw Req.refuse("原密码错误");
            }
            if (req.str("newPassword").isEmpty()) {
                throw Req.refuse("请输入新密码");
            }
            user.addProperty("password", req.str("newPassword"));
            return Req.ok("修改成功");
        });
        server.on("uploadImage", req -> {
            if (req.file == null || req.file.length == 0) {
                throw Req.refuse("请选择图片");
            }
            int number = req.db.files.size() + 1;
            req.db.files.put(number, req.file);
            String url = BackendServer.shared().url() + "files/" + number + ".jpg";
            if ("memberHead".equals(req.str("type"))) {
                req.user().addProperty("headImage", url);
            }
            JsonObject urls = new JsonObject();
            urls.addProperty("largeFile", url);
            urls.addProperty("thumbnailFile", url);
            JsonObject answer = Req.ok("上传成功");
            answer.add("fileUrls", urls);
            return answer;
        });
    }
}
