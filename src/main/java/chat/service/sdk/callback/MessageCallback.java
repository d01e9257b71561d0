package chat.service.sdk.callback;

/**
 * Told of a new chat message and of unread messages having been read.
 */
public interface MessageCallback {
    void onNewMessage(String msg);

    void onUnreadMessageClear(String userId);
}
