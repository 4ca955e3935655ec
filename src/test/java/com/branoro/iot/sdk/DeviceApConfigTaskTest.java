package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.ap.DeviceApConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Arrays;

import standin.appliance.ApplianceDeviceStandIn;
import standin.appliance.ApplianceScanStandIn;

/**
 * AP set-up as the app starts it (the SDK's device manager, TYPE_AP): the phone leaves the router
 * for the device's hotspot, finds the device there, connects to it, reads its basic
 * info, writes the router's SSID and password, switches it to station mode, goes back to the
 * router and finds the device there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceApConfigTaskTest {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40081";
    private static final String DEVICE_ID = "151732606527981";
    private static final String DEVICE_SSID = "midea_ac_0081";
    private static final String ROUTER_SSID = "home-router";

    private final ConfigProgress progress = new ConfigProgress();
    private String routerSsid;
    private String routerPassword;
    private boolean waiting;

    @Test
    public void apConfigWritesRouterToDeviceAndFindsItOnRouter() throws Exception {
        run(ConfigType.TYPE_AP, MideaConfigStepName.RECONNECT_ROUTER);
        assertNull(progress.error);
        assertNotNull(progress.done);
        assertEquals(Arrays.asList(MideaConfigStepName.ENABLE_WIFI, MideaConfigStepName.CONNECT_ROUTER,
                MideaConfigStepName.CONNECT_DEVICE_AP, MideaConfigStepName.FIND_DEVICE_IN_AP,
                MideaConfigStepName.CONNECT_DEVICE, MideaConfigStepName.GET_DEVICE_BASIC_INFO,
                MideaConfigStepName.WRITE_DEVICE_ID, MideaConfigStepName.WRITE_WIFI_CONFIGURATION,
                MideaConfigStepName.SWITCH_STA, MideaConfigStepName.RECONNECT_ROUTER,
                MideaConfigStepName.FIND_DEVICE_IN_ROUTER), progress.steps);
        // the device got the router it is to join, with its password
        assertEquals(ROUTER_SSID, routerSsid);
        assertEquals("router-pass", routerPassword);
        assertEquals(SN, progress.done.getDeviceSN().trim());
        assertEquals(DEVICE_ID, progress.done.getDeviceID());
        assertEquals("0xac", progress.done.getDeviceType().toLowerCase());
    }

    /**
     * Hotspot set-up (the phone's hotspot is the router): the device gets the hotspot's SSID and
     * password the same way; the app may not switch the hotspot on by itself on this Android
     * version, so the task stops at that step and waits for the user to do it (a resumable error).
     */
    @Test
    public void hotspotConfigWritesHotspotToDeviceThenWaitsForUserToEnableHotspot() throws Exception {
        run(ConfigType.TYPE_HOTSPOT, null);
        assertNull(progress.done);
        assertNotNull(progress.error);
        assertEquals(Arrays.asList(MideaConfigStepName.ENABLE_WIFI, MideaConfigStepName.CONNECT_DEVICE_AP,
                MideaConfigStepName.FIND_DEVICE_IN_AP, MideaConfigStepName.CONNECT_DEVICE,
                MideaConfigStepName.GET_DEVICE_BASIC_INFO, MideaConfigStepName.WRITE_DEVICE_ID,
                MideaConfigStepName.WRITE_WIFI_CONFIGURATION, MideaConfigStepName.SWITCH_STA,
                MideaConfigStepName.ENABLE_HOTSPOT), progress.steps);
        assertEquals(ROUTER_SSID, routerSsid);
        assertEquals("router-pass", routerPassword);
        assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, 404), progress.error.getErrorCode());
        assertTrue(waiting);
    }

    /** The phone is still on the device's hotspot after set-up: the wait for the router does not take it for the router. */
    @Test
    public void routerWaitDoesNotTakeDeviceHotspotForRouter() {
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        WifiManager wifi = (WifiManager) MideaSDK.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        joinWifi(wifi, DEVICE_SSID);
        shadowOf(wifi.getConnectionInfo()).setNetworkId(2);
        RouterReconnector reconnector = new RouterReconnector(SN, "", false, DEVICE_SSID);
        reconnector.timeout = 1000;
        assertFalse(reconnector.waitForRouter());
    }

    private void run(ConfigType type, MideaConfigStepName backOnRouter) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] token = new byte[64];
        byte[] iv = new byte[16];
        byte[] tcpKey = new byte[32];
        random.nextBytes(token);
        random.nextBytes(iv);
        random.nextBytes(tcpKey);
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        SessionState session = DeviceManager.getInstance().getOrCreateDeviceByIp("127.0.0.1");
        session.setVersion(1);
        session.setEncrypted(false);
        session.setToken(CodecUtil.bytesToHex(token));
        session.setIv(CodecUtil.bytesToHex(iv));
        session.setReady(true);
        // the phone is on the router
        Context sdkContext = MideaSDK.getInstance().getContext();
        WifiManager wifi = (WifiManager) sdkContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        joinWifi(wifi, ROUTER_SSID);

        try (ApplianceDeviceStandIn appliance = new ApplianceDeviceStandIn(token, iv, tcpKey, DEVICE_ID);
             ApplianceScanStandIn scan = new ApplianceScanStandIn(DEVICE_ID, SN, DEVICE_SSID, appliance.getPort())) {
            DeviceBroadcastManager.debugScanTarget = new InetSocketAddress(InetAddress.getLoopbackAddress(), scan.getPort());
            // the app is in the foreground on Wi-Fi, so the SDK's LAN scan runs (SystemActionMonitor
            // starts it on the first resume); the hotspot task only listens to it
            DeviceBroadcastManager.getInstance().startScanDevice(RuntimeEnvironment.getApplication());
            try {
                DeviceApConfigParams params = new DeviceApConfigParams(RuntimeEnvironment.getApplication(), DEVICE_SSID,
                        ROUTER_SSID, "[WPA2-PSK-CCMP][ESS]", "router-pass");
                MideaSDK.getInstance().getDeviceManager().startConfigureDevice(params, type, progress);
                long end = System.currentTimeMillis() + 30000;
                while (progress.done == null && progress.error == null && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                    // the phone joins the network the task asked for, as the system would
                    if (progress.steps.contains(backOnRouter)) {
                        joinWifi(wifi, ROUTER_SSID);
                    } else if (progress.steps.contains(MideaConfigStepName.CONNECT_DEVICE_AP)) {
                        joinWifi(wifi, DEVICE_SSID);
                    }
                }
                routerSsid = appliance.routerSsid;
                routerPassword = appliance.routerPassword;
                waiting = DeviceConfigManager.getInstance().isWaiting();
            } finally {
                DeviceBroadcastManager.getInstance().stopScanDevice();
                DeviceBroadcastManager.debugScanTarget = null;
                DeviceConfigManager.getInstance().stop();
            }
        }
    }

    private static void joinWifi(WifiManager wifi, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:" + (ssid.equals(ROUTER_SSID) ? "01" : "02"));
        shadowOf(wifi).setConnectionInfo(info);
    }
}
