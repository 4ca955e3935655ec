package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AlertDialog;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;
import com.branoro.smarthomesdk.base.SDKContext;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * The security page's camera list comes from the video platform ten at a time: loading more adds the next page,
 * and a page with nothing left ends loading and keeps the page count where it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityVideoListTest {
    /** The port the app names for the video platform; its host setting points the request at 127.0.0.1. */
    private static final int VIDEO_API_PORT = 20039;
    private SmartHomeCloudServer cloud;

    @Before
    public void elevenCameras() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        cloud.listenAlso(VIDEO_API_PORT);
        Application application = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) application).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(application, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000013", "secret");
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(application, "userId", user.userId);
        config.setAuthorization(accessToken);
        for (int i = 10; i < 21; i++) {
            cloud.addVideoCamera("BB:" + i, "Camera " + i);
        }
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void loadMoreAddsTheNextPageUntilNoneIsLeft() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        SecurityFragment page = new SecurityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.securityCameraAdapter != null && page.securityCameraAdapter.getData().size() == 10);
        assertEquals(10, page.securityCameraAdapter.getData().size());

        assertTrue(page.smartRefreshLayout.loadMore());
        waitFor(() -> page.securityCameraAdapter.getData().size() == 11);
        assertEquals(2, last().getInt("pageNo"));
        assertEquals("BB:20", page.securityCameraAdapter.getData().get(10).get("mac"));
        assertEquals(RefreshState.None, page.smartRefreshLayout.getState());

        assertTrue(page.smartRefreshLayout.loadMore());
        waitFor(() -> page.smartRefreshLayout.getState() == RefreshState.None);
        assertEquals(3, last().getInt("pageNo"));
        assertEquals(2, page.currentPage);
        assertEquals(11, page.securityCameraAdapter.getData().size());
        // Nothing more to load: a further pull asks for nothing.
        assertFalse(page.smartRefreshLayout.loadMore());
    }

    /** A screen of the app's kind (BaseActivity) to show the page in; no screen of the app hosts it. */
    public static class Host extends BaseActivity {
        @Override
        public AlertDialog getCustomLoadingDialog() {
            return null;
        }
    }

    /** The body of the latest list request. */
    private JSONObject last() {
        JSONObject found = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : new ArrayList<>(cloud.requests)) {
                found = request.getKey().equals("/v1/hikvision/video/device/list") ? request.getValue() : found;
            }
        }
        return found;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
