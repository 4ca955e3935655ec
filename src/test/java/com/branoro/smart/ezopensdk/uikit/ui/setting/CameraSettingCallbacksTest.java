/*
 * Drives the camera settings and rename screens through the callbacks that change the camera, with
 * SmartHomeCloudServer answering both the app's REST calls and the EZOpenSDK calls. Setup builds
 * one user and a house with two rooms. It binds a device to that house with the camera's serial as
 * identifier, in room 1, then adds the EZ camera record with its label code and room. Because
 * open() fetches the device info again each time, edits that a test makes to the camera JSON
 * before opening (isEncrypt, cover) reach that screen. After each action the tests poll the screen
 * and the server's records, and last() reads what the screen actually sent.
 */
package com.branoro.smart.ezopensdk.uikit.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.core.module.camera.R;
import app.network.api.ApiClient;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.videogo.openapi.EZOpenSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.cloud.SmartHomeCloudServer;

/**
 * The camera settings screen's callbacks over the cloud and EZVIZ stand-ins: turning video encryption off asks for
 * the camera's code (a wrong one leaves it on), the room picker moves the camera, the lens shield switch, the
 * picture flip with the SD card state, deleting the camera, and renaming it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingCallbacksTest {

    private static final String SERIAL = "C55555555";
    /**
     * DEV_CODE is the app-side device code; setup links it to SERIAL through the device's
     * identifier field.
     */
    private static final String DEV_CODE = "ys-" + SERIAL;
    private SmartHomeCloudServer cloud;
    /**
     * The server's live camera record: tests edit it to shape what a screen loads, and read it to
     * see what a screen changed.
     */
    private JSONObject camera;
    /**
     * Id of the house created in setup, passed to the screen and expected back in the room update.
     */
    private int houseId;

    @Before
    public void standIns() throws Exception {
        cloud = new SmartHomeCloudServer();
        Application application = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) application).appStatus = 0;
        cloud.start();
        AppConfig config = AppConfig.getInstance();
        // The current app id and source are kept; only the base URL changes, to this server's.
        config.init(application, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        // Both clients are reset, so neither keeps a connection setting from an earlier test's
        // server.
        ApiClient.resetInstance();
        SmartHomeCloudServer.User user = cloud.addUser("13800000010", "secret");
        AppConfig.getInstance().setAuthorization(cloud.issueAccessToken(user));
        JSONObject house = cloud.addHouse(user.userId, "home");
        houseId = house.getInt("houseId");
        // Two rooms in this order; the picker's value 1 later selects the second one, Bedroom.
        house.getJSONArray("domains").put(new JSONObject().put("domainId", 1).put("domainName", "Living"))
                .put(new JSONObject().put("domainId", 2).put("domainName", "Bedroom"));
        // identifier ties the app device to the EZ camera, and domainId 1 places it in Living, the
        // room the screen should show first.
        cloud.addDevice(houseId, DEV_CODE, "Gate", "camera-oblatix", true).put("identifier", SERIAL).put("domainId", 1);
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        EZOpenSDK.getInstance().setAccessToken("ez-token");
        cloud.ezTokens.put("ez-token", 1);
        camera = cloud.addCamera(SERIAL, "Gate", "V5.1", "V5.1");
        // What the cloud keeps of the bound camera: the label's code and its room.
        camera.put("validateCode", "ABCDEF").put("extraAttr", "{\"verificationCode\":\"ABCDEF\"}")
                .put("domain", new JSONObject().put("domainId", 1).put("domainName", "Living"));
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void turningEncryptionOffNeedsTheCameraCode() throws Exception {
        // Set before open(), so the screen loads the camera as encrypted and starts with the
        // switch checked.
        camera.put("isEncrypt", 1);
        CameraSettingActivity screen = open();
        assertTrue(screen.videoEncryptSwitch.isChecked());

        // Unchecking does not go straight to the server: it opens CameraEncryptDialog to ask for
        // the code.
        screen.videoEncryptSwitch.setChecked(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CameraSettingActivity.CameraEncryptDialog && dialog.isShowing());
        EditText code = dialog.findViewById(R.id.et_camera_encrypt_password);
        // A code that differs from the validateCode must leave both the switch and the server's
        // isEncrypt at on.
        code.setText("WRONG1");
        dialog.findViewById(R.id.tv_camera_encrypt_confirm).performClick();
        String wrong = screen.getString(R.string.verify_code_error);
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.videoEncryptSwitch.isChecked());
        assertEquals(1, camera.getInt("isEncrypt"));

        // The user types the code on the camera's label into the same dialog.
        code.setText("ABCDEF");
        dialog.findViewById(R.id.tv_camera_encrypt_confirm).performClick();
        // The dialog closing is the sign that the right code was accepted and the server call
        // finished.
        waitFor(() -> !dialog.isShowing());
        assertEquals(0, camera.getInt("isEncrypt"));
        assertEquals(0, screen.deviceInfo.getIsEncrypt());
        assertFalse(screen.videoEncryptSwitch.isChecked());
        // Exactly one encrypt dialog was shown in the whole test, so the retry reused the first
        // dialog instead of opening another.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CameraSettingActivity.CameraEncryptDialog).count());
    }

    @Test
    public void roomPickerMovesTheCamera() throws Exception {
        CameraSettingActivity screen = open();
        // Two rooms loaded means the house's room list has arrived; the room name and label code
        // come from the camera record set in setup.
        waitFor(() -> screen.domainList.size() == 2);
        assertEquals("Living", screen.domainNameTextView.getText().toString());
        assertEquals("ABCDEF", screen.verifyCodeTextView.getText().toString());
        assertEquals(View.VISIBLE, screen.verifyCodeLayout.getVisibility());

        screen.findViewById(R.id.layout_camera_domain).performClick();
        // Value 1 picks the second room, Bedroom, whose domainId is 2.
        screen.roomPickView.picker.setValue(1);
        screen.roomPickView.picker.getRootView().findViewById(R.id.tv_confirm).performClick();
        // Waits for both the server's device record and the room label, since the label changes
        // only after the update returns.
        waitFor(() -> cloud.devices.get(DEV_CODE).optInt("domainId") == 2
                && "Bedroom".equals(screen.domainNameTextView.getText().toString()));
        // last() returns the newest body for this path, so it is the update this click sent.
        JSONObject sent = last("/sl/home/device/domain/update");
        assertEquals(2, sent.getJSONObject("domain").getInt("domainId"));
        assertEquals(houseId, sent.getInt("houseId"));
        assertEquals("Bedroom", screen.domainNameTextView.getText().toString());
    }

    @Test
    public void lensShieldTurnsOnWhereTheCameraHasOne() throws Exception {
        // This camera has no cover key yet; once shieldSupport reaches 2, the shield row must stay
        // hidden.
        CameraSettingActivity plain = open();
        waitFor(() -> plain.shieldSupport == 2);
        assertEquals(View.GONE, plain.cameraShieldLayout.getVisibility());

        // Giving the record a cover of 0 before a second open() makes that screen show the shield
        // row with the switch off.
        camera.put("cover", 0);
        CameraSettingActivity screen = open();
        waitFor(() -> screen.cameraShieldLayout.getVisibility() == View.VISIBLE);
        assertFalse(screen.cameraShieldSwitch.isChecked());
        // Checking the switch must send cover/set with enable 1, set the server's cover to 1 and
        // the screen's shieldStatus to 1.
        screen.cameraShieldSwitch.setChecked(true);
        waitFor(() -> screen.shieldStatus == 1);
        assertEquals(1, camera.getInt("cover"));
        assertEquals(1, last("/sl/home/device/third/ys/camera/cover/set").getInt("enable"));
        assertEquals(screen.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flipShowsSdCardStateAndDeleteRemovesTheCamera() throws Exception {
        CameraSettingActivity screen = open();
        // storageStatus is set once the SD card query returns; the label then shows the text the
        // screen gives that state.
        waitFor(() -> screen.storageStatus != null);
        assertEquals("正常", screen.sdcardStatusView.getText().toString());

        // The flip button must set the server's mirror to 1 and toast rotate_success.
        screen.findViewById(R.id.btn_camera_rotate).performClick();
        String rotated = screen.getString(R.string.rotate_success);
        waitFor(() -> rotated.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, camera.getInt("mirror"));

        // Delete must send the device code, remove the device from the server's map and close the
        // screen.
        screen.findViewById(R.id.btn_camera_delete).performClick();
        waitFor(screen::isFinishing);
        assertEquals(DEV_CODE, last("/sl/home/device/del").getString("devCode"));
        assertFalse(cloud.devices.containsKey(DEV_CODE));
        assertEquals(screen.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameSavesTheNewNameAndHandsItBack() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("devCode", DEV_CODE);
        extra.put("devName", "Gate");
        extra.put("idType", "2");
        // The rename screen gets the same kind of extra map, including the current name it
        // prefills.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInfoEditActivity.class).putExtra("extra", extra);
        DeviceInfoEditActivity screen = Robolectric.buildActivity(DeviceInfoEditActivity.class, intent).setup().get();
        assertEquals("Gate", screen.nameInput.getText().toString());

        screen.nameInput.setText("Front gate");
        // Saving sends /device/modify with devId set to the device code, then the screen finishes
        // with a result.
        screen.findViewById(R.id.btn_camera_name_save).performClick();
        waitFor(screen::isFinishing);
        JSONObject sent = last("/device/modify");
        assertEquals(DEV_CODE, sent.getString("devId"));
        assertEquals("Front gate", cloud.devices.get(DEV_CODE).getString("devName"));
        // The result intent carries the extra map back with the new devName, which is how the
        // caller learns the name.
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals("Front gate", ((HashMap<?, ?>) result.getSerializableExtra("extra")).get("devName"));
    }

    /** Opens the settings the way the live view does, with the camera's info from the platform. */
    private CameraSettingActivity open() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        // A fresh getDeviceInfo on each call picks up any change made to the camera JSON before
        // this call.
        extra.put("com.videogo.EXTRA_DEVICE_INFO", EZOpenSDK.getInstance().getDeviceInfo(SERIAL));
        extra.put("devCode", DEV_CODE);
        extra.put("devName", "Gate");
        extra.put("houseId", houseId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class).putExtra("extra", extra);
        return Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
    }

    /**
     * Copies cloud.requests while holding its lock and scans the copy, keeping the last body whose
     * path matches, or null if none matches; with two posts to the same path, the second one's
     * body is returned.
     */
    private JSONObject last(String path) {
        JSONObject body = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : new ArrayList<>(cloud.requests)) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
    }

    /**
     * Up to 200 rounds of a 25 ms sleep then a main-looper idle, so posted callbacks run; returns
     * on timeout and leaves the asserts to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
