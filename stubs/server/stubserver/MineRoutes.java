/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's Mine tab: the customer centre's questions, the shop, its station level
 * and service score, message switches, feedback, emergency contact, account cancellation,
 * identity checks (a ticket per check; the worker's face either matches or costs one of its
 * tries, and the account locks at none), and the WeChat binding with the OAuth code exchange the
 * WeChat host would answer.
 */
final class MineRoutes {
    private MineRoutes() {
    }

    static void add(BusinessServer server) {
        JSONObject data = server.data();
        Map<String, JSONObject> tickets = new java.util.concurrent.ConcurrentHashMap<>();

        // The customer centre's FAQ: its categories, a category's questions, a question.
        server.open("findProblemInfoList", (p, w) -> {
            JSONObject model = new JSONObject();
            model.put("oneClassCommands", data.getJSONArray("problemClasses"));
            return model;
        });
        server.open("findCommonProblemList", (p, w) -> {
            JSONArray titles = new JSONArray();
            for (Object problem : data.getJSONArray("problems")) {
                if (((JSONObject) problem).getString("classId").equals(p.get("classId"))) {
                    titles.add(problem);
                }
            }
            return titles;
        });
        server.open("findProblemDetail", (p, w) -> {
            for (Object problem : data.getJSONArray("problems")) {
                if (((JSONObject) problem).getString("id").equals(p.get("id"))) {
                    return problem;
                }
            }
            throw new BusinessServer.Refusal("0", "问题不存在");
        });
        server.guarded("getShopDetailInfo", (p, w) -> {
            JSONObject shop = w.getJSONObject("shop") == null ? new JSONObject() : (JSONObject) w.getJSONObject("shop").clone();
            for (String key : new String[]{"spSxpopic1", "contacts", "ssServscore", "spServclass", "spServtype"}) {
                shop.put(key, w.get(key));
            }
            shop.put("spServsacc", w.getIntValue("spServsacc"));
            // The shop's own workers and the caller, as the worker list shows them.
            shop.put("workerNumber", String.valueOf(DetailRoutes.shopWorkers(server, w).size() + 1));
            shop.put("spServearnestmoney", WalletRoutes.deposit(w));
            shop.put("spUsername", w.getString("spUsername"));
            if (shop.get("evalInfoList") == null) {
                shop.put("evalInfoList", new JSONArray());
            }
            return shop;
        });
        server.guarded("findShopStationInfo", (p, w) -> {
            JSONObject level = w.getJSONObject("level") == null ? new JSONObject() : (JSONObject) w.getJSONObject("level").clone();
            int deposit = WalletRoutes.deposit(w);
            level.put("deposit", deposit);
            level.put("hasDeposit", deposit > 0);
            return level;
        });
        server.guarded("findShopServiceData", (p, w) -> w.getJSONObject("serviceData") == null ? new JSONObject() : w.getJSONObject("serviceData"));
        server.guarded("findServiceScoreDetailByPage", (p, w) -> {
            JSONObject page = BusinessServer.paged(server.mine(w, "scoreDeductions", r -> true), p, "serviceScoreList");
            page.put("servscore", w.getString("ssServscore"));
            return page;
        });

        server.guarded("findShopMessageInfo", (p, w) -> messageInfo(w));
        server.guarded("setShopMessageInfo", (p, w) -> {
            for (String key : new String[]{"newOrderNotice", "serviceNotice"}) {
                if (p.containsKey(key)) {
                    messageInfo(w).put(key, Boolean.parseBoolean(p.get(key)));
                }
            }
            return null;
        });
        server.guarded("customerSay", (p, w) -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                throw new BusinessServer.Refusal("0", "请输入您的宝贵意见");
            }
            JSONObject say = new JSONObject();
            say.put("worker", w.getString("recId"));
            for (String key : new String[]{"content", "contact", "anonymous", "sayMode"}) {
                say.put(key, p.get(key));
            }
            data.getJSONArray("feedback").add(say);
            return null;
        });
        // The emergency phone's code is sent to that phone (mobileSmsType "app_install_other_phone").
        server.guarded("urgentContact", (p, w) -> {
            server.useSmsCode("app_install_other_phone", p.get("mobile"), p.get("code"));
            w.put("urgentPhone", p.get("mobile"));
            return null;
        });
        server.guarded("cancellation", (p, w) -> {
            server.useSmsCode("CANCEL_ACCOUNT", w.getString("contPhone"), p.get("code"));
            w.put("cancelled", true);
            server.forget(w);
            return null;
        });

        server.guarded("getRPBasicToken", (p, w) -> {
            if (w.getIntValue("authNum") <= 0 && w.containsKey("authNum")) {
                throw new BusinessServer.Refusal("0", "认证失败，您的账号已被锁定，24小时内无法再进行身份认证！");
            }
            if (p.containsKey("wkPhone")) {
                server.useSmsCode("ADD_WORKER", p.get("wkPhone"), p.get("code"));
            }
            JSONObject ticket = new JSONObject();
            ticket.put("ticketId", UUID.randomUUID().toString());
            ticket.put("RPBasicToken", UUID.randomUUID().toString().replace("-", ""));
            ticket.put("authType", p.get("authType"));
            ticket.put("worker", w.getString("recId"));
            tickets.put(ticket.getString("ticketId"), ticket);
            return ticket;
        });
        // "authen" empty means verified; otherwise "authNum" is the tries left.
        server.guarded("getStatusCode", (p, w) -> {
            JSONObject ticket = tickets.remove(p.getOrDefault("ticketId", ""));
            JSONObject status = new JSONObject();
            boolean same = ticket != null && ticket.getString("worker").equals(w.getString("recId"));
            if (same && w.getBooleanValue("faceMatches")) {
                if ("3".equals(ticket.getString("authType"))) {
                    JSONObject worker = new JSONObject();
                    worker.put("wkPhone", p.get("wkPhone"));
                    // The identity check would name the person; this stand-in knows only the phone.
                    worker.put("wkName", "工人" + p.get("wkPhone").substring(Math.max(0, p.get("wkPhone").length() - 4)));
                    worker.put("shop", w.getString("recId"));
                    data.getJSONArray("shopWorkers").add(worker);
                } else {
                    w.put("servidenauthen", "1");
                }
                return status;
            }
            int left = Math.max(0, (w.containsKey("authNum") ? w.getIntValue("authNum") : 3) - 1);
            w.put("authNum", left);
            status.put("authen", "0");
            status.put("authNum", String.valueOf(left));
            return status;
        });

        server.guarded("appBindingWeChat", (p, w) -> {
            JSONObject bound = data.getJSONObject("wechat").getJSONObject("boundOpenIds");
            String owner = bound.getString(p.get("openId"));
            if (owner != null && !owner.equals(w.getString("recId")) && !"true".equals(p.get("hasCover"))) {
                throw new BusinessServer.Refusal("2", "该微信已绑定其他账号，是否改为绑定当前账号？");
            }
            bound.put(p.get("openId"), w.getString("recId"));
            w.put("hasMobileOpenId", true);
            return null;
        });
        // What WeChat's OAuth host answers for an authorisation code, served here under wechat/.
        server.raw("wechat/sns/oauth2/access_token", p -> {
            // Only the code is read here: any appid, secret or grant_type the caller sends is
            // ignored, and a code in "codes" can be exchanged again and again. WeChat's own host
            // checks the app's id and secret and accepts each code only once, and only for a short
            // time after it is issued.
            JSONObject grant = data.getJSONObject("wechat").getJSONObject("codes").getJSONObject(p.getOrDefault("code", ""));
            JSONObject answer = new JSONObject();
            if (grant == null) {
                answer.put("errcode", 40029);
                answer.put("errmsg", "invalid code");
            } else {
                answer.putAll(grant);
                answer.put("access_token", UUID.randomUUID().toString());
            }
            return answer;
        });
    }

    private static JSONObject messageInfo(JSONObject w) {
        if (w.getJSONObject("messageInfo") == null) {
            JSONObject info = new JSONObject();
            info.put("newOrderNotice", true);
            info.put("serviceNotice", true);
            w.put("messageInfo", info);
        }
        return w.getJSONObject("messageInfo");
    }
}
