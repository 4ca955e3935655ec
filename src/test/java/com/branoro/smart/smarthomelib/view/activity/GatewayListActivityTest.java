package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONArray;
import com.branoro.smart.home.application.SmartHomeBaseApplication;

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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * Gateways and defence: the gateway list shows the family's gateways from the device cache, and
 * its switch arms a gateway through the cloud, which keeps the new state for the next load of the
 * family's devices; a refused request leaves the switch as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayListActivityTest {
    private static final String GATEWAY_MODEL = "zenlavex.gateway.test";

    private SmartHomeCloudServer cloud;
    private int houseId;

    @Before
    public void signedInWithTwoGateways() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000031", "secret");
        config.setAuthorization(cloud.issueAccessToken(user));
        houseId = cloud.addHouse(user.userId, "home").getInt("houseId");
        cloud.addDevice(houseId, "gw-known", "Hall gateway", GATEWAY_MODEL, false);

        // The device config says which models are gateways.
        DeviceStatusHelper.deviceConfigArray = new JSONArray()
                .put(new JSONObject().put("modelId", GATEWAY_MODEL).put("group_type", "gateway"));
        DeviceStatusHelper.modelIndexMap.put(GATEWAY_MODEL, 0);
        List<HashMap<String, Object>> devices = new ArrayList<>();
        devices.add(device("gw-known", "Hall gateway", GATEWAY_MODEL));
        devices.add(device("gw-gone", "Old gateway", GATEWAY_MODEL));
        devices.add(device("lamp-1", "Lamp", "zenlavex.light.test"));
        HomeCaches.DeviceCache.getInstance().setDeviceList(devices);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void listsGatewaysAndSwitchesDefenceThroughTheCloud() throws Exception {
        GatewayListActivity activity = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_gateway);
        List<View> rows = rows(activity, list);
        assertEquals(2, rows.size());
        assertEquals("Hall gateway", ((TextView) rows.get(0).findViewById(R.id.tv_gateway_name)).getText().toString());

        Switch known = rows.get(0).findViewById(R.id.switch_gateway_defence);
        assertFalse(known.isChecked());
        known.performClick();
        waitFor(() -> MapUtils.getInt("guard", MapUtils.getMap("status", activity.mGateways.get(0))) == 1);

        JSONObject sent = cloud.last("/sl/home/device/gateway/defence/switch");
        assertEquals("gw-known", sent.getString("devCode"));
        assertEquals("on", sent.getString("switch"));
        assertTrue(rows(activity, list).get(0).<Switch>findViewById(R.id.switch_gateway_defence).isChecked());

        // The cloud does not know the second gateway: the switch goes back to off.
        int before = cloud.requests.size();
        rows(activity, list).get(1).<Switch>findViewById(R.id.switch_gateway_defence).performClick();
        waitFor(() -> cloud.requests.size() > before && activity.loadingDialog == null);
        assertFalse(rows(activity, list).get(1).<Switch>findViewById(R.id.switch_gateway_defence).isChecked());
        assertEquals(0, MapUtils.getInt("guard", MapUtils.getMap("status", activity.mGateways.get(1))));

        // The family's devices are loaded again from the cloud: the list opened again shows the gateway armed.
        FamilyApiFacade.getDeviceList(houseId, 0).blockingFirst();
        GatewayListActivity reloaded = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        RecyclerView reloadedList = reloaded.findViewById(R.id.rv_gateway);
        waitFor(() -> rows(reloaded, reloadedList).size() == 1);
        assertTrue(rows(reloaded, reloadedList).get(0).<Switch>findViewById(R.id.switch_gateway_defence).isChecked());
    }

    private static HashMap<String, Object> device(String devCode, String devName, String modelId) {
        HashMap<String, Object> device = new HashMap<>();
        device.put("devCode", devCode);
        device.put("devName", devName);
        device.put("modelId", modelId);
        HashMap<String, Object> status = new HashMap<>();
        status.put("guard", 0);
        status.put("onlineStatus", 1);
        device.put("status", status);
        return device;
    }

    private static List<View> rows(GatewayListActivity activity, RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
