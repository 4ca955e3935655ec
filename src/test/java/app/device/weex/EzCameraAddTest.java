package app.device.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.branoro.smart.ezopensdk.uikit.ui.devicelist.SeriesNumSearchActivity;
import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smarthomesdk.base.SDKContext;
import com.taobao.weex.WXSDKInstance;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.core.module.camera.R;
import app.home.data.HomeCaches;
import app.network.api.ApiClient;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Adding a scanned EZVIZ camera from the Weex add-device page: the label's code goes to the device module, which
 * gets the platform token and opens the add screen with the serial; adding binds the camera to the current house
 * with the label's verification code. A code that doesn't match the camera is refused and the screen stays. A user
 * not yet on the camera service registers with an SMS code first.
 */
@RunWith(RobolectricTestRunner.class)
public class EzCameraAddTest {

    private static final String SERIAL = "D12345678";
    private SmartHomeCloudServer cloud;
    private int houseId;
    private int userId;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application application = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) application).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(application, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // Cached clients are dropped so that the next call picks up the new base URL and host.
        RetrofitClient.reset();
        ApiClient.resetInstance();
        SmartHomeCloudServer.User user = cloud.addUser("13800000011", "secret");
        String accessToken = cloud.issueAccessToken(user);
        userId = user.userId;
        // The same user id goes into the SDK context and into prefs, so whichever the flow reads,
        // it names the signed-in user.
        SDKContext.getInstance().setUserID("" + user.userId);
        SharedPrefs.put(application, "userId", user.userId);
        config.setAuthorization(accessToken);
        houseId = cloud.addHouse(user.userId, "home").getInt("houseId");
        // The current family decides which house the camera is bound to; the tests compare against
        // this id.
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        cloud.addCamera(SERIAL, "Porch", "V5.1", "V5.1").put("validateCode", "QWERTY");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void scannedCameraIsAddedToTheHouse() throws Exception {
        // Label lines are a domain, the serial, the code and the model; the serial and code are
        // taken by their positions after the domain.
        SeriesNumSearchActivity add = scan("www.ys7.com\n" + SERIAL + "\nQWERTY\nCS-C6");
        // Before opening the screen, the module asks the cloud for a platform access token,
        // sending the serial and the house from the page's params.
        JSONObject token = last("/sl/home/device/third/ys/token/getAccessToken");
        assertEquals(SERIAL, token.getString("deviceSerial"));
        assertEquals(houseId, token.getInt("houseId"));

        add.findViewById(R.id.btn_camera_add).performClick();
        // The screen finishing is the sign of a successful add; waitFor keeps draining the looper
        // while the add request completes.
        waitFor(add::isFinishing);
        JSONObject sent = last("/sl/home/device/third/ys/device/add");
        assertEquals("QWERTY", sent.getString("verificationCode"));
        assertEquals(houseId, sent.getInt("houseId"));
        assertEquals(houseId, cloud.devices.get("ys-" + SERIAL).getInt("houseId"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongVerificationCodeIsRefused() throws Exception {
        // Without the leading domain line, the serial is still found, since scan asserts it; only
        // the verification code differs.
        SeriesNumSearchActivity add = scan(SERIAL + "\nAAAAAA\nCS-C6");
        add.findViewById(R.id.btn_camera_add).performClick();
        // A refusal shows the cloud's message as a toast and leaves the add screen open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertFalse(cloud.devices.containsKey("ys-" + SERIAL));
    }

    @Test
    public void labelWithoutSerialIsRefused() throws Exception {
        Intent started = addEZCamera(Robolectric.buildActivity(Activity.class).setup().get(),
                "www.ys7.com\n\nZXCVBN\nCS-C3W");
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        // Neither the verification code nor the model goes out as the serial.
        assertEquals("", last("/sl/home/device/third/ys/token/getAccessToken").getString("deviceSerial"));
        // The add screen is still started, with an empty serial extra, after the toast.
        assertEquals("", started.getStringExtra("serialNumber"));
    }

    @Test
    public void userNotOnTheCameraServiceRegistersWithAnSmsCodeFirst() throws Exception {
        // The user is marked as not registered with the camera service, so the module routes to
        // registration instead of the add screen.
        cloud.ysUnregistered.add(userId);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Intent started = addEZCamera(page, SERIAL + "\nQWERTY\nCS-C6");
        assertEquals(CameraRegisterActivity.class.getName(), started.getComponent().getClassName());
        CameraRegisterActivity register = Robolectric.buildActivity(CameraRegisterActivity.class, started).setup().get();
        // The SMS form stays hidden and Next cannot be clicked until a code has been requested.
        assertEquals(View.GONE, register.registerLayout.getVisibility());
        assertFalse(register.btnNext.isClickable());

        register.btnCountDown.performClick();
        waitFor(() -> register.registerLayout.getVisibility() == View.VISIBLE);
        assertEquals(register.getString(R.string.get_verify_code_success), ShadowToast.getTextOfLatestToast());
        // The countdown button is disabled once a code has been sent.
        assertFalse(register.btnCountDown.isEnabled());

        register.smsCodeInput.setText("000000");
        register.btnRegister.performClick();
        // A wrong code hides the form again and shows the cloud's message inside the failure
        // string.
        waitFor(() -> register.registerLayout.getVisibility() == View.GONE);
        assertEquals(register.getString(R.string.verification_failure_with_colon, "wrong sms code"),
                ShadowToast.getTextOfLatestToast());

        register.smsCodeInput.setText(cloud.smsCodes.get("13800000011"));
        register.btnRegister.performClick();
        waitFor(register.btnNext::isClickable);
        assertTrue(register.btnNext.isClickable());
        assertFalse(cloud.ysUnregistered.contains(userId));
        register.btnNext.performClick();
        // Next carries the serial, the code and the house on to the add screen, so the add
        // continues from the scanned label.
        Intent add = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(SeriesNumSearchActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(SERIAL, add.getStringExtra("serialNumber"));
        assertEquals("QWERTY", add.getStringExtra("verifyCode"));
        assertEquals(houseId, add.getIntExtra("houseId", 0));
    }

    /** Hands the scanned label to the device module as the Weex page does and opens the screen it starts. */
    private SeriesNumSearchActivity scan(String qrCode) throws Exception {
        Intent started = addEZCamera(Robolectric.buildActivity(Activity.class).setup().get(), qrCode);
        assertEquals(SeriesNumSearchActivity.class.getName(), started.getComponent().getClassName());
        SeriesNumSearchActivity add = Robolectric.buildActivity(SeriesNumSearchActivity.class, started).setup().get();
        // The add screen reads serialNumber and houseId from the intent extras; both must match
        // the label and the current house.
        assertEquals(SERIAL, add.serialNumber);
        assertEquals(houseId, add.houseId);
        return add;
    }

    /** The Weex page's call of the device module with the scanned label; returns the screen it opens. */
    private Intent addEZCamera(Activity page, String qrCode) throws Exception {
        // The module starts the next screen from the activity its Weex instance is bound to, so
        // the instance is built on the page.
        DeviceModule module = new DeviceModule();
        module.mWXSDKInstance = new WXSDKInstance(page);
        // The callback is null; the tests observe the outcome only through the intent that gets
        // started.
        module.addEZCamera(new JSONObject().put("houseId", houseId).put("modelId", "camera-oblatix")
                .put("qrCode", qrCode).toString(), null);
        // A one-element array lets the lambda keep the intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda saves it on the first call
        // that returns non-null.
        waitFor(() -> (started[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Walks a copy of the recorded requests under their lock and keeps the last body whose path
     * matches; returns null if none matches.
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
     * Checks up to 200 times at 25 ms intervals, about 5 s, running pending main-thread work
     * between checks; on timeout it returns quietly and leaves the following assertions to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
