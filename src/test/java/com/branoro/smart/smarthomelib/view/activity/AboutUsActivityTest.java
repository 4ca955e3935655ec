/*
 * Checks AboutUsActivity's version check against the version record that SmartHomeCloudServer
 * returns. When the record's versionIdentify is higher than the installed build, the check request
 * is followed by SHAppUpdateDialog. The dialog's button then starts AppUpdateService with downUrl
 * as its apk_url extra. When the identifier is "0", the screen only toasts that it is the latest
 * version and shows no update dialog. The installed version label is read before any check.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.service.AppUpdateService;
import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;

import com.branoro.smart.home.application.SmartHomeBaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * About and version check: the cloud's latest version is compared with the installed one; a newer
 * one opens the update dialog whose button hands the package URL to the download service.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // The version check is a signed REST call, so a token for a new user is set.
        config.setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000032", "secret")));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void newerVersionOpensUpdateDialogAndStartsDownload() throws Exception {
        String apkUrl = cloud.getBaseUrl() + "files/app.apk";
        // versionIdentify 999999 is above the installed build, which is what makes the dialog
        // appear.
        cloud.appVersion = new JSONObject().put("versionIdentify", "999999").put("versionNo", "9.9.9")
                .put("versionContent", "fixes").put("downUrl", apkUrl);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        activity.findViewById(R.id.tv_check_update).performClick();
        SHAppUpdateDialog dialog = waitForDialog();

        // The dialog is shown only after the check request has reached the server.
        assertNotNull(cloud.last("/sl/home/update/applica/app/new"));
        assertTrue(dialog.isShowing());
        dialog.mUpdateBtn.performClick();
        // Idling lets the click's service start be recorded on the activity.
        ShadowLooper.idleMainLooper();
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        assertNotNull(service);
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        // The download service must get downUrl unchanged in its apk_url extra.
        assertEquals(apkUrl, service.getStringExtra("apk_url"));
    }

    @Test
    public void sameVersionSaysLatest() throws Exception {
        // An identifier of "0" is not newer than the installed build, so no update is offered.
        cloud.appVersion = new JSONObject().put("versionIdentify", "0");
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());

        activity.findViewById(R.id.tv_check_update).performClick();
        // An inline poll for the toast, since waitForDialog would throw when no update dialog
        // comes.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(app.getString(R.string.about_us_latest_version), ShadowToast.getTextOfLatestToast());
        // The check may show no dialog at all, or some other one, but never the update dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof SHAppUpdateDialog));
    }

    /**
     * Each round idles the looper by 100 ms before checking, then sleeps 50 ms; after 100 rounds
     * it throws instead of returning quietly as waitFor does.
     */
    private static SHAppUpdateDialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (ShadowDialog.getLatestDialog() instanceof SHAppUpdateDialog) {
                return (SHAppUpdateDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no update dialog");
    }
}
