package com.app.redshirt.model.home;

/**
 * What the server says of the order a message is about: its id, its status, and whether it is this worker's.
 */
public class MessageCheck {
    private String orderId;
    private String orderStatus;
    private boolean hasSelf;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public boolean isHasSelf() {
        return hasSelf;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setHasSelf(boolean hasSelf) {
        this.hasSelf = hasSelf;
    }
}
