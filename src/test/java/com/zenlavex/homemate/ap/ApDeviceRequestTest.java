/*
 * Drives AP-mode requests end to end against a local device that listens on a loopback port.
 * joinAp makes the phone's Wi-Fi look like a given SSID whose gateway is loopback. Each test then
 * connects the shared ApTcpClient singleton to that gateway and the device's port. send issues an
 * AddDoorCard command and pumps the main looper until its UI-thread callback stores a result. Only
 * that callback fills the shared result field, so each test reads at most one answer. tearDown
 * closes the singleton client and stops the device, so the next test starts without an open link.
 */
package com.zenlavex.homemate.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zenlavex.homemate.model.lock.c1.AddDoorCard;
import com.zenlavex.homemate.util.WifiUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import standin.apdevice.ApDeviceStandIn;

/**
 * Device set-up over the device's access point: a request goes over ApTcpClient to the device and
 * its answer comes back on the UI thread; the checks before sending refuse without the AP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApDeviceRequestTest {

    private static final String DEVICE_UID = "c1lock0001";
    private ApDeviceStandIn device;
    private Context context;
    /**
     * The callback writes this and the polling loop in send reads it, and an AtomicReference keeps
     * that hand-off visible across threads. JUnit creates a new instance for each test, so it
     * starts as null every time.
     */
    private final AtomicReference<BaseApResult> result = new AtomicReference<BaseApResult>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // This static is set by hand because the configured application is the plain Application
        // class, not ViHomeApplication.
        com.zenlavex.homemate.application.ViHomeApplication.context = context;
        device = new ApDeviceStandIn(DEVICE_UID);
    }

    @After
    public void tearDown() throws Exception {
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().close();
        }
        device.stop();
    }

    /**
     * The shadow WifiManager now reports a connection to ssid with network id 1 and a loopback
     * gateway. That lets WifiUtil.getConnectedAPIp resolve to the address where the device
     * listens.
     */
    private void joinAp(String ssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiInfo).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0100007f; // 127.0.0.1, little-endian as the system reports it
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
    }

    private BaseApResult send(String uid) throws Exception {
        AddDoorCard request = new AddDoorCard(context) {
            @Override
            public void onRequestResultOnUIThread(BaseApResult apResult) {
                result.set(apResult);
            }
        };
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        // The command is built from the uid JSON with cmd 150, and the first test expects that
        // same cmd back in apResult.cmd.
        request.request(ApCmdManager.getCommand(json, 150));
        // This polls for up to 5 s, idling the main looper every 20 ms so queued UI-thread
        // callbacks run. On a timeout it returns null, which the callers' assertNotNull turns into
        // a failure.
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void requestOverApReachesDeviceAndAnswers() throws Exception {
        joinAp("HomeMate_AP_C1");
        // Connects to the gateway read back from the faked Wi-Fi and to the device's port. This
        // must succeed before send, or the request has no link to travel on.
        assertTrue(ApTcpClient.getInstance().connect(WifiUtil.getConnectedAPIp(), device.getPort()));

        BaseApResult apResult = send(DEVICE_UID);
        assertNotNull(apResult);
        assertEquals(150, apResult.cmd);
        // Status 0 with the device's own uid echoed back means the device accepted a request
        // addressed to it.
        assertEquals(0, apResult.status);
        assertEquals(DEVICE_UID, apResult.uid);
    }

    @Test
    public void refusedRequestReportsDeviceStatus() throws Exception {
        joinAp("HomeMate_AP_C1");
        assertTrue(ApTcpClient.getInstance().connect(WifiUtil.getConnectedAPIp(), device.getPort()));

        // A uid the device was not created with still gets an answer, with status 1, rather than
        // no answer.
        BaseApResult apResult = send("otherlock");
        assertNotNull(apResult);
        assertEquals(1, apResult.status);
    }

    @Test
    public void aLinkClosedByTheDeviceIsReported() throws Exception {
        // A bare server socket on an ephemeral loopback port with a backlog of 1. It accepts once
        // and closes at once, so the client sees the link dropped by its peer.
        ServerSocket plain = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final AtomicReference<String> lost = new AtomicReference<String>();
        // Only onReceiveError records anything. The listener is registered before connect so it is
        // in place when the read side fails.
        ApTcpClient.getInstance().addOnReceiveMessageListener(new ApTcpClient.OnTcpClientListener() {
            public void onReceiveError() {
                lost.set("receive error");
            }

            public void onConnectFail() {
            }

            public void onSendFail() {
            }

            public void onReceive(String json) {
            }

            public void disConnect() {
            }
        });
        assertTrue(ApTcpClient.getInstance().connect("127.0.0.1", plain.getLocalPort()));
        // accept blocks until the client's connection arrives, and closing the accepted socket
        // ends the stream the client is reading.
        plain.accept().close();
        long end = System.currentTimeMillis() + 5000;
        while (lost.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The socket is closed before the assertion, so it is released whether or not the error
        // arrived.
        plain.close();
        assertEquals("receive error", lost.get());
    }

    @Test
    public void requestWithoutDeviceApFailsBeforeSending() throws Exception {
        // On a home network no connect is made, yet the request still gets an answer, status
        // 100508, without reaching the device.
        joinAp("HomeWifi");

        BaseApResult apResult = send(DEVICE_UID);
        assertNotNull(apResult);
        assertEquals(100508, apResult.status);
    }
}
