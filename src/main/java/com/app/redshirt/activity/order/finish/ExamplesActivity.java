/*
 * Shows a full-width sample photo for returned goods, with a title and a back button that closes
 * the screen.
 */
package com.app.redshirt.activity.order.finish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.pizidea.imagepicker.Util;
import com.vivo.push.R;

/**
 * 返货示例图
 */
public class ExamplesActivity extends BlackStatusBarActivity {
    ImageView exam_img1;
    TextView title;
    ImageView back_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examples);

        exam_img1 = (ImageView)findViewById(R.id.exam_img1);
        title = (TextView) findViewById(R.id.title);
        back_left = (ImageView) findViewById(R.id.back_left);

        title.setText("返货示例");
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 直接结束当前Activity
                ExamplesActivity.this.finish();
            }
        });

        // The image is sized to the screen width minus 10dp and is twice that in height. For
        // example, 720 px at 2x density gives 700 by 1400.
        int imageWidth = getWindowManager().getDefaultDisplay().getWidth() - Util.dp2px(context, 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth,imageWidth * 2);
        exam_img1.setLayoutParams(lp);
    }
}
