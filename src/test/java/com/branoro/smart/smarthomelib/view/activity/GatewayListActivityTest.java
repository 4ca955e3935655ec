/*
 * Tests gateway defence on top of SignedInScreenTest, which provides signInAtHome, pullDown, tap,
 * waitFor, layout, cloud and houseId. Setup gives the family two gateways and a lamp. The test
 * reads the gateway count on the home page, taps it to open GatewayListActivity and switches
 * defence on one gateway. It then removes the other gateway at the server to see a refused switch.
 * Finally it reloads the device list and opens the list again to check the saved state.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;
import com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.device.status.MapUtils;
import app.home.api.FamilyApiFacade;
import app.smart.lib.home.R;

/**
 * Gateways and defence: the home page counts the family's gateways, a tap on the count lists them,
 * and a gateway's switch arms it through the cloud, which keeps the new state for the next load of
 * the family's devices; a refused request leaves the switch as it was.
 */
public class GatewayListActivityTest extends SignedInScreenTest {
    /** A gateway in the device config the app ships. */
    private static final String GATEWAY_MODEL = "MSGWG01";

    private ActivityController<MainActivity> main;

    @Before
    public void signedInWithTwoGateways() throws Exception {
        signInAtHome("13800000031");
        cloud.addDevice(houseId, "gw-known", "Hall gateway", GATEWAY_MODEL, false);
        cloud.addDevice(houseId, "gw-gone", "Old gateway", GATEWAY_MODEL, false);
        // The lamp's model is not a gateway, so the home page counts 2.
        cloud.addDevice(houseId, "lamp-1", "Lamp", "midea.light.002", false);
    }

    @After
    public void closeScreen() {
        // The main screen's event subscriptions end with it, so later tests don't get its requests.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void listsGatewaysAndSwitchesDefenceThroughTheCloud() throws Exception {
        // Assigns main in the same expression, so @After closes the screen even if an assertion
        // below fails.
        MainActivity home = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomePageFragment page = pullDown(home);
        // Builds the expected text from the gateway_count resource with 2, so the test does not
        // depend on the wording.
        String count = home.getString(R.string.gateway_count, 2);
        waitFor(() -> count.equals(page.tvGateway.getText().toString()));
        assertEquals(count, page.tvGateway.getText().toString());
        tap(page.layoutGateway);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GatewayListActivity.class.getName(), started.getComponent().getClassName());

        GatewayListActivity activity = Robolectric.buildActivity(GatewayListActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_gateway);
        waitFor(() -> layout(list).getChildCount() == 2);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        // The test does not fix the order of the gateways, so known is the index of "gw-known" in
        // mGateways. If "gw-known" comes second, known is 1 and the other gateway is 1 - known,
        // which is 0. This relies on row i showing mGateways entry i.
        int known = "gw-known".equals(activity.mGateways.get(0).get("devCode")) ? 0 : 1;
        assertEquals("Hall gateway", ((TextView) rows.get(known).findViewById(R.id.tv_gateway_name)).getText().toString());

        Switch switchKnown = rows.get(known).findViewById(R.id.switch_gateway_defence);
        assertFalse(switchKnown.isChecked());
        switchKnown.performClick();
        // Waits until the screen's own data for this gateway has status.guard set to 1, which
        // means the server accepted the request.
        waitFor(() -> MapUtils.getInt("guard", MapUtils.getMap("status", activity.mGateways.get(known))) == 1);

        // last returns the most recent request body for this path.
        JSONObject sent = cloud.last("/sl/home/device/gateway/defence/switch");
        assertEquals("gw-known", sent.getString("devCode"));
        assertEquals("on", sent.getString("switch"));
        assertTrue(rows(list).get(known).<Switch>findViewById(R.id.switch_gateway_defence).isChecked());

        // The other gateway was removed on another phone: the cloud refuses and the switch goes back to off.
        cloud.devices.remove("gw-gone");
        // Records the request count, so the wait below ends only after a new request has been made
        // and the loading dialog is gone.
        int before = cloud.requests.size();
        rows(list).get(1 - known).<Switch>findViewById(R.id.switch_gateway_defence).performClick();
        waitFor(() -> cloud.requests.size() > before && activity.loadingDialog == null);
        assertFalse(rows(list).get(1 - known).<Switch>findViewById(R.id.switch_gateway_defence).isChecked());
        // The refused switch leaves guard at 0 in the screen's data as well as on the switch.
        assertEquals(0, MapUtils.getInt("guard", MapUtils.getMap("status", activity.mGateways.get(1 - known))));

        // The family's devices are loaded again from the cloud: the list opened again shows the gateway armed.
        FamilyApiFacade.getDeviceList(houseId, 0).blockingFirst();
        GatewayListActivity reloaded = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        RecyclerView reloadedList = reloaded.findViewById(R.id.rv_gateway);
        waitFor(() -> layout(reloadedList).getChildCount() == 1);
        assertTrue(rows(reloadedList).get(0).<Switch>findViewById(R.id.switch_gateway_defence).isChecked());
    }

    /**
     * Lays the list out again before each read, because clicks and data changes can rebind or
     * replace row views.
     */
    private static List<View> rows(RecyclerView list) {
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
