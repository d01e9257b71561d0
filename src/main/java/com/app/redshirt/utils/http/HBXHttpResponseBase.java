package com.app.redshirt.utils.http;

/**
 * The server's envelope without its data: a code ("1" success on most endpoints, "-1" the token
 * is no longer valid, "3" the app is too old) and a message.
 */
public class HBXHttpResponseBase {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
