/*
 * Stand-in server, for tests and local runs only: it stands in for the hosts the app talks to and that
 * can't be had here - the B2B mall API, the account/login/background/module/IM-signature service, the
 * task-workflow service, the app-update feed, the POS back office (ISCS), the promotion service and
 * the payment gateways. One loopback HTTP server answers them all; its starting data is data.json
 * beside this file (or the file named by -Dstandin.data), its state lives in memory.
 *
 * Routing: the path the app wrote, after stripping host prefixes (/hwb2b/api, /b2b/api, /shopb2b/api,
 * /b2bapi/api, /shop/api, /tzpay/api, /tzpay, /api/task, /v3dm/api, /v3dm/cas, /service, /v1, /v2).
 * POS, promotion and TFB calls are matched on the tail their Retrofit interfaces give (login,
 * terminalInit, pos/gateway, tao/calculatePromotion, ...) under any base path; the plug-in SDK posts
 * /tzpay/gateway. The original host (header X-Forwarded-Host) is not needed: paths shared by two
 * hosts differ by method (GET /login account, POST .../login POS) or mean the same.
 *
 * Tokens: GET /login returns a raw token; later calls send "Authorization: Bearer <token>" (a bare
 * token is accepted too). The task service takes its own token (GET /public/jwt/token) as ?token=.
 *
 * Payments are never real. Rule: an auth code, card number or pay code ending in 9 is declined
 * (status 2); one ending in 8 stays "paying" (status 4) until the next query (orderReq or a gateway
 * query), which settles it as paid; anything else is paid in full. Stored-value cards also need
 * the right password and enough balance. A B2B order payment is declined (FAIL) when the total of
 * the orders paid together ends in 9 (its last cent), e.g. one P2001-JJ (199.99) with 15.00 delivery.
 * The IM signature is a hash of the user id; the update feed is read from data.json.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StandInServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String[] PREFIXES = {"/hwb2b/api", "/shopb2b/api", "/b2bapi/api", "/b2b/api", "/shop/api",
            "/tzpay/api", "/tzpay", "/api/task", "/v3dm/api", "/v3dm/cas", "/service", "/v1", "/v2"};

    interface Handler { Object handle(Req r, Matcher m) throws Exception; }

    static final class Route {
        final String method; final Pattern pattern; final Handler handler;
        Route(String method, String regex, Handler handler) {
            this.method = method; this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE); this.handler = handler;
        }
    }

    /** A reply other than a 200 JSON body. */
    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    /** One request: path after the prefixes, query and form parameters, JSON body, parts, caller. */
    final class Req {
        String method, path, body = "";
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<JsonObject> parts = new ArrayList<>();
        HttpExchange ex;

        String p(String k) { List<String> v = params.get(k); return v == null || v.isEmpty() ? "" : v.get(0); }
        /** A parameter where the literal "null" (sent by some screens) counts as absent. */
        String pn(String k) { String v = p(k); return "null".equals(v) ? "" : v; }
        List<String> ps(String k) { return params.getOrDefault(k, Collections.emptyList()); }
        String h(String k) { String v = ex.getRequestHeaders().getFirst(k); return v == null ? "" : v; }
        JsonElement json() { return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body); }
        JsonObject obj() { JsonElement e = json(); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        /** The user named by the Authorization token, or null. */
        JsonObject user() {
            String t = h("Authorization").replaceFirst("^Bearer\\s*", "").trim();
            String name = tokens.get(t);
            return name == null ? null : userByName(name);
        }
    }

    /** No valid token: HTTP 401, which the app's TzJsonCallback turns into "登录过期". */
    static final class Unauthorized extends RuntimeException { Unauthorized() { super("登录过期"); } }

    final JsonObject data;
    final List<Route> routes = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>(), taskTokens = new HashMap<>();
    final Map<String, JsonObject> states = new HashMap<>();
    long seq = 1000;
    HttpServer http;

    StandInServer(JsonObject data) {
        this.data = data;
        on("GET", "/img/([^/]+)\\.png", (r, m) -> png(16, new int[]{m.group(1).hashCode() & 0xFFFFFF}));
        new AccountRoutes(this).register();
        new B2bRoutes(this).register();
        new PosRoutes(this).register();
    }

    public static StandInServer start(int port) throws IOException {
        String file = System.getProperty("standin.data", "stubs/server/data.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        StandInServer s = new StandInServer(data);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }

    void on(String method, String regex, Handler h) { routes.add(new Route(method, regex, h)); }

    static String normalize(String path) {
        boolean again = true;
        while (again) {
            again = false;
            for (String p : PREFIXES) {
                if (path.equalsIgnoreCase(p) || path.regionMatches(true, 0, p + "/", 0, p.length() + 1)) {
                    path = path.substring(p.length()); again = true; break;
                }
            }
        }
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.isEmpty() ? "/" : path;
    }

    void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = parse(ex);
            reply = dispatch(r);
        } catch (Unauthorized e) {
            reply = json(401, o("result", "SESSIONTIMEOUT", "returnObject", e.getMessage(), "returnTag", ""));
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, o("result", "EXCEPTION", "returnObject", String.valueOf(e), "returnTag", ""));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
        ex.close();
    }

    Reply dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals("*") && !rt.method.equalsIgnoreCase(r.method)) continue;
            Object out;
            synchronized (this) { out = rt.handler.handle(r, m); }
            if (out instanceof Reply) return (Reply) out;
            if (out instanceof String) return new Reply(200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            return json(200, (JsonElement) out);
        }
        return json(pathKnown ? 405 : 404, o("result", "FAIL", "returnObject", "no route " + r.method + " " + r.path, "returnTag", ""));
    }

    static Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", G.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = normalize(ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/"));
        addParams(r.params, ex.getRequestURI().getRawQuery());
        byte[] bytes = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(r, bytes, type);
        } else if (type.contains("x-www-form-urlencoded")) {
            addParams(r.params, new String(bytes, StandardCharsets.UTF_8));
        } else {
            r.body = new String(bytes, StandardCharsets.UTF_8).trim();
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void addParams(Map<String, List<String>> map, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i)).trim(), v = i < 0 ? "" : dec(pair.substring(i + 1));
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** Each part: its field name, file name and size; plain fields also land in params. */
    static void parseMultipart(Req r, byte[] bytes, String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        String all = new String(bytes, StandardCharsets.ISO_8859_1), sep = "--" + b.group(1);
        for (String part : all.split(Pattern.quote(sep))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String field = name.find() ? name.group(1) : "";
            if (file.find()) {
                r.parts.add(o("field", field, "fileName", dec(file.group(1)), "size", content.length()));
            } else {
                r.params.computeIfAbsent(field, x -> new ArrayList<>()).add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- shared data and state ----

    JsonArray list(String key) { JsonElement e = data.get(key); return e == null ? new JsonArray() : e.getAsJsonArray(); }

    JsonObject pos() { return data.getAsJsonObject("pos"); }

    JsonObject userByName(String name) {
        for (JsonElement u : list("users")) if (s(u, "user").equals(name)) return u.getAsJsonObject();
        return null;
    }

    JsonObject userBy(String key, String value) {
        for (JsonElement u : list("users")) if (s(u, key).equals(value) && !value.isEmpty()) return u.getAsJsonObject();
        return null;
    }

    JsonObject checkPassword(String name, String password) {
        JsonObject u = userByName(name);
        return u != null && s(u, "password").equals(password) ? u : null;
    }

    String issue(Map<String, String> map, JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        map.put(t, s(user, "user"));
        return t;
    }

    JsonObject auth(Req r) {
        JsonObject u = r.user();
        if (u == null) throw new Unauthorized();
        return u;
    }

    /** Per-user state: arrays created on first use. */
    JsonArray state(JsonObject user, String key) {
        JsonObject st = states.computeIfAbsent(s(user, "user"), k -> new JsonObject());
        if (!st.has(key)) st.add(key, new JsonArray());
        return st.getAsJsonArray(key);
    }

    JsonObject stateObj(JsonObject user) { return states.computeIfAbsent(s(user, "user"), k -> new JsonObject()); }

    String next(String prefix) { return prefix + (++seq); }

    String img(String name) { return name.isEmpty() || name.startsWith("http") ? name : baseUrl() + "/img/" + name + ".png"; }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof BigDecimal) return new JsonPrimitive(money((BigDecimal) v));
        return G.toJsonTree(v);
    }

    static String s(JsonElement o, String k) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static BigDecimal num(String s) {
        try { return new BigDecimal(s.trim()); } catch (Exception e) { return BigDecimal.ZERO; }
    }

    /** A quantity as the data writes one: "1", not "1.0"; "2.5" stays. */
    static String count(BigDecimal d) { return d.stripTrailingZeros().toPlainString(); }

    static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static boolean has(JsonArray a, String value) { return a.contains(new JsonPrimitive(value)); }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (s(e, key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonArray page(List<JsonElement> all, String pageIndex, String pageSize) {
        int size = Math.max(1, num(pageSize.isEmpty() ? "20" : pageSize).intValue());
        int from = Math.max(0, num(pageIndex.isEmpty() ? "1" : pageIndex).intValue() - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** The payment rule: "1" paid, "2" declined, "4" paying, from the last digit of what was sent. */
    static String payStatus(String code) {
        return code.endsWith("9") ? "2" : code.endsWith("8") ? "4" : "1";
    }

    // ---- envelopes ----

    static JsonObject v3(Object payload) { return o("result", "SUCCESS", "returnObject", payload, "returnTag", ""); }

    static JsonObject fail(Object payload) { return o("result", "FAIL", "returnObject", payload, "returnTag", ""); }

    /** FAIL whose returnObject has the caller's type (an empty list or object) and whose reason is in returnTag. */
    static JsonObject fail(JsonElement typed, String reason) { return o("result", "FAIL", "returnObject", typed, "returnTag", reason); }

    /** FAIL with the typed object several screens read (reasons, description). */
    static JsonObject failReasons(String reason) {
        return fail(o("code", "FAIL", "description", reason, "reasons", a(reason)));
    }

    static JsonObject okReasons(String code, String description) {
        return v3(o("code", code, "description", description, "reasons", new JsonArray()));
    }

    /** A small PNG of 16x16 blocks, one colour each (image URLs in the data point here). */
    static Reply png(int width, int[] colors) throws IOException {
        BufferedImage im = new BufferedImage(width, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, colors[Math.min(colors.length - 1, x / 16)]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
