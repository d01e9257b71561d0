/*
 * Pairs a list of Order records with a Page value through plain accessors; both fields stay null
 * until set, and T appears in no member.
 */
package com.app.redshirt.model.order;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class OrderModel<T> {
    private ArrayList<Order> orderList;
    private Page page;

    public ArrayList<Order> getOrderList() {
        return orderList;
    }

    public Page getPage() {
        return page;
    }

    public void setOrderList(ArrayList<Order> orderList) {
        this.orderList = orderList;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
