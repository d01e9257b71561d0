package app.message;

import app.socket.ChatSocketClient;
import app.util.Logger;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {

    public JsInterface(Context context) {
    }

    @JavascriptInterface
    public void emitMsg(String websocketEmit) {
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonObject object = parser.parse(websocketEmit).getAsJsonObject();  //创建JsonObject对象
        JSONObject object1 = new JSONObject();
        try {
            object1.put("version", object.get("version").getAsInt());
            object1.put("packageType", object.get("packageType").getAsInt());
            object1.put("packageId", object.get("packageId").getAsString());
            object1.put("clientId", object.get("clientId").getAsString());
            JsonArray body = object.getAsJsonArray("body");
            object1.put("body", body);
            ChatSocketClient.getInstance().send(object1);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
    }

    @JavascriptInterface
    public void talkInfo(String talkInfo) {
        Logger.logInfo("前端talkInfo数据: " + talkInfo);
        MessageDispatcher.getInstance().onNewMessage(talkInfo);
    }

    @JavascriptInterface
    public void getQuitState(String quitState) {
        Logger.logInfo("前端Quit数据: " + quitState);
        MessageDispatcher.getInstance().sendQuitState(quitState);
    }

    @JavascriptInterface
    public void clearUnreadNum(String msg) {
        Logger.logInfo("前端未读消息数清空: " + msg);
        MessageDispatcher.getInstance().onUnreadMessageClear(msg);
    }
}
