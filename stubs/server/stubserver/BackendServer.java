/*
 * The backend stand-in for the app's server: an in-memory HTTP server (JDK HttpServer + Gson) that
 * answers every endpoint of api/net/APIService and player/api/ApiStores the app calls, GET file/sts,
 * the OSS bucket (PUT/GET /<bucket>/<key>) and the media files its seed names. It is seeded from
 * seed.json and computes every answer from its state and the request. Nothing marks an order paid.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class BackendServer {
    static final String BUCKET = "oceandaddy";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    private static final Map<Integer, String> MESSAGES = new HashMap<>();
    static {
        String[] m = {"10000", "成功", "10001", "登陆失败，密码错误", "10002", "登陆失败，用户不存在",
                "10003", "登陆失效，请重新登陆", "10004", "登陆失败，账号异常", "20001", "缺少必须的请求参数",
                "20002", "参数类型不匹配", "20003", "参数认证失败", "30001", "课程下单失败，请稍后再试",
                "30002", "支付方式错误，请重新选择", "40001", "数据未找到", "99999", "服务器有异常，请稍后重试"};
        for (int i = 0; i < m.length; i += 2) MESSAGES.put(Integer.parseInt(m[i]), m[i + 1]);
    }

    interface H { Object on(Req r); }

    /** An error answer: HTTP status plus the envelope's code and msg. */
    static final class Api extends RuntimeException {
        final int http, code;
        Api(int http, int code, String msg) { super(msg); this.http = http; this.code = code; }
    }

    /** A finished envelope (lists), sent as it is. */
    static final class Env { final JsonObject o; Env(JsonObject o) { this.o = o; } }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, H> exact = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    private final Map<String, List<JsonObject>> db = new LinkedHashMap<>();
    final Map<String, JsonObject> docs = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> stsTokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private int nextId = 100000;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonObject()) docs.put(e.getKey(), e.getValue().getAsJsonObject());
                else for (JsonElement x : e.getValue().getAsJsonArray())
                    t(e.getKey()).add(x.isJsonObject() ? x.getAsJsonObject() : obj("word", x.getAsString()));
            }
        }
        Accounts.routes(this);
        Courses.routes(this);
        Media.routes(this);
        Reading.routes(this);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /** The last verification code made for a mobile (null when none). */
    public synchronized String verifyCode(String mobile) { return codes.get(mobile); }

    /** A table of the state (users, orders, enjoys, comments, appVersions...), live: a test may read or change it. */
    public synchronized List<JsonObject> table(String name) { return t(name); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- routing and transport

    void on(String method, String path, H h) {
        if (!path.contains("{")) { exact.put(method + " " + path, h); return; }
        patterns.add(new Object[]{method, Pattern.compile(path.replace("{}", "([^/]+)")), h});
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String m = ex.getRequestMethod();
            String raw = ex.getRequestURI().toString().replaceFirst("[?#].*", "");
            String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/");
            byte[] in = readAll(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (ex.getRequestHeaders().getFirst("x-oss-security-token") != null || (auth != null && auth.startsWith("OSS "))
                    || path.startsWith("/" + BUCKET + "/")) {
                oss(ex, m, path, in);
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html;charset=UTF-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, m, path.substring(1), in, auth);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, envelope(99999, null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String m, String path, byte[] in, String token) throws IOException {
        H h = exact.get(m + " " + path);
        String[] vars = new String[0];
        if (h == null) for (Object[] p : patterns) {
            Matcher mt = ((Pattern) p[1]).matcher(path);
            if (p[0].equals(m) && mt.matches()) {
                h = (H) p[2];
                vars = new String[mt.groupCount()];
                for (int i = 0; i < vars.length; i++) vars[i] = mt.group(i + 1);
                break;
            }
        }
        if (h == null) { json(ex, 404, envelope(40001, null)); return; }
        Object out;
        int status = 200;
        try {
            JsonObject body = null;
            String text = new String(in, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) body = new JsonParser().parse(text).getAsJsonObject();
            Req r = new Req(this, query(ex.getRequestURI().getRawQuery()), body == null ? new JsonObject() : body, vars, token);
            synchronized (this) {
                Object res = h.on(r);
                out = res instanceof Env ? ((Env) res).o : envelope(10000, res);
            }
        } catch (Api e) {
            status = e.http;
            JsonObject o = new JsonObject();
            o.addProperty("code", e.code);
            o.addProperty("msg", e.getMessage());
            out = o;
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | JsonParseException e) {
            out = envelope(20002, null);
        }
        json(ex, status, (JsonObject) out);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) try {
                q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) { }
        }
        return q;
    }

    static JsonObject envelope(int code, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", MESSAGES.get(code));
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static void json(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- OSS, files, pages

    /** Path-style OSS: PUT stores the bytes under the key when the STS security token is one this stand-in issued. */
    private void oss(HttpExchange ex, String m, String path, byte[] in) throws IOException {
        String key = path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1);
        synchronized (this) {
            if (m.equals("PUT")) {
                // Unlike OSS, which checks the request signature made with the key pair, a PUT
                // here passes on the security token alone: it must be one GET file/sts issued and
                // not yet expired, and the Authorization header is never read.
                Long exp = stsTokens.get(ex.getRequestHeaders().getFirst("x-oss-security-token"));
                if (exp == null || exp < System.currentTimeMillis()) {
                    send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                            + "<Message>The security token you provided is invalid.</Message><RequestId>" + hex(8)
                            + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                objects.put(key, in);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(key, type == null ? "application/octet-stream" : type);
                ex.getResponseHeaders().set("ETag", "\"" + md5(in).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", hex(12));
                send(ex, 200, null, new byte[0]);
            } else if ((m.equals("GET") || m.equals("HEAD")) && objects.containsKey(key)) {
                send(ex, 200, objectTypes.get(key), m.equals("HEAD") ? new byte[0] : objects.get(key));
            } else {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Media named in the seed: a PNG in a colour made from the name, or one second of silent WAV audio for sound and video names. */
    private static void file(HttpExchange ex, String name) throws IOException {
        String n = name.toLowerCase();
        if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color c = new Color(0x404040 | (name.hashCode() & 0xBFBFBF));
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            int rate = 8000;
            byte[] b = new byte[44 + rate];
            java.nio.ByteBuffer w = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            w.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate);
            for (int i = 44; i < b.length; i++) b[i] = (byte) 0x80;
            send(ex, 200, "audio/wav", b);
        }
    }

    /** Web pages the app opens: knowledge graphics, articles, course introductions, activity invitations (with a share button), book details, the share page and the two agreements, built from the state. */
    private synchronized String page(String path) {
        String[] p = path.split("/");
        String title = "海洋爸爸", body = "";
        JsonObject o = p.length < 2 ? null : p[0].equals("knowledge") ? find("knowledge", "id", p[1])
                : p[0].equals("activity") ? find("activities", "id", p[1]) : p[0].equals("share") ? find("users", "userId", p[1])
                : p[0].equals("article") ? find("articles", "id", p[1]) : p[0].equals("course") ? find("courses", "id", p[1])
                : p[0].equals("book") ? find("materials", "id", p[1]) : null;
        if (o != null && p[0].equals("knowledge")) { title = s(o, "name"); body = s(o, "content"); }
        if (o != null && p[0].equals("activity")) {
            title = s(o, "name");
            body = "<p>" + s(o, "recommendation") + "</p>" + coupons(o).stream().map(c -> "<p>" + s(c, "name") + "</p>").collect(Collectors.joining());
            // the share button hands the app's bridge (webView.JsShareOperation, "jsShare") what to share
            String share = GSON.toJson(obj("name", s(o, "shareTitle"), "note", s(o, "note"), "url", baseUrl() + "page/activity/" + s(o, "id"),
                    "id", s(o, "id"), "pic", s(o, "pic")));
            body += "<button data-share='" + share.replace("'", "&#39;") + "' onclick='window.jsShare.share(this.dataset.share)'>分享</button>";
        }
        if (o != null && p[0].equals("article")) { title = s(o, "title"); body = s(o, "content"); }
        if (o != null && p[0].equals("course")) { title = s(o, "courseName"); body = "<p>" + s(o, "courseIntroduce") + "</p>"; }
        if (o != null && p[0].equals("book")) { title = s(o, "name"); body = "<p>" + s(o, "content") + "</p><p>" + s(o, "bookDetail") + "</p>"; }
        if (o != null && p[0].equals("share")) body = "<p>" + s(o, "nickName") + " 邀请你一起使用海洋爸爸</p>";
        if (p[0].equals("privacy")) { o = docs.get("privacy"); title = s(o, "title"); body = "<p>" + s(o, "content") + "</p>"; }
        if (p[0].equals("agreement")) { o = docs.get("aboutUs"); title = "用户服务协议"; body = "<p>" + s(o, "serviceProtocol") + "</p>"; }
        if (o == null) title = "页面不存在";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- state helpers

    List<JsonObject> t(String name) { return db.computeIfAbsent(name, k -> new ArrayList<>()); }

    int newId() { return nextId++; }

    JsonObject find(String table, String field, Object value) {
        String v = String.valueOf(value);
        for (JsonObject o : t(table)) if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(v)) return o;
        return null;
    }

    JsonObject need(String table, String field, Object value) {
        JsonObject o = find(table, field, value);
        if (o == null) throw fail(40001);
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject user(String uid) { return need("users", "userId", uid); }

    static Api fail(int code) { return new Api(200, code, MESSAGES.get(code)); }

    static Api fail(int code, String msg) { return new Api(200, code, msg); }

    static int i(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (int) e.getAsDouble();
    }

    static double d(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean has(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

    /** A copy of o with the given key/value pairs set. */
    static JsonObject copy(JsonObject o, Object... kv) { return put(o == null ? new JsonObject() : o.deepCopy(), kv); }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String n = (String) kv[k];
            if (v == null) o.remove(n);
            else if (v instanceof JsonElement) o.add(n, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(n, (Number) v);
            else if (v instanceof Boolean) o.addProperty(n, (Boolean) v);
            else o.addProperty(n, String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
        return a;
    }

    static <T> List<T> sorted(List<T> l, Comparator<T> c) {
        List<T> r = new ArrayList<>(l);
        r.sort(c);
        return r;
    }

    static Comparator<JsonObject> by(String f) { return Comparator.comparingDouble(o -> d(o, f)); }

    static Comparator<JsonObject> desc(String f) { return by(f).reversed(); }

    static String now() { return fmt(new Date()); }

    static String fmt(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(d);
    }

    static long parse(String time) {
        SimpleDateFormat f = new SimpleDateFormat(time != null && time.length() == 10 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return f.parse(time).getTime();
        } catch (Exception e) {
            throw fail(20002);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(byte[] in) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(in)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of items: pageNum counts from 1; the envelope carries totalPage and total. */
    static Env page(Req r, List<? extends JsonElement> all) {
        int size = r.qi("pageSize") > 0 ? r.qi("pageSize") : 10, num = Math.max(1, r.qi("pageNum"));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        JsonObject o = envelope(10000, arr(all.subList(from, to)));
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        o.addProperty("total", all.size());
        return new Env(o);
    }

    /** A whole list in the list envelope. */
    static Env list(List<?> all) {
        JsonObject o = envelope(10000, arr(all));
        o.addProperty("totalPage", 1);
        o.addProperty("total", all.size());
        return new Env(o);
    }

    // ---------------------------------------------------------------- favourites (kind: course, song, mat, knowledge, article)

    JsonObject enjoy(String kind, String uid, int target) {
        if (uid == null) return null;
        for (JsonObject e : t("enjoys"))
            if (s(e, "kind").equals(kind) && s(e, "userId").equals(uid) && i(e, "targetId") == target) return e;
        return null;
    }

    /** 1 when the user keeps target among the favourites of kind, else 2. */
    int liked(String kind, String uid, int target) { return enjoy(kind, uid, target) != null ? 1 : 2; }

    /** type 1 adds the favourite, 2 removes it; adding twice keeps one. */
    void setEnjoy(String kind, String uid, int target, int type) {
        JsonObject e = enjoy(kind, uid, target);
        if (type == 1 && e == null) t("enjoys").add(obj("id", newId(), "kind", kind, "userId", uid, "targetId", target, "time", now()));
        else if (type == 2 && e != null) t("enjoys").remove(e);
        else if (type != 1 && type != 2) throw fail(20003);
    }

    int enjoyCount(String kind, int target) {
        return (int) t("enjoys").stream().filter(e -> s(e, "kind").equals(kind) && i(e, "targetId") == target).count();
    }

    /** The user's favourites of kind, newest first. */
    List<JsonObject> enjoysOf(String kind, String uid) {
        List<JsonObject> l = where("enjoys", e -> s(e, "kind").equals(kind) && s(e, "userId").equals(uid));
        Collections.reverse(l);
        return l;
    }

    /**
     * Removes the user's favourites of kind named in ids, by favourite id or by the favoured item's id (the app sends either,
     * depending on the list; favourite ids start at 100000, above every seeded item id).
     */
    void dropEnjoys(String kind, String uid, List<Integer> ids) {
        if (ids.isEmpty()) throw fail(20001);
        t("enjoys").removeIf(e -> s(e, "kind").equals(kind) && s(e, "userId").equals(uid) && (ids.contains(i(e, "id")) || ids.contains(i(e, "targetId"))));
    }

    // ---------------------------------------------------------------- comments (kind: course, mat, generic) and praise

    /** Stores a comment or, with parentId, a reply (kept under the thread's first comment). */
    JsonObject comment(String kind, String target, String uid, int parentId, String content, String pics, String toUserId) {
        if (content == null || content.trim().isEmpty()) throw fail(20001);
        int root = 0;
        String replyTo = null;
        if (parentId != 0) {
            JsonObject p = find("comments", "id", parentId);
            if (p == null || !s(p, "kind").equals(kind)) throw fail(40001);
            root = i(p, "rootId") == 0 ? parentId : i(p, "rootId");
            target = s(p, "target");
            replyTo = toUserId != null && !toUserId.isEmpty() ? toUserId : s(p, "userId");
        }
        JsonObject c = obj("id", newId(), "kind", kind, "target", target, "userId", uid, "rootId", root, "parentId", parentId,
                "replyUserId", replyTo, "content", content, "pics", pics == null ? "" : pics, "time", now());
        t("comments").add(c);
        return c;
    }

    /** Top comments of a target, newest first. */
    List<JsonObject> topComments(String kind, String target) {
        List<JsonObject> l = where("comments", c -> s(c, "kind").equals(kind) && s(c, "target").equals(target) && i(c, "rootId") == 0);
        Collections.reverse(l);
        return l;
    }

    /** Replies in a thread, oldest first. */
    List<JsonObject> replies(int rootId) { return where("comments", c -> i(c, "rootId") == rootId); }

    JsonObject commentOf(String kind, int id) {
        JsonObject c = find("comments", "id", id);
        if (c == null || !s(c, "kind").equals(kind)) throw fail(40001);
        return c;
    }

    int praised(int commentId, String uid) {
        return uid != null && t("praises").stream().anyMatch(p -> i(p, "commentId") == commentId && s(p, "userId").equals(uid)) ? 1 : 2;
    }

    int praiseNum(int commentId) { return (int) t("praises").stream().filter(p -> i(p, "commentId") == commentId).count(); }

    /** type 1 praises, 2 takes the praise back; a first praise tells the author. */
    void praise(JsonObject c, String uid, int type) {
        int id = i(c, "id");
        if (type == 1 && praised(id, uid) == 2) {
            t("praises").add(obj("commentId", id, "userId", uid));
            JsonObject from = user(uid);
            message(s(c, "userId"), uid, 2, 21, obj("fromUserName", s(from, "nickName"), "fromAvatarUrl", s(from, "avatarUrl"), "likeContent", s(c, "content")));
        } else if (type == 2) {
            t("praises").removeIf(p -> i(p, "commentId") == id && s(p, "userId").equals(uid));
        } else if (type != 1) throw fail(20003);
    }

    int followed(String viewer, String author) {
        return viewer != null && t("follows").stream().anyMatch(f -> s(f, "fromUserId").equals(viewer) && s(f, "toUserId").equals(author)) ? 1 : 2;
    }

    /** The public card of a user as a comment shows it (CommentUser). */
    JsonObject card(String uid, String viewer) {
        JsonObject u = find("users", "userId", uid);
        if (u == null) return null;
        return obj("userId", uid, "nickName", s(u, "nickName"), "avatarUrl", s(u, "avatarUrl"), "sex", i(u, "sex"),
                "registerType", i(u, "registerType"), "status", 1, "followed", followed(viewer, uid));
    }

    /** Age in months of the user's current baby (0 without one). */
    int babyAge(String uid) {
        JsonObject u = find("users", "userId", uid);
        JsonObject b = u == null ? null : find("babies", "babyId", s(u, "currentBabyId"));
        return b == null ? 0 : months(s(b, "birthDate"));
    }

    static int months(String birthDate) {
        if (birthDate == null || birthDate.isEmpty()) return 0;
        try {
            java.time.LocalDate b = java.time.LocalDate.parse(birthDate.substring(0, Math.min(10, birthDate.length())));
            return Math.max(0, (int) java.time.temporal.ChronoUnit.MONTHS.between(b, java.time.LocalDate.now(java.time.ZoneId.of("GMT+8"))));
        } catch (java.time.DateTimeException e) {
            throw fail(20002);
        }
    }

    /** Stores a message for a user (msgType 2 interaction, 3 coupon); none to oneself. */
    void message(String to, String from, int msgType, int pushType, JsonObject content) {
        if (to == null || to.equals(from)) return;
        t("messages").add(obj("id", newId(), "userId", to, "msgType", msgType, "pushType", pushType, "pushContent", GSON.toJson(content), "pushTime", now()));
    }

    /** A course or material comment as the app reads it (OceanCourseComment / OceanMaterialComment), with its replies when it leads a thread;
     *  a reply's replyUser is its writer, whom the app names in front of the reply. */
    JsonObject threadView(JsonObject c, String viewer) {
        int id = i(c, "id");
        String[] target = s(c, "target").split(":");
        JsonObject v = obj("commentId", id, "userId", s(c, "userId"), "commentUser", card(s(c, "userId"), viewer),
                "replyUser", i(c, "rootId") == 0 ? null : card(s(c, "userId"), viewer), "content", s(c, "content"),
                "picSet", s(c, "pics"), "commentDate", s(c, "time"), "praiseNum", praiseNum(id), "praised", praised(id, viewer),
                "isEnjoyed", praised(id, viewer), "babyAge", babyAge(s(c, "userId")), "parentCommentId", i(c, "parentId"));
        if (s(c, "kind").equals("course")) put(v, "courseId", Integer.parseInt(target[0]));
        else put(v, "materialId", Integer.parseInt(target[0]), "subFlag", Integer.parseInt(target[1]));
        if (i(c, "rootId") == 0) put(v, "replys", arr(replies(id).stream().map(x -> threadView(x, viewer)).collect(Collectors.toList())));
        return v;
    }

    /** The coupons an activity hands out. */
    List<JsonObject> coupons(JsonObject activity) {
        List<JsonObject> l = new ArrayList<>();
        if (activity.has("couponIds")) for (JsonElement id : activity.getAsJsonArray("couponIds")) l.add(need("coupons", "id", id.getAsInt()));
        return l;
    }
}
