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
        http.setExecutor(Executors.newFixedThreadPool(4));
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

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (name.startsWith("img/")) {
            placeholder(exchange, name);
            return;
        }
        if (name.startsWith("files/")) {
            byte[] file = db.files.get(Integer.parseInt(name.replaceAll("\\D", "")));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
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
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The seed's pictures ("{server}img/<name>.png"): there is no art, so each is a plain square in
     * a colour of its own name.
     */
    private static void placeholder(HttpExchange exchange, String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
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
