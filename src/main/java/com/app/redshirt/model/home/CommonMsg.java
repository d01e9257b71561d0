package com.app.redshirt.model.home;

/**
 * The unread counts shown as badges; CHAT is the unread chat count.
 */
public class CommonMsg {
    private String CHAT;

    public String getCHAT() {
        return CHAT;
    }

    public void setCHAT(String CHAT) {
        this.CHAT = CHAT;
    }
}
