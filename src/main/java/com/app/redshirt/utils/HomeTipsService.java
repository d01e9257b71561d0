/*
 * Runs a banner lookup only when a bound client calls startMyService on the returned binder. The
 * lookup posts the saved token and parses the reply into ResponseData. It opens HomeTipsActivity
 * with the raw banner JSON only when the code is "1" and the data is a non-empty JSON array.
 */
package com.app.redshirt.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.home.HomeTipsActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;

import org.xutils.http.RequestParams;

/**
 * Bound service that asks the server for the home pop-up banners and, when there are any, opens
 * HomeTipsActivity with them.
 */
public class HomeTipsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder that holds no state, so every binder starts the same
        // lookup.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public void startMyService() {
            findBanners();
        }
    }

    private void findBanners() {
        RequestParams params = new RequestParams();
        // The token comes from shared preferences under the key "token", so the lookup expects a
        // prior login to have saved it.
        params.addBodyParameter("token", SharedPreferencesUtils.getSharedPreferences("token", this));
        HBXHttpClient.post(UrlConfig.findPopupBannerUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                // The checks short-circuit, so the array is parsed only when the data text is
                // non-empty.
                if ("1".equals(responseData.getCode()) && StringUtils.isNotEmpty(responseData.getData())
                        && !JSONArray.parseArray(responseData.getData()).isEmpty()) {
                    Intent intent = new Intent(HomeTipsService.this, HomeTipsActivity.class);
                    intent.putExtra("banners", responseData.getData());
                    // A service has no task of its own, so the activity must start in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }, true);
    }
}
