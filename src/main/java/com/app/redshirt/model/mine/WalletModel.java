/*
 * Mirrors the server's reply for wallet records: a status code and message, paging details in
 * Page, and the list of WalletDetail entries, all set and read through accessors with no
 * validation.
 */
package com.app.redshirt.model.mine;

import com.app.redshirt.model.common.Page;
import java.util.ArrayList;

/**
 * A page of wallet records, as the server sends it.
 */
public class WalletModel {
    private String code;
    private String msg;
    private Page page;
    /**
     * Null until setTranceRecords is called, so callers check before iterating.
     */
    private ArrayList<WalletDetail> tranceRecords;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Page getPage() {
        return page;
    }

    public ArrayList<WalletDetail> getTranceRecords() {
        return tranceRecords;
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

    public void setTranceRecords(ArrayList<WalletDetail> tranceRecords) {
        this.tranceRecords = tranceRecords;
    }
}
