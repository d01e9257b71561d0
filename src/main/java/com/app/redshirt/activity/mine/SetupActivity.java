/*
 * Builds the personal-center settings screen, where each row either opens another screen, clears
 * the cache, starts face verification or logs out. On creation it shows the app version and asks
 * the server whether the shop's identity check is done, hiding the face-verification row if it is.
 * Face verification is a chain: camera permission, then an SDK environment check, then a token
 * request that also stores ticketId, then the SDK flow, then a status query that sends that
 * ticketId back. In every server reply here, code "1" means success and "-1" sends the user to a
 * login screen.
 */
package com.app.redshirt.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.RPVerifyCheckEnvException;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.activity.user.MyMessageActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.Authon;
import com.app.redshirt.utils.DataCleanManager;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 个人中心设置类
 */
public class SetupActivity extends AuthorityBlackActivity implements View.OnClickListener{

    /**
     * Clickable rows; each one is registered in onCreate and dispatched by view id in onClick.
     */
    RelativeLayout person_message, account_security, message_setup, clear_cache, down_worker, about_hbx,msg_set;
    TextView quit_login;

    /**认证类型*/
    String authType = "2";
    /**服务器返回的ticketId，查询认证结果时使用*/
    String ticketId;

    /**
     * Filled from the installed package's version name in onCreate; if the lookup fails, it keeps
     * whatever the layout set.
     */
    TextView version;//版本号
    ImageView back_left;

    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        person_message = findViewById(R.id.person_message);
        account_security = findViewById(R.id.account_security);
        message_setup = findViewById(R.id.message_setup);
        clear_cache = findViewById(R.id.clear_cache);
        down_worker = findViewById(R.id.down_worker);
        about_hbx = findViewById(R.id.about_hbx);
        quit_login = findViewById(R.id.quit_login);
        version = findViewById(R.id.version);
        back_left = findViewById(R.id.back_left);
        title = findViewById(R.id.title);
        msg_set = findViewById(R.id.msg_set);

        title.setText("设置");

