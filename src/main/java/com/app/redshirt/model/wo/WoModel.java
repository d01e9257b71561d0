/*
 * Bundles an ArrayList of WoItem rows with a Page object, the shape of one paged work order
 * listing. Both stay null until their setters run.
 */
package com.app.redshirt.model.wo;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class WoModel {
    private ArrayList<WoItem> orderWorkList;
    private Page page;

    public ArrayList<WoItem> getOrderWorkList() {
        return orderWorkList;
    }

    public Page getPage() {
        return page;
    }

    public void setOrderWorkList(ArrayList<WoItem> orderWorkList) {
        this.orderWorkList = orderWorkList;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
