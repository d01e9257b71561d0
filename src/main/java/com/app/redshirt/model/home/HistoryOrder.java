/*
 * One history order entry: bargain id, fee and time, an order id, an address, a status code with
 * its display name, an order type and a flag. Every field except flag is a string, so fee and time
 * must be parsed before any arithmetic or ordering.
 */
package com.app.redshirt.model.home;

public class HistoryOrder {

    private String barFee;
    private String barTime;
    private String bargainId;
    /**
     * Boxed Integer, so it can be null; unboxing a null flag, as in flag == 1 or assigning it to
     * an int, throws NullPointerException.
     */
    private Integer flag;
    private String guestAddress;
    private String orderId;
    /**
     * The status and its name are set separately, and nothing here keeps them consistent.
     */
    private String orderStatus;
    private String orderStatusName;
    private String orderType;

    public String getBarFee() {
        return barFee;
    }

    public String getBarTime() {
        return barTime;
    }

    public String getBargainId() {
        return bargainId;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getGuestAddress() {
        return guestAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setBarFee(String barFee) {
        this.barFee = barFee;
    }

    public void setBarTime(String barTime) {
        this.barTime = barTime;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setGuestAddress(String guestAddress) {
        this.guestAddress = guestAddress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
