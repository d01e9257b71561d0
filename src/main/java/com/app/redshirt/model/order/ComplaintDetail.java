/*
 * Holds the full view of one complaint. It covers the complaint's description, images, type,
 * expected and actual result and start time, the appeal fields (date, images, reason, status and
 * label), and a countdown value. All are text with plain accessors except countDownTime, an int
 * that starts at 0 rather than null, so 0 cannot be told apart from a value never set.
 */
package com.app.redshirt.model.order;

/**
 * 投诉详情
 */
public class ComplaintDetail {
    /**
     * countDownTime is an int, and nothing in this class decrements it, so any timer must count
     * from the value as read.
     */
    private int countDownTime;
    /**
     * 申诉日期
     */
    private String ecAppealDate;
    /**
     * 申诉凭证
     */
    private String ecAppealImgs;
    /**
     * 申诉理由
     */
    private String ecAppealReason;
    /**
     * ecAppealStatus is a text code and ecAppealStatusLabel is its separate label; the class
     * neither checks the code nor keeps the label in step with it.
     */
    private String ecAppealStatus;
    private String ecAppealStatusLabel;
    /**
     * 投诉内容
     */
    private String ecDesc;
    /**
     * 订单投诉id
     */
    private String ecId;
    /**
     * 投诉图片
     */
    private String ecImgurl;
    /**
     * 投诉结果
     */
    private String ecResult;
    /**
     * Unlike the same field in Complaint, which starts as an empty string, ecStarttime has no
     * initial value here, so it returns null until set.
     */
    private String ecStarttime;
    /**
     * 投诉类型
     */
    private String ecType;
    /**
     * 期望结果
     */
    private String expectResult;

    /**
     * 投诉申请人
     */
    private String ordGuestname;
    /**
     * 订单号
     */
    private String ordNo;

    public int getCountDownTime() {
        return countDownTime;
    }

    public String getEcAppealDate() {
        return ecAppealDate;
    }

    /**
     * The appeal images come back as one String, kept separate from ecImgurl, which holds the
     * complaint's own images.
     */
    public String getEcAppealImgs() {
        return ecAppealImgs;
    }

    public String getEcAppealReason() {
        return ecAppealReason;
    }

    public String getEcAppealStatus() {
        return ecAppealStatus;
    }

    public String getEcAppealStatusLabel() {
        return ecAppealStatusLabel;
    }

    public String getEcDesc() {
        return ecDesc;
    }

    public String getEcId() {
        return ecId;
    }

    public String getEcImgurl() {
        return ecImgurl;
    }

    public String getEcResult() {
        return ecResult;
    }

    public String getEcStarttime() {
        return ecStarttime;
    }

    public String getEcType() {
        return ecType;
    }

    public String getExpectResult() {
        return expectResult;
    }

    public String getOrdGuestname() {
        return ordGuestname;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setEcAppealDate(String ecAppealDate) {
        this.ecAppealDate = ecAppealDate;
    }

    public void setEcAppealImgs(String ecAppealImgs) {
        this.ecAppealImgs = ecAppealImgs;
    }

    public void setEcAppealReason(String ecAppealReason) {
        this.ecAppealReason = ecAppealReason;
    }

    public void setEcAppealStatus(String ecAppealStatus) {
        this.ecAppealStatus = ecAppealStatus;
    }

    public void setEcAppealStatusLabel(String ecAppealStatusLabel) {
        this.ecAppealStatusLabel = ecAppealStatusLabel;
    }

    public void setEcDesc(String ecDesc) {
        this.ecDesc = ecDesc;
    }

    public void setEcId(String ecId) {
        this.ecId = ecId;
    }

    public void setEcImgurl(String ecImgurl) {
        this.ecImgurl = ecImgurl;
    }

    public void setEcResult(String ecResult) {
        this.ecResult = ecResult;
    }

    public void setEcStarttime(String ecStarttime) {
        this.ecStarttime = ecStarttime;
    }

    public void setEcType(String ecType) {
        this.ecType = ecType;
    }

    public void setExpectResult(String expectResult) {
        this.expectResult = expectResult;
    }

    public void setOrdGuestname(String ordGuestname) {
        this.ordGuestname = ordGuestname;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }
}
