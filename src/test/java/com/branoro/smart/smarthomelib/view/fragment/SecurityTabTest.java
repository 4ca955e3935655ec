package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.adapter.SecurityCameraAdapter;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * The security (camera monitoring) page: it lists the cameras of the video platform as tiles, a tap on a tile's
 * start asks the platform to push the camera's stream and plays it, keeping the push alive; a tap on a playing
 * tile stops the push. No screen of the app hosts this page, so the test shows it in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTabTest {
    /** The port the app names for the video platform; its host setting points the request at 127.0.0.1. */
    private static final int VIDEO_API_PORT = 20039;
    private SmartHomeCloudServer cloud;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        cloud.listenAlso(VIDEO_API_PORT);
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000036", "secret");
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        config.setAuthorization(accessToken);
        cloud.addVideoCamera("AA:01", "Door");
        cloud.addVideoCamera("AA:02", "Garden");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void tileStartsAndStopsTheCameraStream() throws Exception {
        SecurityFragment page = open();
        CoverVideoPlayer door = tile(page, 0);
        assertEquals("Door", door.getTitleTextView().getText().toString());

        // The user taps start on the first tile: the platform pushes its stream, the tile plays it and keeps it alive.
        door.getStartButton().performClick();
        waitFor(() -> body("/v1/hikvision/stream/push/keepalive") != null);
        assertEquals("AA:01", body("/v1/hikvision/stream/push/start").optString("mac"));
        assertEquals("1", body("/v1/hikvision/stream/push/start").optString("mode"));
        assertEquals(CoverVideoPlayer.CURRENT_STATE_PLAYING, door.getCurrentState());
        assertEquals(View.GONE, door.mLoadingView.getVisibility());
        assertTrue(cloud.pushingStreams.contains("AA:01"));

        // A second tap stops the stream push.
        door.getStartButton().performClick();
        waitFor(() -> !cloud.pushingStreams.contains("AA:01"));
        assertEquals("AA:01", body("/v1/hikvision/stream/push/stop").optString("mac"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refusedStreamShowsTheErrorAndStartAgain() throws Exception {
        SecurityFragment page = open();
        CoverVideoPlayer garden = tile(page, 1);
        // The camera left the platform after the list was shown: the platform refuses to push its stream.
        cloud.videoCameras.remove("AA:02");
        garden.getStartButton().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("AA:02", body("/v1/hikvision/stream/push/start").optString("mac"));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("拉流接口异常："));
        assertEquals(View.GONE, garden.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, garden.getStartButton().getVisibility());
        assertEquals(CoverVideoPlayer.CURRENT_STATE_NORMAL, garden.getCurrentState());
    }

    /** Shows the page as a visible pager page would be and waits for the first page of cameras. */
    private SecurityFragment open() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        SecurityFragment page = new SecurityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.securityCameraAdapter != null && page.securityCameraAdapter.getData().size() == 2);
        assertEquals(1, body("/v1/hikvision/video/device/list").optInt("pageNo"));
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        return page;
    }

    /** A screen of the app's kind (BaseActivity) to show the page in. */
    public static class Host extends BaseActivity {
        @Override
        public AlertDialog getCustomLoadingDialog() {
            return null;
        }
    }

    private static CoverVideoPlayer tile(SecurityFragment page, int position) {
        return ((SecurityCameraAdapter.SecurityCameraViewHolder) page.recyclerView
                .findViewHolderForAdapterPosition(position)).getVideoPlayer();
    }

    /** The body of the latest request on this path, or null. */
    private JSONObject body(String path) {
        JSONObject found = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : new ArrayList<>(cloud.requests)) {
                if (request.getKey().equals(path)) {
                    found = request.getValue();
                }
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
