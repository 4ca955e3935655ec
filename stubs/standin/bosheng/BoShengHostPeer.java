// Stand-in for a Bosheng (HOPE) background-music host on loopback: it answers the app's SearchHost
// UDP datagrams and its TCP requests. Every frame is a 4-byte little-endian body length followed by
// a JSON body; a reply carries the request's cmd with direction "response", the host's id as
// sendId and the request's sendId as recvId.
package standin.bosheng;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BoShengHostPeer {
    private final String mHostId;
    private ServerSocket mTcp;
    private DatagramSocket mUdp;
    private volatile boolean mRunning;
    public final List<String> received = new CopyOnWriteArrayList<>();

    public BoShengHostPeer(String hostId) {
        mHostId = hostId;
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        mTcp = new ServerSocket(0, 5, loopback);
        mUdp = new DatagramSocket(0, loopback);
        mRunning = true;
        daemon(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
        daemon(new Runnable() {
            @Override
            public void run() {
                udpLoop();
            }
        });
    }

    public int getTcpPort() {
        return mTcp.getLocalPort();
    }

    public int getUdpPort() {
        return mUdp.getLocalPort();
    }

    public void stop() {
        mRunning = false;
        try {
            mTcp.close();
        } catch (IOException ignored) {
        }
        mUdp.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "BoShengHostPeer");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (mRunning) {
            try {
                final Socket client = mTcp.accept();
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (mRunning) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                in.readFully(body);
                out.write(frame(reply(new String(body, StandardCharsets.UTF_8))));
                out.flush();
            }
        } catch (IOException e) {
            // the app closed the connection
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void udpLoop() {
        byte[] buf = new byte[2048];
        while (mRunning) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                mUdp.receive(p);
                byte[] data = Arrays.copyOfRange(buf, 0, p.getLength());
                int len = data.length >= 4 ? ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt() : -1;
                String body = (len == data.length - 4)
                        ? new String(data, 4, len, StandardCharsets.UTF_8)
                        : new String(data, StandardCharsets.UTF_8);
                byte[] answer = frame(reply(body));
                mUdp.send(new DatagramPacket(answer, answer.length, p.getAddress(), p.getPort()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private String reply(String request) {
        received.add(request);
        JSONObject answer = new JSONObject();
        try {
            JSONObject req = new JSONObject(request);
            answer.put("sendId", mHostId);
            answer.put("recvId", req.optString("sendId"));
            answer.put("cmd", req.optString("cmd"));
            answer.put("direction", "response");
            JSONObject result = new JSONObject();
            result.put("code", 0);
            if ("SearchHost".equals(req.optString("cmd"))) {
                result.put("deviceId", mHostId);
                result.put("mac", "HOPE-UDP-RS485");
            }
            answer.put("arg", result);
        } catch (JSONException e) {
            try {
                answer.put("sendId", mHostId);
                answer.put("direction", "response");
                answer.put("error", "bad json");
            } catch (JSONException ignored) {
            }
        }
        return answer.toString();
    }

    private static byte[] frame(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(body.length + 4).order(ByteOrder.LITTLE_ENDIAN).putInt(body.length).put(body).array();
    }
}
