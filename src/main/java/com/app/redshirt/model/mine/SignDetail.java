/*
 * One entry of the check-in list, pairing a day label with a signed flag and a per-day bean count;
 * until set, the flag is false and the count is 0.
 */
package com.app.redshirt.model.mine;

public class SignDetail {
    /**
     * 是否已签到
     */
    private boolean hasSign;
    /**
     * 一天签到获取的红牛豆数量
     */
    private int redBeanCount;
    /**
     * 第几天
     */
    private String week;

    public int getRedBeanCount() {
        return redBeanCount;
    }

    public String getWeek() {
        return week;
    }

    /**
     * The boolean accessor is named isHasSign, so bean-style introspection sees a property called
     * hasSign.
     */
    public boolean isHasSign() {
        return hasSign;
    }

    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }

    public void setRedBeanCount(int redBeanCount) {
        this.redBeanCount = redBeanCount;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
