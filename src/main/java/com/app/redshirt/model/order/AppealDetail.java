/*
 * Holds one appeal record as nine text fields with plain accessors: the appeal's date, images,
 * reason, reply, status and type, plus the service id and order number it refers to. Nothing is
 * parsed or checked, and every field starts null.
 */
package com.app.redshirt.model.order;

/**
 * 申诉详情
 */
public class AppealDetail {
    /**
     * 申诉日期
     */
    private String ecAppealDate;
    /**
     * 申诉图片
     */
    private String ecAppealImgs;
    /**
     * 申诉说明
     */
    private String ecAppealReason;
    /**
     * 申诉回复
     */
    private String ecAppealReplay;
    /**
     * 申诉状态
     */
    private String ecAppealStatus;
    /**
     * 申诉类型
     */
    private String ecAppealType;
    /**
     * 服务ID
     */
    private String ecId;
    /**
     * 开始时间
     */
    private String ecStarttime;
    /**
     * 订单编号
     */
    private String ordNo;

    public String getEcAppealDate() {
        return ecAppealDate;
    }

    /**
     * Images come back as a single String, not a list; splitting them into separate images is left
     * to the caller, since no separator is defined here.
     */
    public String getEcAppealImgs() {
        return ecAppealImgs;
    }

    public String getEcAppealReason() {
        return ecAppealReason;
    }

    public String getEcAppealReplay() {
        return ecAppealReplay;
    }

    /**
     * Status and type are text codes with no enum or range check. Compare them with equals rather
     * than ==, because == tests reference identity for strings.
     */
    public String getEcAppealStatus() {
        return ecAppealStatus;
    }

    public String getEcAppealType() {
        return ecAppealType;
    }

    public String getEcId() {
        return ecId;
    }

    /**
     * The start time is kept as given with no format enforced, so parse it before comparing it
     * with ecAppealDate.
     */
    public String getEcStarttime() {
        return ecStarttime;
    }

    public String getOrdNo() {
        return ordNo;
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

    public void setEcAppealReplay(String ecAppealReplay) {
        this.ecAppealReplay = ecAppealReplay;
    }

    public void setEcAppealStatus(String ecAppealStatus) {
        this.ecAppealStatus = ecAppealStatus;
    }

    public void setEcAppealType(String ecAppealType) {
        this.ecAppealType = ecAppealType;
    }

    public void setEcId(String ecId) {
        this.ecId = ecId;
    }

    public void setEcStarttime(String ecStarttime) {
        this.ecStarttime = ecStarttime;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }
}
