package app.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chat page's browser client: a file chooser the page opens is handled by the listener.
 */
public class ChatWebChromeClient extends WebChromeClient {

    public interface FileChooserListener {
        boolean onOpenFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    private final FileChooserListener listener;

    public ChatWebChromeClient(FileChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return listener.onOpenFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
