/*
 * Lets the user write a text remark for an order, attach pictures from the camera, the gallery or
 * a multi-image picker, and post the remark. Each chosen picture goes into `images`, which feeds
 * the grid, and is uploaded at once. A successful upload stores the server URL against the local
 * path in `resultImage`. On submit, remark_submit walks `images` in grid order, looks each path up
 * in `resultImage`, and sends the matching URLs joined by commas. A sentinel "add" tile sits last
 * in `images` while it holds fewer than MAX_SELECT_COUNT entries, so every change removes it,
 * appends the new items, re-adds it and refills the adapter.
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
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.ImageGridAdapter;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.ImageModel;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseBase;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_add_mark)
public class OrderAddMarkActivity extends AuthorityBlackActivity {
    /**
     * Caps the entries in `images`. The add tile is appended only while the size is below this,
     * and the multi-picker's select limit is derived from it.
     */
    private static final int MAX_SELECT_COUNT = 6;
    /**
     * Request code for ImagesGridActivity. Its result is read from the AndroidImagePicker
     * singleton, not from the returned Intent.
     */
    private static final int REQ_IMAGE = 1433;
    private static final int REQUEST_CODE_SELECT_IMG = 0x01;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.addMark_btn)
    Button addMark_btn;
    @ViewInject(R.id.editText)
    EditText editText;
    @ViewInject(R.id.gridview)
    ImagePickerView gridview;
    /**
     * Grid contents in display order: local ImageItems plus the trailing "add" sentinel. The
     * adapter is cleared and refilled from this list after each change.
     */
    List<ImageItem> images = new ArrayList<>();
    /**
     * Pairs a local path (oldUri) with its server URL (newUri). An entry is added only when an
     * upload succeeds, so a picture whose upload failed is left out of remarkImgs on submit.
     */
    List<ImageModel> resultImage = new ArrayList<>();
    ImageGridAdapter adapter;
    /**
     * Sentinel item whose name "add" marks the tile that opens the picture-source popup. The same
     * instance is reused in every rebuild.
     */
    ImageItem addItem;
    /**
     * Scratch list of real image paths handed to the preview screen. It is cleared on each grid
     * click.
     */
    List<String> list = new ArrayList<>();
    /**
     * Read from the "recId" extra in onCreate and sent as orderId.
     */
    String recId;
    @ViewInject(R.id.max_num)
    TextView maxview;
    private UploadImagePOP uimp;
    private CapturePhoto capture;
    /**
     * Most recent camera or gallery path, set in onActivityResult just before that picture is
     * uploaded.
     */
    private String path;

    /**
     * The submit button is disabled before posting so a second tap cannot send the remark twice.
     * Each failure path in remark_submit enables it again.
     */
    @Event({R.id.addMark_btn, R.id.back_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.addMark_btn:
                addMark_btn.setEnabled(false);
                remark_submit();
                break;
            case R.id.back_left:
                finish();
                break;
        }
    }

    /**
     * 提交备注信息
     */
    private void remark_submit() {
        String content = editText.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            addMark_btn.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请填写备注");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", recId);
        params.addBodyParameter("from", "2");
        params.addBodyParameter("remark", content);
        params.addBodyParameter("questionType", "8");
        // `token` is not declared in this class, so it comes from the AuthorityBlackActivity
        // hierarchy.
        params.addBodyParameter("token", token);
        // Builds remarkImgs in grid order, not upload order. Example: images [a, b, add] with
        // resultImage {b→u2, a→u1} gives "u1,u2". The sentinel and any path without an uploaded
        // match add nothing.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            String oldUri = images.get(i).path;
            for (ImageModel model : resultImage) {
                if (oldUri.equals(model.getOldUri())) {
                    if (buffer.length() > 0)
                        buffer.append(",");
                    buffer.append(model.getNewUri());
                    break;
                }
            }
        }
        params.addBodyParameter("remarkImgs", buffer.toString());
        HBXHttpClient.post(UrlConfig.orderRemarksUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure closes the progress dialog, shows the default error and lets
                // the user retry.
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.httpDefaultError);
                addMark_btn.setEnabled(true);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // Skips showing the progress dialog when the activity is already finishing, so no
                // dialog is put on a window that is going away.
                if (!isFinishing())
                    dialog.show();
            }

            @Override
            public void onSuccess(String responseInfo) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    // Code "1" means accepted: the screen closes. Any other code shows the
                    // server's msg and re-enables the button. A parse failure falls to the catch
                    // below, which shows a generic network message.
                    HBXHttpResponseBase responseWithObject = JSON.parseObject(responseInfo, HBXHttpResponseWithObject.class);
                    if ("1".equals(responseWithObject.getCode())) {
                        Toast.makeText(act, "添加成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(act, responseWithObject.getMsg(), Toast.LENGTH_LONG).show();
                        addMark_btn.setEnabled(true);
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.new_uisc_net, Toast.LENGTH_LONG).show();
                    addMark_btn.setEnabled(true);
                }
            }
        }, true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker, camera or preview leaves the
        // grid unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMAGE) {
                // Removes the sentinel before appending so it stays last, then uploads only the
                // newly picked items, not the whole grid.
                List<ImageItem> list = AndroidImagePicker.getInstance().getSelectedImages();
                removeImageAdd();
                images.addAll(list);
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                this.uploadImages(list);
            } else if (requestCode == 1) {// 拍摄的照片
                // The path comes from the same CapturePhoto instance that launched the camera in
                // itemsOnClick.
                path = capture.getmCurrentPhotoPath();
                ImageItem imageItem = new ImageItem(path, "", 0);
                removeImageAdd();
                images.add(imageItem);
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                //启动上传
                this.uploadImage(path, requestCode);
            } else if (requestCode == 2) {// 选择相册中的照片
                // A null Uri from the gallery is ignored, so nothing is added or uploaded.
                Uri uri = data.getData();
                if (uri != null) {
                    path = PicConvertUtil.getPath(act, uri);
                    ImageItem imageItem = new ImageItem(path, "", 0);
                    removeImageAdd();
                    images.add(imageItem);
                    if (images.size() < MAX_SELECT_COUNT) {
                        images.add(addItem);
                    }
                    adapter.clear();
                    adapter.addAll(images);
                    adapter.notifyDataSetChanged();
                    gridview.refreshDrawableState();
                    //启动上传
                    this.uploadImage(path, requestCode);
                }
            } else if (requestCode == 1002) {
                // The preview screen returns the surviving paths under "images". resultImage is
                // not pruned here, but remark_submit only sends URLs whose path is still in
                // `images`, so deleted pictures are dropped at submit.
                ArrayList<String> pathList = data.getStringArrayListExtra("images");
                //移除删除的图片
                removeImages(pathList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created up front because the camera branch of onActivityResult reads the photo path from
        // it.
        capture = new CapturePhoto(this);
        addItem = new ImageItem("add", "add", 0);
        Bundle bundle = getIntent().getExtras();
        recId = bundle.getString("recId");
        title.setText("添加备注");
        // The adapter and the grid are both set to five columns, with the screen width passed to
        // the adapter.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        adapter = new ImageGridAdapter(context, screenWidth, 5);
        gridview.setColumnNumber(5);
        gridview.setAdapter(adapter);
        //初始字数显示，上限为50
        maxview.setText("0/50");
        // beforeTextChanged shows the length left from the last change, onTextChanged recomputes
        // it, and afterTextChanged shows the new value. Typing a third character shows "2/50",
        // then "3/50".
        editText.addTextChangedListener(new TextWatcher() {
            int current_Length = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // current_Length is refreshed on every change. Once it reaches 50 the limit toast
                // is shown. This watcher does not trim the text.
                current_Length = editText.getText().length();
                // The toast fires on every change while the length is 50 or more, deletions
                // included.
                if (current_Length >= 50) {
                    Toast.makeText(act, "最多输入50字", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                maxview.setText(current_Length + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
                maxview.setText(current_Length + "/50");
            }
        });
        // Because the sentinel is last, a tapped real tile's position equals its index in `list`,
        // which is passed to the preview as the starting position.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                if ("add".equals(images.get(position).name)) {
                    if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                        uimp = new UploadImagePOP(act, new itemsOnClick(0));
                        // The popup is anchored to a view in the activity's own content layout.
                        uimp.showAtLocation((View) OrderAddMarkActivity.this.findViewById(R.id.addMark_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else{
                        // Code 95 is handled in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, 95);
                    }
                } else {
                    for (ImageItem item : images) {
                        if (!"add".equals(item.name))
                            list.add(item.path);
                    }
                    Intent intent = new Intent(context, PreviewDelActivity.class);
                    intent.putExtra("images", (Serializable) list);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 1002);
                }
            }
        });
        // Starts with only the sentinel, so the grid first shows a single add tile.
        images.add(addItem);
        adapter.add(addItem);
        adapter.notifyDataSetChanged();
        gridview.refreshDrawableState();
        //适配安卓8.0，安卓8.0需要主动申请加载安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            showTwoPhotoCamera();
        }
    }

    private AlertDialog.Builder builder;
    /**
     * 启动应用的设置
     */
    private void showTwoPhotoCamera() {
        // The dialog is not cancelable, so only its buttons close it. The positive button checks
        // again and opens this package's unknown-sources settings page with code 100, which no
        // branch of onActivityResult handles.
        builder = new AlertDialog.Builder(this)
                .setTitle("打开其他应用权限")
                .setCancelable(false)
                .setMessage("为了可以正常使用相机和相册功能，需要打开允许来自此来源，请去设置中开启此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (!context.getPackageManager().canRequestPackageInstalls()) {
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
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
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Click handler for the picture-source popup. The constructor's code is overwritten in each
     * branch before it is used.
     */
    class itemsOnClick implements View.OnClickListener {
        private int requestCode;

        itemsOnClick(int requestCode){
            this.requestCode = requestCode;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:
                    // Taking a photo needs an image storage location. Without one, the user is
                    // told and the popup stays open.
                    if(OtherUtils.getImageFileLocation()==null){
                        OtherUtils.showShortToastInAnyThread(act,"未检测到内存卡,无法拍照");
                        return;
                    }
                    // Codes 1 and 2 must match the camera and gallery branches in
                    // onActivityResult.
                    requestCode = 1;
                    capture.dispatchTakePictureIntent(requestCode,requestCode);
                    uimp.dismiss();
                    break;
                case R.id.tv_photo:
                    // When OtherUtils.getVivoAndOppo() is true, the gallery is opened through
                    // CapturePhoto with code 2. Otherwise the multi-image picker is used.
                    if (OtherUtils.getVivoAndOppo()){
                        requestCode = 2;
                        capture.dispatchTakePictureIntent(requestCode, requestCode);
                        uimp.dismiss();
                    }else{
                        intent = new Intent();
                        requestCode = REQ_IMAGE;
                        AndroidImagePicker.getInstance().setSelectMode(1);
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);
                        // The size of `images` counts the sentinel, hence the +1. Example: [a,
                        // add] has size 2, giving 6 + 1 − 2 = 5 more picks, six pictures in all.
                        AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT+1-images.size());
                        intent.setClass(context, ImagesGridActivity.class);
                        startActivityForResult(intent,requestCode);
                        uimp.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==95) {
            // Once the permission is granted, the multi-image picker opens directly rather than
            // the popup. It uses whatever select mode and limit the AndroidImagePicker singleton
            // holds at that moment.
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){//请求的权限有一个得到允许即可走下一步
                intent = new Intent();
                intent.setClass(context, ImagesGridActivity.class);
                startActivityForResult(intent,REQ_IMAGE);
            }else{
                Toast.makeText(act,"你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦",Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //移除image_add图片
    public void removeImageAdd() {
        // The sentinel is appended last in each rebuild, so removing it by index does not shift
        // any picture.
        for (int i = 0; i < images.size(); i++) {
            if ("add".equals(images.get(i).name)) {
                images.remove(i);
            }
        }
    }

    //按预览页返回的路径列表移除已删除的图片
    public void removeImages(List<String> pathList) {
        // pathList holds only real paths, while `images` may also hold the sentinel. Example: [a,
        // b, add] with nothing deleted gives 2 vs 3, so the list is rebuilt with the same content.
        // With six pictures and no deletion the sizes match and nothing changes. The sentinel's
        // path is never in pathList, so it is dropped here and re-added below.
        if (pathList.size() != images.size()) {
            List<ImageItem> list = new ArrayList<>();
            for (ImageItem item : images) {
                if (pathList.contains(item.path)) {
                    list.add(item);
                }
            }
            images.clear();
            adapter.clear();
            images.addAll(list);
            if (images.size() < MAX_SELECT_COUNT) {
                images.add(addItem);
            }
            adapter.addAll(images);
            adapter.notifyDataSetChanged();
            gridview.refreshDrawableState();
        }
    }
    //移除ResultImage
    public void removeResultImage(List<String> pathList) {
        // Keeps only the uploads whose local path is still listed in pathList.
        Iterator<ImageModel> iterator = resultImage.iterator();
        while (iterator.hasNext()) {
            ImageModel model = iterator.next();
            if (!pathList.contains(model.getOldUri())) {
                iterator.remove();
            }
        }
    }

    //上传单个图片
    public void uploadImage(String path, int requestCode) {
        // An empty path (for example, a gallery Uri that could not be resolved) is neither posted
        // nor recorded.
        if (StringUtils.isEmpty(path))
            return;
        //上传图片
        RequestParams params = new RequestParams();
        // The image is passed through PicConvertUtil.Scal before being sent, and tagged with the
        // REMARK image type.
        params.addBodyParameter("file", PicConvertUtil.Scal(path,context));// 加入文件
        params.addBodyParameter("imgType", ImageTypes.REMARK);
        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed upload closes the progress dialog and records nothing, so the picture
                // stays in the grid but has no URL to submit.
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
            public void onSuccess(String responseInfo) {
                super.onSuccess(responseInfo);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(responseInfo, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    // The third argument is the size of `images` when the response arrives, not
                    // when the upload started.
                    ImageModel model = new ImageModel(path, data.getData(), images.size());
                    resultImage.add(model);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }
    //上传多个图片
    public void uploadImages(List<ImageItem> pics) {
        if (pics != null && pics.size() > 0) {
            //上传图片
            RequestParams params = new RequestParams();
            // Every picture goes under the same "file" key in one multipart request.
            for (ImageItem i : pics)
                params.addBodyParameter("file", PicConvertUtil.Scal(i.path,context));// 加入文件
            params.addBodyParameter("imgType", ImageTypes.REMARK);
            HBXHttpClient.post(UrlConfig.batchUploadImgUrl, params, new HBXHttpCommonCallback<String>() {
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
                public void onSuccess(String responseInfo) {
                    super.onSuccess(responseInfo);
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData data = JSON.parseObject(responseInfo, ResponseData.class);
                    if ("1".equals(data.getCode())) {
                        // URLs are matched to `pics` by position. Example: three pics and "u1,u2"
                        // map the first two, leaving the third without a URL. Extra URLs beyond
                        // the number of pics are ignored.
                        String[] array = data.getData().split(",");
                        for (int i = 0; i<array.length; i++) {
                            if (i<=(pics.size()-1)) {
                                ImageModel model = new ImageModel(pics.get(i).path, array[i], images.size());
                                resultImage.add(model);
                            }
                        }
                    } else {
                        // On a non-"1" code no picture from this batch is recorded, and the
                        // server's message is shown.
                        OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                    }
                }
            }, true);
        }
    }
}
