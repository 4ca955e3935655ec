/*
 * Checks the home page's common devices tab against the cloud server that SignedInScreenTest
 * provides, using its helpers to wait, find fragments, lay out lists and tap. Setup adds two
 * devices to the signed-in house. It also stores a sort list for the user under key, naming the
 * TV, the lamp and a code the cloud has no device for. Each test builds MainActivity into main and
 * waits through loaded until the tab's adapter holds the expected count. It then drives taps and
 * reads back both the rows on screen and what the server stored or was asked.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.DeviceEditNameActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.device.status.MapUtils;
import app.device.weex.WeexDistributeManager;
import app.home.data.HomeCaches;
import app.smart.lib.home.R;

/**
 * The common devices tab of the home page: the user's saved common devices load in their saved order (one
 * deleted meanwhile is dropped and the list saved back), the user takes one off in edit mode, and a renamed
 * device is fetched again and shown under its new name.
 */
public class CommonDeviceTest extends SignedInScreenTest {
    /**
     * Kept so the teardown can destroy the screen; it stays null when a test fails before building
     * one, and the teardown allows for that.
     */
    private ActivityController<MainActivity> main;
    /**
     * The preference key the tab fetches and writes back; with a houseId of 5 it reads
     * deviceSort_5_0.
     */
    private String key;

    @Before
    public void signedInWithCommonDevices() throws Exception {
        signInAtHome("13800000042");
        cloud.addDevice(houseId, "lamp-1", "Lamp", "midea.plug.001", false);
        cloud.addDevice(houseId, "tv-1", "TV", "midea.plug.001", false);
        // Saved on another phone: TV first, then the lamp, then a device deleted since.
        key = "deviceSort_" + houseId + "_0";
        // The server keeps preferences per user id as a string, each a JSON object mapping key to
        // an array of devCode entries; the array order is the order the tab must show.
        cloud.preferences.put(String.valueOf(user.userId), new JSONObject().put(key, new JSONArray()
                .put(new JSONObject().put("devCode", "tv-1")).put(new JSONObject().put("devCode", "lamp-1"))
                .put(new JSONObject().put("devCode", "gone-9"))));
    }

    @After
    public void closeScreen() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            // The screen is taken down in the reverse of setup: pause, stop, then destroy.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void savedOrderLoadsAndTheUserTakesOneOff() throws Exception {
        // main is assigned inside the expression so the teardown reaches the controller even if an
        // assertion below fails.
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        CommonDeviceFragment common = loaded(activity);
        // Passes only if some recorded fetch carried exactly this key as the string value of its
        // "keys" field.
        assertTrue(asked("/sl/home/user/pref/fetch", "keys", key));
        assertEquals("TV", name(common, 0));
        assertEquals("Lamp", name(common, 1));
        // The deleted device was dropped and the list saved back without it.
        waitFor(() -> saved().length() == 2);
        // Comparing the JSON text checks the order and that each entry holds devCode alone.
        assertEquals("[{\"devCode\":\"tv-1\"},{\"devCode\":\"lamp-1\"}]", saved().toString());

        // A long press on the TV starts a drag, which puts the tab in edit mode; the user deletes the TV.
        common.mItemTouchHelper.startDrag(common.mRecyclerView.findViewHolderForAdapterPosition(0));
        // Runs the UI work the drag posted, so edit mode is in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Edit mode shows on the parent page: its complete button becomes visible.
        HomePageFragment page = find(activity.getSupportFragmentManager(), HomePageFragment.class);
        assertEquals(View.VISIBLE, page.tvComplete.getVisibility());
        // The list is laid out again so the rows rebind in edit mode and show their delete icon.
        View delete = layout(common.mRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        ((RxDialogSimple) ShadowDialog.getLatestDialog()).mSureView.performClick();
        waitFor(() -> saved().length() == 1);
        assertEquals("[{\"devCode\":\"lamp-1\"}]", saved().toString());
        // Both the adapter and the stored list drop the TV, and the lamp moves up to position 0.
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
        // The title bar's right view saves the entered name.
        edit.rightTitleView.performClick();
        // The lamp sits at position 1 because the saved order puts the TV first; the wait ends
        // once the fetched device reached the adapter.
        waitFor(() -> "Desk lamp".equals(MapUtils.getString("devName", common.mAdapter.getItem(1))));
        assertEquals("lamp-1", cloud.last("/sl/home/device/get/info").getString("devCode"));
        assertEquals("Desk lamp", name(common, 1));
        // The shared device cache is updated too, not only the tab's adapter.
        assertEquals("Desk lamp", MapUtils.getString("devName", HomeCaches.DeviceCache.getInstance().getDeviceByCode("lamp-1")));
    }

    @Test
    public void deviceWithNoPluginShowsWhyInsteadOfOpening() throws Exception {
        // A device of a model the app ships no plug-in for is among the saved common devices.
        cloud.addDevice(houseId, "box-1", "Box", "acme.box.001", false);
        // Appended before the activity is built, so the first load reads three codes, with box-1
        // last at position 2.
        cloud.preferences.get(String.valueOf(user.userId)).getJSONArray(key).put(new JSONObject().put("devCode", "box-1"));
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomePageFragment page = pullDown(activity);
        CommonDeviceFragment[] common = new CommonDeviceFragment[1];
        // A one-element array lets the lambda hand out the fragment it found, since a lambda
        // captures only effectively final locals.
        waitFor(() -> (common[0] = find(page.getChildFragmentManager(), CommonDeviceFragment.class)) != null
                && common[0].mAdapter.getData().size() == 3);
        quiet();
        // Cleared so the check below shows that the tap did not hand the device to the plug-in
        // pages.
        WeexDistributeManager.getInstance().deviceMap = null;
        tap(layout(common[0].mRecyclerView).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.device_shadow_layout));
        assertEquals("不支持插件功能", ShadowToast.getTextOfLatestToast());
        assertNull(WeexDistributeManager.getInstance().deviceMap);
    }

    /**
     * Pulls the home page down and polls until its child common devices fragment exists and holds
     * two items, then calls quiet before returning it.
     */
    private CommonDeviceFragment loaded(MainActivity activity) throws InterruptedException {
        HomePageFragment page = pullDown(activity);
        CommonDeviceFragment[] common = new CommonDeviceFragment[1];
        waitFor(() -> (common[0] = find(page.getChildFragmentManager(), CommonDeviceFragment.class)) != null
                && common[0].mAdapter.getData().size() == 2);
        quiet();
        return common[0];
    }

    /**
     * Lays the list out and reads the name the row displays, so it checks the bound view rather
     * than the adapter data.
     */
    private static String name(CommonDeviceFragment common, int position) {
        return layout(common.mRecyclerView).findViewHolderForAdapterPosition(position).itemView
                .<TextView>findViewById(R.id.tv_device_name).getText().toString();
    }

    /**
     * Takes the first stored preferences entry, which is the signed-in user's as no other user
     * stores any.
     */
    private JSONArray saved() {
        return cloud.preferences.values().iterator().next().optJSONArray(key);
    }

    /**
     * Locks the request log while scanning, since the server thread appends to it; returns true on
     * the first request whose path and field value both match.
     */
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
}
