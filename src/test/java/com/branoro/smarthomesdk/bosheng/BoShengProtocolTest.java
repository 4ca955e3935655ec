/*
 * Robolectric tests of the BoSheng LAN clients against BoShengHostPeer, a local host that answers
 * as id HOST-0042 over TCP and UDP. Callbacks append strings such as "ok 7 {json}" to events, a
 * CopyOnWriteArrayList because callbacks may run off the test thread. waitFor runs the main looper
 * until enough events have arrived. The tests cover a TCP request with its reply and hang-up, a
 * TCP connect that fails, and a UDP SearchHost.
 */
package com.branoro.smarthomesdk.bosheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.smarthomesdk.bosheng.callback.BoShengUdpCallback;
import com.branoro.smarthomesdk.bosheng.callback.BoshengRequestCallback;
import com.branoro.smarthomesdk.bosheng.model.BoShengTcpClient;
import com.branoro.smarthomesdk.bosheng.model.BoShengUdpClient;
import com.branoro.smarthomesdk.bosheng.utils.BoshengJsonParamsUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.bosheng.BoShengHostPeer;

@RunWith(RobolectricTestRunner.class)
public class BoShengProtocolTest {

    private BoShengHostPeer host;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The id must match the recvId in the TCP request and the id searched for over UDP.
        host = new BoShengHostPeer("HOST-0042");
        host.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void waitFor(int count) throws InterruptedException {
        // Gives up after 10 s without failing; the assertions that follow then catch the missing
        // events.
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs any callback posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared by both TCP tests. Entries appear in the order the callbacks ran, which the first
     * test relies on.
     */
    private final BoshengRequestCallback requestCallback = new BoshengRequestCallback() {
        @Override
        public void onSuccess(int commandId, String message) {
            events.add("ok " + commandId + " " + message);
        }

        @Override
        public void onFailure(int commandId, String error) {
            events.add("fail " + commandId + " " + error);
        }

        @Override
        public void onDisConnected(String error) {
            events.add("closed");
        }
    };

    @Test
    public void tcpRequestGetsFramedReplyThenClosesTheConnection() throws Exception {
        BoShengTcpClient client = new BoShengTcpClient();
        String request = "{\"cmd\":\"SetPlayStatus\",\"sendId\":\"app-1\",\"recvId\":\"HOST-0042\",\"direction\":\"request\"}";
        // Command id 7 comes back in the callback's "ok 7" prefix. The host records the JSON it
        // decoded, so it must equal the request text exactly.
        client.send(7, "127.0.0.1", host.getTcpPort(), BoshengJsonParamsUtils.getBosBytesNoAddHeader(request), requestCallback);
        // Two events: the reply, then the hang-up.
        waitFor(2);

        assertEquals(request, host.received.get(0));
        assertTrue(events.get(0), events.get(0).startsWith("ok 7 "));
        JSONObject reply = new JSONObject(events.get(0).substring("ok 7 ".length()));
        assertEquals("SetPlayStatus", reply.getString("cmd"));
        assertEquals("response", reply.getString("direction"));
        // The reply is addressed back to the request's sendId.
        assertEquals("app-1", reply.getString("recvId"));
        // one reply per connection: the client hangs up after it
        assertEquals("closed", events.get(1));
    }

    @Test
    public void tcpConnectFailureReportsErrorJson() throws Exception {
        // Binding to port 0 picks a free port. Closing it leaves nothing listening there, so the
        // connect is refused.
        ServerSocket unused = new ServerSocket(0);
        int closedPort = unused.getLocalPort();
        unused.close();
        // The body is never sent, because the connect fails first.
        new BoShengTcpClient().send(9, "127.0.0.1", closedPort, "{}".getBytes(), requestCallback);
        waitFor(1);

        assertTrue(events.get(0), events.get(0).startsWith("fail 9 "));
        JSONObject error = new JSONObject(events.get(0).substring("fail 9 ".length()));
        // The failure message is itself JSON carrying an errorCode.
        assertTrue(error.has("errorCode"));
    }

    @Test
    public void udpSearchHostFindsTheHostById() throws Exception {
        // The assertions below show 3 is the command id the client reports back in its callbacks.
        BoShengUdpClient client = new BoShengUdpClient(host.getUdpPort(), 3, new BoShengUdpCallback() {
            @Override
            public void onSuccess(int commandId, String message) {
                events.add("ok " + commandId + " " + message);
            }

            @Override
            public void onFailure(int commandId, String error) {
                events.add("fail " + commandId + " " + error);
            }
        });
        client.send(BoshengJsonParamsUtils.getSearchHostParams("HOST-0042", "app-1", "1.0"),
                "127.0.0.1", "HOST-0042", host.getUdpPort(), 5000);
        waitFor(1);

        JSONObject request = new JSONObject(host.received.get(0));
        assertEquals("SearchHost", request.getString("cmd"));
        assertEquals("1.0", request.getJSONObject("arg").getString("version"));
        assertTrue(events.get(0), events.get(0).startsWith("ok 3 "));
        // The host's address appears after "|hostname| " in InetAddress's "name/address" text
        // form, here with an empty name.
        assertTrue(events.get(0), events.get(0).contains("|hostname| /127.0.0.1"));
    }
}
