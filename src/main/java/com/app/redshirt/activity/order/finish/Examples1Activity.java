/*
 * Shows a full-width sample image of a logistics waybill, with a title and a back button that
 * closes the screen.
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
 * 运单示例图
 */
public class Examples1Activity extends BlackStatusBarActivity {
    ImageView exam_img2;
    TextView title;
    ImageView back_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examples1);

        exam_img2 = (ImageView)findViewById(R.id.exam_img2);
        title = (TextView) findViewById(R.id.title);
        back_left = (ImageView) findViewById(R.id.back_left);

        title.setText("物流运单示例");
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                    // 直接结束当前Activity
                    Examples1Activity.this.finish();
            }
        });
        // Width is the screen width less 10dp, and height is twice the width. On a 1080 px screen
        // at 3x density that gives 1080 - 30 = 1050 wide and 2100 tall.
        int imageWidth = getWindowManager().getDefaultDisplay().getWidth() - Util.dp2px(context, 10);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(imageWidth,imageWidth * 2);
        exam_img2.setLayoutParams(lp1);
    }
}
