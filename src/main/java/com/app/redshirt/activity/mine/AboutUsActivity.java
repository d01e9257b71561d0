/*
 * Shows the app's version and lets the user check for an update, open the privacy and
 * service-agreement web pages, or close the screen. onCreate reads the installed version name and
 * code from the PackageManager, shows the name and keeps the code in a field. checkUpdate posts
 * that code to the update endpoint. Its callback turns the reply into a toast, a dialog, or a jump
 * to the first installed app market that is found.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.model.common.Chack;
import com.app.redshirt.utils.PhoneUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BlackStatusBarActivity {
    /**
     * Set in onCreate from PackageInfo.versionCode. It stays 0 if the package lookup fails, and
     * checkUpdate then sends "0".
     */
    int                    versonCode;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.version)
    private TextView version;
    /**
     * Holds the most recent update-check reply parsed in onSuccess. It is null until the first
     * check succeeds.
     */
    private Chack    chack;

    @Event({R.id.back, R.id.version_layout, R.id.tv_privacy, R.id.read_service})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.version_layout:
                checkUpdate();
                break;
            case R.id.tv_privacy: { //隐私协议
                Intent intent = new Intent();
                intent.setClass(act, WebBaseActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/privacy");
                startActivity(intent);
                break;
            }
            case R.id.read_service: {
                Intent intent = new Intent();
                intent.setClass(act, WebBaseActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/service");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * <p>Name:检测更新
     */
    public void checkUpdate() {
        // Posts appType "1" and the version code as text, for example versionCode 57 becomes "57".
        // The reply is handled on the callback's onSuccess or onError.
        RequestParams params = new RequestParams();
        params.addBodyParameter("appType", "1");
        params.addBodyParameter("versionCode", versonCode + "");
        HBXHttpClient.post(UrlConfig.checkAppUpdateUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
                // Network or server failures only show a generic "service error, try again later"
                // toast. No retry is made.
                Toast.makeText(act, "服务出错请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // Any exception below, such as malformed JSON or a reply whose
                    // getAppUpdateVO() is null, falls into the catch and shows the generic error
                    // toast.
                    chack = JSON.parseObject(result, Chack.class);
                    String msg = chack.getMsg();
                    // The status is read from the msg field, not from a code field. "200" and
                    // "415" are handled as special values, and any other msg text is shown to the
                    // user as is.
                    if ("200".equals(msg)) {
                        // An empty title leads to the update path: markets are probed in a fixed
                        // order and only the first installed one is opened on this app's own
                        // detail page. A non-empty title shows the "already latest version" toast
                        // instead.
                        if (StringUtils.isEmpty(chack.getAppUpdateVO().getMsgTitle())) {
                            //判断手机上市场的APP并跳转到相应的市场
                            if (PhoneUtils.isAvilible(context, "com.tencent.android.qqdownloader")) {
                                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.tencent" +
                                        ".android.qqdownloader"); //qq应用宝
                            } else if (PhoneUtils.isAvilible(context, "com.oppo.market")) {
                                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.oppo.market");    //O
                            } else if (PhoneUtils.isAvilible(context, "com.bbk.appstore")) {
                                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.bbk.appstore");   //V
                            } else if (PhoneUtils.isAvilible(context, "com.xiaomi.market")) {
                                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.xiaomi.market");  //小米
                            } else if (PhoneUtils.isAvilible(context, "com.huawei.appmarket")) {
                                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.huawei.appmarket");//h
                            } else {
                                // No known market is installed, so a message dialog tells the user
                                // a newer version exists and should be downloaded.
                                CustomProgressDialog.showMessageDialog(act,
                                        "App版本已更新，请下载最新版本App", false);

                            }
                        } else {
                            Toast.makeText(act, "当前app版本已是最新版本，无需更新", Toast
                                    .LENGTH_LONG).show();
                        }
                    } else if ("415".equals(msg)) {
                        // "415" gives the same "already latest version, no update needed" toast as
                        // the non-empty-title case.
                        Toast.makeText(act, "当前app版本已是最新版本，无需更新", Toast
                                .LENGTH_LONG)
                                .show();
                    } else {
                        // Shows the server's msg text directly as the toast.
                        Toast.makeText(act, chack.getMsg(), Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception exception) {
                    Toast.makeText(act, "服务出错请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        }, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("关于我们");
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Removes a fixed beta suffix from the version name before showing it. For example, a
            // name "2.1.0" followed by that suffix displays as "2.1.0".
            version.setText(packageInfo.versionName.replace("hongbeixin_beta", ""));
            // If getPackageInfo throws, the empty catch leaves the label at its layout text and
            // versonCode at 0.
            versonCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
    }
}
