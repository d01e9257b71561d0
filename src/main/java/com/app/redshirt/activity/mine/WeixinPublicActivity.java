/*
 * Shows one bundled image from the assets, sized to the screen width, and saves a JPEG copy to the
 * device gallery when the title button is tapped or the image is long-pressed. onCreate sets the
 * ImageView height from the asset's fixed 736 x 1008 proportions. saveImg decodes the asset; from
 * Android Q on it passes the bitmap to saveSignImage, which writes through a MediaStore row, and
 * on older versions it writes a JPEG file under external-storage DCIM and then registers that file
 * with MediaStore.
 */
package com.app.redshirt.activity.mine;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.OtherUtils;
import com.vivo.push.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.weixin_public_layout)
public class WeixinPublicActivity extends BlackStatusBarActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.right_btn)
    TextView right_btn;
    @ViewInject(R.id.back_left)
    ImageView back_left;
    @ViewInject(R.id.public_img)
    ImageView public_img;

    /**
     * Pixel size of the bundled image, used only for its height-to-width ratio.
     */
    int imgWidth=736;
    int imgHeight=1008;

    /**
     * Returns null when the asset cannot be opened, since the IOException is caught, and also when
     * BitmapFactory cannot decode the stream.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screeWidth=getWindowManager().getDefaultDisplay().getWidth();
        DecimalFormat df=new DecimalFormat("0.00");
        // The ratio is rounded to two decimals: 1008 / 736 = 1.3695... formats as "1.37", so a
        // 1080-px-wide screen gives 1080 * 1.37 = 1479.6, which is floored to a 1479-px height.
        String str=df.format((float)imgHeight/imgWidth);
        float num=Float.parseFloat(str);

        float imgScreeHeight=screeWidth*num;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) public_img.getLayoutParams();
        layoutParams.weight = -1;
        layoutParams.height = (int)Math.floor(imgScreeHeight);
        public_img.setLayoutParams(layoutParams);
        title.setText("关注微信公众号");
        right_btn.setText("保存图片");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast appears only when saveImg returns true; a false result gives the user no
                // message.
                if(saveImg())
                {
                    OtherUtils.showShortToastInAnyThread(act,"保存成功");
                }
            }
        });
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        public_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(saveImg())
                {
                    OtherUtils.showShortToastInAnyThread(act,"保存成功");
                }
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view still runs after the save.
                return false;
            }
        });
    }
    public boolean saveImg()
    {
        try
        {
            Bitmap bitmap= getImageFromAssetsFile("wx_public.png");
            String filename = DateUtils.getTimestamp();
            String facturl="";
            // Only the pre-Q branch below uses this path: brand "xiaomi" (exact case) and "Huawei"
            // (any case) save under DCIM/Camera, and every other brand saves under DCIM.
            if(android.os.Build.BRAND.equals("xiaomi")){
                facturl= Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+filename;
            }else if(android.os.Build.BRAND.equalsIgnoreCase("Huawei")){
                facturl=Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+filename;
            }else{
                facturl=Environment.getExternalStorageDirectory().getPath()+"/DCIM/"+filename;
            }
            // saveSignImage reports failure as a RuntimeException, which the outer catch turns
            // into false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveSignImage(filename,bitmap);
            }else {
                File file = new File(facturl);
                // A file already at that path is deleted first, so the new image replaces it
                // instead of failing.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out;
                try {
                    out = new FileOutputStream(file);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
                    {
                        out.flush();
                        out.close();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                        }else {
                            // Registers the written file with the MediaStore image collection
                            // under filename so it appears in the gallery.
                            MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(),filename,null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Inserts a MediaStore row, then writes the bitmap into it as JPEG. A null stream leaves
     * nothing written; a null Uri or an exception reaches the caller as a RuntimeException.
     */
    public void saveSignImage(String bmpName, Bitmap bm) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, bmpName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Places the row under DCIM on Q and later. The else branch below is not taken
                // from saveImg, which calls this method only on Q and later.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            } else {
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                values.put(MediaStore.Images.Media.DATA, pictures.getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = getContentResolver().openOutputStream(uri);
                if (out != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                }
            } else {
                throw new IOException("MediaStore insert returned null");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
