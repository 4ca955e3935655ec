/* Stand-in for P2P cameras on the LAN (the devices can't be had): answers the app's LAN search
   probe ("P2PS") on a loopback UDP port with one SEARCH_RESP per camera it holds. */
package standin.p2pcamera;

import com.p2p.SEARCH_RESP;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class P2pCameraStandIn {
    private final DatagramSocket socket;
    private final List<String> dids = new CopyOnWriteArrayList<String>();
    private volatile boolean running = true;
    private final Thread thread;

    public P2pCameraStandIn() throws Exception {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        thread = new Thread("P2pCameraStandIn") {
            @Override
            public void run() {
                byte[] buf = new byte[64];
                while (running) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        socket.receive(packet);
                        if (packet.getLength() == 4 && buf[0] == 'P' && buf[1] == '2' && buf[2] == 'P' && buf[3] == 'S') {
                            for (String did : dids) {
                                byte[] reply = SEARCH_RESP.build(did, "127.0.0.1");
                                socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                            }
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public void addCamera(String did) {
        dids.add(did);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        running = false;
        socket.close();
    }
}
