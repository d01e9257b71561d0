/*
 * Supplies the pages for a looping RollPagerView banner. getRealCount reports how many banners
 * exist, and getView builds a fresh rounded image view for a page and loads that banner's image
 * URL into it through ImageUtils, using the context given to the three-argument constructor.
 */
package com.app.redshirt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.redshirt.model.home.BannerBean;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.views.CircleRactImagView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends LoopPagerAdapter {
    /**
     * Starts as an empty list, so getRealCount returns 0 when the one-argument constructor is
     * used; the three-argument constructor replaces it with the caller's list by reference.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private Context context;

    public BannerPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new CircleRactImagView(container.getContext());
        // The modulo wraps the page position onto the list, e.g. position 7 with 3 banners shows
        // banner 7 % 3 = 1.
        String image = banners.get(position % banners.size()).getAbImgUrl();
        ImageUtils.withUrlInfoImage(context, image, view);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
    public BannerPagerAdapter(RollPagerView viewPager, List<BannerBean> data, Context context) {
        super(viewPager);
        banners = data;
        this.context = context;
    }
}
