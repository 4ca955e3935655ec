/*
 * End-to-end tests of AppUpdateService under Robolectric, run against a local cloud server. Before
 * each test, signedIn starts the server, points AppConfig at its base URL and stores a signed-in
 * user's token. Each update test goes through the about screen and the update dialog in
 * confirmUpdate, which builds the service from the intent the screen started. The download runs in
 * the background, so waitFor alternates idling the main looper with short sleeps until a visible
 * outcome (an installer activity or a toast) appears. A third test destroys the service while its
 * download hangs and expects exactly one FinishEvent on the event bus.
 */
package com.branoro.smart.smarthomelib.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.AboutUsActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;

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

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.event.RxEventBus;
import app.event2.FinishEvent;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import io.reactivex.disposables.Disposable;
import standin.cloud.SmartHomeCloudServer;

/**
 * The app update: the about screen's update dialog hands the package URL to AppUpdateService, which
 * downloads it from the cloud and opens the installer on it; a refused download says why.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {
    /**
     * A fresh server is created for each test in signedIn and stopped in stopCloud.
     */
    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        // The already configured app id and source are kept; only the base URL changes to the
        // local server's.
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // Registers a user on the server and stores the issued access token as the authorization,
        // so the version check runs as a signed-in user.
        config.setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000051", "secret")));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void confirmedUpdateDownloadsPackageAndOpensInstaller() throws Exception {
        // 40000 bytes of the repeating pattern 0..255 (i cast to byte), so a truncated or
        // reordered download fails the byte comparison.
        byte[] apk = new byte[40000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // confirmUpdate builds the download URL from the same file name, so the service fetches
        // exactly these bytes.
        cloud.files.put("app-9.9.9.apk", apk);
        AppUpdateService service = confirmUpdate("app-9.9.9.apk");
        File file = new File(service.mLocalApkDir, "app-9.9.9.apk");
        // Opening the installer is the last step of a successful update, so its appearance means
        // the file has been fully written.
        waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);

        // The server logged a request for the file path, showing the package came from the cloud.
        assertNotNull(cloud.last("/files/app-9.9.9.apk"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the file provider for the downloaded file, not a
        // plain file path.
        assertEquals("content://com.branoro.smart.fileProvider/files/download/app-9.9.9.apk",
                install.getData().toString());
        // With the flag cleared after success, a later update can start.
        assertFalse(service.isInUpdating);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void refusedDownloadSaysWhyAndAllowsAnotherTry() throws Exception {
        // The server holds no file with this name, so the download is answered with 404.
        AppUpdateService service = confirmUpdate("missing.apk");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The toast text is also the assertion message, so a failure prints what the user was
        // told.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        // A refused download leaves no file behind under the download directory.
        assertFalse(new File(service.mLocalApkDir, "missing.apk").exists());
        // The flag is cleared after failure too, which is what lets the user try again.
        assertFalse(service.isInUpdating);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serviceDestroyedDuringDownloadEndsTheUpdate() throws Exception {
        List<FinishEvent> finished = new ArrayList<>();
        // Collects every FinishEvent posted while the test runs; the subscription is disposed in
        // finally so later tests do not add to the list.
        Disposable subscription = RxEventBus.getInstance().observeType(FinishEvent.class).subscribe(finished::add);
        // This socket accepts the connection but never answers, so the download is still waiting
        // when the service is destroyed.
        try (ServerSocket silent = new ServerSocket(0)) {
            Intent intent = new Intent(app, AppUpdateService.class)
                    .putExtra("apk_url", "http://127.0.0.1:" + silent.getLocalPort() + "/app.apk");
            // Create, start and destroy run back to back, so destroy arrives during the download.
            Robolectric.buildService(AppUpdateService.class, intent).create().startCommand(0, 1).destroy();
            // Runs the main-looper work queued so far, so the event has been delivered before it
            // is counted.
            ShadowLooper.idleMainLooper();
        } finally {
            subscription.dispose();
        }
        // Exactly one: a missing event or a second one both fail.
        assertEquals(1, finished.size());
    }

    /**
     * The user checks for updates on the about screen and confirms the offered package; the
     * service is started with the intent the screen sent.
     */
    private AppUpdateService confirmUpdate(String fileName) throws Exception {
        // The cloud's version answer offers 9.9.9, with a download URL under the server's files
        // path for the given name.
        cloud.appVersion = new JSONObject().put("versionIdentify", "999999").put("versionNo", "9.9.9")
                .put("downUrl", cloud.getBaseUrl() + "files/" + fileName);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        activity.findViewById(R.id.tv_check_update).performClick();
        // The version check returns asynchronously, so the test waits until the update dialog is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SHAppUpdateDialog);
        ((SHAppUpdateDialog) ShadowDialog.getLatestDialog()).mUpdateBtn.performClick();
        // Runs the work queued by the click, so the service-start intent is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        // Robolectric records the started service without running it, so the test builds the
        // service itself from that exact intent.
        Intent intent = Shadows.shadowOf(activity).getNextStartedService();
        // create() and then startCommand(flags 0, startId 1) drive the service lifecycle; get()
        // returns the live instance for later checks.
        return Robolectric.buildService(AppUpdateService.class, intent).create().startCommand(0, 1).get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of about 150 ms, roughly 15 s in all. On timeout it returns without
        // failing, and the caller's assertions then report the problem.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The main looper's clock advances 100 ms and runs the tasks that fall due; the sleep
            // gives the download thread time to progress.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
