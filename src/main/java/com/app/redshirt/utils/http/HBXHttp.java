/*
 * Sends a POST to the address held by a UrlModel after adding the shared settings: a 30-second
 * connect timeout, no caching, and the appId, timestamp, signature, version, channel and
 * per-endpoint apiVersion fields. The callback's onStart is called here, just before the request
 * goes to xUtils.
 */
package com.app.redshirt.utils.http;

import com.app.redshirt.config.AppConfig;
import com.app.redshirt.model.UrlModel;
import com.app.redshirt.utils.DateUtils;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HBXHttp {

    public static void post(final UrlModel url, final RequestParams params, final HBXHttpCommonCallback callback, boolean isAsync) {

        // 设置连接超时时间
        params.setConnectTimeout(30 * 1000);

        // 设置接口地址
        params.setUri(url.getName());

        // 设置缓存
        params.setCacheMaxAge(0);

        // 获取时间戳
        long timestamp = DateUtils.getTimestampByTime();

        // 添加公共参数
        params.addBodyParameter("appId", AppConfig.APP_ID);
        params.addBodyParameter("timestamp", timestamp + "");
        // MD5 over APP_ID, then the timestamp as decimal text, then APP_SECRET, joined as one
        // string; it changes with the timestamp sent beside it.
        params.addBodyParameter("signature", MD5.md5(AppConfig.APP_ID + timestamp + AppConfig.APP_SECRET));
        params.addBodyParameter("version", AppConfig.VERSION);
        params.addBodyParameter("channel", AppConfig.CHANNEL);
        params.addBodyParameter("apiVersion", url.getApiVersion());

        if (isAsync) {
            // autoPost runs the block on the main thread, so onStart can touch UI even when post
            // is called from a background thread.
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


}
