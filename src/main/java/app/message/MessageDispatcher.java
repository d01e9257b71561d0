/*
 * Hands SDK results back to the host app's callbacks registered in SdkCallbackHolder. Each public
 * method posts a Message whose what code picks a callback in the static main-looper handler, so
 * callbacks always run on the UI thread whatever thread sent them. A quit result also closes the
 * chat socket after it is reported.
 */
package app.message;

import chat.service.sdk.core.SdkCallbackHolder;
import app.socket.ChatSocketClient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MessageDispatcher {
    /**
     * Double-checked lazy singleton; the instance holds no state of its own, since the handler is
     * static.
     */
    public static volatile MessageDispatcher instance;

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null)
                    instance = new MessageDispatcher();
            }
        }
        return instance;
    }

    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String content;
            switch (msg.what) {
                case 258: //登录成功的结果
                    content = (String) msg.obj;
                    SdkCallbackHolder.getInstance().getLoginCallback().onLoginSuccess(content);
                    break;
                case 259: //登录失败的结果
                    content = (String) msg.obj;
                    SdkCallbackHolder.getInstance().getLoginCallback().onLoginError(content);
                    break;
                case 260: //收消息
                    content = (String) msg.obj;
                    if (SdkCallbackHolder.getInstance().getMessageCallback() != null)
                        SdkCallbackHolder.getInstance().getMessageCallback().onNewMessage(content);
                    break;
                case 261: //清除未读消息
                    content = (String) msg.obj;
                    if (SdkCallbackHolder.getInstance().getMessageCallback() != null)
                        SdkCallbackHolder.getInstance().getMessageCallback().onUnreadMessageClear(content);
                    break;
                case 256: //SDK初始化
                    SdkCallbackHolder.getInstance().getInitCallback().onInitSuccess();
                    break;
                // The error case reports an empty reason string.
                case 257: //SDK初始化
                    SdkCallbackHolder.getInstance().getInitCallback().onInitError("");
                    break;
                case 262: //退出结果
                    content = (String) msg.obj;
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    // The quit payload must be a JSON object with a code field; code "1" counts as
                    // success and anything else as failure.
                    JsonObject object = parser.parse(content).getAsJsonObject();  //创建JsonObject对象
                    if (object.get("code").getAsString().equals("1")) {
                        SdkCallbackHolder.getInstance().getServiceCallback().onQuitSuccess();
                    } else {
                        SdkCallbackHolder.getInstance().getServiceCallback().onQuitFailed();
                    }
                    // The socket is closed after either outcome, so a failed quit still ends the
                    // connection.
                    ChatSocketClient.getInstance().close();
                    break;
            }
        }
    };

    /**
     * 登录失败
     *
     * @param info 数据，json字符串
     */
    public void sendLoginError(String info) {
        // Reuses a pooled Message; the info string reaches onLoginError unchanged.
        Message message = handler.obtainMessage();
        message.what = 259;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * 登录成功
     *
     * @param info key
     */
    public void sendLoginSuccess(String info) {
        Message message = handler.obtainMessage();
        message.what = 258;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * 初始化结果
     */
    public void sendInitSuccess() {
        handler.sendEmptyMessage(256);
    }


    /**
     * 用户在收到消息时回调
     */
    public void onNewMessage(String msg) {
        // Named like the callback it triggers, but it only queues the message; the host callback
        // runs later on the main thread.
        Message message = handler.obtainMessage();
        message.what = 260;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * 清空未读消息回调
     *
     * @param msg 清除的消息
     */
    public void onUnreadMessageClear(String msg) {
        Message message = handler.obtainMessage();
        message.what = 261;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * The text is parsed only when the handler runs, so a malformed payload fails there, on the
     * main thread.
     */
    public void sendQuitState(String json) {
        Message message = handler.obtainMessage();
        message.what = 262;
        message.obj = json;
        handler.sendMessage(message);
    }

}
