package com.app.redshirt.utils.http;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The envelope with its data as a list of JSON objects.
 */
public class HBXHttpResponseWithList extends HBXHttpResponseBase {
    private List<JSONObject> data;

    public List<JSONObject> getData() {
        return data;
    }

    public void setData(List<JSONObject> data) {
        this.data = data;
    }
}
