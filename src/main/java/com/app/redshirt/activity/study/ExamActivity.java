/*
 * Loads one web page full-screen in a WebView and handles page-driven navigation and full-screen
 * video. onCreate picks the URL from the launching intent, or from the stored "web_url"
 * preference, and configures the WebView before loading it. It also installs a WebViewClient that
 * can close the screen or open another instance of this activity. MyWebChromeClient adds any
 * custom view the page requests as a separate window. fullScreenView and customViewCallback hold
 * that window's state between the chrome client, onBackPressed, onResume and onDestroy.
 */
package com.app.redshirt.activity.study;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.vivo.push.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common)
public class ExamActivity extends BlackStatusBarActivity implements View.OnClickListener {

    /**
     * onCreate uses this right after super.onCreate, so the injection must already have filled it
     * by then.
     */
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.rl_header)
    private RelativeLayout rl_header;

    private TextView title;
    private ImageView back_left;
    private TextView right_btn;
    /**
     * The "title" extra; it decides both the header's visibility in onCreate and the header text
     * in initView.
     */
    private String text;
    /**
     * initView shows right_btn only when this is non-empty; no shown code changes it from the
     * empty string.
     */
    private String right = "";
    private String web_url;
    private WindowManager windowManager;

    /**
     * Non-null only while the page's custom view is attached to the window manager; every path
     * that detaches the view resets this to null.
     */
    private View fullScreenView = null;
    /**
     * Kept so the back key can tell the WebView that its custom view was dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        windowManager = getWindowManager();
        // Installed before loadUrl so that a full-screen request from the very first page is
        // handled by MyWebChromeClient.
        webView.setWebChromeClient(new MyWebChromeClient());

        Intent intent = getIntent();
        // The URL comes from the bundle extras, or from the plain string extras when getExtras()
        // is null. If that result is empty, or there is no intent, it comes from the stored
        // "web_url" preference. For example, an intent whose extras lack "web_url" leaves it null,
        // so StringUtils.isEmpty sends it to the preference.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                web_url = extras.getString("web_url");
                text = extras.getString("title");
            } else {
                web_url = intent.getStringExtra("web_url");
                text = intent.getStringExtra("title");
            }
            if (StringUtils.isEmpty(web_url)) {
                web_url = SharedPreferencesUtils.getSharedPreferences("web_url", act);
            }
        } else {
            web_url = SharedPreferencesUtils.getSharedPreferences("web_url", act);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(web_url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Any certificate error cancels the load, so the page is not shown; on API 21+ mixed
            // HTTP content is also blocked from then on.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                handler.cancel();
            }

            // Neither branch returns true. Both fall through to the default, which lets the
            // WebView go on to the URL too: the finish() branch closes the screen, and the
            // "hongdouActivity" branch stacks a new ExamActivity on top for the mall page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  //查看Url
                if (url.contains("app/h5/www.company.example")) {
                    finish();
                }
                if (url.contains("hongdouActivity")) {
                    Intent intent = new Intent();
                    intent.setClass(context, ExamActivity.class);
                    intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/gradeMall?token=" + token);
                    intent.putExtra("title", "红豆商城");
                    startActivity(intent);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // These two titles are the exam titles sent by StudyActivity. For them initView never
        // runs, so title, back_left and right_btn stay null and no click listener is set.
        if ("入驻考试".equals(text) || "黄金战士考试".equals(text)) {
            rl_header.setVisibility(View.GONE);
        } else {
            initView();
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        back_left = (ImageView) findViewById(R.id.back_left);
        right_btn = (TextView) findViewById(R.id.right_btn);
        if (StringUtils.isNotEmpty(text)) {
            title.setText(text);
        }
        if (StringUtils.isNotEmpty(right)) {
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setOnClickListener(this);
            right_btn.setText(right);
        }
        back_left.setOnClickListener(this);
        // Re-fetches the same id that @ViewInject filled. resumeTimers restarts JavaScript timers
        // for every WebView in the process, not only this one.
        webView = (WebView) findViewById(R.id.webView);
        webView.resumeTimers();
    }

    /**
     * The back key first closes a custom full-screen view. fullScreenView is cleared before
     * onCustomViewHidden is called, so an onHideCustomView that this may trigger sees null and
     * does not remove the view a second time.
     */
    @Override
    public void onBackPressed() {
        if (fullScreenView != null) {
            windowManager.removeViewImmediate(fullScreenView);
            fullScreenView = null;
            if (customViewCallback != null) {
                WebChromeClient.CustomViewCallback callback = customViewCallback;
                customViewCallback = null;
                callback.onCustomViewHidden();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Steps back through the page history first and closes the screen only when there is no
        // history left.
        if (v.getId() == R.id.back_left) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
        // Applies the full-screen flags again to a custom view still shown when the activity comes
        // back to the foreground.
        if (fullScreenView != null)
            fullScreen(fullScreenView);
    }

    @Override
    protected void onPause() {
        if (Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the custom view before the WebView is destroyed, so the extra window is not
        // left attached to the window manager.
        if (fullScreenView != null) {
            windowManager.removeViewImmediate(fullScreenView);
            fullScreenView = null;
        }
        webView.destroy();
        super.onDestroy();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The one-argument LayoutParams constructor defaults to MATCH_PARENT in both
            // directions, so the page's view covers the screen as its own application window.
            windowManager.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION));
            fullScreen(view);
            fullScreenView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when the custom view was already removed, for example by back press.
            customViewCallback = null;
            if (fullScreenView == null) {
                return;
            }
            windowManager.removeViewImmediate(fullScreenView);
            fullScreenView = null;
        }
    }

    /**
     * On API 19+ IMMERSIVE_STICKY lets a swipe show the bars for a moment before they hide again.
     * Older versions lack that flag and fall back to LOW_PROFILE with the same hide flags.
     */
    private void fullScreen(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    // hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
