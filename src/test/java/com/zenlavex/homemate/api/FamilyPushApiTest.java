/*
 * Tests two flows that start outside the app. In the first, a local gateway answers the UDP search
 * on loopback and the server is asked for the families of the hubs found. In the second, the test
 * server sends an info push that must reach the PushApi listener once and be acknowledged.
 * idleUntil pumps the main looper until the expected result arrives. The search settings are
 * static fields, set here to loopback.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.InfoPushDeviceOnlineInfo;
import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.model.family.OnSearchFamilyListener;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.searchgateway.udp.UdpSearchGateway;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.gateway.search.mdns.core.MdnsTask;
import standin.gateway.GatewayStandIn;

/**
 * Facades that act on what the server holds or sends on its own: searching the families bound to
 * the hubs on the LAN, and info pushes reaching the listener set through PushApi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyPushApiTest extends ServerApiTestBase {

    @Test
    public void familiesOfTheHubsFoundOnTheLanAreListed() throws Exception {
        signIn(FamilyApi.context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GatewayStandIn gateway = new GatewayStandIn("hub-0001", "model-x1", "Living hub", 8088, AesCipher.PUBLIC_KEY);
        // These static settings aim the UDP search at the gateway's port on loopback and give it a
        // search time of 800.
        UdpSearchGateway.sSearchHost = "127.0.0.1";
        UdpSearchGateway.sSearchPort = gateway.getPort();
        UdpSearchGateway.SEARCH_TIME = 800;
        // A socket bound to port 0 is used only to get a free port and is closed at once. MdnsTask
        // therefore sends to a port nothing listens on.
        DatagramSocket free = new DatagramSocket(0);
        MdnsTask.sHost = "127.0.0.1";
        MdnsTask.sPort = free.getLocalPort();
        free.close();
        // Of the two families on the server, only fam-9 lists hub-0001, the id the gateway answers
        // with. The result holds just that family, and cmd 228 names hub-0001.
        server.families.add(new JSONObject().put("familyId", "fam-9").put("familyName", "Next door")
                .put("uids", new JSONArray().put("hub-0001")));
        server.families.add(new JSONObject().put("familyId", "fam-8").put("uids", new JSONArray().put("hub-0002")));
        List<Family> found = new CopyOnWriteArrayList<>();
        try {
            // The failure callback throws an AssertionError rather than leaving found empty.
            FamilyApi.searchFamily(context, new OnSearchFamilyListener() {
                @Override
                public void onSearchedFamilies(List<Family> families) {
                    found.addAll(families);
                }

                @Override
                public void onSearchFail(int result) {
                    throw new AssertionError("search failed: " + result);
                }
            });
            idleUntil(() -> !found.isEmpty());
        } finally {
            gateway.stop();
        }
        assertEquals(1, found.size());
        assertEquals("Next door", found.get(0).getFamilyName());
        assertEquals("hub-0001", sent(228).getJSONArray("uids").getString(0));
    }

    @Test
    public void anInfoPushReachesTheListenerOnceAndIsAcknowledged() throws Exception {
        signIn(PushApi.context);
        List<InfoPushMsg> pushed = new CopyOnWriteArrayList<>();
        PushApi.infoPush(pushed::add);
        // A cmd 82 push with serial 900001 and messageId msg-1. Its data is a JSON string, not a
        // nested object, and its deviceId and online come back through InfoPushDeviceOnlineInfo.
        JSONObject online = new JSONObject().put("cmd", 82).put("serial", 900001L).put("messageId", "msg-1")
                .put("infoType", 5).put("text", "Lamp is online")
                .put("data", new JSONObject().put("deviceId", "lamp-1").put("online", 1).toString());
        server.push(online);
        idleUntil(() -> !pushed.isEmpty());
        InfoPushDeviceOnlineInfo info = (InfoPushDeviceOnlineInfo) pushed.get(0);
        assertEquals("lamp-1", info.getDeviceId());
        assertEquals(1, info.getOnline());
        // The acknowledgement goes to the server under the same cmd 82, with the message id sent
        // as msgId.
        JSONObject ack = sent(82);
        assertEquals("msg-1", ack.getString("msgId"));
        // the acknowledgement carries the serial of the push it answers
        assertEquals(900001L, ack.getLong("serial"));

        // The same message sent again is dropped; the next one gets through.
        server.push(online);
        // The next push is a copy parsed from the first one's text with a new messageId and
        // serial, so online itself stays unchanged.
        server.push(new JSONObject(online.toString()).put("messageId", "msg-2").put("serial", 900002L));
        idleUntil(() -> pushed.size() >= 2);
        // After two messages arrive, another 300 ms and one more looper pass give a late duplicate
        // time to show up before the count is checked to be 2.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pushed.size());
        assertEquals("msg-2", pushed.get(1).getMessageId());
    }
}
