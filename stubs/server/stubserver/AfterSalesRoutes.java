/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The stand-in server's after-sales records: a complaint, claim or refund against a worker's
 * order, read in detail, confirmed, appealed or refused, with its negotiation history. Each action
 * moves the record to its new list tab (ecStatus, claimsStatus, status) and adds a history line.
 */
final class AfterSalesRoutes {
    private AfterSalesRoutes() {
    }

    static void add(BusinessServer server) {
        // The app asks for a complaint by its order number and sends no token.
        server.open("findAppealDetail", (p, w) -> {
            JSONObject complaint = find(server, "complaints", "ordNo", p.get("ordNo"));
            JSONObject detail = (JSONObject) complaint.clone();
            String state = complaint.getString("ecAppealStatus");
            detail.put("ecAppealStatusLabel", complaint.getString("ecStatusLabel"));
            detail.put("ecType", complaint.getString("ecTypeContent"));
            detail.put("countDownTime", "LAUNCH".equals(state) ? timeLeft(complaint.getString("ecStarttime")) : 0);
            return detail;
        });
        server.guarded("confirmComplain", (p, w) -> {
            JSONObject complaint = find(server, "complaints", "ecId", p.get("ecId"));
            move(complaint, "ecStatus", "2", "ecStatusLabel", "已处理", "ecAppealStatus", "CONFIRM");
            history(server, complaint.getString("ecId"), w, "师傅确认投诉", "CONFIRM", "已确认");
            return null;
        });
        server.guarded("appealComplain", (p, w) -> {
            String reason = p.getOrDefault("ecAppealReason", "").trim();
            if (reason.isEmpty()) {
                throw new BusinessServer.Refusal("0", "请填写申诉理由");
            }
            JSONObject complaint = find(server, "complaints", "ecId", p.get("ecId"));
            move(complaint, "ecStatus", "4", "ecStatusLabel", "申诉中", "ecAppealStatus", "IN_COMPLAINT");
            complaint.put("ecAppealReason", reason);
            complaint.put("ecAppealDate", now());
            String pictures = p.getOrDefault("ecAppealImgs", "");
            complaint.put("ecAppealImgs", JSON.toJSONString(pictures.isEmpty() ? new String[0] : pictures.split(",")));
            history(server, complaint.getString("ecId"), w, reason, "IN_COMPLAINT", "师傅申诉").put("voucherImg", pictures);
            return null;
        });
        // The history of a complaint, or of a claim under its claimsId.
        server.guarded("findComplainRecordList", (p, w) -> {
            JSONObject model = new JSONObject();
            model.put("entreComplainRecords", lines(server, "complainRecords", "entreComplainId", p.get("ecId")));
            return model;
        });

        server.guarded("findClaimsOrderDetail", (p, w) -> {
            JSONObject claim = find(server, "claims", "claimsId", p.get("claimsId"));
            JSONObject detail = (JSONObject) claim.clone();
            detail.put("claimsStatus", claim.getString("claimsStatusName"));
            detail.put("claimsStatusName", claim.getString("claimsState"));
            return detail;
        });
        server.guarded("submitClaimsConfirm", (p, w) -> {
            JSONObject claim = find(server, "claims", "claimsId", p.get("claimsId"));
            move(claim, "claimsStatus", "2", "claimsStatusName", "已处理", "claimsState", "FINISH");
            history(server, claim.getString("claimsId"), w, "师傅确认理赔", "FINISH", "已确认");
            return null;
        });
        server.guarded("submitClaimsAppeal", (p, w) -> {
            JSONObject claim = find(server, "claims", "claimsId", p.get("claimsId"));
            move(claim, "claimsStatus", "1", "claimsStatusName", "处理中", "claimsState", "APPEAL");
            JSONObject line = history(server, claim.getString("claimsId"), w, p.getOrDefault("remark", ""), "APPEAL", "师傅申诉");
            line.put("voucherImg", p.getOrDefault("appealImgs", ""));
            return null;
        });

        server.guarded("findRefundOrderDetail", (p, w) -> {
            JSONObject refund = find(server, "refunds", "refundOrderId", p.get("refundOrderId"));
            JSONObject detail = (JSONObject) refund.clone();
            detail.put("id", refund.getString("refundOrderId"));
            detail.put("countDownTime", "REFUND_APPLY".equals(refund.getString("refundStatus")) ? timeLeft(refund.getString("createDate")) : 0);
            for (Object row : server.data().getJSONArray("orders")) {
                if (((JSONObject) row).getString("ordNo").equals(refund.getString("ordNo"))) {
                    detail.put("ordGuestphone", ((JSONObject) row).getString("ordGuestphone"));
                    detail.put("ordGuestaddress", ((JSONObject) row).getString("ordGuestaddress"));
                }
            }
            return detail;
        });
        server.guarded("handleRefundOrderConfirm", (p, w) -> {
            JSONObject refund = find(server, "refunds", "refundOrderId", p.get("refundOrderId"));
            move(refund, "status", "2", "refundStatusLabel", "退款成功", "refundStatus", "REFUND_SUCCESS");
            refundHistory(server, refund, w, "师傅同意退款", "");
            return null;
        });
        server.guarded("refuseRefundOrder", (p, w) -> {
            String reason = p.getOrDefault("reason", "").trim();
            if (reason.isEmpty()) {
                throw new BusinessServer.Refusal("0", "请填写拒绝理由");
            }
            JSONObject refund = find(server, "refunds", "refundOrderId", p.get("refundOrderId"));
            move(refund, "status", "1", "refundStatusLabel", "拒绝退款", "refundStatus", "REFUND_REFUSE");
            refundHistory(server, refund, w, reason, p.getOrDefault("voucherImg", ""));
            return null;
        });
        server.guarded("findRefundOrderRecordList", (p, w) -> lines(server, "refundRecords", "refundOrderId", p.get("refundOrderId")));
    }

