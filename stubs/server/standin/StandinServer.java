/*
 * Backend stand-in: a small working replacement for the app's server, which cannot be had here.
 * JDK HttpServer + Gson, state in memory (Store), listening on the loopback address.
 * Wire protocol as the app's client speaks it: POST to the paths the providers name, form bodies,
 * AES/CBC/PKCS5 Base64 JSON bodies for encrypted calls (key = token issued at crypto/token for the
 * install, IV = the encrypt_init_vector resource value), multipart uploads, the signature header
 * issued at /account/signature, the access token parameter, and errors as
 * {"error":{"type","code","message":[..]}}.
 * Start in-process with StandinServer.start(port); stop with stop(). main() runs it on its own.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Parses each POST body by Content-Type into Req parameters and files; other non-empty bodies not
 * starting with a brace are decrypted by trying the header's install key, then each issued key,
 * until one yields JSON. dispatch looks up the normalized path, checks the signature header, maps
 * the access token to a member and runs the route under the store lock, so routes never run
 * concurrently. A Fail becomes the error envelope, encrypted with the request's key if it had one.
 * GET skips this and goes to serveGet; every send logs "path status", keeping the last 1000.
 */
public final class StandinServer {

    /** Port named by the base-URL string resources (res/values/settings.xml). */
    public static final int DEFAULT_PORT = 18089;
    /** Same value as the encrypt_init_vector string resource (16 bytes). */
    public static final String DEFAULT_IV = "standin-iv-0001a";
    /** Data file of members and master data, relative to the project root. */
    public static final String DEFAULT_DATA = "stubs/server/standin-data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String iv;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> openRoutes = new HashMap<>();
    /** Paths whose call must carry a valid signature header. */
    private final List<String> signedRoutes = List.of("message/sent");
    /** Paths that check the signature header when the client sends one. */
    private final List<String> signedIfSent = List.of("account/sign_in", "account/sign_up");
    /** Calls served, newest last ("path status"), for tests and the log. */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private StandinServer(int port, String iv, Store store) throws IOException {
        this.iv = iv;
        this.store = store;
        StartRoutes.register(this);
        MemberRoutes.register(this);
        PurchaseRoutes.register(this);
        InfoRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the loopback address with the default data file and IV. */
    public static StandinServer start(int port) throws IOException {
        return start(port, DEFAULT_IV, null);
    }

    /** Starts with the given IV and data file (null = system property standin.data or the default). */
    public static StandinServer start(int port, String iv, Path data) throws IOException {
        if (data == null) {
            data = Paths.get(System.getProperty("standin.data", DEFAULT_DATA));
        }
        return new StandinServer(port, iv, Store.load(data));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", DEFAULT_PORT);
        String iv = System.getProperty("standin.iv", DEFAULT_IV);
        Path data = args.length > 1 ? Paths.get(args[1]) : null;
        StandinServer s = start(port, iv, data);
        System.out.println("backend stand-in listening on port " + s.port() + " (" + s.store.memberCount() + " members)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---- routing ---------------------------------------------------------------------------

    interface Route {
        Object run(Req r) throws Fail;
    }

    /** A route that needs a signed-in account (the access token). */
    void on(String path, Route route) {
        routes.put(norm(path), route);
        openRoutes.put(norm(path), false);
    }

    /** A route callable without an access token (start-up, sign-in, registration). */
    void open(String path, Route route) {
        routes.put(norm(path), route);
        openRoutes.put(norm(path), true);
    }

    static String norm(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.startsWith("api/")) {
            p = p.substring(4);
        }
        return p;
    }

    /** One request as the routes see it. */
    static final class Req {
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String accessToken;
        Store.Member me;
        String baseUrl;
        String installId;

        String s(String key) {
            return p.get(key);
        }

        String s(String key, String def) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        long l(String key) throws Fail {
            try {
                return Long.parseLong(p.get(key).trim());
            } catch (RuntimeException e) {
                throw Fail.param(key);
            }
        }

        /** Values of key[0], key[1].. (or key[] / a comma list under key), in index order. */
        List<String> list(String key) {
            TreeMap<Integer, String> byIndex = new TreeMap<>();
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, String> e : p.entrySet()) {
                String k = e.getKey();
                if (k.startsWith(key + "[") && k.endsWith("]")) {
                    String idx = k.substring(key.length() + 1, k.length() - 1);
                    if (idx.isEmpty()) {
                        out.add(e.getValue());
                    } else {
                        try {
                            byIndex.put(Integer.parseInt(idx), e.getValue());
                        } catch (NumberFormatException ignored) {
                            out.add(e.getValue());
                        }
                    }
                }
            }
            List<String> all = new ArrayList<>(byIndex.values());
            all.addAll(out);
            if (all.isEmpty() && p.get(key) != null && !p.get(key).isEmpty()) {
                for (String v : p.get(key).split(",")) {
                    if (!v.trim().isEmpty()) all.add(v.trim());
                }
            }
            return all;
        }

        Store.Member me() throws Fail {
            if (me == null) throw Fail.session();
            return me;
        }
    }

    /** An error answer: HTTP status + the error envelope the app parses into ApiError. */
    static final class Fail extends Exception {
        final int status;
        final String type;
        final int code;

        Fail(int status, String type, int code, String message) {
            super(message);
            this.status = status;
            this.type = type;
            this.code = code;
        }

        static Fail session() {
            return new Fail(401, "SessionTimeoutException", 1, "セッションの有効期限が切れました。もう一度ログインしてください。");
        }

        static Fail signature() {
            return new Fail(400, SYSTEM_EXCEPTION, 4, "署名が正しくありません。");
        }

        static Fail param(String key) {
            return new Fail(400, "ParameterException", 1, "パラメータが正しくありません。(" + key + ")");
        }

        static Fail notFound(String what) {
            return new Fail(404, "NotFoundException", 1, what + "が見つかりません。");
        }

        static Fail terminated() {
            return new Fail(400, "DataReadException", 3, "これ以上データはありません。");
        }

        static Fail auth(int code, String message) {
            return new Fail(400, AUTH_EXCEPTION, code, message);
        }
    }

    /** Error types of spmodel/serverexception/ServerErrorType that carry the product token. */
    static final String AUTH_EXCEPTION = "OmiaiAuthException";
    static final String SYSTEM_EXCEPTION = "OmiaiSystemException";

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveGet(ex, rawPath);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req();
            r.path = norm(rawPath);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.baseUrl = "http://" + (host != null ? host : "localhost:" + port()) + "/";
            r.installId = header(ex, "-api-unique-key");
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String key = null;
            if (ctype.startsWith("multipart/")) {
                parseMultipart(body, ctype, r);
            } else if (ctype.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (!text.isEmpty() && !text.startsWith("{")) {
                    String[] found = decryptAny(text, r.installId);
                    if (found == null) {
                        reply(ex, r, null, new Fail(400, SYSTEM_EXCEPTION, 1, "復号できませんでした。"));
                        return;
                    }
                    key = found[0];
                    text = found[1];
                }
                if (!text.isEmpty()) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        r.p.put(e.getKey(), e.getValue().isJsonNull() ? null
                                : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
            Object result;
            try {
                result = dispatch(ex, r);
            } catch (Fail f) {
                reply(ex, r, key, f);
                return;
            }
            String json = result instanceof JsonElement ? GSON.toJson((JsonElement) result)
                    : result == null ? "{}" : result.toString();
            send(ex, r.path, 200, key == null ? json : encrypt(json, key), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, ex.getRequestURI().getPath(), 500,
                    envelope(SYSTEM_EXCEPTION, 1, "サーバーでエラーが発生しました。"), "application/json; charset=utf-8");
        }
    }

    private Object dispatch(HttpExchange ex, Req r) throws Fail {
        Route route = routes.get(r.path);
        if (route == null) {
            throw new Fail(404, "NotFoundException", 1, "API が見つかりません。(" + r.path + ")");
        }
        String sig = header(ex, "-api-signature");
        if (signedRoutes.contains(r.path) || (signedIfSent.contains(r.path) && sig != null)) {
            if (!store.isSignature(sig)) throw Fail.signature();
        }
        r.accessToken = r.p.get("omi_access_token");
        synchronized (store) {
            if (r.accessToken != null && !r.accessToken.isEmpty()) {
                r.me = store.memberByToken(r.accessToken);
            }
            if (r.me == null && !openRoutes.get(r.path)) {
                throw Fail.session();
            }
            if (r.me != null) {
                r.me.lastAccessAt = System.currentTimeMillis();
            }
            return route.run(r);
        }
    }

    private void reply(HttpExchange ex, Req r, String key, Fail f) throws IOException {
        String json = envelope(f.type, f.code, f.getMessage());
        send(ex, r.path, f.status, key == null ? json : encrypt(json, key), "application/json; charset=utf-8");
    }

    static String envelope(String type, int code, String message) {
        JsonArray msg = new JsonArray();
        msg.add(message);
        JsonObject err = new JsonObject();
        err.addProperty("type", type);
        err.addProperty("code", code);
        err.add("message", msg);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return GSON.toJson(o);
    }

    private void send(HttpExchange ex, String path, int status, String text, String ctype) throws IOException {
        send(ex, path, status, text.getBytes(StandardCharsets.UTF_8), ctype);
    }

    private void send(HttpExchange ex, String path, int status, byte[] bytes, String ctype) throws IOException {
        synchronized (calls) {
            calls.add(path + " " + status);
            if (calls.size() > 1000) calls.remove(0);
        }
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** GET: photos (uploaded bytes or a drawn placeholder), asset images and web pages. */
    private void serveGet(HttpExchange ex, String rawPath) throws IOException {
        String p = norm(rawPath);
        if (p.startsWith("photo/")) {
            String id = p.substring(6).replaceAll("\\..*$", "");
            byte[] img;
            synchronized (store) {
                img = store.photoBytes(id);
            }
            if (img != null) {
                boolean jpeg = img.length > 2 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
                send(ex, p, 200, img, jpeg ? "image/jpeg" : "image/png");
                return;
            }
        } else if (p.startsWith("asset/banner/")) {
            String label;
            synchronized (store) {
                label = PurchaseRoutes.productLabel(store, p.substring(13).replaceAll("\\..*$", ""));
            }
            if (label != null) {
                send(ex, p, 200, Store.drawBanner(label, 640, 160), "image/png");
                return;
            }
        } else if (p.startsWith("asset/")) {
            send(ex, p, 200, Store.drawImage(p.hashCode(), 320, 180), "image/png");
            return;
        } else if (p.startsWith("web/")) {
            String page = "<html><head><meta charset=\"utf-8\"></head><body><p>" + p.substring(4) + "</p></body></html>";
            send(ex, p, 200, page, "text/html; charset=utf-8");
            return;
        }
        send(ex, p, 404, "", "text/plain");
    }

    private static String header(HttpExchange ex, String suffix) {
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (e.getKey() != null && e.getKey().toLowerCase().endsWith(suffix) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Req r) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            r.p.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String ctype, Req r) {
        int b = ctype.indexOf("boundary=");
        if (b < 0) return;
        String boundary = ctype.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // the header value was lower-cased; take the boundary's own case from the body's first line
        String first = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1);
        int at = first.toLowerCase().indexOf(boundary);
        if (at >= 0) boundary = first.substring(at, at + boundary.length());
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.put(name, data);
                } else {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- encryption (same as the app's EncryptUtils) -----------------------------------------

    String encrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String decrypt(String base64, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Decrypts with the key of the install named by the header, else with each issued key. {key, text} */
    private String[] decryptAny(String text, String installId) {
        List<String> keys = new ArrayList<>();
        synchronized (store) {
            String k = installId == null ? null : store.installKey(installId);
            if (k != null) keys.add(k);
            keys.addAll(store.installKeys());
        }
        for (String k : keys) {
            try {
                String plain = decrypt(text, k);
                if (plain.trim().startsWith("{")) return new String[]{k, plain};
            } catch (Exception ignored) {
                // not this install's key
            }
        }
        return null;
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    /** A JSON object from alternating keys and values (values converted by el). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray arr = new JsonArray();
        for (Object it : items) arr.add(el(it));
        return arr;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) return a((Collection<?>) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Reads a file as UTF-8 text. */
    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
