/*
 * Pairs a list of Complaint objects with a Page value; both fields start null and are filled only
 * through the setters, with no checks.
 */
package com.app.redshirt.model.order;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class ComplaintModel {
    private ArrayList<Complaint> complainList;//投诉列表
    private Page page;

    public ArrayList<Complaint> getComplainList() {
        return complainList;
    }

    public Page getPage() {
        return page;
    }

    public void setComplainList(ArrayList<Complaint> complainList) {
        this.complainList = complainList;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
