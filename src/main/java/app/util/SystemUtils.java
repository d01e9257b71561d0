/*
 * Static helpers for permissions, camera and gallery intents, and turning an activity result into
 * a file path. checkPermission and requestPermissions treat everything as granted below API 23.
 * takePicture and createImagePickerIntent build the intents whose results getPathFromResult later
 * resolves.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUtils {

    /**
     * Returns true below API 23. On API 23 and above it returns true only if the permission is
     * granted. If checkSelfPermission throws, it returns false.
     */
    public static boolean checkPermission(Activity context, String permission) {
        boolean ret = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int p = ContextCompat.checkSelfPermission(context, permission);
                Logger.logInfo("checkSelfPermission: " + p);
                ret = p == PackageManager.PERMISSION_GRANTED;
            } else {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
        return ret;
    }

    public static Intent createImagePickerIntent() {
        // This opens a content picker filtered to images, not the camera. The null chooser title
        // leaves the system's default title in place.
        Intent getImageByCamera = new Intent(Intent.ACTION_GET_CONTENT);
        getImageByCamera.setType("image/*");

        return Intent.createChooser(getImageByCamera, null);
    }

    /**
     * Returns "" if the package lookup throws.
     */
    public static String getAppPackageName(Context context) {
        String packageName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static void takePicture(Activity context, Uri fileDir, int requestCode) {

        Intent cameraIntent = new Intent();
        Logger.logInfo("takePicture: " + fileDir);
        // From API 24 on, the intent grants read and write access to fileDir, so the camera app
        // can write into a content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.logInfo("临时授权");
            //判断Android 7.0以上的版本
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileDir); // 指定图片输出地址
        // With a null activity the intent is built but never started.
        if (context != null) {
            context.startActivityForResult(cameraIntent, requestCode);
        }
    }

    /**
     * The picker result in parentResultData is tried first, and its path is returned only if it
     * names an existing file. Otherwise the code falls back to a file-scheme EXTRA_OUTPUT URI in
     * data. If neither step finds a file-scheme URI, the path from the first step, which may be
     * null, is what gets returned.
     */
    public static String getPathFromResult(Context context, Intent data, Intent parentResultData) {
        String resultPath = null;
        if (parentResultData != null) {
            Uri uri = parentResultData.getData();
            if (uri != null) {
                resultPath = MimeTypes.getPathFromUri(context, uri);
            }
            if (!TextUtils.isEmpty(resultPath) && new File(resultPath).exists()) {
                return resultPath;
            }
        }
        if (data != null) {
            Uri outputUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (outputUri != null) {
                String scheme = outputUri.getScheme();
                // Only URIs whose scheme starts with "file" give a path. A content URI leaves
                // resultPath unchanged.
                if (scheme != null && scheme.startsWith("file")) {
                    resultPath = outputUri.getPath();
                }
            }
            if (!TextUtils.isEmpty(resultPath)) {
                File f = new File(resultPath);
                if (f.exists()) {
                    f.isFile();
                }
            }
        }
        return resultPath;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity context, int requestCode, String... permissions) {
        // A null or empty array returns early, and nothing is requested.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> requestPermissions = Arrays.asList(permissions);

            List<String> needRequestPermissions = null;
            if (requestPermissions != null && requestPermissions.size() != 0) {
                needRequestPermissions = new ArrayList<>();
                // Each permission is checked on its own. One that throws is logged and left out of
                // the request.
                for (String pm : requestPermissions) {
                    // 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
                    try {
                        int checkResult = context.checkSelfPermission(pm);
                        if (checkResult != PackageManager.PERMISSION_GRANTED) {
                            //没批准
                            needRequestPermissions.add(pm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError(e.getLocalizedMessage());
                    }
                }
            }

            // If every permission is already granted, nothing is requested, so no permission
            // result arrives for this requestCode.
            if (needRequestPermissions != null && needRequestPermissions.size() > 0) {
                context.requestPermissions(needRequestPermissions.toArray(new String[needRequestPermissions.size()]), requestCode);
            }
        }
    }
}
