// Stands in for the maker's dynamic link server (api/v1/shortUrl/generate and getDeepLink), which
// can't be had here: a loopback HTTP server that stores the links it shortens and resolves them,
// for registered apps only, checking the device header and the signatures the client computes
// (X-TS/X-SIGN over method, path, query, body and X-TS; sig over short_url and ts).
package linkservice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LinkService {
    private static final long MAX_SKEW_MS = 5 * 60 * 1000;
    private final Map<String, String> secrets;
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Listens on a loopback port (0: a free one) for the given apps (app id to secret key). */
    public LinkService(Map<String, String> secrets, int port) throws IOException {
        this.secrets = new HashMap<>(secrets);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * For the start command: serves the apps of -Dlinkservice.apps=ID:SECRET[,ID:SECRET] on port
     * -Dlinkservice.port (default a free one) and points the client at itself through
     * -Ddynamiclinks.server.
     */
    public static LinkService start() throws IOException {
        Map<String, String> apps = new HashMap<>();
        for (String app : System.getProperty("linkservice.apps", "").split(",")) {
            int colon = app.indexOf(':');
            if (colon > 0) {
                apps.put(app.substring(0, colon).trim(), app.substring(colon + 1).trim());
            }
        }
        LinkService service = new LinkService(apps, Integer.getInteger("linkservice.port", 0));
        System.setProperty("dynamiclinks.server", service.url());
        return service;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            URI uri = exchange.getRequestURI();
            String method = exchange.getRequestMethod();
            String appId = exchange.getRequestHeaders().getFirst("X-APP-ID");
            String secret = appId == null ? null : secrets.get(appId);
            if (secret == null) {
                reply(exchange, 401, "unknown app " + appId, null);
                return;
            }
            String device = exchange.getRequestHeaders().getFirst("X-DEVICE-ID");
            if (device == null || device.isBlank()) {
                reply(exchange, 400, "no device id", null);
                return;
            }
            String ts = exchange.getRequestHeaders().getFirst("X-TS");
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            String signed = String.join("\n", method, uri.getRawPath(), query, body, String.valueOf(ts));
            if (!fresh(ts) || !sign(secret, signed).equals(exchange.getRequestHeaders().getFirst("X-SIGN"))) {
                reply(exchange, 401, "bad request signature", null);
                return;
            }
            String path = uri.getPath();
            if (method.equals("POST") && path.equals("/api/v1/shortUrl/generate")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                String link = json.has("link") ? json.get("link").getAsString() : "";
                URI target = URI.create(link);
                if (target.getScheme() == null || target.getHost() == null) {
                    reply(exchange, 400, "link is not an absolute URL", null);
                    return;
                }
                reply(exchange, 200, "", Map.of("short_url", url() + "s/" + store(appId, link)));
            } else if (method.equals("GET") && path.equals("/api/v1/shortUrl/getDeepLink")) {
                Map<String, String> params = params(query);
                String shortUrl = params.getOrDefault("short_url", "");
                if (!fresh(params.get("ts")) || !sign(secret, shortUrl + "\n" + params.get("ts")).equals(params.get("sig"))) {
                    reply(exchange, 401, "bad sig", null);
                    return;
                }
                String prefix = url() + "s/";
                String link = shortUrl.startsWith(prefix) ? links.get(appId + "/" + shortUrl.substring(prefix.length())) : null;
                if (link == null) {
                    reply(exchange, 404, "no such short link", null);
                    return;
                }
                reply(exchange, 200, "", Map.of("deep_link", link));
            } else {
                reply(exchange, 404, "no such api", null);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, String.valueOf(e.getMessage()), null);
        }
    }

    // The code is the shortest prefix (from 8 hex digits) of the link's hash that is free or
    // already holds this link, so one link keeps one short URL.
    private String store(String appId, String link) {
        String hash = hex(digest(appId + "\n" + link));
        for (int length = 8; ; length += 4) {
            String code = hash.substring(0, Math.min(length, hash.length()));
            String held = links.putIfAbsent(appId + "/" + code, link);
            if (held == null || held.equals(link)) {
                return code;
            }
        }
    }

    private static boolean fresh(String ts) {
        try {
            return Math.abs(System.currentTimeMillis() - Long.parseLong(ts)) <= MAX_SKEW_MS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void reply(HttpExchange exchange, int status, String message, Object data) throws IOException {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", status == 200 ? 0 : status);
        json.put("message", message);
        json.put("data", data);
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
