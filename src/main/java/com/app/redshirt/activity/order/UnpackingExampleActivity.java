/*
 * Shows a fixed example screen for sign-in inspection: it sets the header text, makes the back
 * arrow close the screen, and sizes the example image from the display width so that its height is
 * twice its width.
 */
package com.app.redshirt.activity.order;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.pizidea.imagepicker.Util;
import com.vivo.push.R;

public class UnpackingExampleActivity extends BlackStatusBarActivity {

    ImageView back_left;
    TextView title;
    ImageView exam_img1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpacking_example);
        exam_img1=(ImageView)findViewById(R.id.exam_img1);

        title = (TextView) findViewById(R.id.title);
        back_left = (ImageView) findViewById(R.id.back_left);
        title.setText("签到验货示例");
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        // The width is the display width minus what Util.dp2px returns for 10. For example, a
        // 1080-pixel display and a return of 30 give an image 1050 wide and 2100 tall.
        int width = display.getWidth() - Util.dp2px(context, 10);
        // These params take effect only when the image's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 2);
        exam_img1.setLayoutParams(layoutParams);
    }
}
