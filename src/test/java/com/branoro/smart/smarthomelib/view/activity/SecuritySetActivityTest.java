/*
 * Drives the security settings screen against a SmartHomeCloudServer started for each test. Set-up
 * signs a user in by giving AppConfig a token the server issued and giving SDKContext the user's
 * salt, and stores the login password on the server as the MD5 of "secret101" plus that salt.
 * Switching from the gesture lock to no lock opens LoginPswVerifyDialog, and the typed password
 * must pass the server's check before the mode changes. Choosing the gesture lock only starts its
 * set-up screen.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;
import com.branoro.smarthomesdk.base.SDKContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.client.core.home.R;
import app.device.status.SecurityHelper;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Security settings: turning the gesture lock off needs the login password, checked by the cloud;
 * choosing the gesture lock opens its set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySetActivityTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // The user is created with a throwaway password; its hash is then replaced with the salted
        // form the password check compares.
        SmartHomeCloudServer.User user = cloud.addUser("13800000101", "unused");
        user.passwordHash = EncodeAndDecodeUtils.getInstance().encodeMD5("secret101" + user.salt);
        config.setAuthorization(cloud.issueAccessToken(user));
        // The app gets the same salt the server holds for this user, so the password typed into
        // the dialog can hash to the stored value.
        SDKContext.getInstance().setSalt(user.salt);
        SharedPrefs.put(app, "mobile", user.mobile);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void turningTheLockOffNeedsTheLoginPassword() throws Exception {
        // Stored before the screen is built, so the screen opens with the gesture row checked, as
        // the next assertion requires.
        SharedPrefs.put(app, "KEY_SECURITY_MODE", SecurityHelper.SECURITY_GESTURE_MODE);
        SecuritySetActivity activity = Robolectric.buildActivity(SecuritySetActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mGestureCheck.getVisibility());

        activity.findViewById(R.id.layout_security_none).performClick();
        // Runs the click's posted work so that the dialog exists before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        LoginPswVerifyDialog dialog = (LoginPswVerifyDialog) ShadowDialog.getLatestDialog();
        dialog.mPswEditText.editText.setText("secret101");
        dialog.mConfirmButton.performClick();
        // Polls until the no-lock tick shows: up to 100 rounds of 50 ms looper time and 30 ms real
        // sleep while the server replies.
        for (int i = 0; i < 100 && activity.mNoneCheck.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        assertEquals(SecurityHelper.SECURITY_NONE_MODE, SecurityHelper.getSecurityMode());
        assertEquals(View.VISIBLE, activity.mNoneCheck.getVisibility());
        // A recorded request on this path shows the password was checked by the server.
        assertNotNull(cloud.last("/sl/home/user/password/check"));
    }

    @Test
    public void choosingTheGestureLockOpensItsSetUp() {
        SecuritySetActivity activity = Robolectric.buildActivity(SecuritySetActivity.class).setup().get();

        activity.findViewById(R.id.layout_security_gesture).performClick();
        // Butterknife's debounce turns clicks back on by a post to the main looper: let it run, or
        // every bound click in later test classes of this JVM is ignored.
        ShadowLooper.idleMainLooper();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureLockSetupActivity.class.getName(), next.getComponent().getClassName());
    }
}
