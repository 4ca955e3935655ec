/*
 * Tests the gesture login screen reached from the splash, against a cloud server started on
 * loopback for each test. Setup points the app's API config at that server, gives it an access
 * token, turns on gesture mode and stores the encrypted pattern of dots 0, 4, 8, 7. Each test
 * opens the screen, drags a pattern with draw, and lets the main looper run before checking which
 * screen starts and how many attempts remain. The gesture verify test also uses draw, so both
 * tests number the dots the same way.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.device.status.SecurityHelper;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Gesture login after the splash: the stored pattern opens the main screen; a wrong one uses up an
 * attempt and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginActivityTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void gestureLockIsSet() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        // Keeps the app id and source already configured and changes only the base URL, to the
        // loopback server's.
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // Must come after the config changes: it drops any client built earlier, so requests go to
        // the new base URL.
        RetrofitClient.reset();
        config.setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000091", "secret91")));
        SharedPrefs.put(app, "KEY_SECURITY_MODE", SecurityHelper.SECURITY_GESTURE_MODE);
        // The stored cells (0,0), (1,1), (2,2), (2,1) are dots 0, 4, 8, 7 in draw's row * 3 +
        // column numbering.
        SharedPrefs.put(app, "SECURITY_GESTURE_CIPHER", SecurityHelper.encryptPattern(app, LockPatternView.patternToString(
                Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2),
                        LockPatternView.Cell.of(2, 1)))));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void storedPatternOpensMain() {
        GestureLoginActivity activity = open();

        draw(activity.mLockPatternView, 0, 4, 8, 7);
        // Moves the main looper 600 ms ahead, so work the screen posts with a delay after the
        // check also runs.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPatternUsesUpAnAttempt() {
        GestureLoginActivity activity = open();

        // Top row from left to right, then down to the middle-right dot: only the first dot
        // matches the stored pattern.
        draw(activity.mLockPatternView, 0, 1, 2, 5);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // One wrong draw takes exactly one attempt from the default count.
        assertEquals(SecurityHelper.DEFAULT_VERIFY_COUNT - 1, SecurityHelper.getRemainVerifyNum());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static GestureLoginActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureLoginActivity.class)
                .putExtra("KEY_VERIFY_FROM_WELCOME", true);
        GestureLoginActivity activity = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Drags a finger over the dots given as row * 3 + column, as the user draws. */
    static void draw(LockPatternView view, int... dots) {
        // A fixed 900 x 900 square gives each dot a 300 px cell, so its centre is at 150 + 300 *
        // index: dot 7 (row 2, column 1) is touched at x 450, y 750.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 900);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot presses the finger down and every later dot is a move, 20 ms after the
            // one before, so the path crosses the dots in the given order.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(time, time + i * 20, action, 150 + 300 * (dots[i] % 3), 150 + 300 * (dots[i] / 3), 0));
        }
        int last = dots[dots.length - 1];
        // Lifting at the last dot ends the pattern so the view can report it.
        view.onTouchEvent(MotionEvent.obtain(time, time + dots.length * 20, MotionEvent.ACTION_UP,
                150 + 300 * (last % 3), 150 + 300 * (last / 3), 0));
    }
}
