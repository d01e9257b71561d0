/*
 * One row of the bean change history, kept entirely as text (time, reason, id and amount), with no
 * parsing or validation.
 */
package com.app.redshirt.model.mine;

public class SignDetailDetail {
    /**
     * 红牛豆变更时间
     */
    private String rbtTime;
    /**
     * 红牛豆变更原因
     */
    private String rbtReason;
    /**
     * 红牛豆id
     */
    private String rbtId;
    /**
     * 红牛豆数量
     */
    private String rbtNumber;

    public String getRbtId() {
        return rbtId;
    }

    /**
     * The amount is a String, so summing many rows needs each value parsed first; null stays null.
     */
    public String getRbtNumber() {
        return rbtNumber;
    }

    public String getRbtReason() {
        return rbtReason;
    }

    public String getRbtTime() {
        return rbtTime;
    }

    public void setRbtId(String rbtId) {
        this.rbtId = rbtId;
    }

    public void setRbtNumber(String rbtNumber) {
        this.rbtNumber = rbtNumber;
    }

    public void setRbtReason(String rbtReason) {
        this.rbtReason = rbtReason;
    }

    public void setRbtTime(String rbtTime) {
        this.rbtTime = rbtTime;
    }
}
