/*
 * Tests changing the password from a signed-in session, against a loopback cloud server. Setup
 * gives the account a known old hash, an access token and the same salt in the SDK context, so the
 * app salts passwords the way the cloud expects. change fills in the old and new password and taps
 * next. The tests poll until the screen finishes or a toast shows, then read the stored hash from
 * the server.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smarthomesdk.base.SDKContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Change password: old and new password go to the cloud (salted as the app registers them), then the
 * account signs in again with the new one; a wrong old password is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPswVerifyActivityTest {

    private SmartHomeCloudServer cloud;
    private SmartHomeCloudServer.User user;

    @Before
    public void signedInAtLoopbackCloud() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        user = cloud.addUser("13800000041", "unused");
        // Stored as the app's register screen sends it: md5(password + salt).
        user.passwordHash = md5("old12345" + user.salt);
        // Requests carry a token the server issued for this user.
        config.setAuthorization(cloud.issueAccessToken(user));
        // The app salts with this value; it must equal the server's salt, or the hashes will not
        // agree.
        SDKContext.getInstance().setSalt(user.salt);
        // The mobile number, stored the way a signed-in session keeps it.
        SharedPrefs.put(app, "mobile", user.mobile);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void newPasswordIsSavedAndUsedToSignInAgain() throws Exception {
        ModifyPswVerifyActivity activity = change("old12345", "new67890");
        // Up to 100 rounds of 50 ms looper time and 30 ms real sleep; stops once the screen is
        // finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        assertTrue(activity.isFinishing());
        // The server now holds md5 of new67890 followed by the salt.
        assertEquals(md5("new67890" + user.salt), user.passwordHash);
        // A token request reached the server: the account signed in again with the new password.
        assertNotNull(cloud.last("/sl/cas/authorize/token"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        ModifyPswVerifyActivity activity = change("not-the-old", "new67890");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        assertEquals("old password wrong", ShadowToast.getTextOfLatestToast());
        // After the refusal the old hash stays.
        assertEquals(md5("old12345" + user.salt), user.passwordHash);
        assertFalse(activity.isFinishing());
    }

    private static ModifyPswVerifyActivity change(String oldPassword, String newPassword) {
        ModifyPswVerifyActivity activity = Robolectric.buildActivity(ModifyPswVerifyActivity.class).setup().get();
        // Next stays off while the fields are empty and turns on once both are filled.
        assertFalse(activity.mBtnNext.isEnabled());
        activity.mEtOldPassword.editText.setText(oldPassword);
        activity.mEtNewPassword.editText.setText(newPassword);
        assertTrue(activity.mBtnNext.isEnabled());
        activity.mBtnNext.performClick();
        return activity;
    }

    private static String md5(String text) {
        return EncodeAndDecodeUtils.getInstance().encodeMD5(text);
    }
}
