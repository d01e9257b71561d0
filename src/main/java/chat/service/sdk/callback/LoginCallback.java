package chat.service.sdk.callback;

/**
 * Told how the chat login ended: the visitor id, or the error.
 */
public interface LoginCallback {
    void onLoginSuccess(String id);

    void onLoginError(String error);
}
