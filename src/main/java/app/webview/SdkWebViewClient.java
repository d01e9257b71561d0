package app.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.weblibrary.Activity.KFWebViewActivity;

/**
 * The hidden chat page's client: a link tapped in the chat opens in KFWebViewActivity instead of
 * replacing the chat page.
 */
public class SdkWebViewClient extends WebViewClient {
    private final Context context;

    public SdkWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intent intent = new Intent(context, KFWebViewActivity.class);
        intent.putExtra("url", request.getUrl().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
