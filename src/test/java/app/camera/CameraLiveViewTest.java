package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoro.smart.ezopensdk.uikit.ui.realplay.EZRealPlayActivity;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;
import com.branoro.smarthomesdk.base.SDKContext;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.device.status.DeviceStatusHelper;
import app.home.data.HomeCaches;
import app.network.api.ApiClient;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * A camera's live view from its room page: a tap on an EZVIZ camera gets the platform token for the house, the
 * camera's info from the platform (once; later taps use the kept info) and opens the live view of its first
 * channel. A camera the platform doesn't know shows the platform's message and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveViewTest {
    private static final String MODEL = "camera-oblatix";
    private static final int ROOM = 9;

    private SmartHomeCloudServer cloud;
    private JSONArray deviceConfig;
    private int houseId;
    private ActivityController<MainActivity> main;

    @Before
    public void signedInWithTwoCameras() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application application = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) application).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(application, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        ApiClient.resetInstance();
        SmartHomeCloudServer.User user = cloud.addUser("13800000012", "secret");
        JSONObject house = cloud.addHouse(user.userId, "home");
        houseId = house.getInt("houseId");
        house.getJSONArray("domains").put(new JSONObject().put("domainId", ROOM).put("domainName", "Hall"));
        for (String serial : new String[]{"E00000001", "E00000002"}) {
            cloud.addDevice(houseId, "cam-" + serial, "Cam " + serial, MODEL, true)
                    .put("identifier", serial).put("domainId", ROOM);
        }
        // Only the first camera is on the EZVIZ platform.
        cloud.addCamera("E00000001", "Hall", "V5.1", "V5.1");
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        EZOpenSDK.getInstance().setAccessToken(null);
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(application, "userId", user.userId);
        SharedPrefs.put(application, "mobile", "13800000012");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        config.setAuthorization(accessToken);
        // The device config (shipped with the app) sends this model to its native screen.
        deviceConfig = DeviceStatusHelper.deviceConfigArray;
        DeviceStatusHelper.deviceConfigArray = new JSONArray().put(new JSONObject().put("modelId", MODEL)
                .put("group_type", "camera").put("weex_path", "native/camera"));
        DeviceStatusHelper.modelIndexMap.put(MODEL, 0);
    }

    @After
    public void stopCloud() {
        // The main screen's event subscriptions end with it, so later tests don't get its requests.
        if (main != null) {
            main.pause().stop().destroy();
        }
        DeviceStatusHelper.modelIndexMap.remove(MODEL);
        DeviceStatusHelper.deviceConfigArray = deviceConfig;
        cloud.stop();
    }

    @Test
    public void tapOpensTheLiveViewAndAnUnknownCameraShowsWhy() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        DeviceListFragment[] room = new DeviceListFragment[1];
        waitFor(() -> (room[0] = roomList(activity.getSupportFragmentManager())) != null
                && rows(room[0].mRecyclerView).size() == 2);
        int known = "E00000001".equals(room[0].mDeviceAdapter.getItem(0).get("identifier")) ? 0 : 1;

        Intent play = tap(activity, room[0], known);
        assertNotNull("the live view was not opened", play);
        assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());
        EZCameraInfo camera = (EZCameraInfo) play.getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        assertEquals("E00000001", camera.getDeviceSerial());
        assertEquals(1, camera.getCameraNo());
        assertEquals("cam-E00000001", play.getStringExtra("devCode"));
        assertEquals(houseId, play.getIntExtra("houseId", 0));
        JSONObject token = last("/sl/home/device/third/ys/token/getAccessToken");
        assertEquals(houseId, token.getInt("houseId"));
        assertEquals("E00000001", token.getString("deviceSerial"));

        // A second tap opens it again from the kept info, without asking the platform again.
        assertNotNull(tap(activity, room[0], known));
        assertEquals(1, count("/api/lapp/device/info"));

        assertNull(tap(activity, room[0], 1 - known));
        assertEquals("device not exist", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row's card and returns the screen it started, if any. */
    private Intent tap(MainActivity activity, DeviceListFragment room, int position) throws Exception {
        int before = cloud.requests.size();
        rows(room.mRecyclerView).get(position).findViewById(R.id.device_shadow_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null && cloud.requests.size() > before);
        return started[0];
    }

    private int count(String path) {
        synchronized (cloud.requests) {
            return (int) cloud.requests.stream().filter(r -> r.getKey().equals(path)).count();
        }
    }

    private JSONObject last(String path) {
        JSONObject body = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : new ArrayList<>(cloud.requests)) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
    }

    private static DeviceListFragment roomList(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DeviceListFragment && ((DeviceListFragment) fragment).getDomainId() == ROOM
                    && ((DeviceListFragment) fragment).mRecyclerView != null) {
                return (DeviceListFragment) fragment;
            }
            DeviceListFragment found = fragment == null || !fragment.isAdded() ? null : roomList(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static java.util.List<View> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        java.util.List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
