/*
 * Shows a fixed pick-up inspection example screen. onCreate inflates the layout, sets the title,
 * and makes the back image finish the activity.
 */
package com.app.redshirt.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.vivo.push.R;

/**
 * 提货检查示例
 */
public class PickUpExampleTypicalActivity extends AuthorityBlackActivity {

	TextView title;
	ImageView back_left, exam_img1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492917);
		exam_img1 = (ImageView) findViewById(2131296772);
		title = (TextView) findViewById(R.id.title);
		back_left = (ImageView) findViewById(2131296487);
		title.setText("提货检查示例");
		back_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
