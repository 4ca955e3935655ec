/*
 * Drives GestureLockSetupActivity by feeding MotionEvents straight to its LockPatternView. A
 * pattern is drawn, the looper is idled so the screen can move to the confirm stage, and a second
 * pattern is drawn. The test then checks the stored cipher and security mode, or the refusal
 * message and the empty preference.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.client.core.home.R;
import app.device.status.SecurityHelper;

/**
 * Gesture lock set-up: the same pattern drawn twice becomes the lock (kept encrypted) and the
 * security mode; a different second drawing is refused and nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockSetupActivityTest {

    private Application app;

    @Before
    public void splashHasRun() {
        // Setting appStatus to 0 marks the splash as run.
        app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
    }

    @Test
    public void samePatternTwiceBecomesTheLock() {
        GestureLockSetupActivity activity = Robolectric.buildActivity(GestureLockSetupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Dots 0, 1, 2, 5, 8 are the top row from left to right, then down the right column.
        draw(activity.mLockPatternView, 0, 1, 2, 5, 8);
        // 800 ms of looper time let the screen finish the first drawing and wait for the second.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        draw(activity.mLockPatternView, 0, 1, 2, 5, 8);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

        assertTrue(activity.isFinishing());
        assertEquals(SecurityHelper.SECURITY_GESTURE_MODE, SecurityHelper.getSecurityMode());
        // Builds the expected cipher from the same cells, given as (row, column): dot 0 is (0,0),
        // dot 5 is (1,2) and dot 8 is (2,2). It passes them through patternToString and
        // encryptPattern for comparison with what the screen stored.
        String expected = SecurityHelper.encryptPattern(activity, LockPatternView.patternToString(Arrays.asList(
                LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2),
                LockPatternView.Cell.of(1, 2), LockPatternView.Cell.of(2, 2))));
        assertEquals(expected, SharedPrefs.get(app, "SECURITY_GESTURE_CIPHER", ""));
    }

    @Test
    public void differentSecondPatternIsRefused() {
        GestureLockSetupActivity activity = Robolectric.buildActivity(GestureLockSetupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        draw(activity.mLockPatternView, 0, 1, 2, 5, 8);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // A different second pattern, 6, 7, 8, 5, is the bottom row and then up to the centre of
        // the right column.
        draw(activity.mLockPatternView, 6, 7, 8, 5);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(app.getString(R.string.not_consistent_last_draw_please_redraw),
                activity.mDrawInstruction.getText().toString());
        assertFalse(activity.isFinishing());
        // The default "" is returned only if no cipher was stored.
        assertEquals("", SharedPrefs.get(app, "SECURITY_GESTURE_CIPHER", ""));
    }

    /** Drags a finger over the dots given as row * 3 + column, as the user draws. */
    private static void draw(LockPatternView view, int... dots) {
        // A 900 by 900 view gives each dot a 300-pixel cell, so the centres are at 150, 450 and
        // 750.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // For dot 5, the column is 5 % 3 = 2, so x = 750, and the row is 5 / 3 = 1, so y =
            // 450.
            float x = 150 + 300 * (dots[i] % 3);
            float y = 150 + 300 * (dots[i] / 3);
            // The first dot presses down and each later dot is a move 20 ms after the previous
            // one, like a finger dragged over the grid.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(time, time + i * 20, action, x, y, 0));
        }
        // The gesture is released over the last dot's centre, 20 ms after the last move.
        int last = dots[dots.length - 1];
        view.onTouchEvent(MotionEvent.obtain(time, time + dots.length * 20, MotionEvent.ACTION_UP,
                150 + 300 * (last % 3), 150 + 300 * (last / 3), 0));
    }
}
