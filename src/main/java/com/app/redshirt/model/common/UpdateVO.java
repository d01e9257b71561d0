/*
 * Five strings with plain getters and setters and no logic of their own. Being Serializable, an
 * instance can travel whole inside an Intent extra or a Bundle, and each value read back is
 * whatever was set, or null.
 */
package com.app.redshirt.model.common;

import java.io.Serializable;

public class UpdateVO implements Serializable {
    private String msgTitle;
    private String msgContent;
    private String url;
    private String description;
    private String renew;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getRenew() {
        return renew;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }
}
