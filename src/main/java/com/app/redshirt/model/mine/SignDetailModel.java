/*
 * One page of bean change history: a Page object and the list of SignDetailDetail rows shown on
 * it.
 */
package com.app.redshirt.model.mine;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class SignDetailModel {
    private Page page;
    /**
     *红牛豆明细数据
     */
    private ArrayList<SignDetailDetail> redBeantails;

    public Page getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, so edits to it change this model; null until set.
     */
    public ArrayList<SignDetailDetail> getRedBeantails() {
        return redBeantails;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setRedBeantails(ArrayList<SignDetailDetail> redBeantails) {
        this.redBeantails = redBeantails;
    }
}