    private static JSONObject find(BusinessServer server, String list, String key, String value) throws BusinessServer.Refusal {
        for (Object row : server.data().getJSONArray(list)) {
            if (((JSONObject) row).getString(key).equals(value)) {
                return (JSONObject) row;
            }
        }
        throw new BusinessServer.Refusal("0", "记录不存在");
    }

    /** Sets pairs of keys and values on a record. */
    private static void move(JSONObject record, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
    }

    private static JSONArray lines(BusinessServer server, String list, String key, String value) {
        JSONArray rows = new JSONArray();
        for (Object row : server.data().getJSONArray(list)) {
            if (((JSONObject) row).getString(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** What is left of the day given to handle a record created then, in milliseconds; none once it is over. */
    static long timeLeft(String created) {
        return Math.max(0, Duration.between(LocalDateTime.now(), LocalDateTime.parse(created.replace(' ', 'T')).plusDays(1)).toMillis());
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JSONObject history(BusinessServer server, String id, JSONObject w, String content, String state, String label) {
        JSONObject line = new JSONObject();
        line.put("entreComplainId", id);
        line.put("recordId", "CR" + System.nanoTime());
        line.put("content", content);
        line.put("complainStatus", state);
        line.put("complainStatusLabel", label);
        line.put("createDate", now());
        line.put("userName", w.getString("spUsername"));
        line.put("realName", w.getString("ssName"));
        server.data().getJSONArray("complainRecords").add(line);
        return line;
    }

    private static void refundHistory(BusinessServer server, JSONObject refund, JSONObject w, String content, String voucher) {
        JSONObject line = new JSONObject();
        line.put("id", "RR" + System.nanoTime());
        line.put("refundOrderId", refund.getString("refundOrderId"));
        line.put("refundStatus", refund.getString("refundStatus"));
        line.put("refundStatusLabel", refund.getString("refundStatusLabel"));
        line.put("content", content);
        line.put("voucherImg", voucher);
        line.put("createDate", now());
        line.put("userName", w.getString("spUsername"));
        line.put("realName", w.getString("ssName"));
        server.data().getJSONArray("refundRecords").add(line);
    }
}
