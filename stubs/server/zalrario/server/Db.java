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
import java.util.HashMap;
import java.util.Map;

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
