/*
 * Groups a list of history orders with its Page; both stay null until set.
 */
package com.app.redshirt.model.home;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class HistoryModel {

    private Page page;
    private ArrayList<HistoryOrder> orderList;

    public Page getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<HistoryOrder> getOrderList() {
        return orderList;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setOrderList(ArrayList<HistoryOrder> orderList) {
        this.orderList = orderList;
    }
}
