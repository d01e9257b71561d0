/*
 * Runs the unpack-and-inspect screen for one order. The user gathers photos of the packaging or
 * goods, may record one short video, sets the packaging-abnormal switch and submits. Each photo or
 * video is uploaded as soon as it is chosen, and the returned URLs are kept, keyed by local path,
 * in resultImage (photos) or videoURL (video). submitPickUp later maps the grid's local paths back
 * to those URLs and posts them with the order id. The images list backs the grid and ends with a
 * sentinel "add" item while fewer than MAX_SELECT_COUNT photos exist.
 */
package com.app.redshirt.activity.order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.ImageGridAdapter;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.ImageModel;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.UploadImagePOP;
import com.app.redshirt.views.uploadImg.CapturePhoto;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.Util;
import com.pizidea.imagepicker.bean.ImageItem;
import com.pizidea.imagepicker.views.ImagePickerView;
import com.pizidea.imagepicker.views.ImagesGridActivity;
import com.pizidea.imagepicker.views.PreviewDelActivity;
import com.dralania.lib.album.MediaMeta;
import com.dralania.lib.album.TakerCallback;
import com.dralania.lib.album.TakerConfig;
import com.dralania.lib.album.TakerManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 拆包验货
 */
@ContentView(R.layout.activity_unpack)
public class UnpackingActivity extends BlackStatusBarActivity implements TakerCallback {
    @ViewInject(R.id.unpacking_submit)
    TextView unpacking_submit;
    @ViewInject(R.id.add_video)
    ImageView add_video;
    @ViewInject(R.id.gridview)
    ImagePickerView gridview;
    @ViewInject(R.id.switch1)
    Switch switch1;
    @ViewInject(R.id.switch1_label)
    TextView switch1_label;
    @ViewInject(R.id.img_label)
    TextView img_label;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.text_tips)
    TextView text_tips;
    @ViewInject(R.id.video_layout)
    RelativeLayout video_layout;
    @ViewInject(R.id.videoview)
    VideoView videoview;
    private AlertDialog.Builder builder;
    /**
     * Passed to the camera library as the content-provider authority in takerConfig, so recorded
     * files can be handed out as content URIs.
     */
    private String FILE_PROVIDER = "com.app.redshirt.provider";
    /**
     * Relative storage path given to the camera library in takerConfig.
     */
    private String RELATIVE_PATH = "SAlbum";

    ImageGridAdapter adapter;
    /**
     * Backing list for the photo grid: local photo items plus, while there is room, the addItem
     * sentinel as the last entry; every update path rebuilds the adapter from this list.
     */
    List<ImageItem> images = new ArrayList<>();
    /**
     * Pairs of local path and server URL, appended on each successful photo upload; entries are
     * not pruned when photos are deleted, and submitPickUp only uses entries whose path still
     * appears in images.
     */
    List<ImageModel> resultImage = new ArrayList<>();
    /**
     * Scratch list of photo paths handed to the preview screen; cleared on every grid tap.
     */
    List<String> list = new ArrayList<>();
    /**
     * Request code for the multi-select image picker, handled in onActivityResult.
     */
    private final static int REQ_IMAGE = 1433;
    /**
     * Grid cap: the sentinel is appended only while fewer than 6 photos are present, so the user
     * cannot add a seventh.
     */
    private final static int MAX_SELECT_COUNT = 6;

    /**
     * Single sentinel instance reused everywhere, so images.contains(addItem) in submitPickUp can
     * detect it by identity.
     */
    ImageItem addItem;
    private String path;
    private CapturePhoto capture;
    private UploadImagePOP uimp;
    /**
     * Server URL of the uploaded video, set by uploadImage for request code 1008 and cleared to ""
     * when the user discards the video; sent as ordHomeVideo.
     */
    String videoURL;
    /**
     * Order id read from the launching Intent's "recId" extra and posted as orderId.
     */
    String recId;
    /**
     * Built at the end of onCreate and used whenever video capture is started.
     */
    TakerConfig takerConfig;

    /**
     * xUtils binds this handler to the listed view ids.
     */
    @Event(value = {R.id.back_left, R.id.unpacking_submit, R.id.add_video, R.id.video_text,R.id.unpacking_exam})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.unpacking_submit:
                // Submit is disabled before the request so repeated taps cannot post twice; each
                // failure path in submitPickUp and its callback re-enables it.
                unpacking_submit.setEnabled(false);
                submitPickUp();
                break;
            //视频
            case R.id.add_video:
                // Recording needs RECORD_AUDIO; without it the permission is requested with code
                // 103, and onRequestPermissionsResult starts the capture if it is granted.
                if (PermissionUtil.hasPermission(act, Manifest.permission.RECORD_AUDIO)) {
                    TakerManager.with(context).setConfig(takerConfig).take(this);
                } else {
                    //申请权限 录音
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.RECORD_AUDIO}, 103);
                }
                break;
            case R.id.video_text:
                // Discards the video: clearing videoURL means submitPickUp sends an empty
                // ordHomeVideo, and the add button comes back so a new one can be recorded.
                videoURL = "";
                video_layout.setVisibility(View.GONE);
                add_video.setVisibility(View.VISIBLE);
                break;
            //拆包验货示例
            case R.id.unpacking_exam:
                intent = new Intent();
                intent.setClass(context, UnpackingExampleActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shown from onCreate on Android O and later when the app cannot request package installs; the
     * positive button sends the user to the system screen for allowing unknown sources.
     */
    private void showTwoPhotoCamera() {
        builder = new AlertDialog.Builder(this).setTitle("打开其他应用权限")
                .setCancelable(false).setMessage("为了可以正常使用相机和相册功能，需要打开允许来自此来源，请去设置中开启此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings check runs only on O and later; on older versions the
                        // positive button just closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = context.getPackageManager().canRequestPackageInstalls();
                            if (!b) {
                                //请求安装未知应用来源的权限
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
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
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMAGE) {
                //返回多张照片
                List<ImageItem> results = AndroidImagePicker.getInstance().getSelectedImages();
                images.addAll(results);
                // Removes the sentinel that now sits before the new items and re-appends it at the
                // end if there is room; e.g. [p1, p2, p3, add] plus two picks becomes [p1, p2, p3,
                // p4, p5, add] because 5 < 6.
                removeImageAdd();
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                uploadImages(results);

            } else {
                //拍照返回
                if (requestCode == 1) {
                    path = capture.getmCurrentPhotoPath();
                    ImageItem imageItem = new ImageItem(path, "", 0);
                    images.add(imageItem);
                    removeImageAdd();
                    if (images.size() < MAX_SELECT_COUNT) {
                        images.add(addItem);
                    }
                    adapter.clear();
                    adapter.addAll(images);
                    adapter.notifyDataSetChanged();
                    gridview.refreshDrawableState();
                    uploadImage(path, requestCode);
                    //相册
                } else if (requestCode == 2) {
                    // Code 2 is the single-image gallery path used when
                    // OtherUtils.getVivoAndOppo() is true; the content URI is resolved to a file
                    // path before display and upload, and a null URI adds nothing.
                    Uri uri = data.getData();
                    if (uri != null) {
                        path = PicConvertUtil.getPath(act, uri);
                        ImageItem imageItem = new ImageItem(path, "", 0);
                        images.add(imageItem);
                        removeImageAdd();
                        if (images.size() < MAX_SELECT_COUNT) {
                            images.add(addItem);
                        }
                        adapter.clear();
                        adapter.addAll(images);
                        adapter.notifyDataSetChanged();
                        gridview.refreshDrawableState();
                        uploadImage(path, requestCode);
                    }
                    //点击单张查看返回
                } else if (requestCode == 1002) {
                    // The preview screen returns the paths the user kept under "images";
                    // removeImages keeps only grid items with those paths.
                    ArrayList<String> selList = data.getStringArrayListExtra("images");
                    removeImages(selList);
                    //点击视频返回
                } else if (requestCode == 1008) {
                    // Code 1008 marks a video; uploadImage sends the raw file for this code
                    // instead of a scaled copy, and stores the returned URL in videoURL.
                    String path = data.getStringExtra("text");
                    if (!StringUtils.isBlank(path)) {
                        add_video.setVisibility(View.GONE);
                        videoview.setVisibility(View.VISIBLE);
                        videoview.setVideoPath(path);
                        videoview.start();
                        uploadImage(path, requestCode);
                    }
                }
            }
        }
    }

    @Override
    public void onCameraTakeComplete(@NonNull MediaMeta mediaMeta) {
        Uri uri = mediaMeta.getContentUri();
        String path = mediaMeta.getPath();
        if (uri != null) {
            add_video.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            videoview.setVideoURI(uri);
            videoview.start();
            uploadImage(path, 1008);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be present for submission, since it becomes the orderId body parameter.
        recId = getIntent().getStringExtra("recId");
        title.setText("签到验货");
        // Swaps the switch, photo and tip labels between the abnormal and normal wording;
        // submitPickUp reads the same checked state to send ordHomeNormal.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch1_label.setText("包装异常");
                    img_label.setText("商品异常照片");
                    text_tips.setText("*如您在物流提货已破损，请上传物流破损照片及异常签收单！");
                } else {
                    switch1_label.setText("包装正常");
                    img_label.setText("顾客家包装照片");
                    text_tips.setText("*为了减少您的损失！请勿必上传，在顾客家拆包前外包装图片！");
                }
            }
        });
        // The name "add" is how every loop in this class tells the sentinel from a real photo.
        addItem = new ImageItem("add", "add", 0);
        capture = new CapturePhoto(this);
        // Cell size for a 5-column layout with 52dp of margins, using integer division; e.g. width
        // 1080px at density 3 gives (1080 - 156) / 5 = 184px.
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int itemSize = (w - Util.dp2px(context, 52)) / 5;
        adapter = new ImageGridAdapter(context, w, 5);
        gridview.setAdapter(adapter);
        gridview.setColumnNumber(5);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                list.clear();
                // A tap on the sentinel opens the camera/album chooser if CAMERA is granted,
                // otherwise requests it with code 95.
                if ("add".equals(images.get(position).name)) {
                    if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)) {
                        uimp = new UploadImagePOP(act, new itemsOnClick(0));
                        uimp.showAtLocation((View) UnpackingActivity.this.findViewById(R.id.unpacking), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        //申请拍照权限
                        ActivityCompat.requestPermissions(act, new String[]{
                                Manifest.permission.CAMERA}, 95);
                    }

                } else {
                    // Builds the preview list without the sentinel; since the sentinel is always
                    // last, the tapped position equals the photo's index in this list.
                    for (ImageItem item : images) {
                        if (!"add".equals(item.name)) {
                            list.add(item.path);
                        }
                    }
                    Intent intent = new Intent(context, PreviewDelActivity.class);
                    intent.putExtra("images", (Serializable) list);
                    intent.putExtra("position", position);
                    // The result comes back as request code 1002 and is applied by removeImages.
                    startActivityForResult(intent, 1002);
                }
            }
        });
        // The add-video button takes the size of one grid cell, and the video frame is 12dp larger
        // in each dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
        add_video.setLayoutParams(params);
        video_layout.setLayoutParams(new LinearLayout.LayoutParams(itemSize + Util.dp2px(context, 12), itemSize + Util.dp2px(context, 12)));
        // The grid starts with only the sentinel, so the first tap opens the chooser.
        images.add(addItem);
        adapter.addAll(images);
        adapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                showTwoPhotoCamera();
            }
        }

        // 相机配置
        takerConfig =  TakerConfig.Builder()
                .setAuthority(FILE_PROVIDER)
                .setRelativePath(RELATIVE_PATH)
                .setPreviewAspect(995)
                .setFullScreen(true)
                .setVideoRecord(true)
                .setJustVideoRecord(true)
                .setMaxRecordDuration(1000*15)
                .setMinRecordDuration(1000*3)
                .setRecordResolution(1920*1080)
                .setPictureQuality(80)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 95) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User agree the permission
                uimp = new UploadImagePOP(act, new itemsOnClick(0));
                uimp.showAtLocation((View) findViewById(R.id.unpacking), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                // User disagree the permission
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User agree the permission
                TakerManager.with(context).setConfig(takerConfig).take(this);
            } else {
                // User disagree the permission
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权录音哦", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * 移除集合+图片
     */
    public void removeImageAdd() {
        // Drops the sentinel by name; every caller re-appends it afterwards when there is room,
        // keeping it last.
        for (int i = 0; i < images.size(); i++) {
            if ("add".equals(images.get(i).name)) {
                images.remove(i);
            }
        }
    }

    /**
     * 删除图片
     */
    public void removeImages(List<String> del) {
        // The argument holds the paths to keep, not delete; if its size equals images.size()
        // nothing is rebuilt, e.g. six photos with no sentinel and six paths returned.
        if (del.size() != images.size()) {
            List<ImageItem> selImages = new ArrayList<>();

            for (ImageItem item : images) {
                // Only photos whose path is in the kept list survive; the sentinel's path "add"
                // never matches, so it is dropped here and re-added below.
                if (del.contains(item.path)) {
                    selImages.add(item);
                }
            }
            images.clear();
            images.addAll(selImages);
            removeImageAdd();
            if (images.size() < MAX_SELECT_COUNT) {
                images.add(addItem);
            }
            adapter.clear();
            adapter.addAll(images);
            adapter.notifyDataSetChanged();
            gridview.refreshDrawableState();
        }
    }

    /**
     * 提交验货
     */
    public void submitPickUp() {
        // Validates before posting: network must be up and at least two real photos must be
        // present, counting the sentinel out; e.g. [p1, add] gives 2 - 1 = 1 and is rejected.
        boolean isNet = isNetworkConnected(this);
        if (!isNet) {
            unpacking_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请检查网络");
        } else if (images.size() - (images.contains(addItem) ? 1 : 0) < 2) {
            unpacking_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请最少上传两张验货照片");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("orderId", recId);
            // For each grid item in order, the first resultImage entry with the same local path
            // supplies its server URL, and URLs are joined with commas; photos whose upload has
            // not succeeded have no entry and are left out.
            StringBuffer imgIds = new StringBuffer();
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).path;
                for (ImageModel image : resultImage) {
                    if (path.equals(image.getOldUri())) {
                        if (imgIds.length() > 0) {
                            imgIds.append(",");
                        }
                        imgIds.append(image.getNewUri());
                        break;
                    }
                }
            }
            // Switch checked sends ordHomeNormal "1", unchecked sends "0".
            if (switch1.isChecked()) {
                params.addBodyParameter("ordHomeNormal", "1");
            } else {
                params.addBodyParameter("ordHomeNormal", "0");
            }
            params.addBodyParameter("ordHomeImg", String.valueOf(imgIds));
            params.addBodyParameter("from", "1");
            params.addBodyParameter("token", token);
            // videoURL is null until a video upload succeeds and "" after the user discards the
            // video.
            params.addBodyParameter("ordHomeVideo", videoURL);
            // The shared progress dialog is shown in onStart and dismissed on error or success.
            HBXHttpClient.post(UrlConfig.orderSignInspectionUrl, params, new HBXHttpCommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Re-enabled so the user can retry after a transport failure.
                    unpacking_submit.setEnabled(true);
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
                    // Code "1" closes the screen; "-1" opens the login screen; any other code
                    // shows the server message; the button is re-enabled in both failure branches.
                    if ("1".equals(responseData.getCode())) {
                        OtherUtils.showShortToastInAnyThread(act, "保存成功");
                        finish();
                    } else if ("-1".equals(responseData.getCode())) {
                        unpacking_submit.setEnabled(true);
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        unpacking_submit.setEnabled(true);
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }
                }
            }, true);
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(String path, int requestCode) {
        // An empty path uploads nothing, which covers a camera or gallery result that produced no
        // file.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        RequestParams params = new RequestParams();
        // Videos go up as the original file; photos are first scaled by PicConvertUtil.Scal.
        if (requestCode == 1008) {
            params.addBodyParameter("file", new File(path));
        } else {
            params.addBodyParameter("file", PicConvertUtil.Scal(path, context));
        }
        params.addBodyParameter("imgType", ImageTypes.ORDER_IMG);

        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, "网络出错");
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
                    //视频
                    if (requestCode == 1008) {
                        // A later successful video upload replaces the earlier URL.
                        videoURL = responseData.getData();
                        //图片
                    } else {
                        // Records the local path and server URL so submitPickUp can match it; the
                        // third value is images.size() when the response arrives.
                        ImageModel imageModel = new ImageModel(path,
                                responseData.getData(), images.size());
                        resultImage.add(imageModel);
                    }
                } else if ("-1".equals(responseData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }

    /**
     * 批量
     */
    public void uploadImages(List<ImageItem> results) {
        // Sends every selected photo, scaled, as repeated "file" parts of one request; a null or
        // empty list sends nothing.
        if (results != null && results.size() > 0) {
            RequestParams params = new RequestParams();
            for (ImageItem item : results) {
                params.addBodyParameter("file", PicConvertUtil.Scal(item.path, context));
            }
            params.addBodyParameter("imgType", ImageTypes.ORDER_IMG_BATCH);
            HBXHttpClient.post(UrlConfig.batchUploadImgUrl, params, new HBXHttpCommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    CustomProgressDialog.dismissDialog(dialog);
                    OtherUtils.showShortToastInAnyThread(act, "网络出错");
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
                        // The response data is a comma-separated URL list matched to results by
                        // index; URLs beyond results.size() are ignored, and with three photos but
                        // "u1,u2" returned the third photo gets no URL and is left out at submit.
                        String[] data = responseData.getData().split(",");
                        for (int i = 0; i < data.length; i++) {
                            if (i < results.size()) {
                                ImageModel imageModel = new ImageModel(results.get(i).path,
                                        data[i], images.size());
                                resultImage.add(imageModel);
                            }
                        }
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }
                }
            }, true);
        }
    }

    @Override
    public void onTakeFailed() {

    }

    /**
     * Click handler for the camera/album chooser popup; the constructor's request code is
     * overwritten by whichever button is tapped.
     */
    class itemsOnClick implements View.OnClickListener {
        private int requestCode;

        itemsOnClick(int requestCode) {
            this.requestCode = requestCode;
        }

        public void onClick(View v) {
            switch (v.getId()) {
                // 拍照
                case R.id.tv_camera:
                    // Camera capture needs a storage location for the image file; without one a
                    // toast is shown and the popup stays open.
                    if (OtherUtils.getImageFileLocation() == null) {
                        OtherUtils.showShortToastInAnyThread(act, "未检测到内存卡,无法拍照");
                    } else {
                        // Code 1 is passed as both arguments to CapturePhoto and matched by the
                        // camera branch of onActivityResult.
                        requestCode = 1;
                        capture.dispatchTakePictureIntent(requestCode, requestCode);
                        uimp.dismiss();
                    }
                    break;
                // 相册
                case R.id.tv_photo:
                    // When getVivoAndOppo() is true a single image comes from the gallery via
                    // CapturePhoto with code 2; otherwise the multi-select picker opens with
                    // REQ_IMAGE.
                    if (OtherUtils.getVivoAndOppo()) {
                        requestCode = 2;
                        capture.dispatchTakePictureIntent(requestCode, requestCode);
                        uimp.dismiss();
                    } else {
                        intent = new Intent();
                        requestCode = REQ_IMAGE;
                        AndroidImagePicker.getInstance().setSelectMode(1);
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);
                        // The popup opens only from the sentinel, so images includes it here; e.g.
                        // two photos plus sentinel gives 6 - 3 + 1 = 4 more allowed.
                        AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT - images.size() + 1);
                        intent.setClass(context, ImagesGridActivity.class);
                        startActivityForResult(intent, requestCode);
                        uimp.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
