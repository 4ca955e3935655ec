/*
 * Opens the camera settings screen with the extra map it reads and checks two results: the
 * firmware label and the encryption switch. SmartHomeCloudServer answers both the app's REST calls
 * and the EZOpenSDK calls on one port. Setup configures AppConfig, rebuilds the Retrofit client,
 * sets an authorization issued for a new user, then points the SDK at the same port with a
 * registered token. The camera is added with two differing version strings, and the screen must
 * show the newer-firmware text for them. Checking the encryption switch must then change both the
 * screen's deviceInfo and the camera record held by the server.
 */
package com.branoro.smart.ezopensdk.uikit.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import app.core.module.camera.R;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;

import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.cloud.SmartHomeCloudServer;

/**
 * The camera settings screen over the EZVIZ stand-in: it shows whether newer firmware exists, and
 * switching video encryption on turns it on at the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    /**
     * The same serial keys the SDK device info, the devCode extra and the server's cameras map.
     */
    private static final String SERIAL = "C77777777";
    private SmartHomeCloudServer cloud;

    @Before
    public void standIns() throws Exception {
        cloud = new SmartHomeCloudServer();
        // The app was started through its splash (otherwise it restarts there and closes the screen).
        ((SmartHomeBaseApplication) RuntimeEnvironment.getApplication()).appStatus = 0;
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // init runs before setServerHost and the RetrofitClient reset, so the client is built from
        // the final settings and this test's port.
        AppConfig.getInstance().init(app, "1020", "src", "http://cloud.invalid:" + cloud.getPort() + "/", true, null);
        AppConfig.getInstance().setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // The authorization comes from a user added on this server, so the screen's REST calls are
        // accepted.
        AppConfig.getInstance().setAuthorization(cloud.issueAccessToken(cloud.addUser("13800000009", "secret")));
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        EZOpenSDK.getInstance().setAccessToken("ez-token");
        cloud.ezTokens.put("ez-token", 1);
        // The last two arguments differ here, unlike OptionCaptureTest which passes equal ones;
        // that difference is what the screen should report as new firmware.
        cloud.addCamera(SERIAL, "Gate", "V5.1", "V5.2");
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void showsNewFirmwareAndTurnsEncryptionOn() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        // The device info is fetched through the SDK from the server, so the screen starts from
        // the same record that the final assert reads.
        extra.put("com.videogo.EXTRA_DEVICE_INFO", EZOpenSDK.getInstance().getDeviceInfo(SERIAL));
        extra.put("devCode", "dev-" + SERIAL);
        extra.put("devName", "Gate");
        extra.put("houseId", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class).putExtra("extra", extra);
        CameraSettingActivity screen = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();

        String newer = screen.getString(R.string.has_new_camera_firmware_version);
        // contentEquals compares the TextView's CharSequence directly; polling lets the firmware
        // check's callback land first.
        waitFor(() -> newer.contentEquals(screen.updateStatusView.getText()));
        assertEquals(newer, screen.updateStatusView.getText().toString());

        // setChecked fires the switch's listener, which sends the request; the test waits on the
        // screen's copy, then also checks the server's stored isEncrypt.
        screen.videoEncryptSwitch.setChecked(true);
        waitFor(() -> screen.deviceInfo.getIsEncrypt() == 1);
        assertEquals(1, screen.deviceInfo.getIsEncrypt());
        assertEquals(1, cloud.cameras.get(SERIAL).getInt("isEncrypt"));
    }

    /**
     * Up to 200 rounds of a 25 ms sleep followed by a main-looper idle; returns on timeout without
     * failing.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
