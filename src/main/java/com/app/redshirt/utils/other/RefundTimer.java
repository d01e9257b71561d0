/*
 * Counts down with an Android CountDownTimer. On each tick it rewrites the given TextView in red
 * with the time left, in hours, minutes and seconds, inside a notice that the refund will be
 * confirmed automatically.
 */
package com.app.redshirt.utils.other;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class RefundTimer extends CountDownTimer {

    private TextView textView; // 显示时间倒计时的TextView
    /**
     * @param textView          显示时间倒计时文本的TextView
     * @param millisInFuture    倒计时的总数（单位毫秒）
     * @param countDownInterval 表示间隔（单位毫秒）
     */
    public RefundTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) { // 用于显示时间
        // Set unclickable on every tick; onFinish does nothing, so the final text remains.
        textView.setClickable(false);

        // Each step truncates: 59,999 ms gives h=0, m=0 and it1=59,999, then s=59, shown as
        // 0小时0分59秒.
        long h = millisUntilFinished / (60 * 60 * 1000);
        long t = millisUntilFinished % (60 * 60 * 1000);

        long m = t / (60 * 1000);
        long it1 = t % (60 * 1000);

        long s = it1 / 1000;

        String timeStr = h + "小时" + m + "分" + s + "秒";

        String time = "* 系统将于" + timeStr + "自动确认退款";

        // 设置按钮显示时间
        textView.setText(time);
        textView.setTextColor(Color.parseColor("#FFF83737"));
    }
    @Override
    public void onFinish() {
    }
}
