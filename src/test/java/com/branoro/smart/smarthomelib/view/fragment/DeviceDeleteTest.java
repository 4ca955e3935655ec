/*
 * Builds on SignedInScreenTest: setup adds room ROOM to the signed-in house with a lamp, a TV and
 * an air conditioner in it. The test opens the room's list and enters edit mode through a drag.
 * pick then toggles devices by tapping their cards, and delete taps the edit popup's delete and
 * confirms the dialog. Results are read from the toast, from whether a batch delete request
 * reached the server, from which devices the server still holds, and from what the adapter shows.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.status.MapUtils;
import app.smart.lib.home.R;

/**
 * Deleting devices from a room page of the smart tab: in edit mode the user picks devices and deletes them in
 * the cloud; a pick that holds an air conditioner (which the app may not delete) is refused as a whole.
 */
public class DeviceDeleteTest extends SignedInScreenTest {
    /**
     * Room id given to the new domain and to all three devices, and matched when finding the
     * room's list.
     */
    private static final int ROOM = 8;

    /**
     * Held so the teardown can destroy the screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signedInWithARoom() throws Exception {
        signInAtHome("13800000043");
        house.getJSONArray("domains").put(new JSONObject().put("domainId", ROOM).put("domainName", "Living"));
        cloud.addDevice(houseId, "lamp-1", "Lamp", "midea.plug.001", false).put("domainId", ROOM);
        cloud.addDevice(houseId, "tv-1", "TV", "midea.plug.001", false).put("domainId", ROOM);
        // The aircon has a different model from the other two devices, and it is the one whose
        // deletion is refused.
        cloud.addDevice(houseId, "ac-1", "Aircon", "midea.cac.001", false).put("domainId", ROOM);
    }

    @After
    public void closeScreen() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void pickedDevicesAreDeletedAndAnAirConditionerRefused() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        openRoom(activity, ROOM);
        DeviceListFragment[] room = new DeviceListFragment[1];
        // Polls until the room's list exists and has three laid-out rows.
        waitFor(() -> (room[0] = find(activity.getSupportFragmentManager(), DeviceListFragment.class,
                list -> list.getDomainId() == ROOM && list.mRecyclerView != null)) != null
                && layout(room[0].mRecyclerView).getChildCount() == 3);
        quiet();
        assertNotNull("no device list for the room", room[0]);
        // The edit bar ("Done", select all) shows only once a long press starts a drag, which puts the room in edit
        // mode; the user picks the lamp and the aircon.
        DomainFragment rooms = find(activity.getSupportFragmentManager(), DomainFragment.class);
        assertFalse(rooms.editModeCompleteBtn.isShown() || rooms.editModeAllCheckBox.isShown());
        // Starting a drag on the first row is what puts the room in edit mode.
        room[0].mItemTouchHelper.startDrag(layout(room[0].mRecyclerView).findViewHolderForAdapterPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rooms.editModeCompleteBtn.isShown() && rooms.editModeAllCheckBox.isShown());
        pick(room[0], "lamp-1");
        // In edit mode a card tap toggles the device's pick instead of opening it.
        pick(room[0], "ac-1");
        delete(room[0]);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Aircon"));
        assertEquals("不能删除Aircon设备", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so the server never saw a batch delete and still
        // holds the lamp.
        assertFalse(asked("/sl/home/device/del/batch"));
        assertTrue(cloud.devices.containsKey("lamp-1"));

        // The user drops the aircon from the pick and adds the TV: both go in one request and leave the room.
        pick(room[0], "ac-1");
        pick(room[0], "tv-1");
        delete(room[0]);
        waitFor(() -> room[0].mDeviceAdapter.getData().size() == 1);
        // Sorted first, so the order in which the app sent the codes does not matter.
        assertEquals("[\"lamp-1\",\"tv-1\"]", sortedCodes(cloud.last("/sl/home/device/del/batch")));
        assertFalse(cloud.devices.containsKey("lamp-1") || cloud.devices.containsKey("tv-1"));
        assertEquals("ac-1", MapUtils.getString("devCode", room[0].mDeviceAdapter.getItem(0)));
    }

    /**
     * Finds the adapter position holding devCode and taps that row's card; fails with an
     * AssertionError if no row has it.
     */
    private static void pick(DeviceListFragment room, String devCode) {
        RecyclerView list = layout(room.mRecyclerView);
        for (int i = 0; i < room.mDeviceAdapter.getData().size(); i++) {
            if (devCode.equals(MapUtils.getString("devCode", room.mDeviceAdapter.getItem(i)))) {
                tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.device_shadow_layout));
                return;
            }
        }
        throw new AssertionError("no row for " + devCode);
    }

    private static void delete(DeviceListFragment room) {
        // The popup's delete asks for confirmation, and the dialog's sure button carries it out.
        tap(room.editModePopupView.tvDelete);
        tap(((RxDialogSimple) ShadowDialog.getLatestDialog()).mSureView);
    }

    /**
     * Reads the "devCode" array of a batch delete body and returns it sorted, as JSON text.
     */
    private static String sortedCodes(JSONObject body) throws Exception {
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (int i = 0; i < body.getJSONArray("devCode").length(); i++) {
            codes.add(body.getJSONArray("devCode").getString(i));
        }
        java.util.Collections.sort(codes);
        return new org.json.JSONArray(codes).toString();
    }

    /**
     * True if any request to path was recorded.
     */
    private boolean asked(String path) {
        return cloud.last(path) != null;
    }
}
