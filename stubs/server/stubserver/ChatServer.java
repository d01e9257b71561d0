/*
 * Stand-in for the chat SDK's customer-service servers (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the chat SDK's customer-service servers, which can't be had here. Its HTTP side
 * answers the guest login at "saas" (a new guest gets a visitor id; the reply names this
 * server's Socket.IO address as "sdkHttp") and serves the files of stubs/server/files that an
 * agent sends in a chat under "files/". Its Socket.IO side (netty-socketio) takes the clients of
 * srv=kfsdk and answers each "com_eiisys_sdk" packet as an agent: a visitor who enters the chat
 * gets the agent's link greeting (cmd "SLNK" with the agent's nickname), a message gets the
 * agent's answer (cmd "MSG"); a reply's body is a string holding the JSON array of these. It is
 * no part of the app: tests run it in-process on 127.0.0.1.
 */
public class ChatServer {
    private static final String EVENT = "com_eiisys_sdk";
    private static final String AGENT = "客服小红";

    private final HttpServer http;
    private final SocketIOServer socket;
    private final AtomicInteger visitors = new AtomicInteger(100000);
    private final AtomicInteger refusals = new AtomicInteger();
    private final List<JSONObject> received = new CopyOnWriteArrayList<JSONObject>();

    private ChatServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/saas", this::login);
        http.createContext("/files/", this::file);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket free = new ServerSocket(0)) {
            config.setPort(free.getLocalPort());
        }
        socket = new SocketIOServer(config);
        socket.addConnectListener(client -> {
            if (!"kfsdk".equals(client.getHandshakeData().getSingleUrlParam("srv"))) {
                client.disconnect();
            }
        });
        socket.addEventListener(EVENT, Map.class, (client, packet, ack) -> {
            JSONObject in = new JSONObject(packet);
            received.add(in);
            JSONArray answer = new JSONArray();
            for (Object item : JSON.parseArray(in.getString("body"))) {
                JSONObject said = (JSONObject) item;
                JSONObject reply = new JSONObject();
                if ("JOIN".equals(said.getString("cmd"))) {
                    reply.put("cmd", "SLNK");
                    reply.put("nickname", AGENT);
                    reply.put("companyName", "红衫服务");
                    reply.put("content", "您好，" + AGENT + "为您服务");
                } else if ("MSG".equals(said.getString("cmd"))) {
                    reply.put("cmd", "MSG");
                    reply.put("nickname", AGENT);
                    reply.put("content", "已收到您的问题：" + said.getString("content") + "，正在为您处理");
                } else {
                    continue;
                }
                answer.add(reply);
            }
            if (!answer.isEmpty()) {
                Map<String, Object> out = new HashMap<String, Object>();
                out.put("version", in.get("version"));
                out.put("packageType", in.get("packageType"));
                out.put("packageId", in.get("packageId"));
                out.put("clientId", in.get("clientId"));
                out.put("body", answer.toJSONString());
                client.sendEvent(EVENT, out);
            }
        });
    }

    /** Starts both sides on free ports of 127.0.0.1. */
    public static ChatServer start() throws IOException {
        ChatServer server = new ChatServer();
        server.http.start();
        server.socket.start();
        return server;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    /** The guest login's address, which the app takes through the system property "redshirt.chat". */
    public String loginUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/saas";
    }

    /** The address of a file of stubs/server/files, as an agent sends it in a chat. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    /** The packets the clients have sent, in order. */
    public List<JSONObject> received() {
        return received;
    }

    /** Turns the next logins away, as a busy service does. */
    public void refuseLogins(int count) {
        refusals.set(count);
    }

    private void login(HttpExchange exchange) throws IOException {
        // The SDK labels its body JSON, but sends a form.
        Map<String, String> form = new HashMap<String, String>();
        BusinessServer.addForm(form, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject response = new JSONObject();
        if (!"SdkGuestLgn".equals(form.get("action")) || form.get("app_key") == null) {
            response.put("status_code", 400);
            response.put("details", "unknown action");
        } else if (refusals.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            response.put("status_code", 503);
            response.put("details", "service busy");
        } else {
            JSONObject details = new JSONObject();
            // A first-time guest (type 1) gets a new id; a known one keeps the id it holds.
            details.put("visitorId", "1".equals(form.get("type")) ? String.valueOf(visitors.incrementAndGet()) : "");
            details.put("companyId", "1");
            details.put("sdkHttp", "http://127.0.0.1:" + socket.getConfiguration().getPort());
            response.put("status_code", 201);
            response.put("details", details);
        }
        JSONObject body = new JSONObject();
        body.put("server_response", response);
        BusinessServer.send(exchange, "application/json;charset=UTF-8", body.toJSONString());
    }

    private void file(HttpExchange exchange) throws IOException {
        Path path = Paths.get("stubs/server/files", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + path.getFileName());
        BusinessServer.sendBytes(exchange, Files.isRegularFile(path) ? Files.readAllBytes(path) : null);
    }
}
