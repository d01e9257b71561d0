/*
 * Process-wide mutable settings that the login, socket and utility code read and write directly
 * with no locking. LoginService reads serviceUrl, while LoginManager and ChatSocketClient both
 * send guestArg. The socket listeners update socketConnected, and use context to stop a service.
 */
package app.config;

import android.content.Context;
import android.webkit.WebView;

import com.example.weblibrary.Bean.TitleTheme;

public class AppConfig {
    public static volatile WebView webView;
    public static boolean debug = true;
    public static String fileProviderAuthority = "com.example.weblibrary.fileprovider";
    public static boolean socketConnected;
    public static String localPageUrl = "file:///android_asset/m_sdk.html";
    public static String language = "";
    public static String sessionId = "";
    public static String guestArg = "";
    public static int status = -1;
    public static String serviceUrl = "https://service.example/saas";
    public static String token = "";
    public static String visitorId = "";
    public static String userName = "";
    public static TitleTheme titleTheme = TitleTheme.black;
    /**
     * LoginManager sends type=0 when this is non-empty and type=1 when it is null or empty.
     */
    public static String savedGuestKey = "";
    public static String nickname = "";
    public static boolean loaded;
    /**
     * This must be set before the socket reports a connection, because connectListener calls
     * stopService on it.
     */
    public static Context context;
}
