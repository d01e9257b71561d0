/*
 * Wraps three lists of Message with a Page; the lists share an element type but are separate
 * fields, each null until its setter runs.
 */
package com.app.redshirt.model.home;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class MessageModel {

    /**
     * chatRecordList and chatRecords are distinct, and setting one does not fill the other, so a
     * reader must check which one holds data.
     */
    private ArrayList<Message> chatRecordList;
    private ArrayList<Message> chatRecords;
    private ArrayList<Message> messageList;
    private Page page;

    public ArrayList<Message> getChatRecordList() {
        return chatRecordList;
    }

    public ArrayList<Message> getChatRecords() {
        return chatRecords;
    }

    public ArrayList<Message> getMessageList() {
        return messageList;
    }

    public Page getPage() {
        return page;
    }

    public void setChatRecordList(ArrayList<Message> chatRecordList) {
        this.chatRecordList = chatRecordList;
    }

    public void setChatRecords(ArrayList<Message> chatRecords) {
        this.chatRecords = chatRecords;
    }

    public void setMessageList(ArrayList<Message> messageList) {
        this.messageList = messageList;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
