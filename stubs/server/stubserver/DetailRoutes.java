/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's order detail and the actions before service: an order's full detail (its
 * row of data.json with the detail fields a new order has), its fees, goods arrival, grabbing and
 * quoting an offered order, appointment and dispatch, the worker, remarks, giving up, the dispatch
 * record, the merchant's charge standard and the shop's workers.
 */
final class DetailRoutes {
    /** The app's order type key of each type name an order carries (ordType). */
    private static final Map<String, String> ORDER_TYPES = Map.of("安装", "INSTALL", "维修", "REPAIR", "返货", "RETURN_GOODS",
            "送货", "DELIVERY_UPSTAIRS");
    private DetailRoutes() {
    }

    static void add(BusinessServer server) {
        JSONObject data = server.data();

        server.guarded("findEntreOrderDetail", (p, w) -> detail(server, order(server, p)));
        server.guarded("findEntrePriceDetail", (p, w) -> {
            JSONObject order = order(server, p);
            JSONArray fees = new JSONArray();
            JSONObject detail = detail(server, order);
            fees.add(fee("服务费", detail.getFloatValue("ordOutletsfee")));
            if (!"不搬楼".equals(detail.getString("ordMovefloor"))) {
                fees.add(fee("搬楼费", 20));
            }
            return fees;
        });
        server.guarded("findChatRecordCountByOrderNo", (p, w) ->
                server.mine(w, "chats", c -> c.getString("crOrdNo").equals(p.get("orderNo")) && "0".equals(c.getString("crStatus"))).size());
        // The charge standard of the merchant the request names (companyName: its user name), from "merchants".
        server.guarded("findShopCustomerInfo", (p, w) -> {
            JSONObject merchant = data.getJSONObject("merchants").getJSONObject(p.getOrDefault("companyName", ""));
            if (merchant == null) {
                throw new BusinessServer.Refusal("0", "商家不存在");
            }
            return merchant;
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
            order.put("arrival", detail(server, order).getString("ordArrival"));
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
        // The caller's shop: its workers ("shopWorkers" of this shop, as 添加工人 adds them), then the caller.
        server.guarded("findWorkerList", (p, w) -> {
            JSONArray workers = new JSONArray();
            for (JSONObject member : shopWorkers(server, w)) {
                workers.add(worker(workers.size(), member.getString("wkName"), member.getString("wkPhone"), false));
            }
            workers.add(worker(workers.size(), w.getString("ssName"), w.getString("contPhone"), true));
            return BusinessServer.paged(workers, p, "workerInfoList");
        });
    }

    private static JSONObject worker(int index, String name, String phone, boolean self) {
        JSONObject worker = new JSONObject();
        worker.put("id", "W" + (index + 1));
        worker.put("wkName", name);
        worker.put("wkPhone", phone);
        worker.put("hasSelf", self);
        return worker;
    }

    /** The caller's shop's own workers, as 添加工人 adds them to "shopWorkers". */
    static List<JSONObject> shopWorkers(BusinessServer server, JSONObject w) {
        List<JSONObject> members = new ArrayList<>();
        for (Object row : server.data().getJSONArray("shopWorkers")) {
            if (w.getString("recId").equals(((JSONObject) row).getString("shop"))) {
                members.add((JSONObject) row);
            }
        }
        return members;
    }

    /** The order a request names by recId or orderId. */
    static JSONObject order(BusinessServer server, Map<String, String> p) throws BusinessServer.Refusal {
        String id = p.getOrDefault("recId", p.get("orderId"));
        for (Object row : server.data().getJSONArray("orders")) {
            if (((JSONObject) row).getString("recId").equals(id)) {
                return (JSONObject) row;
            }
        }
        throw new BusinessServer.Refusal("0", "订单不存在");
    }

    /** The order's detail: its own fields over those every new order starts with. */
    static JSONObject detail(BusinessServer server, JSONObject order) {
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
                {"ordProblemType", ""}, {"ordVisitClassify", ""}, {"ordStandard", ""}, {"ordStoptime", "7200000"}};
        for (String[] pair : defaults) {
            detail.put(pair[0], pair[1]);
        }
        detail.put("orderType", ORDER_TYPES.getOrDefault(order.getString("ordType"), "INSTALL"));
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
