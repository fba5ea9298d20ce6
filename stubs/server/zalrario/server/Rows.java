/*
 * Part of the stand-in for the app's backend server (see BackendServer): small helpers the areas share
 * for reading a row's fields, showing dates and starting the rows that several of them build.
 */
package zalrario.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class Rows {

    /** The field's value as text; "" for a missing row, a missing field or null. */
    static String text(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    /** A new coin or wallet log row of the user, dated now (the caller adds the rest and inserts it). */
    static JsonObject log(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("memberId", user.get("id").getAsInt());
        row.addProperty("createDate", System.currentTimeMillis());
        return row;
    }

    /** A list row of the recipe: its id, name, picture and video; each list adds its own fields. */
    static JsonObject recipeRow(JsonObject recipe) {
        JsonObject row = new JsonObject();
        row.addProperty("id", text(recipe, "id"));
        row.addProperty("name", text(recipe, "menuName"));
        row.addProperty("img", text(recipe, "img"));
        row.addProperty("video", text(recipe, "video"));
        return row;
    }

    /** The moment as China time in the pattern. */
    static String formatDate(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    /** The day, "yyyy-MM-dd". */
    static String date(long millis) {
        return formatDate("yyyy-MM-dd", millis);
    }

    /** The day and minute, "yyyy-MM-dd HH:mm". */
    static String dateTime(long millis) {
        return formatDate("yyyy-MM-dd HH:mm", millis);
    }
}
