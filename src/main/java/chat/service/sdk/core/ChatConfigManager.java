package chat.service.sdk.core;

import app.config.AppConfig;
import app.message.JsBridge;

import com.example.weblibrary.Bean.TitleTheme;
import com.google.gson.JsonObject;

/**
 * The chat screen's look. apply() sets the title bar's colour and theme for the chat screens and
 * sends the bubble colours and radii to the chat page.
 */
public class ChatConfigManager {
    private final JsonObject config = new JsonObject();
    private int titleBackgroundColor = AppConfig.status;
    private TitleTheme titleTheme = AppConfig.titleTheme;

    public ChatConfigManager setTitleBackgroundColor(int color) {
        titleBackgroundColor = color;
        return this;
    }

    public ChatConfigManager setTitleTheme(TitleTheme theme) {
        titleTheme = theme;
        return this;
    }

    public ChatConfigManager setSystemTipsBackgroundColor(int color) {
        config.addProperty("systemTipsBackgroundColor", color);
        return this;
    }

    public ChatConfigManager setSystemTipsTextColor(int color) {
        config.addProperty("systemTipsTextColor", color);
        return this;
    }

    public ChatConfigManager setRightChatBubbleBackgroundColor(int color) {
        config.addProperty("rightChatBubbleBackgroundColor", color);
        return this;
    }

    public ChatConfigManager setRightChatTextColor(int color) {
        config.addProperty("rightChatTextColor", color);
        return this;
    }

    public ChatConfigManager setRightChatBubbleRadius(double radius) {
        config.addProperty("rightChatBubbleRadius", radius);
        return this;
    }

    public ChatConfigManager setLeftChatBubbleBackgroundColor(int color) {
        config.addProperty("leftChatBubbleBackgroundColor", color);
        return this;
    }

    public ChatConfigManager setLeftChatTextColor(int color) {
        config.addProperty("leftChatTextColor", color);
        return this;
    }

    public ChatConfigManager setLeftChatBubbleRadius(double radius) {
        config.addProperty("leftChatBubbleRadius", radius);
        return this;
    }

    public void apply() {
        AppConfig.status = titleBackgroundColor;
        AppConfig.titleTheme = titleTheme;
        JsBridge.getInstance().sendChatConfig(config.toString());
    }
}
