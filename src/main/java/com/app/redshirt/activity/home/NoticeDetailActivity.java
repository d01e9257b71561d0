package com.app.redshirt.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows one notice's title and HTML body, fetched by the msgId passed in the intent.
 */
@ContentView(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BlackStatusBarActivity {
    @ViewInject(R.id.back_left)
    ImageView back_left;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.content)
    WebView content;

    StringBuffer s = new StringBuffer();
    String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by MessageActivity when a NOTICE item is opened.
        msgId = getIntent().getStringExtra("msgId");
        // WebView timers are shared by every WebView in the process, so they are resumed here in
        // case another screen paused them.
        content.resumeTimers();
        WebSettings webSettings = content.getSettings();
        // 不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置支持缩放
        webSettings.setSupportZoom(false);
        // 设置是否启用内置缩放机制
        webSettings.setBuiltInZoomControls(false);
        initData();
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sets every img to width 100% and height auto so images scale to the WebView width. Jsoup
     * wraps a fragment in a full document, so "<p><img src=a></p>" comes back inside html, head
     * and body tags with those two attributes added to the img.
     */
    public String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


    /**
     * Same response codes as the message list: "1" shows the notice, "-1" opens login, and any
     * other code shows the server message.
     */
    public void initData() {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("msgId", msgId);
        HBXHttpClient.post(UrlConfig.findMessageDetailUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onSuccess(String gsonString) {
                super.onSuccess(gsonString);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(gsonString, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    JSONObject jsonObject = JSON.parseObject(data.getData());
                    String messageTitle = jsonObject.getString("messageTitle");
                    String messageContent = jsonObject.getString("messageContent");
                    title.setText(messageTitle);

                    // The body is rewritten by getNewContent before loading, so the server HTML is
                    // never shown as received.
                    content.loadDataWithBaseURL(null, getNewContent(messageContent), "text/html", "UTF-8", null);

                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }
}
