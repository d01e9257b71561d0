/*
 * Counts down on a TextView used as a get-again button. Each tick greys it out, blocks clicks and
 * shows 重新获取 followed by the whole seconds left. When time runs out, it restores the red text and
 * normal background and makes the view clickable again.
 */
package com.app.redshirt.utils.other;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.app.redshirt.R;

public class Timer extends CountDownTimer {

    private TextView textView; // 显示时间倒计时的TextView
    /**
     * @param textView          显示时间倒计时文本的TextView
     * @param millisInFuture    倒计时的总数（单位毫秒）
     * @param countDownInterval 表示间隔（单位毫秒）
     */
    public Timer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * Without a TextView the field stays null, and both callbacks return at once, so this timer
     * only counts.
     */
    public Timer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        if (textView == null) return;
        textView.setText("重新获取");
        // Clickability comes back only here, so the view cannot be pressed until the full
        // countdown has ended.
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.btn_vcode_bg);
        textView.setTextColor(Color.parseColor("#ff0000"));
    }

    @Override
    public void onTick(long millisUntilFinished) { // 用于显示时间
        if (textView == null) return;
        // Seconds truncate: 59,500 ms shows 重新获取59, and any tick under 1,000 ms shows 重新获取0 until
        // onFinish resets the label.
        textView.setClickable(false);

        // 设置按钮显示时间
        textView.setText("重新获取" + millisUntilFinished / 1000);
        textView.setBackgroundResource(R.drawable.btn_vcode_gray_bg);
        textView.setTextColor(Color.parseColor("#999999"));
    }
}
