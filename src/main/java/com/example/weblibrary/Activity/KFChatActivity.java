/*
 * Hosts a single WebView shared through AppConfig.webView as a chat page, and routes the page's
 * file-upload requests to the gallery, the camera or a document picker. onCreate moves the WebView
 * into this screen's container and picks the toolbar title. An explicit title from the intent
 * takes priority. Otherwise a title stored in SharedPreferences under the "arg" extra is used, and
 * titles pushed by JsBridge replace it. onOpenFileChooser stores the page's pending callback.
 * Permission request codes 257, 258 and 259 resume as activity request codes 1, 2 and 3.
 * onActivityResult answers the callback, and every exit path answers it and clears it.
 */
package com.example.weblibrary.Activity;

import app.config.AppConfig;
import app.message.JsBridge;
import app.util.ActivityStack;
import app.util.Logger;
import app.util.MimeTypes;
import app.util.SystemUtils;
import app.web.ChatWebChromeClient;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import res.weblib.ids.LayoutIds;
import res.weblib.ids.ViewIds;

import java.io.File;

/**
 * Registered as the ChatWebChromeClient listener in onCreate, so the WebView's file-chooser
 * requests arrive at onOpenFileChooser here.
 */
public class KFChatActivity extends AppCompatActivity implements ChatWebChromeClient.FileChooserListener {

    public TextView titleView;
    public LinearLayout container;
    /**
     * Set just before the camera is launched and read back in request code 2 when the result
     * intent carries no data, because the camera wrote the photo to this location.
     */
    public Uri cameraUri;
    /**
     * Kept so SystemUtils.getPathFromResult can read the launched picker intent together with its
     * result under request code 1.
     */
    public Intent pickIntent;
    /**
     * Pending callback of the single-URI form. It is answered and cleared by onActivityResult or
     * resetCallbacks.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback of the array form, stored by onOpenFileChooser. The WebView waits until it
     * receives a value, even null.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Store of last known chat titles, keyed by chatArg.
     */
    public SharedPreferences prefs;
    public String chatArg;
    public String chatTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any theme other than the first enum constant selects the dark layout.
        if (AppConfig.titleTheme.ordinal() != 0) {
            setContentView(LayoutIds.kfChatDark);
        } else {
            setContentView(LayoutIds.kfChat);
        }
        Intent intent = getIntent();
        chatArg = intent.getStringExtra("arg");
        chatTitle = intent.getStringExtra("title");
        prefs = getSharedPreferences("KF_WebLibrary", MODE_PRIVATE);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setBackgroundColor(AppConfig.status);
        setupToolbar(toolbar, true);
        titleView = toolbar.findViewById(ViewIds.title);
        // A non-empty title passed in the intent wins. Otherwise the title cached for this chatArg
        // is shown, with the default when none was stored yet.
        if (chatTitle != null && !chatTitle.isEmpty()) {
            titleView.setText(chatTitle);
        } else {
            String titleName = prefs.getString(chatArg, "客服");
            titleView.setText(titleName);
        }
        // Registers this screen on the shared activity stack.
        ActivityStack.getInstance().push(this);
        container = findViewById(ViewIds.container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is a shared static instance, so its chrome client is replaced to point at
        // this activity before it is shown.
        AppConfig.webView.setWebChromeClient(new ChatWebChromeClient(this));
        AppConfig.webView.setVisibility(View.VISIBLE);
        // A view can have only one parent, and addView throws if the WebView is still attached to
        // an earlier container. The cast assumes that earlier parent was a LinearLayout.
        if (AppConfig.webView.getParent() != null) {
            ((LinearLayout) AppConfig.webView.getParent()).removeView(AppConfig.webView);
        }
        container.addView(AppConfig.webView, params);
        // The bridge keeps a single callback, which onDestroy clears. The title is only updated
        // while no explicit title was given, and it is saved only when it differs from the shown
        // text, so a repeated title costs no preference write.
        JsBridge.getInstance().setCallback(new JsBridge.ChatCallback() {
            @Override
            public void onTitleReceived(String title) {
                ///如果标题不为空，则不允许修改标题
                if (chatTitle == null || chatTitle.isEmpty()) {
                    if (!titleView.getText().equals(title)) {
                        titleView.setText(title);
                        ///存入本地，仅当标题变化时存入
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(chatArg, title);
                        editor.apply();
                    }
                }
            }
        });
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which otherwise returns null. The
     * built-in title is emptied so only the custom title TextView shows text.
     */
    public void setupToolbar(Toolbar toolbar, boolean canBack) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ///是否显示返回按钮
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(canBack);
    }

    /**
     * Drops the bridge callback so later title messages no longer reach this activity's views.
     */
    @Override
    public void onDestroy() {
        JsBridge.getInstance().clearCallback();
        super.onDestroy();
    }

