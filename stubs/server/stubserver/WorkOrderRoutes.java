/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The stand-in server's work orders: an order's problem tickets (raised, listed, talked on,
 * closed as solved or not; these answer "0" for success, as the app reads them) and the abnormal
 * work orders' threads (read, replied to, closed, voted on; "1" for success).
 */
final class WorkOrderRoutes {
    private WorkOrderRoutes() {
    }

    static void add(BusinessServer server) {
        JSONObject data = server.data();
        server.guarded("workOrderList", (p, w) ->
                zero(server.mine(w, "tickets", t -> t.getString("ordNo").equals(p.get("ordNo")))));
        server.guarded("addWorkOrder", (p, w) -> {
            if (p.get("thirdLevel") == null || p.get("thirdLevel").isEmpty()) {
                throw new BusinessServer.Refusal("1", "请选择问题类型");
            }
            JSONArray tickets = data.getJSONArray("tickets");
            JSONObject ticket = new JSONObject();
            ticket.put("worker", w.getString("recId"));
            ticket.put("recId", "T" + (1001 + tickets.size()));
            ticket.put("woNo", "GD" + (1001 + tickets.size()));
            for (String key : new String[]{"ordNo", "firstLevel", "secondLevel", "thirdLevel", "woRemark"}) {
                ticket.put(key, p.get(key));
            }
            ticket.put("woStationStatus", "待处理");
            ticket.put("woTime", now());
            ticket.put("woSolve", "");
            JSONObject record = record(ticket.getString("recId"), w, p.get("woRemark"));
            for (int i = 1; i <= 6; i++) {
                String file = p.getOrDefault("file" + i, "");
                record.put("file" + i + "OSS", file.isEmpty() ? "" : server.baseUrl() + file);
            }
            tickets.add(ticket);
            data.getJSONArray("ticketRecords").add(record);
            return zero(null);
        });
        server.guarded("workRecords", (p, w) -> zero(records(data, p.get("woId"))));
        server.guarded("workRecordsSend", (p, w) -> {
            data.getJSONArray("ticketRecords").add(record(ticket(server, w, p.get("woId")).getString("recId"), w, p.get("content")));
            return zero(null);
        });
        server.guarded("finishWorkOrder", (p, w) -> {
            JSONObject ticket = ticket(server, w, p.get("id"));
            ticket.put("woStationStatus", "已完结");
            ticket.put("woSolve", p.get("woSolve"));
            return zero(null);
        });

        server.guarded("findOrderWorkDetail", (p, w) -> work(server, w, p).getJSONArray("details"));
        server.guarded("replyOrderWork", (p, w) -> {
            JSONObject line = new JSONObject();
            line.put("userName", w.getString("ssName"));
            line.put("createDate", now());
            line.put("detailType", "1");
            line.put("content", p.get("content"));
            line.put("imageUrl", p.getOrDefault("image", ""));
            work(server, w, p).getJSONArray("details").add(line);
            return null;
        });
        server.guarded("finishOrderWork", (p, w) -> {
            work(server, w, p).put("workStatusName", "PROCESSED");
            return null;
        });
        server.guarded("orderWorkSolved", (p, w) -> {
            work(server, w, p).put("solved", p.get("solved"));
            return null;
        });
    }

    /** The "0" envelope these endpoints answer with. */
    private static BusinessServer.Raw zero(Object rows) {
        return new BusinessServer.Raw(BusinessServer.envelope("0", "成功", rows));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JSONObject record(String woId, JSONObject w, String content) {
        JSONObject record = new JSONObject();
        record.put("woId", woId);
        record.put("recId", "TR" + System.nanoTime());
        record.put("username", w.getString("spUsername"));
        record.put("content", content);
        record.put("oprTime", now());
        return record;
    }

    private static JSONArray records(JSONObject data, String woId) {
        JSONArray rows = new JSONArray();
        for (Object row : data.getJSONArray("ticketRecords")) {
            if (((JSONObject) row).getString("woId").equals(woId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONObject ticket(BusinessServer server, JSONObject w, String id) throws BusinessServer.Refusal {
        JSONArray found = server.mine(w, "tickets", t -> t.getString("recId").equals(id));
        if (found.isEmpty()) {
            throw new BusinessServer.Refusal("1", "工单不存在");
        }
        return found.getJSONObject(0);
    }

    private static JSONObject work(BusinessServer server, JSONObject w, Map<String, String> p) throws BusinessServer.Refusal {
        JSONArray found = server.mine(w, "orderWorks", o -> o.getString("workId").equals(p.get("workId")));
        if (found.isEmpty()) {
            throw new BusinessServer.Refusal("0", "工单不存在");
        }
        return found.getJSONObject(0);
    }
}
