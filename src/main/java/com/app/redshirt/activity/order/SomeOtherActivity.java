/*
 * Reschedules an order's visit. It reads the order id, the current visit date and half-day slot
 * and an isPhone flag from the launching Intent, fills the reason choices from a string-array
 * resource, and fetches the order's dispatch history into a list the user cannot touch. The user
 * picks a new date and slot in a wheel dialog and a reason in a selection dialog; when isPhone is
 * not "1", the user may also attach a camera or gallery photo, which is uploaded at once and whose
 * returned value is kept in img. Submitting checks the date and the reason, then posts them with
 * the token, remark and img, and closes the screen on a "1" response code. All three requests
 * share the base class's progress dialog, and a "-1" code from the history or submit request opens
 * LoginActivity.
 */
package com.app.redshirt.activity.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.RecordAdapter;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.MyTime;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.common.SelectModel;
import com.app.redshirt.model.order.Record;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.HomeListView;
import com.app.redshirt.views.UploadImagePOP;
import com.app.redshirt.views.uploadImg.CapturePhoto;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.app.redshirt.views.uploadImg.SmartImageView;
import com.itheima.wheelpicker.WheelPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493178)
public class SomeOtherActivity extends AuthorityBlackActivity {

    /**
     * Holds the last dialog built by showTwoPhotoCamera and is read nowhere else.
     */
    private AlertDialog.Builder builder;

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * recId is sent as orderId by both the history and the submit requests. ordEnddate and
     * ordEndampm start from the Intent, and the picker's slot buttons overwrite them.
     */
    String recId, ordEnddate, ordEndampm, wkName, wkPhone;

    @ViewInject(R.id.ll_img)
    LinearLayout ll_img;

    /**
     * The adapter is built on this same list object, so getRecord clears and refills it in place
     * and never replaces it.
     */
    ArrayList<Record> records = new ArrayList<>();
    RecordAdapter adapter;

    @ViewInject(R.id.listview)
    HomeListView listview;

    @ViewInject(R.id.amendment_reason)
    EditText amendment_reason;

    @ViewInject(R.id.remark)
    EditText remark;

    @ViewInject(R.id.appointment_time)
    private EditText appointment_time;

    /**
     * Reason choices for the selection dialog. getWorker appends to this list without clearing it,
     * so calling it twice would double every entry.
     */
    ArrayList<SelectModel> list1 = new ArrayList<>();

    @ViewInject(R.id.dispatch_history)
    LinearLayout dispatch_history;

    @ViewInject(R.id.appointment_button)
    TextView appointment_button;

    private UploadImagePOP uimp;

    @ViewInject(R.id.select_img)
    SmartImageView select_img;

    /**
     * Created in onCreate. onActivityResult reads the path of the last camera shot back from this
     * object.
     */
    private CapturePhoto capture;

    // 提供的证据
    private String img, isPhone;

    /**
     * getWorker fills the reasons synchronously before getRecord starts its asynchronous history
     * request.
     */
    private void initData() {
        getWorker();
        getRecord();
    }