    /**
     * Request codes are 1 for the image picker, 2 for the camera and 3 for the multi-file picker.
     * On a cancelled or failed result, every pending callback is answered with null so the page's
     * input is released. The fields are not cleared at that point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.logInfo("onActivityResult: " + requestCode + "x" + resultCode);
        if (resultCode != RESULT_OK) {
            if (uploadMessage != null) {
                this.uploadMessage.onReceiveValue(null);
            }
            if (uploadMessageAboveL != null) {
                this.uploadMessageAboveL.onReceiveValue(null);
            }
            return;
        }
        switch (requestCode) {
            case 1:
                try {
                    // Below Lollipop the single-URI callback is used. From Lollipop on the array
                    // callback is used. Both resolve a file path first and answer with a file URI
                    // only when the file exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (uploadMessage == null) {
                            return;
                        }
                        Logger.logInfo("图片文件地址1: " + intent.getData().getPath());
                        // Resolves a file-system path from the picker result, with the original
                        // picker intent passed as context.
                        String filePath = SystemUtils.getPathFromResult(this, pickIntent, intent);
                        Logger.logInfo("图片文件地址2: " + filePath);
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            // When the path is empty or the file is missing, the callback stays
                            // set here and resetCallbacks below answers it with null. On success
                            // it was already cleared, so that reset does nothing.
                            if (file.exists()) {
                                Uri uri = Uri.fromFile(file);
                                this.uploadMessage.onReceiveValue(uri);
                                this.uploadMessage = null;
                            }
                        }
                    } else {
                        if (uploadMessageAboveL == null) {
                            return;
                        }
                        Logger.logInfo("图片文件地址1: " + intent.getData().getPath());
                        String filePath = SystemUtils.getPathFromResult(this, pickIntent, intent);
                        Logger.logInfo("图片文件地址2: " + filePath);
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                Uri uri = Uri.fromFile(file);
                                this.uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                                this.uploadMessageAboveL = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logError(e.getLocalizedMessage());
                }
                resetCallbacks();
                break;
            case 2:
                // The camera may return after both callbacks were already answered, for example by
                // the reset before a permission prompt. In that case there is nothing to deliver.
                if (uploadMessageAboveL == null && uploadMessage == null) {
                    return;
                }
                // Used only by the single-URI callback. The array form builds its own results
                // below.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                if (uploadMessageAboveL != null) {
                    if (requestCode == 2) {
                        Uri[] results = null;
                        // With no or an empty result intent, the camera wrote to cameraUri. Otherwise a data
                        // string takes precedence over clip data, because it overwrites results.
                        // For example, 3 clip items plus a data string give a one-element array
                        // holding the data string.
                        if (resultCode == RESULT_OK) {
                            if (intent == null || (intent.getDataString() == null && intent.getClipData() == null)) {
                                results = new Uri[]{cameraUri};
                            } else {
                                String dataString = intent.getDataString();
                                ClipData clipData = intent.getClipData();
                                if (clipData != null) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                                if (dataString != null) {
                                    results = new Uri[]{Uri.parse(dataString)};
                                }
                            }
                        }
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    }
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
            case 3:
                try {
                    // A result with no data URI answers nothing here.
                    if (intent.getData() != null) {
                        Logger.logInfo("文件地址1: " + intent.getData().getPath());
                        // Turns the content URI into a file path. A null path shows a toast and
                        // answers the page with null.
                        String filePath = MimeTypes.getPathFromUri(this, intent.getData());
                        Logger.logInfo("文件地址: " + filePath);
                        if (null != filePath) {
                            Logger.logInfo("文件地址2: " + filePath);
                            File file = new File(filePath);
                            Uri uri = Uri.fromFile(file);
                            uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                        } else {
                            Toast.makeText(this, "获取文件失败", Toast.LENGTH_SHORT).show();
                            resetCallbacks();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If path resolution throws, the raw path of the returned URI is wrapped as a
                    // file URI and delivered instead.
                    File file = new File(intent.getData().getPath());
                    Uri uri = Uri.fromFile(file);
                    uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                    Logger.logError(e.getLocalizedMessage());
                }
                break;
        }
    }

    /**
     * Answers at most one pending callback per call, the single-URI one first. It then clears it
     * so a later result cannot answer it twice.
     */
    public final void resetCallbacks() {
        if (uploadMessage != null) {
            this.uploadMessage.onReceiveValue(null);
            this.uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            this.uploadMessageAboveL.onReceiveValue(null);
            this.uploadMessageAboveL = null;
        }
    }

