/*
 * Mirrors the server's reply for a work order conversation: a status code, a message and the
 * WorkOrderTail entries in data, all held as given.
 */
package com.app.redshirt.model.wo;

import java.util.List;

/**
 * A work order's conversation, as the server sends it.
 */
public class QuestionMsgList {
    private String code;
    private String msg;
    /**
     * Null until setData is called.
     */
    private List<WorkOrderTail> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WorkOrderTail> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<WorkOrderTail> data) {
        this.data = data;
    }
}
