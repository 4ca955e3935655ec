/*
 * Runs engineering mode's bulk plug-in update against a SmartHomeCloudServer. Set-up serves two
 * plug-ins, each a zip with one page at version 2, signs in, and fetches the server's plug-in list
 * before any screen opens. The test passes both types in the intent and polls until the screen
 * finishes. It then requires RESULT_OK, two unpacked entries, the second plug-in's page on disk
 * and version 2 recorded for the first.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.home.api.FamilyApiFacade;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.cloud.SmartHomeCloudServer;

/**
 * Engineering mode's plug-in update: every plug-in asked for is downloaded and unpacked, and only
 * then does the screen report success to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexEngModelPluginUpdateActivityTest {

    private SmartHomeCloudServer cloud;

    @Before
    public void cloudWithTwoPlugins() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig.getInstance().init(app, "1020", "src", "http://cloud.invalid:" + cloud.getPort() + "/", true, null);
        AppConfig.getInstance().setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // Each type gets a file named after it and a list entry pointing at that file, so the two
        // downloads cannot be mixed up.
        for (String type : new String[] {"plugin_m1140_06", "plugin_m1140_07"}) {
            cloud.files.put(type + ".zip", zip(type + "/pages/index.js"));
            cloud.plugins.add(new JSONObject().put("pluginType", type).put("versionIdentify", "2")
                    .put("url", cloud.getBaseUrl() + "files/" + type + ".zip"));
        }
        // The token is set before the list fetch below, so that request goes out signed in.
        AppConfig.getInstance().setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000012", "secret")));
        // The cloud's plug-in list is what the update downloads from.
        FamilyApiFacade.fetchWXPluginList().blockingFirst();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void resultComesOnceEveryPluginIsUnpacked() throws Exception {
        // An ArrayList goes through the Serializable overload of putExtra, unlike
        // putStringArrayListExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexEngModelPluginUpdateActivity.class)
                .putExtra("pluginTypeList", new ArrayList<>(Arrays.asList("plugin_m1140_06", "plugin_m1140_07")));
        WeexEngModelPluginUpdateActivity screen =
                Robolectric.buildActivity(WeexEngModelPluginUpdateActivity.class, intent).setup().get();
        // Up to 200 rounds of 25 ms sleep, each followed by a run of due main-looper tasks;
        // finishing is the signal that every plug-in was handled.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // One entry for each requested type, so 2 here.
        assertEquals(2, screen.mUnzippedList.size());
        assertTrue(new File(WXPluginUtils.WEEX_PLUGIN_DIR, "plugin_m1140_07/pages/index.js").isFile());
        assertEquals("2", WXPluginUtils.getInstance().getLocalVersionIdentify("plugin_m1140_06"));
    }

    private static byte[] zip(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Try-with-resources closes the stream before toByteArray, which writes the central
        // directory; without it the bytes are not a readable zip.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write("// page".getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }
}