    /**
     * Returning true tells the WebView this activity handles the chooser and will answer
     * filePathCallback itself. A single-file request goes through the gallery-or-camera dialog. A
     * multiple-file request opens a generic openable-content picker for any MIME type, under
     * request code 3.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onOpenFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.logInfo("openFileChooserCallBackAndroid5");
        uploadMessageAboveL = filePathCallback;
        if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN) {
            showImageSourceDialog();
        } else if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            if (SystemUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(i, 3);
            } else {
                // The pending request is kept across the permission prompt. Request
                // code 259 reopens the picker once access is granted.
                SystemUtils.requestPermissions(this, 259, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        return true;
    }

    /**
     * The three permission codes resume the flow that asked for them: 257 opens the image picker
     * (code 1), 258 the camera (code 2) and 259 the file picker (code 3). In each case a denial
     * answers the page with null and shows a hint toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.logInfo("onRequestPermissionsResult: " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true and is cleared by the first non-granted entry, so an empty grantResults
        // array counts as granted.
        boolean granted = true;
        switch (requestCode) {
            case 257:
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    try {
                        pickIntent = SystemUtils.createImagePickerIntent();
                        startActivityForResult(pickIntent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        resetCallbacks();
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
                    resetCallbacks();
                }
                break;
            case 258:
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    try {
                        // The photo file is named from the current thread's CPU time in
                        // milliseconds, directly under external storage.
                        File picture = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                        cameraUri = Uri.fromFile(picture);
                        Logger.logInfo("SDK_INT: " + Build.VERSION.SDK_INT);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Logger.logInfo("使用FileProvider: " + cameraUri);
                            cameraUri = FileProvider.getUriForFile(this, AppConfig.fileProviderAuthority, picture);
                        }
                        // The camera result arrives in onActivityResult under request code 2,
                        // where cameraUri is read back.
                        SystemUtils.takePicture(this, cameraUri, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        resetCallbacks();
                    }
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限和相机权限", Toast.LENGTH_SHORT).show();
                    resetCallbacks();
                }
                break;
            case 259:
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType("*/*");
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(i, 3);
                } else {
                    Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
                    resetCallbacks();
                }
                break;
        }
    }

    /**
     * 弹出Choose dialog
     */
    public void showImageSourceDialog() {
        // Cancelling the dialog answers the pending callback with null. Without that, the page's
        // file input would stay blocked waiting for a value.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KFChatActivity.this.resetCallbacks();
            }
        });
        builder.setTitle("请选择操作");
        // Item index 0 is the gallery and index 1 is the camera. The onClick branches test which
        // against 0.
        builder.setItems(new String[]{"相册", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (which == 0) {
                            // READ_EXTERNAL_STORAGE exists from Jelly Bean on, so older releases
                            // open the picker without checking.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                if (SystemUtils.checkPermission(KFChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    try {
                                        // The intent is kept in pickIntent because request code 1
                                        // needs it to resolve the picked file's path.
                                        pickIntent = SystemUtils.createImagePickerIntent();
                                        startActivityForResult(pickIntent, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.logError(e.getLocalizedMessage());
                                        Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        KFChatActivity.this.resetCallbacks();
                                    }
                                } else {
                                    SystemUtils.requestPermissions(KFChatActivity.this, 257, Manifest.permission.READ_EXTERNAL_STORAGE);
                                }
                            } else {
                                try {
                                    pickIntent = SystemUtils.createImagePickerIntent();
                                    startActivityForResult(pickIntent, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.logError(e.getLocalizedMessage());
                                    Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    KFChatActivity.this.resetCallbacks();
                                }
                            }
                        } else {
                            // Treat a failed permission check as not granted
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            boolean hasPermissions = true;
                            try {
                                // Runtime permissions only exist from Marshmallow on. Below that,
                                // hasPermissions stays true and the camera opens directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    for (String permission : permissions) {
                                        if (ContextCompat.checkSelfPermission(KFChatActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                                            hasPermissions = false;
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.logError(e.getLocalizedMessage());
                                hasPermissions = false;
                            }
                            if (hasPermissions) {
                                try {
                                    // Same photo-file and FileProvider setup as the 258 permission
                                    // branch, so both paths fill cameraUri the same way before
                                    // launching the camera.
                                    File picture = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                                    cameraUri = Uri.fromFile(picture);
                                    Logger.logInfo("SDK_INT: " + Build.VERSION.SDK_INT);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Logger.logInfo("使用FileProvider: " + cameraUri);
                                        cameraUri = FileProvider.getUriForFile(KFChatActivity.this, AppConfig.fileProviderAuthority, picture);
                                    }
                                    SystemUtils.takePicture(KFChatActivity.this, cameraUri, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.logError(e.getLocalizedMessage());
                                    Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    KFChatActivity.this.resetCallbacks();
                                }
                            } else {
                                // The pending callback is answered with null before the prompt, so
                                // the page's current request ends here. A grant then reaches the
                                // 258 branch, which launches the camera under request code 2.
                                resetCallbacks();
                                SystemUtils.requestPermissions(KFChatActivity.this, 258, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                            }
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Tells the bridge the chat page is being left. It then detaches the shared WebView so the
        // next screen can attach it without a parent conflict.
        JsBridge.getInstance().outTalkPage();
        container.removeView(AppConfig.webView);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        switch (item.getItemId()) {
            // The toolbar's up arrow enabled in setupToolbar, handled the same way as back: notify
            // the bridge, detach the WebView, then finish.
            case android.R.id.home: {
                //先移出webView，再退出
                JsBridge.getInstance().outTalkPage();
                container.removeView(AppConfig.webView);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
