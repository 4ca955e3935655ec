package app.device.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.home.api.FamilyApiFacade;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;

import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;
import com.branoro.smart.smarthomelib.weex.SHWXPagerActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import org.json.JSONObject;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.cloud.SmartHomeCloudServer;

/**
 * Weex plug-ins: the cloud's plug-in list, the router sending a page of a plug-in that is not on the
 * phone to the update screen, which downloads the zip from the cloud, unpacks it and opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateFlowTest {

    private SmartHomeCloudServer cloud;

    @Before
    public void cloudWithOnePlugin() throws Exception {
        cloud = new SmartHomeCloudServer();
        // The app was started through its splash (otherwise it restarts there and closes the screen).
        ((SmartHomeBaseApplication) RuntimeEnvironment.getApplication()).appStatus = 0;
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().init(app, "1020", "src", "http://cloud.invalid:" + cloud.getPort() + "/", true, null);
        AppConfig.getInstance().setServerHost("127.0.0.1");
        RetrofitClient.reset();
        AppConfig.getInstance().setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000007", "secret")));

        // The archive holds one page file under the plug-in type's folder, which is the path
        // checked on disk later.
        cloud.files.put("scene_3.zip", zip("plugin_m1140_05/pages/scene/list.js", "// scene list page"));
        cloud.plugins.add(new JSONObject().put("pluginType", "plugin_m1140_05").put("versionIdentify", "3")
                .put("clientType", "android").put("url", cloud.getBaseUrl() + "files/scene_3.zip"));
        // A later iOS entry with version 9; the version check below shows that the Android version
        // 3 is the one kept.
        cloud.plugins.add(new JSONObject().put("pluginType", "plugin_m1140_05").put("versionIdentify", "9")
                .put("clientType", "ios").put("url", cloud.getBaseUrl() + "files/ios.zip"));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void missingPluginIsDownloadedUnzippedAndItsPageOpened() throws Exception {
        // blockingFirst waits for the list call, which also stores the versions in WXPluginUtils
        // for the next assertion to read.
        List<HashMap<String, Object>> plugins = FamilyApiFacade.fetchWXPluginList().blockingFirst();
        // The iOS entry is dropped; the Android one is what the router compares with.
        assertEquals(1, plugins.size());
        assertEquals("3", WXPluginUtils.getInstance().getVersionIdentify("plugin_m1140_05"));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WeexRouter.openPluginPage(home, "场景", WeexRouter.SCENE_LIST_PAGE, null);
        // With no local copy there is no local version, so the router starts the update screen,
        // named with the plug-in type, instead of the page.
        Intent update = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(WeexPluginUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("plugin_m1140_05", update.getStringExtra("pluginType"));

        WeexPluginUpdateActivity screen = Robolectric.buildActivity(WeexPluginUpdateActivity.class, update).setup().get();
        Intent page = null;
        // Polls up to 200 times at 25 ms intervals, draining the main looper so the download and
        // unzip results can run, until the screen starts the page.
        for (int i = 0; i < 200 && page == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            page = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the plug-in page was not opened", page);
        assertEquals(SHWXPagerActivity.class.getName(), page.getComponent().getClassName());
        // The update screen closes itself after handing off to the page.
        assertTrue(screen.isFinishing());
        // The request log shows the zip was fetched from the files path named in the Android
        // entry.
        assertTrue(cloud.requests.stream().anyMatch(r -> r.getKey().equals("/files/scene_3.zip")));
        assertTrue(new File(WXPluginUtils.WEEX_PLUGIN_DIR, "plugin_m1140_05/pages/scene/list.js").isFile());
        // After unpacking, the local version is recorded as the cloud's, which is what the second
        // route call relies on.
        assertEquals("3", WXPluginUtils.getInstance().getLocalVersionIdentify("plugin_m1140_05"));

        // Now installed at the cloud's version: the router opens the page directly.
        WeexRouter.openPluginPage(home, "场景", WeexRouter.SCENE_LIST_PAGE, null);
        assertEquals(SHWXPagerActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes a single UTF-8 entry into an in-memory zip; closing the stream in try-with-resources
     * finishes the archive before the bytes are taken.
     */
    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }
}
