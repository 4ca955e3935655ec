/* Stand-in for a device in access-point set-up mode (the devices can't be had): a TCP server on a
   loopback port speaking the AP framing ("hd", length, "pk", CRC32 of the payload, 32-byte id,
   AES/ECB payload under the public key). Each JSON request is answered with its own cmd and serial;
   the status is 0 for a uid the device knows and 1 (refused) for any other uid. */
package standin.apdevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class ApDeviceStandIn {
    private static final byte[] KEY = "zenlavexhomemate".getBytes(Charset.forName("UTF-8"));
    private final ServerSocket server;
    private final String deviceUid;
    private volatile boolean running = true;

    public ApDeviceStandIn(String deviceUid) throws Exception {
        this.deviceUid = deviceUid;
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread("ApDeviceStandIn") {
            @Override
            public void run() {
                while (running) {
                    try {
                        serve(server.accept());
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws Exception {
        running = false;
        server.close();
    }

    private void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        while (running) {
            byte[] head = readFully(in, 4);
            if (head == null) {
                break;
            }
            int length = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
            byte[] rest = readFully(in, length - 4);
            if (rest == null) {
                break;
            }
            byte[] payload = new byte[length - 42];
            System.arraycopy(rest, 38, payload, 0, payload.length);
            JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, payload), "UTF-8"));
            JSONObject reply = new JSONObject();
            reply.put("cmd", request.optInt("cmd"));
            reply.put("serial", request.optLong("serial"));
            reply.put("uid", deviceUid);
            reply.put("status", deviceUid.equals(request.optString("uid")) ? 0 : 1);
            out.write(frame(reply.toString()));
            out.flush();
        }
        socket.close();
    }

    private static byte[] readFully(InputStream in, int n) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        while (buf.size() < n) {
            byte[] b = new byte[n - buf.size()];
            int r = in.read(b);
            if (r < 0) {
                return null;
            }
            buf.write(b, 0, r);
        }
        return buf.toByteArray();
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] frame(String json) throws Exception {
        byte[] body = aes(Cipher.ENCRYPT_MODE, json.getBytes("UTF-8"));
        byte[] packet = new byte[42 + body.length];
        packet[0] = 'h';
        packet[1] = 'd';
        packet[2] = (byte) ((packet.length >> 8) & 0xff);
        packet[3] = (byte) (packet.length & 0xff);
        packet[4] = 'p';
        packet[5] = 'k';
        CRC32 crc = new CRC32();
        crc.update(body);
        long value = crc.getValue();
        packet[6] = (byte) (value >> 24);
        packet[7] = (byte) (value >> 16);
        packet[8] = (byte) (value >> 8);
        packet[9] = (byte) value;
        for (int i = 10; i < 42; i++) {
            packet[i] = ' ';
        }
        System.arraycopy(body, 0, packet, 42, body.length);
        return packet;
    }
}
