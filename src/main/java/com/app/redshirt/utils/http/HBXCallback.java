/*
 * Wraps an xUtils string callback so that a loading dialog shows when the request starts and is
 * dismissed on success, error, cancel and finish. On success the JSON body is parsed into a
 * ResponseData before it reaches the subclass through onHbxSuccess. Two codes cause side effects
 * first: "-1" opens the password login screen, and "3" sends the user to an installed app market
 * or shows an update message. Nothing here calls onStart; the request helpers in this package call
 * it just before handing the callback to xUtils.
 */
package com.app.redshirt.utils.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.PhoneUtils;
import com.app.redshirt.views.CustomProgressDialog;

import org.xutils.common.Callback;

public abstract class HBXCallback extends HBXHttpCommonCallback<String> {
    Context context;
    Dialog dialog;

    public HBXCallback(Context con) {
        context = con;
        // 加载等待框
        dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
    }

    @Override
    public void onSuccess(String result) {
        // Dismissed before any navigation or message below; xUtils then calls onFinished, which
        // calls dismissDialog again.
        CustomProgressDialog.dismissDialog(dialog);

        // Codes are compared with string equality, so a response with a null code matches neither
        // branch and goes straight to onHbxSuccess.
        ResponseData rd = JSON.parseObject(result, ResponseData.class);
        if ("-1".equals(rd.getCode())) {
            // 跳转登录页面
            Intent intent = new Intent();
            intent.putExtra("form", "login");
            intent.setClass(context, PasswordLoginActivity.class);
            context.startActivity(intent);

        } else if("3".equals(rd.getCode())) {
            // 提示更新：打开已安装的应用市场，都没有则弹框提示
            if (PhoneUtils.isAvilible(context, "com.tencent.android.qqdownloader")) {
                // Markets are checked in a fixed order and only the first installed one is
                // launched, each pointed at this app's own package name.
                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.tencent.android.qqdownloader");
            } else if (PhoneUtils.isAvilible(context, "com.oppo.market")) {
                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.oppo.market");
            } else if (PhoneUtils.isAvilible(context, "com.bbk.appstore")) {
                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.bbk.appstore");
            } else if (PhoneUtils.isAvilible(context, "com.xiaomi.market")) {
                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.xiaomi.market");
            } else if (PhoneUtils.isAvilible(context, "com.huawei.appmarket")) {
                PhoneUtils.launchAppDetail(context, "com.app.redshirt", "com.huawei.appmarket");
            } else {
                // Reached only when none of the five market packages is installed; the context
                // must be an Activity here, or the cast fails.
                CustomProgressDialog.showMessageDialog((Activity) context, "App版本已更新，请下载最新版本App", false);
            }
        }

        // Runs for every parsed response, including codes "-1" and "3", so subclasses still
        // receive those after the navigation above has started.
        onHbxSuccess(rd);
    }

    public abstract void onHbxSuccess(ResponseData responseData);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        CustomProgressDialog.dismissDialog(dialog);
        // The toast helper takes an Activity, so this callback must be built with an Activity
        // context for the error path as well.
        OtherUtils.showShortToastInAnyThread((Activity) context, R.string.error_net_connect);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        CustomProgressDialog.dismissDialog(dialog);
    }

    @Override
    public void onFinished() {
        CustomProgressDialog.dismissDialog(dialog);
    }

    @Override
    public void onStart() {
        // The dialog is built once in the constructor and shown only here.
        if(dialog != null)
            dialog.show();
    }
}
