/*
 * Pairs a Page object with an ArrayList of Worker entries, the shape of one paged worker listing.
 * Both fields stay null until set, so callers must check before iterating.
 */
package com.app.redshirt.model.user;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class WorkerModel {
    private Page page;
    private ArrayList<Worker> workerInfoList;
    public Page getPage() {
        return page;
    }
    public ArrayList<Worker> getWorkerInfoList() {
        return workerInfoList;
    }
    public void setPage(Page page) {
        this.page = page;
    }
    public void setWorkerInfoList(ArrayList<Worker> workerInfoList) {
        this.workerInfoList = workerInfoList;
    }

}
