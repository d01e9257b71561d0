/*
 * Sets up the chat SDK and drives its session. init stores host settings in AppConfig, builds the
 * shared hidden WebView that runs the chat page, and reports success. login sends the saved key to
 * the server; on a 201 response it stores the returned ids, passes the visitor id to the page and
 * starts the socket service, and otherwise retries two seconds later. init must come before login,
 * because the retry posts to the handler that init creates, and AppConfig.loaded gates both the
 * request and its response, so logout stops the loop.
 */
package app.sdk;

import app.config.AppConfig;
import app.login.HttpCallback;
import app.login.LoginManager;
import app.message.JsBridge;
import app.message.JsInterface;
import app.message.MessageDispatcher;
import app.util.ActivityStack;
import app.util.Logger;
import app.util.SystemUtils;
import app.webview.SdkWebViewClient;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Activity.KFFileDownloadActivity;
import com.example.weblibrary.Bean.WebProphetMessage;
import com.example.weblibrary.SocketAndService.SocketService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//SDK管理器
public class SdkManager {
    public Handler handler;
    //重连登录
    public Runnable loginRetry = new Runnable() {
        @Override
        public void run() {
            login(AppConfig.savedGuestKey);
        }
    };

    /**
     * 初始化SDK
     * @param userName userName
     * @param guestArg guestArg
     * @param debug 調試模式
     * @param context context
     */
    public void init(String userName, String guestArg, boolean debug, Context context) {
        if (userName != null) {
            AppConfig.userName = userName;
        }
        if (guestArg != null) {
            AppConfig.guestArg = guestArg;
        }
        AppConfig.debug = debug;
        AppConfig.context = context;
        // The no-argument Handler binds to the looper of the thread calling init, so init must run
        // on a thread that has a looper; null userName or guestArg keep the earlier values.
        if (null == handler)
            handler = new Handler();
        AppConfig.fileProviderAuthority = SystemUtils.getAppPackageName(context) + ".fileprovider";
        Logger.logInfo("fileProvider: " + AppConfig.fileProviderAuthority);
        // 获取应用名称
        String appName = "";
        // Reads the app label through its string resource id; any failure is logged and leaves the
        // name empty.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
        // The app name is stored in the visitorId field, which the bridge later sends under
        // appName.
        AppConfig.visitorId = appName;
        Logger.logInfo("appName: " + AppConfig.visitorId);
        // 加载web
        if (null == AppConfig.webView) {
            // From API 28 each process that uses WebView needs its own data directory, so any
            // process other than the main one, found by matching its pid, gets a suffix of its
            // process name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String packageName = SystemUtils.getAppPackageName(context);
                Logger.logInfo("packageName: " + packageName);
                String processName = null;
                if (context != null) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo info : processInfos)
                        if (info.pid == Process.myPid()) {
                            processName = info.processName;
                            break;
                        }
                }
                Logger.logInfo("processName: " + processName);
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            AppConfig.webView = new WebView(context);
            AppConfig.webView.loadUrl(AppConfig.localPageUrl);
            AppConfig.webView.setWebViewClient(new SdkWebViewClient(context));
            AppConfig.webView.addJavascriptInterface(new JsInterface(context), "Android");
            AppConfig.webView.getSettings().setDatabaseEnabled(true);
            AppConfig.webView.getSettings().setBlockNetworkImage(false);
            //如果访问的页面中有Javascript，则webview必须设置支持Javascript
            AppConfig.webView.getSettings().setJavaScriptEnabled(true);
            AppConfig.webView.getSettings().setDomStorageEnabled(true);
            AppConfig.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url,
                                            String userAgent, String contentDisposition,
                                            String mimeType, long contentLength) {
                    Logger.logInfo("url: " + url);
                    Logger.logInfo("userAgent: " + userAgent);
                    Logger.logInfo("contentDisposition: " + contentDisposition);
                    Logger.logInfo("mimeType: " + mimeType);
                    Logger.logInfo("contentLength: " + contentLength);
                    // 跳转到下载界面
                    Intent intent = new Intent(ActivityStack.getTopActivity(), KFFileDownloadActivity.class);
                    intent.putExtra("file_name", fileNameOf(contentDisposition));
                    intent.putExtra("file_url", url);
                    intent.putExtra("file_size", contentLength);
                    Activity topActivity = ActivityStack.getTopActivity();
                    if (topActivity != null) {
                        topActivity.startActivity(intent);
                    }
                }
            });
        }
        // Init success is queued even when the WebView already existed or the app name could not
        // be read.
        MessageDispatcher.getInstance().sendInitSuccess();
    }

    private static String fileNameOf(String contentDisposition) {
        // Strips the attachment prefix and the quotes, then keeps the text after the last slash or
        // backslash: attachment; filename="docs/report.pdf" becomes docs/report.pdf,
        // lastIndexOf('/') is 4, so the result is report.pdf; with no separator the max is -1 and
        // the whole name is kept.
        String name = contentDisposition.replace("attachment; filename=", "").replace("\"", "");
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /**
     * 用户登录
     *
     * @param key 用户的唯一标识
     */
    public void login(String key) {
        // Does nothing unless AppConfig.loaded is set; the key is saved first so that the delayed
        // retry resends it.
        if (AppConfig.loaded) {
            AppConfig.savedGuestKey = key;
            LoginManager.getInstance().login(new HttpCallback() {
                @Override
                public void onResponse(String info) {
                    // Checked again because logout may have cleared the flag while the request was
                    // in flight, which is what stops the retry loop.
                    if (AppConfig.loaded) {
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            JSONObject serverResponse = jsonObject.getJSONObject("server_response");
                            // Only a status_code of 201 counts as success; any other code, or a
                            // JSON error, schedules loginRetry after 2000 ms and passes the raw
                            // response to the login error callback.
                            if (serverResponse.get("status_code").toString().equals("201")) {
                                JSONObject details = serverResponse.getJSONObject("details");
                                String loginKey = details.get("visitorId").toString();
                                // The success callback gets the server key even when it is empty;
                                // only a non-empty key replaces the saved one.
                                MessageDispatcher.getInstance().sendLoginSuccess(loginKey);
                                if (!loginKey.isEmpty()) {
                                    AppConfig.savedGuestKey = loginKey;
                                }
                                // The companyId and sdkHttp values are stored in the nickname and
                                // token fields; the bridge later sends nickname as groupCompanyId.
                                AppConfig.nickname = details.get("companyId").toString();
                                AppConfig.token = details.get("sdkHttp").toString();
                                JsBridge.getInstance().sendVisitorId(AppConfig.savedGuestKey);
                                Intent intent = new Intent(AppConfig.context, SocketService.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Logger.logInfo("startForegroundService");
                                    AppConfig.context.startForegroundService(intent);
                                }else{
                                    Logger.logInfo("startService");
                                    AppConfig.context.startService(intent);
                                }
                            } else {
                                handler.postDelayed(loginRetry, 2000);
                                MessageDispatcher.getInstance().sendLoginError(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.postDelayed(loginRetry, 2000);
                            MessageDispatcher.getInstance().sendLoginError(info);
                        }
                    } else {
                        Logger.logInfo("isLogin: false");
                    }
                }
            });
        }
    }

    /**
     * 向web发送talkinfo数据
     * @param talkInfo json字符串
     */
    public void sendTalkInfo(String talkInfo) {
        JsBridge.getInstance().talkInfo(talkInfo);
    }

    public void logout() {
        // Clearing loaded first makes any in-flight response ignore itself, and removing
        // loginRetry cancels a pending retry before the page is told to quit.
        AppConfig.loaded = false;
        handler.removeCallbacks(loginRetry);
        JsBridge.getInstance().quitService();
    }

    public void registerPush(String language, String sessionId) {
        // Null arguments keep the earlier values; the bridge later sends language and sessionId to
        // the page as pushType and token.
        if (language != null) {
            AppConfig.language = language;
        }
        if (sessionId != null) {
            AppConfig.sessionId = sessionId;
        }
    }

    /**
     * 进入聊天界面
     *
     * @param title      聊天界面的标题
     * @param context    context
     */
    public void startChatActivity(String guestKey, String sessionKey, String title, Context context, List<WebProphetMessage> list) {
        // A missing guest key is rejected, while a missing session key defaults to "1".
        if (guestKey == null || guestKey.isEmpty()) {
            throw new IllegalArgumentException("arg is error");
        }
        if (sessionKey == null || sessionKey.isEmpty()) {
            sessionKey = "1";
        }
        // Builds comma-separated script arguments: for key g1, the default session and two
        // messages, the page receives g1,1,[{...}, {...}], with each message serialized by Gson; a
        // null list sends '' as the third argument.
        if (list != null) {
            List<String> messages = new ArrayList<>();
            for (WebProphetMessage message : list) {
                messages.add(new Gson().toJson(message));
            }
            JsBridge.getInstance().inTalkPage(guestKey + "," + sessionKey + "," + messages.toString());
        } else {
            JsBridge.getInstance().inTalkPage(guestKey + "," + sessionKey + ",''");
        }
        // The page call above is only queued on the main-thread handler, while the chat screen is
        // started here with the guest key as arg and the title.
        Intent chatIntent = new Intent(context, KFChatActivity.class);
        chatIntent.putExtra("arg", guestKey);
        chatIntent.putExtra("title", title);
        context.startActivity(chatIntent);
    }
}
