package chat.service.sdk.callback;

/**
 * Told how leaving the chat service ended.
 */
public interface ServiceCallback {
    void onQuitSuccess();

    void onQuitFailed();
}
