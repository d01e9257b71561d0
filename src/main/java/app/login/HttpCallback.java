package app.login;

/**
 * Receives an answer's body, or the text of the error.
 */
public interface HttpCallback {
    void onResponse(String info);
}
