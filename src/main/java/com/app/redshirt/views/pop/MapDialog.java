/*
 * Builds a full-screen popup that offers three map-app buttons and a cancel button over a dimmed
 * background. When the popup is built, each app button's label is replaced with an "installed"
 * text if PhoneUtils.isAvilible reports that app's package. All three app buttons forward their
 * clicks to the caller's listener. The popup closes when cancel is tapped or when a finger is
 * lifted above the top of one child view, and it does not take focus.
 */
package com.app.redshirt.views.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.redshirt.utils.PhoneUtils;
import com.dralania.lib.album.R;

public class MapDialog extends PopupWindow {
    private Button geode, baidu, tencent;
    private Button gone;//取消
    private View mMenuView;

    /**
     * itemsOnClick is shared by the three app buttons, so the caller tells them apart by the View
     * it receives. The cancel button is handled here and only dismisses the popup.
     */
    public MapDialog(final Activity context,
                     View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(2131493058, null);
        geode = (Button) mMenuView.findViewById(2131296836);
        baidu = (Button) mMenuView.findViewById(2131296488);
        tencent = (Button) mMenuView.findViewById(2131297722);
        gone = (Button) mMenuView.findViewById(R.id.gone);
        gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each check only changes a button's label; the button stays clickable whether or not the
        // package is found.
        if (PhoneUtils.isAvilible(context, "com.autonavi.minimap")) {
            geode.setText("高德地图(已安装)");
        }
        if (PhoneUtils.isAvilible(context, "com.baidu.BaiduMap")) {
            baidu.setText("百度地图(已安装)");
        }
        if (PhoneUtils.isAvilible(context, "com.tencent.map")) {
            tencent.setText("腾讯地图(已安装)");
        }
        // 设置按钮监听
        geode.setOnClickListener(itemsOnClick);
        baidu.setOnClickListener(itemsOnClick);
        tencent.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置动画效果
        this.setAnimationStyle(2131886083);
        // 设置半透明背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The black fill has partial alpha, so the screen behind shows through dimmed. Width and
        // height are MATCH_PARENT, so this background covers the whole screen.
        this.setBackgroundDrawable(dw);
        // 点击内容区域上方时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The child's top is read on every touch, so the result follows the current
                // layout. Example: with a top of 600, lifting the finger at y 250 dismisses, and
                // lifting at y 700 keeps the popup open.
                int height = mMenuView.findViewById(2131297087).getTop();
                int y = (int) event.getY();
                // Only the finger-up position counts, so a drag that starts above the line and
                // ends below it leaves the popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on mMenuView, including touches below the
                // line.
                return true;
            }
        });
    }
}
