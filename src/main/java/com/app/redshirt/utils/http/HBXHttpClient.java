/*
 * Static helpers that send xUtils requests carrying the app's shared fields: appId, timestamp, an
 * MD5 signature, version and channel are added to every request, and each gets a 30-second connect
 * timeout. get, post and request also set the URI and turn off caching, then call the callback's
 * onStart right before passing it to xUtils, either on the calling thread or through
 * x.task().autoPost. download skips onStart, streams the response to a file and reports progress.
 * Of these, only post switches to a multipart body when a File is among the fields.
 */
package com.app.redshirt.utils.http;

import com.app.redshirt.config.AppConfig;
import com.app.redshirt.utils.DateUtils;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.MD5;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HBXHttpClient {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private HBXHttpClient() {
    }

    /**
     * 下载文件
     * @param url 下载地址
     * @param filePath 保存路径
     * @param progressCallback 下载进度回调
     */
    public static void download(final String url, final String filePath, final Callback.ProgressCallback progressCallback) {
        // Here the URL goes to the constructor; the other methods set it with setUri on a params
        // object the caller supplies.
        final RequestParams params = new RequestParams(url);

        // 设置保存路径
        params.setSaveFilePath(filePath);

        // 设置连接超时时间
        params.setConnectTimeout(30 * 1000);

        // 获取时间戳
        long timestamp = DateUtils.getTimestampByTime();

        // 添加公共参数
        params.addBodyParameter("appId", AppConfig.APP_ID);
        params.addBodyParameter("timestamp", timestamp + "");
        // MD5 of APP_ID, the decimal timestamp and APP_SECRET joined in that order, so the hash
        // matches the timestamp field sent with it.
        params.addBodyParameter("signature", MD5.md5(AppConfig.APP_ID + timestamp + AppConfig.APP_SECRET));
        params.addBodyParameter("version", AppConfig.VERSION);
        params.addBodyParameter("channel", AppConfig.CHANNEL);

        // A ProgressCallback is passed, so the caller receives progress updates as well as the
        // saved file at filePath.
        x.http().get(params, progressCallback);
    }

    /**
     * get方式请求调用
     */
    public static void get(final String url, final RequestParams params, final HBXHttpCommonCallback callback, boolean isAsync) {

        // 设置连接超时时间
        params.setConnectTimeout(30 * 1000);

        // 设置接口地址
        params.setUri(url);

        // 设置缓存
        params.setCacheMaxAge(0);

        // 获取时间戳
        long timestamp = DateUtils.getTimestampByTime();

        // 添加公共参数
        params.addBodyParameter("appId", AppConfig.APP_ID);
        params.addBodyParameter("timestamp", timestamp + "");
        params.addBodyParameter("signature", MD5.md5(AppConfig.APP_ID + timestamp + AppConfig.APP_SECRET));
        params.addBodyParameter("version", AppConfig.VERSION);
        params.addBodyParameter("channel", AppConfig.CHANNEL);

        // With isAsync, onStart and the request run on the main thread via autoPost; otherwise
        // both run on the calling thread, which must then be allowed to touch any UI that onStart
        // uses.
        if (isAsync) {
            x.task().autoPost(new Runnable() {
                @Override
                public void run() {
                    // 所有请求之前调用
                    callback.onStart();

                    // onStart comes just before the request is queued, so the callback's dialog is
                    // visible before any result can arrive.
                    x.http().get(params, callback);
                }
            });
        } else {
            // 所有请求之前调用
            callback.onStart();

            x.http().get(params, callback);
        }
    }

    /**
     * post方式请求调用
     */
    public static void post(final String url, final RequestParams params, final HBXHttpCommonCallback callback, boolean isAsync) {

        // 设置连接超时时间
        params.setConnectTimeout(30 * 1000);

        // 设置接口地址
        params.setUri(url);

        // 设置缓存
        params.setCacheMaxAge(0);

        // 获取时间戳
        long timestamp = DateUtils.getTimestampByTime();

        // 添加公共参数
        params.addBodyParameter("appId", AppConfig.APP_ID);
        params.addBodyParameter("timestamp", timestamp + "");
        params.addBodyParameter("signature", MD5.md5(AppConfig.APP_ID + timestamp + AppConfig.APP_SECRET));
        params.addBodyParameter("version", AppConfig.VERSION);
        params.addBodyParameter("channel", AppConfig.CHANNEL);

        // A file among the fields goes as a multipart form: xUtils 3.8 sends one only when asked.
        params.setMethod(HttpMethod.POST);
        // Runs after the shared fields are added, so every field is checked. Once set, multipart
        // is never cleared here: with a token, a flag and a File photo the result is multipart,
        // while text-only fields leave the earlier setting unchanged.
        for (KeyValue field : params.getBodyParams()) {
            params.setMultipart(params.isMultipart() || field.value instanceof java.io.File);
        }

        if (isAsync) {
            x.task().autoPost(new Runnable() {
                @Override
                public void run() {
                    // 所有请求之前调用
                    callback.onStart();

                    x.http().post(params, callback);
                }
            });
        } else {
            // 所有请求之前调用
            callback.onStart();

            x.http().post(params, callback);
        }
    }

    /**
     * 其他方式请求调用
     */
    public static void request(final String url, final HttpMethod method, final RequestParams params, final HBXHttpCommonCallback callback, boolean isAsync) {

        // 设置连接超时时间
        params.setConnectTimeout(30 * 1000);

        // 设置接口地址
        params.setUri(url);

        // 设置缓存
        params.setCacheMaxAge(0);

        // 获取时间戳
        long timestamp = DateUtils.getTimestampByTime();

        // 添加公共参数
        params.addBodyParameter("appId", AppConfig.APP_ID);
        params.addBodyParameter("timestamp", timestamp + "");
        params.addBodyParameter("signature", MD5.md5(AppConfig.APP_ID + timestamp + AppConfig.APP_SECRET));
        params.addBodyParameter("version", AppConfig.VERSION);
        params.addBodyParameter("channel", AppConfig.CHANNEL);

        // Any HttpMethod goes straight to xUtils; unlike post, no multipart check is made here.
        if (isAsync) {
            x.task().autoPost(new Runnable() {
                @Override
                public void run() {
                    // 所有请求之前调用
                    callback.onStart();

                    x.http().request(method, params, callback);
                }
            });
        } else {
            // 所有请求之前调用
            callback.onStart();

            x.http().request(method, params, callback);
        }
    }


}
