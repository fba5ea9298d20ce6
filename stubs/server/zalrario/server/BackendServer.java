/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement that
 * answers the api.ApiService scheme (a POST to /<methodName> with form fields, or multipart for
 * uploadImage) on a loopback port, with JSON in the shapes the app's beans read. Its state lives
 * in memory (Db), seeded from seed.json beside this file. Started in-process by the tests and the
 * README's start; it is not part of the app.
 */
package zalrario.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint of the scheme: computes the answer from the state and the request. */
    public interface Endpoint {
        JsonObject handle(Req req);
    }

    private static BackendServer shared;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Requests being answered right now. */
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private final Gson gson = new Gson();
    private HttpServer http;
    public final Db db = new Db();

    public BackendServer() {
        AccountApi.register(this);
        HomeApi.register(this);
        RecipeApi.register(this);
        PostApi.register(this);
        ShopApi.register(this);
        NearApi.register(this);
        WalletApi.register(this);
    }

    /**
     * The server of this JVM, started on first use on the port of the system property
     * "zalrario.port" (0, a free port, when unset), with "zalrario.server" pointed at it so that
     * api.Api finds it.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer();
            shared.start(Integer.getInteger("zalrario.port", 0));
            System.setProperty("zalrario.server", shared.url());
            shared.db.reset();
        }
        return shared;
    }

    public void on(String name, Endpoint endpoint) {
        if (endpoints.put(name, endpoint) != null) {
            throw new IllegalStateException("backend: " + name + " is registered twice");
        }
    }

    public void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend: can't listen on port " + port, e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        log("listening on " + url());
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** Whether a request is being answered right now. */
    public boolean isBusy() {
        return busy.get() > 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            answer(exchange, exchange.getRequestURI().getPath().substring(1));
        } catch (Throwable e) {
            // Whatever went wrong, the caller gets an answer instead of waiting for one.
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange, String name) throws IOException {
        if (name.startsWith("img/")) {
            send(exchange, "image/png", placeholder(name));
            return;
        }
        if (name.startsWith("files/")) {
            byte[] file = db.files.get(Integer.parseInt(name.replaceAll("\\D", "")));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                send(exchange, "image/jpeg", file);
            }
            return;
        }
        JsonObject answer;
        try {
            Req req = parse(exchange);
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                answer = Req.fail("1", "未知接口: " + name);
            } else {
                synchronized (db) {
                    answer = endpoint.handle(req);
                }
            }
        } catch (Req.Fail f) {
            answer = Req.fail(f.flag, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Req.fail("1", "服务器错误: " + e);
        }
        send(exchange, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The seed's pictures ("{server}img/<name>.png"): there is no art, so each is a plain square in
     * a colour of its own name, written as a PNG by hand.
     */
    static byte[] placeholder(String name) throws IOException {
        int size = 120;
        int hash = name.hashCode();
        int rgb = 0x808080 | (hash & 0x7f) << 16 | (hash >> 7 & 0x7f) << 8 | (hash >> 14 & 0x7f);
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + size * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        java.io.DataOutputStream data = new java.io.DataOutputStream(header);
        data.writeInt(size);
        data.writeInt(size);
        data.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(pixels)) {
            out.write(raw);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        java.io.DataOutputStream out = new java.io.DataOutputStream(png);
        out.writeInt(body.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(body);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }

    private Req parse(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                int n = head.indexOf("name=\"");
                String field = head.substring(n + 6, head.indexOf('"', n + 6));
                if (head.contains("filename=")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return new Req(db, fields, file);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
