/*
 * Part of the stand-in for the app's backend server (see BackendServer): one request's fields,
 * the sign (token) check, and the answer helpers.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class Req {

    /** Ends a request with a flag other than "0" and a message the app shows. */
    public static class Fail extends RuntimeException {
        final String flag;

        public Fail(String flag, String message) {
            super(message);
            this.flag = flag;
        }
    }

    public final Db db;
    public final byte[] file;
    private final Map<String, String> fields;

    Req(Db db, Map<String, String> fields, byte[] file) {
        this.db = db;
        this.fields = fields;
        this.file = file;
    }

    public String str(String name) {
        String value = fields.get(name);
        return value == null ? "" : value.trim();
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double dbl(String name) {
        try {
            return Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The page of the rows the request asks for: "page" (from 1, default 1) of "size" (default 10) rows. */
    public JsonArray pageOf(JsonArray all) {
        return Db.page(all, num("page", 1), num("size", 10));
    }

    /**
     * The logged-in user: the sign must be the token of the latest login of the user named in
     * "username" (or of any user, when the call names none). Otherwise flag "9", which the app
     * answers with its forced-logout dialog.
     */
    public JsonObject user() {
        JsonObject user = signedUser();
        if (user == null) {
            throw new Fail("9", "您的帐号在另一台手机登录，请重新登录");
        }
        return user;
    }

    /** The logged-in user, or null for a guest (a call with a key or an old token). */
    public JsonObject signedUser() {
        String sign = str("sign");
        if (sign.isEmpty()) {
            return null;
        }
        JsonObject user = db.find("users", "token", sign);
        String username = str("username");
        if (user != null && !username.isEmpty() && !username.equals(user.get("username").getAsString())) {
            return null;
        }
        return user;
    }

    public static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", "0");
        answer.addProperty("message", message);
        return answer;
    }

    /** Flag "0" with the rows under "list". */
    public static JsonObject listAnswer(JsonArray list) {
        JsonObject answer = ok("");
        answer.add("list", list);
        return answer;
    }

    /** Flag "0" with one page of rows under "list", the number of all rows and of pages of size. */
    public static JsonObject pageAnswer(JsonArray list, JsonArray all, int size) {
        JsonObject answer = listAnswer(list);
        answer.addProperty("total", all.size());
        answer.addProperty("totalPage", Db.totalPages(all, size));
        return answer;
    }

    public static JsonObject fail(String flag, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", flag);
        answer.addProperty("message", message);
        return answer;
    }

    /** A refusal with flag "1" and the message. */
    public static Fail refuse(String message) {
        return new Fail("1", message);
    }
}
