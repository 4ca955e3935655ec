/*
 * Checks that ThirdGatewayFindService reports a LAN gateway's answer, or a timeout, to its
 * registered UDPDataReceivers. It also checks that DeviceModule and a Weex page turn a silent
 * search into a receiveWifiMsg event with errorCode -1. Each test points the service's static
 * search host, port and timeout at loopback, then runs the service through search(), which polls
 * until the shared receiver has recorded something. tearDown unregisters that receiver and resets
 * the three static settings, because they are static and would otherwise carry into the next test.
 */
package com.branoro.smarthomesdk.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.branoro.smart.smarthomelib.weex.SHWXPagerActivity;
import com.branoro.smart.smarthomelib.weex.WeexPageTest;
import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.msmartgateway.LanGatewayPeer;

/** The third-generation gateway is found on the LAN by its answer to the GetIP search. */
@RunWith(RobolectricTestRunner.class)
public class ThirdGatewayFindServiceTest {

    /**
     * A thread-safe list, because search() reads it in its polling loop while the receiver's
     * callbacks may arrive from whatever thread the service reports on.
     */
    private final List<Object> found = new CopyOnWriteArrayList<>();
    /**
     * The one receiver that search() registers. It stores answer maps and exceptions alike, in
     * order of arrival, so a test can check both how many results came and what kind the first one
     * was.
     */
    private final ThirdGatewayFindService.UDPDataReceiver receiver = new ThirdGatewayFindService.UDPDataReceiver() {
        @Override
        public void onReceive(HashMap<String, String> dataMap) {
            found.add(dataMap);
        }

        @Override
        public void onError(Exception e) {
            found.add(e);
        }
    };

    @After
    public void tearDown() {
        ThirdGatewayFindService.removeUDPDataReceiver(receiver);
        ThirdGatewayFindService.sSearchHost = "255.255.255.255";
        ThirdGatewayFindService.sSearchPort = 55770;
        ThirdGatewayFindService.sSearchTimeout = 10 * 1000;
    }

    /**
     * Registers the receiver before starting the service so an early answer is not missed. It then
     * polls for up to 8 seconds, idling the main looper every 20 ms so posted callbacks run. On
     * timeout it returns quietly and leaves the failure to the test's assertions on found.
     */
    private void search() throws InterruptedException {
        ThirdGatewayFindService.addUDPDataReceiver(receiver);
        Robolectric.buildService(ThirdGatewayFindService.class).create().startCommand(0, 1);
        // The 8-second cap is well above the 1500 ms timeout that searchWithNoGateway sets, so a
        // silent search has time to report its SocketTimeoutException before polling gives up.
        long end = System.currentTimeMillis() + 8000;
        while (found.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Searches a port where nothing answers, after start has run (the search itself comes from it or from search()). */
    private void searchWithNoGateway(Start start) throws Exception {
        // Binds an ephemeral loopback port that never reads or replies, so the search goes to a
        // bound port and gets no answer.
        java.net.DatagramSocket quiet = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
        try {
            ThirdGatewayFindService.sSearchHost = "127.0.0.1";
            ThirdGatewayFindService.sSearchPort = quiet.getLocalPort();
            // Keeps the silent case short and well inside search()'s 8-second polling cap.
            ThirdGatewayFindService.sSearchTimeout = 1500;
            // start runs after the static settings point at the quiet port, so any search it
            // triggers also goes there. search() then starts the service itself, and the finally
            // block closes the socket even when a step throws.
            start.run();
            search();
        } finally {
            quiet.close();
        }
    }

    /**
     * Like Runnable, but it may throw checked exceptions, so the lambdas can call methods that
     * declare Exception.
     */
    private interface Start {
        void run() throws Exception;
    }

    @Test
    public void gatewayAnsweringTheSearchIsReportedWithIpAndMac() throws Exception {
        // The peer answers the search on its own UDP port. The reported map must hold exactly two
        // keys: ip, which is the loopback sender, and mac.
        LanGatewayPeer gateway = new LanGatewayPeer();
        gateway.start();
        try {
            ThirdGatewayFindService.sSearchHost = "127.0.0.1";
            ThirdGatewayFindService.sSearchPort = gateway.getUdpPort();
            search();
        } finally {
            // Stopped in finally so the peer's port is released even when search() throws.
            gateway.stop();
        }
        HashMap<String, String> expected = new HashMap<>();
        expected.put("ip", "127.0.0.1");
        expected.put("mac", "A0:B1:C2:D3:E4:F5");
        assertEquals(expected, found.get(0));
    }

    @Test
    public void silenceEndsInAnError() throws Exception {
        // An empty start, so only the search launched by search() runs.
        searchWithNoGateway(() -> {
        });
        // Exactly one entry: the silence is reported once, as exactly SocketTimeoutException (not
        // a subclass), and no answer map comes with it.
        assertEquals(1, found.size());
        assertEquals(java.net.SocketTimeoutException.class, found.get(0).getClass());
    }

    @Test
    public void silenceAnswersThePagesGatewayCheckWithAnError() throws Exception {
        DeviceModule module = new DeviceModule();
        // Giving the module an instance built on a Robolectric activity lets the global events it
        // fires reach the listener added below.
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
        module.mWXSDKInstance.addGlobalEventListener("receiveWifiMsg", (name, params) -> events.add(params));
        try {
            searchWithNoGateway(() -> module.checkConnectGwWifi("{\"modelId\":\"MSGWG03\"}", null));
        } finally {
            // The module is taken out of the service's static receivers so it cannot hear the
            // searches of later tests.
            ThirdGatewayFindService.removeUDPDataReceiver(module);
        }
        // The single event carries errorCode -1.
        assertEquals(1, events.size());
        assertEquals(-1, events.get(0).get("errorCode"));
    }

    @Test
    public void silenceAnswersThePagesGatewayWifiPageRequestWithAnError() throws Exception {
        SHWXPagerActivity page = WeexPageTest.openPage();
        // The active network is faked as a connected Wi-Fi network before the command runs, so the
        // page sees the phone on Wi-Fi.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
        page.mInstance.addGlobalEventListener("receiveWifiMsg", (name, params) -> events.add(params));
        try {
            searchWithNoGateway(() -> WeexPageTest.command(page,
                    "{\"operation\":\"openNativeWifiPage\",\"modelId\":\"MSGWG03\"}", new ArrayList<>()));
        } finally {
            // The page's instance is destroyed in finally, even if the search throws.
            page.mInstance.onActivityDestroy();
        }
        assertEquals(1, events.size());
        assertEquals(-1, events.get(0).get("errorCode"));
    }
}
