/*
 * Builds the guest-login request body and hands it to a single shared LoginService. The result
 * comes back asynchronously through the callback.
 */
package app.login;

import app.config.AppConfig;

public class LoginManager {

    public volatile static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public LoginService loginService;

    public LoginManager(){
        loginService = new LoginService();
    }

    public void login(HttpCallback callback) {
        String body = "";
        // The two branches differ only in the type field. For example, a cached key "k1" gives
        // type=0, and an empty key gives type=1. Both append the current guestArg.
        if (AppConfig.savedGuestKey != null && !AppConfig.savedGuestKey.isEmpty()) {
            //有本地缓存游客信息
            body = "action=SdkGuestLgn&app_key=YOUR_APP_KEY&type=0&arg=" + AppConfig.guestArg;
        } else {
            //没有缓存，第一次进入的游客
            body = "action=SdkGuestLgn&app_key=YOUR_APP_KEY&type=1&arg=" + AppConfig.guestArg;
        }
        // This returns at once, and the callback later runs on LoginService's worker thread.
        loginService.postJson(body, callback);
    }
}
