/*
 * Updates one Weex plug-in through WXPluginInfoActivity against a SmartHomeCloudServer. Set-up
 * signs in, builds a zip in memory with one page under the plug-in's directory, serves it as a
 * server file and lists it as plugin_m1140_02 at version 4. The test waits for the single row,
 * which must show local version 0, then taps it and confirms the dialog. It waits until that same
 * row map reads 4, then checks the version store and the unpacked file.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.network.api.AppConfig;
import app.network.api.RetrofitClient;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.cloud.SmartHomeCloudServer;

/**
 * The plug-in info screen: lists the cloud's plug-ins with the version on the phone, and updating
 * one (tap, confirm) downloads and unpacks it and shows the new version in its row.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPluginInfoActivityTest {

    private SmartHomeCloudServer cloud;

    @Before
    public void cloudWithOnePlugin() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        // The .invalid host never resolves by standard, so calls reach the server only through the
        // loopback host set next and the server's port.
        AppConfig.getInstance().init(app, "1020", "src", "http://cloud.invalid:" + cloud.getPort() + "/", true, null);
        AppConfig.getInstance().setServerHost("127.0.0.1");
        RetrofitClient.reset();
        AppConfig.getInstance().setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000011", "secret")));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream before toByteArray writes the zip's central directory; without it the
        // bytes are not a readable archive.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("plugin_m1140_02/pages/addDevice/index.js"));
            out.write("// add device".getBytes("UTF-8"));
        }
        cloud.files.put("add_4.zip", zip.toByteArray());
        cloud.plugins.add(new JSONObject().put("pluginType", "plugin_m1140_02").put("versionIdentify", "4")
                .put("clientType", "android").put("url", cloud.getBaseUrl() + "files/add_4.zip"));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void updatingAPluginShowsItsNewVersion() throws Exception {
        WXPluginInfoActivity screen = Robolectric.buildActivity(WXPluginInfoActivity.class).setup().get();
        waitFor(() -> screen.mAdapter.getItemCount() == 1);
        HashMap<String, Object> row = screen.mAdapter.getItem(0);
        // Nothing of this plug-in has been unpacked yet, and the row shows 0.
        assertEquals("0", row.get("localVersionIdentify"));

        screen.mAdapter.getOnItemClickListener().onItemClick(screen.mAdapter, null, 0);
        assertTrue(screen.mPluginUpdateDialog.isShowing());
        screen.mPluginUpdateDialog.mSureView.performClick();

        // The row fetched before the click is polled, so the screen must update that same map in
        // place rather than replace it.
        waitFor(() -> "4".equals(row.get("localVersionIdentify")));
        assertEquals("4", row.get("localVersionIdentify"));
        assertEquals("4", WXPluginUtils.getInstance().getLocalVersionIdentify("plugin_m1140_02"));
        assertTrue(new File(WXPluginUtils.WEEX_PLUGIN_DIR, "plugin_m1140_02/pages/addDevice/index.js").isFile());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms sleep, about 5 s in all; idleMainLooper() then runs only the
        // tasks already due, without moving the looper clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
