/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The stand-in server's order lists and counts: the orders tab's counts by category, by day and
 * the month's days with orders, and the lists of orders, quotes, refunds, complaints, claims and
 * work orders, by tab, day and page. A row's "day" in data.json is its offset from today, so the
 * calendar always has the data in the current month; a time field that says "date" is that day.
 */
final class OrderRoutes {
    private static final String[] LISTS = {"orders", "refunds", "complaints", "claims", "orderWorks"};

    private OrderRoutes() {
    }

    static void add(BusinessServer server) {
        JSONObject data = server.data();
        for (String list : LISTS) {
            for (Object row : data.getJSONArray(list)) {
                JSONObject item = (JSONObject) row;
                String date = LocalDate.now().plusDays(item.getIntValue("day")).toString();
                item.put("date", date);
                for (String time : new String[]{"ordEnddate", "ordArrivaltime", "esHbxendTime", "esAssignTime", "ordShopendtime",
                        "handleDate", "createDate", "ecStarttime", "handlerDate"}) {
                    if ("orders".equals(list) || "date".equals(item.getString(time))) {
                        item.put(time, date + " 10:00:00");
                    }
                }
            }
        }

        server.guarded("findEntreOrderStatisticsByStatus", (p, w) -> {
            JSONObject counts = counts(server, w, null);
            counts.put("quoted", server.mine(w, "quotes", q -> "quote".equals(q.getString("orderStatusName"))).size());
            counts.put("exception", server.mine(w, "orderWorks", o -> "PENDING".equals(o.getString("workStatusName"))).size());
            return counts;
        });
        server.guarded("findEntreOrderStatisticsByDate", (p, w) -> counts(server, w, p.get("date")));
        server.guarded("findEntreOrderStatisticsByMonth", (p, w) -> {
            String month = p.getOrDefault("date", "").substring(0, 7);
            TreeSet<String> days = new TreeSet<>();
            for (String list : LISTS) {
                for (Object row : server.mine(w, list, r -> r.getString("date").startsWith(month))) {
                    days.add(((JSONObject) row).getString("date"));
                }
            }
            return new JSONArray(new java.util.ArrayList<Object>(days));
        });

        server.guarded("findOrderListByPage", (p, w) -> {
            String status = p.get("ordStatus");
            String keyword = p.getOrDefault("queryContent", "");
            return BusinessServer.paged(server.mine(w, "orders", onDay(p).and(o -> (status == null || status.equals(o.getString("ordStatus")))
                    && (keyword.isEmpty() || (o.getString("ordNo") + o.getString("ordGuestname") + o.getString("ordGuestphone")
                    + o.getString("ordGuestaddress")).contains(keyword)))), p, "orderList");
        });
        server.guarded("findQuoteOrderByPage", (p, w) ->
                BusinessServer.paged(server.mine(w, "quotes", q -> "quote".equals(q.getString("orderStatusName"))), p, "orderList"));
        server.guarded("findSettledOrderByPage", (p, w) -> BusinessServer.paged(server.mine(w, "orders", onDay(p).and(status("19"))), p, "orderList"));

        server.guarded("findWaitDispatchStatisticsByArrival", (p, w) -> {
            JSONObject counts = new JSONObject();
            counts.put("arrived", server.mine(w, "orders", onDay(p).and(arrival("1", false))).size());
            counts.put("notArrived", server.mine(w, "orders", onDay(p).and(arrival("0", null))).size());
            counts.put("failCount", server.mine(w, "orders", onDay(p).and(arrival("1", true))).size());
            return counts;
        });
        // Tabs: arrived ("arrival" 1, "appointmentFail" 1), not arrived ("arrival" 0), failed ("appointmentFail" 0).
        server.guarded("findWaitDispatchOrderListsByPage", (p, w) -> BusinessServer.paged(server.mine(w, "orders", onDay(p).and(
                arrival(p.get("arrival"), "0".equals(p.get("arrival")) ? null : "0".equals(p.get("appointmentFail"))))), p, "orderList"));

        server.guarded("findWaitServiceStatistics", (p, w) -> {
            JSONObject counts = new JSONObject();
            counts.put("dispatched", server.mine(w, "orders", onDay(p).and(status("9"))).size());
            counts.put("delay", server.mine(w, "orders", onDay(p).and(status("11"))).size());
            counts.put("applyDelay", server.mine(w, "orders", onDay(p).and(status("13"))).size());
            return counts;
        });

        server.guarded("findFinishedOrderStatistics", (p, w) -> {
            JSONObject counts = new JSONObject();
            counts.put("waitExamine", server.mine(w, "orders", onDay(p).and(status("10"))).size());
            counts.put("returnGoods", server.mine(w, "orders", onDay(p).and(finish("returnGoods"))).size());
            counts.put("notNormal", server.mine(w, "orders", onDay(p).and(finish("notNormal"))).size());
            return counts;
        });
        server.guarded("findFinishedOrderByPage", (p, w) -> BusinessServer.paged(server.mine(w, "orders", onDay(p).and(
                p.containsKey("selectType") ? finish(p.get("selectType")) : status("10"))), p, "orderList"));

        server.guarded("findOrderWorkStatistics", (p, w) -> {
            JSONObject counts = new JSONObject();
            for (String state : new String[]{"PENDING", "IN_PROCESS", "PROCESSED"}) {
                counts.put(state, server.mine(w, "orderWorks", field("workStatusName", state)).size());
            }
            return counts;
        });
        server.guarded("findAppOrderWorkPageList", (p, w) -> BusinessServer.paged(server.mine(w, "orderWorks",
                field("workStatusName", p.get("orderWorkStatus"))), p, "orderWorkList"));

        // Refunds, complaints and claims count their rows to handle, handled and in hand.
        server.guarded("findRefundOrderStatistics", (p, w) -> handling(server, w, p, "refunds", "status", "0", "2", "1", "handling"));
        server.guarded("findRefundOrderByPage", (p, w) -> {
            JSONArray rows = new JSONArray();
            for (Object row : server.mine(w, "refunds", onDay(p).and(field("status", p.get("ordStatus"))))) {
                JSONObject refund = (JSONObject) ((JSONObject) row).clone();
                refund.put("countDownTime", timeLeft(refund.getString("createDate")));
                rows.add(refund);
            }
            return BusinessServer.paged(rows, p, "orderList");
        });
        server.guarded("findComplainOrderStatistics", (p, w) -> handling(server, w, p, "complaints", "ecStatus", "1", "2", "4", "handling"));
        server.guarded("findComplainOrderListByPage", (p, w) -> BusinessServer.paged(server.mine(w, "complaints",
                onDay(p).and(field("ecStatus", p.get("ecStatus")))), p, "complainList"));
        server.guarded("findClaimsOrderStatistics", (p, w) -> handling(server, w, p, "claims", "claimsStatus", "0", "2", "1", "inprocess"));
        server.guarded("findClaimsOrderListByPage", (p, w) -> BusinessServer.paged(server.mine(w, "claims",
                onDay(p).and(field("claimsStatus", p.get("claimsStatus")))), p, "paymentClaimsList"));
    }

