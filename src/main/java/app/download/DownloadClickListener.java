package app.download;

import app.util.DownloadTaskManager;
import app.util.SystemUtils;

import android.Manifest;
import android.view.View;

import com.example.weblibrary.Activity.KFFileDownloadActivity;

//下载按钮点击事件
public class DownloadClickListener implements View.OnClickListener {
    public final KFFileDownloadActivity activity;
    public DownloadClickListener(KFFileDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("打开".equals(KFFileDownloadActivity.getActionButton(activity).getText().toString())) {
            KFFileDownloadActivity.triggerOpenFile(activity);
        } else if ("下载".equals(KFFileDownloadActivity.getActionButton(activity).getText().toString()) || "重新下载".equals(KFFileDownloadActivity.getActionButton(activity).getText().toString())) {
            // 检查权限
            if (SystemUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                KFFileDownloadActivity.getActionButton(activity).setEnabled(false);
                DownloadTaskManager.getInstance().startDownload(KFFileDownloadActivity.getFileUrl(activity), KFFileDownloadActivity.getFilePath(activity), activity);
                KFFileDownloadActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
                KFFileDownloadActivity.getStatusView(activity).setText("正在下载");
                KFFileDownloadActivity.getActionButton(activity).setText("正在下载");
            } else {
                // 请求权限
                SystemUtils.requestPermissions(activity, 0x101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }
}
