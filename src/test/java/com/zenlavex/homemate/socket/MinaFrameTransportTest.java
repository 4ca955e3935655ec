/*
 * Builds two encrypted frames in the wire layout and has a loopback server thread send the first
 * one split at byte 20, followed by its tail glued to the second frame. A Mina connector using
 * MinaCodecFactory must then deliver each frame whole and in order. The received frames are
 * decrypted and fed to ProtocolDispatcher, and each answer must surface both as a BaseEvent on the
 * default EventBus and as a CommandDispatcher callback. The fields are shared between the test
 * thread, Mina's I/O threads and tearDown.
 */
package com.zenlavex.homemate.socket;

import android.app.Application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.core.ProtocolDispatcher;
import com.zenlavex.homemate.core.command.CommandCallback;
import com.zenlavex.homemate.core.command.CommandDispatcher;
import com.zenlavex.homemate.event.BaseEvent;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import de.greenrobot.event.EventBus;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The socket codec the SDK installs on its Mina connector (MinaCodecFactory): frames that arrive
 * split across reads or glued together come out whole, one per "hd" packet, and a decoded answer
 * handed to ProtocolDispatcher reaches EventBus subscribers and CommandDispatcher callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MinaFrameTransportTest {

    private ServerSocket server;
    private NioSocketConnector connector;
    /**
     * Filled by the handler on Mina's I/O thread; a blocking queue lets the test wait with a
     * timeout.
     */
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    /**
     * Filled by onEvent once this instance is registered on the default EventBus.
     */
    private final BlockingQueue<BaseEvent> events = new LinkedBlockingQueue<>();

    /**
     * EventBus subscriber method, found by its name and BaseEvent parameter when the test
     * registers this object.
     */
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    /**
     * Disposes the connector and closes the server socket so no threads or ports carry over into
     * the next test, then unregisters from the shared default EventBus. The null checks cover a
     * test that failed before creating them.
     */
    @After
    public void tearDown() throws Exception {
        if (connector != null) {
            connector.dispose();
        }
        if (server != null) {
            server.close();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lays out a frame as bytes 0-1 "hd", bytes 2-3 the total frame length big-endian, bytes 4-5
     * "dk", bytes 6-9 the CRC32 of the encrypted body, bytes 10-41 filled with 's', and then the
     * body encrypted with key. For a 48-byte body the frame is 90 bytes, so out[2] is 0 and out[3]
     * is 90; a frame of 65536 bytes or more would not fit the two-byte length.
     */
    private static byte[] packet(String json, String key) throws Exception {
        byte[] body = AesCipher.encrypt(json.getBytes("UTF-8"), key, false);
        byte[] out = new byte[42 + body.length];
        out[0] = 'h';
        out[1] = 'd';
        out[2] = (byte) (out.length >> 8);
        out[3] = (byte) out.length;
        out[4] = 'd';
        out[5] = 'k';
        CRC32 crc = new CRC32();
        crc.update(body);
        long c = crc.getValue();
        out[6] = (byte) (c >> 24);
        out[7] = (byte) (c >> 16);
        out[8] = (byte) (c >> 8);
        out[9] = (byte) c;
        Arrays.fill(out, 10, 42, (byte) 's');
        System.arraycopy(body, 0, out, 42, body.length);
        return out;
    }

    @Test
    public void reassemblesSplitAndGluedFramesAndDispatchesTheAnswer() throws Exception {
        final String key = "0123456789abcdef";
        byte[] first = packet("{\"cmd\":32,\"serial\":7,\"status\":0,\"uid\":\"hub-1\"}", key);
        byte[] second = packet("{\"cmd\":15,\"serial\":8,\"status\":26}", key);

        server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        Thread standIn = new Thread(() -> {
            try (Socket s = server.accept()) {
                OutputStream out = s.getOutputStream();
                // half of the first frame, then its rest glued to the whole second frame
                out.write(Arrays.copyOfRange(first, 0, 20));
                out.flush();
                // The pause makes the first 20 bytes likely to arrive as a read of their own,
                // shorter even than the 42-byte header, so the decoder has to hold a partial
                // frame.
                Thread.sleep(150);
                byte[] rest = new byte[first.length - 20 + second.length];
                System.arraycopy(first, 20, rest, 0, first.length - 20);
                System.arraycopy(second, 0, rest, first.length - 20, second.length);
                out.write(rest);
                out.flush();
                // Keeps the socket open so the peer can read everything before try-with-resources
                // closes it; exceptions are swallowed because this thread only feeds data.
                Thread.sleep(500);
            } catch (Exception ignored) {
            }
        });
        standIn.start();

        connector = new NioSocketConnector();
        // Only the codec filter is installed, so the handler receives exactly what the decoder
        // emits; the cast expects each message to be a byte[] frame.
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MinaCodecFactory()));
        connector.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                frames.add((byte[]) message);
            }
        });
        ConnectFuture future = connector.connect(new InetSocketAddress("127.0.0.1", server.getLocalPort()));
        // Waits up to three seconds for the connection. The result is not checked, so a failed
        // connect shows up as null frames below.
        future.awaitUninterruptibly(3000);

        // Two polls with five-second timeouts expect one message per frame. A decoder that emitted
        // the glued read as a single message would fail the first array comparison.
        byte[] got1 = frames.poll(5, TimeUnit.SECONDS);
        byte[] got2 = frames.poll(5, TimeUnit.SECONDS);
        assertArrayEquals(first, got1);
        assertArrayEquals(second, got2);

        // Registered only after the transport part, so the queue sees only events produced by the
        // dispatch loop.
        EventBus.getDefault().register(this);
        final BlockingQueue<String> callbacks = new LinkedBlockingQueue<>();
        CommandCallback callback = (cmdType, status, delay, jobj) -> callbacks.add(cmdType + "/" + status);
        // CommandDispatcher is a shared singleton, so the callback is removed in finally to keep
        // it from firing in other tests.
        CommandDispatcher.getInstance().addCallback(callback);
        try {
            ProtocolDispatcher dispatcher = new ProtocolDispatcher(RuntimeEnvironment.getApplication());
            for (byte[] frame : new byte[][]{got1, got2}) {
                // Skips the 42-byte header and decrypts the body with the same key, reversing
                // packet.
                byte[] json = AesCipher.decrypt(Arrays.copyOfRange(frame, 42, frame.length), key, false);
                dispatcher.dispatch(new JSONObject(new String(json, "UTF-8")), "ssss", "127.0.0.1", server.getLocalPort());
            }
        } finally {
            CommandDispatcher.getInstance().removeCallback(callback);
        }
        // The events queue keeps dispatch order, so the first poll is the cmd 32 answer, carrying
        // its serial and uid and with its status field as the result.
        BaseEvent heartbeat = events.poll(2, TimeUnit.SECONDS);
        assertNotNull(heartbeat);
        assertEquals(32, heartbeat.getCmd());
        assertEquals(7L, heartbeat.getSerial());
        assertEquals("hub-1", heartbeat.getUid());
        assertEquals(0, heartbeat.getResult());
        BaseEvent control = events.poll(2, TimeUnit.SECONDS);
        assertEquals(15, control.getCmd());
        assertEquals(26, control.getResult());
        // Callbacks report cmd and status joined by a slash, so these two polls also check that
        // the callbacks ran in order.
        assertEquals("32/0", callbacks.poll());
        assertEquals("15/26", callbacks.poll());
    }
}
