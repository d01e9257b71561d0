/*
 * Shows a list of picture URLs full screen in a ViewPager, one ImageView per page, starting at a
 * given index with an "n/total" counter. The adapter builds each page on demand and removes it
 * when it is paged out. A page-change listener keeps the counter in step with the current page.
 */
package com.app.redshirt.activity.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.redshirt.R;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.utils.ImageUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * Full-screen pictures (extra paths, a list of URLs) to swipe through, starting at extra position,
 * with "n/total" above them. A tap closes the screen.
 */
@ContentView(R.layout.activity_big_image)
public class BigImageActivity extends BlackStatusBarActivity {
    @ViewInject(R.id.vp_image)
    ViewPager vp_image;
    @ViewInject(R.id.tv_index)
    TextView tv_index;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so the caller must pass a serializable List of String under
        // "paths".
        final List<String> paths = (List<String>) getIntent().getSerializableExtra("paths");
        vp_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the key and the
                // view are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A tap on any page closes the whole viewer.
                ImageView image = new ImageView(context);
                ImageUtils.withInfoImage(context, paths.get(position), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem, so pictures that are paged out leave
                // the container.
                container.removeView((View) object);
            }
        });
        vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based; position 2 of 5 pictures shows "3/5".
                tv_index.setText((position + 1) + "/" + paths.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        vp_image.setCurrentItem(position);
        // Set by hand because with a start of 0 the pager does not change page, so the listener is
        // not called.
        tv_index.setText((position + 1) + "/" + paths.size());
    }
}
