/*
 * Holds one service provider's profile as flat text values plus one array of review strings, read
 * and written only through plain getters and setters. No method converts, checks or derives
 * anything. The authentication flags, level, scores, counts and rates are all kept as String, so a
 * caller that needs a number or a boolean must parse the text itself and handle null, empty or
 * non-numeric values. A new instance has every field null until its setter is called.
 */
package com.app.redshirt.model.mine;

/**
 * Only the implicit no-argument constructor exists, so values arrive solely through the setters,
 * in any order; no field depends on another.
 */
public class ShopDetail {

    /**
     * 这是服务商的联系电话
     */
    private String contacts;

    /**
     * 服务商的评价内容
     */
    private String evalInfo;

    /**
     * 服务商的评价列表
     */
    private String[]evalInfoList;

    /**
     * 服务商好评率
     */
    private String praiseRat;

    /**
     * 服务商绑定区域
     */
    private String scBindRegion;

    /**
     * 服务商的服务车次
     */
    private String scCarNumber;
    /**
     * 服务商服务仓储范围
     */
    private String scStorage;

    /**
     * 服务商服务承诺
     */
    private String servicePromiseId;

    /**
     * 服务商等级
     * 1:家庭版
     * 2:普通版
     * 3:ｓｔａｒ版
     */
    private String spServclass;

    /**
     * 服务商保证金
     */
    private String spServearnestmoney;

    /**
     * 服务商证件认证，0：未认证，1：已认证
     */
    private String spServidenauthen;

    /**
     * 服务商手机认证，0：未认证，1：已认证
     */
    private String spServmobileauthen;

    /**
     * 服务商网上认证，1：已认证，0：未认证
     */
    private String spServnetauthen;

    /**
     * 服务商账户应收应付
     */
    private String spServsacc;

    /**
     * 服务商签约站点认证，0：未认证，1：已认证
     */
    private String spServsignedauthen;

    /**
     * 服务商现场认证，1：已认证，0：未认证
     */
    private String spServspotauthen;

    /**
     * 服务商角色，多个以‘|’相拼接
     */
    private String spServtype;

    /**
     * 服务商服务总分
     */
    private String spSumscore;

    /**
     * 服务商图片
     */
    private String spSxpopic1;

    /**
     * 服务商的名字
     */
    private String spUsername;

    /**
     * 城市名字
     */
    private String ssCityName;

    /**
     * 服务商评分
     */
    private String ssServscore;

    /**
     * 服务员数量
     */
    private String workerNumber;

    public String getContacts() {
        return contacts;
    }

    public String getEvalInfo() {
        return evalInfo;
    }

    /**
     * Returns the stored array itself, not a copy, so changing an element through the result
     * changes this object's review list; returns null when no list has been set.
     */
    public String[] getEvalInfoList() {
        return evalInfoList;
    }

    /**
     * The rate is text exactly as set, and nothing here guarantees a numeric form, so parse it
     * defensively before any arithmetic.
     */
    public String getPraiseRat() {
        return praiseRat;
    }

    public String getScBindRegion() {
        return scBindRegion;
    }

    public String getScCarNumber() {
        return scCarNumber;
    }

    public String getScStorage() {
        return scStorage;
    }

    public String getServicePromiseId() {
        return servicePromiseId;
    }

    /**
     * Returns the level code as text, so compare it as a string, e.g.
     * "2".equals(getSpServclass()); no mapping to the described levels happens here.
     */
    public String getSpServclass() {
        return spServclass;
    }

    public String getSpServearnestmoney() {
        return spServearnestmoney;
    }

    /**
     * Like the other authentication getters, this yields the raw flag text; a null result means no
     * value was set, which differs from the documented "0".
     */
    public String getSpServidenauthen() {
        return spServidenauthen;
    }

    public String getSpServmobileauthen() {
        return spServmobileauthen;
    }

    public String getSpServnetauthen() {
        return spServnetauthen;
    }

    public String getSpServsacc() {
        return spServsacc;
    }

    public String getSpServsignedauthen() {
        return spServsignedauthen;
    }

    public String getSpServspotauthen() {
        return spServspotauthen;
    }

    /**
     * Several roles share one string joined by '|', so splitting it needs an escaped bar, e.g.
     * split("\\|"). String.split takes a regular expression, and a bare "|" would split between
     * every character.
     */
    public String getSpServtype() {
        return spServtype;
    }

    /**
     * spSumscore and ssServscore are separate fields; setting one never changes the other.
     */
    public String getSpSumscore() {
        return spSumscore;
    }

    public String getSpSxpopic1() {
        return spSxpopic1;
    }

    public String getSpUsername() {
        return spUsername;
    }

    public String getSsCityName() {
        return ssCityName;
    }

    public String getSsServscore() {
        return ssServscore;
    }

    /**
     * The count is text; Integer.parseInt throws on null or empty input, so check before
     * converting.
     */
    public String getWorkerNumber() {
        return workerNumber;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setEvalInfo(String evalInfo) {
        this.evalInfo = evalInfo;
    }

    /**
     * Stores the caller's array reference directly, so later edits to that array by the caller
     * show through getEvalInfoList; null is accepted.
     */
    public void setEvalInfoList(String[] evalInfoList) {
        this.evalInfoList = evalInfoList;
    }

    public void setPraiseRat(String praiseRat) {
        this.praiseRat = praiseRat;
    }

    public void setScBindRegion(String scBindRegion) {
        this.scBindRegion = scBindRegion;
    }

    public void setScCarNumber(String scCarNumber) {
        this.scCarNumber = scCarNumber;
    }

    public void setScStorage(String scStorage) {
        this.scStorage = scStorage;
    }

    public void setServicePromiseId(String servicePromiseId) {
        this.servicePromiseId = servicePromiseId;
    }

    /**
     * Accepts any text, including values outside the documented levels, without checking.
     */
    public void setSpServclass(String spServclass) {
        this.spServclass = spServclass;
    }

    public void setSpServearnestmoney(String spServearnestmoney) {
        this.spServearnestmoney = spServearnestmoney;
    }

    public void setSpServidenauthen(String spServidenauthen) {
        this.spServidenauthen = spServidenauthen;
    }

    public void setSpServmobileauthen(String spServmobileauthen) {
        this.spServmobileauthen = spServmobileauthen;
    }

    public void setSpServnetauthen(String spServnetauthen) {
        this.spServnetauthen = spServnetauthen;
    }

    public void setSpServsacc(String spServsacc) {
        this.spServsacc = spServsacc;
    }

    public void setSpServsignedauthen(String spServsignedauthen) {
        this.spServsignedauthen = spServsignedauthen;
    }

    public void setSpServspotauthen(String spServspotauthen) {
        this.spServspotauthen = spServspotauthen;
    }

    public void setSpServtype(String spServtype) {
        this.spServtype = spServtype;
    }

    public void setSpSumscore(String spSumscore) {
        this.spSumscore = spSumscore;
    }

    public void setSpSxpopic1(String spSxpopic1) {
        this.spSxpopic1 = spSxpopic1;
    }

    public void setSpUsername(String spUsername) {
        this.spUsername = spUsername;
    }

    public void setSsCityName(String ssCityName) {
        this.ssCityName = ssCityName;
    }

    public void setSsServscore(String ssServscore) {
        this.ssServscore = ssServscore;
    }

    public void setWorkerNumber(String workerNumber) {
        this.workerNumber = workerNumber;
    }
}
