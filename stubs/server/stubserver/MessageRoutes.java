/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's messages: the merchants' chats and the order and notice messages of
 * data.json, their unread counts, pages, reading one or all, a notice's detail, and the look-up a
 * message's order number leads to.
 */
final class MessageRoutes {
    private MessageRoutes() {
    }

    static void add(BusinessServer server) {
        server.guarded("messageTips", (p, w) -> {
            JSONObject tips = new JSONObject();
            tips.put("CHAT", String.valueOf(unreadChats(server, w)));
            return tips;
        });
        server.guarded("findMessageCount", (p, w) -> {
            JSONObject counts = new JSONObject();
            counts.put("CHAT", String.valueOf(unreadChats(server, w)));
            for (String type : new String[]{"ORDER", "NOTICE"}) {
                counts.put(type, String.valueOf(server.mine(w, "messages", m -> type.equals(m.getString("messageType"))
                        && "0".equals(m.getString("messageStatus"))).size()));
            }
            return counts;
        });
        server.guarded("findChatRecordByPage", (p, w) -> BusinessServer.paged(server.mine(w, "chats",
                c -> !p.containsKey("crStatus") || p.get("crStatus").equals(c.getString("crStatus"))), p, "chatRecordList"));
        server.guarded("findMessageListByPage", (p, w) -> BusinessServer.paged(server.mine(w, "messages",
                m -> m.getString("messageType").equals(p.get("messageType"))
                        && (!p.containsKey("messageStatus") || p.get("messageStatus").equals(m.getString("messageStatus")))), p, "messageList"));
        // The app sends no token here: the message id alone names it.
        server.open("updateMessageRead", (p, w) -> {
            message(server, p.get("msgId")).put("messageStatus", "1");
            return null;
        });
        server.guarded("updateMessageReadAll", (p, w) -> {
            for (Object m : server.mine(w, "messages", m -> true)) {
                ((JSONObject) m).put("messageStatus", "1");
            }
            for (Object c : server.mine(w, "chats", c -> true)) {
                ((JSONObject) c).put("crStatus", "1");
            }
            return null;
        });
        server.guarded("findMessageDetail", (p, w) -> {
            JSONObject message = message(server, p.get("msgId"));
            JSONObject detail = new JSONObject();
            detail.put("messageTitle", message.getString("messageTitle"));
            detail.put("messageContent", message.getString("messageContent"));
            return detail;
        });
        // An order number names an order (the worker's or another's), or a refund by its id.
        server.guarded("checkEntreOrderInfo", (p, w) -> {
            JSONObject check = new JSONObject();
            for (String list : new String[]{"orders", "refunds"}) {
                for (Object row : server.data().getJSONArray(list)) {
                    JSONObject item = (JSONObject) row;
                    String id = "orders".equals(list) ? item.getString("recId") : item.getString("refundOrderId");
                    if (id.equals(p.get("ordNo")) || ("orders".equals(list) && item.getString("ordNo").equals(p.get("ordNo")))) {
                        check.put("orderId", id);
                        check.put("orderStatus", item.getString("ordStatus"));
                        check.put("hasSelf", w.getString("recId").equals(item.getString("worker")));
                        return check;
                    }
                }
            }
            throw new BusinessServer.Refusal("0", "订单不存在");
        });
    }

    private static int unreadChats(BusinessServer server, JSONObject w) {
        return server.mine(w, "chats", c -> "0".equals(c.getString("crStatus"))).size();
    }

    private static JSONObject message(BusinessServer server, String msgId) throws BusinessServer.Refusal {
        JSONArray messages = server.data().getJSONArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            if (messages.getJSONObject(i).getString("msgId").equals(msgId)) {
                return messages.getJSONObject(i);
            }
        }
        throw new BusinessServer.Refusal("0", "消息不存在");
    }
}
