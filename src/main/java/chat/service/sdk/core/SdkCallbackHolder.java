package chat.service.sdk.core;

import android.content.Context;

import app.config.AppConfig;
import app.sdk.SdkManager;
import chat.service.sdk.callback.InitCallback;
import chat.service.sdk.callback.LoginCallback;
import chat.service.sdk.callback.MessageCallback;
import chat.service.sdk.callback.ServiceCallback;

import com.example.weblibrary.Bean.WebProphetMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat SDK's entry: it starts the SDK, logs a visitor in, keeps the callbacks the SDK reports
 * to (each with a default that does nothing), and opens the chat screen.
 */
public class SdkCallbackHolder {
    private static final SdkCallbackHolder INSTANCE = new SdkCallbackHolder();

    private final SdkManager sdkManager = new SdkManager();
    private final Map<String, MessageCallback> messageCallbacks = new HashMap<String, MessageCallback>();
    private LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess(String id) {
        }

        @Override
        public void onLoginError(String error) {
        }
    };
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onInitSuccess() {
        }

        @Override
        public void onInitError(String error) {
        }
    };
    private final ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onQuitSuccess() {
        }

        @Override
        public void onQuitFailed() {
        }
    };

    public static SdkCallbackHolder getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK: its hidden chat page and its settings. */
    public void init(Context context) {
        sdkManager.init(null, null, false, context.getApplicationContext());
    }

    public void loginService(String visitorId, LoginCallback callback) {
        loginCallback = callback;
        // The chat service's login address: the "redshirt.chat" setting where one is given.
        AppConfig.serviceUrl = System.getProperty("redshirt.chat", AppConfig.serviceUrl);
        AppConfig.loaded = true;
        sdkManager.login(visitorId);
    }

    public void registerMessageCallback(String visitorId, MessageCallback callback) {
        messageCallbacks.put(visitorId, callback);
    }

    public ChatConfigManager getChatConfigManager() {
        return new ChatConfigManager();
    }

    public void startChatActivity(String guestKey, String sessionKey, String title, Context context, List<WebProphetMessage> list) {
        sdkManager.startChatActivity(guestKey, sessionKey, title, context, list);
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /** The message callback of the visitor logged in last, or null. */
    public MessageCallback getMessageCallback() {
        return messageCallbacks.get(AppConfig.savedGuestKey);
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public ServiceCallback getServiceCallback() {
        return serviceCallback;
    }
}
