/*
 * Part of the stand-in for the app's backend server (see BackendServer): its in-memory state,
 * one JSON array per table, seeded from seed.json and changed by the endpoints.
 */
package zalrario.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Db {

    private JsonObject root;
    /** The seed files: seed.json (accounts) and each area's own. */
    private final java.util.List<String> seeds = new java.util.ArrayList<>();
    /** Uploaded files by their number; answered at /files/<number>.jpg. */
    final Map<Integer, byte[]> files = new HashMap<>();
    /** SMS codes by mobile number (the log of the SMS gateway, which is not rebuilt). */
    public final Map<String, String> codes = new HashMap<>();

    public Db() {
        seed("seed.json");
    }

    /** Adds an area's seed file, whose tables join the others. */
    public synchronized void seed(String name) {
        seeds.add(name);
        reset();
    }

    /** Drops every change and loads the seeds again. */
    public synchronized void reset() {
        root = new JsonObject();
        for (String name : seeds) {
            try (Reader in = new InputStreamReader(Db.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
                // Picture addresses in the seeds start with {server}: this server, wherever it listens.
                String text = new java.util.Scanner(in).useDelimiter("\\A").next()
                        .replace("{server}", System.getProperty("zalrario.server", "http://localhost:8765/"));
                for (Map.Entry<String, JsonElement> table : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    table(table.getKey()).addAll(table.getValue().getAsJsonArray());
                }
            } catch (Exception e) {
                throw new IllegalStateException("backend: can't read " + name, e);
            }
        }
        files.clear();
        codes.clear();
    }

    public JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public JsonObject byId(String table, int id) {
        return find(table, "id", String.valueOf(id));
    }

    /** The first row whose field has the given value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field has the given value (compared as text), in table order. */
    public List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The number of rows of a likes, favorites or comments table of the given type for one target. */
    public int countByTarget(String table, String type, String targetId) {
        int n = 0;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (type.equals(Rows.text(row, "type")) && targetId.equals(Rows.text(row, "targetId"))) {
                n++;
            }
        }
        return n;
    }

    /** The follows row from one user to another, or null. */
    public JsonObject findFollow(int fromId, int toId) {
        for (JsonElement e : table("follows")) {
            JsonObject follow = e.getAsJsonObject();
            if (follow.get("fromId").getAsInt() == fromId && follow.get("toId").getAsInt() == toId) {
                return follow;
            }
        }
        return null;
    }

    /** The rows of the table that pass the test, newest first (by createDate, then by id). */
    public JsonArray newestFirst(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> a.get("createDate").getAsLong() != b.get("createDate").getAsLong()
                ? Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong())
                : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** The published rows (recipes or posts) that pass the test, newest first. */
    public JsonArray published(String table, Predicate<JsonObject> test) {
        return newestFirst(table, row -> "published".equals(row.get("status").getAsString()) && test.test(row));
    }

    /** The names of a recipe's tags (tagIds), in its order; unknown tags are left out. */
    public List<String> tagNames(JsonObject recipe) {
        List<String> names = new ArrayList<>();
        if (recipe.has("tagIds")) {
            for (JsonElement id : recipe.getAsJsonArray("tagIds")) {
                JsonObject tag = byId("tags", id.getAsInt());
                if (tag != null) {
                    names.add(Rows.text(tag, "name"));
                }
            }
        }
        return names;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** Page number page (from 1) of size rows. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static int totalPages(JsonArray all, int size) {
        return Math.max(1, (all.size() + size - 1) / size);
    }
}
