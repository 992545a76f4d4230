/*
 * Stand-in for the app's own backend server, which can't be had here. A small working replacement:
 * the JDK's HTTP server on 127.0.0.1 and a free port, serving the ApiService paths the jobs call,
 * with the {code, message, data} envelope HttpResponse parses, computed from in-memory state
 * (Store). The app is pointed at it through its "url_formal" setting (see README).
 * The SMS gateway and billing are hosts too: smsCode() hands a run the code it sent, and only a
 * run's own credit() call adds heart coins; payments answer unpaid.
 */
package backend;

import com.google.gson.Gson;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** A handler of one path: returns the envelope's data, or throws ApiError. */
    public interface Route {
        Object handle(Call call);
    }

    /** An error answered in the envelope: code, message and, when given, data. */
    public static class ApiError extends RuntimeException {
        final int code;
        Object data;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        /** The same, with data in the envelope (e.g. the account an error is about). */
        public ApiError(int code, String message, Object data) {
            this(code, message);
            this.data = data;
        }
    }

    /** One request: its parameters (query, form and JSON body merged) and the caller's account. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public JsonObject body;
        /** The request body as sent (e.g. an object PUT to the storage), and the path asked for. */
        public byte[] raw;
        public String path;
        public Store.Person caller;
        /** The request headers; message, when set, replaces the envelope's "success". */
        public com.sun.net.httpserver.Headers headers;
        public String message;

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The logged-in caller; a request without a valid token is refused. */
        public Store.Person me() {
            if (caller == null) {
                throw new ApiError(10040, "请先登录");
            }
            return caller;
        }
    }

    public final Store store = new Store();
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    /** When the last answer was sent (System.currentTimeMillis), for a run to wait until the app's requests are done. */
    public volatile long lastAnswered;

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AccountRoutes.register(server);
        AppRoutes.register(server);
        PeopleRoutes.register(server);
        TrendRoutes.register(server);
        MineRoutes.register(server);
        SettingRoutes.register(server);
        GiftRoutes.register(server);
        WalletRoutes.register(server);
        CallRoutes.register(server);
        ImRoutes.register(server);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The handler registered for path, or null (so an area can add its part to another's answer). */
    public Route route(String path) {
        return routes.get(path);
    }

    /** The base URL the app takes as its host, ending with a slash as Retrofit needs. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS gateway's last code sent to mobile, or null. */
    public String smsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** Billing: heart coins are paid for with money, so only a run's own call may add them. */
    public void credit(String customerId, int heartCoins) {
        store.person(customerId).heartCoins += heartCoins;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object data = null;
        try {
            Call call = new Call();
            parse(exchange.getRequestURI().getRawQuery(), call.params);
            byte[] raw = readAll(exchange.getRequestBody());
            call.raw = raw;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                call.body = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        call.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (!"application/octet-stream".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                parse(text, call.params);
            }
            call.headers = exchange.getRequestHeaders();
            call.caller = store.byToken(exchange.getRequestHeaders().getFirst("x-access-token"));
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            call.path = path;
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path.substring(0, path.indexOf('/') + 1));
            }
            if (route == null) {
                throw new ApiError(404, "no such path: " + path);
            }
            synchronized (store) {
                data = route.handle(call);
            }
            envelope.put("code", 0);
            envelope.put("message", call.message != null ? call.message : "success");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
            envelope.put("data", e.data);
        }
        // A route that answers a file (bytes) sends it as it is, outside the envelope.
        byte[] out = data instanceof byte[] ? (byte[]) data : gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        lastAnswered = System.currentTimeMillis();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
