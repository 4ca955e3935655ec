/*
 * Creates a TimeSelectView, sets a start time and reads the hour and minute wheels from its
 * mPicker container. It then drags the minute wheel and checks the listener. The listener is
 * attached before setStartTime, and the count of exactly one report shows that only the drag
 * reported a time.
 */
package com.branoro.weex.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The time picker: a start time given as "HH:mm" shows on its wheels, and turning a wheel reports
 * the new time in the format of the picker's type.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSelectViewTest {

    @Test
    public void turningTheMinuteWheelReportsTheTime() {
        TimeSelectView view = new TimeSelectView(RuntimeEnvironment.getApplication());
        List<String> times = new ArrayList<>();
        view.setOnTimeChangedListener(times::add);
        view.setStartTime("08:30");

        // Child 0 is the hour wheel and child 1 the minute wheel, as the selections read back
        // below confirm.
        StringScrollPicker hours = (StringScrollPicker) view.mPicker.getChildAt(0);
        StringScrollPicker minutes = (StringScrollPicker) view.mPicker.getChildAt(1);
        assertEquals("08", hours.getSelectedItem());
        assertEquals("30", minutes.getSelectedItem());

        minutes.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        minutes.layout(0, 0, 200, 300);
        // Rows are 100 px: dragging up 110 px shows the next minute.
        touch(minutes, MotionEvent.ACTION_DOWN, 200);
        touch(minutes, MotionEvent.ACTION_MOVE, 90);
        touch(minutes, MotionEvent.ACTION_UP, 90);

        assertEquals(1, times.size());
        assertEquals("08:31", times.get(0));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 50 falls inside the 200 px wide minute wheel.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
