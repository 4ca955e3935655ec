package app.oblatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.cloud.SmartHomeCloudServer;

/**
 * Camera job: the camera settings screen's calls (device info, video encryption, firmware version and upgrade)
 * go through OblatixApi to the EZVIZ platform, here the loopback stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraSettingsTest {

    private static final String SERIAL = "C12345678";
    private SmartHomeCloudServer cloud;

    @Before
    public void pointTheCameraPlatformAtLoopback() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        // The two version arguments differ, and the version check below reports that an upgrade is
        // needed.
        cloud.addCamera(SERIAL, "Door", "V5.1", "V5.2");
        cloud.ezTokens.put("ez-token", 1);
        EZOpenSDK.getInstance().setAccessToken("ez-token");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void settingsChangeTheCamera() throws Exception {
        EZDeviceInfo info = OblatixApi.fetchDeviceInfo(SERIAL).blockingFirst();
        assertEquals("Door", info.getDeviceName());
        assertEquals(SERIAL, info.getCameraInfoList().get(0).getDeviceSerial());

        assertTrue(OblatixApi.setEncryptStatus(SERIAL, null, true).blockingFirst());
        assertEquals(1, cloud.cameras.get(SERIAL).getInt("isEncrypt"));

        assertEquals(1, OblatixApi.getDeviceVersion2(SERIAL).blockingFirst().getIsNeedUpgrade());
        assertTrue(OblatixApi.upgradeDevice2(SERIAL).blockingFirst());
        // After the upgrade, the same query reports that no upgrade is needed.
        assertEquals(0, OblatixApi.getDeviceVersion2(SERIAL).blockingFirst().getIsNeedUpgrade());
    }

    @Test
    public void refusalsReachTheCallerAsBaseException() {
        // Turning encryption off with a null code is refused with 60016.
        OblatixApi.setEncryptStatus(SERIAL, null, false).test()
                .assertError(e -> e instanceof BaseException && ((BaseException) e).getErrorCode() == 60016);
        EZOpenSDK.getInstance().setAccessToken("stale");
        OblatixApi.fetchDeviceInfo(SERIAL).test()
                .assertError(e -> e instanceof BaseException && ((BaseException) e).getErrorCode() == 10002);
    }
}
