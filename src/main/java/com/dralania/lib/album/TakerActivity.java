/*
 * A headless activity that runs one camera take. TakerManager first calls pending to store the
 * config and callback statically, then starts it. onCreate makes the target file and launches the
 * capture intent. onSaveInstanceState keeps file and Uri so a recreated activity waits instead of
 * relaunching. onActivityResult reports once and finishes.
 */
package com.dralania.lib.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a take to the phone's camera app (a video, or a picture) into a new file of the
 * config's folder, and reports the file or the failure to the waiting callback.
 */
public class TakerActivity extends Activity {
    private static TakerConfig config;
    private static TakerCallback callback;
    private File file;
    private Uri uri;

    static void pending(TakerConfig takerConfig, TakerCallback takerCallback) {
        config = takerConfig;
        callback = takerCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera is already running, so only the saved file and Uri are
        // restored.
        if (savedInstanceState != null && savedInstanceState.getString("file") != null) {
            file = new File(savedInstanceState.getString("file"));
            uri = savedInstanceState.getParcelable("uri");
            return;
        }
        // Of the config, only relativePath, videoRecord, maxRecordDuration and authority are read
        // in this activity.
        File dir = new File(getExternalFilesDir(null), config.relativePath);
        dir.mkdirs();
        boolean video = config.videoRecord;
        file = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        uri = FileProvider.getUriForFile(this, config.authority, file);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (video && config.maxRecordDuration > 0) {
            // Milliseconds become whole seconds by truncation. For example, 15000 gives 15, and
            // 1500 gives 1.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (config.maxRecordDuration / 1000));
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("file", file.getAbsolutePath());
        outState.putParcelable("uri", uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback is cleared before calling it, so a take reports at most once and the static
        // reference is dropped.
        TakerCallback waiting = callback;
        callback = null;
        // Success needs both RESULT_OK and an existing file. Otherwise onTakeFailed is called.
        if (waiting != null && resultCode == RESULT_OK && file.exists()) {
            waiting.onCameraTakeComplete(new MediaMeta(uri, file.getAbsolutePath()));
        } else if (waiting != null) {
            waiting.onTakeFailed();
        }
        finish();
    }
}
