/*
 * Sends a share-data POST through HBXHttpClient with token, flag and an optional number. The
 * inline callback passes every event to its superclass and adds one thing: it shows the caller's
 * dialog when the request starts and dismisses it when the request finishes.
 */
package com.app.redshirt.utils.http;

import android.app.Activity;
import android.app.Dialog;

import com.app.redshirt.utils.StringUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * @Description:  常用网络请求
 */
public class RequestCommonHttp {

    /**
     * dialog must be non-null, because onStart and onFinished call it without a check.
     */
    public static void requestShareData(final Activity context, String url, String token, String flag, final Dialog dialog, String number, String dataFlag) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("token", token);
        rp.addBodyParameter("flag", flag);
        // A blank number is left out entirely rather than sent as an empty field.
        if (!StringUtils.isBlank(number)) {
            rp.addBodyParameter("number", number);
        }
        // isAsync is true, so onStart and the dialog's show run on the main thread through
        // autoPost.
        HBXHttpClient.post(url, rp, new HBXHttpCommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished follows success, error and cancel alike, so the dialog is dismissed
                // on every outcome.
                dialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }
        },true);
    }

}
