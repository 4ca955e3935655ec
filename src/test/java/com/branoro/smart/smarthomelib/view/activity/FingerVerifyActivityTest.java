/*
 * Checks the fingerprint check that appears when the app returns to the front. Setup signs in
 * against a local SmartHomeCloudServer with a real password login followed by a refresh-token
 * login, which leaves the tokens in SharedPrefs, and then stores fingerprint mode. backToTheFront
 * backgrounds AboutUsActivity, moves the application's background time back six minutes and
 * resumes it. It then builds FingerVerifyActivity from the intent the application started. One
 * test feeds fingerprint results; the other presets exhausted counters and goes through the login
 * password dialog.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.client.core.home.R;
import app.device.status.SecurityHelper;
import app.home.api.FamilyApiFacade;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.resources2.AppResources;
import standin.cloud.SmartHomeCloudServer;

/**
 * Fingerprint check when the app comes back to the front after five minutes or more: a finger that
 * is not known asks again, a known one closes the check (back to the screen the user left, not the
 * login flow's main screen). With the attempts used up the login password is left, and running out
 * of password attempts signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerVerifyActivityTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void signedInWithAFingerprintLock() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000112", "unused");
        // Replaces the hash with encodeMD5 of "secret112" followed by the user's salt, so that the
        // login below with "secret112" matches.
        user.passwordHash = EncodeAndDecodeUtils.getInstance().encodeMD5("secret112" + user.salt);
        // Signed in with the password, then the app's start signs in again by the refresh token.
        FamilyApiFacade.login(user.mobile, "secret112").blockingFirst();
        // blockingFirst waits for each call in turn. The refresh token comes from the preferences
        // the login just wrote.
        FamilyApiFacade.refreshToken((String) SharedPrefs.get(app, "refreshToken", "")).blockingFirst();
        SharedPrefs.put(app, "KEY_SECURITY_MODE", SecurityHelper.SECURITY_FINGERPRINT_MODE);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void backAfterFiveMinutesAKnownFingerLetsTheUserBackIn() {
        FingerVerifyActivity activity = backToTheFront();
        ShadowFingerprintManager finger = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        assertTrue(activity.mVerifyDialog.isShowing());
        // Before any failed scan, the dialog hides its confirm button.
        assertEquals(View.GONE, activity.mVerifyDialog.mConfirmButton.getVisibility());

        // An unknown finger shows the confirm button to try again and leaves the check open.
        finger.authenticationFails();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.mVerifyDialog.mConfirmButton.getVisibility());
        assertFalse(activity.isFinishing());

        finger.authenticationSucceeds();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        // No activity is started: finishing returns to AboutUsActivity instead of opening the main
        // screen.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void attemptsUsedUpThenAWrongLoginPasswordSignsOut() throws Exception {
        // With zero fingerprint attempts left, the dialog is never created and a toast explains
        // why. With one password attempt left, a single wrong password uses it up.
        SharedPrefs.put(app, "KEY_NUM_REMAIN_VERIFY", 0);
        SharedPrefs.put(app, "KEY_NUM_PSW_VERIFY", 1);
        FingerVerifyActivity activity = backToTheFront();
        assertNull(activity.mVerifyDialog);
        assertEquals(activity.getString(AppResources.StringRes.mul_verify_errors_verify_cannot_invoked_short),
                ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.login_psw_verify).performClick();
        // Idling the main looper shows the password dialog before getLatestDialog reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LoginPswVerifyDialog dialog = (LoginPswVerifyDialog) ShadowDialog.getLatestDialog();
        dialog.mPswEditText.editText.setText("wrong");
        dialog.mConfirmButton.performClick();
        waitFor(activity::isFinishing);

        // The password attempt count goes from 1 to 0.
        assertEquals(0, SecurityHelper.getPswVerifyNum());
        // The sign-out reached the server as a logout request.
        assertNotNull(cloud.last("/sl/cas/authorize/logout"));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking checks only the FLAG_ACTIVITY_CLEAR_TOP bit, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * The user leaves a screen of the app for more than five minutes and comes back to it: the
     * application asks for the fingerprint; the check screen is opened from what it started.
     */
    private FingerVerifyActivity backToTheFront() {
        // Any screen of the app will do. AboutUsActivity only serves as the screen the user leaves
        // and returns to.
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        screen.pause().stop();
        // Six minutes pass (the app's wall clock is not Robolectric's: its record is moved back).
        ((SmartHomeBaseApplication) app).mEnterBackgroundTime -= 6 * 60 * 1000L;
        screen.start().resume();
        // The application starts the check itself, so the intent is read from the application's
        // shadow, not the activity's.
        Intent check = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FingerVerifyActivity.class.getName(), check.getComponent().getClassName());
        FingerVerifyActivity activity = Robolectric.buildActivity(FingerVerifyActivity.class, check).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Waits at most 100 rounds of 50 ms of looper time plus a 30 ms sleep. On timeout it returns
     * without failing, and the caller's assertions report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
