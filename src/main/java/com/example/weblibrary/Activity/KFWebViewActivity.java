/*
 * Opens the URL passed as the "url" extra in a WebView under a themed toolbar. onCreate calls
 * initWebView, then configureWebView, which reads the extra, turns on JavaScript, DOM storage,
 * zoom and file access, installs the clients and loads the page. The order is required because
 * configureWebView uses webView. The back key and the toolbar home button both step back through
 * page history, and the toolbar finishes the activity once the starting page is reached.
 */
package com.example.weblibrary.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.config.AppConfig;

import res.weblib.ids.LayoutIds;
import res.weblib.ids.ViewIds;

public class KFWebViewActivity extends androidx.appcompat.app.AppCompatActivity {

    public WebView webView;
    public TextView pageTitleView;
    public TextView toolbarTitleView;
    public String url;

    public WebSettings webSettings;

    public void initWebView() {
        webView = findViewById(ViewIds.webView);
    }

    public void configureWebView() {
        // 拿出传递过来的数据
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        webSettings = webView.getSettings();
        // 设置支持 js
        webSettings.setJavaScriptEnabled(true);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // https 网页中只加载 http 图片等资源，不加载 http 脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 打开 DOM 存储
        webSettings.setDomStorageEnabled(true);
        // 将图片调整到适合 WebView 的大小
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 显示缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        // The client is installed before loadUrl, so callbacks for the first page reach it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 设置标题
                String title = view.getTitle();
                // pageTitleView is written only when it is non-null, and an empty page title
                // leaves its existing text unchanged.
                if (!TextUtils.isEmpty(title) && pageTitleView != null) {
                    pageTitleView.setText(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // 证书校验失败时拒绝加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android O every navigation is loaded into this same WebView and reported
                // as handled. From O on, returning false lets the WebView load the URL itself
                // instead of passing it to another app.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局为WebView容器的布局
        if (AppConfig.titleTheme.ordinal() == 0) {
            setContentView(LayoutIds.kf_activity_web_view);
        } else {
            setContentView(LayoutIds.kf_activity_web_view_dark);
        }
        // 初始化tool_bar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setBackgroundColor(AppConfig.status);
        setupToolbar(toolbar, true);
        toolbarTitleView = toolbar.findViewById(ViewIds.toolbarTitle);
        toolbarTitleView.setText("文件");
        initWebView();
        configureWebView();
        // 设置监听
        onSetupListeners();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks back through page history while there is any; only then does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听回退按键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // 网页可回退时回退，否则关闭当前界面
            if (webView.copyBackForwardList().getCurrentItem() != null) {
                String currentUrl = webView.copyBackForwardList()
                        .getCurrentItem()
                        .getOriginalUrl();
                if (webView.canGoBack() && !currentUrl.equals(url) && !currentUrl.equals(url + "/index")) {
                    webView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化 Toolbar 并设置是否显示返回键
     */
    public void setupToolbar(Toolbar toolbar, boolean homeEnable) {
        toolbar.setTitle("");
        // setSupportActionBar must run before getSupportActionBar returns the bar. The empty title
        // leaves room for the layout's own toolbarTitle view.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // 是否显示返回键
        actionBar.setDisplayHomeAsUpEnabled(homeEnable);
    }

    /**
     * 添加控件的监听
     */
    public void onSetupListeners() {
    }
}
