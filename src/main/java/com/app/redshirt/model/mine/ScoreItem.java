/*
 * One score record: a deducted score, a start time, an order number and a type, with
 * package-private fields and plain accessors.
 */
package com.app.redshirt.model.mine;

public class ScoreItem {

    /**
     * Boxed Integer that may be null; adding it into an int total unboxes it and throws
     * NullPointerException when it is null.
     */
    Integer ecDeductScore;
    String ecStarttime;
    String ordNo;
    String ecType;

    public Integer getEcDeductScore() {
        return ecDeductScore;
    }

    public String getEcStarttime() {
        return ecStarttime;
    }

    public String getEcType() {
        return ecType;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setEcDeductScore(Integer ecDeductScore) {
        this.ecDeductScore = ecDeductScore;
    }

    public void setEcStarttime(String ecStarttime) {
        this.ecStarttime = ecStarttime;
    }

    public void setEcType(String ecType) {
        this.ecType = ecType;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }
}
