/*
 * Exercises the chat SDK's customer-service flow from the customer centre. A guest visitor id is
 * obtained, SocketService is run by hand, and the tests stand in for the chat page. They call the
 * JsInterface registered as "Android" on the shared WebView held in AppConfig.webView, then read
 * back the last javascript: URL that Java loaded into it. The main flow runs in order: guest
 * login, socket link, opening KFChatActivity, joining and messaging an agent, then leaving. Other
 * tests cover the page's unread callbacks, file choosing, downloads, links and the SdkManager
 * entry points. startSdk and hangUp reset the static state around each test.
 */
package com.app.redshirt.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.config.ChatConstants;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Activity.KFFileDownloadActivity;
import com.example.weblibrary.Activity.KFWebViewActivity;
import com.example.weblibrary.SocketAndService.SocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.message.JsInterface;
import app.sdk.SdkManager;
import app.socket.ChatSocketClient;
import chat.service.sdk.callback.MessageCallback;
import chat.service.sdk.core.SdkCallbackHolder;
import stubserver.ChatServer;

/**
 * Customer service through the chat SDK, from the Mine tab's customer centre on the stand-in
 * business and chat servers. Robolectric runs no page script: the tests act as the chat page
 * through the bridge the page calls ("Android") and read what Java sends to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ChatServer chat = StandIn.chat();

    /**
     * The SDK keeps its chat page, and FileProvider its folders, in static fields, which outlive a
     * test's app here: each test starts them afresh, as a new process would.
     */
    @Before
    public void startSdk() throws ReflectiveOperationException {
        // Clearing the page first keeps the SDK set up next from reusing a page tied to an earlier
        // test's app.
        AppConfig.webView = null;
        SdkCallbackHolder.getInstance().init(app);
        // FileProvider caches each authority's path strategy in the static map sCache. Emptying it
        // by reflection makes the provider read its paths again against this test's app and cache
        // folder.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    @After
    public void hangUp() {
        // Closing the socket client after each test means the next test starts without this test's
        // link.
        ChatSocketClient.getInstance().close();
    }

    private CustomerCenterActivity centre() {
        // worker01 is logged in before the centre opens, because opening the centre starts the
        // guest login that connect waits for.
        StandIn.logIn(app, "worker01");
        return CustomerCenterTest.open(app);
    }

    /** Waits for the guest login, runs the socket service it starts (as Android would) and waits for the link. */
    private String connect() {
        // An empty visitorId preference means the guest login has not succeeded yet.
        StandIn.waitFor(() -> !SharedPreferencesUtils.getSharedPreferences("visitorId", app).isEmpty());
        // Robolectric records a service start without running it. The test therefore builds
        // SocketService from the recorded intent and calls onCreate and onStartCommand itself,
        // with no flags and start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SocketService.class, service).create().startCommand(0, 1);
        // The link is up once Java calls connectSuccess on the page. startsWith is used because
        // the call carries JSON arguments, including the visitorId.
        StandIn.waitFor(() -> page().startsWith("javascript:sdkSocket.connectSuccess("));
        return SharedPreferencesUtils.getSharedPreferences("visitorId", app);
    }

    /** What Java sent the chat page last. */
    private static String page() {
        // getLastLoadedUrl holds only the most recent loadUrl, so earlier calls are overwritten.
        // null, meaning nothing has loaded yet, becomes an empty string so callers can use
        // startsWith and contains without a null check.
        String url = shadowOf(AppConfig.webView).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private static JsInterface bridge() {
        // Returns the object the SDK registered under the name the page script calls; the tests
        // call its methods directly in place of script.
        return (JsInterface) shadowOf(AppConfig.webView).getJavascriptInterface("Android");
    }

    private static void say(String visitorId, String cmd, String content) {
        // Builds the packet the page would emit: one body entry with cmd and content, with
        // clientId set to the visitor. The values are spliced into the JSON as they are, so
        // content must hold no quotes or backslashes.
        bridge().emitMsg("{\"version\":1,\"packageType\":1,\"packageId\":\"1\",\"clientId\":\"" + visitorId
                + "\",\"body\":[{\"cmd\":\"" + cmd + "\",\"content\":\"" + content + "\"}]}");
    }

    private KFChatActivity openChat() {
        // The chat screen is built from the next recorded activity start, so a tap on btn_2 or a
        // startChatActivity call must come first.
        return Robolectric.buildActivity(KFChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aGuestLogsInAgainAfterARefusalThenChatsWithAnAgentAndLeaves() {
        // refuseLogins(1) has the chat server turn away the first guest login, so a visitorId is
        // stored only after the SDK tries again.
        chat.refuseLogins(1);
        CustomerCenterActivity centre = centre();
        StandIn.waitFor(() -> {
            // Each poll also advances the main looper by 500 ms so that a delayed retry posted
            // after the refusal can come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !SharedPreferencesUtils.getSharedPreferences("visitorId", app).isEmpty();
        });
        String visitorId = connect();
        // Opening the centre registered it as the SDK's message callback.
        assertSame(centre, SdkCallbackHolder.getInstance().getMessageCallback());
        assertTrue(page().contains("\"visitorId\":\"" + visitorId + "\""));

        StandIn.tap(centre.findViewById(R.id.btn_2));
        shadowOf(Looper.getMainLooper()).idle();
        // Before KFChatActivity starts, the tap tells the page to enter the talk with
        // ChatConstants.SERVICE_UID, 3 and an empty string.
        assertEquals("javascript:sdkSocket.inTalkPage(" + ChatConstants.SERVICE_UID + ",3,'')", page());
        KFChatActivity screen = openChat();
        TextView title = screen.findViewById(R.id.title);
        assertEquals("联系客服", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The chat screen makes no WebView of its own; it moves the shared AppConfig.webView into
        // its container.
        assertSame(screen.container, AppConfig.webView.getParent());

        say(visitorId, "JOIN", "");
        // After the join, the wait is for a receiveMsg call to the page whose payload contains
        // SLNK.
        StandIn.waitFor(() -> page().startsWith("javascript:sdkSocket.receiveMsg(") && page().contains("SLNK"));
        say(visitorId, "MSG", "空调不制冷");
        StandIn.waitFor(() -> page().contains("已收到您的问题：空调不制冷"));
        // received holds the packets the chat server got, in arrival order. The last one must be
        // the visitor's message, carrying its clientId.
        JSONObject sent = chat.received().get(chat.received().size() - 1);
        assertEquals(visitorId, sent.getString("clientId"));
        assertTrue(sent.getString("body").contains("空调不制冷"));
        // A title given when the screen opened stays in place after the agent joins, unlike the
        // untitled case below.
        assertEquals("联系客服", title.getText().toString());

        // Leaving tells the page outTalkPage and takes the shared WebView out of the container, so
        // it has no parent when the next chat screen wants it.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sdkSocket.outTalkPage()", page());
        assertNull(AppConfig.webView.getParent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAgentsNicknameTitlesAChatOpenedWithoutATitle() {
        CustomerCenterActivity centre = centre();
        String visitorId = connect();
        // null as the third argument opens the chat without a title, so the screen shows a default
        // until JOIN brings the agent's nickname.
        SdkCallbackHolder.getInstance().startChatActivity(ChatConstants.SERVICE_UID, "3", null, centre, null);
        KFChatActivity screen = openChat();
        TextView title = screen.findViewById(R.id.title);
        assertEquals("客服", title.getText().toString());
        say(visitorId, "JOIN", "");
        StandIn.waitFor(() -> "客服小红".equals(title.getText().toString()));
        // The nickname is also kept in the KF_WebLibrary preferences under the service uid.
        assertEquals("客服小红", app.getSharedPreferences("KF_WebLibrary", 0).getString(ChatConstants.SERVICE_UID, ""));
    }

    @Test
    public void aKnownGuestKeepsItsIdAndThePagesUnreadEventsReachItsCallback() {
        // A stored visitorId means the SDK keeps that id instead of getting a new one from a guest
        // login.
        SharedPreferencesUtils.setSharedPreferences("visitorId", "100777", app);
        CustomerCenterActivity centre = centre();
        // No socket link is made here; only the callback registration is awaited.
        StandIn.waitFor(() -> SdkCallbackHolder.getInstance().getMessageCallback() == centre);
        assertEquals("100777", SharedPreferencesUtils.getSharedPreferences("visitorId", app));

        List<String> heard = new ArrayList<>();
        // The callback is registered under the visitor id. The bridge's talkInfo and
        // clearUnreadNum then reach it on the main looper, which idle() runs.
        SdkCallbackHolder.getInstance().registerMessageCallback("100777", new MessageCallback() {
            @Override
            public void onNewMessage(String msg) {
                heard.add("new " + msg);
            }

            @Override
            public void onUnreadMessageClear(String userId) {
                heard.add("clear " + userId);
            }
        });
        bridge().talkInfo("{\"unread\":1}");
        bridge().clearUnreadNum("100777");
        shadowOf(Looper.getMainLooper()).idle();
        // The order is fixed: talkInfo gives onNewMessage with the raw JSON, then clearUnreadNum
        // gives onUnreadMessageClear with the id.
        assertEquals(List.of("new {\"unread\":1}", "clear 100777"), heard);
    }

    @Test
    public void aPictureAPhotoOrAFileIsHandedToThePage() throws Exception {
        // No connect is needed: choosing files works on the page without a socket link.
        StandIn.tap(centre().findViewById(R.id.btn_2));
        KFChatActivity screen = openChat();
        WebChromeClient chrome = shadowOf(AppConfig.webView).getWebChromeClient();
        List<Uri[]> handed = new ArrayList<>();
        // Each result the screen hands back is appended, so index n holds the n-th choice, or null
        // when that choice produced nothing.
        ValueCallback<Uri[]> page = handed::add;

        // Item 0 of the dialog opens the gallery, and only read storage permission is granted for
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(AppConfig.webView, page, chooser(WebChromeClient.FileChooserParams.MODE_OPEN));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "fault.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // receiveResult feeds the picture back as if the gallery had returned it; its file uri
        // reaches the page unchanged.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), handed.get(0)[0]);

        chrome.onShowFileChooser(AppConfig.webView, page, chooser(WebChromeClient.FileChooserParams.MODE_OPEN));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // With no write storage or camera permission, the camera item hands null to the page.
        // WebView requires the callback to be answered, so this ends the choice.
        assertNull(handed.get(1));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chrome.onShowFileChooser(AppConfig.webView, page, chooser(WebChromeClient.FileChooserParams.MODE_OPEN));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera is given a content uri from the app's FileProvider to write into. On success
        // the result intent is null, and that same uri is handed to the page.
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("com.app.redshirt.fileprovider", photo.getAuthority());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, handed.get(2)[0]);

        // MODE_OPEN_MULTIPLE shows no dialog and starts a GET_CONTENT picker directly.
        chrome.onShowFileChooser(AppConfig.webView, page, chooser(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE));
        Intent files = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, files.getAction());
        shadowOf(screen).receiveResult(files, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Uri.fromFile(picture), handed.get(3)[0]);

        // A documents app that names its file with its folder: the copy is the file alone, in the cache.
        Robolectric.setupContentProvider(Documents.class, "documents");
        Uri report = Uri.parse("content://documents/report");
        shadowOf(app.getContentResolver()).registerInputStream(report, new java.io.ByteArrayInputStream(new byte[]{4, 5}));
        chrome.onShowFileChooser(AppConfig.webView, page, chooser(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE));
        files = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(files, Activity.RESULT_OK, new Intent().setData(report));
        // The page gets a file uri to the cached copy, not the provider's content uri.
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "report.txt")), handed.get(4)[0]);
    }

    /**
     * A minimal provider for the documents authority. query answers one row whose display name
     * includes a folder, whatever the uri, and the other operations change nothing.
     */
    public static class Documents extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor names = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
            names.addRow(new Object[]{"Download/report.txt"});
            return names;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds FileChooserParams in which only the mode varies. Accept types allow anything, and
     * createIntent returns null, so the picker intents the tests check come from the chat screen
     * itself.
     */
    private static WebChromeClient.FileChooserParams chooser(int mode) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return mode;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"*/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    @Test
    public void aFileSentInTheChatIsDownloadedThenOpened() {
        StandIn.tap(centre().findViewById(R.id.btn_2));
        openChat();
        String url = chat.fileUrl("service-guide.txt");
        // Calls the download listener as the WebView would for an attachment of 175 bytes of
        // text/plain; the chat screen answers by starting KFFileDownloadActivity.
        shadowOf(AppConfig.webView).getDownloadListener()
                .onDownloadStart(url, "", "attachment; filename=service-guide.txt", "text/plain", 175);
        Intent download = shadowOf(app).getNextStartedActivity();
        KFFileDownloadActivity file = Robolectric.buildActivity(KFFileDownloadActivity.class, download).setup().get();
        assertEquals("service-guide.txt", file.fileNameView.getText().toString());
        // A size of 175 bytes is shown as 175.0B.
        assertEquals("175.0B", file.fileSizeView.getText().toString());
        assertEquals(R.drawable.kf_txt_chat, shadowOf(file.fileIconView.getDrawable()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((TextView) file.findViewById(R.id.toolbar_title)).getCurrentTextColor());
        assertEquals("未下载", file.statusView.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first click downloads once write storage permission is granted. The second, after
        // the status changes, opens the file with ACTION_VIEW through the app's FileProvider,
        // typed with the download's MIME type.
        file.actionButton.performClick();
        StandIn.waitFor(() -> "已下载".equals(file.statusView.getText().toString()));
        assertTrue(new File(file.filePath).length() > 0);
        file.actionButton.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.app.redshirt.fileprovider", view.getData().getAuthority());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void aLinkInTheChatOpensTheWebScreen() {
        // AppConfig.webView here is the page the SDK set up in startSdk; no centre is opened.
        Uri link = Uri.parse(StandIn.server().baseUrl() + "site/app/h5/problem");
        // A link followed on the page is not loaded in it; the client starts KFWebViewActivity
        // with that link.
        shadowOf(AppConfig.webView).getWebViewClient().shouldOverrideUrlLoading(AppConfig.webView, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return link;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        });
        KFWebViewActivity web = Robolectric.buildActivity(KFWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("文件", web.toolbarTitleView.getText().toString());
        assertEquals(link.toString(), shadowOf(web.webView).getLastLoadedUrl());

        Intent bare = new Intent(app, KFWebViewActivity.class).putExtra("url", "127.0.0.1/site/app/h5/problem");
        KFWebViewActivity prefixed = Robolectric.buildActivity(KFWebViewActivity.class, bare).setup().get();
        assertEquals("http://127.0.0.1/site/app/h5/problem", shadowOf(prefixed.webView).getLastLoadedUrl());
        // The toolbar's home item finishes the web screen.
        shadowOf(prefixed).clickMenuItem(android.R.id.home);
        assertTrue(prefixed.isFinishing());
    }

    @Test
    public void theSdksOwnCallsStartItPassOnPushAndTalkInfoAndLogOut() {
        // Cleared again so that SdkManager.init creates and loads the page itself, as when an app
        // starts the SDK directly.
        AppConfig.webView = null;
        SdkManager sdk = new SdkManager();
        // init loads the local m_sdk.html asset, registers the bridge, and stores the provider
        // authority and the guest argument in AppConfig.
        sdk.init("redshirt", "worker", true, app);
        assertEquals("file:///android_asset/m_sdk.html", page());
        assertTrue(bridge() != null);
        assertEquals("com.app.redshirt.fileprovider", AppConfig.fileProviderAuthority);
        assertEquals("worker", AppConfig.guestArg);

        // registerPush is called before connecting, and its push type and token then appear in the
        // connect call together with appId and appName.
        sdk.registerPush("zh", "push-session");
        centre();
        connect();
        assertTrue(page().contains("\"appId\":\"redshirt\"") && page().contains("\"appName\":\"红背心\"")
                && page().contains("\"pushType\":\"zh\"")
                && page().contains("\"token\":\"push-session\""));

        sdk.sendTalkInfo("{\"order\":\"R5001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sdkSocket.talkinfo({\"order\":\"R5001\"})", page());

        // logout asks the page to quit and clears AppConfig.loaded at once. The socket client's
        // instance is dropped only after the page reports a quit state with code 1.
        sdk.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sdkSocket.quitService()", page());
        assertTrue(!AppConfig.loaded);
        bridge().getQuitState("{\"code\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ChatSocketClient.instance);
    }
}
