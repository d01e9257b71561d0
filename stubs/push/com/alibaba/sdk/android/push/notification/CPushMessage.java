/*
 * Stand-in for the push SDK (not served by any registry): the members the app calls, with no
 * push connection behind them.
 */
package com.alibaba.sdk.android.push.notification;

/** A pass-through push message. */
public class CPushMessage {
    private String messageId;
    private String title;
    private String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
