/*
 * One detail entry of three strings: content, a number and a time, none of them parsed.
 */
package com.app.redshirt.model.mine;

public class RedBeanDetail {

    private String content;
    /**
     * The number is kept as text, so parse it before summing or comparing, since "9" sorts after
     * "10" as a string.
     */
    private String rbtNumber;
    private String rbtTime;

    public String getContent() {
        return content;
    }

    public String getRbtNumber() {
        return rbtNumber;
    }

    public String getRbtTime() {
        return rbtTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRbtNumber(String rbtNumber) {
        this.rbtNumber = rbtNumber;
    }

    public void setRbtTime(String rbtTime) {
        this.rbtTime = rbtTime;
    }
}
