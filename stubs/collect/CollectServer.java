// Stands in for the analytics collection server (POST <base>/event, gzipped JSON batches) and for
// the DNS-over-JSON service the client asks (GET <base>/resolve?name=), which can't be had here:
// a loopback HTTP server that checks each batch, keeps the events it accepted and answers the names
// it was given.
package collect;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class CollectServer {
    /** The events accepted so far, as received. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    /** Host name to IPv4 address, answered by /resolve. */
    public final Map<String, String> records = new ConcurrentHashMap<>();
    /** While true, batches are refused with 503. */
    public volatile boolean unavailable;
    private final HttpServer server;

    /** Listens on a loopback port (0: a free one). */
    public CollectServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/event", this::event);
        server.createContext("/resolve", this::resolve);
        server.start();
    }

    /**
     * For the start command: listens on -Dcollect.port (default a free one) and prints what it
     * accepts. -Dcollect.resolve=NAME=IP[,NAME=IP] gives /resolve those names and points the app's
     * DNS-over-JSON client at this server.
     */
    public static CollectServer start() throws IOException {
        CollectServer s = new CollectServer(Integer.getInteger("collect.port", 0));
        System.out.println("== collect server at " + s.url());
        for (String record : System.getProperty("collect.resolve", "").split(",")) {
            String[] nameAndIp = record.split("=", 2);
            if (nameAndIp.length == 2) {
                s.records.put(nameAndIp[0].trim(), nameAndIp[1].trim());
                dns.GoogleDns.Companion.setBaseUrl(s.url());
            }
        }
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void event(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 405, "POST only");
            } else if (unavailable) {
                reply(ex, 503, "unavailable");
            } else {
                InputStream body = ex.getRequestBody();
                byte[] raw = body.readAllBytes();
                if (raw.length < 2 || (raw[0] & 0xff) != 0x1f || (raw[1] & 0xff) != 0x8b) {
                    reply(ex, 400, "body is not gzip");
                    return;
                }
                String json = new String(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)).readAllBytes(), StandardCharsets.UTF_8);
                List<JsonObject> batch = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                    JsonObject event = e.getAsJsonObject();
                    if (!event.has("name") || event.get("name").getAsString().isEmpty() || !event.has("id")
                            || !event.has("timestamp") || !event.get("params").isJsonObject()) {
                        reply(ex, 400, "event without name, id, timestamp or params: " + event);
                        return;
                    }
                    batch.add(event);
                }
                received.addAll(batch);
                StringBuilder names = new StringBuilder();
                for (JsonObject e : batch) names.append(' ').append(e.get("name").getAsString());
                System.out.println("== collect server received " + batch.size() + " events:" + names);
                reply(ex, 200, "{}");
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "bad batch: " + e);
        }
    }

    private void resolve(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String name = query != null && query.startsWith("name=") ? query.substring(5) : "";
        JsonObject answer = new JsonObject();
        String ip = records.get(name);
        if (ip != null) {
            System.out.println("== collect server resolved " + name + " to " + ip);
            JsonObject a = new JsonObject();
            a.addProperty("name", name);
            a.addProperty("type", 1);
            a.addProperty("TTL", 60);
            a.addProperty("data", ip);
            JsonArray list = new JsonArray();
            list.add(a);
            answer.add("Answer", list);
        }
        reply(ex, 200, answer.toString());
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
