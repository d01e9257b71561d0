/*
 * Lets the user replace an avatar, first showing the current one from the "head" extra. Tapping
 * upload checks the camera permission and opens a popup that offers the camera or the gallery. A
 * camera shot is written to a time-named PNG in a fixed external folder and shared through
 * FileProvider, while a gallery pick is turned into a file path through a MediaStore query. Either
 * path goes to CropImageActivity, and the crop screen's reply is returned to this activity's
 * caller. The static temp file name and popup link the launch of each intent to its result.
 */
package com.app.redshirt.activity.user;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.UploadImagePOP;
import com.vivo.push.R;

import java.io.File;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_head_photo)
public class HeadPhotoActivity extends AuthorityBlackActivity {

    /**
     * Request codes that onActivityResult uses to tell gallery, camera and crop replies apart.
     */
    public static final int FLAG_CHOOSE_IMG = 5;
    public static final int FLAG_CHOOSE_CAMERA = 6;
    public static final int FLAG_MODIFY_FINISH = 7;
    /**
     * Fixed folder for camera output, created on demand in gettakephoto.
     */
    public static final File FILE_PIC_SCREENSHOT = new File(Environment
            .getExternalStorageDirectory()
            + File.separator
            + "shiance"
            + File.separator, "images/screenshots");
    /**
     * Kept static so onActivityResult can rebuild the camera file after the round trip; set only
     * in gettakephoto.
     */
    private static String localTempImageFileName;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.photo)
    private ImageView photo;
    /**
     * Replaced on every upload tap, exposed through getUimp and dismissed once a camera or gallery
     * intent launches.
     */
    private static UploadImagePOP uimp;
    String head;

    public static UploadImagePOP getUimp() {
        return uimp;
    }
    @Event({R.id.back, R.id.tv_upload_img_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_upload_img_btn:
                // Without camera permission this asks with request code 95 instead; a grant does
                // not open the popup, so the user must tap again.
                if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)) {
                    uimp = new UploadImagePOP(act, new itemsOnClick(R.id.photo));
                    uimp.showAtLocation(getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 95);
                }
                break;
        }
    }

    /**
     * Routes the popup's two buttons to the camera or gallery launch.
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
                    gettakephoto();
                    break;
                case R.id.tv_photo:
                    //从相册选择
                    getchoosephoto();
                    break;
            }

        }

    }

    /**
     * Asks any app that can pick an image for one, then closes the popup.
     */
    private void getchoosephoto() {
        Intent choosephoto_intent = new Intent();
        choosephoto_intent.setAction(Intent.ACTION_PICK);
        choosephoto_intent.setType("image/*");
        startActivityForResult(choosephoto_intent, FLAG_CHOOSE_IMG);
        uimp.dismiss();
    }

    /**
     * If external storage is not mounted nothing is launched and the popup stays open.
     */
    private void gettakephoto() {
        // 首先判断是否有存储卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // Name is the current time in milliseconds plus ".png", which keeps successive
                // shots from overwriting each other.
                localTempImageFileName = String.valueOf(
                        (new Date()).getTime()).concat(".png");
                File filePath = FILE_PIC_SCREENSHOT;
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(filePath, localTempImageFileName);
                // The authority is the package name plus ".provider" and must match a FileProvider
                // registered for the app, or this call throws.
                Uri uri = FileProvider.getUriForFile(act, act.getApplicationContext().getPackageName() + ".provider", file);
                intent.putExtra("orientation", 0);
                // 目录，文件名
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, FLAG_CHOOSE_CAMERA);
                uimp.dismiss();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        head = getIntent().getStringExtra("head");
        title.setText("上传头像");
        if (StringUtils.isNotEmpty(head)) {
            ImageUtils.withHeaderImage(context, head, photo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request sent from onClick; a denial, or an empty result from an interrupted
        // request, shows a toast and nothing else happens.
        if (requestCode == 95) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick is handled; a cancelled pick falls through and does nothing.
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                // A URI with an authority is resolved through the DATA column. A null cursor, an
                // empty result or a missing column returns quietly, without cropping.
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    Cursor cursor = act.getContentResolver().query(
                            originalUri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    String imagePath;
                    try {
                        if (!cursor.moveToFirst()) {
                            return;
                        }
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (columnIndex < 0) {
                            return;
                        }
                        imagePath = cursor.getString(columnIndex);
                    } finally {
                        // Runs on every exit from the try block, including the early returns, so
                        // the cursor is always closed.
                        cursor.close();
                    }
                    Intent cropImage = new Intent(act, CropImageActivity.class);
                    cropImage.putExtra("path", imagePath);
                    startActivityForResult(cropImage, FLAG_MODIFY_FINISH);
                } else {
                    // With no authority the URI's path is used directly as a file path.
                    Intent cropImage = new Intent(act, CropImageActivity.class);
                    cropImage.putExtra("path", originalUri.getPath());
                    startActivityForResult(cropImage, FLAG_MODIFY_FINISH);
                }
            }
        } else if (requestCode == FLAG_CHOOSE_CAMERA && resultCode == RESULT_OK) {
            // 拍照修改头像
            File temp = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
            // The camera reply is not read; the file is rebuilt from the static name saved before
            // launch.
            Intent cropImage = new Intent(act, CropImageActivity.class);
            cropImage.putExtra("path", temp.getAbsolutePath());
            startActivityForResult(cropImage, FLAG_MODIFY_FINISH);
        } else if (requestCode == FLAG_MODIFY_FINISH) {
            // Any crop reply, whatever its result code, is passed up as RESULT_OK with the crop's
            // data, and this screen then closes.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
