/*
 * Holds one row of a work order list as strings plus an unread counter; WoModel groups these rows
 * with a Page for paged results. Dates, status and type values are kept as raw strings, so any
 * parsing or formatting happens wherever the values are used, not here.
 */
package com.app.redshirt.model.wo;

public class WoItem {
    private String createDate;
    private String handlerDate;
    private String ordGuestname;
    private String orderNo;
    private String remark;
    /**
     * Stored as a String rather than a boolean, so whatever value the source supplies is kept as
     * is, and callers must compare the text themselves.
     */
    private String solved;
    /**
     * The only primitive field here: it reads 0 when never set, while every String field reads
     * null.
     */
    private int unreadCount;
    private String workId;
    private String workNo;
    /**
     * A status label and a status name are both kept. They are independent fields, and setting one
     * never updates the other.
     */
    private String workStatusLabel;
    private String workStatusName;
    private String workTypeOne;
    private String workTypeTwo;

    public String getCreateDate() {
        return createDate;
    }

    public String getHandlerDate() {
        return handlerDate;
    }

    public String getOrdGuestname() {
        return ordGuestname;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getSolved() {
        return solved;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getWorkId() {
        return workId;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getWorkStatusLabel() {
        return workStatusLabel;
    }

    public String getWorkStatusName() {
        return workStatusName;
    }

    public String getWorkTypeOne() {
        return workTypeOne;
    }

    public String getWorkTypeTwo() {
        return workTypeTwo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHandlerDate(String handlerDate) {
        this.handlerDate = handlerDate;
    }

    public void setOrdGuestname(String ordGuestname) {
        this.ordGuestname = ordGuestname;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSolved(String solved) {
        this.solved = solved;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public void setWorkStatusLabel(String workStatusLabel) {
        this.workStatusLabel = workStatusLabel;
    }

    public void setWorkStatusName(String workStatusName) {
        this.workStatusName = workStatusName;
    }

    public void setWorkTypeOne(String workTypeOne) {
        this.workTypeOne = workTypeOne;
    }

    public void setWorkTypeTwo(String workTypeTwo) {
        this.workTypeTwo = workTypeTwo;
    }

}
