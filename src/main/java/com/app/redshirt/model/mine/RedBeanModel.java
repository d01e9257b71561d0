/*
 * Mirrors the server's reply for red bean records: a status code and message, paging details in
 * Page, and the list of RedBeanDetail entries, all set and read through accessors with no
 * validation.
 */
package com.app.redshirt.model.mine;

import com.app.redshirt.model.common.Page;
import java.util.ArrayList;

/**
 * A page of red bean records, as the server sends it.
 */
public class RedBeanModel {
    private String code;
    private String msg;
    private Page page;
    /**
     * Null until setRedBeanInOutVOs is called, so callers check before iterating.
     */
    private ArrayList<RedBeanDetail> redBeanInOutVOs;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Page getPage() {
        return page;
    }

    public ArrayList<RedBeanDetail> getRedBeanInOutVOs() {
        return redBeanInOutVOs;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setRedBeanInOutVOs(ArrayList<RedBeanDetail> redBeanInOutVOs) {
        this.redBeanInOutVOs = redBeanInOutVOs;
    }
}
