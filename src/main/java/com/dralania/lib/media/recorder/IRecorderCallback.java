/*
 * Listener for recorder lifecycle events: start, progress, pause, resume, cancel, completion with
 * the output location, and failure with an error code and cause. NoOpCallback implements each of
 * them with an empty body.
 */
package com.dralania.lib.media.recorder;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRecorderCallback {

    /**
     * Marked main-thread because BaseRecorder delivers every call through a proxy that posts to
     * the main looper.
     */
    @MainThread
    void onStart();

    @MainThread
    void onProgress(long duration);

    @MainThread
    void onPause();

    @MainThread
    void onResume();

    @MainThread
    void onCancel();

    @MainThread
    void onComplete(@NonNull Uri outputUri, File outputFile);

    /**
     * ErrorCode has SOURCE retention, so it only guides static checks and is absent at runtime.
     */
    @MainThread
    void onFailed(@ErrorCode int errorCode, @NonNull Throwable cause);

    // 错误码。
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCode {
    }

    // 空实现。
    class NoOpCallback implements IRecorderCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long duration) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(@NonNull Uri outputUri, File outputFile) {

        }

        @Override
        public void onFailed(int errorCode, @NonNull Throwable cause) {

        }
    }
}
