/*
 * Runs a real SearchGateway against GatewayStandIn, with the UDP search and the mDNS listener both
 * redirected to loopback through static fields set in setUp. GatewayStandIn answers the UDP query
 * for one hub, and the test loop makes it announce a second hub over mDNS. SearchGateway must
 * report each hub once through the single-gateway callback, then report the whole list once, and
 * cache the address and model of both hubs. A second test checks that UdpSearchGateway.parse
 * accepts a packed reply but rejects one with a bad CRC, another cmd or a non-zero status.
 */
package com.zenlavex.searchgateway;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.searchgateway.bo.GatewayInfo;
import com.zenlavex.searchgateway.udp.UdpSearchGateway;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import common.device.lan.cache.HubAddressLookup;
import lib.gateway.search.cache.GatewayModelCache;
import lib.gateway.search.mdns.core.MdnsTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.gateway.GatewayStandIn;

/**
 * Gateway search as the SDK runs it (SearchGateway -> SearchThread -> UDP + mDNS): a stand-in
 * gateway on loopback answers the UDP query and announces a second hub over mDNS; both searches
 * are pointed at 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchGatewayTest {

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayStandIn("hub-0001", "model-x1", "Living hub", 8088, AesCipher.PUBLIC_KEY);
        UdpSearchGateway.sSearchHost = "127.0.0.1";
        // The UDP query goes to the gateway's own port on loopback instead of a broadcast address.
        UdpSearchGateway.sSearchPort = gateway.getPort();
        UdpSearchGateway.SEARCH_TIME = 800;
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago,
        // which the mDNS listener then uses.
        DatagramSocket free = new DatagramSocket(0);
        MdnsTask.sHost = "127.0.0.1";
        MdnsTask.sPort = free.getLocalPort();
        free.close();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void findsGatewaysOverUdpAndMdnsOnceEachAndCachesTheirAddresses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Copy-on-write lists let the callbacks add entries from another thread while the loop
        // reads their sizes.
        final List<GatewayInfo> found = new CopyOnWriteArrayList<>();
        final List<List<GatewayInfo>> results = new CopyOnWriteArrayList<>();
        SearchGateway search = new SearchGateway(context) {
            @Override
            public void onSearch(GatewayInfo gatewayInfo) {
                found.add(gatewayInfo);
            }

            @Override
            public void onSearch(List<GatewayInfo> gatewayInfos) {
                // Copies the list, so later changes to the list that was passed in cannot alter
                // what is asserted.
                results.add(new ArrayList<>(gatewayInfos));
            }
        };
        search.search();
        long end = System.currentTimeMillis() + 15000;
        // Runs until the full-list callback fires or 15 seconds pass. Announcements stop once two
        // hubs are found, and the main looper is idled each round so main-thread posts run.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            if (found.size() < 2) {
                Thread.sleep(300);
                // a second hub announces itself over mDNS, again and again like a real device,
                // until the search has heard it (its socket may open late on a loaded machine)
                gateway.announceMdns("hub-0002", "model-m2", 9090, MdnsTask.sPort);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one list and two single results show that each hub was reported once, even
        // though hub-0002 was announced repeatedly.
        assertEquals(1, results.size());
        assertEquals(2, found.size());
        Map<String, GatewayInfo> byUid = new HashMap<>();
        for (GatewayInfo info : results.get(0)) {
            byUid.put(info.uid, info);
        }
        GatewayInfo udp = byUid.get("hub-0001");
        assertEquals("model-x1", udp.model);
        assertEquals("127.0.0.1", udp.ip);
        assertEquals(8088, udp.port);
        assertEquals("Living hub", udp.getHubName());
        GatewayInfo mdns = byUid.get("hub-0002");
        assertEquals("model-m2", mdns.model);
        assertEquals("127.0.0.1", mdns.ip);
        assertEquals(9090, mdns.port);
        assertTrue(gateway.queries >= 1);
        // Both hubs' addresses and models must reach the caches, whichever search found them.
        assertEquals("127.0.0.1", HubAddressLookup.getAddress(context, "hub-0001"));
        assertEquals("127.0.0.1", HubAddressLookup.getAddress(context, "hub-0002"));
        assertEquals("model-x1", GatewayModelCache.getModel(context, "hub-0001"));
        assertEquals("model-m2", GatewayModelCache.getModel(context, "hub-0002"));
        assertTrue(search.isSearchFinish());
    }

    @Test
    public void dropsRepliesWithABadCrcOrAnotherCommand() throws Exception {
        // pack builds a reply frame around the JSON, and parse returns null for any reply it
        // rejects.
        byte[] good = UdpSearchGateway.pack("{\"cmd\":86,\"status\":0,\"uid\":\"u1\",\"model\":\"m\"}");
        assertNotNull(UdpSearchGateway.parse(good, "127.0.0.1"));
        byte[] badCrc = good.clone();
        // Flipping one bit of byte 9 must be enough for parse to reject the reply on its CRC.
        badCrc[9] ^= 1;
        assertEquals(null, UdpSearchGateway.parse(badCrc, "127.0.0.1"));
        // A well-formed reply with cmd 32 is rejected, as is a cmd 86 reply with status 1.
        byte[] other = UdpSearchGateway.pack("{\"cmd\":32,\"status\":0,\"uid\":\"u1\"}");
        assertEquals(null, UdpSearchGateway.parse(other, "127.0.0.1"));
        byte[] failed = UdpSearchGateway.pack("{\"cmd\":86,\"status\":1,\"uid\":\"u1\"}");
        assertEquals(null, UdpSearchGateway.parse(failed, "127.0.0.1"));
    }
}
