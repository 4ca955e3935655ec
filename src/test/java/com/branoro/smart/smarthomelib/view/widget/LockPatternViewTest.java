/*
 * Robolectric tests of LockPatternView, the gesture grid of three by three dots. view() builds one
 * laid out at 300 × 300, so each cell is 100 px. touch feeds it raw MotionEvents at dot centres or
 * in the gaps. Recorder keeps what the view reports through its OnPatternListener. The tests trace
 * the pattern code a stroke produces, including a dot crossed on a straight line, and the cases
 * that produce no pattern.
 */
package com.branoro.smart.smarthomelib.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * The gesture lock the sign-in screens draw on: a stroke over the grid becomes the pattern code
 * the screens compare and store.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    private static final int SIZE = 300; // 100 px per cell, dot centres at 50, 150, 250

    private LockPatternView view() {
        // Measured and laid out by hand, so the cell size comes from SIZE and the dots sit where
        // the test touches.
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, SIZE, SIZE);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta state. The event goes straight to
        // onTouchEvent and is recycled afterwards because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static final class Recorder implements LockPatternView.OnPatternListener {
        /**
         * Stays null until a pattern completes; it holds the code patternToString gives.
         */
        String detected;
        int cleared;
        /**
         * The pattern's length each time cells are added, one entry per callback.
         */
        List<Integer> sizes = new ArrayList<>();

        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternCleared() {
            cleared++;
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            sizes.add(pattern.size());
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            detected = LockPatternView.patternToString(pattern);
        }
    }

    @Test
    public void strokeOverTheGridGivesThePatternCode() {
        LockPatternView view = view();
        Recorder recorder = new Recorder();
        view.setOnPatternListener(recorder);

        // Top-left, jump over the top-middle dot to top-right, then down to the centre row.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving from cell 0 to cell 2 passes over cell 1, so one callback adds both cells. That
        // is why the sizes read [1, 3, 4], not [1, 2, 3, 4].
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150); // the same dot twice counts once
        touch(view, MotionEvent.ACTION_UP, 250, 150);

        // The dot passed over on a straight line is part of the pattern.
        assertEquals("0125", recorder.detected);
        assertEquals("[1, 3, 4]", recorder.sizes.toString());
    }

    @Test
    public void disabledInputAndEmptyStrokesGiveNoPattern() {
        LockPatternView view = view();
        Recorder recorder = new Recorder();
        view.setOnPatternListener(recorder);

        // Between the dots: nothing drawn, the listener hears a cleared pattern.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        assertNull(recorder.detected);
        assertEquals(1, recorder.cleared);

        view.disableInput();
        // With input disabled, a touch right on dot 0 still gives no pattern.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        assertNull(recorder.detected);

        view.enableInput();
        // (150,150) is the centre dot, number 4. A single dot is enough for a detected pattern
        // once input is enabled again.
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);
        assertEquals("4", recorder.detected);
    }
}
