/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The stand-in server's service of an order: the pick-up check, the sign-in inspection, every
 * way to finish (customer signature, completion code, abnormal finish) and the return proof. A
 * finish moves the order to status "10", where the finished list shows it. The completion code
 * the customer would receive is kept on the order ("finishCode").
 */
final class FinishRoutes {
    private FinishRoutes() {
    }

    static void add(BusinessServer server) {
        server.guarded("orderPickup", (p, w) -> {
            JSONObject order = DetailRoutes.order(server, p);
            for (String key : new String[]{"pgPack", "pgIspick", "ordSignAbnormal", "ordGoodsAbnormal", "abnormalRemark", "packVideo"}) {
                order.put(key, p.get(key));
            }
            order.put("takeImgs", p.getOrDefault("pickupImgs", ""));
            return null;
        });
        server.guarded("orderSignInspection", (p, w) -> {
            JSONObject order = DetailRoutes.order(server, p);
            order.put("hasInspection", "1");
            order.put("ordHomeNormal", p.get("ordHomeNormal"));
            order.put("otherImgs", p.getOrDefault("ordHomeImg", ""));
            order.put("ordHomeVideo", p.getOrDefault("ordHomeVideo", ""));
            return null;
        });
        // The reward the finish earns, "" for none.
        server.guarded("orderCustomerFinish", (p, w) -> {
            if (p.getOrDefault("signImg", "").isEmpty()) {
                throw new BusinessServer.Refusal("0", "请上传顾客签名");
            }
            JSONObject order = finish(server, p, "已完成");
            order.put("signImg", p.get("signImg"));
            order.put("feedback", p.get("feedback"));
            return "";
        });
        server.guarded("orderDotFinish", (p, w) -> {
            if (p.getOrDefault("remark", "").trim().isEmpty()) {
                throw new BusinessServer.Refusal("0", "请填写异常说明");
            }
            finish(server, p, "异常完工").put("finishImgs", p.getOrDefault("finishImgs", ""));
            return null;
        });
        server.guarded("getFinishCode", (p, w) -> {
            DetailRoutes.order(server, p).put("finishCode", String.format("%04d", new java.util.Random().nextInt(10000)));
            return null;
        });
        // Not the envelope: {code "0", money} is the shop's quota; 10000 and more needs no code.
        server.guarded("queryAmount", (p, w) -> {
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            answer.put("money", String.valueOf(w.getIntValue("finishQuota")));
            return new BusinessServer.Raw(answer);
        });
        server.guarded("finishOrderByCode", (p, w) -> {
            JSONObject finishing = DetailRoutes.order(server, p);
            String code = finishing.getString("finishCode");
            String given = p.getOrDefault("ordwkCheck", "");
            // The code may be left out only where the app skips it: a quota of 10000 or more, or flag "7".
            if (given.isEmpty() && w.getIntValue("finishQuota") < 10000
                    && !"7".equals(DetailRoutes.detail(server, finishing).getString("ordTmallflag"))) {
                throw new BusinessServer.Refusal("0", "请输入完工码");
            }
            if (!given.isEmpty() && !given.equals(code)) {
                throw new BusinessServer.Refusal("0", "完工码错误");
            }
            JSONObject order = finish(server, p, "已完成");
            order.put("finishImgs", p.getOrDefault("finishImgs", ""));
            order.put("ordReturnLogisticsname", p.get("returnLogisticsname"));
            order.put("ordReturnLogisticsno", p.get("returnLogisticsno"));
            return null;
        });
        server.guarded("saveReturnProof", (p, w) -> {
            JSONObject order = DetailRoutes.order(server, p);
            order.put("ordReturnLogisticsname", p.get("returnLogisticsname"));
            order.put("ordReturnLogisticsno", p.get("returnLogisticsno"));
            order.put("ordVisitClassify", "完工已返货");
            order.put("ordReturnImgs", p.getOrDefault("ordReturnImgs", ""));
            return null;
        });
    }

    private static JSONObject finish(BusinessServer server, Map<String, String> p, String label) throws BusinessServer.Refusal {
        JSONObject order = DetailRoutes.order(server, p);
        order.put("ordStatus", "10");
        order.put("ordStatusLabel", label);
        order.put("finishType", "");
        return order;
    }
}
