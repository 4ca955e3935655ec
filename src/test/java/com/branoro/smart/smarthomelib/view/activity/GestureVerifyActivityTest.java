/*
 * Tests the gesture check the application raises when a screen comes back after a long stay in the
 * background, against a loopback cloud server started for each test. Setup signs a real account in
 * through the login and refresh calls, so the cloud holds a live session, then stores gesture mode
 * and the pattern of dots 0, 4, 8, 7. backToTheFront sends a screen to the background, moves its
 * background time back and brings it to the front again, then builds the check screen from the
 * intent the application started. The tests draw on that screen with GestureLoginActivityTest.draw
 * and, when the attempts run out, go on to the password dialog.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.client.core.home.R;
import app.device.status.SecurityHelper;
import app.home.api.FamilyApiFacade;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Gesture check when the app comes back to the front after five minutes or more: the stored pattern
 * closes the check (back to the screen the user left); with the attempts used up only the login
 * password, checked by the cloud, lets the user back in.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureVerifyActivityTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void signedInWithAGestureLock() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000111", "unused");
        // addUser was given a throwaway password, so the hash is replaced with md5 of secret111
        // plus the account's salt, which lets the login below with secret111 match it.
        user.passwordHash = EncodeAndDecodeUtils.getInstance().encodeMD5("secret111" + user.salt);
        // Signed in with the password, then the app's start signs in again by the refresh token.
        FamilyApiFacade.login(user.mobile, "secret111").blockingFirst();
        // Uses the refresh token that the login call just stored in SharedPrefs.
        FamilyApiFacade.refreshToken((String) SharedPrefs.get(app, "refreshToken", "")).blockingFirst();
        SharedPrefs.put(app, "KEY_SECURITY_MODE", SecurityHelper.SECURITY_GESTURE_MODE);
        SharedPrefs.put(app, "SECURITY_GESTURE_CIPHER", SecurityHelper.encryptPattern(app, LockPatternView.patternToString(
                Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2),
                        LockPatternView.Cell.of(2, 1)))));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void backAfterFiveMinutesTheStoredPatternLetsTheUserBackIn() {
        GestureVerifyActivity activity = backToTheFront();

        GestureLoginActivityTest.draw(activity.mLockPatternView, 0, 4, 8, 7);
        // 600 ms of looper time lets work that is delayed after a match run before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // Not the login flow: no main screen is started, the check closes over the screen the user left.
        assertTrue(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lastWrongPatternLeavesTheLoginPassword() throws Exception {
        // Only one attempt is left, so a single wrong draw uses up the last one.
        SharedPrefs.put(app, "KEY_NUM_REMAIN_VERIFY", 1);
        GestureVerifyActivity activity = backToTheFront();

        GestureLoginActivityTest.draw(activity.mLockPatternView, 0, 1, 2, 5);
        ShadowLooper.idleMainLooper();
        // The wrong draw took the count from 1 to 0.
        assertEquals(0, SecurityHelper.getRemainVerifyNum());
        // The instruction shows the string resource formatted with the remaining count, here 0.
        assertEquals(String.format(activity.getString(R.string.password_wrong_entered_mited_number), 0),
                activity.mDrawInstruction.getText().toString());

        // Only the login password or another account is left.
        RxDialogSimple choice = (RxDialogSimple) ShadowDialog.getLatestDialog();
        // Confirming this choice leads to the login password dialog, which then becomes the latest
        // dialog.
        choice.mSureView.performClick();
        ShadowLooper.idleMainLooper();
        LoginPswVerifyDialog dialog = (LoginPswVerifyDialog) ShadowDialog.getLatestDialog();
        dialog.mPswEditText.editText.setText("wrong");
        dialog.mConfirmButton.performClick();
        // The password is checked by the cloud off the main thread, so the test polls until the
        // dialog shows its error.
        waitFor(() -> dialog.mErrorLabel.getVisibility() == View.VISIBLE);
        // A refused password uses up one password attempt from the default count, and the gesture
        // screen stays open.
        assertEquals(SecurityHelper.DEFAULT_VERIFY_COUNT - 1, SecurityHelper.getPswVerifyNum());
        assertFalse(activity.isFinishing());

        dialog.mPswEditText.editText.setText("secret111");
        dialog.mConfirmButton.performClick();
        // With the right password the check closes.
        waitFor(activity::isFinishing);
        // Getting in by password restores the full count of gesture attempts.
        assertEquals(SecurityHelper.DEFAULT_VERIFY_COUNT, SecurityHelper.getRemainVerifyNum());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The user leaves a screen of the app for more than five minutes and comes back to it: the
     * application asks for the gesture; the check screen is opened from what it started.
     */
    private GestureVerifyActivity backToTheFront() {
        // A full pause and stop sends the app to the background, and the later start and resume
        // bring it back.
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        screen.pause().stop();
        // Six minutes pass (the app's wall clock is not Robolectric's: its record is moved back).
        ((SmartHomeBaseApplication) app).mEnterBackgroundTime -= 6 * 60 * 1000L;
        screen.start().resume();
        // The check is started from the application context, so the application's shadow holds the
        // intent, not the screen's.
        Intent check = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), check.getComponent().getClassName());
        // Built from that intent so the check gets whatever extras the application put on it.
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class, check).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 rounds. Each round moves the looper 50 ms and sleeps 30 ms of real time
        // so the network thread can answer, for about 3 s of real waiting at most. On timeout it
        // returns quietly, and the next assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
