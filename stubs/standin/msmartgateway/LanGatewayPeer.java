// Stand-in for an appliance gateway's LAN TCP port on loopback (the smarthomesdk configure
// transports). It reads 5A5A datagrams (2-byte magic, version, sign/encrypt nibbles, little-endian
// total length at bytes 4-5, message type at 6-7, message id at 8-11, 40-byte head, body, 16-byte
// signature) and answers each one with the response type (type | 0x8000), the same message id and
// the body the gateway hands back: the request's body, as the appliance confirms the state it was
// sent. Answered message types are kept in receivedTypes. On UDP it answers the LAN search
// request {"cmd":"GetIP"} with {"resultCode":0,"arg":{"address":<its ip>,"mac":<its mac>}}.
package standin.msmartgateway;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LanGatewayPeer {
    private ServerSocket mServer;
    private DatagramSocket mUdp;
    public String mac = "A0:B1:C2:D3:E4:F5";
    private volatile boolean mRunning;
    public final List<Integer> receivedTypes = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        mServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        mUdp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        mRunning = true;
        Thread u = new Thread(new Runnable() {
            @Override
            public void run() {
                answerSearch();
            }
        }, "LanGatewayPeerUdp");
        u.setDaemon(true);
        u.start();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mRunning) {
                    try {
                        final Socket s = mServer.accept();
                        Thread c = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "LanGatewayPeerConn");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "LanGatewayPeer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public int getUdpPort() {
        return mUdp.getLocalPort();
    }

    private void answerSearch() {
        byte[] buf = new byte[1024];
        while (mRunning) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                mUdp.receive(p);
                if (!new String(buf, 0, p.getLength()).contains("\"GetIP\"")) {
                    continue;
                }
                String reply = "{\"resultCode\":0,\"arg\":{\"address\":\"" + mUdp.getLocalAddress().getHostAddress()
                        + "\",\"mac\":\"" + mac + "\"}}";
                byte[] out = reply.getBytes();
                mUdp.send(new DatagramPacket(out, out.length, p.getAddress(), p.getPort()));
            } catch (IOException e) {
                return;
            }
        }
    }

    public void stop() {
        mRunning = false;
        mUdp.close();
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (mRunning) {
                byte[] head = new byte[6];
                in.readFully(head);
                if (head[0] != 0x5A || head[1] != 0x5A) {
                    return;
                }
                int length = (head[4] & 0xFF) | ((head[5] & 0xFF) << 8);
                byte[] frame = new byte[length];
                System.arraycopy(head, 0, frame, 0, 6);
                in.readFully(frame, 6, length - 6);
                int type = (frame[6] & 0xFF) | ((frame[7] & 0xFF) << 8);
                receivedTypes.add(type);
                byte[] reply = frame.clone();
                int respType = type | 0x8000;
                reply[6] = (byte) respType;
                reply[7] = (byte) (respType >> 8);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
