/*
 * Tests the Weex distribute manager singleton under Robolectric against an installed plug-in and a
 * server plug-in list. installedPlugin records version 5 locally, and serverPlugin publishes the
 * version the server offers, so "5" counts as current and "6" as outdated. Rendering is posted to
 * the main looper, so the tests idle it before checking wxInstance. release() after each test
 * keeps one test's page from leaking into the next.
 */
package app.device.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import app.base.utils.SharedPrefs;

import com.alibaba.fastjson.JSONObject;
import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Weex distribute page: once its plug-in is ready it is rendered by the Weex renderer, and a
 * device handed to the manager reaches the page as the "deviceEntryDistribute" global event; a
 * plug-in behind the server's version sends the user to the update screen first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexDistributeManagerTest {

    /**
     * The plug-in type of the distribute page. It names both its directory and its bundle path.
     */
    private static final String TYPE = "plugin_m1140_01";

    /**
     * Sets the application's status to 0 before each test.
     */
    @Before
    public void startedThroughSplash() {
        // The app was started through its splash (otherwise it restarts there and closes the screen).
        ((SmartHomeBaseApplication) RuntimeEnvironment.getApplication()).appStatus = 0;
    }

    @After
    public void release() {
        // The manager is a singleton, so its wxInstance would otherwise carry over between tests.
        WeexDistributeManager.getInstance().release();
    }

    @Test
    public void deviceReachesTheRenderedDistributePage() {
        Activity activity = installedPlugin("5");

        WeexDistributeManager manager = WeexDistributeManager.getInstance();
        manager.init(activity);
        // init posts its work to the main looper, so it only runs once the looper is idled.
        ShadowLooper.idleMainLooper();
        assertNotNull("the distribute page was not rendered", manager.wxInstance);
        assertEquals("file://" + WXPluginUtils.WEEX_PLUGIN_DIR + "/" + TYPE + "/pages/jsBridge/distribute.js",
                manager.wxInstance.getBundleUrl());

        List<Map<String, Object>> events = new ArrayList<>();
        // Listens on the rendered instance itself, so the event counted here is the one
        // startDistributeDevice fires on that page.
        manager.wxInstance.addGlobalEventListener("deviceEntryDistribute", (name, params) -> events.add(params));
        HashMap<String, Object> device = new HashMap<>();
        device.put("devCode", "dev-42");
        device.put("devName", "Lamp");
        manager.startDistributeDevice(device);

        assertEquals(1, events.size());
        // The device map is not passed through as it is: the event's data names module "device"
        // and carries devCode as id.
        JSONObject data = (JSONObject) events.get(0).get("data");
        assertEquals("device", data.get("module"));
        assertEquals("dev-42", data.get("id"));
        assertEquals(0, events.get(0).get("errorCode"));
    }

    @Test
    public void deviceReachesThePageThatAMessageOpenedAfterRelease() {
        installedPlugin("5");
        WeexDistributeManager manager = WeexDistributeManager.getInstance();
        // Releasing first leaves no rendered page, so the page checked below must be the one
        // startDistributeMsg renders.
        manager.release();
        manager.startDistributeMsg(new HashMap<>());
        ShadowLooper.idleMainLooper();

        List<Map<String, Object>> events = new ArrayList<>();
        // wxInstance is dereferenced here, so a message that rendered nothing would fail this test
        // with an exception.
        manager.wxInstance.addGlobalEventListener("deviceEntryDistribute", (name, params) -> events.add(params));
        HashMap<String, Object> device = new HashMap<>();
        device.put("devCode", "dev-42");
        manager.startDistributeDevice(device);

        assertEquals(1, events.size());
    }

    @Test
    public void outdatedDistributePluginOpensTheUpdateScreenWithTheFlag() {
        Activity activity = installedPlugin("6");
        // init is not called in this test, so the context the update screen starts from is set
        // directly.
        WeexDistributeManager.getInstance().context = activity;

        WeexDistributeManager.getInstance().startScanCode("QR-1");

        Intent update = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WeexPluginUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The flag records that the scan entry point started the update; -1 would mean the extra
        // is missing.
        assertEquals(WeexDistributeManager.MODE_SCAN, update.getIntExtra("checkUpdateForDistributeFlag", -1));
        // No page is rendered while the plug-in is outdated.
        assertNull(WeexDistributeManager.getInstance().wxInstance);
    }

    /** Version 5 of the distribute plug-in is installed; the server offers versionIdentify. */
    private static Activity installedPlugin(String versionIdentify) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        serverPlugin(versionIdentify);
        // Creates the plug-in's directory under the Weex plug-in folder and saves version 5 for it
        // in shared preferences.
        new File(WXPluginUtils.WEEX_PLUGIN_DIR, TYPE).mkdirs();
        SharedPrefs.savePluginVersion(activity, TYPE, "5");
        return activity;
    }

    private static void serverPlugin(String versionIdentify) {
        HashMap<String, Object> plugin = new HashMap<>();
        plugin.put("pluginType", TYPE);
        plugin.put("versionIdentify", versionIdentify);
        // The download URL points at the loopback address.
        plugin.put("url", "http://127.0.0.1:9/" + TYPE + ".zip");
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(plugin);
        // Replaces the plug-in list the utilities compare the installed version against.
        WXPluginUtils.getInstance().updatePluginList(list);
    }
}
