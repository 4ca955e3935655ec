package com.branoro.smart.smarthomelib.view.fragment;

import static com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest.find;
import static com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.DeviceEditNameActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smarthomesdk.base.SDKContext;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.base.utils.SharedPrefs;
import app.device.status.MapUtils;
import app.event.RxEventBus;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * The common devices tab of the home page: the user's saved common devices load in their saved order (one
 * deleted meanwhile is dropped and the list saved back), the user takes one off in edit mode, and a renamed
 * device is fetched again and shown under its new name.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDeviceTest {
    private SmartHomeCloudServer cloud;
    private ActivityController<MainActivity> main;
    private String key;

    @Before
    public void signedInWithCommonDevices() throws Exception {
        // Screens left open by earlier tests stay subscribed to the process-wide bus: this test gets a bus of its own.
        RxEventBus.instance = new RxEventBus();
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000042", "secret");
        int houseId = cloud.addHouse(user.userId, "home").getInt("houseId");
        cloud.addDevice(houseId, "lamp-1", "Lamp", "midea.plug.001", false);
        cloud.addDevice(houseId, "tv-1", "TV", "midea.plug.001", false);
        // Saved on another phone: TV first, then the lamp, then a device deleted since.
        key = "deviceSort_" + houseId + "_0";
        cloud.preferences.put(String.valueOf(user.userId), new JSONObject().put(key, new JSONArray()
                .put(new JSONObject().put("devCode", "tv-1")).put(new JSONObject().put("devCode", "lamp-1"))
                .put(new JSONObject().put("devCode", "gone-9"))));
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000042");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void savedOrderLoadsAndTheUserTakesOneOff() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        CommonDeviceFragment common = loaded(activity);
        assertTrue(asked("/sl/home/user/pref/fetch", "keys", key));
        assertEquals("TV", name(common, 0));
        assertEquals("Lamp", name(common, 1));
        // The deleted device was dropped and the list saved back without it.
        waitFor(() -> saved().length() == 2);
        assertEquals("[{\"devCode\":\"tv-1\"},{\"devCode\":\"lamp-1\"}]", saved().toString());

        // A long press on the TV starts a drag, which puts the tab in edit mode; the user deletes the TV.
        common.mItemTouchHelper.startDrag(common.mRecyclerView.findViewHolderForAdapterPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        HomePageFragment page = find(activity.getSupportFragmentManager(), HomePageFragment.class);
        assertEquals(View.VISIBLE, page.tvComplete.getVisibility());
        View delete = rows(common.mRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RxDialogSimple) ShadowDialog.getLatestDialog()).mSureView.performClick();
        waitFor(() -> saved().length() == 1);
        assertEquals("[{\"devCode\":\"lamp-1\"}]", saved().toString());
        assertEquals(1, common.mAdapter.getData().size());
        assertEquals("Lamp", name(common, 0));
    }

    @Test
    public void renamedDeviceIsFetchedAgainAndShown() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        CommonDeviceFragment common = loaded(activity);
        // The user renames the lamp on its name screen; the home page fetches the device again.
        Intent intent = new Intent(activity, DeviceEditNameActivity.class).putExtra("devCode", "lamp-1").putExtra("devName", "Lamp");
        DeviceEditNameActivity edit = Robolectric.buildActivity(DeviceEditNameActivity.class, intent).setup().get();
        edit.<EditText>findViewById(R.id.et_device_name).setText("Desk lamp");
        edit.rightTitleView.performClick();
        waitFor(() -> "Desk lamp".equals(MapUtils.getString("devName", common.mAdapter.getItem(1))));
        assertEquals("lamp-1", last("/sl/home/device/get/info").getString("devCode"));
        assertEquals("Desk lamp", name(common, 1));
        assertEquals("Desk lamp", MapUtils.getString("devName", HomeCaches.DeviceCache.getInstance().getDeviceByCode("lamp-1")));
    }

    private CommonDeviceFragment loaded(MainActivity activity) throws InterruptedException {
        HomePageFragment[] page = new HomePageFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomePageFragment.class)) != null);
        page[0].refreshLayout.autoRefresh();
        CommonDeviceFragment[] common = new CommonDeviceFragment[1];
        waitFor(() -> (common[0] = find(page[0].getChildFragmentManager(), CommonDeviceFragment.class)) != null
                && common[0].mAdapter.getData().size() == 2);
        SignedInScreenTest.quiet(cloud);
        return common[0];
    }

    private static String name(CommonDeviceFragment common, int position) {
        return rows(common.mRecyclerView).findViewHolderForAdapterPosition(position).itemView
                .<TextView>findViewById(R.id.tv_device_name).getText().toString();
    }

    private static RecyclerView rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private JSONArray saved() {
        return cloud.preferences.values().iterator().next().optJSONArray(key);
    }

    private boolean asked(String path, String field, String value) {
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                if (path.equals(request.getKey()) && value.equals(request.getValue().optString(field))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject last(String path) {
        JSONObject body = new JSONObject();
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
    }
}
