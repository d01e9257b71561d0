/*
 * Check-in summary that combines the per-day SignDetail list with the streak length and the total
 * bean balance. Both counts are int and start at 0; the list starts null.
 */
package com.app.redshirt.model.mine;

import java.util.ArrayList;

public class SignModel {
    /**
     * 签到列表
     */
    private ArrayList<SignDetail> signList;
    /**
     * 连续签到次数
     */
    private int continuitySign;
    /**
     * 总共拥有的红牛豆数量
     */
    private int redBeanNumber;

    public int getContinuitySign() {
        return continuitySign;
    }

    public int getRedBeanNumber() {
        return redBeanNumber;
    }

    /**
     * Returns the live list, not a copy, so callers sharing this model see each other's changes.
     */
    public ArrayList<SignDetail> getSignList() {
        return signList;
    }

    public void setContinuitySign(int continuitySign) {
        this.continuitySign = continuitySign;
    }

    public void setRedBeanNumber(int redBeanNumber) {
        this.redBeanNumber = redBeanNumber;
    }

    public void setSignList(ArrayList<SignDetail> signList) {
        this.signList = signList;
    }
}
