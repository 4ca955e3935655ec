/* Stand-in for a device in access-point set-up mode (the devices can't be had): a TCP server on a
   loopback port speaking the AP framing ("hd", length, "pk", CRC32 of the payload, 32-byte id,
   AES/ECB payload under the public key). Each JSON request is answered with its own cmd and serial;
   the status is 0 for a uid the device knows and 1 (refused) for any other uid. As a C1 lock it keeps
   its users: 502 adds one (the answer carries its userId, uniqueId and modifiedRecord), 503 deletes
   one (32: no such user), 504 stores an item of a user's validation data (1: no such user), 514
   lists the users in pages of PAGE_SIZE (pageCount, pagePos counted from 1). A fingerprint entered
   at the lock (enterFingerprint) is reported to the connected app as event 511. A lock going out of
   reach (dropLinkOnNextRequest) resets the link when the next request comes, answering nothing. */
package standin.apdevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApDeviceStandIn {
    private static final byte[] KEY = "zenlavexhomemate".getBytes(Charset.forName("UTF-8"));
    public static final int PAGE_SIZE = 4;
    public static final int FINGERPRINT_SLOTS = 100;
    /** userId -> {userId, uniqueId, modifiedRecord, fingerprints and the validation items stored}. */
    private final Map<Integer, JSONObject> users = new TreeMap<Integer, JSONObject>();
    private int nextUniqueId = 1;
    private int modifiedRecord;
    private long reportSerial = 1;
    private OutputStream client;
    private volatile boolean dropLink;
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
        synchronized (this) {
            client = out;
        }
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
            if (dropLink) {
                dropLink = false;
                socket.setSoLinger(true, 0);
                break;
            }
            answer(out, request);
        }
        socket.close();
    }

    private synchronized void answer(OutputStream out, JSONObject request) throws Exception {
        JSONObject reply = new JSONObject();
        reply.put("cmd", request.optInt("cmd"));
        reply.put("serial", request.optLong("serial"));
        reply.put("uid", deviceUid);
        reply.put("status", deviceUid.equals(request.optString("uid")) ? 0 : 1);
        List<JSONObject> replies = new ArrayList<JSONObject>();
        replies.add(reply);
        if (reply.getInt("status") == 0) {
            int cmd = request.optInt("cmd");
            JSONObject user = users.get(request.optInt("userId", -1));
            if (cmd == 502) {
                user = newUser(firstFreeUserId());
                reply.put("userId", user.getInt("userId"));
            } else if (cmd == 503 || cmd == 504) {
                if (user == null) {
                    reply.put("status", cmd == 503 ? 32 : 1);
                } else if (cmd == 503) {
                    users.remove(user.getInt("userId"));
                    user.put("modifiedRecord", ++modifiedRecord);
                } else {
                    user.put(request.getString("item"), request.optString("value"));
                    user.put("modifiedRecord", ++modifiedRecord);
                }
            } else if (cmd == 514) {
                replies.clear();
                List<JSONObject> all = new ArrayList<JSONObject>(users.values());
                int pageCount = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                for (int page = 1; page <= pageCount; page++) {
                    JSONObject answer = new JSONObject(reply.toString());
                    JSONArray userInfo = new JSONArray();
                    for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                        JSONObject info = new JSONObject();
                        info.put("userId", all.get(i).getInt("userId"));
                        info.put("uniqueId", all.get(i).getInt("uniqueId"));
                        info.put("modifiedRecord", all.get(i).getInt("modifiedRecord"));
                        userInfo.put(info);
                    }
                    answer.put("pageCount", pageCount);
                    answer.put("pagePos", page);
                    answer.put("utc", request.optLong("utc"));
                    answer.put("userInfo", userInfo);
                    replies.add(answer);
                }
            }
            if (user != null && reply.getInt("status") == 0 && cmd != 514) {
                reply.put("uniqueId", user.getInt("uniqueId"));
                reply.put("modifiedRecord", user.getInt("modifiedRecord"));
            }
        }
        for (JSONObject answer : replies) {
            out.write(frame(answer.toString()));
        }
        out.flush();
    }

    private int firstFreeUserId() {
        int userId = 1;
        while (users.containsKey(userId)) {
            userId++;
        }
        return userId;
    }

    private JSONObject newUser(int userId) throws Exception {
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        user.put("uniqueId", nextUniqueId++);
        user.put("modifiedRecord", ++modifiedRecord);
        user.put("fingerprints", 0);
        users.put(userId, user);
        return user;
    }

    /**
     * A fingerprint entered at the lock for userId (a new user when the lock has none of that id):
     * the lock reports it to the connected app (event 511) with the valid fingerprints it now holds
     * and its fingerprint slots.
     */
    public synchronized void enterFingerprint(int userId) throws Exception {
        // the phone sees its link up a moment before the lock has taken it
        long end = System.currentTimeMillis() + 10000;
        while (client == null && System.currentTimeMillis() < end) {
            wait(20);
        }
        JSONObject user = users.get(userId);
        if (user == null) {
            user = newUser(userId);
        }
        user.put("fingerprints", user.getInt("fingerprints") + 1);
        user.put("modifiedRecord", ++modifiedRecord);
        int valid = 0;
        for (JSONObject each : users.values()) {
            valid += each.getInt("fingerprints");
        }
        JSONObject report = new JSONObject();
        report.put("cmd", 511);
        report.put("serial", reportSerial++);
        report.put("uid", deviceUid);
        report.put("status", 0);
        report.put("userId", userId);
        report.put("uniqueId", user.getInt("uniqueId"));
        report.put("modifiedRecord", user.getInt("modifiedRecord"));
        report.put("cur_valid_nbr", valid);
        report.put("cur_sum_nbr", FINGERPRINT_SLOTS);
        client.write(frame(report.toString()));
        client.flush();
    }

    public void dropLinkOnNextRequest() {
        dropLink = true;
    }

    /** The user the lock holds under userId: its fields and stored items, or null. */
    public synchronized JSONObject getUser(int userId) throws Exception {
        JSONObject user = users.get(userId);
        return user == null ? null : new JSONObject(user.toString());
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
