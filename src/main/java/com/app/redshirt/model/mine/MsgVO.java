/*
 * Two boolean notice switches, one for new orders and one for service notices; both start false.
 */
package com.app.redshirt.model.mine;

public class MsgVO {
    private boolean newOrderNotice;
    private boolean serviceNotice;

    public boolean isNewOrderNotice() {
        return newOrderNotice;
    }

    public boolean isServiceNotice() {
        return serviceNotice;
    }

    public void setNewOrderNotice(boolean newOrderNotice) {
        this.newOrderNotice = newOrderNotice;
    }

    public void setServiceNotice(boolean serviceNotice) {
        this.serviceNotice = serviceNotice;
    }
}
