// Stand-in for the home gateway (hub) on the local network: answers the app's UDP "query gateway"
// search (cmd 86, "hd" packet of type "pk", AES/ECB with the public key) on a loopback port, and
// announces itself over mDNS (PTR/SRV/TXT "uid=..//model=..") to a loopback port it is given.
package standin.gateway;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers datagrams on a loopback UDP port and can send one mDNS announcement. run() unpacks each
 * datagram: it needs the "hd" mark, a length field equal to the datagram's size and a CRC32
 * matching the encrypted body, which is then AES/ECB-decrypted with the given key. It drops any
 * packet that fails these checks or whose cmd is not 86, counts the rest in queries, and replies
 * with a "pk" packet echoing the serial and carrying uid, model, hubName and tcpPort, its 32
 * session bytes filled with spaces. stop() closes the socket, and the loop then ends through the
 * SocketException from receive. announceMdns builds PTR, SRV and TXT records and sends them once
 * from a new socket.
 */
public class GatewayStandIn implements Runnable {

    public static final int HEAD_LENGTH = 42;

    public final String uid;
    public final String model;
    public final String hubName;
    public final int tcpPort;
    public final DatagramSocket socket;
    public final byte[] publicKey;
    public volatile int queries;
    private final Thread thread;

    /**
     * Binds an ephemeral UDP port on 127.0.0.1 and starts answering.
     */
    public GatewayStandIn(String uid, String model, String hubName, int tcpPort, String publicKey) throws Exception {
        this.uid = uid;
        this.model = model;
        this.hubName = hubName;
        this.tcpPort = tcpPort;
        this.publicKey = publicKey.getBytes("UTF-8");
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(this, "GatewayStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buffer, buffer.length);
                socket.receive(in);
                JSONObject request = unpack(Arrays.copyOf(in.getData(), in.getLength()));
                if (request == null || request.optInt("cmd") != 86) {
                    continue;
                }
                queries++;
                JSONObject reply = new JSONObject();
                reply.put("cmd", 86);
                reply.put("serial", request.optLong("serial"));
                reply.put("status", 0);
                reply.put("uid", uid);
                reply.put("model", model);
                reply.put("hubName", hubName);
                reply.put("port", tcpPort);
                byte[] out = pack(reply.toString());
                socket.send(new DatagramPacket(out, out.length, in.getAddress(), in.getPort()));
            } catch (SocketException e) {
                return;
            } catch (Exception e) {
                // malformed packet: ignored like a real device would
            }
        }
    }

    /**
     * Sends one mDNS response announcing a gateway (service "<uid>._zenlavex._tcp.local") to
     * 127.0.0.1:port.
     */
    public void announceMdns(String mdnsUid, String mdnsModel, int servicePort, int port) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{0, 0, (byte) 0x84, 0, 0, 0, 0, 3, 0, 0, 0, 0});
        String service = "_zenlavex._tcp.local";
        String instance = mdnsUid + "." + service;
        // PTR service -> instance
        name(out, service);
        record(out, 12, nameBytes(instance));
        // SRV instance -> port, target
        name(out, instance);
        java.io.ByteArrayOutputStream srv = new java.io.ByteArrayOutputStream();
        srv.write(new byte[]{0, 0, 0, 0, (byte) (servicePort >> 8), (byte) servicePort});
        srv.write(nameBytes("hub.local"));
        record(out, 33, srv.toByteArray());
        // TXT
        name(out, instance);
        java.io.ByteArrayOutputStream txt = new java.io.ByteArrayOutputStream();
        for (String t : new String[]{"uid=" + mdnsUid, "model=" + mdnsModel}) {
            byte[] b = t.getBytes("UTF-8");
            txt.write(b.length);
            txt.write(b);
        }
        record(out, 16, txt.toByteArray());
        byte[] data = out.toByteArray();
        DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try {
            s.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
        } finally {
            s.close();
        }
    }

    private static byte[] nameBytes(String name) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        name(out, name);
        return out.toByteArray();
    }

    private static void name(java.io.ByteArrayOutputStream out, String name) throws Exception {
        for (String label : name.split("\\.")) {
            byte[] b = label.getBytes("UTF-8");
            out.write(b.length);
            out.write(b);
        }
        out.write(0);
    }

    private static void record(java.io.ByteArrayOutputStream out, int type, byte[] rdata) {
        out.write(0);
        out.write(type);
        out.write(0);
        out.write(1);
        out.write(0);
        out.write(0);
        out.write(0x11);
        out.write(0x94);
        out.write(rdata.length >> 8);
        out.write(rdata.length);
        out.write(rdata, 0, rdata.length);
    }

    private byte[] crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(publicKey, "AES"));
        return cipher.doFinal(data);
    }

    private static long crc(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }

    JSONObject unpack(byte[] data) throws Exception {
        if (data.length <= HEAD_LENGTH || data[0] != 'h' || data[1] != 'd') {
            return null;
        }
        int length = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        if (length != data.length) {
            return null;
        }
        byte[] payload = Arrays.copyOfRange(data, HEAD_LENGTH, data.length);
        long expected = ((data[6] & 0xffL) << 24) | ((data[7] & 0xffL) << 16) | ((data[8] & 0xffL) << 8) | (data[9] & 0xffL);
        if (expected != crc(payload)) {
            return null;
        }
        return new JSONObject(new String(crypt(Cipher.DECRYPT_MODE, payload), "UTF-8"));
    }

    byte[] pack(String json) throws Exception {
        byte[] payload = crypt(Cipher.ENCRYPT_MODE, json.getBytes("UTF-8"));
        int length = HEAD_LENGTH + payload.length;
        byte[] out = new byte[length];
        out[0] = 'h';
        out[1] = 'd';
        out[2] = (byte) (length >> 8);
        out[3] = (byte) length;
        out[4] = 'p';
        out[5] = 'k';
        long c = crc(payload);
        out[6] = (byte) (c >> 24);
        out[7] = (byte) (c >> 16);
        out[8] = (byte) (c >> 8);
        out[9] = (byte) c;
        Arrays.fill(out, 10, HEAD_LENGTH, (byte) ' ');
        System.arraycopy(payload, 0, out, HEAD_LENGTH, payload.length);
        return out;
    }
}
