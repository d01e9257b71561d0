/*
 * Runs the pick-up check screen for one order. The worker marks pick-up as normal or abnormal,
 * tags abnormal reasons into a remark, attaches up to five grid photos, one sign-off image and one
 * short video, then posts everything against the order id passed in the intent. Each photo or
 * video is uploaded as soon as it is chosen. The returned server address is stored in shared state
 * (resultImage, abnormalPickSignImg, videoURL), and submitPickUp later reads that state, so a
 * photo reaches the submission only if its upload succeeded. Request codes link each picker,
 * camera or permission request to the branch of onActivityResult or onRequestPermissionsResult
 * that handles its answer.
 */
package com.app.redshirt.activity.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.app.redshirt.activity.base.AuthorityBlackActivity;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
 * 提货检查
 */
@ContentView(R.layout.activity_pick_up)
public class PickUpActivity extends AuthorityBlackActivity implements TakerCallback {

    /**
     * Request code for the multi-select image picker; on its result the selection is read back
     * from AndroidImagePicker rather than from the intent.
     */
    private static final int REQ_IMAGE = 1433;
    /**
     * Cap on grid entries, counting the trailing add tile. It is also the grid column count and
     * the divisor for tile size.
     */
    private static final int MAX_SELECT_COUNT = 5;
    // 拍照并发送
    private UploadImagePOP uimp;
    /**
     * Launches camera and gallery intents; after camera codes 1 and 1009, onActivityResult reads
     * the saved photo path back from this object.
     */
    private CapturePhoto capture;
    /**
     * Local path of the most recently taken or picked photo, overwritten by each camera or gallery
     * result.
     */
    private String path;
    /**
     * Holds the builder for the dialog created in showTwoPhotoCamera.
     */
    private AlertDialog.Builder builder;
    // Popup target to open once the camera permission is granted.
    private int cameraPermissionTarget;

    /**
     * The four abnormal-reason buttons each pair with a "0"/"1" flag string below; getEvent
     * toggles the button look and the flag together.
     */
    @ViewInject(R.id.abnormal_NoDelivery)
    Button abnormal_NoDelivery_button;

    @ViewInject(R.id.abnormal_PackDamaged)
    Button abnormal_PackDamaged_button;

    @ViewInject(R.id.abnormal_goodsDamaged)
    Button abnormal_goodsDamaged_button;

    @ViewInject(R.id.abnormal_LogisticsCharge)
    Button abnormal_LogisticsCharge_button;

    /*异常选项*/
    String abnormal_NoDelivery_String = "0";
    /**
     * A flag is "1" while its reason is selected. resetGoodsAbnormal reads all four flags.
     */
    String abnormal_PackDamaged_String = "0";
    String abnormal_goodsDamaged_String = "0";
    String abnormal_LogisticsCharge_String = "0";

