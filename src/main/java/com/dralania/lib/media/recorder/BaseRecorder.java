/*
 * Shared base for recorders: holds the context, the recording flag and the output location, and
 * wraps the user callback in a proxy that re-posts every call onto the main thread. Subclasses
 * supply start, pause, resume, cancel, complete and releaseResources. Both onError and finalize
 * call releaseResources, so it may run more than once.
 */
package com.dralania.lib.media.recorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

abstract class BaseRecorder implements Recorder {
    protected static final String TAG = Recorder.class.getSimpleName();

    protected final Context context;
    protected final IRecorderCallback callback;
    // 录制状态标记。
    protected volatile boolean isRecording = false;
    // 是Android Q及以上手机时使用，保存输出文件的Uri。
    @TargetApi(Build.VERSION_CODES.Q)
    protected Uri outputUri;
    // Android Q以下时使用，输出文件的file文件。
    protected File outputFile;

    // 实例化一个IRecordCallback的代理对象, 将转发到主线程的功能委托给代理。
    BaseRecorder(Context context, final IRecorderCallback callback) {
        this.context = context;
        // Each proxied call returns null at once and runs later on the main looper, which works
        // because every IRecorderCallback method returns void. A null callback turns every call
        // into a no-op.
        this.callback = (IRecorderCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IRecorderCallback.class},
                new InvocationHandler() {
                    final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public Object invoke(Object proxy, final Method method, final Object[] args) {
                        if (callback == null) {
                            return null;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Exceptions from the user callback are printed inside the
                                    // posted Runnable and go no further.
                                    method.invoke(callback, args);
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        return null;
                    }
                });
    }

    @Override
    public abstract void start();

    @Override
    public abstract void pause();

    @Override
    public abstract void resume();

    @Override
    public abstract void cancel();

    @Override
    public abstract void complete();

    // 释放资源，由子类实现。
    protected abstract void releaseResources();

    // 删除输出文件。
    void deleteOutput() {
        // From Q on the output is tracked by Uri, below Q by File; both fields are cleared
        // afterwards.
        if (VersionCompat.isQAndAbove()) {
            FileUtils.deleteUri(context, outputUri);
        } else {
            FileUtils.deleteFile(context, outputFile);
        }
        outputUri = null;
        outputFile = null;
    }

    // 录制过程中出现异常。
    @SuppressLint("WrongThread")
    @WorkerThread
    void onError(@IRecorderCallback.ErrorCode int errorCode, @NonNull Throwable cause) {
        String message = "Record failed, errorCode is: " + errorCode;
        // Resources are released before the output is deleted, and the failure is then posted to
        // the main thread through the proxy.
        releaseResources();
        // 出错时，删除文件。
        deleteOutput();
        // 回调错误信息。
        callback.onFailed(errorCode, cause);
    }

    @Override
    protected void finalize() throws Throwable {
        releaseResources();
        super.finalize();
    }
}
