/*
 * Loads the image whose file path arrives in the "path" extra and shows it; the crop button cuts
 * the largest centred square out of it. The square is written as a JPEG into the app's cache
 * directory, and its absolute path goes back to the caller under the same "path" key with
 * RESULT_OK. A failed write returns RESULT_CANCELED instead, and the activity finishes in both
 * cases.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.redshirt.R;
import com.app.redshirt.activity.base.AuthorityBlackActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra path to its centre square; the result carries the cropped file
 * under "path".
 */
@ContentView(R.layout.activity_crop_image)
public class CropImageActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.iv_crop)
    ImageView iv_crop;

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        iv_crop.setImageBitmap(picture);
    }

    @Event(value = {R.id.btn_crop})
    private void getEvent(View v) {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // The offsets centre the square: a 4000×3000 picture gives side 3000, x = (4000 - 3000) /
        // 2 = 500 and y = 0.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            setResult(RESULT_OK, new Intent().putExtra("path", out.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
