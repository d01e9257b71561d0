/*
 * Shows a web page in a WebView and lets the user share it to WeChat when the current URL matches
 * an entry in a JSON share list passed by the caller. onCreate reads the start URL, title, share
 * JSON and button label from the intent, falling back to a stored preference for the URL, then
 * sets up the WebView. It records each followed link in backUrl and moves historyIndex, so both
 * forward navigation and the back button can re-check the share list and show or hide the right
 * button. onResume parses the share list, matches it against the start URL and creates the WeChat
 * API handle that share() needs. share() builds a webpage message with a 150-pixel thumbnail on a
 * background thread and sends it.
 */
package com.app.redshirt.activity.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.config.WeChatConfig;
import com.app.redshirt.model.common.ShareVO;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shareweb)
public class ShareWebActivity extends BlackStatusBarActivity {
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.back_left)
    private ImageView back_left;
    @ViewInject(R.id.right_btn)
    private TextView right_btn;
    private IWXAPI api;
    /**
     * Position in backUrl of the page being shown; starts at 0, which matches the start URL added
     * in onCreate, goes up on each followed link and down on each back step.
     */
    private int historyIndex = 0;
    private String web_url;
    private String text;
    private String right;
    /**
     * Share-list entry matched to the current URL; the right button opens the dialog only when
     * this is non-null, and share() reads its icon, url, title and value.
     */
    ShareVO share;
    /**
     * Parsed from shareJson in onResume; while it is null, navigation never changes the right
     * button's visibility.
     */
    List<ShareVO> list;
    String shareJson;
    /**
     * Edge length in pixels of the square thumbnail that share() scales the downloaded icon to.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * URLs in visit order: index 0 is the start URL and later entries come from
     * shouldOverrideUrlLoading; the back handler reads the entry at historyIndex after
     * decrementing it.
     */
    List<String> backUrl = new ArrayList<>();

    /**
     * Encodes the bitmap as a JPEG at quality 100 into memory; when needRecycle is true the bitmap
     * is recycled after compressing, so callers must not draw it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 清空缓存
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }


        //WebView 缓存文件
        File filesWebCache = new File(getFilesDir().getAbsolutePath() + "/webcache");

        File cacheWebCache = new File(getCacheDir().getAbsolutePath() + "/webcache");

        if (cacheWebCache.exists()) {
            deleteFile(cacheWebCache);
        }
        if (filesWebCache.exists()) {
            deleteFile(filesWebCache);
        }
    }

    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * 递归删除文件或文件夹
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }

    }

    @Override
    public void onBackPressed() {
        // Routing back through back_left's click keeps historyIndex and the share button in step
        // with WebView history, instead of calling goBack directly.
        if (webView.canGoBack()) {
            back_left.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undoes the process-wide WebView timer pause that onDestroy applies.
        webView.resumeTimers();
        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        Intent intent = getIntent();
        // Extras are read from the Bundle when there is one, otherwise through getStringExtra; an
        // empty URL falls back to the stored "web_url" preference.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                web_url = bundle.getString("web_url");
                text = bundle.getString("title");
                shareJson = bundle.getString("share");
                right = bundle.getString("right");
            } else {
                web_url = intent.getStringExtra("web_url");
                text = intent.getStringExtra("title");
                shareJson = intent.getStringExtra("share");
                right = intent.getStringExtra("right");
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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error, mixed content is disallowed on API 21+ and the load is
                // cancelled, so a page with a certificate error is not shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by substring, and the first entry whose name occurs in the URL wins;
                // for example, with an entry named "detail", a URL ending in "detail?id=3" shows
                // the button. When nothing matches, only the button is hidden and the previously
                // matched share entry is kept.
                historyIndex++;
                backUrl.add(url);
                boolean exists = false;
                if (list != null) {
                    for (ShareVO share : list) {
                        if (url.contains(share.getName())) {
                            exists = true;
                            ShareWebActivity.this.share = share;
                            break;
                        }
                    }
                    if (exists) {
                        right_btn.setVisibility(View.VISIBLE);
                    } else {
                        right_btn.setVisibility(View.GONE);
                    }
                }
                // Returning the default result lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // Added after the client is set but before any link can be followed, so the start URL sits
        // at index 0.
        backUrl.add(web_url);
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // historyIndex is decremented before the lookup so backUrl.get reads the page
                // being returned to; for example, after two followed links the index goes from 2
                // to 1 and entry 1 is checked.
                if (webView.canGoBack()) {
                    historyIndex--;
                    if (list != null) {
                        boolean exists = false;
                        for (ShareVO share : list) {
                            if (backUrl.get(historyIndex).contains(share.getName())) {
                                exists = true;
                                ShareWebActivity.this.share = share;
                                break;
                            }
                        }
                        if (exists) {
                            right_btn.setVisibility(View.VISIBLE);
                        } else {
                            right_btn.setVisibility(View.GONE);
                        }
                    }
                    webView.goBack();
                } else {
                    // With no WebView history left, back closes the activity.
                    ShareWebActivity.this.finish();
                }
            }
        });
        if (StringUtils.isNotEmpty(text)) {
            title.setText(text);
        }
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a share entry has matched; the two dialog buttons pass 0
                // and 1, which share() uses as the request scene.
                if (share != null) {
                    final Dialog shareDialog = CustomProgressDialog.getShareDialog(context);
                    ((Button) shareDialog.findViewById(R.id.share_1)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            share(0);
                            shareDialog.dismiss();
                        }
                    });
                    ((Button) shareDialog.findViewById(R.id.share_2)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            share(1);
                            shareDialog.dismiss();
                        }
                    });
                    shareDialog.show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Timers are paused before destroy and resumed again by the next onCreate.
        if (webView != null) {
            webView.pauseTimers();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is re-parsed on every resume, and the first entry whose name occurs in the
        // start URL becomes the share target.
        if (StringUtils.isNotEmpty(shareJson)) {
            list = (List<ShareVO>) JSON.parseArray(shareJson, ShareVO.class);
        }
        if (list != null) {
            for (ShareVO share : list) {
                if (web_url.contains(share.getName())) {
                    this.share = share;
                    right_btn.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        if (StringUtils.isNotEmpty(right)) {
            right_btn.setText(right);
        }
        // The API handle is created here, so share() depends on onResume having run, which is
        // always true by the time the dialog can be tapped.
        api = WXAPIFactory.createWXAPI(this, WeChatConfig.appId, true);
    }

    public void share(final int type) {
        // The app id is registered again before each send.
        api.registerApp(WeChatConfig.appId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXEntryActivity.authState = 1;
                    String img = share.getIcon();
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The token is appended with "&" when the URL already has a query and "?"
                    // otherwise; for example, "p?a=1" becomes "p?a=1&token=T" and "p" becomes
                    // "p?token=T".
                    webpage.webpageUrl = share.getUrl() + (share.getUrl().contains("?") ? "&" : "?") + "token=" + token;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = share.getTitle();
                    msg.description = share.getValue();
                    if (StringUtils.isNotEmpty(img)) {
                        // The icon is fetched on this background thread because Android does not
                        // allow network access on the main thread; the stream is closed in finally
                        // even when decoding throws.
                        InputStream input = new URL(img).openStream();
                        Bitmap bmp;
                        try {
                            bmp = BitmapFactory.decodeStream(input);
                        } finally {
                            input.close();
                        }
                        // A null decode, meaning the data is not an image, falls back to the
                        // launcher icon, the same as when there is no icon URL.
                        if (bmp != null) {
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                            // The full-size bitmap is recycled once scaled; the thumbnail itself
                            // is recycled inside bmpToByteArray.
                            bmp.recycle();
                            msg.thumbData = bmpToByteArray(thumbBmp, true);
                        } else {
                            Bitmap bmps = BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.ic_launcher);
                            msg.thumbData = bmpToByteArray(bmps, true);
                        }
                    } else {
                        Bitmap bmps = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_launcher);
                        msg.thumbData = bmpToByteArray(bmps, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the request's transaction id.
                    req.transaction = String.valueOf(System
                            .currentTimeMillis());
                    req.message = msg;
                    req.scene = type;
                    api.sendReq(req);
                } catch (Exception e) {
                    // Toast 需要在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act, "分享失败，请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
}
