/*
 * Full view of one claim: the same nine text fields as a Claims row plus the two image fields
 * claimsFile and claimsImg, with plain accessors and no derived values. It neither extends nor
 * wraps Claims, so turning one into the other means copying field by field.
 */
package com.app.redshirt.model.order;

/**
 * Only the implicit no-argument constructor exists, and each of the eleven fields starts null.
 */
public class ClaimsDetail {

    /**
     * 赔付金额
     */
    private String claimsAmount;
    /**
     * 保险单图片资料
     */
    private String claimsFile;
    /**
     * 理赔编号
     */
    private String claimsId;
    /**
     * 保单图片资料
     */
    private String claimsImg;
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

    /**
     * The amount is text; new BigDecimal(getClaimsAmount()) throws on null or non-numeric input,
     * so check before converting.
     */
    public String getClaimsAmount() {
        return claimsAmount;
    }

    /**
     * Each image field holds a single String; splitting out several images is left to the caller.
     */
    public String getClaimsFile() {
        return claimsFile;
    }

    public String getClaimsId() {
        return claimsId;
    }

    public String getClaimsImg() {
        return claimsImg;
    }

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

    public void setClaimsFile(String claimsFile) {
        this.claimsFile = claimsFile;
    }

    public void setClaimsId(String claimsId) {
        this.claimsId = claimsId;
    }

    public void setClaimsImg(String claimsImg) {
        this.claimsImg = claimsImg;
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
