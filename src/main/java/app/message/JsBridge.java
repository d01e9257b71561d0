/*
 * Forwards SDK events into the chat web page by turning each call into a JavaScript call on the
 * shared WebView held in AppConfig. Each public sender posts a Message with its own what code to
 * one static main-looper handler, so callers on any thread reach the WebView on the UI thread, in
 * posting order. The handler also inspects incoming websocket messages for a session title and
 * reports it through the static ChatCallback. AppConfig.webView must exist before any message is
 * handled.
 */
package app.message;

import app.config.AppConfig;
import app.util.Logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.weblibrary.Activity.KFChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Lazily created with double-checked locking; volatile keeps other threads from seeing a
     * half-built instance.
     */
    public static volatile JsBridge instance;

    public static JsBridge getInstance() {
        if (instance == null) {
            synchronized (JsBridge.class) {
                if (instance == null)
                    instance = new JsBridge();
            }
        }
        return instance;
    }

    /**
     * Static, so one listener is shared by every user of the bridge; it is set and cleared through
     * the instance methods below.
     */
    public static ChatCallback callback;

    public interface ChatCallback {
        void onTitleReceived(String title);
    }

    //话前，visitorId
    public void sendVisitorId(String json) {
        // The payload is spliced unquoted into the JavaScript call, so the string must already be
        // valid script argument text, such as a JSON literal.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = json;
        handler.sendMessage(message);
    }

    //话前，chatConfig.json
    public void sendChatConfig(String json) {
        Message message = handler.obtainMessage();
        message.what = 32;
        message.obj = json;
        handler.sendMessage(message);
    }

    //话中，进入talkinfo聊天
    public void inTalkPage(String json) {
        Message message = handler.obtainMessage();
        message.what = 48;
        message.obj = json;
        handler.sendMessage(message);
    }

    //话中，退出talk对话
    public void outTalkPage() {
        handler.sendEmptyMessage(96);
    }

    public void talkInfo(String json) {
        Message message = handler.obtainMessage();
        message.what = 64;
        message.obj = json;
        handler.sendMessage(message);
    }

    public void setCallback(ChatCallback chatCallback) {
        callback = chatCallback;
    }

    public void clearCallback() {
        callback = null;
    }

    //js连接成功
    public void connectSuccess() {
        // Produces a page call only if AppConfig.socketConnected is true when the message is
        // handled; otherwise the message is dropped.
        handler.sendEmptyMessage(16);
    }

    public void quitService() {
        handler.sendEmptyMessage(112);
    }

    //接收websocket消息
    public void receiveMessage(JSONObject object) {
        Message message = handler.obtainMessage();
        message.what = 80;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Bound to the main looper because WebView methods must run on the UI thread; what codes not
     * listed in the switch are ignored.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String content;
            switch (msg.what) {
                case 1:
                    content = (String) msg.obj;
                    AppConfig.webView.loadUrl("javascript:sdkSocket.sendVisitorId(" + content + ")");
                    break;
                case 32:
                    content = (String) msg.obj;
                    Logger.logInfo("chatConfig.json: " + content);
                    AppConfig.webView.loadUrl("javascript:SdkList.chatConfig(" + content + ")");
                    break;
                case 16:
                    if (AppConfig.socketConnected) {
                        // Each key is filled from the AppConfig field shown, not from a field of
                        // the same name; the keys given empty strings are sent as blanks.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("system", "Android");
                            jsonObject.put("appId", AppConfig.userName);
                            jsonObject.put("appName", AppConfig.visitorId);
                            jsonObject.put("pushType", AppConfig.language);
                            jsonObject.put("token", AppConfig.sessionId);
                            jsonObject.put("firstLogin", "");
                            jsonObject.put("AdvertisementId", "");
                            jsonObject.put("visitHeadUrl", "");
                            jsonObject.put("visitNickName", "");
                            //用户的key
                            jsonObject.put("visitorId", AppConfig.savedGuestKey);
                            jsonObject.put("groupCompanyId", AppConfig.nickname);
                            Logger.logInfo("jsonObject: " + jsonObject);
                            AppConfig.webView.loadUrl("javascript:sdkSocket.connectSuccess(" + jsonObject + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.logError(e.getLocalizedMessage());
                        }
                    }
                    break;
                case 64:
                    content = (String) msg.obj;
                    AppConfig.webView.loadUrl("javascript:sdkSocket.talkinfo(" + content + ")");
                    break;
                case 48:
                    content = (String) msg.obj;
                    AppConfig.webView.loadUrl("javascript:sdkSocket.inTalkPage(" + content + ")");
                    break;
                case 96:
                    AppConfig.webView.loadUrl("javascript:sdkSocket.outTalkPage()");
                    break;
                case 112:
                    AppConfig.webView.loadUrl("javascript:sdkSocket.quitService()");
                    break;
                case 80:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // The single message is wrapped in a one-element array before it is handed to
                    // the page's receiveMsg.
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    AppConfig.webView.loadUrl("javascript:sdkSocket.receiveMsg(" + jsonArray + ")");
                    String body;
                    String nikeName = null;
                    // Title extraction runs after the page has already been given the message, so
                    // a failure here does not undo delivery.
                    try {
                        // A missing body key throws JSONException, which is caught below; an empty
                        // body skips extraction.
                        body = (String) jsonObject.get("body");
                        if (body != null && !body.isEmpty()) {
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonObject object;
                            // The body text is parsed as a JSON array of command objects; null
                            // elements are logged and skipped.
                            JsonArray array = parser.parse(body).getAsJsonArray();
                            Iterator iterator = array.iterator();
                            while (iterator.hasNext()) {
                                JsonElement je = (JsonElement) iterator.next();
                                if (je instanceof JsonNull) {
                                    Logger.logInfo("body: JsonNull");
                                } else {
                                    object = (JsonObject) je;
                                    String cmd = object.get("cmd").getAsString();
                                    Logger.logInfo("cmd: " + cmd);
                                    // Only SLNK and CQST commands are read for a title; other
                                    // commands are passed over.
                                    if (cmd != null && (cmd.equals("SLNK") || cmd.equals("CQST"))) {
                                        // Prefers nickname and falls back to companyName when
                                        // nickname is empty; if a field is absent, get returns
                                        // null, and the resulting NullPointerException is caught
                                        // below, ending the loop.
                                        nikeName = object.get("nickname").getAsString();
                                        if (nikeName != null && !nikeName.isEmpty()) {
                                            Logger.logInfo("nikeName: " + nikeName);
                                            // Every matching element fires the callback, so when
                                            // there are several matches the last one sets the
                                            // final title.
                                            if (callback != null) {
                                                callback.onTitleReceived(nikeName);
                                            }
                                        } else {
                                            nikeName = object.get("companyName").getAsString();
                                            if (nikeName != null && !nikeName.isEmpty()) {
                                                Logger.logInfo("companyName: " + nikeName);
                                                if (callback != null) {
                                                    callback.onTitleReceived(nikeName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                    }
                    break;
            }
        }
    };
}
