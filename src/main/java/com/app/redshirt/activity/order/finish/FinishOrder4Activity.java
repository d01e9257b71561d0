/*
 * Completes an order using a completion code, photos and return-shipping details. Each photo is
 * uploaded as soon as it is taken or picked. Finish and return photos are recorded as local-path
 * to server-URI pairs in resultImage, while the one sign-off photo keeps its server URI in
 * signImg. onCreate reads the order extras and, unless the order flag is "7", queries an amount
 * that can make the code optional by clearing fcode. Photo buttons open a camera or album popup
 * whose result returns through onActivityResult. submitFinishOrder then validates the form, joins
 * the uploaded URIs in on-screen order and posts everything in one request.
 */
package com.app.redshirt.activity.order.finish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.adapter.ImageGridAdapter;
import com.app.redshirt.constant.ImageTypes;
import com.app.redshirt.model.common.ImageModel;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttp;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseBase;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.UploadImagePOP;
import com.app.redshirt.views.uploadImg.CapturePhoto;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.app.redshirt.views.uploadImg.SmartImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
 * 完工码订单的完工页
 */
@ContentView(R.layout.activity_finish_order4)
public class FinishOrder4Activity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    TextView title;

    //完工拍照
    @ViewInject(R.id.add_finish_img)
    private SmartImageView add_finish_img;

    //签收拍照
    @ViewInject(R.id.add_sign_img)
    SmartImageView add_sign_img;

    //退货拍照
    @ViewInject(R.id.add_return_img)
    SmartImageView add_return_img;

    //异常完工开关
    @ViewInject(R.id.order_switch1)
    private Switch order_switch1;

    /**
     * Read only in submitFinishOrder, and only while order_switch1 is checked; together with
     * order_switch3 it chooses the abnormal-completion level fields and remark text.
     */
    @ViewInject(R.id.order_switch2)
    private Switch order_switch2;
    /**
     * Adds the damaged-goods text to the remark; on its own it sets the remark but no level
     * fields.
     */
    @ViewInject(R.id.order_switch3)
    private Switch order_switch3;

    //异常选项布局
    @ViewInject(R.id.ll_switch_group)
    private LinearLayout ll_switch_group;

    //订单号
    String ordNo,recId;

    //订单tmallflag
    String ordTmallflag;

    //退货物流公司
    @ViewInject(R.id.trunk_name)
    EditText trunk_name;

    //退货单号
    @ViewInject(R.id.trunk_no)
    EditText trunk_no;



    /**
     * Hidden in the same step that clears fcode, when the order flag is "7" or the queried amount
     * is at least 10000.
     */
    @ViewInject(R.id.finish_code_layout)
    RelativeLayout finish_code_layout;

    //完工码
    @ViewInject(R.id.et_finish_code)
    private EditText et_finish_code;


    /**
     * Asks the server to send a completion code. getCode re-enables it on most failures and hands
     * it to a Timer after success.
     */
    @ViewInject(R.id.tv_get_finish)
    private TextView tv_get_finish;

    //完工图
    @ViewInject(R.id.gridview)
    ImagePickerView gridview;
    /**
     * Mirrors images item for item; both are changed together on every add and removal, so a grid
     * position is also an index into images, which the preview relies on.
     */
    ImageGridAdapter adapter;
    //退货
    @ViewInject(R.id.gridview1)
    ImagePickerView gridview1;
    /**
     * Mirrors returnImages the same way for the return-photo grid.
     */
    ImageGridAdapter adapter1;
    //完工按钮
    @ViewInject(R.id.finish_order_button)
    Button finish_order_button;


    //完工图最大选择数
    private static final int MAX_SELECT_COUNT = 6;
    /**
     * Cap on return photos. Reaching it hides the add button, and the picker's select limit is the
     * room left below it.
     */
    private static final int MAX_RETURN_COUNT = 3;
    //选取图片请求码
    private static final int REQ_IMAGE = 1433;
    /**
     * Picker request codes that let onActivityResult tell finish from return photos. The other
     * codes used are 1, 11 and 12 for camera shots of finish, return and sign photos, 2, 21 and 22
     * for album picks of the same three, and 1002 and 1003 for preview-delete.
     */
    private static final int RETURN_REQ_IMAGE = 1434;


    //是否需要完工码
    boolean fcode = true;

    //选中图片给适配器，显示在视图中
    List<ImageItem> images = new ArrayList<>();
    //返回的结果模型
    List<ImageModel> resultImage = new ArrayList<>();

    //退货
    List<ImageItem> returnImages = new ArrayList<>();

    //签收图地址
    String signImg;



    /**
     * Created in onCreate. The camera result branches read the last shot's file path from it, so
     * it must be the same instance that launched the capture.
     */
    private CapturePhoto capture;
    /**
     * Popup most recently shown, replaced on every photo button tap; itemsOnClick dismisses it
     * after launching the camera, album or picker.
     */
    private UploadImagePOP uimp;

    //预览用的图片路径
    List<String> list = new ArrayList<>();
    /**
     * Last local image path handled in onActivityResult and handed to uploadImage.
     */
    private String path;


    /**
     * Amount string from the QUERY_AMOUNT response; used only for the 10000 threshold in init.
     */
    String money;


    @Event(value = {R.id.back_left,R.id.next_step_txt,R.id.add_finish_img,R.id.add_sign_img,R.id.finish_order_button,R.id.tv_get_finish,R.id.add_return_img})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
                //上一步
            case R.id.next_step_txt:
                // Returns to FinishOrder2Activity with the same ordNo and recId and closes this
                // screen, so photos and fields entered here are lost locally.
                intent = new Intent();
                intent.setClass(context, FinishOrder2Activity.class);
                intent.putExtra("ordNo", ordNo);
                intent.putExtra("recId", recId);
                startActivity(intent);
                finish();
                break;
                //完工拍照
            case R.id.add_finish_img:
                if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                    // The popup is told which button opened it; itemsOnClick turns that id into
                    // the request code that routes the result back here.
                    uimp = new UploadImagePOP(act, new itemsOnClick(R.id.add_finish_img));
                    //展示窗口
                    uimp.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},95);
                }
                break;

                //退货拍照
            case R.id.add_return_img:
                if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                    uimp = new UploadImagePOP(act, new itemsOnClick(R.id.add_return_img));
                    //展示窗口
                    uimp.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},95);
                }
                break;
                //签收拍照
            case R.id.add_sign_img:

                if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                    uimp = new UploadImagePOP(act, new itemsOnClick(R.id.add_sign_img));
                    //展示窗口
                    uimp.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},95);
                }



                break;

                //完工按钮
            case R.id.finish_order_button:
                // Disabled before submitting to block duplicate submissions. Every validation
                // failure and every non-success response in submitFinishOrder turns it back on,
                // while success closes the activity.
                finish_order_button.setEnabled(false);
                submitFinishOrder();
                break;
                //获取完工码
            case R.id.tv_get_finish:
                getCode();
                break;
        }
    }

    /**
     * 获取完工码
     * 需要使用操作人token
     */
    public void getCode() {
        // The 30-second connect timeout applies only to this request. Only code "1" counts as
        // sent. Code "-1" opens LoginActivity without re-enabling the button, and any other code
        // shows the server message and re-enables it.
        RequestParams params = new RequestParams(UrlConfig.GET_FINISH_CODE);
        //设置连接超时的时间
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("orderId", recId);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.GET_FINISH_CODE, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tv_get_finish.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.network_error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // The dialog is shown only while the activity is not finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    HBXHttpResponseBase lvhcr = JSON.parseObject(result, HBXHttpResponseWithObject.class);
                    if ("1".equals(lvhcr.getCode())) {
                        OtherUtils.showShortToastInAnyThread(act, "完工码已发送");
                        // 300 * 600 evaluates to 180000; it is passed with 1000 to a Timer that is
                        // given tv_get_finish to drive.
                        Timer timer = new Timer(tv_get_finish, 300 * 600, 1000);
                        timer.start();
                        return;
                    }
                    if ("-1".equals(lvhcr.getCode())) {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, lvhcr.getMsg());
                        tv_get_finish.setEnabled(true);
                    }
                } catch (Exception e) {
                    // Reached when the response cannot be parsed or yields no object; the button
                    // is re-enabled so the user can retry.
                    CustomProgressDialog.dismissDialog(dialog);
                    tv_get_finish.setEnabled(true);
                    Toast.makeText(act, R.string.data_error, Toast.LENGTH_LONG).show();
                }


            }

        },true);
    }

    /**
     * 查询额度，额度不低于10000时不需要完工码
     */
    public void init() {
        // Unlike the other endpoints here, this one treats code "0" as success, and no custom
        // timeout is set.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.QUERY_AMOUNT, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                CustomProgressDialog.dismissDialog(dialog);
                Toast.makeText(act, R.string.data_error, Toast.LENGTH_LONG).show();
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
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (String.valueOf(jsonObject.get("code")).equals("0")){
                        money = jsonObject.getString("money");
                        // Example: money "12000" parses to 12000.0, which is at least 10000, so
                        // the code field is hidden and fcode becomes false; "9999.5" leaves the
                        // code required. A missing or non-numeric money value throws, lands in the
                        // catch and leaves fcode true.
                        if (Float.parseFloat(money)>=10000){
                            finish_code_layout.setVisibility(View.GONE);
                            fcode = false;
                        }
                    }else {
                        Toast.makeText(act, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(act, R.string.data_error, Toast.LENGTH_LONG).show();
                }
            }
        },true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, album or picker leaves lists, grids
        // and uploads untouched.
        if (resultCode == RESULT_OK) {
            //完工图返回
            if (requestCode == REQ_IMAGE) {
                //获取返回的图片列表
                List<ImageItem> ims1 = AndroidImagePicker.getInstance().getSelectedImages();
                //存图片到集合
                images.addAll(ims1);
                // images and the adapter receive the same items so positions stay aligned, and the
                // whole batch goes to uploadImages as one type-1 request. The picker limit was set
                // to the room left, so 4 existing photos allow 2 more, and reaching 6 hides the
                // add button.
                adapter.addAll(ims1);
                //刷新适配器
                adapter.notifyDataSetChanged();
                //刷新视图
                gridview.refreshDrawableState();
                //上传图片
                uploadImages(ims1,1);
                if (images.size()>=MAX_SELECT_COUNT){
                    add_finish_img.setVisibility(View.GONE);
                }


            }else if(requestCode == RETURN_REQ_IMAGE){
                //退货拍照
                List<ImageItem> ims1 = AndroidImagePicker.getInstance().getSelectedImages();
                // Return photos follow the same steps, with upload type 2 and the cap of 3.
                returnImages.addAll(ims1);
                adapter1.addAll(ims1);
                adapter1.notifyDataSetChanged();
                gridview1.refreshDrawableState();
                uploadImages(ims1,2);

                if (returnImages.size()>=MAX_RETURN_COUNT){
                    add_return_img.setVisibility(View.GONE);
                }
            }
            //完工拍照返回
            else if (requestCode == 1) {//拍完照返回图片路径
                // A camera shot's path comes from capture, not from data; each shot is uploaded on
                // its own through uploadImage.
                path = capture.getmCurrentPhotoPath();
                ImageItem imag = new ImageItem(path,"",0);
                images.add(imag);
                adapter.add(imag);
                //刷新适配器
                adapter.notifyDataSetChanged();
                //刷新视图
                gridview.refreshDrawableState();
                //上传图片

                uploadImage(path,1);
                if (images.size()>=MAX_SELECT_COUNT){
                    add_finish_img.setVisibility(View.GONE);
                }

            }else if (requestCode == 11) {//拍完照返回图片路径
                // Camera shot for a return photo, handled like a finish shot but stored in
                // returnImages and uploaded as type 2.
                path = capture.getmCurrentPhotoPath();
                ImageItem imag = new ImageItem(path,"",0);
                returnImages.add(imag);
                adapter1.add(imag);
                //刷新适配器
                adapter1.notifyDataSetChanged();
                //刷新视图
                gridview1.refreshDrawableState();
                //上传图片
                uploadImage(path,2);
                if (returnImages.size()>=MAX_RETURN_COUNT){
                    add_return_img.setVisibility(View.GONE);
                }
            }
            //完工选择本地图库
            else if (requestCode == 2) {
                // An album pick arrives as a content Uri that PicConvertUtil.getPath turns into a
                // file path; a null Uri skips the branch, so nothing is added or uploaded.
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String photoPath = PicConvertUtil.getPath(act, fileUri);
                    path = photoPath;
                    ImageItem imag = new ImageItem(photoPath,"",0);
                    images.add(imag);
                    adapter.add(imag);
                    adapter.notifyDataSetChanged();
                    //刷新视图
                    gridview.refreshDrawableState();
                    //上传图片
                    uploadImage(path,1);
                    if (images.size()>=MAX_SELECT_COUNT){
                        add_finish_img.setVisibility(View.GONE);
                    }
                }
            }
            //退货选择本地图库
            else if (requestCode == 21) {
                // Album pick for a return photo, resolved and uploaded the same way as type 2.
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String photoPath = PicConvertUtil.getPath(act, fileUri);
                    path = photoPath;
                    ImageItem imag = new ImageItem(photoPath,"",0);
                    returnImages.add(imag);
                    adapter1.add(imag);
                    adapter1.notifyDataSetChanged();
                    //刷新视图
                    gridview1.refreshDrawableState();
                    //上传图片
                    uploadImage(path,2);
                    if (returnImages.size()>=MAX_RETURN_COUNT){
                        add_return_img.setVisibility(View.GONE);
                    }
                }
            }
            //接收完工图移除返回值
            else if (requestCode == 1002) {
                //获取保留的图片路径
                ArrayList<String> it = data.getStringArrayListExtra("images");
                // The preview screen returns the paths the user kept, and removeImages reconciles
                // images and the grid with them.
                removeImages(it);
            }
            //删除退货拍照成功返回值
            else if (requestCode == 1003) {
                //获取保留的图片路径
                ArrayList<String> it = data.getStringArrayListExtra("images");
                // Same reconciliation for return photos through removeImages1.
                removeImages1(it);
            }

            else if (requestCode == 12){
                // The sign photo is added to no grid. It is uploaded as type 3 so its URI lands in
                // signImg, and it is shown in add_sign_img straight from the file with EXIF
                // orientation applied. A new photo replaces signImg only once its upload succeeds.
                path = capture.getmCurrentPhotoPath();
                uploadImage(path,3);
                ImageLoader.getInstance().displayImage(String.format("file://%s", path), add_sign_img,new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());
            }
            //签收选择本地图库
            else if (requestCode == 22) {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String photoPath = PicConvertUtil.getPath(act, fileUri);
                    path = photoPath;

                    // Album pick for the sign photo: uploaded and shown exactly like a camera
                    // shot.
                    uploadImage(path,3);
                    ImageLoader.getInstance().displayImage(String.format("file://%s", path), add_sign_img,new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build());

                }
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: dialog is created before init() because every request callback shows
        // it in onStart, and capture must exist before any photo button can be used.
        super.onCreate(savedInstanceState);
        title.setText("完工码完工");
        dialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
        ordNo = this.getIntent().getStringExtra("ordNo");
        recId = this.getIntent().getStringExtra("recId");
        ordTmallflag = this.getIntent().getStringExtra("ordTmallflag");
        capture = new CapturePhoto(this);
        // Turning abnormal completion on reveals the sub-option switches. Submission ignores
        // switches 2 and 3 whenever this one is off, whatever their state.
        order_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ll_switch_group.setVisibility(View.VISIBLE);
                }else {
                    ll_switch_group.setVisibility(View.GONE);
                }
            }
        });

        //初始化完工图相关内容
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        //初始化适配器
        adapter = new ImageGridAdapter(context, windowWidth, 3);
        // The adapter is given the window width read just above.
        gridview.setAdapter(adapter);
        //图片预览和删除
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The shared list field is rebuilt from images on each tap so the preview sees current
            // paths, and position indexes into it because the adapter and images keep the same
            // order. The result comes back under 1002.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                for (ImageItem image : images) {
                    list.add(image.path);
                }
                Intent intent = new Intent(context, PreviewDelActivity.class);
                intent.putExtra("images", (Serializable) list);
                intent.putExtra("position", position);
                startActivityForResult(intent, 1002);

            }
        });
        // Flag "7" skips the amount query entirely; any other value, including a missing extra,
        // runs init().
        if ("7".equals(ordTmallflag)) {
            finish_code_layout.setVisibility(View.GONE);
            fcode = false;
        }else {
            init();
        }


        //退货
        int windowWidth1 = getWindowManager().getDefaultDisplay().getWidth();
        //初始化适配器
        adapter1 = new ImageGridAdapter(context, windowWidth1, 3);
        gridview1.setAdapter(adapter1);
        //图片预览和删除
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the shared list field, cleared first so finish paths do not leak into the
                // return preview; the result comes back under 1003.
                list.clear();
                for (ImageItem image : returnImages) {
                    list.add(image.path);
                }
                Intent intent = new Intent(context, PreviewDelActivity.class);
                intent.putExtra("images", (Serializable) list);
                intent.putExtra("position", position);
                startActivityForResult(intent, 1003);

            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // 95 is the code all three photo buttons use. A grant does nothing more, so the user taps
        // again; a denial or an empty result shows a toast. Any other code goes to the superclass.
        switch (requestCode){
            case 95:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }else {
                    Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 操作完工图后刷新UI
     *
     * @param arrayList 保留的图片路径
     */
    public void removeImages(List<String> arrayList) {
        // Runs only when the kept count differs from the current count, so equal counts count as
        // no deletion. Kept items retain their original order and objects. Example: images [a, b,
        // c] with kept [a, c] become [a, c], and since 2 < 6 the add button shows again.
        // resultImage still holds the removed paths, but they are never submitted because
        // submission walks images.
        if (arrayList.size() != images.size()) {
            List<ImageItem> newli = new ArrayList<>();
            for (ImageItem bm : images) {
                if (arrayList.contains(bm.path)) {
                    newli.add(bm);
                }
            }
            // The adapter is cleared and refilled from images so both lists stay identical.
            adapter.clear();
            images.clear();
            images.addAll(newli);
            adapter.addAll(images);
            //刷新适配器
            adapter.notifyDataSetChanged();
            //刷新视图
            gridview.refreshDrawableState();

            //显示加号ICON
            if (images.size() < MAX_SELECT_COUNT) {
                add_finish_img.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * 操作退货图后刷新UI
     *
     * @param arrayList 保留的图片路径
     */
    public void removeImages1(List<String> arrayList) {
        // Same reconciliation for return photos, with the add button shown again below 3.
        if (arrayList.size() != returnImages.size()) {
            List<ImageItem> newli = new ArrayList<>();
            for (ImageItem bm : returnImages) {
                if (arrayList.contains(bm.path)) {
                    newli.add(bm);
                }
            }
            adapter1.clear();
            returnImages.clear();
            returnImages.addAll(newli);
            adapter1.addAll(returnImages);
            //刷新适配器
            adapter1.notifyDataSetChanged();
            //刷新视图
            gridview1.refreshDrawableState();

            //显示加号ICON
            if (returnImages.size() < MAX_RETURN_COUNT) {
                add_return_img.setVisibility(View.VISIBLE);
            }


        }
    }


    /*
    提交完工码完工
                         */
    public void submitFinishOrder(){
        //网络检查
        if (!isNetworkConnected(this)) {
            // Every early return in this method re-enables the button that getEvent disabled.
            finish_order_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请检查网络");
            return;
        }

        // The trimmed code blocks submission when empty only while fcode is true, yet it is sent
        // as ordwkCheck either way.
        String ordwkCheck = et_finish_code.getText().toString().trim();
        if (StringUtils.isEmpty(ordwkCheck) && fcode) {
            finish_order_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入完工码");
            return;
        }
        // Counts local images, not finished uploads. A photo whose upload failed passes this check
        // but has no resultImage entry, so it is left out of finishImgs.
        if (images.size() < 2) {
            finish_order_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请最少上传两张完工图");
            return;
        }

        // signImg is set only by a successful type-3 upload, so a sign photo that is displayed but
        // failed to upload is still rejected here.
        if (StringUtils.isEmpty(signImg)){
            finish_order_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请上传纸质签收照");
            return;
        }


        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", recId);

        // Example: with switches 2 and 3 on, secondLevel is "只送未装" while thirdLevel and remark are
        // "只送未装、商品破损". With only switch 3 on, remark is "商品破损" and no level fields are sent. With
        // neither on, remark is empty. With switch 1 off, the flag is "0" and remark is empty
        // whatever switches 2 and 3 show.
        if (order_switch1.isChecked()){
            params.addBodyParameter("endabnormalflag", "1");

            String content = "";
            if (order_switch2.isChecked()){
                content = "只送未装";
                params.addBodyParameter("secondLevel", content);
                if (order_switch3.isChecked()){
                    content += "、商品破损";
                }
                params.addBodyParameter("thirdLevel", content);
            }else {
                if (order_switch3.isChecked()){
                    content = "商品破损";
                }
            }
            params.addBodyParameter("remark", content);
        }else {
            params.addBodyParameter("endabnormalflag", "0");
            params.addBodyParameter("remark", "");
        }


        //完工图
        StringBuffer imgIds = new StringBuffer();
        // Builds a comma list of server URIs in the order of images, matching each local path to
        // its upload result and skipping paths with none. A comma goes between matches. For example, three uploaded images a, b, c give "a,b,c".
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).path;
            for (ImageModel im : resultImage) {
                if (path.equals(im.getOldUri())) {
                    if (imgIds.length() > 0) {
                        imgIds.append(",");
                    }
                    imgIds.append(im.getNewUri());
                    break;
                }
            }
        }

        //退货物流公司
        String return_name = trunk_name.getText().toString();
        // The return company and number are checked after the parameters are built but before
        // anything is sent, and both must be non-empty; return photos themselves are optional.
        if (StringUtils.isEmpty(return_name)){
            finish_order_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入返货物流公司");
            return;
        }
        //退货物流单号
        String return_no =  trunk_no.getText().toString();
        if (StringUtils.isEmpty(return_no)){
            finish_order_button.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入返货物流单号");
            return;
        }

        //退货拍照图
        StringBuffer returnimgIds = new StringBuffer();
        // Same path-to-URI join for return photos over the shared resultImage; return photos
        // without an upload result are skipped.
        for (int i = 0; i < returnImages.size(); i++) {
            String path = returnImages.get(i).path;
            for (ImageModel im : resultImage) {
                if (path.equals(im.getOldUri())) {
                    if (returnimgIds.length() > 0) {
                        returnimgIds.append(",");
                    }
                    returnimgIds.append(im.getNewUri());
                    break;
                }
            }
        }


        // All fields go in one request; finishImgs and ordReturnImgs are empty strings when no
        // upload matched.
        params.addBodyParameter("finishImgs", imgIds.toString());
        params.addBodyParameter("ordwkCheck", ordwkCheck);
        params.addBodyParameter("from", "2");
        params.addBodyParameter("token", token);
        //退货物流公司
        params.addBodyParameter("returnLogisticsname", return_name);
        //退货物流单号
        params.addBodyParameter("returnLogisticsno", return_no);
        //纸质签收单
        params.addBodyParameter("signImg", signImg);
        //退货图片
        params.addBodyParameter("ordReturnImgs", returnimgIds.toString());


        // Code "1" finishes the activity, so the button stays disabled. Code "-1" re-enables it
        // and opens LoginActivity, and a network error re-enables it and dismisses the dialog.
        HBXHttp.post(UrlConfig.FINISH_ORDER_BY_CODE, params,new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                finish_order_button.setEnabled(true);
                super.onError(throwable, b);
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
                    OtherUtils.showShortToastInAnyThread(act,"完工成功");
                    finish();
                    return;
                }if ("-1".equals(responseData.getCode())) {
                    finish_order_button.setEnabled(true);
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    finish_order_button.setEnabled(true);
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        },true);


    }

    /**
     * 提交单张图片到服务器，支持选择和拍照提交
     * @param path 本地路径
     * @param type 标志类型 1、完工图   2、退货图 3、 签收图
     */
    public void uploadImage(final String path,final int type) {
        // A path that StringUtils treats as empty returns without a request. Otherwise the file is
        // passed through PicConvertUtil.Scal before being sent. Type 2 means return photo, 3 the
        // sign photo, and any other value a finish photo.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", PicConvertUtil.Scal(path,context));
        params.addBodyParameter("imgType", ImageTypes.ORDER);
        HBXHttpClient.post(UrlConfig.UPLOAD_IMAGE, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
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
                // On code "1" the response data is the server URI. Types 1 and 2 add a path-to-URI
                // pair to resultImage, while type 3 overwrites signImg. The third ImageModel
                // argument is resultImage.size() for returns and images.size() for finish photos.
                if ("1".equals(responseData.getCode())) {
                    if (type == 2){
                        ImageModel im = new ImageModel(path, responseData.getData(),
                                resultImage.size());
                        resultImage.add(im);
                    }else if (type==3){
                        signImg = responseData.getData();
                    }else {
                        ImageModel im = new ImageModel(path, responseData.getData(),
                                images.size());
                        resultImage.add(im);
                    }
                } else if ("-1".equals(responseData.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }

            }

        },true);


    }

    /**
     * 提交多张图片到服务器，支持选择和拍照提交
     */
    public void uploadImages(final List<ImageItem> pics, final int type) {
        // A null or empty list sends nothing; otherwise every file goes as a repeated "file" field
        // in one request.
        if (pics != null&&pics.size()>0) {
            RequestParams params = new RequestParams();
            for (ImageItem image : pics) {
                params.addBodyParameter("file", PicConvertUtil.Scal(image.path,context));
            }
            params.addBodyParameter("imgType", ImageTypes.ORDER);
            HBXHttpClient.post(UrlConfig.UPLOAD_IMAGES, params, new HBXHttpCommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    super.onError(throwable, b);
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

                        // The response is a comma-joined URI list paired with pics by position.
                        // Example: pics [a, b, c] with data "u1,u2" record a→u1 and b→u2 and leave
                        // c without a URI. URIs beyond pics.size() are dropped by the break.
                        // Unlike uploadImage, code "-1" is shown as a message rather than opening
                        // login.
                        String data = responseData.getData();
                        String[] split = data.split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (i < pics.size()) {
                                if (type == 2){
                                    ImageModel im = new ImageModel(pics.get(i).path, split[i],
                                            resultImage.size());
                                    resultImage.add(im);
                                }else {
                                    ImageModel im = new ImageModel(pics.get(i).path, split[i],
                                            images.size());
                                    resultImage.add(im);
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }

                }

            },true);
        }

    }


    /**
     * Handles the popup's camera and album choices. requestCode starts as the id of the button
     * that opened the popup and is overwritten with the activity request code when a launch
     * happens, so each mapping reads the button id only at that moment. A new instance is created
     * on each button tap.
     */
    class itemsOnClick implements View.OnClickListener{

        private int requestCode;

        itemsOnClick(int requestCode){
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:
                    // With no image file location, a toast is shown, the popup stays open and
                    // requestCode keeps the button id. Otherwise return maps to 11, sign to 12 and
                    // anything else to 1; dispatchTakePictureIntent gets 1 here and 2 on the album
                    // path.
                    if (OtherUtils.getImageFileLocation()==null){
                        OtherUtils.showShortToastInAnyThread(act, "未检测到内存卡,无法拍照");
                    }else {
                        if (requestCode == R.id.add_return_img){
                            requestCode = 11;
                        }else if (requestCode == R.id.add_sign_img){
                            requestCode = 12;
                        }else {
                            requestCode = 1;
                        }
                        capture.dispatchTakePictureIntent(1, requestCode);
                        uimp.dismiss();
                    }
                    break;
                case R.id.tv_photo:

                    // On devices getVivoAndOppo flags, and always for the sign photo, a single
                    // album pick goes through capture with codes 21, 22 or 2, whose results arrive
                    // as a content Uri. Every other case opens the multi-image picker.
                    if (OtherUtils.getVivoAndOppo() || requestCode == R.id.add_sign_img){
                        if (requestCode == R.id.add_return_img){
                            requestCode = 21;
                        }else if (requestCode == R.id.add_sign_img){
                            requestCode = 22;
                        }else{
                            requestCode = 2;
                        }
                        capture.dispatchTakePictureIntent(2, requestCode);
                        uimp.dismiss();
                    }else {

                        // Settings go on the shared AndroidImagePicker instance, which
                        // onActivityResult reads the selection back from. The select limit is the
                        // room left; for example, one existing return photo allows 3 − 1 = 2 more.
                        intent = new Intent();
                        // 设置图片选择模式
                        AndroidImagePicker.getInstance().setSelectMode(1);
                        //不显示拍照按钮
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);

                        if (requestCode == R.id.add_return_img){
                            requestCode = RETURN_REQ_IMAGE;
                            AndroidImagePicker.getInstance().setSelectLimit(MAX_RETURN_COUNT - returnImages.size());
                        }else {
                            requestCode = REQ_IMAGE;
                            AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT - images.size());
                        }
                        //打开自定义的ImagesGridActivity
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
