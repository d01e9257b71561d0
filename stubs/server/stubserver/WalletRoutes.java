/*
 * Part of the stand-in business server (a test source root, no part of the app).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * The stand-in server's wallet: balance and records by month, red beans in and out, withdrawal
 * with the wallet password, the deposit and its payment order, and the daily sign-in. Several of
 * these answer in their own shapes rather than the envelope (code "200", the result in "msg", code
 * "0"), as the app reads them.
 */
final class WalletRoutes {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int BEANS_A_DAY = 5;

    private WalletRoutes() {
    }

    static void add(BusinessServer server) {
        JSONObject data = server.data();
        for (String list : new String[]{"walletRecords", "redBeanRecords"}) {
            for (Object row : data.getJSONArray(list)) {
                JSONObject item = (JSONObject) row;
                String date = LocalDate.now().plusDays(item.getIntValue("day")).toString();
                item.put("trTime", date + " 12:00:00");
                item.put("rbtTime", date + " 12:00:00");
            }
        }

        server.guarded("checkMyWallet", (p, w) -> {
            JSONObject vo = new JSONObject();
            vo.put("balance", wallet(w).getDoubleValue("balance"));
            JSONObject answer = raw("200", null);
            answer.put("walletVO", vo);
            answer.put("recBeanSum", String.valueOf(wallet(w).getIntValue("redBeans")));
            return new BusinessServer.Raw(answer);
        });
        server.guarded("walletRecords", (p, w) -> {
            String month = p.getOrDefault("month", "");
            JSONObject answer = BusinessServer.paged(server.mine(w, "walletRecords", r -> r.getString("trTime").startsWith(month)), p, "tranceRecords");
            answer.put("code", "200");
            return new BusinessServer.Raw(answer);
        });
        server.guarded("checkMyRedBeantail", (p, w) -> {
            JSONObject answer = BusinessServer.paged(server.mine(w, "redBeanRecords",
                    r -> r.getString("incomePayment").equals(p.get("incomePayment"))), p, "redBeanInOutVOs");
            answer.put("code", "200");
            return new BusinessServer.Raw(answer);
        });

        server.guarded("findRedcardMessage", (p, w) -> {
            JSONObject card = w.getJSONObject("bankCard");
            JSONObject vo = new JSONObject();
            vo.put("spAccountName", card == null ? w.getString("ssName") : card.getString("spAccountName"));
            vo.put("spAccountNumber", card == null ? "" : card.getString("spAccountNumber"));
            vo.put("balance", wallet(w).getDoubleValue("balance"));
            JSONObject answer = raw("1", null);
            answer.put("mentionNowVO", vo);
            return new BusinessServer.Raw(answer);
        });
        // The withdrawal's result code is in "msg"; "14" means no wallet password is set yet.
        server.guarded("startMentionNow", (p, w) -> {
            JSONObject wallet = wallet(w);
            double money = Double.parseDouble(p.getOrDefault("mentionMoney", "0"));
            if (wallet.getString("walletPasswordMd5") == null) {
                return new BusinessServer.Raw(raw(null, "14"));
            }
            JSONObject refused = raw(null, "0");
            if (!wallet.getString("walletPasswordMd5").equals(p.get("mentionPassword"))) {
                refused.put("desc", "钱包密码错误");
                return new BusinessServer.Raw(refused);
            }
            if (money <= 0 || money > wallet.getDoubleValue("balance")) {
                refused.put("desc", "提现金额超出可提现余额");
                return new BusinessServer.Raw(refused);
            }
            wallet.put("balance", wallet.getDoubleValue("balance") - money);
            JSONObject record = new JSONObject();
            record.put("worker", w.getString("recId"));
            record.put("trDesc", "提现");
            record.put("trTime", LocalDate.now() + " 12:00:00");
            record.put("trSumMoney", String.format("%.2f", wallet.getDoubleValue("balance")));
            record.put("trPaymode", "WITHDROW");
            record.put("trMoney", String.format("%.2f", money));
            // The record stays at PAYING: nothing here pays the withdrawal out or moves the record
            // to a final state.
            record.put("trRespcode", "PAYING");
            record.put("trFailedRecharge", "0");
            data.getJSONArray("walletRecords").add(0, record);
            return new BusinessServer.Raw(raw(null, "1"));
        });
        server.guarded("modifyRedCardPassword", (p, w) -> {
            server.useSmsCode("UPDATE_RED_CARD_PASSWORD", w.getString("contPhone"), p.get("code"));
            wallet(w).put("walletPasswordMd5", p.get("password"));
            return null;
        });

        server.guarded("serveEarnestMoney", (p, w) -> {
            JSONObject answer = raw("0", null);
            answer.put("money", String.valueOf(wallet(w).getIntValue("deposit")));
            return new BusinessServer.Raw(answer);
        });
        server.guarded("retreatGuaranteeMoney", (p, w) -> {
            if (wallet(w).getIntValue("deposit") <= 0) {
                return new BusinessServer.Raw(raw("1", "没有可退的质保金"));
            }
            // The reply says a refund request was filed, but the stub sets the deposit to zero at
            // once, with no review step and no wallet record for the refund.
            wallet(w).put("deposit", 0);
            return new BusinessServer.Raw(raw("0", "退质保金申请已提交"));
        });
        // The payment order the payment SDK is handed; the payment itself happens there.
        server.guarded("paymentApp/paySure", (p, w) -> {
            if (Double.parseDouble(p.getOrDefault("woMoney", "").isEmpty() ? "0" : p.get("woMoney")) <= 0) {
                return new BusinessServer.Raw(raw("0", "请输入缴纳金额"));
            }
            JSONObject answer = raw("1", null);
            // The order string holds only a trade number, an amount and a subject, with no
            // signature, so it only stands in for a signed order from the payment provider.
            answer.put("param", "out_trade_no=DEP" + w.getString("recId") + System.currentTimeMillis()
                    + "&total_amount=" + p.get("woMoney") + "&subject=质保金");
            return new BusinessServer.Raw(answer);
        });

        server.guarded("findUserSignInfo", (p, w) -> {
            JSONObject sign = new JSONObject();
            sign.put("redBeanNumber", wallet(w).getIntValue("redBeans"));
            int streak = 0;
            // The streak runs back from today, or from yesterday while today is not signed yet.
            LocalDate last = signed(server, w, LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
            for (LocalDate day = last; signed(server, w, day); day = day.minusDays(1)) {
                streak++;
            }
            sign.put("continuitySign", streak);
            JSONArray week = new JSONArray();
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            for (int i = 0; i < 7; i++) {
                JSONObject cell = new JSONObject();
                cell.put("week", WEEK[i]);
                cell.put("hasSign", signed(server, w, monday.plusDays(i)));
                cell.put("redBeanCount", BEANS_A_DAY);
                week.add(cell);
            }
            sign.put("signList", week);
            return sign;
        });
        server.guarded("findUserSignList", (p, w) -> BusinessServer.paged(server.mine(w, "redBeanRecords",
                r -> "每日签到".equals(r.getString("rbtReason"))), p, "redBeantails"));
        server.guarded("userSign", (p, w) -> {
            if (signed(server, w, LocalDate.now())) {
                throw new BusinessServer.Refusal("0", "今天已经签到过了");
            }
            JSONObject record = new JSONObject();
            record.put("worker", w.getString("recId"));
            record.put("content", "每日签到");
            record.put("rbtReason", "每日签到");
            record.put("rbtTime", LocalDate.now() + " 12:00:00");
            record.put("rbtNumber", String.valueOf(BEANS_A_DAY));
            record.put("incomePayment", "1");
            data.getJSONArray("redBeanRecords").add(0, record);
            wallet(w).put("redBeans", wallet(w).getIntValue("redBeans") + BEANS_A_DAY);
            return "签到成功，获得" + BEANS_A_DAY + "个红豆";
        });
    }

    /** The worker's wallet, an empty one for a worker data.json gives none. */
    /** The deposit paid, kept in the worker's wallet. */
    static int deposit(JSONObject w) {
        return wallet(w).getIntValue("deposit");
    }

    private static JSONObject wallet(JSONObject w) {
        if (w.getJSONObject("wallet") == null) {
            w.put("wallet", new JSONObject());
        }
        return w.getJSONObject("wallet");
    }

    private static boolean signed(BusinessServer server, JSONObject w, LocalDate day) {
        return !server.mine(w, "redBeanRecords", r -> "每日签到".equals(r.getString("rbtReason"))
                && r.getString("rbtTime").startsWith(day.toString())).isEmpty();
    }

    private static JSONObject raw(String code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }
}
