// Stand-in for the game's server (not rebuilt): a small HTTP server on 127.0.0.1 that keeps each
// user's level and coins, for runs and tests. It answers the endpoints of d.i.a.v0.api.ApiMarker.
package game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

    /** Each user's record: "Level" and "Coins". */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    public final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, String> user = users.computeIfAbsent(String.valueOf(params.get("user_id")), id -> new ConcurrentHashMap<>());
        if (path.endsWith("/save_level") && params.containsKey("level")) {
            user.put("Level", params.get("level"));
        } else if (path.endsWith("/sync_money") && params.containsKey("coins")) {
            user.put("Coins", params.get("coins"));
        } else if (!path.endsWith("/user_data")) {
            reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "{}");
            return;
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : user.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":\"").append(entry.getValue()).append('"');
        }
        reply(exchange, HttpURLConnection.HTTP_OK, json.append('}').toString());
    }

    public static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
