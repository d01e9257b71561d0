/*
 * Stand-in for the image picker library (not served by any registry). One picked image at a
 * time (extras "images", a list of paths, and "position"): "删除" drops the shown one, "完成" returns
 * RESULT_OK with the paths that remain under "images".
 */
package com.pizidea.imagepicker.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pizidea.imagepicker.UilImgLoader;

import java.util.ArrayList;
import java.util.List;

public class PreviewDelActivity extends Activity {
    private ArrayList<String> images;
    private int position;
    private ImageView image;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<String>((List<String>) getIntent().getSerializableExtra("images"));
        position = getIntent().getIntExtra("position", 0);
        image = new ImageView(this);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!images.isEmpty()) {
                    images.remove(position);
                    position = Math.max(0, Math.min(position, images.size() - 1));
                }
                if (images.isEmpty()) {
                    done();
                } else {
                    show();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(delete);
        page.addView(done);
        page.addView(image);
        setContentView(page);
        show();
    }

    private void show() {
        if (images.isEmpty()) {
            return;
        }
        new UilImgLoader().onPresentImage(image, images.get(position), 0);
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putExtra("images", images));
        finish();
    }

    @Override
    public void onBackPressed() {
        done();
    }
}
