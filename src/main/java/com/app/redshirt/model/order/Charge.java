/*
 * Describes one fee item as six text fields with plain accessors; none is parsed or validated, and
 * all start null.
 */
package com.app.redshirt.model.order;

/**
 * 费用
 */
public class Charge {
    /**
     * 费用标准
     */
    private String feeStandard;
    /**
     * 费用类型
     */
    private String feeType;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 支付场景
     */
    private String payscene;
    /**
     * 服务标准
     */
    private String serviceStandard;
    /**
     * 是否显示
     */
    private String show;

    /**
     * The fee standard is returned as stored text, not as a number.
     */
    public String getFeeStandard() {
        return feeStandard;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayscene() {
        return payscene;
    }

    public String getServiceStandard() {
        return serviceStandard;
    }

    /**
     * show is a String rather than a boolean, so callers must interpret its text themselves.
     * Boolean.parseBoolean would return false for anything other than "true" in any case,
     * including null.
     */
    public String getShow() {
        return show;
    }

    public void setFeeStandard(String feeStandard) {
        this.feeStandard = feeStandard;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayscene(String payscene) {
        this.payscene = payscene;
    }

    public void setServiceStandard(String serviceStandard) {
        this.serviceStandard = serviceStandard;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
