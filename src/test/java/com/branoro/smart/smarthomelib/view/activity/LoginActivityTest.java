/*
 * Tests the sign-in screen against a loopback cloud server that holds one account and records
 * every request it gets. Each login test fills both fields, taps the button once it is enabled,
 * and polls the looper until a new screen or a toast appears. lastLogin then picks the token
 * request out of the server's log so the test can check what was sent. The third test checks the
 * hints, the version label and password masking, with no network call.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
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

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Sign-in: the user types phone and password and taps login; the request reaches the cloud and the
 * main screen opens, or the cloud's refusal is shown and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void pointTheApiAtLoopback() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // The only account: the success test types this phone and password.
        cloud.addUser("13800000021", "secret21");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void loginWithRightPasswordOpensMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields keep the button off; typeAndLogin checks that it turns on once both fields
        // are filled.
        assertFalse(activity.btnLogin.isEnabled());

        typeAndLogin(activity, "13800000021", "secret21");
        Intent next = waitForNextScreen(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Map.Entry<String, JSONObject> request = lastLogin();
        // The typed phone is sent as the request's loginId.
        assertEquals("13800000021", request.getValue().getString("loginId"));
        assertTrue(activity.isFinishing());
        // The mobile number is saved for later screens.
        assertEquals("13800000021", SharedPrefs.get(app, "mobile", ""));
        // Later requests carry the token the cloud issued.
        assertTrue(cloud.accessTokens.containsKey(AppConfig.getInstance().getAuthorization()));
    }

    @Test
    public void refusedPasswordShowsTheCloudsMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        typeAndLogin(activity, "13800000021", "wrong-password");
        // Polls up to 100 rounds of 50 ms looper time and 30 ms real sleep, so the answer from the
        // server thread can reach the main looper and show its toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        // The toast shows the cloud's own message unchanged.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("/sl/cas/authorize/token", lastLogin().getKey());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenShowsHintsAndVersionAndHidesThePassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Phone number", activity.phoneInput.editText.getHint().toString());
        assertEquals("Password", activity.passwordInput.editText.getHint().toString());
        assertEquals("Version 1.0.0 (012611.1)", activity.tvVersionInfo.getText().toString());

        EditText password = activity.passwordInput.editText;
        password.setText("secret21");
        // What the field draws: a dot for each typed character.
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022",
                password.getTransformationMethod().getTransformation(password.getText(), password).toString());
    }

    private static void typeAndLogin(LoginActivity activity, String phone, String password) {
        activity.phoneInput.editText.setText(phone);
        activity.passwordInput.editText.setText(password);
        assertTrue(activity.btnLogin.isEnabled());
        activity.btnLogin.performClick();
    }

    private Map.Entry<String, JSONObject> lastLogin() {
        // Overwrites on each match, so the result is the last token request, or null if none was
        // made.
        Map.Entry<String, JSONObject> found = null;
        for (Map.Entry<String, JSONObject> entry : cloud.requests) {
            if (entry.getKey().equals("/sl/cas/authorize/token")) {
                found = entry;
            }
        }
        return found;
    }

    private static Intent waitForNextScreen(LoginActivity activity) throws InterruptedException {
        Intent next = null;
        // Polls the same way as above and stops at the first started activity; returns null if
        // none started within the 100 rounds.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // Sleeps only while nothing has started, so a found screen returns at once.
                Thread.sleep(30);
            }
        }
        return next;
    }
}
