/*
 * Lets the user report an order as finished abnormally by attaching up to five photos and a
 * remark, then submitting them. The grid model images holds the chosen photos, plus a trailing
 * placeholder tile named "add" while there is room, and every change rebuilds the adapter from it.
 * Each photo is uploaded as soon as it is picked, whether by camera, system gallery or the
 * multi-select picker. The server address that comes back is kept in resultImage against the local
 * path. submit then sends only those addresses, in grid order, so a photo is included only if its
 * upload finished before the button was pressed.
 */
package com.app.redshirt.activity.order.finish;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.ImageGridAdapter;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.ImageModel;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttp;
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
import com.vivo.push.R;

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
 * 异常完工
 */

@ContentView(R.layout.report_error)
public class AbnormalFinishActivity extends BlackStatusBarActivity {
    /**
     * Order id read from the "recId" extra in onCreate and sent as orderId on submit.
     */
    String recId;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.finish_submit)
    TextView finish_submit;
    @ViewInject(R.id.gridview)
    ImagePickerView gridview;
    /**
     * Scratch list of photo paths, cleared on every grid tap and refilled only when a real photo
     * is tapped for preview.
     */
    List<String> list = new ArrayList<String>();

    ImageGridAdapter adapter;

    /**
     * Pairs each successfully uploaded local path with the server address returned for it. submit
     * looks photos up here by path. Entries are never removed, so a deleted photo stays here but
     * is skipped because it is no longer in images.
     */
    List<ImageModel> resultImage = new ArrayList<>();

    @ViewInject(R.id.editText)
    EditText editText;
    private UploadImagePOP uimp;

    private CapturePhoto capture;
    private String path;
    private AlertDialog.Builder builder;

    ImageItem addItem;
    /**
     * Request code for the multi-select picker. onActivityResult uses it to tell picker results
     * apart from camera (1), gallery (2) and preview (1002) results.
     */
    private static final int REQ_IMAGE = 1433;
    /**
     * Upper bound on grid tiles; once images holds this many photos, the "add" tile is not put
     * back.
     */
    private static final int MAX_SELECT_COUNT = 5;


    /**
     * Grid model given to adapter. It holds photos in display order and, while there is room, one
     * trailing "add" tile.
     */
    List<ImageItem> images = new ArrayList<>();

    @Event({R.id.back_left, R.id.finish_submit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.finish_submit:
                // Disabled before submit so a second tap cannot send twice; every failure path in
                // submit and its callbacks enables it again.
                finish_submit.setEnabled(false);
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("异常完工");
        recId = getIntent().getStringExtra("recId");

        // Placeholder tile that opens the photo source popup when tapped; its name "add" is how
        // the code tells it apart from real photos.
        addItem = new ImageItem("add", "add", 0);

        capture = new CapturePhoto(this);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        adapter = new ImageGridAdapter(context, screenWidth, MAX_SELECT_COUNT);
        gridview.setAdapter(adapter);
        gridview.setColumnNumber(5);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                if ("add".equals(images.get(position).name)) {
                    // Without camera permission the popup is not shown here. The request uses code
                    // 95, and onRequestPermissionsResult shows the popup if it is granted.
                    boolean hasPermission = PermissionUtil.hasPermission(act, Manifest.permission.CAMERA);
                    if (hasPermission) {
                        uimp = new UploadImagePOP(act, new itemsOnClick(0));
                        uimp.showAtLocation((View) AbnormalFinishActivity.this.findViewById(R.id.exception_img),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, 95);
                        return;
                    }
                } else {
                    // Preview gets only real photo paths; because the "add" tile is always last,
                    // the tapped position still matches this list.
                    for (ImageItem dd : images) {
                        if (!"add".equals(dd.name)) {
                            list.add(dd.path);
                        }
                    }
                    Intent intent = new Intent(context, PreviewDelActivity.class);
                    intent.putExtra("images", (Serializable) list);
                    intent.putExtra("position", position);
                    // Result code 1002 returns the paths kept after deletion, which removeImages
                    // applies to the grid.
                    startActivityForResult(intent, 1002);
                }
            }
        });

        // The grid starts with just the "add" tile.
        images.add(addItem);
        adapter.addAll(images);
        adapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            showTwoPhotoCamera();
        }

    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside taps. Confirm opens the system
     * screen for allowing installs from this package with result code 100, which onActivityResult
     * has no branch for. Cancel just closes the dialog.
     */
    private void showTwoPhotoCamera() {
        builder = new AlertDialog.Builder(this).setTitle("打开其他应用权限")
                .setCancelable(false)
                .setMessage("为了可以正常使用相机和相册功能，需要打开允许来自此来源，请去设置中开启此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Checked again at tap time, so the settings screen is skipped if the
                            // setting was granted meanwhile.
                            if (!context.getPackageManager().canRequestPackageInstalls()) {
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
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
     * Click handler for the photo source popup. The request code passed to the constructor is
     * overwritten by the branch taken before it is used.
     */
    class itemsOnClick implements View.OnClickListener {
        private int requestCode;

        itemsOnClick(int requestCode) {
            this.requestCode = requestCode;
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera://拍照
                    // A null storage location stops the camera from launching, and the popup stays
                    // open.
                    if (OtherUtils.getImageFileLocation() == null) {
                        OtherUtils.showShortToastInAnyThread(act, "未检测到内存卡,无法拍照");
                    } else {
                        // 拍照
                        requestCode = 1;
                        capture.dispatchTakePictureIntent(1, requestCode);
                        uimp.dismiss();
                    }

                    break;
                case R.id.tv_photo:
                    // Where getVivoAndOppo is true, one image is taken through CapturePhoto with
                    // code 2; otherwise the multi-select picker is used.
                    if (OtherUtils.getVivoAndOppo()) {
                        requestCode = 2;
                        // 从相册中选取
                        capture.dispatchTakePictureIntent(2, requestCode);
                        uimp.dismiss();
                    } else {
                        intent = new Intent();
                        requestCode = REQ_IMAGE;
                        // 选择图片
                        AndroidImagePicker.getInstance().setSelectMode(1);
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);
                        // The limit counts the "add" tile as a free slot. For example, with two
                        // photos plus the tile, size is 3 and the limit is 5 - 3 + 1 = 3.
                        AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT - images.size() + 1);
                        intent.setClass(context, ImagesGridActivity.class);
                        startActivityForResult(intent, requestCode);
                        uimp.dismiss();
                    }

                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMAGE) {
                // 获取返回的图片列表
                List<ImageItem> selectImages = AndroidImagePicker.getInstance().getSelectedImages();
                // 显示选择的图片
                images.addAll(selectImages);
                // The tile is taken out and put back only if there is still room, so it stays
                // last. With 3 photos and 2 more picked, size reaches 5 and no tile is added.
                removeImageAdd();
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                // The adapter is refilled from images on each change rather than patched.
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                // Only the newly picked images are uploaded, in one batch request.
                uploadImages(selectImages);
            } else if (requestCode == 1) {  //拍照成功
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
                // Camera and gallery results are uploaded one at a time. Their codes 1 and 2 both
                // take the scaled-file branch of uploadImage.
                uploadImage(path, requestCode);
            } else if (requestCode == 2) {//从相册中选择图片
                Uri uri = data.getData();
                // A null uri leaves the grid and uploads untouched.
                if (uri != null) {
                    path = PicConvertUtil
                            .getPath(act, uri);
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
            } else if (requestCode == 1002) {
                removeImages(data.getStringArrayListExtra("images"));
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 95, the camera request from the grid, is handled here and kept from super;
        // other codes fall through to it.
        if (requestCode == 95) {
            //如果请求被拒绝，那么通常grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请成功，进行相应操作
                uimp = new UploadImagePOP(act, new itemsOnClick(0));
                // Anchored to the root view here, while the grid tap anchors it to exception_img.
                uimp.showAtLocation((View) findViewById(R.id.report_error_root),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Drops the "add" tile from images so callers can append photos and then re-add it at the end.
     */
    public void removeImageAdd() {
        for (int ii = 0; ii < images.size(); ii++) {
            if ("add".equals(images.get(ii).name)) {
                images.remove(ii);
            }
        }
    }

    /**
     * Keeps the grid items whose path is still in list from the preview screen, in their current
     * order. It then puts the trailing tile back if there is room.
     */
    public void removeImages(List<String> list) {
        if (list.size() != images.size()) {
            List<ImageItem> imagesItem = new ArrayList<>();
            for (ImageItem item : images) {
                if (list.contains(item.path)) {
                    imagesItem.add(item);
                }
            }
            images.clear();
            images.addAll(imagesItem);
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

    public void submit() {
        boolean isNetwork = isNetworkConnected(this);
        if (!isNetwork) {
            finish_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请检查网络");
            return;
        }
        // The "add" tile is not a photo.
        if (images.size() - (images.contains(addItem) ? 1 : 0) < 2) {
            finish_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请最少上传两张验货照片");
            return;
        }

        if (StringUtils.isEmpty(editText.getText().toString())) {
            finish_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请填写异常备注");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("orderId", recId);
        // Builds a comma-separated list of server addresses in grid order, each grid path taking
        // the first matching upload record. A photo whose upload failed or has not returned has no
        // record and is left out. For example, p1→u1, p2 missing and p3→u3 give "u1,u3".
        StringBuffer finishImgs = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            String oldUri = images.get(i).path;
            for (ImageModel imageModel : resultImage) {
                if (oldUri.equals(imageModel.getOldUri())) {
                    if (finishImgs.length() > 0) {
                        finishImgs.append(",");
                    }
                    finishImgs.append(imageModel.getNewUri());
                    break;
                }
            }
        }
        requestParams.addBodyParameter("finishImgs", finishImgs.toString());
        requestParams.addBodyParameter("from", "1");
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("endabnormalflag", "1");
        requestParams.addBodyParameter("remark", editText.getText().toString());
        HBXHttp.post(UrlConfig.orderDotFinishUrl, requestParams, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData response) {
                // Only code "1" counts as success and closes the screen; any other code shows the
                // server message.
                if ("1".equals(response.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "保存成功");
                    AbnormalFinishActivity.this.finish();
                } else {
                    finish_submit.setEnabled(true);
                    OtherUtils.showShortToastInAnyThread(act, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                finish_submit.setEnabled(true);
            }
        }, true);
    }

    /**
     * Uploads one file. On code "1" it records the local path with the returned address in
     * resultImage; on code "-1" it opens the login screen instead.
     */
    public void uploadImage(String path, final int requestCode) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        RequestParams params = new RequestParams();
        // Request code 1008 sends the file as it is; any other code sends the copy made by
        // PicConvertUtil.Scal.
        if (requestCode == 1008) {
            params.addBodyParameter("file", new File(path));
        } else {
            params.addBodyParameter("file", PicConvertUtil.Scal(path, context));
        }
        params.addBodyParameter("imgType", ImageTypes.IMG_TYPE_SINGLE);
        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData response = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(response.getCode())) {
                    ImageModel model = new ImageModel(path, response.getData(), images.size());
                    resultImage.add(model);
                } else if ("-1".equals(response.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, response.getMsg());
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onSuccess and onError.
                dialog.show();
            }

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
        }, true);
    }

    /**
     * Sends every picked file in one request under the same "file" key. It expects the reply data
     * to hold the returned addresses in the same order, comma separated.
     */
    public void uploadImages(final List<ImageItem> list) {

        if (list == null || list.size() <= 0) {
            return;
        }
        RequestParams params = new RequestParams();
        for (ImageItem imageItem : list) {
            params.addBodyParameter("file", PicConvertUtil.Scal(imageItem.path, context));
        }
        params.addBodyParameter("imgType", ImageTypes.IMG_TYPE_BATCH);
        HBXHttpClient.post(UrlConfig.batchUploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData response = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(response.getCode())) {
                    // Addresses are paired with files by index, and extras beyond the list are
                    // ignored. If fewer come back, the later photos get no record and submit
                    // leaves them out. For example, two files and data "u1,u2" give (p1,u1) and
                    // (p2,u2).
                    String[] images1 = response.getData().split(",");
                    for (int i = 0; i < images1.length; i++) {
                        if (i < list.size()) {
                            ImageModel model = new ImageModel(list.get(i).path, images1[i], images.size());
                            resultImage.add(model);
                        }
                    }
                } else {
                    OtherUtils.showShortToastInAnyThread(act, response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                dialog.show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Unlike uploadImage, a batch error only closes the dialog and shows no toast.
                CustomProgressDialog.dismissDialog(dialog);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }, true);
    }
}
