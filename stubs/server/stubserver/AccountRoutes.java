/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in server's account endpoints: registering in two steps, the password and phone
 * changes, the profile fields, the bank card, the personal centre and picture uploads. They change
 * the worker's row of data.json as the real server would change its account.
 */
final class AccountRoutes {
    private static final String[] PROFILE_FIELDS = {"birthday", "deliveryAddress", "sex", "spServtype", "spServclass", "spCoverRegion"};
    private static final String[] BANK_FIELDS = {"saId", "spAccountName", "spAccountBankname", "spAccountNumber", "spBankProvince", "spBankCity"};

    private AccountRoutes() {
    }

    static void add(BusinessServer server) {
        server.open("appRegister", (p, w) -> {
            if ("1".equals(p.get("serviceSet"))) {
                JSONObject worker = server.workerOf(p.getOrDefault("token", ""));
                if (worker == null) {
                    throw new BusinessServer.Refusal("-1", "登录已失效，请重新登录");
                }
                for (String key : new String[]{"serviceClass", "serviceType", "coverRegion", "operaAddress", "province", "city", "county"}) {
                    worker.put(key, p.get(key));
                }
                worker.put("spServclass", p.get("serviceClass"));
                worker.put("spServtype", p.get("serviceType"));
                worker.put("spCoverRegion", p.get("coverRegion"));
                worker.put("ssServset", "6");
                return null;
            }
            String mobile = p.get("mobile");
            if (server.find("contPhone", mobile) != null) {
                throw new BusinessServer.Refusal("0", "该手机号已注册");
            }
            server.useSmsCode("REGISTER", mobile, p.get("code"));
            JSONArray workers = server.data().getJSONArray("workers");
            JSONObject worker = new JSONObject();
            worker.put("recId", String.valueOf(1001 + workers.size()));
            worker.put("spUsername", mobile);
            worker.put("contPhone", mobile);
            worker.put("passwordMd5", p.get("password"));
            worker.put("inviteCode", p.get("inviteCode"));
            worker.put("ssServset", "0");
            worker.put("unreadChats", 0);
            worker.put("assessLevel", "0");
            workers.add(worker);
            JSONObject user = new JSONObject();
            for (String key : new String[]{"recId", "spUsername", "contPhone", "ssServset"}) {
                user.put(key, worker.get(key));
            }
            user.put("token", server.issueToken(worker));
            return user;
        });
        server.open("modifyResetPassword", (p, w) -> {
            JSONObject worker = server.find("contPhone", p.get("mobile"));
            server.useSmsCode("FIND_PASSWORD", p.get("mobile"), p.get("code"));
            if (worker == null) {
                throw new BusinessServer.Refusal("0", "该手机号未注册");
            }
            worker.put("passwordMd5", p.get("password"));
            return null;
        });
        server.guarded("modifyPassword", (p, w) -> {
            server.useSmsCode("MODIFY_PASSWORD", w.getString("contPhone"), p.get("code"));
            w.put("passwordMd5", p.get("password"));
            return null;
        });
        server.guarded("modifyMobile", (p, w) -> {
            server.useSmsCode("MODIFY_MOBILE", p.get("newMobile"), p.get("code"));
            w.put("contPhone", p.get("newMobile"));
            return null;
        });
        server.guarded("updateShopUserInfo", (p, w) -> {
            for (String key : PROFILE_FIELDS) {
                if (p.containsKey(key)) {
                    w.put(key, p.get(key));
                }
            }
            return null;
        });
        server.guarded("findShopAccountInfo", (p, w) -> {
            JSONObject card = w.getJSONObject("bankCard");
            return card == null ? new JSONObject() : card;
        });
        server.guarded("findBankName", (p, w) -> {
            JSONObject bins = server.data().getJSONObject("bankBins");
            String bankNo = p.getOrDefault("bankNo", "");
            for (String bin : bins.keySet()) {
                if (bankNo.startsWith(bin)) {
                    return bins.getString(bin);
                }
            }
            return "";
        });
        server.guarded("saveShopAccountInfo", (p, w) -> {
            JSONObject card = new JSONObject();
            for (String key : BANK_FIELDS) {
                card.put(key, p.get(key));
            }
            if (card.getString("saId") == null || card.getString("saId").isEmpty()) {
                card.put("saId", "SA" + w.getString("recId"));
            }
            w.put("bankCard", card);
            return null;
        });
        server.guarded("userCenter", (p, w) -> {
            JSONObject user = new JSONObject();
            for (String key : new String[]{"birthday", "sex", "deliveryAddress", "spSxpopic1", "contacts", "totalIncome", "spSumScore",
                    "ssServscore", "integralTotal", "stationType", "spServsacc", "hasMobileOpenId", "hasPubOpenid"}) {
                user.put(key, w.get(key));
            }
            user.put("spServearnestmoney", WalletRoutes.deposit(w));
            user.put("spUserName", w.getString("spUsername"));
            return user;
        });
        server.open("uploadImg", (p, w) -> {
            String file = p.get("file");
            if (file == null || !file.startsWith("files/")) {
                throw new BusinessServer.Refusal("0", "请选择图片");
            }
            JSONObject worker = server.workerOf(p.getOrDefault("token", ""));
            if ("HEAD".equals(p.get("imgType")) && worker != null) {
                worker.put("spSxpopic1", server.baseUrl() + file);
            }
            return server.baseUrl() + file;
        });
        // UPLOAD_IMAGE and UPLOAD_IMAGES are the same uploads under the names the finish screens use.
        server.open("uploadImage", (p, w) -> server.answerOf("uploadImg", p, w));
        server.open("uploadImages", (p, w) -> server.answerOf("batchUploadImg", p, w));
        server.open("batchUploadImg", (p, w) -> {
            StringBuilder urls = new StringBuilder();
            for (String file : p.getOrDefault("file", "").split(",")) {
                if (file.startsWith("files/")) {
                    urls.append(urls.length() == 0 ? "" : ",").append(server.baseUrl()).append(file);
                }
            }
            if (urls.length() == 0) {
                throw new BusinessServer.Refusal("0", "请选择图片");
            }
            return urls.toString();
        });
    }
}
