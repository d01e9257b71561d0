/*
 * Launches the camera or the album picker for an activity result. In camera mode it first makes a
 * uniquely named file under the app's external "photos" folder and keeps its path for the caller.
 */
package com.app.redshirt.views.uploadImg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.app.redshirt.utils.DateUtils;

import java.io.File;

/**
 * Starts the camera (mode 1) into a new file, or the system album (mode 2). The caller reads the
 * camera's file with getmCurrentPhotoPath, and the album's pick from the result's Uri.
 */
public class CapturePhoto {
    private final Activity activity;
    private String mCurrentPhotoPath;

    public CapturePhoto(Activity activity) {
        this.activity = activity;
    }

    public void dispatchTakePictureIntent(int mode, int requestCode) {
        // Any mode other than 1 opens the album.
        if (mode == 1) {
            File dir = activity.getExternalFilesDir("photos");
            dir.mkdirs();
            File photo = new File(dir, "IMG_" + DateUtils.getTimestamp() + ".jpg");
            // Set before launch, so it is readable when the result arrives. It keeps the last
            // camera file and is never set by album mode.
            mCurrentPhotoPath = photo.getAbsolutePath();
            // The authority, package name plus ".provider", must match a FileProvider the app
            // declares.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write into the file behind the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
