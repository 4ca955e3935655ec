// Stand-in for appliances answering the appliance SDK's (com.branoro.iot.sdk) LAN scan: a UDP peer
// on a loopback port (DeviceBroadcastManager.debugScanTarget points the scan at it). For each scan
// datagram (type 0x92) it answers the sender with a 0x8092 datagram from the device ID, whose body
// is the scan reply of the device: its IP (4 bytes, last octet first), TCP port (4 bytes, little
// endian), serial (32 bytes), SSID length and SSID, and the identification byte and reserve byte.
package standin.appliance;

import com.branoro.iot.sdk.common.WifiDatagram;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ApplianceScanStandIn implements AutoCloseable {

    private final DatagramSocket socket;
    private final String deviceId;
    private final String serial;
    private final String ssid;
    private final int tcpPort;
    public volatile int scans;

    public ApplianceScanStandIn(String deviceId, String serial, String ssid, int tcpPort) throws IOException {
        this.deviceId = deviceId;
        this.serial = serial;
        this.ssid = ssid;
        this.tcpPort = tcpPort;
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "appliance-scan-standin");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                WifiDatagram scan = WifiDatagram.parseDataBytes(Arrays.copyOf(packet.getData(), packet.getLength()));
                if (scan == null || scan.getMsgType() != 0x92) {
                    continue;
                }
                scans++;
                WifiDatagram answer = WifiDatagram.buildDatagram(reply(packet.getAddress()), (short) 0x8092, scan.getMsgID(),
                        deviceId, true, false);
                byte[] out = answer.toBytes();
                socket.send(new DatagramPacket(out, out.length, packet.getAddress(), packet.getPort()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private byte[] reply(InetAddress to) {
        byte[] ip = socket.getLocalAddress().getAddress();
        byte[] sn = Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 32);
        byte[] name = ssid.getBytes(StandardCharsets.US_ASCII);
        byte[] body = new byte[8 + 32 + 1 + name.length + 2];
        body[0] = ip[3];
        body[1] = ip[2];
        body[2] = ip[1];
        body[3] = ip[0];
        body[4] = (byte) tcpPort;
        body[5] = (byte) (tcpPort >> 8);
        body[6] = (byte) (tcpPort >> 16);
        body[7] = (byte) (tcpPort >> 24);
        System.arraycopy(sn, 0, body, 8, 32);
        body[40] = (byte) name.length;
        System.arraycopy(name, 0, body, 41, name.length);
        return body;
    }

    @Override
    public void close() {
        socket.close();
    }
}
