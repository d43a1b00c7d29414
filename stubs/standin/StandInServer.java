/*
 * Stand-in for the app's back end (the maker's server cannot be had): sign-in and account
 * (AccountRoutes), billing, licence and catalogue (StoreRoutes), feedback and update check (here).
 * It listens on 127.0.0.1:18766 only, the port of the api_base_url setting, and answers JSON
 * {"code":..,"message":..,"data":..}. Billing never completes a purchase; the licence always refuses.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18766;
    public static final Gson GSON = new Gson();

    /** Feedback bodies received, in order. */
    public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());

    private static StandInServer instance;

    /** One request: query and form/JSON body parameters merged, and headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The token sent as header "token", "Authorization: Bearer ..." or parameter "token". */
        public String token() {
            String t = header("token");
            if (t == null && header("authorization") != null) {
                t = header("authorization").replaceFirst("(?i)^bearer\\s+", "");
            }
            return t != null ? t : param("token");
        }

        /** The signed-in user's id for this request's token, or null. */
        public String userId() {
            return AccountRoutes.accountOf(token());
        }
    }

    /** A route answers with the whole reply, made with ok(..) or fail(..). */
    public interface Route {
        Map<String, Object> handle(Request request) throws Exception;
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Adds a route; path without leading slash, e.g. "pay/order/createV2". */
    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    public static Map<String, Object> fail(int code, String message) {
        return reply(code, message, null);
    }

    /** Reads a data file beside the server: from the class path (/standin/name) or stubs/standin/. */
    public static JsonElement readData(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            File f = new File("stubs/standin/" + name);
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file " + name + " not found", e);
        }
    }

    public static synchronized StandInServer start() {
        if (instance != null) {
            return instance;
        }
        StandInServer s = new StandInServer();
        s.registerOwn();
        AccountRoutes.register(s);
        StoreRoutes.register(s);
        try {
            s.server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on " + HOST + ":" + PORT, e);
        }
        s.server.createContext("/", s::serve);
        s.server.start();
        instance = s;
        return s;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    private void registerOwn() {
        // Feedback: recorded as received, answered as taken.
        route("app/feedback/submit", r -> {
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                return fail(400, "反馈内容为空");
            }
            FEEDBACK.add(new LinkedHashMap<>(r.params));
            return ok("ok");
        });
        // Update check: the latest version from version.json.
        route("app/version/check", r -> ok(readData("version.json")));
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> answer;
        int status = 200;
        try {
            Request r = read(ex);
            Route route = routes.get(r.path);
            if (route == null) {
                status = 404;
                answer = fail(404, "no such path: " + r.path);
            } else {
                answer = route.handle(r);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Request r = new Request(path);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8);
        String type = r.header("content-type");
        if (type != null && type.contains("json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(body, r.params);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The README's start command runs this: the server runs until the process is stopped. */
    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on http://" + HOST + ":" + PORT + "/");
    }
}
