/*
 * Checks the security password screen with no network involved. Set-up stores an unsalted MD5 of
 * "secret31" under the sign-in key. Each test builds the screen, types a password, presses next
 * and polls the main looper. A match must finish with RESULT_OK; a password one character off must
 * show the mismatch toast, lower SecurityHelper's remaining count by exactly one and keep the
 * screen open.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import app.device.status.SecurityHelper;

/**
 * Security password check: the typed password is compared with the one kept at sign-in; a match
 * returns RESULT_OK, a miss shows why and uses up one of the remaining attempts.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPasswordVerifyActivityTest {

    private Application app;

    @Before
    public void signedInWithPassword() {
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        // The key keeps its spelling as it stands, since the test passes only if the screen reads
        // this entry; the value is a plain MD5 with no salt.
        SharedPrefs.put(app, "login_acount_password", EncodeAndDecodeUtils.getInstance().encodeMD5("secret31"));
    }

    @Test
    public void rightPasswordReturnsOk() throws Exception {
        SecurityPasswordVerifyActivity activity = Robolectric.buildActivity(SecurityPasswordVerifyActivity.class).setup().get();

        activity.mEtPassword.editText.setText("secret31");
        activity.mBtnNext.performClick();
        // Up to 100 rounds of 50 ms looper time and 20 ms real sleep, stopping as soon as the
        // screen finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongPasswordUsesUpAnAttempt() throws Exception {
        SecurityPasswordVerifyActivity activity = Robolectric.buildActivity(SecurityPasswordVerifyActivity.class).setup().get();
        // Read after setup, so only the wrong attempt below is counted: a count of 5 here must
        // become 4.
        int before = SecurityHelper.getPswVerifyNum();

        activity.mEtPassword.editText.setText("secret32");
        activity.mBtnNext.performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        // The expected text is the screen's mismatch message exactly as it is shown.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 1, SecurityHelper.getPswVerifyNum());
        assertFalse(activity.isFinishing());
    }
}
