package com.app.redshirt.model.common;

import com.app.redshirt.utils.http.HBXHttpResponseBase;

/**
 * The server's common envelope {code, msg, data}. The code is a string; data is kept as JSON text
 * and parsed again by each caller into its own model.
 */
public class ResponseData extends HBXHttpResponseBase {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
