// Stand-in for the app's backend (the <base>/index.php RPC, its env/config calls and the report paths): a loopback HTTP server that answers from what it keeps in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Every request is dispatched by its path when a handler is registered for it, else by its "action" parameter, to the
 * handler registered for it, with the params read from the query, the form body or a JSON body;
 * params coded under "wastor_data" the way the app's XorDigestCodec codes them are decoded and
 * merged in. A handler returns the response_data, or throws {@link Failure} for a non-zero code;
 * the reply is always the envelope {"response_status":{"code":..,"error":..},"response_data":..}.
 *
 * To add an action: {@code BackendStandIn.register("room.getRoomInfo", p -> ...)}, keeping what it
 * must remember in {@link #STORE} (or fields of its own).
 */
public final class BackendStandIn {
    public static final int PORT = 18080;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    /** What the run has put in, by name, for the handlers to read back. */
    public static final Map<String, Object> STORE = new ConcurrentHashMap<>();
    /** The server areas that preArea.getServer lists, each a config pointing back here; a run may add areas. */
    public static final List<String> AREAS = new java.util.concurrent.CopyOnWriteArrayList<>(new String[] {"local"});
    /** Server config entries that app.getConfig returns as [{key, value}]. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<>();

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static final java.util.concurrent.atomic.AtomicInteger UPLOADS = new java.util.concurrent.atomic.AtomicInteger();
    /** The system property that holds the answering sandbox's handler. */
    private static final String HANDLER = "backend.stand-in.handler";
    private static final HttpHandler SERVE = BackendStandIn::serve;
    private static boolean started;

    public interface Handler {
        Object handle(Map<String, String> params) throws Failure;
    }

    /** A reply with a non-zero code and its error text. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    /** A reply written as its JSON alone, without the envelope (the pay paths answer so). */
    public static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    public static Raw raw(Object body) {
        return new Raw(body);
    }

    private BackendStandIn() {
    }

    public static void register(String actionOrPath, Handler handler) {
        HANDLERS.put(actionOrPath, handler);
    }

    /**
     * Starts the server, with every part's actions, once; later calls do nothing. Tests of another graphics mode run in
     * another Robolectric sandbox, which loads this class anew: the JVM keeps one server (in the system properties that
     * the sandboxes share), and it answers with the actions of the sandbox that called start() last.
     */
    public static synchronized void start() {
        System.getProperties().put(HANDLER, SERVE);
        if (!(System.getProperties().get(PORT) instanceof HttpServer)) {
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in can't listen on " + PORT, e);
            }
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> ((HttpHandler) System.getProperties().get(HANDLER)).handle(exchange));
            server.start();
            System.getProperties().put(PORT, server);
        }
        if (started) {
            return;
        }
        started = true;
        // Every part of the backend: these register their actions as their classes load, the others when asked.
        StartActions.install();
        MoreActions.install();
        GiftShopActions.install();
        RoomFeatureActions.register();
        RoomActions.register();
        SocialActions.register();
    }

    static {
        // The area list the env URL answers: one config per area, whose URLs all point back here.
        register("preArea.getServer", p -> {
            List<Object> list = new ArrayList<>();
            for (String area : AREAS) {
                Map<String, Object> config = new LinkedHashMap<>();
                for (String key : new String[] {"rulesUrl", "shareUrl", "sensorsUrl", "payUrl", "pushUrl", "reportUrl"}) {
                    config.put(key, "local".equals(area) ? BASE_URL : BASE_URL + "/" + area);
                }
                config.put("name", area);
                // The app id of the IM stand-in (com.tencent.imsdk.v2), which takes any positive id.
                config.put("imAppId", 1);
                // The app ids of the voice stand-in (io.agora.rtc2), which takes any non-empty id: agoraAppId for the
                // "qtt" audio model, qttKey for the others.
                config.put("agoraAppId", "voice-" + area);
                config.put("qttKey", "voice-" + area);
                list.add(config);
            }
            return list;
        });
        register("app.getConfig", p -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> e : CONFIG.entrySet()) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("key", e.getKey());
                item.put("value", e.getValue());
                list.add(item);
            }
            return list;
        });
        register("app.getConfigV2", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if (CONFIG.containsKey("value")) {
                data.put("value", CONFIG.get("value"));
            }
            return data;
        });
        // Reports (single reports and push receipts) are kept, newest last.
        Handler report = p -> {
            reports().add(p);
            return new LinkedHashMap<>();
        };
        register("/report", report);
        register("/api/v1/report/single", report);
        register("/pushmessage/revReport", report);
        register("/pushmessage/clickReport", report);
        register("/pushmessage/locateReport", report);
        // The report config answers what the run put in STORE under "reportConfig" (none: an empty one).
        register("report.getReportConfig", p -> STORE.getOrDefault("reportConfig", new LinkedHashMap<>()));
    }

    /** The reports received so far. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> reports() {
        return (List<Map<String, String>>) STORE.computeIfAbsent("reports", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Map<String, Object> status = new LinkedHashMap<>();
        Object data = null;
        int code = 0;
        String error = "";
        try {
            Map<String, String> params = readParams(exchange);
            // A path of its own (the pay paths) answers whatever "action" tag the request carries.
            String path = exchange.getRequestURI().getPath();
            // A path under an area's URLs (BASE_URL/<area>/...) is that path.
            int area = path.indexOf('/', 1);
            if (!HANDLERS.containsKey(path) && area > 0 && HANDLERS.containsKey(path.substring(area))) {
                path = path.substring(area);
            }
            String action = params.get("action");
            String key = HANDLERS.containsKey(path) || action == null || action.isEmpty() ? path : action;
            Handler handler = HANDLERS.get(key);
            if (handler == null) {
                code = 404;
                error = "unknown action " + key;
            } else {
                data = handler.handle(params);
            }
        } catch (Failure f) {
            code = f.code;
            error = String.valueOf(f.getMessage());
        } catch (Exception e) {
            code = 500;
            error = String.valueOf(e);
        }
        status.put("code", code);
        status.put("error", error);
        envelope.put("response_status", status);
        envelope.put("response_data", data);
        // A raw byte[] (a file the run put in) goes out as it is.
        byte[] out = data instanceof Raw && ((Raw) data).body instanceof byte[] ? (byte[]) ((Raw) data).body
                : GSON.toJson(data instanceof Raw ? ((Raw) data).body : envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        // A multipart body is read byte for byte (ISO-8859-1), so that its files keep their bytes.
        String body = readAll(exchange.getRequestBody(), type.startsWith("multipart/form-data") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (type.startsWith("application/json") && !body.isEmpty()) {
            putJson(JsonParser.parseString(body), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        }
        // Coded params, possibly coded again inside, are decoded and merged in.
        while (params.containsKey("wastor_data")) {
            String coded = params.remove("wastor_data");
            try {
                putJson(JsonParser.parseString(decode(coded)), params);
            } catch (RuntimeException notCoded) {
                params.put("wastor_payload", coded);
            }
        }
        return params;
    }

    /** The app's request codec reversed: Base64, then XOR with the hex MD5 of its seed. */
    static String decode(String coded) {
        byte[] bytes = Base64.getDecoder().decode(coded.trim());
        byte[] key = md5Hex("YOUR_XOR_KEY_SEED").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key[i % key.length]);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putJson(JsonElement json, Map<String, String> params) {
        if (!json.isJsonObject()) {
            throw new IllegalArgumentException("not an object");
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(k, v);
        }
    }

    /**
     * Text parts by name; a file part is kept and served at BASE_URL/upload/<n>/<its file name>, which is its value;
     * the parts of one name are joined by newlines.
     */
    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < head
                    ? upload(part.substring(file + 10, part.indexOf('"', file + 10)), part.substring(head + 4, part.length() - 2))
                    : new String(part.substring(head + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            parts.merge(key, value, (a, b) -> a + "\n" + b);
        }
        params.putAll(parts);
    }

    /** Keeps an uploaded file's bytes (one char a byte) and serves them at a path of their own; the file's URL. */
    private static String upload(String name, String bytes) {
        String path = "/upload/" + UPLOADS.incrementAndGet() + "/" + name;
        byte[] content = bytes.getBytes(StandardCharsets.ISO_8859_1);
        register(path, p -> raw(content));
        return BASE_URL + path;
    }

    private static String readAll(InputStream in, java.nio.charset.Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(charset);
    }
}
