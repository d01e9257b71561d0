/*
 * Shows a chat file attachment passed in by Intent extras (URL, name, byte size). It picks an icon
 * from the file extension, formats the size, and checks a file in the app cache to decide whether
 * to offer opening or downloading it. Clicks on the action button go to a DownloadClickListener
 * holding this activity. When a permission result with request code 257 is fully granted,
 * DownloadTaskManager starts the download with this activity as listener. Its callbacks then reset
 * the progress bar and button on the UI thread, and openFile hands the file at filePath to another
 * app.
 */
package com.example.weblibrary.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.download.DownloadClickListener;
import app.config.AppConfig;
import app.util.DownloadTaskManager;
import app.util.Logger;
import app.util.MimeTypes;
import app.download.FileDownloader;

import res.weblib.ids.DrawableIds;
import res.weblib.ids.LayoutIds;
import res.weblib.ids.ViewIds;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 文件下载页面
 */
public class KFFileDownloadActivity extends androidx.appcompat.app.AppCompatActivity implements FileDownloader.DownloadListener2 {

    // 界面控件
    public ImageView fileIconView;
    public TextView fileNameView;
    public TextView statusView;
    public TextView fileSizeView;
    public ProgressBar progressBar;
    public Button actionButton;

    // 文件相关信息
    public String fileUrl = "";
    public String fileName = "";
    /**
     * Full local path: onCreate builds it from the receive directory plus fileName,
     * onDownloadSuccess replaces it with the reported path, and openFile reads it.
     */
    public String filePath = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局为下载界面的布局
        if (AppConfig.titleTheme.ordinal() == 0) {
            setContentView(LayoutIds.kf_activity_file_download);
        } else {
            setContentView(LayoutIds.kf_activity_file_download_dark);
        }
        // 初始化tool_bar
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbar.setBackgroundColor(AppConfig.status);
        setupToolbar(toolbar, true);
        TextView toolbarTitleView = toolbar.findViewById(ViewIds.toolbarTitle);
        toolbarTitleView.setText("文件");

        // 绑定界面控件
        fileIconView = findViewById(ViewIds.fileIcon);
        fileNameView = findViewById(ViewIds.fileName);
        statusView = findViewById(ViewIds.fileStatus);
        fileSizeView = findViewById(ViewIds.fileSize);
        progressBar = findViewById(ViewIds.progressBar);
        actionButton = findViewById(ViewIds.actionButton);

        // 获取传递过来的文件信息
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("file_url");
        fileName = intent.getStringExtra("file_name");

        // 判断文件类型并设置界面图标和名称
        int resId = DrawableIds.kf_document_chat;
        // Matching on a lower-cased copy makes the check case-insensitive, so "Report.PDF" gets
        // the PDF icon. Any extension not listed keeps the generic document icon.
        String lowerName = fileName.toLowerCase();
        if (lowerName.endsWith(".txt")) {
            resId = DrawableIds.kf_txt_chat;
        } else if (lowerName.endsWith(".doc") || lowerName.endsWith(".docx")) {
            resId = DrawableIds.kf_word_chat;
        } else if (lowerName.endsWith(".xls") || lowerName.endsWith(".xlsx")) {
            resId = DrawableIds.kf_excel_chat;
        } else if (lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")) {
            resId = DrawableIds.kf_ppt_chat;
        } else if (lowerName.endsWith(".pdf") || lowerName.endsWith(".pdfx")) {
            resId = DrawableIds.kf_pdf_chat;
        } else if (lowerName.endsWith(".zip") || lowerName.endsWith(".zipx")) {
            resId = DrawableIds.kf_rar_chat;
        } else if (lowerName.endsWith(".amr") || lowerName.endsWith(".mp3") || lowerName.endsWith(".wav")) {
            resId = DrawableIds.kf_music_chat;
        } else if (lowerName.endsWith(".mp4") || lowerName.endsWith(".avi") || lowerName.endsWith(".rmvb") || lowerName.endsWith(".asf") || lowerName.endsWith(".wmv")) {
            resId = DrawableIds.kf_video_chat;
        }
        fileIconView.setImageResource(resId);

        fileNameView.setText(fileName);