        // The lookup runs before any listener is set; a failure is swallowed, so the screen still
        // opens. A version name such as "1.2.0lanmaozi_beta" is shown as "1.2.0".
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            version.setText(info.versionName.replace("lanmaozi_beta",""));
        } catch (Exception e) {
        }
        person_message.setOnClickListener(this);
        account_security.setOnClickListener(this);
        message_setup.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        down_worker.setOnClickListener(this);
        about_hbx.setOnClickListener(this);
        quit_login.setOnClickListener(this);
        back_left.setOnClickListener(this);
        msg_set.setOnClickListener(this);

        // Runs once per creation, and again after a successful face verification so the hidden row
        // reflects the new state.
        initData();
    }

    /**
     * 已完成人脸认证则隐藏认证入口
     */
    private void initData() {

        // Posts only the session token; a reply of code "1" carries an Authon whose servidenauthen
        // of "1" hides the face-verification row, otherwise the row stays visible.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.checkShopInfoAuthUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(act, R.string.http_error_prompt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(responseData.getCode())) {
                    Authon auth = JSON.parseObject(responseData.getData(), Authon.class);
                    if ("1".equals(auth.getServidenauthen())){
                        message_setup.setVisibility(View.GONE);
                    }
                } else if ("-1".equals(responseData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(act, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed below act; a click on any other view registered here would do
        // nothing.
        switch (v.getId()) {
            case R.id.person_message:
            //个人信息
                intent = new Intent();
                intent.setClass(context, MyMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.account_security:
            //账户安全
                intent = new Intent();
                intent.setClass(context, AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.message_setup:
            //人脸识别
                haspermission();
                break;
            case R.id.msg_set:
                //消息设置
                intent = new Intent();
                intent.setClass(context, MsgSetActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_cache:
            //清理缓存
                DataCleanManager.clearAllCache(this);
                OtherUtils.showShortToastInAnyThread(act, "清理完成");
                break;
            case R.id.down_worker:
            //下载工人版
                intent = new Intent();
                intent.setClass(context, ShareWorkerActivity.class);
                startActivity(intent);
                break;
            case R.id.about_hbx:
            //关于我们
                intent = new Intent();
                intent.setClass(context, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.quit_login:
            //退出登录
                quitLogin();
                break;
            case R.id.back_left:
            //返回功能
                finish();
                break;
        }
    }

    /**
     * With the camera already granted, it fetches the verification token at once with type "1";
     * otherwise the request code 95 is what onRequestPermissionsResult matches on to resume the
     * same call.
     */
    private void haspermission() {
        if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)) {
            getData("1");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 95);// 请求相机权限
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, is handled as a denial; any
        // other request code is passed on to the superclass.
        if(requestCode==95){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getData("1");
            } else {
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 拉取必要信息
     *
     * @param s 认证类型
     */
    private void getData(String s) {
          //实人认证第一步检测运行环境
        try {
                // If the environment check fails, RPVerifyCheckEnvException skips the whole
                // request and only the SDK-init toast is shown.
                RPVerify.checkEnvironment(this);
            String url = UrlConfig.getRPBasicTokenUrl;
            RequestParams params = new RequestParams(url);
            // Gives this call a 30-second connect timeout instead of the client's default.
            params.setConnectTimeout(30 * 1000);
            params.addBodyParameter("token", token);
            params.addBodyParameter("authType", s);

            HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    Toast.makeText(act, R.string.http_error_prompt, Toast.LENGTH_SHORT).show();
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
                        ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                        if ("1".equals(responseData.getCode())) {
                            // ticketId is stored before RPBasicToken is checked, so it is kept
                            // even when the token turns out blank.
                            JSONObject object = JSON.parseObject(responseData.getData());
                            String RPBasicToken = object.getString("RPBasicToken");
                            ticketId = object.getString("ticketId");
                            // Only a non-blank token starts the SDK flow; a blank one shows the
                            // string resource with that fixed id.
                            if (!StringUtils.isBlank(RPBasicToken)) {
                                requestRP(RPBasicToken);
                            } else {
                                Toast.makeText(act, 2131820820, Toast.LENGTH_SHORT).show();
                            }

                        } else if ("-1".equals(responseData.getCode())) {
                            intent = new Intent();
                            intent.setClass(context, PasswordLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(act, responseData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(act, 2131820820, Toast.LENGTH_SHORT).show();
                    }

                }
            }, false);
        } catch (RPVerifyCheckEnvException ex) {
            Toast.makeText(act, "实人认证SDK初始化失败", Toast.LENGTH_SHORT).show();
        }

    }

    private void requestRP(String RPBasicToken) {
        final String verifyToken = "verifyToken" + RPBasicToken;
        // The listener ignores the RPResult, code and message; once the SDK flow ends it always
        // asks the server for the outcome using the authType field, which holds "2".
        RPVerify.start(act, RPBasicToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditStatus, String code, String message) {
                // Passing the field means the status query sends "2", while getData was called
                // with "1".
                getStatusCode(authType);
            }

        });
    }


    /**
     * 请求人脸识别结果
     */
    private void getStatusCode(String authType) {
        // The parameter hides the field of the same name; ticketId comes from the last getData
        // reply, so that call must come first.
        String url = UrlConfig.getStatusCodeUrl;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", token);
        params.addBodyParameter("ticketId", ticketId);//用来获取认证信息
        // The authType parameter is added only when it is not blank.
        if (!StringUtils.isBlank(authType)) {
            params.addBodyParameter("authType", authType);//认证类型
        }
        HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(act, R.string.http_error_prompt, Toast.LENGTH_SHORT).show();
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
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(responseData.getCode())) {
                    JSONObject object = JSON.parseObject(responseData.getData());
                    String authen = object.getString("authen");
                    // An empty or missing authen counts as a pass; initData then runs again, so
                    // the face-verification row is hidden if the server now reports the check as
                    // done.
                    if (StringUtils.isEmpty(authen)){
                        //成功
                        Toast.makeText(act,"认证成功！",Toast.LENGTH_SHORT).show();
                        initData();
                    }else{
                        // A non-numeric or missing authNum throws at parseInt and ends in the
                        // catch below. For example, authNum "2" gives the message with two tries
                        // left, while "0" gives the 24-hour lock message.
                        String num = object.getString("authNum");
                        int time = Integer.parseInt(num);
                        //直接失败
                        if (time == 0){
                            Toast.makeText(act,"认证失败，您的账号已被锁定，24小时内无法再进行身份认证！",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(act,"认证失败，您还有"+num+"次认证机会！",Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("-1".equals(responseData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }

                } catch (Exception ex) {
                    Toast.makeText(act, 2131820820, Toast.LENGTH_SHORT).show();
                }
            }
        }, false);
    }


    /**
     * 退出登录 清除记录
     */
    public void quitLogin() {
        // The dialog is shown in onStart and dismissed in onError and onSuccess; a failed request
        // only closes the dialog and shows no message.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.appLoginOutUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(responseData.getCode())) {
                    // Local login state is cleared only after the server confirms the logout.
                    SharedPreferencesUtils.logout(context);
                    Intent intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    // NEW_TASK with CLEAR_TASK closes every activity in the task before
                    // PasswordLoginActivity starts, and finish removes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else if ("-1".equals(responseData.getCode())) {
                    // Unlike the other "-1" branches in this class, this one opens LoginActivity,
                    // and it keeps this screen on the stack.
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
