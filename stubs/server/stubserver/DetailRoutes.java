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
 * The stand-in server's order detail and the actions before service: an order's full detail (its
 * row of data.json with the detail fields a new order has), its fees, goods arrival, grabbing and
 * quoting an offered order, appointment and dispatch, the worker, remarks, giving up, the dispatch
 * record, the merchant's charge standard and the shop's workers.
 */
final class DetailRoutes {
    private DetailRoutes() {
    }

    static void add(BusinessServer server) {
        JSONObject data = server.data();

        server.guarded("findEntreOrderDetail", (p, w) -> detail(server, order(server, p)));
        server.guarded("findEntrePriceDetail", (p, w) -> {
            JSONObject order = order(server, p);
            JSONArray fees = new JSONArray();
            fees.add(fee("服务费", order.getFloatValue("ordOutletsfee") == 0 ? 120 : order.getFloatValue("ordOutletsfee")));
            fees.add(fee("搬楼费", 20));
            return fees;
        });
        server.guarded("findChatRecordCountByOrderNo", (p, w) ->
                server.mine(w, "chats", c -> c.getString("crOrdNo").equals(p.get("orderNo")) && "0".equals(c.getString("crStatus"))).size());
        server.guarded("findShopCustomerInfo", (p, w) -> {
            JSONObject info = new JSONObject();
            JSONArray standard = new JSONArray();
            JSONObject charge = new JSONObject();
            charge.put("feeType", "安装费");
            charge.put("feeStandard", "每件120元");
            charge.put("payType", "平台结算");
            charge.put("payscene", "完工后");
            charge.put("serviceStandard", "按约上门，安装到位");
            charge.put("show", true);
            standard.add(charge);
            info.put("scSettlementStandard", standard);
            return info;
        });
        server.guarded("setArrival", (p, w) -> {
            JSONObject order = order(server, p);
            order.put("ordArrival", "1");
            order.put("arrival", "1");
            order.put("ordArrivaltime", now());
            return null;
        });

        server.guarded("orderGrab", (p, w) -> {
            JSONObject order = order(server, p);
            if (!"4".equals(order.getString("ordStatus"))) {
                throw new BusinessServer.Refusal("0", "该订单已被抢");
            }
            order.put("worker", w.getString("recId"));
            order.put("ordStatus", "8");
            order.put("ordStatusLabel", "待预约");
            return null;
        });
        server.guarded("orderQuote", (p, w) -> {
            JSONObject order = order(server, p);
            if (p.getOrDefault("price", "").isEmpty()) {
                throw new BusinessServer.Refusal("0", "请输入报价金额");
            }
            order.put("hasBargain", true);
            order.put("barFee", Float.parseFloat(p.get("price")));
            order.put("barRemark", p.get("remark"));
            return null;
        });

        // Appointment and dispatch: a time (endDate, endAmpm) and/or a worker (wkName, wkPhone).
        server.guarded("orderAppointmentDispatch", (p, w) -> {
            JSONObject order = order(server, p);
            if (p.containsKey("endDate")) {
                order.put("ordEnddate", p.get("endDate"));
                order.put("ordEndampm", p.get("endAmpm"));
                order.put("esAppointmentTime", p.get("endDate") + " " + p.getOrDefault("endAmpm", ""));
                record(server, order, "预约上门 " + p.get("endDate") + " " + p.getOrDefault("endAmpm", "")
                        + (p.containsKey("delayReason") ? "（" + p.get("delayReason") + "）" : ""));
            }
            if (p.containsKey("wkName")) {
                order.put("ordwkName", p.get("wkName"));
                order.put("ordwkPhone", p.get("wkPhone"));
                order.put("esDispatchingTime", now());
                record(server, order, "派工给 " + p.get("wkName"));
            }
            if ("8".equals(order.getString("ordStatus")) || "11".equals(order.getString("ordStatus"))) {
                order.put("ordStatus", "9");
                order.put("ordStatusLabel", "待服务");
            }
            return null;
        });
        server.guarded("orderModifyWorker", (p, w) -> {
            JSONObject order = order(server, p);
            order.put("ordwkName", p.get("wkName"));
            order.put("ordwkPhone", p.get("wkPhone"));
            record(server, order, "更换工人为 " + p.get("wkName"));
            return null;
        });
        server.guarded("dispatchRecord", (p, w) -> {
            JSONArray records = order(server, p).getJSONArray("dispatchRecords");
            return records == null ? new JSONArray() : records;
        });
        server.guarded("orderRemarks", (p, w) -> {
            if (p.getOrDefault("remark", "").trim().isEmpty()) {
                throw new BusinessServer.Refusal("0", "请输入备注内容");
            }
            JSONObject order = order(server, p);
            order.put("ordOutletmemo", p.get("remark"));
            order.put("remarkImgs", p.getOrDefault("remarkImgs", ""));
            return null;
        });
        server.guarded("orderAbandon", (p, w) -> {
            if (p.getOrDefault("reason", "").isEmpty()) {
                throw new BusinessServer.Refusal("0", "请选择放弃原因");
            }
            JSONObject order = order(server, p);
            order.put("abandonReason", p.get("reason"));
            order.put("abandonRemark", p.get("remark"));
            return null;
        });
        // What the geocoding service answers for an address: the centre of its district, or of its city.
        server.raw("geo/geocode", p -> {
            JSONObject geo = data.getJSONObject("geo");
            JSONObject point = new JSONObject();
            String where = p.getOrDefault("address", "") + " " + p.getOrDefault("city", "");
            for (String place : geo.keySet()) {
                if (where.contains(place) && (point.isEmpty() || place.endsWith("区"))) {
                    point.put("lat", geo.getJSONArray(place).getDouble(0));
                    point.put("lng", geo.getJSONArray(place).getDouble(1));
                }
            }
            return point;
        });
        server.guarded("findWorkerList", (p, w) -> {
            JSONArray workers = new JSONArray();
            String[][] rows = {{"W1", "刘师傅", "13911110001"}, {"W2", "陈师傅", "13911110002"}, {"W3", w.getString("ssName"), w.getString("contPhone")}};
            for (String[] row : rows) {
                JSONObject worker = new JSONObject();
                worker.put("id", row[0]);
                worker.put("wkName", row[1]);
                worker.put("wkPhone", row[2]);
                worker.put("hasSelf", row[2].equals(w.getString("contPhone")));
                workers.add(worker);
            }
            return BusinessServer.paged(workers, p, "workerInfoList");
        });
    }

