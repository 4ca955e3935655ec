/*
 * Checks that MDNSService answers its listener after each connectivity change: with a network it
 * runs a LAN search and reports whether the light was found, and with no network it reports false
 * without searching. The UDP search is pointed at a gateway answering on loopback and the mDNS
 * query at a freshly freed loopback port, so only the UDP path gets an answer. Search settings are
 * static and are copied into fields when the test object is built so tearDown can restore them.
 */
package com.zenlavex.homemate.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.core.NetChangeHelper;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.searchgateway.udp.UdpSearchGateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import lib.gateway.search.mdns.core.MdnsTask;
import standin.gateway.GatewayStandIn;

/**
 * The same-LAN check: MDNSService, started for a colorful light, searches the LAN (UDP and mDNS, the
 * gateway stand-in on loopback answering) whenever the network changes and tells its listener
 * whether the light is among the lights found; with the network gone it answers "not on the same
 * LAN" at once. (A found hub counts as the light only through its device row, which DeviceDao
 * cannot store yet, so the "same LAN" answer is not reached here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MDNSServiceTest {

    /**
     * Defaults captured before the test changes them; tearDown writes them back.
     */
    private final String searchHost = UdpSearchGateway.sSearchHost;
    private final int searchPort = UdpSearchGateway.sSearchPort;
    private final int searchTime = UdpSearchGateway.SEARCH_TIME;
    private final String mdnsHost = MdnsTask.sHost;
    private final int mdnsPort = MdnsTask.sPort;
    private GatewayStandIn gateway;
    private ServiceController<MDNSService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        if (gateway != null) {
            gateway.stop();
        }
        // The network helper singleton would keep listeners from this service; clearing it lets
        // the next test register anew.
        NetChangeHelper.sInstance = null;
        UdpSearchGateway.sSearchHost = searchHost;
        UdpSearchGateway.sSearchPort = searchPort;
        UdpSearchGateway.SEARCH_TIME = searchTime;
        MdnsTask.sHost = mdnsHost;
        MdnsTask.sPort = mdnsPort;
        BaseDao.releaseDB();
    }

    /**
     * Fifteen seconds, longer than the other waits, leaves room for the UDP search window plus the
     * mDNS attempt; the main looper is idled so results posted there reach the listener.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sets the active network, null meaning none, then broadcasts the change the service listens
     * for.
     */
    private static void network(Context context, NetworkInfo info) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aNetworkChangeTellsWhetherTheLightAnswersOnTheLan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseDao.initDB(context);
        NetChangeHelper.sInstance = null;
        gateway = new GatewayStandIn("light-0001", "model-cl", "Colorful light", 8088, AesCipher.PUBLIC_KEY);
        UdpSearchGateway.sSearchHost = "127.0.0.1";
        UdpSearchGateway.sSearchPort = gateway.getPort();
        // A short 800 ms search keeps the test from waiting out the default search time.
        UdpSearchGateway.SEARCH_TIME = 800;
        // Binding to port 0 gets a free port; closing it straight after leaves nothing listening
        // there, so mDNS queries go unanswered.
        DatagramSocket free = new DatagramSocket(0);
        MdnsTask.sHost = "127.0.0.1";
        MdnsTask.sPort = free.getLocalPort();
        free.close();

        // The light the page asks about; the hub that answers on the LAN is another device.
        Device light = new Device();
        light.setDeviceId("dev-light");
        // The light's uid differs from the gateway's "light-0001", so the answer found on the LAN
        // is not this light.
        light.setUid("light-0002");
        light.setModel("model-cl");
        light.setDeviceType(116);
        service = Robolectric.buildService(MDNSService.class, new Intent().putExtra("device", light))
                .create().startCommand(0, 1);
        List<Boolean> results = new CopyOnWriteArrayList<>();
        // Replaces the service's listener so each answer is recorded in order; the list is safe to
        // add to from the search threads.
        service.get().listener = results::add;

        network(context, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        waitUntil(() -> !results.isEmpty());
        // False because the found gateway is not matched to this light.
        assertEquals(Boolean.FALSE, results.get(0));
        // The query count is saved so the disconnected case can show no new search went out.
        int queries = gateway.queries;
        assertTrue(queries >= 1);

        // The network goes away: not on the same LAN at once, without a search.
        results.clear();
        network(context, null);
        // With no network the answer is given synchronously on the main thread, so one idle is
        // enough and no wait loop is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Boolean.FALSE), results);
        assertEquals(queries, gateway.queries);
    }
}
