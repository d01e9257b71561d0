package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's business server, which can't be had here. It answers each endpoint the
 * app calls under "api/" + its UrlConfig name, from stubs/server/data.json and the request, in
 * the envelope {code, msg, data} the app reads, and serves plain pages under "site/". It checks
 * the common parameters' signature, issues tokens at login and answers "-1" for an unknown one.
 * It is no part of the app: tests and the start command run it in-process on 127.0.0.1.
 */
public class BusinessServer {
    /** The app's identity, as com.app.redshirt.config.AppConfig holds it. */
    private static final String APP_ID = "redshirt-android";
    private static final String APP_SECRET = "redshirt-app-secret";

    interface Endpoint {
        /** Answers a request; worker is the token's account, or null on an endpoint that needs none. */
        Object answer(Map<String, String> params, JSONObject worker) throws Exception;
    }

    /** An answer that is sent as it is, not in the envelope. */
    static class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    /** A refusal: the envelope with this code and message. */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, Endpoint> open = new HashMap<String, Endpoint>();
    private final Map<String, Endpoint> guarded = new HashMap<String, Endpoint>();
    private final Random random = new Random();

    private BusinessServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/site/", this::site);
        http.createContext("/files/", this::file);
        routes();
    }

    /** Starts a server on a free port of 127.0.0.1 with the data of stubs/server/data.json. */
    public static BusinessServer start() throws IOException {
        byte[] json = Files.readAllBytes(Paths.get("stubs/server/data.json"));
        BusinessServer server = new BusinessServer(JSON.parseObject(new String(json, StandardCharsets.UTF_8)));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The root the app's UrlConfig takes through the system property "redshirt.server". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The server's data, as the app's requests find and change it; a test may set it up. */
    public JSONObject data() {
        return data;
    }

    /** The last SMS code sent to a phone (what the worker would read on it). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The account a token was issued for, or null. */
    public JSONObject workerOf(String token) {
        return tokens.get(token);
    }

    /** Issues a token for an account of data.json, as a login does. */
    public String login(String spUsername) {
        return issueToken(find("spUsername", spUsername));
    }

    private void routes() {
        open.put("appLogin", (p, w) -> {
            JSONObject worker;
            if ("account_password".equals(p.get("loginType"))) {
                worker = find("spUsername", p.get("spUsername"));
                if (worker == null) {
                    worker = find("contPhone", p.get("spUsername"));
                }
                if (worker == null || !md5(worker.getString("password")).equals(p.get("spPassword"))) {
                    throw new Refusal("0", "用户名或密码错误");
                }
            } else {
                worker = find("contPhone", p.get("mobile"));
                String code = p.get("mobile") == null ? null : smsCodes.get(p.get("mobile"));
                if (code == null || !code.equals(p.get("code"))) {
                    throw new Refusal("0", "验证码错误");
                }
                if (worker == null) {
                    throw new Refusal("0", "该手机号未注册");
                }
                smsCodes.remove(p.get("mobile"));
            }
            JSONObject user = new JSONObject();
            for (String key : new String[]{"recId", "spUsername", "contPhone", "ssServset", "city", "ssContacts", "ssName"}) {
                user.put(key, worker.get(key));
            }
            user.put("token", issueToken(worker));
            return user;
        });
        Endpoint sms = (p, w) -> {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1[0-9]{10}")) {
                throw new Refusal("0", "请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            return null;
        };
        open.put("sendMobileCode", sms);
        open.put("smsCode", sms);
        open.put("checkAppUpdate", (p, w) -> {
            JSONObject update = data.getJSONObject("appUpdate");
            int versionCode = Integer.parseInt(p.getOrDefault("versionCode", "0"));
            JSONObject answer = new JSONObject();
            if (versionCode >= update.getIntValue("versionCode") && update.getString("msgTitle").isEmpty()) {
                answer.put("msg", "415");
            } else {
                JSONObject vo = (JSONObject) update.clone();
                vo.put("url", baseUrl() + update.getString("url"));
                answer.put("msg", "200");
                answer.put("appUpdateVO", vo);
            }
            return new Raw(answer);
        });
        guarded.put("messageTips", (p, w) -> {
            JSONObject tips = new JSONObject();
            tips.put("CHAT", String.valueOf(w.getIntValue("unreadChats")));
            return tips;
        });
        guarded.put("checkShopInfoAuth", (p, w) -> {
            JSONObject auth = new JSONObject();
            for (String key : new String[]{"assessLevel", "servidenauthen", "ssServset", "hasPromise"}) {
                auth.put(key, w.get(key));
            }
            return auth;
        });
        guarded.put("findPopupBanner", (p, w) -> {
            JSONArray banners = new JSONArray();
            for (Object banner : data.getJSONArray("banners")) {
                JSONObject shown = (JSONObject) ((JSONObject) banner).clone();
                shown.put("abImgUrl", baseUrl() + shown.getString("abImgUrl"));
                shown.put("abSecondUrl", baseUrl() + shown.getString("abSecondUrl"));
                banners.add(shown);
            }
            return banners;
        });
        guarded.put("findMessageCount", (p, w) -> {
            JSONObject counts = new JSONObject();
            counts.put("CHAT", String.valueOf(w.getIntValue("unreadChats")));
            for (String type : new String[]{"ORDER", "NOTICE"}) {
                counts.put(type, String.valueOf(mine(w, "messages", m -> type.equals(m.getString("messageType"))
                        && "0".equals(m.getString("messageStatus"))).size()));
            }
            return counts;
        });
        guarded.put("findHistoryQuoteOrderByPage", (p, w) -> paged(mine(w, "quotes", q -> true), p, "orderList"));
        guarded.put("appLoginOut", (p, w) -> {
            tokens.remove(p.get("token"));
            return null;
        });
    }

    /** The rows of a data.json list that belong to the worker (their "worker" is its recId) and pass the test. */
    JSONArray mine(JSONObject worker, String list, java.util.function.Predicate<JSONObject> test) {
        JSONArray rows = new JSONArray();
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.size(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (worker.getString("recId").equals(row.getString("worker")) && test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page of rows, as the lists read it: {"page": {"totalPage", "currentPage"}, key: rows}. */
    static JSONObject paged(JSONArray rows, Map<String, String> params, String key) {
        int size = Integer.parseInt(params.getOrDefault("pageNumber", "10"));
        int current = Integer.parseInt(params.getOrDefault("currentPage", "1"));
        JSONObject page = new JSONObject();
        page.put("totalPage", (rows.size() + size - 1) / size);
        page.put("currentPage", current);
        JSONObject answer = new JSONObject();
        answer.put("page", page);
        int from = Math.min(rows.size(), (current - 1) * size);
        answer.put(key, new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
        return answer;
    }

    private JSONObject find(String key, String value) {
        JSONArray workers = data.getJSONArray("workers");
        for (int i = 0; i < workers.size(); i++) {
            if (workers.getJSONObject(i).getString(key).equals(value)) {
                return workers.getJSONObject(i);
            }
        }
        return null;
    }

    private String issueToken(JSONObject worker) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, worker);
        return token;
    }

    private void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = params(exchange);
        Object body;
        try {
            Endpoint endpoint = open.get(name);
            JSONObject worker = null;
            if (endpoint == null) {
                endpoint = guarded.get(name);
                if (endpoint == null) {
                    throw new Refusal("404", "没有这个接口：" + name);
                }
                worker = tokens.get(params.getOrDefault("token", ""));
                if (worker == null) {
                    throw new Refusal("-1", "登录已失效，请重新登录");
                }
            }
            String timestamp = params.getOrDefault("timestamp", "");
            if (!APP_ID.equals(params.get("appId")) || !md5(APP_ID + timestamp + APP_SECRET).equals(params.get("signature"))) {
                throw new Refusal("2", "签名错误");
            }
            Object answer = endpoint.answer(params, worker);
            body = answer instanceof Raw ? ((Raw) answer).body : envelope("1", "成功", answer);
        } catch (Refusal refusal) {
            body = envelope(refusal.code, refusal.getMessage(), null);
        } catch (Exception e) {
            body = envelope("500", "服务器错误：" + e, null);
        }
        send(exchange, "application/json;charset=UTF-8", JSON.toJSONString(body));
    }

    private static JSONObject envelope(String code, String msg, Object data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    /** A plain page; "//" in the path counts as "/". */
    private void site(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/site/".length()).replaceAll("/+", "/").replaceAll("^/", "");
        String title = data.getJSONObject("pages").getString(path);
        title = title == null ? path : title;
        send(exchange, "text/html;charset=UTF-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** A file of stubs/server/files, such as the update package or a banner's picture. */
    private void file(HttpExchange exchange) throws IOException {
        java.nio.file.Path path = Paths.get("stubs/server/files", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = Files.readAllBytes(path);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Parameters from the query string and from a form body alike. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, body.toString(StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
