/*
 * One row of a claims list: amount, id, status code and its display name, date, policyholder,
 * order number, reason and remark, all as text with plain accessors and null until set.
 * ClaimsDetail repeats these nine fields and adds two image fields. The two classes share no code,
 * so a change here is not reflected there.
 */
package com.app.redshirt.model.order;

public class Claims {
    /**
     * 赔付金额
     */
    private String claimsAmount;
    /**
     * 理赔编号
     */
    private String claimsId;
    /**
     * 理赔状态
     */
    private String claimsStatus;
    /**
     * 理赔状态名称
     */
    private String claimsStatusName;
    /**
     * 发起日期
     */
    private String createDate;
    /**
     * 投保人名称
     */
    private String ordGuestname;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 理赔原因
     */
    private String reason;
    /**
     * 理赔描述
     */
    private String remark;

    public String getClaimsAmount() {
        return claimsAmount;
    }

    public String getClaimsId() {
        return claimsId;
    }

    /**
     * claimsStatus and claimsStatusName are set separately and nothing keeps them in step, so a
     * caller changing one must change the other itself.
     */
    public String getClaimsStatus() {
        return claimsStatus;
    }

    public String getClaimsStatusName() {
        return claimsStatusName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOrdGuestname() {
        return ordGuestname;
    }

    /**
     * The field is orderNo here, while other order types in this package use ordNo, so mapping by
     * name must use each class's own spelling.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setClaimsAmount(String claimsAmount) {
        this.claimsAmount = claimsAmount;
    }

    public void setClaimsId(String claimsId) {
        this.claimsId = claimsId;
    }

    public void setClaimsStatus(String claimsStatus) {
        this.claimsStatus = claimsStatus;
    }

    public void setClaimsStatusName(String claimsStatusName) {
        this.claimsStatusName = claimsStatusName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOrdGuestname(String ordGuestname) {
        this.ordGuestname = ordGuestname;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
