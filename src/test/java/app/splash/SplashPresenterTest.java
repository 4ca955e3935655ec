/*
 * Checks the splash screen's auto-login against a local cloud server on loopback. Setup points the
 * app's API config at that server and resets the Retrofit client. Each test then stores a refresh
 * token in SharedPrefs, launches SplashActivity under Robolectric and reads which activity it
 * starts. A token the server issued leads to the main screen and a rotated stored token; any other
 * token leads to the login screen. A new server is started before each test and stopped after it,
 * so no test sees another's tokens.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.branoro.smart.home.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Auto-login: the splash refreshes the stored token at the cloud and opens the main screen, or the login
 * screen when the cloud refuses the token.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void pointTheApiAtLoopback() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance();
        // Re-initialises the config with its own current app id and source, so the only thing that
        // changes is the base URL, which now points at the local server.
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        // The server host is pinned to loopback as well as the base URL.
        config.setServerHost("127.0.0.1");
        // Reset comes after the config change, so any client built from here on uses the new
        // settings.
        RetrofitClient.reset();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void storedRefreshTokenSignsInAndOpensMain() throws Exception {
        SmartHomeCloudServer.User user = cloud.addUser("13800000011", "secret1");
        // Signing in once on a fresh server leaves exactly one refresh token in its table, so
        // taking the first key below picks that token.
        cloud.issueAccessToken(user);
        // The refresh token the cloud issued with that sign-in.
        String refreshToken = cloud.refreshTokens.keySet().iterator().next();
        // Stored before the activity is built, because the splash reads the token as it starts.
        SharedPrefs.put(app, "refreshToken", refreshToken);

        Intent next = startSplash();

        assertEquals(SplashActivity.MAIN_ACTIVITY, next.getComponent().getClassName());
        // The server's last refresh request must carry the stored token, which shows the splash
        // actually used it.
        assertEquals(refreshToken, cloud.last("/sl/cas/authorize/token/refresh").getString("refreshToken"));
        // The new tokens are kept for the next start.
        String stored = (String) SharedPrefs.get(app, "refreshToken", "");
        // The stored token must differ from the old one yet map to the same userId on the server,
        // so the splash saved the rotated token rather than keeping the old one.
        assertNotEquals(refreshToken, stored);
        assertEquals(Integer.valueOf(user.userId), cloud.refreshTokens.get(stored));
        // The user's mobile number is stored as well after a successful refresh.
        assertEquals("13800000011", SharedPrefs.get(app, "mobile", ""));
    }

    @Test
    public void refusedRefreshTokenOpensLogin() throws Exception {
        // A token the server never issued: the splash must still ask the server, then fall back to
        // login.
        SharedPrefs.put(app, "refreshToken", "expired-token");

        Intent next = startSplash();

        assertEquals(SplashActivity.LOGIN_ACTIVITY, next.getComponent().getClassName());
        assertNotNull(cloud.last("/sl/cas/authorize/token/refresh"));
    }

    /** Starts the launcher as a user would and returns the screen it opens. */
    public static Intent startSplash() throws InterruptedException {
        // setup() drives the activity through create, start and resume, so the splash begins its
        // work as it would on a real launch.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls for up to 100 rounds. Each round runs main-looper work due within the next 100 ms
        // and then checks for a started activity; the 50 ms real sleep gives work off the main
        // thread time to finish. That is at most about 100 × 50 ms = 5 s of real waiting.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        // Fails here with a message instead of a NullPointerException at the caller when nothing
        // opened within the polling limit.
        assertNotNull("the splash opened no screen", next);
        return next;
    }
}