    /**
     * Disabled while a submission is pending, and re-enabled on every path that does not finish
     * the activity.
     */
    @ViewInject(R.id.pick_up_submit)
    TextView pick_up_submit;

    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.example)
    TextView example;

    /**
     * Sent as orderId in the submission.
     */
    String recId;
    /**
     * "1" locks the abnormal switch on in onCreate.
     */
    String pgPack;
    String ordSignAbnormal;
    /**
     * Starts from the intent value. Any reason toggled on sets it to "1"; resetGoodsAbnormal sets
     * it to "0" once no reason is selected. It is sent only in abnormal mode.
     */
    String ordGoodsAbnormal;
    //图片URL
    String picimgs;

    //拍照上传
    @ViewInject(R.id.abnormal_img)
    ImageView abnormal_img;

    /**
     * Comma-separated server addresses, paired by index with picimgs in onCreate.
     */
    String takeImgUrl;

    // 视频设置
    @ViewInject(R.id.add_video)
    ImageView add_video;
    @ViewInject(R.id.video_layout)
    RelativeLayout video_layout;
    @ViewInject(R.id.pick_video_videoview)
    VideoView pick_video_videoview;
    /**
     * Server address of the uploaded video. uploadImage sets it for code 1008, the delete button
     * clears it, and it is sent as packVideo.
     */
    String videoURL;
    // 视频录制相关配置
    private String FILE_PROVIDER = "com.app.redshirt.provider";
    /**
     * Storage folder name passed to TakerConfig for recorded media.
     */
    private String RELATIVE_PATH = "SAlbum";
    /**
     * Built at the end of onCreate and reused for every video take, both on click and after the
     * audio permission is granted.
     */
    TakerConfig takerConfig;


    @Event(value = {R.id.back, R.id.pick_up_submit, R.id.add_video, R.id.abnormal_img, R.id.btn_del, R.id.example,
            R.id.abnormal_NoDelivery, R.id.abnormal_PackDamaged, R.id.abnormal_goodsDamaged,
            R.id.abnormal_LogisticsCharge})

    @SuppressLint("ResourceAsColor")
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            //异常选择
            case R.id.abnormal_NoDelivery:
                // Selecting a reason turns its button red and sets its flag. It marks the goods
                // abnormal and appends the reason tag at the end of the remark: start is 0, so the
                // insert position is the current length (remark "abc" inserts at 3).
                if (!abnormal_NoDelivery_String.equals("1")) {
                    abnormal_NoDelivery_button.setTextColor(Color.RED);
                    abnormal_NoDelivery_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_y));
                    abnormal_NoDelivery_String = "1";
                    // Deselecting resets ordGoodsAbnormal to "0" once no option is left
                    // chosen.
                    ordGoodsAbnormal = "1";
                    int start = 0;
                    StringBuilder str = new StringBuilder();
                    String addStr= "提货无货,";
                    str.append(addStr);
                    int end = 0+remark.length();
                    remark.getText().insert(end-start, str);
                } else {
                    // Deselecting turns the button gray, clears its flag and may reset
                    // ordGoodsAbnormal. It then removes every copy of the tag from the remark, so
                    // "提货无货,包装破损," becomes "包装破损,"; identical text typed by hand is removed too.
                    abnormal_NoDelivery_button.setTextColor(Color.GRAY);
                    abnormal_NoDelivery_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_n));
                    abnormal_NoDelivery_String = "0";
                    resetGoodsAbnormal();
					String addStr= "提货无货,";
                    String str = remark.getText().toString();
                    String result=str.replace(addStr,"");
					remark.setText(result);
                }
                break;
            // Same select/deselect pattern as above, using the package-damaged tag.
            case R.id.abnormal_PackDamaged:
                if (!abnormal_PackDamaged_String.equals("1")) {
                    abnormal_PackDamaged_button.setTextColor(Color.RED);
                    abnormal_PackDamaged_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_y));
                    abnormal_PackDamaged_String = "1";
                    ordGoodsAbnormal = "1";
					int start = 0;
					StringBuilder str = new StringBuilder();
					String addStr= "包装破损,";
					str.append(addStr);
					int end = 0+remark.length();
					remark.getText().insert(end-start, str);
                } else {
                    abnormal_PackDamaged_button.setTextColor(Color.GRAY);
                    abnormal_PackDamaged_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_n));
                    abnormal_PackDamaged_String = "0";
                    resetGoodsAbnormal();
					String addStr= "包装破损,";
					String str = remark.getText().toString();
					String result=str.replace(addStr,"");
					remark.setText(result);
                }
                break;
            // Same select/deselect pattern, using the goods-damaged tag.
            case R.id.abnormal_goodsDamaged:
                if (!abnormal_goodsDamaged_String.equals("1")) {
                    abnormal_goodsDamaged_button.setTextColor(Color.RED);
                    abnormal_goodsDamaged_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_y));
                    abnormal_goodsDamaged_String = "1";
                    ordGoodsAbnormal = "1";
					int start = 0;
					StringBuilder str = new StringBuilder();
					String addStr= "商品破损,";
					str.append(addStr);
					int end = 0+remark.length();
					remark.getText().insert(end-start, str);
                } else {
                    abnormal_goodsDamaged_button.setTextColor(Color.GRAY);
                    abnormal_goodsDamaged_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_n));
                    abnormal_goodsDamaged_String = "0";
                    resetGoodsAbnormal();
					String addStr= "商品破损,";
					String str = remark.getText().toString();
					String result=str.replace(addStr,"");
					remark.setText(result);
                }
                break;
            // Same select/deselect pattern, using the logistics-charge tag.
            case R.id.abnormal_LogisticsCharge:
                if (!abnormal_LogisticsCharge_String.equals("1")) {
                    abnormal_LogisticsCharge_button.setTextColor(Color.RED);
                    abnormal_LogisticsCharge_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_y));
                    abnormal_LogisticsCharge_String = "1";
                    ordGoodsAbnormal = "1";
					int start = 0;
					StringBuilder str = new StringBuilder();
					String addStr= "物流收费,";
					str.append(addStr);
					int end = 0 + remark.length();
					remark.getText().insert(end - start, str);
                } else {
                    abnormal_LogisticsCharge_button.setTextColor(Color.GRAY);
                    abnormal_LogisticsCharge_button.setBackground(getResources().getDrawable(R.drawable.abnormal_bk_sel_n));
                    abnormal_LogisticsCharge_String = "0";
                    resetGoodsAbnormal();
					String addStr= "物流收费,";
					String str = remark.getText().toString();
					String result=str.replace(addStr,"");
					remark.setText(result);
                }
                break;
            //拍照
            case R.id.abnormal_img:
                // The popup opens only with camera permission. Otherwise the sign-image target is
                // remembered, so the popup reopened after a grant (request 95) still routes to
                // codes 1009/1010.
                if(PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                    uimp = new UploadImagePOP(act, new itemsOnClick(R.id.abnormal_img));
                    uimp.showAtLocation((View) findViewById(R.id.activity_pick_up), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    cameraPermissionTarget = R.id.abnormal_img;
                    ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, 95);
                }
                break;
            case R.id.pick_up_submit:
                // Disabled first so repeated taps cannot post twice while the dialog or request is
                // pending.
                pick_up_submit.setEnabled(false);
                // Abnormal mode with "picked up" off shows a warning that only an empty-run fee
                // can be settled. Cancel re-enables the button; confirm submits.
                if (pick_up_switch1.isChecked()&&!pick_up_switch3.isChecked()) {
                    final Dialog confirmDialog = CustomProgressDialog.getConfirmDialog(context, "温馨提示", "目前您尚未操作「提货」，如未提货只能结算空跑费用，请师傅谨慎操作并根据提示确定是否继续！");
                    Button btn_negative = (Button) confirmDialog.findViewById(R.id.cancel_button);
                    btn_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            pick_up_submit.setEnabled(true);
                        }
                    });
                    Button btn_positive = (Button) confirmDialog.findViewById(R.id.confirm_button);
                    btn_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitPickUp();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                } else {
                    submitPickUp();
                }
                break;
            // 录制视频
            case R.id.add_video:
                // Recording needs RECORD_AUDIO. Request 103 retries the take with the same config
                // once it is granted.
                if (PermissionUtil.hasPermission(act, Manifest.permission.RECORD_AUDIO)) {
                    TakerManager.with(context).setConfig(takerConfig).take(this);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 103);
                }
                break;
            case R.id.btn_del:
                // Clearing videoURL makes the next submission send an empty packVideo.
                videoURL = "";
                video_layout.setVisibility(View.GONE);
                add_video.setVisibility(View.VISIBLE);
                break;
            case R.id.example:
                // Reuses the intent field shared with the login redirects below.
                intent = new Intent();
                intent.setClass(context, PickUpExampleTypicalActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @ViewInject(R.id.pick_label)
    TextView pick_label;

    @ViewInject(R.id.img_label)
    TextView img_label;

    @ViewInject(R.id.video_label)
    TextView video_label;

    @ViewInject(R.id.img_tips)
    TextView img_tips;

    @ViewInject(R.id.switch3_label)
    TextView switch3_label;

    /**
     * Abnormal-mode switch. Its state picks the parameter set in submitPickUp and the minimum
     * photo count.
     */
    @ViewInject(R.id.pick_up_switch1)
    Switch pick_up_switch1;

    @ViewInject(R.id.rl_switch_2)
    RelativeLayout rl_switch_2;

    @ViewInject(R.id.sign_layout)
    LinearLayout sign_layout;

    @ViewInject(R.id.rl_switch_3)
    RelativeLayout rl_switch_3;

    /**
     * "Picked up" switch, shown only in abnormal mode; sent as pgIspick.
     */
    @ViewInject(R.id.pick_up_switch3)
    Switch pick_up_switch3;

    /**
     * Sign-abnormal switch. It counts only when the picked-up switch is on and shows the
     * sign-image area.
     */
    @ViewInject(R.id.pick_up_switch4)
    Switch pick_up_switch4;

    @ViewInject(R.id.remark_layout)
    LinearLayout remark_layout;

    /**
     * Holds free text plus the reason tags that the reason buttons add and remove; sent as
     * abnormalRemark.
     */
    @ViewInject(R.id.remark)
    EditText remark;

    /**
     * Server address of the single sign-off image, set by uploads with codes 1009 or 1010.
     */
    String abnormalPickSignImg;

    /**
     * Model behind the grid: real photos in order, plus the add tile while there is room.
     */
    List<ImageItem> images = new ArrayList<>();
    /**
     * Pairs each local path (old URI) with its server address (new URI); submitPickUp looks
     * addresses up by the paths still in images.
     */
    List<ImageModel> resultImage = new ArrayList<>();
    /**
     * One shared instance, so images.contains(addItem) in submitPickUp finds the tile that was
     * added.
     */
    ImageItem addItem;
    ImageGridAdapter adapter;

    @ViewInject(R.id.gridview)
    ImagePickerView gridview;
    /**
     * Scratch list of real photo paths for the preview screen, cleared on every grid tap.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("提货检查");
        // Order id, package flag, abnormal flags and any existing photo addresses all come from
        // the launching intent.
        recId = getIntent().getStringExtra("recId");
        pgPack = getIntent().getStringExtra("pgPack");
        ordSignAbnormal = getIntent().getStringExtra("ordSignAbnormal");
        ordGoodsAbnormal = getIntent().getStringExtra("ordGoodsAbnormal");
        picimgs = getIntent().getStringExtra("picimgs");
        takeImgUrl = getIntent().getStringExtra("takeImgUrl");

        // 标识为能加减的增加图片选项；
        addItem = new ImageItem("add", "add", 0);
        // Bound to this activity so camera and gallery results return to onActivityResult.
        capture = new CapturePhoto(this);


        // Visibility cascade: the reasons row and remark show only in abnormal mode, the sign row
        // only when also picked up, and the sign area only when all three switches are on.
        // Abnormal mode relabels the photo section as required, with at least two photos.
        pick_up_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_switch_2.setVisibility(View.VISIBLE);
                    remark_layout.setVisibility(View.VISIBLE);
                    if (pick_up_switch3.isChecked()) {
                        rl_switch_3.setVisibility(View.VISIBLE);
                        if (pick_up_switch4.isChecked()) {
                            sign_layout.setVisibility(View.VISIBLE);
                        } else {
                            sign_layout.setVisibility(View.GONE);
                        }
                    } else {
                        rl_switch_3.setVisibility(View.GONE);
                        sign_layout.setVisibility(View.GONE);
                    }
                    pick_label.setText("提货异常");
                    img_tips.setText("(必填最少两张)");
                    img_label.setText("异常照片");
                    video_label.setText("异常视频");
                } else {
                    rl_switch_2.setVisibility(View.GONE);
                    rl_switch_3.setVisibility(View.GONE);
                    remark_layout.setVisibility(View.GONE);
                    sign_layout.setVisibility(View.GONE);
                    pick_label.setText("提货正常");
                    img_tips.setText("(非必填)");
                    img_label.setText("提货照片");
                    video_label.setText("提货视频");
                }
            }
        });
        // Shows the sign row when checked, and the sign area only if the sign switch is also on.
        // The label swaps between picked and not picked.
        pick_up_switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_switch_3.setVisibility(View.VISIBLE);
                    if (pick_up_switch4.isChecked()) {
                        sign_layout.setVisibility(View.VISIBLE);
                    } else {
                        sign_layout.setVisibility(View.GONE);
                    }
                    switch3_label.setText("我已提货");
                } else {
                    rl_switch_3.setVisibility(View.GONE);
                    sign_layout.setVisibility(View.GONE);
                    switch3_label.setText("我未提货");
                }
            }
        });
        // Shows the sign-off image area only while checked.
        pick_up_switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sign_layout.setVisibility(View.VISIBLE);
                } else {
                    sign_layout.setVisibility(View.GONE);
                }
            }
        });
        // The listeners are registered first, so setChecked(true) fires switch1's listener and
        // applies its visibility. The lines after it repeat that work and replace pick_label with
        // package wording. Disabling the switch keeps abnormal mode from being turned off.
        if ("1".equals(pgPack)) {
            pick_up_switch1.setChecked(true);
            pick_up_switch1.setEnabled(false);
            rl_switch_2.setVisibility(View.VISIBLE);
            remark_layout.setVisibility(View.VISIBLE);
            pick_label.setText("包装异常");
            img_tips.setText("(必填最少两张)");
            img_label.setText("异常照片");
            video_label.setText("异常视频");
        } else {
            pick_label.setText("包装正常");
            img_tips.setText("(非必填)");
            img_label.setText("提货照片");
            video_label.setText("提货视频");
        }
        // 计算GridView单个Item的宽度
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The adapter gets the screen width and the cap to size its tiles.
        adapter = new ImageGridAdapter(context, screenWidth, MAX_SELECT_COUNT);
        gridview.setAdapter(adapter);
        gridview.setColumnNumber(MAX_SELECT_COUNT);
        // Tapping the add tile opens the photo popup for grid codes 1, 2 or REQ_IMAGE, after a
        // camera permission check. Any other tile opens the preview with all real photo paths.
        // Because the add tile is last, the grid position equals the photo's index. Code 1002
        // returns the kept paths.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list.clear();
                if ("add".equals(images.get(position).name)) {
                    if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
                        uimp = new UploadImagePOP(act, new itemsOnClick(0));
                        uimp.showAtLocation((View) PickUpActivity.this.findViewById(R.id.activity_pick_up), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        cameraPermissionTarget = 0;
                        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA }, 95);
                    }
                } else {
                    for (ImageItem item : images) {
                        if (!"add".equals(item.name)) {
                            list.add(item.path);
                        }
                    }
                    Intent intent = new Intent(context, PreviewDelActivity.class);
                    intent.putExtra("images", (Serializable) list);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 1002);
                }
            }
        });

        // 计算底部照片展示相关控件的尺寸
        int size = (screenWidth - Util.dp2px(context, 52)) / MAX_SELECT_COUNT;
        // Five tiles share the width minus 52dp. For example, at 1080px and density 3: (1080 -
        // 156) / 5 = 184px per side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        add_video.setLayoutParams(layoutParams);
        // The video frame is 12dp larger than a tile; in the example above, 184 + 36 = 220px.
        int videoSize = size + Util.dp2px(context, 12);
        video_layout.setLayoutParams(new LinearLayout.LayoutParams(videoSize, videoSize));
        abnormal_img.setLayoutParams(layoutParams);

        // 底部照片展示相关逻辑
        if (StringUtils.isNotEmpty(picimgs) && StringUtils.isNotEmpty(takeImgUrl)) {
            // Existing photos come as two parallel comma lists: display addresses and server
            // addresses.
            String[] imgurls = picimgs.split(",");
            String[] imgTakes = takeImgUrl.split(",");
            // Only photos with an address on both lists are shown.
            for (int i = 0; i < imgurls.length && i < imgTakes.length; i++) {
                // Both values for one photo come from the same index.
                String picimg = imgurls[i];
                String imgTake = imgTakes[i];
                ImageItem item = new ImageItem(picimg, "", 0);
                images.add(item);

                // Each existing photo is pre-paired with its server address, so it is resubmitted
                // without another upload. For "p1,p2" and "t1,t2", the grid holds p1, p2 and the
                // add tile, and resultImage holds (p1,t1) and (p2,t2).
                ImageModel imageModel = new ImageModel(picimg, imgTake, i);
                resultImage.add(imageModel);
            }

            // The add tile is appended only while fewer than five photos are present.
            if (images.size() < MAX_SELECT_COUNT) {
                images.add(addItem);
            }
            adapter.addAll(images);
            adapter.notifyDataSetChanged();
        } else {
            // With no existing photos, the grid holds just the add tile.
            images.add(addItem);
            adapter.addAll(images);
            adapter.notifyDataSetChanged();
        }

        //初始化配置
        takerConfig = TakerConfig.Builder()
                .setAuthority(FILE_PROVIDER)
                .setRelativePath(RELATIVE_PATH)
                .setPreviewAspect(995)
                .setFullScreen(true)
                .setVideoRecord(true)
                .setJustVideoRecord(true)
                .setMaxRecordDuration(15000)
                .setMinRecordDuration(3000)
                .setRecordResolution(1920 * 1080)
                .setPictureQuality(80)
                .build();
        // On Android 8 and later, if this app may not request package installs, a dialog points
        // the user to the matching settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.getPackageManager().canRequestPackageInstalls()) {  //先查看是否有安装权限
                showTwoPhotoCamera();
            }
        }
    }

    /**
     * Non-cancelable dialog. Confirm rechecks the permission, since it may have changed, and opens
     * the unknown-sources settings for this package with code 100; cancel only dismisses.
     */
    private void showTwoPhotoCamera() {
        builder = new AlertDialog.Builder(PickUpActivity.this)
                .setTitle("打开其他应用权限")
                .setCancelable(false)
                .setMessage("为了可以正常使用相机和相册功能，需要打开允许来自此来源，请去设置中开启此权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//大于安卓8.0的才选择这种
                            if (!context.getPackageManager().canRequestPackageInstalls()) {//未允许来源
                                //跳转到设置页面
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                startActivityForResult(intent, 100);
                            }
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Only RESULT_OK answers change state; a cancelled picker or camera leaves everything as it
     * was. Each grid branch appends, strips the add tile, re-adds it if there is room so it stays
     * last, refills the adapter, then uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_IMAGE) {
                // Selected images are read from the picker singleton, not from the result intent.
                List<ImageItem> imgs = AndroidImagePicker.getInstance().getSelectedImages();
                images.addAll(imgs);
                removeImageAdd();
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                // Batch upload, whose addresses are paired back to these items by index.
                uploadImages(imgs);
            } else if (requestCode == 1) {
                // The camera writes to the path capture prepared; that path becomes the grid item
                // and is uploaded with code 1.
                path = capture.getmCurrentPhotoPath();
                ImageItem item = new ImageItem(path, "", 0);
                images.add(item);
                removeImageAdd();
                if (images.size() < MAX_SELECT_COUNT) {
                    images.add(addItem);
                }
                adapter.clear();
                adapter.addAll(images);
                adapter.notifyDataSetChanged();
                gridview.refreshDrawableState();
                uploadImage(path, requestCode);
            } else if (requestCode == 2) {
                // Gallery result: the content URI is converted to a file path before display and
                // upload.
                Uri uri = data.getData();
                if (uri != null) {
                    path = PicConvertUtil.getPath(act, uri);
                    ImageItem item1 = new ImageItem(path, "", 0);
                    images.add(item1);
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
                // The preview screen returns the paths the user kept; removeImages drops the
                // others.
                ArrayList<String> imgs = data.getStringArrayListExtra("images");
                removeImages(imgs);
            } else if (requestCode == 1008) {
                // Video path from the "text" extra, played in place and uploaded raw under code
                // 1008.
                String path = data.getStringExtra("text");
                if (!StringUtils.isBlank(path)) {
                    add_video.setVisibility(View.GONE);
                    pick_video_videoview.setVisibility(View.VISIBLE);
                    pick_video_videoview.setVideoPath(path);
                    pick_video_videoview.start();
                    uploadImage(path, requestCode);
                }
            } else if (requestCode == 1009) {
                path = capture.getmCurrentPhotoPath();
                uploadImage(path, requestCode);
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true).considerExifParams(true).build();
                ImageLoader.getInstance().displayImage(String.format("file://%s", path),
                        abnormal_img, options);
            } else if (requestCode == 1010) {
                // Sign-off photo from the gallery, handled like 1009 after resolving the URI to a
                // path.
                Uri picUri = data.getData();
                if (picUri != null) {
                    path = PicConvertUtil.getPath(act, picUri);
                    uploadImage(path, requestCode);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisk(true).considerExifParams(true).build();
                    ImageLoader.getInstance().displayImage(String.format("file://%s", path),
                            abnormal_img, options);
                }
            }
        }
    }

    /**
     * A failed take leaves the video area unchanged.
     */
    @Override
    public void onTakeFailed() {

    }

    @Override
    public void onCameraTakeComplete(@NonNull MediaMeta mediaMeta) {
        Uri imageUri = mediaMeta.getContentUri();
        String path = mediaMeta.getPath();
        if (imageUri != null) {
            add_video.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            pick_video_videoview.setVideoURI(imageUri);
            pick_video_videoview.start();
            uploadImage(path, 1008);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 95 is camera and 103 is audio. Both return early, so only other codes reach
        // super. A grant resumes the interrupted action; a denial shows a toast.
        if (requestCode == 95) {
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                // On grant, the popup reopens for the target that asked for the permission.
                uimp = new UploadImagePOP(act, new itemsOnClick(cameraPermissionTarget));
                uimp.showAtLocation((View) findViewById(R.id.activity_pick_up), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (requestCode == 103) {
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                TakerManager.with(context).setConfig(takerConfig).take(this);
            } else {
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权录音哦", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Routes popup choices to request codes. The constructor value picks the target:
     * R.id.abnormal_img means the sign-off image, any other value means the grid. The field is
     * then overwritten with the request code actually launched.
     */
    class itemsOnClick implements View.OnClickListener {

        private int requestCode;

        itemsOnClick(int requestCode) {
            this.requestCode = requestCode;
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_photo: // 选择图片
                    // Gallery for the sign-off image uses code 1010; capture receives 2 on this
                    // gallery branch and 1 on the camera branch.
                    if (requestCode == R.id.abnormal_img) {
                        requestCode = 1010;
                        capture.dispatchTakePictureIntent(2, requestCode);
                        uimp.dismiss();
                    } else if (OtherUtils.getVivoAndOppo()) {
                        requestCode = 2;
                        capture.dispatchTakePictureIntent(2, requestCode);
                        uimp.dismiss();
                    } else {
                        intent = new Intent();
                        requestCode = REQ_IMAGE;
                        AndroidImagePicker.getInstance().setSelectMode(1);
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);
                        // images still includes the add tile, hence the +1. For example, 2 photos
                        // plus the add tile gives 5 - 3 + 1 = 3 more allowed.
                        AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT - images.size() + 1);
                        intent.setClass(context, ImagesGridActivity.class);
                        startActivityForResult(intent, requestCode);
                        uimp.dismiss();
                    }
                    break;
                case R.id.tv_camera:  // 拍照传送

                    // With no image file location, the user gets a toast and no camera is
                    // launched.
                    if (OtherUtils.getImageFileLocation() != null) {
                        if (requestCode == R.id.abnormal_img) {
                            requestCode = 1009;
                            capture.dispatchTakePictureIntent(1, requestCode);
                            uimp.dismiss();
                        } else {
                            requestCode = 1;
                            capture.dispatchTakePictureIntent(1, requestCode);
                            uimp.dismiss();
                        }
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, "未检测到内存卡,无法拍照");
                    }
                    break;
            }
        }
    }

    // 去除add标识项
    public void removeImageAdd() {
        // Matches the add tile by its name "add" and removes it from images.
        for (int i = 0; i < images.size(); i++) {
            ImageItem item = images.get(i);
            if ("add".equals(item.name)) {
                images.remove(i);
            }
        }
    }

    /**
     * Clears the goods-abnormal flag only when all four reason flags are "0"; otherwise it stays
     * "1".
     */
    private void resetGoodsAbnormal() {
        if ("0".equals(abnormal_NoDelivery_String) && "0".equals(abnormal_PackDamaged_String)
                && "0".equals(abnormal_goodsDamaged_String) && "0".equals(abnormal_LogisticsCharge_String)) {
            ordGoodsAbnormal = "0";
        }
    }

    // 移除图片
    public void removeImages(List<String> imgs) {
        // imgs excludes the add tile but images may include it, so with an add tile present the
        // list is rebuilt. With five photos and nothing deleted, the rebuild is skipped.
        // resultImage is not pruned: submitPickUp only emits addresses for paths still in images.
        if (imgs.size() != images.size()) {
            List<ImageItem> result = new ArrayList<>();
            for (ImageItem item : images) {
                if (imgs.contains(item.path)) {
                    result.add(item);
                }
            }
            images.clear();
            images.addAll(result);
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
     * 保存并提交
     */
    public void submitPickUp() {
        // Without a network, the button is re-enabled and nothing is sent.
        if (!isNetworkConnected(this)) {
            pick_up_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(PickUpActivity.this, "请检查网络");
            return;
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("orderId", recId);

        // Abnormal mode requires at least two real photos and sends the switch-derived flags. The
        // sign flag counts only when picked up; otherwise it is "0".
        if (pick_up_switch1.isChecked()) {
            // The "add" tile is not a photo.
            if (images.size() - (images.contains(addItem) ? 1 : 0) < 2) {
                pick_up_submit.setEnabled(true);
                OtherUtils.showShortToastInAnyThread(PickUpActivity.this, "请最少上传两张提货照片");
                return;
            }
            params.addBodyParameter("pgPack", "1");
            params.addBodyParameter("ordGoodsAbnormal", ordGoodsAbnormal);
            params.addBodyParameter("pgIspick", pick_up_switch3.isChecked() ? "1" : "0");
            if (pick_up_switch3.isChecked()) {
                params.addBodyParameter("ordSignAbnormal", pick_up_switch4.isChecked() ? "1" : "0");
            } else {
                params.addBodyParameter("ordSignAbnormal", "0");
            }
        } else {
            // Normal mode sends fixed values: not abnormal, and picked up.
            params.addBodyParameter("pgPack", "0");
            params.addBodyParameter("ordSignAbnormal", "0");
            params.addBodyParameter("pgIspick", "1");
            params.addBodyParameter("ordGoodsAbnormal", "0");
        }

        // Joins server addresses in grid order, skipping photos without a finished upload and the
        // add tile. For images p1, p2 and add, with pairs (p1,u1) and (p2,u2), the result is
        // "u1,u2".
        StringBuffer ImgsFileName = new StringBuffer();
        for (int i = 0; i < images.size(); i++) {
            String oldPath = images.get(i).path;
            for (ImageModel im : resultImage) {
                if (oldPath.equals(im.getOldUri())) {
                    if (ImgsFileName.length() > 0) {
                        ImgsFileName.append(",");
                    }
                    ImgsFileName.append(im.getNewUri());
                    break;
                }
            }
        }

        params.addBodyParameter("pickupImgs", ImgsFileName.toString());  //多张图片
        params.addBodyParameter("from", "1");
        params.addBodyParameter("token", token);
        params.addBodyParameter("packVideo", videoURL);  //提货视频
        params.addBodyParameter("abnormalRemark", remark.getText().toString());
        params.addBodyParameter("abnormalPickSignImg", abnormalPickSignImg); //异常提货签收图片 单张图片
		
        // The progress dialog is shown when the request starts and dismissed on error or on any
        // response.
        HBXHttpClient.post(UrlConfig.orderPickupUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                pick_up_submit.setEnabled(true);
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
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                // Code "1" finishes the screen. "-1" opens the login screen with the button
                // re-enabled. Any other code shows the server message.
                if ("1".equals(data.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "保存成功");
                    finish();
                } else if ("-1".equals(data.getCode())) {  //登录过期-1重新登录
                    pick_up_submit.setEnabled(true);
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
					pick_up_submit.setEnabled(true);
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

    /**
     * Uploads one file and routes the returned address by request code. An empty path is ignored.
     */
    public void uploadImage(final String pathImg, final int requestCode) {

        if (StringUtils.isEmpty(pathImg)) {
            return;
        }

        RequestParams params = new RequestParams();
        // Video (1008) is sent as the raw file; photos are sent as the result of
        // PicConvertUtil.Scal.
        if (requestCode == 1008) {
            params.addBodyParameter("file", new File(pathImg));
        } else {
            params.addBodyParameter("file", PicConvertUtil.Scal(pathImg, context));
        }
        params.addBodyParameter("imgType", ImageTypes.SINGLE_UPLOAD);
        HBXHttpClient.post(UrlConfig.uploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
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
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                // 1008 goes to videoURL, 1009 and 1010 go to the sign-off image, and any other
                // code adds a grid pair keyed by the local path.
                if ("1".equals(data.getCode())) {
                    if (requestCode == 1008) {
                        videoURL = data.getData();
                    } else if (requestCode == 1009 || requestCode == 1010) {
                        abnormalPickSignImg = data.getData();
                    } else {
                        ImageModel imageModel = new ImageModel(pathImg, data.getData(), images.size());
                        resultImage.add(imageModel);
                    }
                } else if ("-1".equals(data.getCode())) {  //登录过期-1重新登录
                    intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

    /**
     * Sends several photos in one request as repeated "file" parts. A null or empty list is
     * ignored.
     */
    public void uploadImages(List<ImageItem> pathImgs) {

        if (pathImgs == null || pathImgs.size() <= 0) {
            return;
        }

        RequestParams params = new RequestParams();
        for (ImageItem pa : pathImgs) {
            params.addBodyParameter("file", PicConvertUtil.Scal(pa.path, context));
        }
        params.addBodyParameter("imgType", ImageTypes.BATCH_UPLOAD);
        HBXHttpClient.post(UrlConfig.batchUploadImgUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException e) {
                super.onCancelled(e);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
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
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    // Returned addresses pair with the sent items by index; any address beyond the
                    // list size is ignored.
                    String[] paths = data.getData().split(",");
                    for (int i = 0; i < paths.length; i++) {
                        if (i < pathImgs.size()) {
                            ImageModel imageModel = new ImageModel(pathImgs.get(i).path, paths[i], images.size());
                            resultImage.add(imageModel);
                        }
                    }
                } else {
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                }
            }
        }, true);
    }

}
