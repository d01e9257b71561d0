/*
 * Shows a pop-up carousel of banners passed in as a JSON array under the "banners" intent extra,
 * sized relative to the screen width. Tapping a banner that has a second URL opens it in the web
 * screen with the token appended and, when the banner carries a share parameter, a share button.
 * The close button finishes the activity.
 */
package com.app.redshirt.activity.home;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.common.ShareWebActivity;
import com.app.redshirt.adapter.BannerPagerAdapter;
import com.app.redshirt.model.home.BannerBean;
import com.app.redshirt.utils.StringUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出banner页面
 */
public class HomeTipsActivity extends BlackStatusBarActivity {

    RollPagerView viewPager;
    ImageView close;
    /**
     * Banners shown by the carousel; the click handler indexes into this same list by position.
     */
    List<BannerBean> picList = new ArrayList<>();
    BannerPagerAdapter looperViewAdapter;

    BannerBean bannerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493032);

        // The extra must hold a JSON array of banner objects.
        List<BannerBean> list = JSON.parseArray(getIntent().getStringExtra("banners"), BannerBean.class);

        picList.addAll(list);

        viewPager = findViewById(R.id.viewpager);
        close = findViewById(R.id.close);

        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        // The width leaves 120 pixels of margin. The height is 5/4 of the width, divided before
        // multiplying: a 1080-pixel screen gives 960 by 1200, and a width of 961 also gives a
        // height of 1200.
        int wid = p.x - 120;
        int height = wid / 4 * 5;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, height);
        viewPager.setLayoutParams(layoutParams);

        looperViewAdapter = new BannerPagerAdapter(viewPager, picList, this);
        viewPager.setAdapter(looperViewAdapter);
        viewPager.setHintView(new IconHintView(this, 2131231012, 2131231011));


        viewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                bannerBean = picList.get(position);
                String webUrl = bannerBean.getAbSecondUrl();
                // Banners without a second URL do nothing when tapped.
                if (StringUtils.isNotEmpty(webUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(context, ShareWebActivity.class);
                    // Appends the token as one more query parameter, using "&" when the URL
                    // already has a query and "?" when it does not.
                    intent.putExtra("web_url", webUrl + (webUrl.contains("?") ? "&" : "?") + "token=" + token);
                    // The share data and the right-button label are added only when the banner has
                    // a share parameter.
                    if (StringUtils.isNotEmpty(bannerBean.getShareParam())) {
                        intent.putExtra("share", bannerBean.getShareParam());
                        intent.putExtra("right", "分享");
                    }
                    startActivity(intent);
                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