    /** The order a request names by recId or orderId. */
    private static JSONObject order(BusinessServer server, Map<String, String> p) throws BusinessServer.Refusal {
        String id = p.getOrDefault("recId", p.get("orderId"));
        for (Object row : server.data().getJSONArray("orders")) {
            if (((JSONObject) row).getString("recId").equals(id)) {
                return (JSONObject) row;
            }
        }
        throw new BusinessServer.Refusal("0", "订单不存在");
    }

    /** The order's detail: its own fields over those every new order starts with. */
    private static JSONObject detail(BusinessServer server, JSONObject order) {
        JSONObject detail = new JSONObject();
        String[][] defaults = {{"ordProvince", "浙江省"}, {"ordCity", "杭州市"}, {"ordEntreName", "优家家居"},
                {"ordEntreusername", "youjia"}, {"ordEntreMobile", "057188880000"}, {"ordContactPhone", "057188880001"},
                {"ordMovefloor", "不搬楼"}, {"ordSalesPlatform", "天猫"}, {"ordTmallno", "TM20261201"}, {"ordTmallflag", "1"},
                {"ordGdsamt", "1"}, {"ordArrival", "1"}, {"ordDvyaddress", "杭州西湖区物流园"}, {"ordDvyphone", "057188881234"},
                {"ordLogisticsCompany", "安能物流"}, {"ordServdemand", "送货上门并安装"}, {"orderLogInfo", "订单已派给师傅"},
                {"ordGoodsFirst", "实木餐桌"}, {"goodsAllName", "实木餐桌 x1"}, {"ordVolume", "0.8"}, {"ordWeight", "45"},
                {"ordEndampm", "上午"}, {"ordOutletmemo", ""}, {"ordCustomerOutsidememo", ""}, {"ordEntrememo", ""},
                {"takeImgs", ""}, {"finishImgs", ""}, {"otherImgs", ""}, {"returnImgs", ""}, {"allGoodsImgUrl", ""},
                {"goodsVideoUrl", ""}, {"ordHomeVideo", ""}, {"pgIspick", "0"}, {"pgPack", "0"}, {"hasInspection", "0"},
                {"ordProblemType", ""}, {"ordVisitClassify", ""}, {"orderType", "INSTALL"}, {"ordStandard", ""}, {"ordStoptime", "7200000"}};
        for (String[] pair : defaults) {
            detail.put(pair[0], pair[1]);
        }
        detail.put("ordOutletsfee", 120f);
        detail.put("hasBargain", false);
        detail.put("hasComplain", false);
        detail.put("hasOneself", true);
        detail.put("orderProductList", new JSONArray());
        detail.put("orderLogDate", order.getString("date") + " 09:00:00");
        detail.putAll(order);
        if (order.containsKey("arrival")) {
            detail.put("ordArrival", order.getString("arrival"));
        }
        if (order.getString("date") != null && !order.containsKey("ordEnddate")) {
            detail.put("ordEnddate", order.getString("date"));
        }
        return detail;
    }

    private static JSONObject fee(String type, float price) {
        JSONObject fee = new JSONObject();
        fee.put("priceType", type);
        fee.put("price", price);
        return fee;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static void record(BusinessServer server, JSONObject order, String content) {
        if (order.getJSONArray("dispatchRecords") == null) {
            order.put("dispatchRecords", new JSONArray());
        }
        JSONObject line = new JSONObject();
        line.put("placeorderTime", now());
        line.put("content", content);
        line.put("hasSuccess", true);
        order.getJSONArray("dispatchRecords").add(line);
    }
}
