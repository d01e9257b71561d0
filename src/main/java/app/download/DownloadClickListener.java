/*
 * Reacts to taps on the download screen's action button, choosing by the button's current label:
 * it opens the finished file, or starts or restarts a download once write-storage permission is
 * granted, and asks for that permission otherwise.
 */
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
        // The button label doubles as the screen's state, so any change to these strings in the
        // activity must be matched here.
        if ("打开".equals(activity.actionButton.getText().toString())) {
            activity.openFile();
        } else if ("下载".equals(activity.actionButton.getText().toString()) || "重新下载".equals(activity.actionButton.getText().toString())) {
            // 检查权限
            if (SystemUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Disabled before the task starts so that further taps are ignored while the
                // download runs.
                activity.actionButton.setEnabled(false);
                DownloadTaskManager.getInstance().startDownload(activity.fileUrl, activity.filePath, activity);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.statusView.setText("正在下载");
                activity.actionButton.setText("正在下载");
            } else {
                // 请求权限
                SystemUtils.requestPermissions(activity, 0x101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }
}
