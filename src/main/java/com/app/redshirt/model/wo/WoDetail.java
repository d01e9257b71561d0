/*
 * Holds one thread line's author, creation date, type, text and images, all as strings set and
 * read through accessors with no parsing here.
 */
package com.app.redshirt.model.wo;

/**
 * One line of an abnormal work order's thread; detailType "2" is a system line, imageUrl holds comma-separated URLs.
 */
public class WoDetail {
    private String userName;
    /**
     * Text, not a Date, so any sorting or formatting must parse it first.
     */
    private String createDate;
    private String detailType;
    private String content;
    /**
     * Raw comma-separated text; CommonUtil.StringToList turns it into a list, drops blank parts,
     * and gives an empty list for empty text.
     */
    private String imageUrl;

    public String getUserName() {
        return userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
