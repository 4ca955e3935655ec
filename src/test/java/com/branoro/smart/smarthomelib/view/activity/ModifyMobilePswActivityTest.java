/*
 * Tests resetting a forgotten password with an SMS code, against a loopback cloud server. Setup
 * creates the account and plants the code the server accepts. reset opens the screen for that
 * phone, types a code and the new password renewed99, and taps confirm. Each test then polls the
 * looper until a screen starts or a toast shows, and reads the account's stored hash straight from
 * the server.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Forgotten password: with the code the cloud sent, the new password (salted with the account's
 * salt) replaces the old one and the login screen opens; a wrong code changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyMobilePswActivityTest {

    private SmartHomeCloudServer cloud;
    private SmartHomeCloudServer.User user;

    @Before
    public void accountWithSentCode() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // The reset replaces this password; only its hash is compared before and after.
        user = cloud.addUser("13800000081", "forgotten");
        // The forget-password step had the cloud send this code.
        cloud.smsCodes.put(user.mobile, "135790");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void rightCodeSetsTheNewPasswordAndOpensLogin() throws Exception {
        // Read before the reset, so the test can show that the hash changed.
        String before = user.passwordHash;
        ModifyMobilePswActivity activity = reset("135790");
        Intent next = null;
        // Up to 100 rounds of 50 ms looper time and 30 ms real sleep, so the server's answer can
        // come back; stops at the first started activity.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            Thread.sleep(30);
        }

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The cloud now stores md5 of the new password followed by the account's salt.
        assertEquals(EncodeAndDecodeUtils.getInstance().encodeMD5("renewed99" + user.salt), user.passwordHash);
        assertTrue(!before.equals(user.passwordHash));
    }

    @Test
    public void wrongCodeChangesNothing() throws Exception {
        String before = user.passwordHash;
        ModifyMobilePswActivity activity = reset("000000");
        // Polls until the refusal toast appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        // The cloud's message, shown unchanged.
        assertEquals("wrong verify code", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the old hash in place.
        assertEquals(before, user.passwordHash);
        assertFalse(activity.isFinishing());
    }

    private ModifyMobilePswActivity reset(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyMobilePswActivity.class)
                .putExtra(ModifyMobilePswActivity.KEY_PHONE, user.mobile);
        ModifyMobilePswActivity activity = Robolectric.buildActivity(ModifyMobilePswActivity.class, intent).setup().get();
        activity.mEtVerifyCode.editText.setText(code);
        activity.mEtPassword.editText.setText("renewed99");
        // Confirm is enabled only with both fields filled; a click on a disabled button would do
        // nothing.
        assertTrue(activity.mBtnConfirm.isEnabled());
        activity.mBtnConfirm.performClick();
        return activity;
    }
}
