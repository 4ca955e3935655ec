package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.smart.lib.home.R;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * The home tab of a signed-in user: pulling it down loads the devices and scenes of the current
 * family from the cloud, and picking another family in the family dialog makes it current and reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private SmartHomeCloudServer cloud;
    private int homeId;
    private int flatId;
    private int sceneId;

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
        SmartHomeCloudServer.User user = cloud.addUser("13800000035", "secret");
        homeId = cloud.addHouse(user.userId, "home").getInt("houseId");
        flatId = cloud.addHouse(user.userId, "flat").getInt("houseId");
        cloud.addDevice(homeId, "lamp-1", "Lamp", "midea.plug.001", false);
        sceneId = cloud.addScene(homeId, "Leave").getInt("sceneId");
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000035");
        // The family this user had open last time.
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(homeId);
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void devicesScenesAndFamilySwitch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> fragments = new ArrayList<>();
        waitFor(() -> paths().toString().contains("/sl/home/house/list"));
        collect(activity.getSupportFragmentManager(), fragments);
        HomePageFragment page = find(fragments, HomePageFragment.class);
        // The user pulls the home page down: the families and the devices of the current one reload.
        page.refreshLayout.autoRefresh();
        waitFor(() -> page.tvDeviceCount.getText().toString().equals(activity.getString(R.string.device_count, 1))
                && HomeCaches.SceneCache.getInstance().getSceneList() != null
                && !HomeCaches.SceneCache.getInstance().getSceneList().isEmpty() && page.familySelectDialog != null);
        // The devices of the current family came from the cloud.
        assertEquals("lamp-1", MapUtils.getString("devCode", HomeCaches.DeviceCache.getInstance().getDeviceList().get(0)));

        // The scenes of the current family came from the cloud too.
        assertEquals(sceneId, MapUtils.getInt("sceneID", HomeCaches.SceneCache.getInstance().getSceneList().get(0)));

        // Picking the other family in the family dialog makes it current and reloads its devices.
        cloud.addDevice(flatId, "fan-2", "Fan", "midea.plug.001", true);
        int flatRow = MapUtils.getInt("houseId", page.familySelectDialog.mAdapter.getItem(0)) == flatId ? 0 : 1;
        page.familySelectDialog.mAdapter.getOnItemClickListener()
                .onItemClick(page.familySelectDialog.mAdapter, null, flatRow);
        String reload = "/sl/home/device/list{\"houseId\":" + flatId;
        waitFor(() -> paths().contains(reload));
        assertEquals(flatId, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        assertEquals("flat", page.tvHouseName.getText().toString());
        assertTrue(paths().toString(), paths().contains(reload));
        ShadowLooper.idleMainLooper();
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                paths.add(request.getKey() + "{\"houseId\":" + request.getValue().optInt("houseId"));
            }
        }
        return paths;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void collect(FragmentManager manager, List<Fragment> out) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null) {
                out.add(fragment);
                collect(fragment.getChildFragmentManager(), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }
}
