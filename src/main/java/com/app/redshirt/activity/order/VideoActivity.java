/*
 * Opens the album library's camera in video-only mode as soon as the screen is created, with this
 * activity receiving the result. The config limits recordings to between 3 and 15 seconds. On
 * completion the clip's content URI is delivered to onCameraTakeComplete.
 */
package com.app.redshirt.activity.order;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.dralania.lib.album.MediaMeta;
import com.dralania.lib.album.TakerCallback;
import com.dralania.lib.album.TakerConfig;
import com.dralania.lib.album.TakerManager;
import com.vivo.push.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_video)
public class VideoActivity extends AuthorityBlackActivity implements TakerCallback {
    /**
     * This must match a FileProvider authority declared in the app manifest, or content URIs for
     * captured files cannot be built.
     */
    private String FILE_PROVIDER = "com.app.redshirt.provider";
    private String RELATIVE_PATH = "SAlbum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TakerConfig config = TakerConfig
                .Builder()
                // 设置 FileProvider 的 authority
                .setAuthority(FILE_PROVIDER)
                // 设置文件的存放目录名称
                .setRelativePath(RELATIVE_PATH)
                // 设置相机界面的预览比率
                .setPreviewAspect(995)
                .setFullScreen(true)
                // 设置是否可以录制视频
                .setVideoRecord(true)
                // 设置是否仅仅为录视频的模式，该属性配合 setVideoRecord(true) 使用有效果
                .setJustVideoRecord(true)
                // 设置最大的视频录制时长，15s
                .setMaxRecordDuration(15000L)
                // 设置最小的视频录制时长，3s
                .setMinRecordDuration(3000L)
                // 设置视频录制的分辨率，值传入（宽*高）
                .setRecordResolution(1920 * 1080)
                // 设置录制视频的画质
                .setPictureQuality(80)
                .build();
        // Passing this registers the activity as the TakerCallback, so the outcome returns through
        // onTakeFailed or onCameraTakeComplete.
        TakerManager.with(context)
                .setConfig(config)
                .take(this);
    }

    @Override
    public void onTakeFailed() {

    }

    @Override
    public void onCameraTakeComplete(@NonNull MediaMeta meta) {
        // The delivered meta exposes the recording as a content URI, from which the path is read.
        meta.getContentUri().getPath();
    }

}