    /** The orders tab's counts, of every day or of one. */
    private static JSONObject counts(BusinessServer server, JSONObject w, String date) {
        Predicate<JSONObject> day = r -> date == null || date.equals(r.getString("date"));
        JSONObject counts = new JSONObject();
        counts.put("finished", server.mine(w, "orders", day.and(status("10"))).size());
        counts.put("settled", server.mine(w, "orders", day.and(status("19"))).size());
        counts.put("waitAppointment", server.mine(w, "orders", day.and(status("8"))).size());
        counts.put("waitService", server.mine(w, "orders", day.and(status("9"))).size());
        counts.put("refund", server.mine(w, "refunds", day.and(field("status", "0"))).size());
        counts.put("claimsComplain", server.mine(w, "complaints", day.and(field("ecStatus", "1"))).size());
        counts.put("claimsCount", server.mine(w, "claims", day.and(field("claimsStatus", "0"))).size());
        return counts;
    }

    private static JSONObject handling(BusinessServer server, JSONObject w, Map<String, String> p, String list, String key,
                                       String waiting, String handled, String inHand, String inHandName) {
        JSONObject counts = new JSONObject();
        counts.put("waitHandle", server.mine(w, list, onDay(p).and(field(key, waiting))).size());
        counts.put("handled", server.mine(w, list, onDay(p).and(field(key, handled))).size());
        counts.put(inHandName, server.mine(w, list, onDay(p).and(field(key, inHand))).size());
        return counts;
    }

    /** What is left of the day a refund gives to handle it, as the row shows it. */
    private static String timeLeft(String created) {
        long minutes = AfterSalesRoutes.timeLeft(created) / 60000;
        return minutes <= 0 ? "已超时" : "剩余" + minutes / 60 + "小时" + minutes % 60 + "分";
    }

    /** Rows of the request's day ("date" or "appointmentTime"), or of every day when it names none. */
    private static Predicate<JSONObject> onDay(Map<String, String> p) {
        String date = p.getOrDefault("date", p.get("appointmentTime"));
        return r -> date == null || date.isEmpty() || date.equals(r.getString("date"));
    }

    private static Predicate<JSONObject> field(String key, String value) {
        return r -> value != null && value.equals(r.getString(key));
    }

    private static Predicate<JSONObject> status(String ordStatus) {
        return field("ordStatus", ordStatus);
    }

    private static Predicate<JSONObject> finish(String type) {
        return status("10").and(field("finishType", type));
    }

    /** Orders waiting for an appointment by arrival, and failed or not (null: either). */
    private static Predicate<JSONObject> arrival(String arrival, Boolean failed) {
        return status("8").and(field("arrival", arrival)).and(o -> failed == null || failed == o.getBooleanValue("fail"));
    }
}
