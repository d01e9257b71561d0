package com.app.redshirt.utils.http;

import org.xutils.common.Callback;

/**
 * The callback of every request sent through HBXHttpClient and HBXHttp. Each step does nothing
 * here, so a caller overrides only the steps it needs. onStart runs just before the request is
 * sent. xUtils reads the result type from the type argument, so callers keep it (String).
 */
public class HBXHttpCommonCallback<T> implements Callback.CommonCallback<T> {

    public void onStart() {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
