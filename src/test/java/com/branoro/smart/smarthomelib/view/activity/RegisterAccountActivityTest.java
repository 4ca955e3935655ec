/*
 * Registers a phone number against a SmartHomeCloudServer started for each test. Set-up points
 * AppConfig at the server's base URL and the loopback host, and seeds the SMS code the server
 * expects. Each test fills the register screen through register() and then polls the main looper
 * until a result shows. The right code must start LoginActivity, finish the screen, and leave the
 * server holding an MD5 of the password with the server's salt appended; a wrong code must leave
 * no hash and keep the screen open.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.home.application.SmartHomeBaseApplication;

import org.junit.After;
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

import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Register with phone and verify code: the code the cloud sent and a password create the account
 * (password salted with the cloud's salt) and the login screen opens; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {

    private static final String PHONE = "13800000051";
    private SmartHomeCloudServer cloud;

    @Before
    public void pointTheApiAtLoopback() throws Exception {
        // A fresh server for each test, stopped in stopCloud, so users and codes never carry over
        // between tests.
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // Called after init and setServerHost, so that requests made from here on use this test's
        // address.
        RetrofitClient.reset();
        // The phone-input step had the cloud send this code.
        cloud.smsCodes.put(PHONE, "246810");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void rightCodeCreatesTheAccountAndOpensLogin() throws Exception {
        RegisterAccountActivity activity = register("246810");
        // Each round advances the main looper by 50 ms and sleeps 30 ms so the network thread can
        // answer. There are at most 100 rounds, about 3 s of real waiting, and next stays null if
        // no screen starts.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            Thread.sleep(30);
        }

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        SmartHomeCloudServer.User user = cloud.users.get(PHONE);
        // The stored hash must equal the MD5 of the typed password followed by the salt the server
        // gave this user ("pass2468" + salt), so the app salted with the server's salt.
        assertEquals(EncodeAndDecodeUtils.getInstance().encodeMD5("pass2468" + user.salt), user.passwordHash);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        RegisterAccountActivity activity = register("111111");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        assertEquals("wrong verify code", ShadowToast.getTextOfLatestToast());
        // A refused code must leave no password on the server's record for this phone.
        assertNull(cloud.users.get(PHONE).passwordHash);
        assertFalse(activity.isFinishing());
    }

    private static RegisterAccountActivity register(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAccountActivity.class)
                .putExtra(RegisterAccountActivity.KEY_PHONE, PHONE);
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class, intent).setup().get();
        activity.mVerifyCodeInput.editText.setText(code);
        activity.mPasswordInput.editText.setText("pass2468");
        // The button must be enabled once both fields are filled; otherwise performClick would do
        // nothing and the wait would only time out.
        assertTrue(activity.mBtnRegister.isEnabled());
        activity.mBtnRegister.performClick();
        return activity;
    }
}
