/*
 * Holds one complaint row for a list view: ids, type and its content, status as an Integer with a
 * separate text label, description, dates and complainant. Only ecStarttime and ecEndtime have
 * initial values. They start as empty strings, whereas every other field starts null.
 */
package com.app.redshirt.model.order;

/**
 * 投诉列表
 */
public class Complaint {
    /**
     * 申诉日期
     */
    private String ecAppealDate;
    /**
     * 投诉内容
     */
    private String ecDesc;
    /**
     * 投诉结束时间
     */
    private String ecEndtime = "";
    /**
     * 投诉id
     */
    private String ecId;
    /**
     * 投诉开始时间
     */
    private String ecStarttime = "";
    /**
     * 投诉状态
     */
    private Integer ecStatus;
    /**
     * 投诉状态标签
     */
    private String ecStatusLabel;
    /**
     * 投诉类型
     */
    private String ecType;
    /**
     * 投诉类型内容
     */
    private String ecTypeContent;
    /**
     * 投诉人
     */
    private String ordGuestname;
    /**
     * 投诉订单号
     */
    private String ordNo;

    public String getEcAppealDate() {
        return ecAppealDate;
    }

    public String getEcDesc() {
        return ecDesc;
    }

    /**
     * Returns "" rather than null when never set, so an isEmpty check works without a null test.
     * After setEcEndtime(null), that no longer holds.
     */
    public String getEcEndtime() {
        return ecEndtime;
    }

    public String getEcId() {
        return ecId;
    }

    public String getEcStarttime() {
        return ecStarttime;
    }

    /**
     * ecStatus is a boxed Integer, so it is null when unset. Unboxing it, e.g. in a switch or in
     * getEcStatus() == 1, then throws NullPointerException.
     */
    public Integer getEcStatus() {
        return ecStatus;
    }

    /**
     * The label is stored separately from ecStatus, and nothing here derives one from the other or
     * keeps them consistent.
     */
    public String getEcStatusLabel() {
        return ecStatusLabel;
    }

    public String getEcType() {
        return ecType;
    }

    public String getEcTypeContent() {
        return ecTypeContent;
    }

    public String getOrdGuestname() {
        return ordGuestname;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setEcAppealDate(String ecAppealDate) {
        this.ecAppealDate = ecAppealDate;
    }

    public void setEcDesc(String ecDesc) {
        this.ecDesc = ecDesc;
    }

    public void setEcEndtime(String ecEndtime) {
        this.ecEndtime = ecEndtime;
    }

    public void setEcId(String ecId) {
        this.ecId = ecId;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setEcStarttime(String ecStarttime) {
        this.ecStarttime = ecStarttime;
    }

    public void setEcStatus(Integer ecStatus) {
        this.ecStatus = ecStatus;
    }

    public void setEcStatusLabel(String ecStatusLabel) {
        this.ecStatusLabel = ecStatusLabel;
    }

    public void setEcType(String ecType) {
        this.ecType = ecType;
    }

    public void setEcTypeContent(String ecTypeContent) {
        this.ecTypeContent = ecTypeContent;
    }

    public void setOrdGuestname(String ordGuestname) {
        this.ordGuestname = ordGuestname;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }
}
