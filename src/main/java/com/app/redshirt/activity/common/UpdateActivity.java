/*
 * Offers an app update whose description, download URL and forced flag come from intent extras; a
 * renew value of "0" shows the forced panel, anything else shows the optional one. Confirming
 * first looks for one of five app-store packages and opens this app's detail page in the first one
 * installed. Only when none is installed does it download the APK into the app's external
 * downloads directory, showing a progress dialog and notification. A downloaded file is installed
 * only if its package name and signatures equal those of the installed app. On API 26+ installing
 * may first need the unknown-sources permission, and the flow then resumes in onActivityResult.
 */
package com.app.redshirt.activity.common;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.app.redshirt.R;
import com.app.redshirt.activity.BaseActivity;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.PhoneUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.xf.XFSpeechUtils;
import com.app.redshirt.views.CustomProgressDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 更新页面
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    private Button update_cancel_btn;
    private TextView update_desc_tv;
    private Button forceUpdate_btn;
    private Button update_confirm_btn;
    private String url;
    private String desc, renew;
    private Dialog progressDialog;
    public NotificationManager mNotificationManager;
    NotificationCompat.Builder mBuilder;
    /**
     * A single notification id, so each progress update replaces the same notification.
     */
    private int no_id = 0x100;

    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private int unknownRequestCode = 66666;
    /**
     * Download destination, built in onCreate before any button can start a download.
     */
    private String filePath;

    /**
     * API 26+ needs the user to allow installs from this app; if that is not yet granted, the
     * settings page for this package opens and installApk is deferred to onActivityResult.
     */
    private void checkUnknowPermission() {
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();//安装应用
            } else {
                //请求安装未知应用来源的权限
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, unknownRequestCode);
            }
        } else {
            installApk();
        }
    }

    /**
     * Needs mBuilder, so onCreate calls this only after the builder exists; progress starts at 0
     * of 100.
     */
    private void initNotify() {
        mBuilder.setWhen(System.currentTimeMillis()).setContentIntent(getDefalutIntent(PendingIntent.FLAG_IMMUTABLE)).setContentTitle("下载")
                .setProgress(100, 0, false).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
    }

    private void initview() {
        progressDialog = CustomProgressDialog.getProgressDialog(this, "正在下载，请稍后...");
        update_cancel_btn = (Button) findViewById(R.id.update_cancel_btn);
        update_confirm_btn = (Button) findViewById(R.id.update_confirm_btn);
        forceUpdate_btn = (Button) findViewById(R.id.forceUpdate_btn);
        update_desc_tv = (TextView) findViewById(R.id.update_desc_tv);
        LinearLayout forceUpdate_l = (LinearLayout) findViewById(R.id.update_ll2);
        LinearLayout update_l = (LinearLayout) findViewById(R.id.update_ll1);
        desc = getIntent().getStringExtra("desc");
        url = getIntent().getStringExtra("url");
        renew = getIntent().getStringExtra("renew");
        // A blank description keeps the layout's own text.
        if (!StringUtils.isBlank(desc)) {
            update_desc_tv.setText(desc);
        }
        // Only the exact string "0" selects the forced panel; null or any other value shows the
        // optional panel with its cancel button.
        if ("0".equals(renew)) {
            update_l.setVisibility(View.GONE);
            forceUpdate_l.setVisibility(View.VISIBLE);
        } else {
            forceUpdate_l.setVisibility(View.GONE);
            update_l.setVisibility(View.VISIBLE);
        }
        update_cancel_btn.setOnClickListener(this);
        update_confirm_btn.setOnClickListener(this);
        forceUpdate_btn.setOnClickListener(this);
    }


    /**
     * Assigned only after a download passes the signature check; installApk reads it, so
     * installApk must not run before then.
     */
    private File apkFile;

    /**
     * 校验下载的apk与当前应用包名及签名一致
     */
    private boolean isSameSignedPackage(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // Below API 24 a plain file Uri is used; from 24 on a FileProvider content Uri is used,
        // whose authority string must equal the provider authority declared in the manifest.
        if (Build.VERSION.SDK_INT < 24) {
            data = Uri.fromFile(apkFile);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
            data = FileProvider.getUriForFile(UpdateActivity.this, "com.app.redshirt.provider", apkFile);//在AndroidManifest中的android:authorities值
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // Read and write access to the Uri is granted explicitly to every activity that can handle
        // the install intent.
        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            this.grantUriPermission(packageName, data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        getApplicationContext().startActivity(intent);
    }

    protected void downloadFile(String url) {
        // Stores are tried in this fixed order, and the first one installed gets the detail page
        // for this app, with no download at all; the direct download runs only when none is
        // present.
        if (PhoneUtils.isAvilible(context, "com.tencent.android.qqdownloader")) {
            PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.tencent.android.qqdownloader");
        } else if (PhoneUtils.isAvilible(context, "com.oppo.market")) {
            PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.oppo.market");
        } else if (PhoneUtils.isAvilible(context, "com.bbk.appstore")) {
            PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.bbk.appstore");
        } else if (PhoneUtils.isAvilible(context, "com.xiaomi.market")) {
            PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.xiaomi.market");
        } else if (PhoneUtils.isAvilible(context, "com.huawei.appmarket")) {
            PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.huawei.appmarket");
        } else {
            HBXHttpClient.download(url, filePath, new Callback.ProgressCallback<File>() {

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {
                    progressDialog.show();
                    mNotificationManager.notify(no_id, mBuilder.build());
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // The byte counts are cast to int and used directly as the notification's
                    // progress max and value.
                    mBuilder.setProgress((int) total, (int) current, false);
                    mNotificationManager.notify(no_id, mBuilder.build());
                }

                @Override
                public void onSuccess(File file) {
                    // A missing or mismatched file is deleted and the screen closes with a failure
                    // toast, so apkFile stays unset and no install starts.
                    if (file == null || !isSameSignedPackage(file)) {
                        if (file != null) {
                            file.delete();
                        }
                        CustomProgressDialog.dismissDialog(progressDialog);
                        OtherUtils.showShortToastInAnyThread(UpdateActivity.this, "下载未成功");
                        finish();
                        return;
                    }
                    mBuilder.setContentText("下载完成");
                    mBuilder.setProgress(100, 100, false);
                    mNotificationManager.notify(no_id, mBuilder.build());
                    XFSpeechUtils.speak(UpdateActivity.this, "示例平台提醒您:更新已下载完毕,请点击安装!", "sampleapp-apk");
                    CustomProgressDialog.dismissDialog(progressDialog);
                    // apkFile must be set before checkUnknowPermission, because that call may
                    // install right away.
                    apkFile = file;
                    checkUnknowPermission();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    CustomProgressDialog.dismissDialog(progressDialog);
                    OtherUtils.showShortToastInAnyThread(UpdateActivity.this, "下载未成功");
                    finish();
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Wraps an empty Intent with request code 1; initNotify passes FLAG_IMMUTABLE.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings, the install runs only if the permission is now granted;
        // otherwise the activity just stays open.
        if (requestCode == unknownRequestCode && Build.VERSION.SDK_INT >= 26
                && getPackageManager().canRequestPackageInstalls()) {
            installApk();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_cancel_btn:
                finish();
                break;
            // The optional and forced confirm buttons start the same download.
            case R.id.update_confirm_btn:
                downloadFile(url);
                break;
            case R.id.forceUpdate_btn:
                downloadFile(url);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // The path is built from the app-specific external downloads directory plus a fixed file
        // name.
        filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/sampleapp.apk";
        initview();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26+ needs a notification channel, and the builder is bound to channel "100"; older
        // versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "100";
            String channelName = "更新";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(this, channelId);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
        }
        initNotify();
    }

    /**
     * The empty body leaves back with no effect, so the screen can only be left through its
     * buttons or the download flow.
     */
    @Override
    public void onBackPressed() {

    }
}
