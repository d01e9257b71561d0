/*
 * Carries one record as ten String fields with plain accessors. Amounts, codes and times are all
 * stored as given, with no parsing or checks, and each field starts null.
 */
package com.app.redshirt.model.mine;

public class WalletDetail {
    /**
     * trMoney and trSumMoney are both text, and no link is kept between them; setting one leaves
     * the other untouched. Arithmetic needs parsing first, e.g. new BigDecimal(value), which
     * throws on null or non-numeric text.
     */
    private String trMoney;
    private String trDesc;
    private String trRespcode;
    private String trRespmsg;
    private String trSumMoney;
    private String trOrdno;
    /**
     * flag is free text with no fixed set of values enforced here; compare it as a string and
     * allow for null.
     */
    private String flag;
    private String trFailedRecharge;
    private String trPaymode;
    /**
     * trTime is stored exactly as given, so any ordering or formatting by time needs parsing by
     * the caller.
     */
    private String trTime;

    public String getFlag() {
        return flag;
    }

    public String getTrDesc() {
        return trDesc;
    }

    public String getTrFailedRecharge() {
        return trFailedRecharge;
    }

    public String getTrMoney() {
        return trMoney;
    }

    public String getTrOrdno() {
        return trOrdno;
    }

    public String getTrPaymode() {
        return trPaymode;
    }

    public String getTrRespcode() {
        return trRespcode;
    }

    public String getTrRespmsg() {
        return trRespmsg;
    }

    public String getTrSumMoney() {
        return trSumMoney;
    }

    public String getTrTime() {
        return trTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTrDesc(String trDesc) {
        this.trDesc = trDesc;
    }

    public void setTrFailedRecharge(String trFailedRecharge) {
        this.trFailedRecharge = trFailedRecharge;
    }

    public void setTrMoney(String trMoney) {
        this.trMoney = trMoney;
    }

    public void setTrOrdno(String trOrdno) {
        this.trOrdno = trOrdno;
    }

    public void setTrPaymode(String trPaymode) {
        this.trPaymode = trPaymode;
    }

    public void setTrRespcode(String trRespcode) {
        this.trRespcode = trRespcode;
    }

    public void setTrRespmsg(String trRespmsg) {
        this.trRespmsg = trRespmsg;
    }

    public void setTrSumMoney(String trSumMoney) {
        this.trSumMoney = trSumMoney;
    }

    public void setTrTime(String trTime) {
        this.trTime = trTime;
    }
}
