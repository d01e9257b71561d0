/*
 * Stand-in for the app's business server (a test source root, no part of the app).
 */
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
    /** The SMS codes sent, by "mobileSmsType:mobile"; each is good for its own use alone. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<String, String>();
    /** The files uploaded, by their path under files/. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    /** The code on the last captcha image served; the app's image loader keeps no session. */
    private volatile String captcha = "";
    private final Map<String, Endpoint> open = new HashMap<String, Endpoint>();
    private final Map<String, Endpoint> guarded = new HashMap<String, Endpoint>();
    private final Random random = new Random();

    private BusinessServer(JSONObject data) throws Exception {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/site/", this::site);
        http.createContext("/files/", this::file);
        http.createContext("/api/data/verify", this::captchaImage);
        JSONArray workers = data.getJSONArray("workers");
        for (int i = 0; i < workers.size(); i++) {
            JSONObject worker = workers.getJSONObject(i);
            worker.put("passwordMd5", md5(worker.getString("password")));
        }
        routes();
        AccountRoutes.add(this);
        OrderRoutes.add(this);
        MessageRoutes.add(this);
        WorkOrderRoutes.add(this);
        WalletRoutes.add(this);
        MineRoutes.add(this);
        DetailRoutes.add(this);
        FinishRoutes.add(this);
        AfterSalesRoutes.add(this);
    }

    /** Starts a server on a free port of 127.0.0.1 with the data of stubs/server/data.json. */
    public static BusinessServer start() throws IOException {
        byte[] json = Files.readAllBytes(Paths.get("stubs/server/data.json"));
        BusinessServer server;
        try {
            server = new BusinessServer(JSON.parseObject(new String(json, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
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
        return lastSms.get(mobile);
    }

    /** How many files clients have uploaded so far. */
    public int uploads() {
        return uploads.size();
    }

    /** The code on the last captcha image (what the worker would read on it). */
    public String captcha() {
        return captcha;
    }

    /** Ends every login of a worker, as cancelling the account does. */
    void forget(JSONObject worker) {
        tokens.values().removeIf(worker::equals);
    }

    /** A path answered with plain JSON, outside the app's API, such as another host's the app calls. */
    void raw(String path, java.util.function.Function<Map<String, String>, Object> answer) {
        http.createContext("/" + path, exchange -> send(exchange, "application/json;charset=UTF-8",
                JSON.toJSONString(answer.apply(params(exchange)))));
    }

    /** What another open endpoint answers to the same request. */
    Object answerOf(String name, Map<String, String> params, JSONObject worker) throws Exception {
        return open.get(name).answer(params, worker);
    }

    void open(String name, Endpoint endpoint) {
        open.put(name, endpoint);
    }

    void guarded(String name, Endpoint endpoint) {
        guarded.put(name, endpoint);
    }

    /** Takes the SMS code sent for this use to this phone, or refuses. */
    void useSmsCode(String type, String mobile, String code) throws Refusal {
        String sent = smsCodes.get(type + ":" + mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal("0", "验证码错误");
        }
        smsCodes.remove(type + ":" + mobile);
    }

    /** A file a client sent, kept and served under the returned path. */
    String keep(String name, byte[] content) {
        String path = "files/upload-" + UUID.randomUUID().toString().replace("-", "") + "-" + name;
        uploads.put(path.substring("files/".length()), content);
        return path;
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
                if (worker == null || !worker.getString("passwordMd5").equals(p.get("spPassword"))) {
                    throw new Refusal("0", "用户名或密码错误");
                }
            } else {
                worker = find("contPhone", p.get("mobile"));
                useSmsCode("LOGIN", p.get("mobile"), p.get("code"));
                if (worker == null) {
                    throw new Refusal("0", "该手机号未注册");
                }
            }
            if (worker.getBooleanValue("cancelled")) {
                throw new Refusal("0", "账号已注销");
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
            JSONObject account = tokens.get(p.getOrDefault("token", ""));
            if (mobile == null && account != null) {
                mobile = account.getString("contPhone");
            }
            if (mobile == null || !mobile.matches("1[0-9]{10}")) {
                throw new Refusal("0", "请输入正确的手机号");
            }
            if (p.containsKey("verifyCode") && !p.get("verifyCode").equalsIgnoreCase(captcha)) {
                throw new Refusal("0", "图形验证码错误");
            }
            String type = p.getOrDefault("mobileSmsType", "");
            boolean known = find("contPhone", mobile) != null;
            if (known && ("REGISTER".equals(type) || "MODIFY_MOBILE".equals(type))) {
                throw new Refusal("0", "该手机号已注册");
            }
            if (!known && "FIND_PASSWORD".equals(type)) {
                throw new Refusal("0", "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(type + ":" + mobile, code);
            lastSms.put(mobile, code);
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

    JSONObject find(String key, String value) {
        JSONArray workers = data.getJSONArray("workers");
        for (int i = 0; i < workers.size(); i++) {
            if (workers.getJSONObject(i).getString(key).equals(value)) {
                return workers.getJSONObject(i);
            }
        }
        return null;
    }

    String issueToken(JSONObject worker) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, worker);
        return token;
    }

    private void api(HttpExchange exchange) throws IOException {
        answer(exchange, exchange.getRequestURI().getPath().substring("/api/".length()));
    }

    private void answer(HttpExchange exchange, String name) throws IOException {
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
            if (params.containsKey("version") && older(params.get("version"), data.getString("minVersion"))) {
                throw new Refusal("3", "App版本已更新，请下载最新版本App");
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

    /** Whether a dotted version ("1.0") comes before another; a missing minimum is no minimum. */
    private static boolean older(String version, String minimum) {
        if (minimum == null) {
            return false;
        }
        String[] a = version.split("\\."), b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    static JSONObject envelope(String code, String msg, Object data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    /** A plain page; "//" in the path counts as "/". */
    private void site(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/site/".length()).replaceAll("/+", "/").replaceAll("^/", "");
        if (guarded.containsKey(path)) {
            // A request the site answers with data rather than a page, such as the deposit's payment order.
            answer(exchange, path);
            return;
        }
        String title = data.getJSONObject("pages").getString(path);
        title = title == null ? path : title;
        Map<String, String> query = params(exchange);
        if ("app/chat/toChat".equals(path)) {
            // The chat with the merchant of the caller's order.
            JSONObject worker = tokens.get(query.getOrDefault("token", ""));
            JSONArray orders = worker == null ? new JSONArray() : mine(worker, "orders", o -> o.getString("ordNo").equals(query.get("ordNo")));
            title = orders.isEmpty() ? "订单不存在" : title + "：" + DetailRoutes.detail(this, orders.getJSONObject(0)).getString("ordEntreName")
                    + " " + query.get("ordNo");
        } else if ("app/h5/settledExam".equals(path)) {
            title = data.getJSONObject("examRanks").getString(query.getOrDefault("rank", ""));
            title = title == null ? "考试不存在" : title;
        }
        send(exchange, "text/html;charset=UTF-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** A file of stubs/server/files, such as the update package or a banner's picture, or an uploaded one. */
    private void file(HttpExchange exchange) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        java.nio.file.Path path = Paths.get("stubs/server/files", name);
        sendBytes(exchange, uploads.containsKey(name) ? uploads.get(name) : Files.isRegularFile(path) ? Files.readAllBytes(path) : null);
    }

    /** Sends the bytes, or "not found" for none. */
    static void sendBytes(HttpExchange exchange, byte[] out) throws IOException {
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void send(HttpExchange exchange, String type, String text) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        sendBytes(exchange, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A new captcha: four digits drawn as seven-segment figures, the code kept for the next SMS request. */
    private void captchaImage(HttpExchange exchange) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captcha = code;
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 32);
        g.setColor(new java.awt.Color(0x1E, 0x3A, 0x8A));
        for (int i = 0; i < 4; i++) {
            for (int bar = 0; bar < 7; bar++) {
                if ((segments[code.charAt(i) - '0'] >> bar & 1) == 1) {
                    g.fillRect(6 + i * 18 + bars[bar][0], 5 + bars[bar][1], bars[bar][2], bars[bar][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream os = exchange.getResponseBody()) {
            png.writeTo(os);
        }
    }

    /** Parameters from the query string and from a form body alike; a file sent is kept and named by its path. */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, body.toString(StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            addParts(params, body.toByteArray(), type.substring(type.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "").trim());
        }
        return params;
    }

    private void addParts(Map<String, String> params, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String value = file.find() ? keep(file.group(1).replaceAll("[^A-Za-z0-9._]", "_"), content)
                    : new String(content, StandardCharsets.UTF_8);
            // Files sent under one name, as a batch upload does, are kept in their order.
            params.merge(name.group(1), value, (first, next) -> first + "," + next);
        }
    }

    static void addForm(Map<String, String> params, String form) {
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
