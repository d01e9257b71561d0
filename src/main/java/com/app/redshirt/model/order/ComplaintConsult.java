/*
 * Holds one consultation record for a complaint: the linked complaint id, status code and label,
 * content, creation time, voucher image, and the user's avatar, names and record id. All ten
 * fields are text with plain accessors, start null, and are never derived from each other.
 */
package com.app.redshirt.model.order;

public class ComplaintConsult {
    /**
     * 投诉状态
     */
    private String complainStatus;
    /**
     * Label text kept alongside complainStatus; setting the status does not update this label.
     */
    private String complainStatusLabel;
    /**
     * 咨询内容
     */
    private String content;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 投诉id
     */
    private String entreComplainId;

    /**
     * 用户头像
     */
    private String headerImg;
    /**
     * 用户姓名
     */
    private String realName;
    /**
     * recordId and entreComplainId are independent fields, and no uniqueness or link between them
     * is enforced here.
     */
    private String recordId;
    /**
     * userName is kept apart from realName, and either may be null, so a display that falls back
     * from one to the other must check both.
     */
    private String userName;
    /**
     * 凭证
     */
    private String voucherImg;

    public String getComplainStatus() {
        return complainStatus;
    }

    public String getComplainStatusLabel() {
        return complainStatusLabel;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEntreComplainId() {
        return entreComplainId;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getRealName() {
        return realName;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoucherImg() {
        return voucherImg;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public void setComplainStatusLabel(String complainStatusLabel) {
        this.complainStatusLabel = complainStatusLabel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEntreComplainId(String entreComplainId) {
        this.entreComplainId = entreComplainId;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoucherImg(String voucherImg) {
        this.voucherImg = voucherImg;
    }
}
