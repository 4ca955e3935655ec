/*
 * Exercises ApScanAndConnect against faked Wi-Fi state. onNetwork sets what the shadow WifiManager
 * reports as the current network, and the anonymous subclass built in setUp appends each callback
 * to steps. waitUntil pumps the main looper until an expected step appears. The tests set scan
 * results and start a scan for the default AP SSID. They then either play the system's part, by
 * changing the reported network and sending a connectivity broadcast, or let virtual time run past
 * ApScanAndConnect.TIMEOUT. tearDown cancels the scan, closes the singleton client and stops the
 * device so nothing carries into the next test.
 */
package com.zenlavex.homemate.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.lock.c1.ExitApMode;
import com.zenlavex.homemate.util.AndroidSystemTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.apdevice.ApDeviceStandIn;

/**
 * Joining the device's access point: ApScanAndConnect scans for the AP, asks the system to join it,
 * hears the network change through NetChangeReceiver and reports the AP's address; the AP requests
 * then go to the device over ApTcpClient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApJoinTest {

    private static final String DEVICE_UID = "c1lock0002";
    private ApDeviceStandIn device;
    private Context context;
    private WifiManager wifiManager;
    private ApScanAndConnect scan;
    /**
     * A copy-on-write list lets waitUntil read steps while callbacks append to it. Its order is
     * the order in which the callbacks fired, and the assertions compare that order exactly.
     */
    private final List<String> steps = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        device = new ApDeviceStandIn(DEVICE_UID);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The phone starts on the home network with id 0 and no gateway, so the AP has to be found
        // and joined rather than being already joined.
        onNetwork("HomeWifi", 0, 0);
        // The system keeps the connectivity broadcast sticky: a receiver gets it when it registers.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Each callback records only a short string. The connect and connected entries carry the
        // SSID and address, so a test can wait for one exact string.
        scan = new ApScanAndConnect(context) {
            @Override
            public void onStartScan() {
                steps.add("scan");
            }

            @Override
            public void onScanEmpty() {
                steps.add("empty");
            }

            @Override
            public void onStartConnect(String ssid) {
                steps.add("connect " + ssid);
            }

            @Override
            public void onConnected(String ssid, String dhcpIp) {
                steps.add("connected " + ssid + " " + dhcpIp);
            }

            @Override
            public void onTimeout() {
                steps.add("timeout");
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        // The scan is cancelled even when a test left it waiting for a connection, and this
        // happens before the client and device are torn down.
        scan.cancel();
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().close();
        }
        device.stop();
    }

    /** The phone's current Wi-Fi network as the system reports it (gateway little-endian). */
    private void onNetwork(String ssid, int networkId, int gateway) {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiInfo).setNetworkId(networkId);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = gateway;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
    }

    /**
     * Waits up to 8 s in 20 ms steps, idling the main looper each time. Unlike the loop in
     * ApDeviceRequestTest, this one asserts at the end, so a condition that is never met fails the
     * test here.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void joinsDeviceApAndTalksToDevice() throws Exception {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeWifi", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412),
                ShadowScanResult.newInstance("HomeMate_AP_C1", "66:77:88:99:aa:bb", "[ESS]", -50, 2437)));

        // The search uses the default SSID constant. The test expects it to pick the open
        // HomeMate_AP_C1 result over HomeWifi, and expects scan to be the first step.
        scan.start(ApConstant.AP_OTHER_DEFAULT_SSID);
        waitUntil(() -> steps.contains("connect HomeMate_AP_C1"));
        assertEquals("scan", steps.get(0));
        // The network id the code enabled last is looked up among the configured networks. This
        // checks that the network was added with its SSID in quotes, the form WifiConfiguration
        // uses.
        int networkId = shadowOf(wifiManager).getLastEnabledNetwork().first;
        WifiConfiguration joined = null;
        for (WifiConfiguration configuration : wifiManager.getConfiguredNetworks()) {
            if (configuration.networkId == networkId) {
                joined = configuration;
            }
        }
        assertNotNull(joined);
        assertEquals("\"HomeMate_AP_C1\"", joined.SSID);

        // The system joins the AP and says so.
        onNetwork("HomeMate_AP_C1", networkId, 0x0100007f);
        // The reported connection reuses the network id just enabled and the loopback gateway. The
        // active network is then set to connected Wi-Fi before the broadcast, and the expected
        // step carries that gateway as 127.0.0.1.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> steps.contains("connected HomeMate_AP_C1 127.0.0.1"));

        // After the join, requests follow the same path as in ApDeviceRequestTest: connect to the
        // reported address and the device's port, then expect cmd 500 with status 0 for
        // ExitApMode.
        assertTrue(ApTcpClient.getInstance().connect("127.0.0.1", device.getPort()));
        AtomicReference<BaseApResult> result = new AtomicReference<BaseApResult>();
        new ExitApMode(context) {
            @Override
            public void onRequestResultOnUIThread(BaseApResult apResult) {
                result.set(apResult);
            }
        }.exitAp(DEVICE_UID);
        waitUntil(() -> result.get() != null);
        assertEquals(500, result.get().cmd);
        assertEquals(0, result.get().status);
    }

    @Test
    public void emptyScanNoApAndJoinedApAreReported() throws Exception {
        shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>());
        scan.start(ApConstant.AP_OTHER_DEFAULT_SSID);
        // With an empty list, scan and empty arrive together. Idling past TIMEOUT afterwards
        // checks that no timeout step follows them.
        waitUntil(() -> steps.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ApScanAndConnect.TIMEOUT));
        assertEquals(Arrays.asList("scan", "empty"), steps);

        // No AP in range: the scan goes on until the timeout.
        steps.clear();
        // Only the home network is in range, so nothing matches. Running virtual time past TIMEOUT
        // adds just the timeout step, and no network gets configured.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeWifi", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 2412)));
        scan.start(ApConstant.AP_OTHER_DEFAULT_SSID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ApScanAndConnect.TIMEOUT));
        assertEquals(Arrays.asList("scan", "timeout"), steps);
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());

        steps.clear();
        onNetwork("HomeMate_AP_C1", 1, 0x0100007f);
        // The phone already reports being on the AP. The assertion runs straight after start with
        // no looper idling, so connected is recorded at once and no scan step comes first.
        scan.start(ApConstant.AP_OTHER_DEFAULT_SSID);
        assertEquals(Arrays.asList("connected HomeMate_AP_C1 127.0.0.1"), steps);
    }

    @Test
    public void repeatedNetworkChangesKeepOneNetworkCallback() {
        // Called twice, yet the shadow ConnectivityManager must hold exactly one network callback,
        // so the second call registers no further callback.
        AndroidSystemTool.getConnectivityManager(context);
        AndroidSystemTool.getConnectivityManager(context);
        assertEquals(1, shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkCallbacks().size());
    }
}
