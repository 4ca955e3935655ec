// Stand-in for an appliance on the LAN that the appliance SDK (com.branoro.iot.sdk) connects to over
// TCP with its secure socket. It listens on a loopback port. A connection starts with the key
// exchange: the SDK sends an 8-byte header and the device token, the device answers 72 bytes
// (header with type 1, the new TCP key AES-128-CBC encrypted with the session IV, SHA-256 of the
// key). After that every frame is a 6-byte header (0x83 0x70, length, version, padding << 4 | type),
// the AES-256-CBC (TCP key) ciphertext of a 2-byte counter plus the datagram, and a SHA-256 over the
// header and the plain text. The device reads the datagram in each frame and answers it: a
// heartbeat (0x7B) with 0x807B, any other command with the command's reply type (| 0x8000), the
// same message ID and, as the new status, the body it was sent (after 100 ms, the time it takes
// to carry the command out); a write-ID command (0x43) is answered with the ID it carries, which
// the device goes by from then on; a router set-up command (0x68: SSID length, SSID, password
// length, password, security type) is kept as the router the device is to join and answered
// with result 0; a firmware version query (0x87) is answered with the device's six BCD version
// bytes (function, hardware, protocol, version, year, week). A device that answered the scan in
// the clear takes plain 0x5A5A datagrams instead, with no key exchange, and answers them the same
// way.
package standin.appliance;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApplianceDeviceStandIn implements AutoCloseable {

    private static final long COMMAND_TIME_MS = 100;

    private final byte[] token;
    private final byte[] sessionIv;
    private final byte[] tcpKey;
    private volatile String deviceId;
    private final ServerSocket server;
    /** Bodies of the commands (not heartbeats) the device received, in order. */
    public final List<byte[]> commands = new CopyOnWriteArrayList<>();
    public volatile int keyExchanges;
    /** The router SSID and password a set-up task wrote to the device (0x68), null before. */
    public volatile String routerSsid;
    public volatile String routerPassword;
    /** The firmware version the device reports (BCD: function, hardware, protocol, version, year, week). */
    public volatile byte[] firmwareVersion = {0x01, 0x00, 0x02, 0x05, 0x07, 0x03};

    public ApplianceDeviceStandIn(byte[] token, byte[] sessionIv, byte[] tcpKey, String deviceId) throws IOException {
        this.token = token;
        this.sessionIv = sessionIv;
        this.tcpKey = tcpKey;
        this.deviceId = deviceId;
        server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "appliance-device-standin");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "appliance-device-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] hello = new byte[8 + token.length];
            in.readFully(hello, 0, 8);
            if (hello[0] == 0x5A && hello[1] == 0x5A) {
                servePlain(in, out, Arrays.copyOf(hello, 8));
                return;
            }
            in.readFully(hello, 8, token.length);
            if ((hello[0] & 0xFF) != 0x83 || hello[1] != 0x70
                    || !Arrays.equals(Arrays.copyOfRange(hello, 8, hello.length), token)) {
                return;
            }
            keyExchanges++;
            byte[] reply = new byte[72];
            reply[0] = (byte) 0x83;
            reply[1] = 0x70;
            reply[3] = 64;
            reply[4] = 0x20;
            reply[5] = 0x01;
            System.arraycopy(aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(sessionIv, 16), tcpKey), 0, reply, 8, 32);
            System.arraycopy(sha256(tcpKey), 0, reply, 40, 32);
            out.write(reply);
            out.flush();
            int sendCount = 0;
            while (true) {
                byte[] head = new byte[8];
                in.readFully(head);
                int len = ((head[2] & 0xFF) << 8) | (head[3] & 0xFF);
                byte[] frame = Arrays.copyOf(head, 8 + len);
                in.readFully(frame, 8, len);
                int pad = (frame[5] >> 4) & 0x0F;
                byte[] plain = aes(Cipher.DECRYPT_MODE, tcpKey, Arrays.copyOfRange(frame, 6, frame.length - 32));
                byte[] signed = concat(Arrays.copyOf(frame, 6), plain);
                if (!Arrays.equals(sha256(signed), Arrays.copyOfRange(frame, frame.length - 32, frame.length))) {
                    return;
                }
                WifiDatagram request = WifiDatagram.parseDataBytes(Arrays.copyOfRange(plain, 2, plain.length - pad));
                if (request == null) {
                    continue;
                }
                short type = request.getMsgType();
                byte[] body;
                if (type == 0x7B) {
                    body = new byte[]{0};
                } else if (type == 0x43 && request.getBody().length >= 38) {
                    // write ID: the device takes the 6-byte ID after the 32-byte serial and answers with it
                    commands.add(request.getBody());
                    body = Arrays.copyOfRange(request.getBody(), 32, 38);
                    deviceId = Util.hexToDecString(Util.bytesToHexString(body));
                } else if (type == 0x68 && request.getBody().length >= 3) {
                    commands.add(request.getBody());
                    body = takeRouter(request.getBody());
                } else if (type == 0x87) {
                    body = firmwareVersion;
                } else {
                    body = request.getBody();
                    commands.add(body);
                    // like an appliance, it takes a moment to carry out a command before it answers
                    Thread.sleep(COMMAND_TIME_MS);
                }
                WifiDatagram answer = WifiDatagram.buildDatagram(body, (short) (type | 0x8000), request.getMsgID(),
                        deviceId, true, false);
                out.write(frame(answer.toBytes(), sendCount++));
                out.flush();
            }
        } catch (Exception e) {
            // connection closed by the SDK or a frame the device can't read
        }
    }

    /**
     * A legacy device that answered the scan in the clear (0x5A5A datagram) talks in the clear: each
     * datagram carries its total length (little endian) at bytes 4-5 and is answered like a secure one.
     */
    private void servePlain(DataInputStream in, OutputStream out, byte[] head) throws Exception {
        while (true) {
            int len = (head[4] & 0xFF) | ((head[5] & 0xFF) << 8);
            byte[] data = Arrays.copyOf(head, len);
            in.readFully(data, 8, len - 8);
            WifiDatagram request = WifiDatagram.parseDataBytes(data);
            if (request != null) {
                short type = request.getMsgType();
                byte[] body = type == 0x7B ? new byte[]{0} : request.getBody();
                if (type != 0x7B) {
                    commands.add(body);
                    Thread.sleep(COMMAND_TIME_MS);
                }
                if (type == 0x43 && body.length >= 38) {
                    body = Arrays.copyOfRange(body, 32, 38);
                    deviceId = Util.hexToDecString(Util.bytesToHexString(body));
                } else if (type == 0x68 && body.length >= 3) {
                    body = takeRouter(body);
                } else if (type == 0x87) {
                    body = firmwareVersion;
                }
                out.write(WifiDatagram.buildDatagram(body, (short) (type | 0x8000), request.getMsgID(),
                        deviceId, true, false).toBytes());
                out.flush();
            }
            head = new byte[8];
            in.readFully(head);
        }
    }

    /** Keeps the router a 0x68 command names and answers result 0. */
    private byte[] takeRouter(byte[] config) {
        int ssidLength = config[0] & 0xFF;
        routerSsid = new String(config, 1, ssidLength, java.nio.charset.StandardCharsets.UTF_8);
        routerPassword = new String(config, 2 + ssidLength, config[1 + ssidLength] & 0xFF,
                java.nio.charset.StandardCharsets.UTF_8);
        return new byte[]{0};
    }

    private byte[] frame(byte[] data, int count) throws Exception {
        int padding = (16 - (data.length + 2) % 16) % 16;
        byte[] plain = new byte[data.length + 2 + padding];
        plain[0] = (byte) (count >> 8);
        plain[1] = (byte) count;
        System.arraycopy(data, 0, plain, 2, data.length);
        byte[] head = new byte[6];
        int length = plain.length + 30;
        head[0] = (byte) 0x83;
        head[1] = 0x70;
        head[2] = (byte) (length >> 8);
        head[3] = (byte) length;
        head[4] = 0x20;
        head[5] = (byte) (padding << 4 | 3);
        return concat(concat(head, aes(Cipher.ENCRYPT_MODE, tcpKey, plain)), sha256(concat(head, plain)));
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
