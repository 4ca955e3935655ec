/*
 * Checks the start-up path in fingerprint mode against a local SmartHomeCloudServer. The test
 * stores the security mode and a refresh token in SharedPrefs and runs the splash through
 * SplashPresenterTest.startSplash to get the intent it starts. It builds FingerLoginActivity from
 * that intent and feeds it fingerprint results through Robolectric's ShadowFingerprintManager. It
 * asserts which screen opens next and whether the login screen finishes.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.branoro.smart.home.application.SmartHomeBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.device.status.SecurityHelper;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.splash.SplashPresenterTest;
import standin.cloud.SmartHomeCloudServer;

/**
 * Fingerprint unlock: in fingerprint mode the splash signs in again and opens the fingerprint
 * login, whose dialog starts a scan at once; a finger that is not known asks to try again and the
 * screen stays, a known one opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerLoginActivityTest {

    private SmartHomeCloudServer cloud;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // Only one token is issued, so the first key of cloud.refreshTokens used below belongs to
        // this user.
        config.setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000092", "secret92")));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void startInFingerprintModeAsksForAFingerUnknownAsksAgainKnownOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With this mode stored, the splash routes to FingerLoginActivity, as the assertion on the
        // intent checks.
        SharedPrefs.put(app, "KEY_SECURITY_MODE", SecurityHelper.SECURITY_FINGERPRINT_MODE);
        // The splash uses this refresh token to sign in again before the fingerprint screen opens.
        SharedPrefs.put(app, "refreshToken", cloud.refreshTokens.keySet().iterator().next());
        Intent intent = SplashPresenterTest.startSplash();
        assertEquals(FingerLoginActivity.class.getName(), intent.getComponent().getClassName());
        FingerLoginActivity activity = Robolectric.buildActivity(FingerLoginActivity.class, intent).setup().get();
        // Idling lets the dialog that is shown on start appear and its scan begin.
        ShadowLooper.idleMainLooper();
        // Shadow.extract returns the shadow of the system fingerprint service, through which the
        // test reports results to the screen's scan.
        ShadowFingerprintManager finger = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        assertTrue(activity.mVerifyDialog.isShowing());

        // An unknown finger must leave the screen open: the confirm button appears to try again,
        // and no activity is started.
        finger.authenticationFails();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.mVerifyDialog.mConfirmButton.getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        finger.authenticationSucceeds();
        // The 600 ms of looper time let delayed work after the result run before the checks.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // On success the screen starts MainActivity and finishes.
        assertTrue(activity.isFinishing());
    }
}
