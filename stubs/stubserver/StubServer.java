package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the app talks to (stubs/, not the real backends): one plain HTTP server on this machine
 * that answers each path the code calls with code 0, in the shape its model classes parse, reflecting what the
 * request carried; an unknown path answers 404 with an error. Each area registers its paths in a class of this
 * package with a static register() (AppRoutes, DaoliangRoutes, AntiAddictionRoutes, AdRoutes).
 *
 * start() sets the setting stub.server (this server's base URL, ending in "/") that the app's hosts and the
 * other stand-ins read; the port comes from the setting stub.server.port (default: any free port).
 */
public final class StubServer {
    /** A path's answer: the reply's data (wrapped as {"status":0,"code":0,"message":"","data":...}), a whole
     * JsonObject reply when it carries "code", or a file's bytes (byte[]), sent as they are. */
    public interface Route {
        Object answer(JsonObject request);
    }

    /** Every request received, as {path, body}. */
    public static final List<String[]> received = new CopyOnWriteArrayList<>();
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static HttpServer server;

    private StubServer() {
    }

    public static void route(String path, Route route) {
        routes.put(path, route);
    }

    public static synchronized String start() throws IOException {
        if (server == null) {
            AppRoutes.register();
            DaoliangRoutes.register();
            AntiAddictionRoutes.register();
            AdRoutes.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.server.port", 0)), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            System.setProperty("stub.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
        return System.getProperty("stub.server");
    }

    public static JsonObject reply(int code, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : Json.GSON.toJsonTree(data));
        return reply;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(new String[]{path, body});
        JsonObject request;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            request = new JsonObject();
        }
        Route route = routes.get(path);
        int status = 200;
        Object answer = null;
        JsonObject reply;
        if (route == null) {
            status = 404;
            reply = reply(404, "unknown path " + path, null);
        } else {
            answer = route.answer(request);
            reply = answer instanceof JsonObject && ((JsonObject) answer).has("code")
                    ? (JsonObject) answer : reply(0, "", answer);
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
