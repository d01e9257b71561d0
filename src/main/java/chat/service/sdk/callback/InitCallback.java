package chat.service.sdk.callback;

/**
 * Told how the chat SDK's start ended.
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitError(String error);
}
