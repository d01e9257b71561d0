/*
 * Message or chat record entry built only from strings: a business id, a creation time, a group of
 * cr-prefixed fields, a group of message-prefixed fields and a note. No field is parsed or
 * validated, so times, statuses and types stay as received text. No constructor sets anything, so
 * any field the producer leaves out stays null.
 */
package com.app.redshirt.model.home;

public class Message {

    /**
     * businessId belongs to neither the cr group nor the message group and is set on its own.
     */
    private String businessId;
    /**
     * createTime and crTime are separate strings, and nothing here relates them; code that sorts
     * by time must pick one and parse it, because text order puts "9:05" after "10:00".
     */
    private String createTime;
    private String crCompanyName;
    private String crContacts;
    private String crContent;
    private String crFromUserName;
    private String crId;
    private String crImg;
    private String crOrdNo;
    /**
     * Statuses and types are plain strings, so match them with equals, not ==.
     */
    private String crStatus;
    private String crTime;
    /**
     * The message-prefixed fields are independent of the cr-prefixed ones, and filling one group
     * leaves the other untouched.
     */
    private String messageContent;
    private String messageStatus;
    private String messageTitle;
    private String messageType;
    private String msgId;
    private String note;

    public String getBusinessId() {
        return businessId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCrCompanyName() {
        return crCompanyName;
    }

    public String getCrContacts() {
        return crContacts;
    }

    public String getCrContent() {
        return crContent;
    }

    public String getCrFromUserName() {
        return crFromUserName;
    }

    public String getCrId() {
        return crId;
    }

    public String getCrImg() {
        return crImg;
    }

    public String getCrOrdNo() {
        return crOrdNo;
    }

    public String getCrStatus() {
        return crStatus;
    }

    public String getCrTime() {
        return crTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNote() {
        return note;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCrCompanyName(String crCompanyName) {
        this.crCompanyName = crCompanyName;
    }

    public void setCrContacts(String crContacts) {
        this.crContacts = crContacts;
    }

    public void setCrContent(String crContent) {
        this.crContent = crContent;
    }

    public void setCrFromUserName(String crFromUserName) {
        this.crFromUserName = crFromUserName;
    }

    public void setCrId(String crId) {
        this.crId = crId;
    }

    public void setCrImg(String crImg) {
        this.crImg = crImg;
    }

    public void setCrOrdNo(String crOrdNo) {
        this.crOrdNo = crOrdNo;
    }

    public void setCrStatus(String crStatus) {
        this.crStatus = crStatus;
    }

    public void setCrTime(String crTime) {
        this.crTime = crTime;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
