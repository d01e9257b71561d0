/*
 * Drags the year wheel of CustomProgressDialog's birthday, month and appointment pickers with
 * synthetic touch events and checks the text each picker writes to its target view. Expected
 * values come from today's calendar. The birthday and month pickers keep today's month and day
 * with the turned year. The appointment picker writes January 1 for a later year and today again
 * for the current year.
 */
package com.app.redshirt.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.redshirt.R;
import com.byl.datepicker.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Calendar today = Calendar.getInstance();

    /** Drags the wheel by whole rows (up for positive), as a finger would. */
    private static void turnRows(WheelView wheel, int rows) {
        // The drag is 48 dp per row scaled by the screen density; for example, 2 rows at density
        // 1.0 is 96 px. Positive rows move the finger up from y 200.
        float row = rows * 48 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200 - row, 0));
    }

    @Test
    public void birthdayAndMonthPickersWriteTheTurnedYear() {
        EditText birthday = new EditText(app);
        Dialog dialog = CustomProgressDialog.getBirthDayDialog(app, birthday);
        turnRows((WheelView) dialog.findViewById(R.id.year), 1);
        // Calendar.MONTH counts from 0, hence the + 1, so January is written 01.
        assertEquals(String.format("%d-%02d-%02d", today.get(Calendar.YEAR) + 1,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)), birthday.getText().toString());

        TextView month = new TextView(app);
        turnRows((WheelView) CustomProgressDialog.showMonthPicker(app, month).findViewById(R.id.year), 1);
        assertEquals(String.format("%d年%02d月", today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH) + 1),
                month.getText().toString());
    }

    @Test
    public void appointmentPickerOpensWholeMonthsInLaterYearsAndStartsTodayInThisOne() {
        EditText date = new EditText(app);
        // This picker is given an Activity, while the other two take the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView year = (WheelView) CustomProgressDialog.showYuyueDatePicker(activity, date).findViewById(R.id.year);
        turnRows(year, 1);
        assertEquals((today.get(Calendar.YEAR) + 1) + "-01-01", date.getText().toString());

        // Turning back one row returns to the current year, and the date goes back to today rather
        // than January 1.
        turnRows(year, -1);
        assertEquals(String.format("%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DATE)), date.getText().toString());
    }
}
