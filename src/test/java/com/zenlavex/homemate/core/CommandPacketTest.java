/*
 * Round-trips packets through CommandBuilder and MessageReceiver under Robolectric. Each test
 * builds a command and checks the two key-marker bytes and the length field in the header. It then
 * feeds the bytes back to a new receiver and waits for the decoded BaseEvent on the default
 * EventBus. The session id and its key are cached before the "dk" command is built, because the
 * packet is encrypted with the key saved under that id. The test waits with a timeout instead of
 * assuming that delivery is synchronous.
 */
package com.zenlavex.homemate.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.sharedPreferences.SessionKeyCache;
import com.zenlavex.homemate.socket.MessageReceiver;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A command built by CommandBuilder is the packet MessageReceiver takes apart: "hd" head, length,
 * crc and session id, the json AES-encrypted with the session key ("dk") or the public key ("pk"),
 * dispatched as a BaseEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandPacketTest {

    /**
     * A blocking queue lets each test wait a bounded time for an event, and get null when none
     * arrives.
     */
    private final BlockingQueue<BaseEvent> events = new LinkedBlockingQueue<>();
    private Context context;

    /**
     * EventBus finds this subscriber method once setUp registers the instance, and every posted
     * BaseEvent lands in the queue.
     */
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The static context is set before registering and before any command is built, so code
        // that reads it sees the Robolectric application.
        ViHomeApplication.context = context;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is one bus shared by all tests, so unregistering keeps later tests'
        // events out of this queue.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aServerCommandRoundTripsWithTheSessionKey() throws Exception {
        String sessionId = "0123456789abcdef0123456789abcdef";
        // The id is cached first and the key is saved under that same id, so the session key can
        // be found when the command is encrypted.
        SessionIdCache.saveServerSessionId2(sessionId);
        SessionKeyCache.saveSessionKey(context, sessionId, "k1k2k3k4k5k6k7k8");
        JSONObject json = new JSONObject();
        json.put("userName", "13800000000");
        Command command = CommandBuilder.createCmd(context, json, 32, CommandBuilder.DEFAULT_CMD_TYPE, RequestConfig.getOnlyRemoteConfig());
        byte[] packet = command.getPayload();
        assertNotNull(packet);
        assertEquals('d', packet[4]);
        assertEquals('k', packet[5]);
        // Bytes 2 and 3 hold the whole packet length, high byte first: a 300-byte packet carries
        // 0x01, 0x2C, and (1 << 8) | 44 = 300. The & 0xff undoes Java's sign extension of bytes.
        assertEquals(packet.length, ((packet[2] & 0xff) << 8) | (packet[3] & 0xff));

        // Feeding the same bytes back checks the crc and the decryption with the cached session
        // key.
        new MessageReceiver(context).onMessageReceived(context, packet, "127.0.0.1", 10001);
        BaseEvent event = events.poll(2, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(32, event.getCmd());
        // The matching serial ties the decoded event to the command that was built.
        assertEquals(command.getSerial(), event.getSerial());
        assertEquals("13800000000", event.getPayloadJson().getString("userName"));
    }

    @Test
    public void aKeyRequestUsesThePublicKeyAndACorruptPacketIsDropped() throws Exception {
        // Type ZERO with cmd 0 is sent with no cached session, and the packet is marked "pk" for
        // the public key.
        Command command = CommandBuilder.createCmd(context, new JSONObject(), 0, CommandBuilder.ZERO, RequestConfig.getOnlyRemoteConfig());
        byte[] packet = command.getPayload();
        assertEquals('p', packet[4]);
        assertEquals('k', packet[5]);

        byte[] corrupt = packet.clone();
        // XOR with 0x55 flips four bits of the last byte, so the packet no longer checks out and
        // nothing is posted within 300 ms.
        corrupt[corrupt.length - 1] ^= 0x55;
        new MessageReceiver(context).onMessageReceived(context, corrupt, "127.0.0.1", 10001);
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));

        // The untouched packet still decodes, which shows that the drop came from the changed
        // byte.
        new MessageReceiver(context).onMessageReceived(context, packet, "127.0.0.1", 10001);
        BaseEvent event = events.poll(2, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(0, event.getCmd());
    }
}
