/*
 * Drives the server connection's lifecycle against SocketServerStandIn on loopback: a reconnect, a
 * session-key request, an encrypted heartbeat round trip, a dropped connection and a second
 * reconnect. It then runs the same key exchange and an encrypted query for a hub reached through
 * its cached address. setUp points MinaSocket's static server port and HostManager at the local
 * server before initMina, and tearDown restores those statics so later tests see the defaults.
 * Results arrive on other threads or on the main looper, so each step waits on a blocking queue or
 * on await.
 */
package com.zenlavex.homemate.socket;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.core.reconnect.ReconnectCallback;
import com.zenlavex.homemate.core.reconnect.ReconnectCallbackManager;
import com.zenlavex.homemate.core.reconnect.ReconnectHelper;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.QueryStatistics;
import com.zenlavex.homemate.model.RequestKey;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.heartbeat.Heartbeat;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import lib.gateway.search.cache.GatewayIpCache;
import standin.cloud.SocketServerStandIn;

/**
 * The SDK's socket to the server as the program sequences it: ReconnectHelper reconnects the server
 * through MinaSocket (pointed at a loopback stand-in), RequestKey gets the session key (pk packet),
 * the Heartbeat request goes out encrypted with that key and its answer comes back through
 * MessageReceiver / ProtocolDispatcher to the Heartbeat waiting for it; after the server drops the
 * connection the session is marked closed and a reconnect brings it back. A hub is reached at the
 * address its search left (GatewayIpCache) on the gateway port, gets its own key and then answers
 * requests sent under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MinaSocketServerTest {

    /**
     * Local server that records decoded requests in requests and the keys it issues in
     * sessionKeys, indexed by session id; a fresh one is created for each test.
     */
    private SocketServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        // The heartbeat's answer reaches it on the main thread.
        ServerApiTestBase.releaseMainThreadPoster();
        // Must be set before initMina and before any connect, so the socket targets this server
        // rather than the port that tearDown restores.
        MinaSocket.sServerPort = server.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        MinaSocket.initMina();
    }

    @After
    public void tearDown() {
        // Releases the socket before stopping the server and puts the static ports back to 10001
        // and 8088, so a port changed by a test does not leak into others.
        MinaSocket.releaseSocket();
        MinaSocket.sServerPort = 10001;
        MinaSocket.sGatewayPort = 8088;
        HostManager.resetCurrentServerHost();
        server.stop();
    }

    /**
     * Checks condition every 20 ms for up to eight seconds, idling the main looper each round so
     * main-thread posts can run, then asserts it. A condition still false at the deadline fails
     * the test here.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectsGetsKeyAnswersHeartbeatAndReconnectsAfterDrop() throws Exception {
        final BlockingQueue<String> reconnected = new LinkedBlockingQueue<>();
        // Collects the uid of each reconnect action; a server reconnect reports
        // MinaSocket.KEY_SERVER.
        ReconnectCallback callback = action -> reconnected.add(action.getUid());
        ReconnectCallbackManager.getInstance().addCallback(callback);
        try {
            ReconnectHelper reconnectHelper = new ReconnectHelper(context);
            reconnectHelper.reconnectServer();
            // Polling with a timeout both waits for the reconnect and checks that it came from the
            // server connection and not from a hub.
            assertEquals(MinaSocket.KEY_SERVER, reconnected.poll(8, TimeUnit.SECONDS));
            assertTrue(MinaSocket.isServerConnected());

            final BlockingQueue<String> keys = new LinkedBlockingQueue<>();
            // Only the server overload records its result; the hub overload stays empty because
            // this test asks for the server key only.
            RequestKey requestKey = new RequestKey(context) {
                @Override
                public void onRequestResult(int result, String serverKey) {
                    keys.add(result + "/" + serverKey);
                }

                @Override
                public void onRequestResult(String uid, int result, String hubKey) {
                }
            };
            requestKey.requestServerKey(false);
            await(() -> !keys.isEmpty());
            // Once the key answer is handled, SessionIdCache holds the session id. That id indexes
            // the key the server issued, so the callback must report result 0 with the same key.
            String sessionId = SessionIdCache.getServerSessionId(context);
            assertNotNull(sessionId);
            assertEquals("0/" + server.sessionKeys.get(sessionId), keys.poll());
            // The key request is the first request the server recorded, and it carries cmd 0.
            assertEquals(0, server.requests.poll().getInt("cmd"));

            final BlockingQueue<Integer> beats = new LinkedBlockingQueue<>();
            Heartbeat heartbeat = new Heartbeat(context) {
                @Override
                public void onServerHeartbeatResult(int result) {
                    beats.add(result);
                }
            };
            // Sent after the key exchange, so the heartbeat goes out under the session and key
            // that were just obtained.
            heartbeat.startServerHeartbeat(null);
            await(() -> !beats.isEmpty());
            assertEquals(Integer.valueOf(0), beats.poll());
            JSONObject sent = server.requests.poll(2, TimeUnit.SECONDS);
            assertEquals(32, sent.getInt("cmd"));
            // Once the answer has reached this Heartbeat, needProcess must return false for the
            // serial the server recorded.
            assertFalse(heartbeat.needProcess(sent.getLong("serial")));

            // dropConnections closes the server side, and await waits until MinaSocket reports the
            // server disconnected before the next reconnect starts.
            server.dropConnections();
            await(() -> !MinaSocket.isServerConnected());
            reconnectHelper.reconnectServer();
            assertEquals(MinaSocket.KEY_SERVER, reconnected.poll(8, TimeUnit.SECONDS));
            assertTrue(MinaSocket.isServerConnected());
            // The same Heartbeat is started again on the new connection and must be answered
            // again.
            heartbeat.startServerHeartbeat(null);
            await(() -> !beats.isEmpty());
            assertEquals(Integer.valueOf(0), beats.poll());
            // Stopped so it sends nothing after the test; the reconnect callback is removed in
            // finally because the manager is a shared singleton.
            heartbeat.stopHeartbeat();
        } finally {
            ReconnectCallbackManager.getInstance().removeCallback(callback);
        }
    }

    @Test
    public void aHubConnectionDoesNotMarkTheServerConnected() throws Exception {
        // Clears the shared SessionState to id -1 and disabled first, so that isServerConnected
        // afterwards reflects only what the hub connection changed.
        SessionState.getInstance().setSessionId(-1L);
        SessionState.getInstance().setEnabled(false);
        String hub = "hub-0002";
        GatewayIpCache.saveIp(context, hub, "127.0.0.1");
        // connectGateway finds the hub's address in GatewayIpCache by uid, and the gateway port is
        // pointed at the server's port so the hub connection reaches the same loopback listener.
        MinaSocket.sGatewayPort = server.getPort();
        // 0 is the return value these tests expect from a successful connectGateway.
        assertEquals(0, MinaSocket.connectGateway(hub));
        assertFalse(MinaSocket.isServerConnected());
    }

    @Test
    public void connectsAHubAtItsSearchedAddressGetsItsKeyAndTalksEncrypted() throws Exception {
        String hub = "hub-0001";
        GatewayIpCache.saveIp(context, hub, "127.0.0.1");
        MinaSocket.sGatewayPort = server.getPort();
        assertEquals(0, MinaSocket.connectGateway(hub));
        assertTrue(MinaSocket.isGatewayConnected(hub));

        final BlockingQueue<String> keys = new LinkedBlockingQueue<>();
        // Only the hub overload records its result, as uid, result and key joined by slashes.
        new RequestKey(context) {
            @Override
            public void onRequestResult(int result, String serverKey) {
            }

            @Override
            public void onRequestResult(String uid, int result, String hubKey) {
                keys.add(uid + "/" + result + "/" + hubKey);
            }
        }.requestGatewayKey(hub, null);
        await(() -> !keys.isEmpty());
        // Looked up by the hub's uid, so the key checked is the one issued for the hub's own
        // session.
        String sessionId = SessionIdCache.getGatewaySessionId(context, hub);
        assertEquals(hub + "/0/" + server.sessionKeys.get(sessionId), keys.poll());

        // a local request to the hub goes out under the hub's session and key
        server.tables.put("room", new JSONArray().put(new JSONObject().put("roomId", "r1").put("updateTime", 5)));
        final BlockingQueue<String> statistics = new LinkedBlockingQueue<>();
        new QueryStatistics(context) {
            @Override
            public void onStatisticsResult(String uid, String tableSeq,
                                           ConcurrentHashMap<String, TableLoadStatistics> tables, int result) {
                statistics.add(uid + " " + result + " " + tables.keySet());
            }
        }.statistics(hub, 0, RequestConfig.getOnlyLocalConfig());
        await(() -> !statistics.isEmpty());
        assertEquals(hub + " 0 [room]", statistics.poll());
    }
}
