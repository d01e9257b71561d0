/*
 * Runs the claims-appeal screen: the user writes a reason, attaches up to five photos from the
 * camera, a single gallery pick or a multi-image picker, ticks an agreement box and submits. Each
 * photo is uploaded as soon as it is added, and its server value is stored against its local path
 * in resultImage. The images list is the grid's model in display order, with the add placeholder
 * last while fewer than five photos are present, and the adapter is rebuilt from it after every
 * change. On submit, appealImgs pairs the grid paths with resultImage, so only photos whose upload
 * has already succeeded are sent.
 */
package com.app.redshirt.activity.order.claims;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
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
import com.pizidea.imagepicker.bean.ImageItem;
import com.pizidea.imagepicker.views.ImagePickerView;
import com.pizidea.imagepicker.views.ImagesGridActivity;
import com.pizidea.imagepicker.views.PreviewDelActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 已理赔订单申诉
 */
@ContentView(R.layout.activity_claims_appeal)
public class ClaimsActivity extends AuthorityBlackActivity {
    /**
     * Local path of the latest camera or gallery photo, filled in onActivityResult just before
     * uploadImage is called with it.
     */
    private String path;
    /**
     * Camera/album popup, created anew on each checkPermission call that has the permission, and
     * dismissed by itemsOnClick after a button starts its request.
     */
    private UploadImagePOP uimp;
    /**
     * Built in onCreate; for request code 1, onActivityResult reads the captured photo's path back
     * from it.
     */
    private CapturePhoto capture;
    ImageGridAdapter adapter;
    private static final int REQ_IMAGE = 1433;// 选取图片标识请求码
    /**
     * Caps the real photos in the grid, and is also the adapter's maximum and the base of the
     * picker's select limit.
     */
    private static final int MAX_SELECT_COUNT = 5;//允许选择图片最大数
    /**
     * Placeholder tile named "add". Code finds it by that name or, in contains checks, by
     * identity, so it must be built before anything is added to images.
     */
    ImageItem addItem;
    @ViewInject(R.id.checkbox)
    CheckBox checkbox;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.gridview)
    ImagePickerView gridview;
    /**
     * Grid model: real photos in the order they were added, followed by at most one addItem.
     */
    List<ImageItem> images = new ArrayList<>();
    @ViewInject(R.id.appeal_content)
    EditText appeal_content;
    /**
     * Pairs of local path and server value from successful uploads. Nothing here removes entries,
     * so photos dropped from the grid keep theirs, and appealImgs ignores them because it walks
     * images.
     */
    List<ImageModel> resultImage = new ArrayList<>();
    /**
     * Paths handed to the preview screen, rebuilt on each grid tap.
     */
    List<String> list = new ArrayList<>();//预览图片
    /**
     * Mirrors the checkbox; submitAppeal stops while it is false.
     */
    Boolean isCheckAgree = false;//是否同意协议
    String ecId;
    private AlertDialog.Builder builder;

    /**
     * Submit disables its button before validating so a second tap cannot send a second request;
     * every early return and failed response in submitAppeal enables it again.
     */
    @Event(value = {R.id.submit_appeal, R.id.back})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit_appeal://提交
                submit_appeal.setEnabled(false);
                submitAppeal();
                break;
        }

    }

    @ViewInject(R.id.submit_appeal)
    TextView submit_appeal;

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap. Confirming opens this
     * package's unknown-sources settings page with request code 100, and does so only on API 26 or
     * later when install permission is missing; cancelling just dismisses it.
     */
    private void showTwoPhotoCamera() {
        builder = new AlertDialog.Builder(this).setTitle("\u6253\u5f00\u5176\u4ed6\u5e94\u7528\u6743\u9650")
                .setCancelable(false)
                .setMessage("\u4e3a\u4e86\u53ef\u4ee5\u6b63\u5e38\u4f7f\u7528\u76f8\u673a\u548c\u76f8\u518c\u529f\u80fd\uff0c\u9700\u8981\u6253\u5f00\u5141\u8bb8\u6765\u81ea\u6b64\u6765\u6e90\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6b64\u6743\u9650")
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Below API 26 the confirm button does nothing beyond closing the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //先获取是否有安装未知来源应用的权限
                            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {//没有权限
                                //不是直接跳到setting的主界面，而是到设置-应用安全的未知应用安装授权的开启页面
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                startActivityForResult(intent, 100);
                            }
                        }
                    }
                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 检查权限
     */
    public void checkPermission(int requestCode) {
        // With the camera permission the popup is shown at the bottom of the window. Without it,
        // permission is requested under code 95 and no popup appears, so after granting the user
        // taps the add tile again.
        boolean hasPermission = PermissionUtil.hasPermission(act, Manifest.permission.CAMERA);
        if (hasPermission) { // 有权限
            uimp = new UploadImagePOP(act, new itemsOnClick(requestCode));
            uimp.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else { //没有权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 95);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Multi-picker result: the placeholder is removed, the selection is appended, and the
            // placeholder is added back if room remains. The selection then goes up in a single
            // batch upload.
            if (requestCode == REQ_IMAGE) {
                List<ImageItem> selectedimages = AndroidImagePicker.getInstance().getSelectedImages();
                removeImageAdd();
                images.addAll(selectedimages);
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                uploadImages(selectedimages);
            } else if (requestCode == 1) {
                path = capture.getmCurrentPhotoPath();
                ImageItem image = new ImageItem(path, "", 0);
                removeImageAdd();
                images.add(image);
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                uploadImage(path, requestCode);
            } else if (requestCode == 2) {
                // A null Uri leaves the grid unchanged and starts no upload.
                Uri uri = data.getData();
                if (uri != null) {
                    path = PicConvertUtil.getPath(act, uri);
                    ImageItem image = new ImageItem(path, "", 0);
                    removeImageAdd();
                    images.add(image);
                    if (images.size() < MAX_SELECT_COUNT) {
                        images.add(addItem);
                    }
                    adapter.clear();
                    adapter.addAll(images);
                    adapter.notifyDataSetChanged();
                    gridview.refreshDrawableState();
                    uploadImage(path, requestCode);
                }
            } else if (requestCode == 1002) {
                ArrayList<String> delImgList = data.getStringArrayListExtra("images");
                removeImages(delImgList);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecId = getIntent().getStringExtra("ecId");
        capture = new CapturePhoto(this);
        title.setText("\u7406\u8d54\u7533\u8bc9");
        initView();
        // Must exist before the images.add below, since the grid starts with only this
        // placeholder.
        addItem = new ImageItem("add", "add", 0);
        // The default display's width in pixels goes to the adapter together with the maximum
        // count.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        adapter = new ImageGridAdapter(context, width, MAX_SELECT_COUNT);
        gridview.setAdapter(adapter);
        gridview.setColumnNumber(5);
        //选择图片
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                // Tapping the placeholder opens the permission check and popup. Any other tile
                // opens the preview with every real path and the tapped position, and these line
                // up because the placeholder is always last: with [a, b, add], tapping b sends
                // position 1 and list [a, b].
                if ("add".equals(images.get(position).name)) {
                    checkPermission(0);
                } else {
                    for (ImageItem image : images) {
                        if (!"add".equals(image.name)) {
                            list.add(image.path);
                        }
                    }
                    Intent intent = new Intent(context, PreviewDelActivity.class);
                    intent.putExtra("images", (Serializable) list);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 1002);
                }
            }
        });
        // Starting state: images and the adapter both hold only the placeholder.
        images.add(addItem);
        adapter.add(addItem);
        adapter.notifyDataSetChanged();
        gridview.refreshDrawableState();//添加button

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isCheckAgree = true;
                } else {
                    isCheckAgree = false;
                }
            }
        });
        // On API 26 and later, the settings dialog is shown on every creation while install
        // permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                showTwoPhotoCamera();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 95 matches checkPermission. A grant does nothing further, and a denial or empty
            // result shows a toast.
            case 95:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(act, "\u4f60\u62d2\u7edd\u4e86\u6743\u9650\uff0c\u8be5\u529f\u80fd\u4e0d\u53ef\u7528,\u53ef\u5728\u5e94\u7528\u8bbe\u7f6e\u91cc\u6388\u6743\u62cd\u7167\u54e6", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    /**
     * Drops placeholder entries so new photos can be appended before addItem is added back at the
     * end.
     */
    public void removeImageAdd() {
        for (int i = 0; i < images.size(); i++) {
            if ("add".equals(images.get(i).name)) {
                images.remove(i);
            }
        }
    }

    /**
     * delImgList holds the paths to keep. The grid is rebuilt in its current order, keeping only
     * entries whose path is listed, and every entry with a kept path stays. With [a, b, c, add]
     * and keep [a, c] the result is [a, c, add]. Equal sizes skip the rebuild, for example five
     * photos with no placeholder and all five kept.
     */
    public void removeImages(List<String> delImgList) {
        if (delImgList.size() != images.size()) {
            List<ImageItem> imageItems = new ArrayList<>();
            for (ImageItem image : images) {
                if (delImgList.contains(image.path)) {
                    imageItems.add(image);
                }
            }
            adapter.clear();
            images.clear();
            images.addAll(imageItems);
            adapter.addAll(images);
            // As in onActivityResult, the placeholder is appended only below MAX_SELECT_COUNT entries, to both
            // images and the adapter.
            if (images.size() < MAX_SELECT_COUNT) {
                images.add(addItem);
                adapter.add(addItem);
            }
            adapter.notifyDataSetChanged();
            gridview.refreshDrawableState();
        }
    }

    /**
     * 申诉理赔
     */
    public void submitAppeal() {
        // Checks run in this order: network, a non-blank reason, at least one photo, then the
        // agreement. Each failure re-enables the button and shows its own toast.
        if (!isNetworkConnected(this)) {
            submit_appeal.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }
        if (StringUtils.isEmpty(appeal_content.getText().toString().trim())) {
            submit_appeal.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "\u8bf7\u586b\u5199\u7533\u8bc9\u539f\u56e0");
            return;
        }
        // Counts real photos by subtracting the placeholder when present: [add] gives 1 - 1 = 0
        // and is rejected.
        if (images.size() - (images.contains(addItem) ? 1 : 0) < 1) {
            submit_appeal.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "\u8bf7\u6700\u5c11\u4e0a\u4f20\u4e00\u5f20\u7533\u8bc9\u51ed\u8bc1");
            return;
        }
        if (!isCheckAgree) {
            submit_appeal.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "\u8bf7\u52fe\u9009\u534f\u8bae");
            return;
        }
        // Sends the inherited token, ecId as claimsId, the joined upload values and the untrimmed
        // reason text.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("claimsId", ecId);
        params.addBodyParameter("appealImgs", appealImgs());
        params.addBodyParameter("remark", appeal_content.getText().toString());
        HBXHttpClient.post(UrlConfig.submitClaimsAppealUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                submit_appeal.setEnabled(true);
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
                ResponseData res = JSON.parseObject(result, ResponseData.class);
                // Code "1" shows a toast and closes the screen, "-1" opens the password login
                // screen, and any other code shows the server message. The last two re-enable
                // submit.
                if ("1".equals(res.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "\u7533\u8bc9\u6210\u529f");
                    finish();
                } else if ("-1".equals(res.getCode())) {
                    submit_appeal.setEnabled(true);
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    submit_appeal.setEnabled(true);
                    OtherUtils.showShortToastInAnyThread(act, res.getMsg());
                }
            }
        }, true);
    }

    /**
     * The uploaded pictures, built in grid order. Each local path is looked up in resultImage, and
     * its server value is appended, comma-separated. For example, paths a,b uploaded as u1,u2 give
     * "u1,u2". Paths with no upload result add nothing.
     */
    protected String appealImgs() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            String url = images.get(i).path;
            // If several resultImage entries share this path, each of their values is appended.
            for (ImageModel imgModel : resultImage) {
                if (url.equals(imgModel.getOldUri())) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(imgModel.getNewUri());
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 上传图片
     */
    public void uploadImage(String path, int type) {
        // An empty path sends nothing, so no resultImage entry is made and the photo has no value
        // to submit.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        RequestParams params = new RequestParams();
        // The scaled image from PicConvertUtil.Scal is sent, tagged with the appeal image type.
        params.addBodyParameter("file", PicConvertUtil.Scal(path, context));// 生成缩略图
        params.addBodyParameter("imgType", ImageTypes.APPEAL);
        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the photo is taken out of the grid: every real path except the failed
                // one is kept through removeImages. Entries that share the failed path are removed
                // too.
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                List<String> keep = new ArrayList<>();
                for (ImageItem image : images) {
                    if (!"add".equals(image.name) && !path.equals(image.path)) {
                        keep.add(image.path);
                    }
                }
                removeImages(keep);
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
                ResponseData res = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(res.getCode())) {
                    // The third argument is the grid size when the response arrives.
                    ImageModel model = new ImageModel(path, res.getData(), images.size());
                    resultImage.add(model);
                } else if ("-1".equals(res.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, res.getMsg());
                }
            }
        }, true);
    }

    //批量上传图片
    public void uploadImages(List<ImageItem> images) {
        // A null or empty selection sends no request.
        if (images == null || images.size() <= 0) {
            return;
        }
        RequestParams params = new RequestParams();
        // Each selected image becomes its own "file" part, all under the same name.
        for (ImageItem image : images) {
            params.addBodyParameter("file", PicConvertUtil.Scal(image.path, context));// 生成缩略图
        }
        params.addBodyParameter("imgType", ImageTypes.APPEAL);
        HBXHttpClient.post(UrlConfig.batchUploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the single upload, a failed batch leaves its photos in the grid with no
                // upload values.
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
                ResponseData res = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(res.getCode())) {
                    // Server values come comma-separated and are matched to the selection by
                    // index: for selection [p, q] and data "u1,u2" this gives (p, u1) and (q, u2).
                    // Extra values are ignored, and missing ones leave the later photos without a
                    // result.
                    String data = res.getData();
                    String[] imgs = data.split(",");
                    for (int i = 0; i < imgs.length; i++) {
                        if (i < images.size()) {
                            // The images parameter hides the field here, so the grid size is read
                            // through ClaimsActivity.this.
                            ImageModel model = new ImageModel(images.get(i).path, imgs[i], ClaimsActivity.this.images.size());
                            resultImage.add(model);
                        }
                    }
                } else {
                    OtherUtils.showShortToastInAnyThread(act, res.getMsg());
                }
            }
        }, true);
    }

    /**
     * Handles the popup's two buttons. The request code given to the constructor is replaced by
     * each button before use.
     */
    class itemsOnClick implements View.OnClickListener {
        private int requestCode;

        itemsOnClick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:// 拍照
                    // With no image file location, a toast is shown and the method returns,
                    // leaving the popup open.
                    if (OtherUtils.getImageFileLocation() == null) {
                        OtherUtils.showShortToastInAnyThread(act, "\u672a\u68c0\u6d4b\u5230\u5185\u5b58\u5361,\u65e0\u6cd5\u62cd\u7167");
                        return;
                    } else {
                        // Code 1 is the one onActivityResult's camera branch expects.
                        requestCode = 1;
                        capture.dispatchTakePictureIntent(
                                requestCode, requestCode);
                    }
                    uimp.dismiss();
                    break;
                case R.id.tv_photo:// 相册
                    intent = new Intent();
                    // With a grid of [a, b, add], the limit set below is 5 - 3 + 1 = 3.
                    requestCode = REQ_IMAGE;
                    AndroidImagePicker.getInstance().setSelectMode(1);
                    AndroidImagePicker.getInstance().setShouldShowCamera(false);
                    // The picker limit is MAX_SELECT_COUNT minus the photos already chosen (the
                    // placeholder is not one).
                    AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT - images.size() + (images.contains(addItem) ? 1 : 0));
                    intent.setClass(context, ImagesGridActivity.class);
                    startActivityForResult(intent, requestCode);
                    uimp.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from onCreate before the adapter and placeholder are created; its body is empty.
     */
    public void initView() {

    }

}
