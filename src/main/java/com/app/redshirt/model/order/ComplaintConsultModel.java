/*
 * One page of consultation records: a Page object and the ComplaintConsult list for it.
 */
package com.app.redshirt.model.order;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class ComplaintConsultModel {
    private ArrayList<ComplaintConsult> entreComplainRecords;
    private Page page;

    /**
     * Returns the stored list itself, so edits to it change this model; null until set.
     */
    public ArrayList<ComplaintConsult> getEntreComplainRecords() {
        return entreComplainRecords;
    }

    public Page getPage() {
        return page;
    }

    public void setEntreComplainRecords(ArrayList<ComplaintConsult> entreComplainRecords) {
        this.entreComplainRecords = entreComplainRecords;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
