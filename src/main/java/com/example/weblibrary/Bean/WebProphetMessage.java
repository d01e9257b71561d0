package com.example.weblibrary.Bean;

/**
 * A message shown in the chat before the conversation starts.
 */
public class WebProphetMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
