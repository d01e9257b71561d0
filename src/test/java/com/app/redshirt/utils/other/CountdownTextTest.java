/*
 * Starts QuoteTimer and ComplaintTimer on a TextView and checks the first tick's text, which
 * splits the remaining time into hours, minutes and seconds.
 */
package com.app.redshirt.utils.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownTextTest {

    /**
     * start queues the first tick on the main looper; idling runs it.
     */
    private TextView startAndTick(android.os.CountDownTimer timer, TextView view) {
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void quoteAndComplaintTimersSplitTheRestIntoHoursMinutesSeconds() {
        TextView quote = new TextView(RuntimeEnvironment.getApplication());
        // 3723000 ms is 3600000 + 120000 + 3000, which gives 1 hour, 2 minutes and 3 seconds.
        startAndTick(new QuoteTimer(quote, 3723000L, 1000L), quote);
        assertEquals("距订单关闭：1小时2分3秒", quote.getText().toString());

        TextView complaint = new TextView(RuntimeEnvironment.getApplication());
        // Hours are not wrapped at 24: 26 hours and 59 seconds stay 26, 0 and 59.
        startAndTick(new ComplaintTimer(complaint, 26 * 3600000L + 59000L, 1000L), complaint);
        assertEquals("* 系统将于26小时0分59秒自动确认投诉", complaint.getText().toString());
    }
}
