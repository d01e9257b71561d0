/*
 * Shows one work order's thread of replies and lets the user reply with text or a picture, vote on
 * whether it was solved, or close the order. onCreate reads workId, status and solved from the
 * launching intent, builds the adapter over the details list and calls initData, which posts
 * workId and token and refills details from the server's array. A picked picture goes through
 * UploadImagePOP, CapturePhoto, onActivityResult and uploadImage, whose success passes the
 * returned string to send as the image, and each successful send reloads through initData. Any
 * change in the per-order preferences file "worker_order_"+workId also reloads, and onDestroy
 * unregisters that listener.
 */
package com.app.redshirt.activity.wo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.RedShirtApplication;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.WoDetailAdapter;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.wo.WoDetail;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.KeyboardChangeListener;
import com.app.redshirt.views.UploadImagePOP;
import com.app.redshirt.views.uploadImg.CapturePhoto;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.vivo.push.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 问题中心详情页
 */
@ContentView(R.layout.activity_wo_detail)
public class WoDetailActivity extends BlackStatusBarActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.right_btn)
    TextView right_btn;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    WoDetailAdapter adapter;
    /**
     * Order id from the "workId" extra, set once in onCreate; it goes into every request and names
     * the preferences file that is both registered and unregistered, so it must not change after
     * onCreate.
     */
    String workId;
    // Held here: the preferences keep their listeners weakly.
    private SharedPreferences.OnSharedPreferenceChangeListener replyListener;
    /**
     * status decides in onCreate whether the input bar and right button are hidden, and solved is
     * only handed to the adapter.
     */
    String username, status,solved;
    @ViewInject(R.id.ll_layout)
    LinearLayout ll_layout;
    @ViewInject(R.id.select_img)
    ImageView select_img;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.send_button)
    Button send_button;
    /**
     * initData clears and refills this list in place and then notifies the adapter it was handed
     * to in onCreate, rather than assigning a new list.
     */
    ArrayList<WoDetail> details = new ArrayList<>();


    /**
     * Built in onCreate and used by itemsOnClick to start the camera or the gallery, and by
     * onActivityResult to read the camera file path back.
     */
    private CapturePhoto capture;
    private UploadImagePOP uimp;
    /**
     * Last picked picture path, written in onActivityResult just before it is passed to
     * uploadImage.
     */
    private String path;


    /**
     * 接收cell发送过来的信息
     */
    private WoDetailAdapter.OnDetailItemClickListener MyItemClickListener = new WoDetailAdapter.OnDetailItemClickListener() {
        // Only the two vote buttons act: resolved sends "1" and unresolved "0", the values the
        // adapter shows a cast vote by; any other view id is ignored.
        @Override
        public void onItemClick(View v, WoDetailAdapter.DetailClickType clickType, int position) {
            switch(v.getId())
            {
                case R.id.resolvedRadioButton:
                    ResolvedNotResolvedNetwrok("1");
                    break;
                case R.id.Unresolved:
                    ResolvedNotResolvedNetwrok("0");
                    break;
            }
        }

        @Override
        public void onItemLongClick(View v) {
        }
    };
    /**
     * 是否已解决接口
     */
    private void ResolvedNotResolvedNetwrok (String not_resolved){
        // Posts token, workId and the vote to orderWorkSolvedUrl, with the shared progress dialog
        // shown while the request runs.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", WoDetailActivity.super.token);
        params.addBodyParameter("workId", workId);
        params.addBodyParameter("solved", not_resolved);
        HBXHttpClient.post(UrlConfig.orderWorkSolvedUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The dialog shown in onStart is dismissed on failure too, so it does not stay up
                // after a network error.
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.http_error_message);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // Showing a dialog on a finishing activity is skipped; the other requests in this
                // class show it unconditionally.
                if (!WoDetailActivity.this.isFinishing()) {
                    WoDetailActivity.super.dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed first, then parsing runs inside the try, so a malformed
                // body only produces the data error toast instead of an exception.
                try {
                    CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);
                    HBXHttpResponseWithObject hbxHttpResponseWithList = JSON.parseObject(result, HBXHttpResponseWithObject.class);
                    // Code "1" means the vote was accepted: a thank-you toast, then the activity
                    // is dropped from the application's activity list and finished, so a vote
                    // always ends this screen.
                    if ("1".equals(hbxHttpResponseWithList.getCode())) {
                        Toast.makeText(act, "感谢您的反馈，谢谢", Toast.LENGTH_LONG).show();
                        RedShirtApplication.getInstance().killSpecifyActivity(act);
                        finish();
                    } else {
                        Toast.makeText(act, hbxHttpResponseWithList.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(act, R.string.data_error_message, Toast.LENGTH_LONG).show();
                }
            }
        },true);
    }
    /**
     * One xUtils click handler for the back arrow, send button, picture button and right title
     * button.
     */
    @Event(value = {R.id.back_left,R.id.send_button,R.id.select_img,R.id.right_btn})
    private void getEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.back_left:
                RedShirtApplication.getInstance().killSpecifyActivity(act);
                finish();
                break;
            case R.id.send_button:
                // An empty image sends text only; clearing the field afterwards is fine because
                // send copies the text into its params before it returns.
                send("");
                et_content.setText("");
                send_button.setVisibility(View.GONE);
                select_img.setVisibility(View.VISIBLE);
                break;
            case R.id.select_img:
                // With camera permission the picker popup opens at the bottom of the wo_detail
                // view; otherwise permission is requested with code 95, and since the result
                // handler only toasts on denial, the user has to tap again after granting.
                if(PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                    uimp = new UploadImagePOP(act, new itemsOnClick(0));
                    uimp.showAtLocation((View) findViewById(R.id.wo_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    ActivityCompat.requestPermissions(act,new String[]{
                            Manifest.permission.CAMERA
                    },95);
                }

                break;
            case R.id.right_btn:
                wanjie();
                break;
        }
    }
    /**
     * 弹出对话框提示去设置中开启权限
     */
    private AlertDialog.Builder builder;
    /**
     * Called from onCreate on Android 8.0 and later when installs from unknown sources are not
     * allowed; confirming rechecks that and opens the system screen for this package with request
     * code 100, a code onActivityResult does not act on.
     */
    private void showTwoPhotoCamera(){
        builder = new AlertDialog.Builder(this)
                .setTitle("打开其他应用权限")
                .setCancelable(false)
                .setMessage("为了可以正常使用相机和相册功能，需要打开允许来自此来源，请去设置中开启此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // 注意这个是8.0新API
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean haveInstallPermission = context
                                    .getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {
                                Uri packageURI = Uri.parse("package:"
                                        + getPackageName());
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                        packageURI);
                                startActivityForResult(intent, 100);
                            }
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Popup button handler; the constructor's request code is replaced on every click by 2 for the
     * gallery or 1 for the camera, and onActivityResult branches on those same values.
     */
    class itemsOnClick implements View.OnClickListener {
        private int requestCode;

        itemsOnClick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_photo:
                    requestCode = 2;
                    capture.dispatchTakePictureIntent(2, requestCode);
                    uimp.dismiss();
                    break;
                case R.id.tv_camera:
                    // With no image file location the popup is left open and nothing is started,
                    // because the break comes before dismiss.
                    if (OtherUtils.getImageFileLocation() == null) {
                        OtherUtils.showShortToastInAnyThread(act, "未检测到内存卡,无法拍照");
                        break;
                    }
                    requestCode = 1;
                    capture.dispatchTakePictureIntent(1, requestCode);
                    uimp.dismiss();
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * 获取具体的详情信息
     */
    public void initData() {
        // workId and token travel as plain parameters; the reply sends content and image as body
        // parameters alongside them.
        RequestParams params = new RequestParams();
        params.addParameter("workId", workId);
        params.addParameter("token", token);
        HBXHttpClient.request(UrlConfig.findOrderWorkDetailUrl, HttpMethod.POST, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                WoDetailActivity.super.dialog.show();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                // Code "1" is success on this endpoint; the data field is itself a JSON array
                // string that is parsed a second time into WoDetail items.
                if ("1".equals(responseData.getCode())) {
                    List<WoDetail> lvList=JSON.parseArray(responseData.getData(), WoDetail.class);
                    // Clearing before addAll makes each load replace the thread rather than
                    // append, so repeated reloads from send, wanjie or the preferences listener
                    // never duplicate rows.
                    details.clear();
                    details.addAll(lvList);
                    adapter.notifyDataSetChanged();
                    // Jumps to the newest reply, for example position 4 when five items are
                    // loaded.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);

                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
    /**
     * Only RESULT_OK is handled: code 1 reads the file path CapturePhoto wrote, code 2 turns the
     * returned gallery URI into a path, and a null URI is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                path = capture.getmCurrentPhotoPath();
                uploadImage(path, requestCode);
            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    path = PicConvertUtil.getPath(act, selectedImage);
                    uploadImage(path, requestCode);
                }
            }
        }
    }
    /**
     * The intent extras are read before the adapter is built because the adapter takes solved and
     * workId, and initData runs only after the adapter is attached, since its callback notifies
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedShirtApplication.getInstance().addActivity(act);
        workId = getIntent().getStringExtra("workId");
        status = getIntent().getStringExtra("status");
        solved = getIntent().getStringExtra("solved");
        title.setText("工单详情");
        right_btn.setText("完结工单");
        // The stored user name goes to the adapter together with the vote and order data.
        username = SharedPreferencesUtils.getSharedPreferences("user_name",context);
        adapter = new WoDetailAdapter(context,details,username,solved,token,workId);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(MyItemClickListener);
        /*
        键盘弹出监听
         */
        KeyboardChangeListener.create(WoDetailActivity.this)
                .setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShowKeyboard, int mKeyboardSettingId) {
                        if (isShowKeyboard == true) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ll_layout.getWidth(),
                                   ll_layout.getHeight());
                            params.bottomMargin = mKeyboardSettingId; //设置距离底部的距离为弹出的键盘的高度
                            //设置EditText到布局底部的距离为键盘的高度
                            ll_layout.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ll_layout.getWidth(),
                                    ll_layout.getHeight());
                            params.bottomMargin = 0;
                            //设置EditText到布局底部的距离为0
                            ll_layout.setLayoutParams(params);
                        }
                        //滑动信息到底部
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                });
       initData();
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当没有文字的时候隐藏发送按钮，显示选图按钮
                if(StringUtils.isEmpty(String.valueOf(et_content.getText()))){
                    send_button.setVisibility(View.GONE);
                    select_img.setVisibility(View.VISIBLE);
                }else{
                    send_button.setVisibility(View.VISIBLE);
                    select_img.setVisibility(View.GONE);
                }
            }
        });
        // capture is created only after initData has been started, which is safe because the popup
        // that uses it opens only on a later tap.
        capture = new CapturePhoto(this);
        // For a "PROCESSED" order the input bar and the right button are hidden, so no reply,
        // picture or closing is offered.
        if("PROCESSED".equals(status)){
            ll_layout.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }
        // Any key written to this order's preferences file reloads the thread; the listener is
        // stored in replyListener so onDestroy can remove the same instance.
        SharedPreferences tbSp = getSharedPreferences("worker_order_"+ workId, Context.MODE_PRIVATE);
        tbSp.registerOnSharedPreferenceChangeListener(replyListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                initData();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isCanSet = context.getPackageManager().canRequestPackageInstalls();
            if (!isCanSet) {
                this.showTwoPhotoCamera();
            }
        }

    }
    /**
     * Only code 95 is handled here: a grant does nothing more, and a denial or an empty result
     * shows a toast; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (permsRequestCode) {
            case 95:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The file name is rebuilt from the same workId, so this unregisters from the file that
        // onCreate registered on.
        if (replyListener != null) {
            getSharedPreferences("worker_order_"+ workId, Context.MODE_PRIVATE)
                    .unregisterOnSharedPreferenceChangeListener(replyListener);
        }
        super.onDestroy();
    }
    /**
     * The reply text is read from et_content when this is called, so an image upload that ends
     * here also sends whatever text is in the field at that moment.
     */
    public void send(String path){
        RequestParams params = new RequestParams();
        params.addParameter("workId", workId);
        params.addParameter("token", token);
        params.addBodyParameter("content", et_content.getText().toString());
        params.addBodyParameter("image", path);
        HBXHttpClient.request(UrlConfig.replyOrderWorkUrl, HttpMethod.POST, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                WoDetailActivity.super.dialog.show();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                // On success the whole thread is reloaded from the server rather than the new
                // reply being added locally.
                if ("1".equals(responseData.getCode())) {
                    initData();

                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
    /**
     * An empty path returns before any request; otherwise the file is scaled by
     * PicConvertUtil.Scal and uploaded with the work order image type.
     */
    public void uploadImage(String path, int requestCode) {
        if (StringUtils.isEmpty(path))
            return;
        RequestParams params = new RequestParams();
        File file = PicConvertUtil.Scal(path, context);
        params.addBodyParameter("file", file);
        params.addBodyParameter("imgType", ImageTypes.WORK_ORDER_IMAGE);
        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                WoDetailActivity.super.dialog.show();

            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);
                com.app.redshirt.model.common.ResponseData responseData = JSON.parseObject(result, com.app.redshirt.model.common.ResponseData.class);
                // Code "1" hands the returned data string to send as the image; "-1" opens
                // LoginActivity without finishing this screen; anything else shows the server's
                // message.
                if ("1".equals(responseData.getCode())) {
                        send(responseData.getData());

                }else if("-1".equals(responseData.getCode())) {
                    WoDetailActivity.super.intent=new Intent();
                    WoDetailActivity.super.intent.setClass(WoDetailActivity.super.context, LoginActivity.class);
                    WoDetailActivity.super.startActivity(WoDetailActivity.super.intent);
                }else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
    /**
     * Posts token and workId to finishOrderWorkUrl; it is reached from the right title button.
     */
    public void wanjie(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("workId", workId);
        HBXHttpClient.post(UrlConfig.finishOrderWorkUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                WoDetailActivity.super.dialog.show();
            }
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(WoDetailActivity.super.dialog);
                com.app.redshirt.model.common.ResponseData responseData = JSON.parseObject(result, com.app.redshirt.model.common.ResponseData.class);
                // On success the thread reloads and the input bar is hidden; "-1" goes to login as
                // in uploadImage.
                if ("1".equals(responseData.getCode())) {
                        initData();
                        ll_layout.setVisibility(View.GONE);
                }else if("-1".equals(responseData.getCode())) {
                    WoDetailActivity.super.intent=new Intent();
                    WoDetailActivity.super.intent.setClass(WoDetailActivity.super.context, LoginActivity.class);
                    WoDetailActivity.super.startActivity(WoDetailActivity.super.intent);
                }else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