    /**
     * Builds a dialog the user cannot cancel. On API 26 and later, its confirm button opens the
     * system unknown-sources settings for this package with request code 100, but only while the
     * app cannot request installs. onActivityResult acts only on codes 1 and 2, so nothing runs
     * when the user returns from those settings.
     */
    private void showTwoPhotoCamera() {
        builder = new AlertDialog.Builder(this)
                .setTitle("打开其他应用权限").setCancelable(false)
                .setMessage("为了可以正常使用相机和相册功能，需要打开允许来自此来源，请去设置中开启此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // canRequestPackageInstalls and ACTION_MANAGE_UNKNOWN_APP_SOURCES exist
                        // only from API 26, so older devices skip the whole step.
                        if (Build.VERSION.SDK_INT >= 26) {
                            if (!context.getPackageManager().canRequestPackageInstalls()) {
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivityForResult(intent, 100);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Posts the token and recId, and on a "1" code replaces the contents of records with the
     * parsed Record array.
     */
    public void getRecord() {
        RequestParams params = new RequestParams();
        // 30000 ms gives the connection up to 30 seconds.
        params.setConnectTimeout(30000);
        params.addBodyParameter("token", token);
        params.addBodyParameter("orderId", recId);
        HBXHttpClient.post(UrlConfig.dispatchRecordUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException ex) {
                super.onCancelled(ex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // Shows the progress dialog only while the activity is not finishing, so no window
                // is added to a closing screen.
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                    // Response codes: "1" is success, "-1" sends the user to log in, and any other
                    // code shows the server's message.
                    if ("1".equals(responseData.getCode())) {
                        String json = responseData.getData();
                        // Clearing before adding keeps a repeated fetch from appending a second
                        // copy of the history.
                        if (records != null && records.size() > 0) {
                            records.clear();
                        }
                        List<Record> ts = JSON.parseArray(json, Record.class); // 将json字符串转换成集合对象
                        for (Record data : ts) { // 循环取出集合的值
                            records.add(data);
                        }
                        adapter.notifyDataSetChanged();
                        // The history panel is made visible only when at least one record came
                        // back.
                        if (records.size() > 0) {
                            dispatch_history.setVisibility(View.VISIBLE);
                        }
                    } else if ("-1".equals(responseData.getCode())) {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }
                } catch (Exception ex) {
                    // A parse or UI exception in the success path still dismisses the dialog, then
                    // shows a long toast.
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    /**
     * Each string of the resource array becomes one SelectModel, in array order.
     */
    public void getWorker() {
        String[] arrs = getResources().getStringArray(2130903048);
        for (String str : arrs) {
            list1.add(new SelectModel(str));
        }
    }

    // 对图片进行处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are the ones itemsOnClick passes to capture, for camera and gallery.
        // Cancelled results are ignored, so img keeps its earlier value.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The camera wrote to the path capture recorded, and that same path feeds both the
                // upload and the local preview.
                String fileName = capture.getmCurrentPhotoPath();
                uploadImage(fileName, requestCode);
                ImageLoader.getInstance().displayImage(String.format("file://%s", fileName), select_img,
                        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                // A gallery result without a Uri does nothing, so there is no upload and no
                // preview.
                if (uri != null) {
                    // uploadImage returns early when this path is empty, but the preview is still
                    // attempted.
                    String path = PicConvertUtil.getPath(act, uri);
                    uploadImage(path, requestCode);
                    ImageLoader.getInstance().displayImage(String.format("file://%s", path), select_img,
                            new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves its field null.
        isPhone = getIntent().getStringExtra("isPhone");
        recId = getIntent().getStringExtra("recId");
        ordEnddate = getIntent().getStringExtra("ordEnddate");
        ordEndampm = getIntent().getStringExtra("ordEndampm");
        wkName = getIntent().getStringExtra("wkName");
        wkPhone = getIntent().getStringExtra("wkPhone");
        title.setText("另约");
        adapter = new RecordAdapter(this, records);
        listview.setAdapter(adapter);
        // Returning true consumes every touch. Together with setEnabled(false), this makes the
        // history list display-only.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        listview.setEnabled(false);
        appointment_time.setText(ordEnddate + " " + ordEndampm);
        capture = new CapturePhoto(this);
        // "1".equals also handles a null flag, so a missing extra shows the photo section.
        if (!"1".equals(isPhone)) {
            ll_img.setVisibility(View.VISIBLE);
        }
        initData();
        // Same API 26 check as in showTwoPhotoCamera; the dialog appears only when install
        // requests are not allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                showTwoPhotoCamera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 95 is the camera request made from the photo click. Other codes go to the base
        // class.
        switch (requestCode) {
            case 95:
                // 如果请求被取消了，那么结果数组就是空的。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // 权限被拒绝了
                    Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Handles the photo popup. The requestCode given to the constructor is replaced by 1 or 2
     * before each dispatch, so onActivityResult only sees those two codes.
     */
    class itemsOnClick implements View.OnClickListener {

        private int requestCode;

        itemsOnClick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:
                    // A null location means there is nowhere to write the shot; the method returns
                    // and leaves the popup open.
                    if (OtherUtils.getImageFileLocation() == null) {
                        OtherUtils.showShortToastInAnyThread(act, "未检测到内存卡,无法拍照");
                        return;
                    }
                    requestCode = 1;
                    capture.dispatchTakePictureIntent(1, requestCode);
                    uimp.dismiss();
                    break;
                case R.id.tv_photo:
                    requestCode = 2;
                    capture.dispatchTakePictureIntent(2, requestCode);
                    uimp.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理点击事件
     */
    @Event({R.id.appointment_time, R.id.amendment_reason, R.id.back_left, R.id.appointment_button, R.id.help, R.id.select_img})
    private void getEvent(View view) {
        // xUtils routes clicks on the six ids listed in @Event here. Each id needs a view in this
        // layout.
        switch (view.getId()) {
            case R.id.help: // 帮助手册
                CustomProgressDialog.showMessageDialog(act, "适用于短信预约、客户回电等，真实预约顾客，但系统无法操作预约情况使用。上传异常照片后，可在当前页面完成预约", false);
                break;
            case R.id.select_img: // 照片凭证
                // 检查相机权限
                if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)) {
                    // A new popup is built on each click. The camera permission check comes first,
                    // so the gallery choice also waits for that permission.
                    uimp = new UploadImagePOP(act, new itemsOnClick(R.id.select_img));
                    //显示窗口
                    uimp.showAtLocation((View) findViewById(R.id.some_other), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // 申请权限
                    ActivityCompat.requestPermissions(act,
                            new String[]{Manifest.permission.CAMERA},
                            95);
                }
                break;
            case R.id.back_left: // 返回按钮
                finish();
                break;
            case R.id.appointment_button: // 提交
                // 设置不可用 防止连击
                appointment_button.setEnabled(false);
                // Every failure path in submit and its callback re-enables the button disabled
                // above. Only success leaves it disabled, because the screen then finishes.
                submit();
                break;
            case R.id.amendment_reason: // 改约原因
                // The dialog is given the reason field as its target; submit later reads the
                // reason from that field's text.
                AlertDialog alertDialog = CustomProgressDialog.getSelectDialog(context, list1, false, amendment_reason);
                alertDialog.show();
                break;
            case R.id.appointment_time: // 点击日期
                Dialog datapickerDialog = CustomProgressDialog.showNewPicker(act);
                // The wheel's data holds MyTime items, and each slot button reads the one at the
                // wheel's current position.
                final WheelPicker wheelPicker = (WheelPicker) datapickerDialog.findViewById(R.id.timepicker);
                final List data = wheelPicker.getData();
                TextView tv_wp_morning = datapickerDialog.findViewById(R.id.time_1);
                TextView tv_wp_afternoon = datapickerDialog.findViewById(R.id.time_2);
                TextView tv_wp_evening = datapickerDialog.findViewById(R.id.time_3);
                tv_wp_morning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A slot for today is refused once the hour from DateUtils.getHour is past
                        // its cutoff: morning after 11, afternoon after 16, evening after 21. At
                        // hour 15, morning is refused (15 > 11) but afternoon is allowed (15 ≤
                        // 16). Today is matched by string equality with getDate, so both must use
                        // the same format.
                        MyTime admTime = (MyTime) data.get(wheelPicker.getCurrentItemPosition());
                        String today = DateUtils.getDay();
                        if (today.equals(admTime.getDate()) && DateUtils.getHour() > 11) {
                            OtherUtils.showShortToastInAnyThread(act, "请选择当前时间之后的时间");
                            return;
                        }
                        // The shown text and the two fields that submit sends are set together,
                        // and the dialog closes only on an accepted slot.
                        appointment_time.setText(admTime.getDate() + " 上午");
                        ordEnddate = admTime.getDate();
                        ordEndampm = "上午";
                        datapickerDialog.dismiss();
                    }
                });
                tv_wp_afternoon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyTime admTime = (MyTime) data.get(wheelPicker.getCurrentItemPosition());
                        String today = DateUtils.getDay();
                        if (today.equals(admTime.getDate()) && DateUtils.getHour() > 16) {
                            OtherUtils.showShortToastInAnyThread(act, "请选择当前时间之后的时间");
                            return;
                        }
                        appointment_time.setText(admTime.getDate() + " 下午");
                        ordEnddate = admTime.getDate();
                        ordEndampm = "下午";
                        datapickerDialog.dismiss();
                    }
                });
                tv_wp_evening.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyTime admTime = (MyTime) data.get(wheelPicker.getCurrentItemPosition());
                        String today = DateUtils.getDay();
                        if (today.equals(admTime.getDate()) && DateUtils.getHour() > 21) {
                            OtherUtils.showShortToastInAnyThread(act, "请选择当前时间之后的时间");
                            return;
                        }
                        appointment_time.setText(admTime.getDate() + " 晚上");
                        ordEnddate = admTime.getDate();
                        ordEndampm = "晚上";
                        datapickerDialog.dismiss();
                    }
                });
                datapickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order (network, date, reason), and each one that fails re-enables the button
     * and stops before any request.
     */
    public void submit() {
        if (!isNetworkConnected(this)) {
            appointment_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请检查网络");
            return;
        }
        RequestParams params = new RequestParams();
        String orderAppointmentDispatchUrl = UrlConfig.orderAppointmentDispatchUrl;

        // Only the date is checked, so ordEndampm is sent as it stands.
        if (StringUtils.isEmpty(ordEnddate)) {
            appointment_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请选择上门时间");
            return;
        }
        params.addBodyParameter("endDate", ordEnddate);
        params.addBodyParameter("endAmpm", ordEndampm);

        String delayReason = amendment_reason.getText().toString();
        if (StringUtils.isEmpty(delayReason)) {
            appointment_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请选择改约原因");
            return;
        }

        params.addBodyParameter("delayReason", delayReason);
        params.addBodyParameter("token", token);
        // isPhone is forwarded as received, and from is always "2".
        params.addBodyParameter("isPhone", isPhone);
        params.addBodyParameter("from", "2");
        params.addBodyParameter("orderId", recId);
        params.addBodyParameter("remark", remark.getText().toString());
        // img is null until an upload succeeds. submit does not wait for an upload in progress, so
        // a tap during one sends the earlier value.
        params.addBodyParameter("callProof", img);

        HBXHttpClient.post(orderAppointmentDispatchUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException ex) {
                super.onCancelled(ex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                appointment_button.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                    // On "1" the screen finishes with a toast. On every other code the button
                    // comes back so the user can retry.
                    if ("1".equals(responseData.getCode())) {
                        OtherUtils.showShortToastInAnyThread(act, "改约成功");
                        finish();
                    } else if ("-1".equals(responseData.getCode())) {
                        appointment_button.setEnabled(true);
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        appointment_button.setEnabled(true);
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }
                } catch (Exception e) {
                    appointment_button.setEnabled(true);
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    // 上传图片
    public void uploadImage(String uri, int requestCode) {
        // An empty or null path makes no request and leaves img unchanged.
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        RequestParams params = new RequestParams();
        // The picture is scaled into a smaller file before it is posted as the file body.
        java.io.File emp = PicConvertUtil.Scal(uri, context);
        params.addBodyParameter("file", emp);
        // The image is tagged CALL_PROOF, and the value returned for it is later sent as callProof
        // by submit.
        params.addBodyParameter("imgType", ImageTypes.CALL_PROOF);
        String uploadImg = UrlConfig.uploadImgUrl;
        HBXHttpClient.post(uploadImg, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException ex) {
                super.onCancelled(ex);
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
                // On "1" the returned data replaces img, so the latest successful upload wins. On
                // any other code img keeps its earlier value and the server's message is shown.
                if ("1".equals(responseData.getCode())) {
                    img = responseData.getData();
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