        // 解析文件大小并设置界面文本
        long fileSize = intent.getLongExtra("file_size", 0);
        double byteSize = fileSize;
        double kiloByte = byteSize / 1024d;
        String value = "";
        if (kiloByte < 1) {
            value = byteSize + "B";
        } else {
            double megaByte = kiloByte / 1024d;
            if (megaByte < 1) {
                // Building the BigDecimal from Double.toString keeps the short decimal form of the
                // double, so rounding works on the printed digits rather than on the full binary
                // expansion.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kiloByte));
                value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
            } else {
                double gigaByte = megaByte / 1024d;
                if (gigaByte < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(megaByte));
                    value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
                } else {
                    double teraByte = gigaByte / 1024d;
                    if (teraByte < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gigaByte));
                        value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(teraByte);
                        value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
                    }
                }
            }
        }
        fileSizeView.setText(value);

        // 判断本地是否存在已下载的文件
        String path1;
        // The external app cache is used when storage is mounted and that directory is available;
        // otherwise the internal cache directory is used. Either way receiveDir lies under
        // app-specific storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = getApplicationContext().getExternalCacheDir();
            if (externalCacheDir != null) {
                path1 = externalCacheDir.getPath();
            } else {
                path1 = getApplicationContext().getCacheDir().getPath();
            }
        } else {
            path1 = getApplicationContext().getCacheDir().getPath();
        }
        // The doubled separators from the "/"-prefixed segments do not affect the check below,
        // because isInsideDirectory compares canonical paths.
        String receiveDir = path1 + File.separator + "/SupportChat" + File.separator + "/FileReceive";
        filePath = receiveDir + File.separator + fileName;
        Logger.logInfo("filePath: " + filePath);
        File file = new File(filePath);
        // The name comes straight from the Intent, so a name such as "../x" would resolve outside
        // receiveDir. Such a path disables the button, so neither download nor open can run from
        // this screen.
        if (!isInsideDirectory(receiveDir, filePath)) {
            Logger.logInfo("文件路径无效: " + filePath);
            actionButton.setEnabled(false);
            actionButton.setText("下载");
            statusView.setText("未下载");
        } else if (file.exists()) {
            long length = file.length();
            Logger.logInfo("文件存在: " + filePath);
            // The local file counts as complete only when its length equals the expected size
            // exactly. A shorter file counts as in progress only while DownloadTaskManager still
            // holds a pending entry for this URL; a longer one is offered for download again.
            if ((fileSize == length)) {
                actionButton.setText("打开");
                statusView.setText("已下载");
            } else if (fileSize > length) {
                // 当前正在下载时，不允许打开文件
                if (DownloadTaskManager.getInstance().pendingDownloads.containsKey(fileUrl)) {
                    actionButton.setEnabled(false);
                    actionButton.setText("打开");
                    statusView.setText("下载中");
                } else {
                    actionButton.setText("下载");
                    statusView.setText("未下载");
                }
            } else {
                actionButton.setText("下载");
                statusView.setText("未下载");
            }
        } else {
            Logger.logInfo("文件不存在: " + filePath);
            actionButton.setText("下载");
            statusView.setText("未下载");
        }

        // 设置下载按钮监听
        actionButton.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * 判断路径是否位于指定目录之内
     */
    private static boolean isInsideDirectory(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator means the directory itself, and siblings sharing its prefix
            // such as ".../FileReceive2/a", do not count as inside. An IOException while
            // canonicalizing is treated as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化 Toolbar 并设置是否显示返回键
     */
    public void setupToolbar(Toolbar toolbar, boolean homeEnable) {
        toolbar.setTitle("");
        // setSupportActionBar must run before getSupportActionBar, which otherwise returns no bar.
        // Clearing the title keeps the default activity title from showing beside the layout's own
        // title view.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // 是否显示返回键
        actionBar.setDisplayHomeAsUpEnabled(homeEnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // 点击Back键关闭当前界面
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开当前文件
     */
    public final void openFile() {
        // 创建意图并设置标志
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0+
            Uri fileUri = FileProvider.getUriForFile(this, AppConfig.fileProviderAuthority, new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String extension = MimeTypes.getExtension(filePath);
            String mimeType = MimeTypes.getMimeType(extension);
            intent.setDataAndType(fileUri, mimeType);
        } else {
            // 低版本 Android
            Uri fileUri = Uri.fromFile(new File(filePath));
            String extension = MimeTypes.getExtension(filePath);
            String mimeType = MimeTypes.getMimeType(extension);
            intent.setDataAndType(fileUri, mimeType);
        }
        // 启动意图，跳转到对应Activity
        startActivity(intent);
    }

    /**
     * 存储读写权限的请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 257 is handled; other codes only reach super. An empty grantResults
        // array leaves allGranted true, so the download would start.
        if (requestCode == 257) {
            // 计算得到是否授予了所有权限
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // The button stays disabled until onDownloadSuccess or onDownloadFailed re-enables it,
            // so it cannot start a second download while this one runs.
            if (allGranted) {
                // 禁止按钮点击
                actionButton.setEnabled(false);
                // 开启文件下载，并设置界面
                DownloadTaskManager.getInstance().startDownload(fileUrl, filePath, this);
                progressBar.setVisibility(View.VISIBLE);
                statusView.setText("正在下载");
                actionButton.setText("正在下载");
            } else {
                Toast.makeText(this, "请去\"设置\"中开启本应用的媒体文件读写权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        // The path reported by the downloader replaces the one computed in onCreate, so openFile
        // uses wherever the file was written. View changes go through runOnUiThread, so these
        // callbacks can be invoked from a worker thread.
        this.filePath = filePath;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新界面
                progressBar.setVisibility(View.GONE);
                statusView.setText("已下载");
                actionButton.setEnabled(true);
                actionButton.setText("打开");
            }
        });
    }

    @Override
    public void onDownloadFailed() {
        // On failure the button is re-enabled with a retry label, and filePath keeps its previous
        // value.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新界面
                progressBar.setVisibility(View.GONE);
                statusView.setText("文件下载失败，请检查网络");
                actionButton.setEnabled(true);
                actionButton.setText("重新下载");
            }
        });
    }

    @Override
    public void onProgress(final int progress, long downloadSize) {
        // The progress value is applied as given, so it is read against the ProgressBar's maximum
        // rather than converted here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }
}
