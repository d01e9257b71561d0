/*
 * Carries one order's details (identifiers, customer contact, goods summary, deadlines, status,
 * fee and load code) as plain fields with getters and setters and no logic between them. Every
 * value except the label array and the search flag is a String, so times, counts and fees arrive
 * as text and any parsing or formatting happens in the caller. Fields start null, or false for
 * search, until a setter runs, and no setter validates or rejects its input.
 */
package com.app.redshirt.model.order;

import java.io.Serializable;

/**
 * Serialization works because every field is a String, a String array or a boolean; adding a field
 * of a non-serializable type would make writing this object throw NotSerializableException.
 */
public class Order implements Serializable{
    private String recId;               //订单ID
    private String ordNo;               //订单号
    private String ordCityName;         //城市名
    /**
     * Like the other time fields below, this is raw text with no enforced format, so comparing or
     * sorting times needs parsing elsewhere.
     */
    private String ordEnddate;          //结束时间
    private String ordArrivaltime;      //到达时间

    private String esHbxendTime;        //应结束时间
    private String esAssignTime;        //应指派时间
    private String ordShopendtime;      //店铺结束时间
    private String ordStoptime;         //截止时间

    private String ordGuestphone;       //客户电话
    private String ordGuestname;        //客户姓名
    private String ordGuestaddress;     //详细地址
    private String ordInnerGdsTail;     //物品名称
    private String ordTmallflag;        //天猫标记
    private String ordGoodsFirst;       //第一个商品名称
    /**
     * Counts such as this one and goodsImgCount are strings, so an empty or non-numeric value is
     * stored as is and must be handled wherever it is parsed.
     */
    private String bargainCount;        //砍价商品个数
    private String goodsImgCount;       //商品图片张数
    /**
     * Held by reference: the array passed to the setter and the one returned by the getter are the
     * same object, so editing its elements changes this order.
     */
    private String[] ordLabels;         //订单标签
    private String ordType;             //订单类型
    private String ordStatus;           //订单状态
    private String ordStatusLabel;      //状态标签
    /**
     * The fee stays text, so no rounding happens in this class; arithmetic on it needs conversion
     * by the caller.
     */
    private String ordOutletsfee;       //商超费
    private String ordLoadno;          //装货码
    /**
     * Defaults to false; the is-prefixed getter makes bean tools read it as the property search.
     */
    private boolean search;

    public String getOrdLoadno() {
        return ordLoadno;
    }

    public void setOrdLoadno(String ordLoadno) {
        this.ordLoadno = ordLoadno;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getGoodsImgCount() {
        return goodsImgCount;
    }

    public void setGoodsImgCount(String goodsImgCount) {
        this.goodsImgCount = goodsImgCount;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public String getOrdInnerGdsTail() {
        return ordInnerGdsTail;
    }

    public void setOrdInnerGdsTail(String ordInnerGdsTail) {
        this.ordInnerGdsTail = ordInnerGdsTail;
    }

    public String getOrdTmallflag() {
        return ordTmallflag;
    }

    public void setOrdTmallflag(String ordTmallflag) {
        this.ordTmallflag = ordTmallflag;
    }

    public String getOrdStatusLabel() {
        return ordStatusLabel;
    }

    public void setOrdStatusLabel(String ordStatusLabel) {
        this.ordStatusLabel = ordStatusLabel;
    }

    public String getOrdStoptime() {
        return ordStoptime;
    }

    public void setOrdStoptime(String ordStoptime) {
        this.ordStoptime = ordStoptime;
    }

    public String getEsHbxendTime() {
        return esHbxendTime;
    }

    public void setEsHbxendTime(String esHbxendTime) {
        this.esHbxendTime = esHbxendTime;
    }

    public String getEsAssignTime() {
        return esAssignTime;
    }

    public void setEsAssignTime(String esAssignTime) {
        this.esAssignTime = esAssignTime;
    }

    public String getOrdShopendtime() {
        return ordShopendtime;
    }

    public void setOrdShopendtime(String ordShopendtime) {
        this.ordShopendtime = ordShopendtime;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller can alter the labels without
     * calling the setter.
     */
    public String[] getOrdLabels() {
        return ordLabels;
    }

    public void setOrdLabels(String[] ordLabels) {
        this.ordLabels = ordLabels;
    }

    public String getOrdType() {
        return ordType;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }

    public String getOrdStatus() {
        return ordStatus;
    }

    public void setOrdStatus(String ordStatus) {
        this.ordStatus = ordStatus;
    }

    public String getOrdGoodsFirst() {
        return ordGoodsFirst;
    }

    public void setOrdGoodsFirst(String ordGoodsFirst) {
        this.ordGoodsFirst = ordGoodsFirst;
    }

    public String getBargainCount() {
        return bargainCount;
    }

    public void setBargainCount(String bargainCount) {
        this.bargainCount = bargainCount;
    }

    public String getOrdEnddate() {
        return ordEnddate;
    }

    public void setOrdEnddate(String ordEnddate) {
        this.ordEnddate = ordEnddate;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public String getOrdCityName() {
        return ordCityName;
    }

    public void setOrdCityName(String ordCityName) {
        this.ordCityName = ordCityName;
    }

    public String getOrdGuestphone() {
        return ordGuestphone;
    }

    public void setOrdGuestphone(String ordGuestphone) {
        this.ordGuestphone = ordGuestphone;
    }

    public String getOrdGuestaddress() {
        return ordGuestaddress;
    }

    public void setOrdGuestaddress(String ordGuestaddress) {
        this.ordGuestaddress = ordGuestaddress;
    }

    public String getOrdGuestname() {
        return ordGuestname;
    }

    public void setOrdGuestname(String ordGuestname) {
        this.ordGuestname = ordGuestname;
    }

    public String getOrdArrivaltime() {
        return ordArrivaltime;
    }

    public void setOrdArrivaltime(String ordArrivaltime) {
        this.ordArrivaltime = ordArrivaltime;
    }

    public String getOrdOutletsfee() {
        return ordOutletsfee;
    }

    public void setOrdOutletsfee(String ordOutletsfee) {
        this.ordOutletsfee = ordOutletsfee;
    }
}
