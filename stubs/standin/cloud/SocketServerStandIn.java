// Stand-in for the smart-home server's socket side (not available), the one MinaSocket connects to:
// a TCP server on loopback that speaks the SDK's frame format ("hd", 2-byte length, 2-byte protocol
// type "pk"/"dk", 4-byte crc32 of the body, 32-byte session id, AES body) and answers each request
// from what it carries: cmd 0 hands out a session id and key, cmd 2 checks a login against the
// accounts it holds, cmd 34 registers one, cmd 3 counts the rows and pages of its
// tables changed since a time, cmd 4 reads those pages (of one table, its rows in "data"; or, for the
// server's own load, of all, "data" holding each table's rows under the table's name), cmd 32
// answers the heartbeat with the server time, any other cmd is acknowledged
// (with the status set for its cmd in statuses, if any: a refusal; a cmd named in creates gets
// back the record the server makes from the request's fields, with a new id). cmd 228 lists the
// families bound to the hubs it names (from families), cmd 201 those whose "userId" is the
// request's; cmd 130 answers the status records it holds for the device named (from
// statusRecords); cmd 148 hands out the camera cloud token pair of the
// family it names as userName (from danaleTokens; none for a family without one);
// push sends the server's own frame (an info push, cmd 82) to each signed-in client, whose cmd 82
// acknowledgement gets no answer.
package standin.cloud;

import com.zenlavex.homemate.core.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SocketServerStandIn {

    public static final int HEAD_LENGTH = 42;
    /** Rows of a table per page of a cmd 4 answer. */
    public static final int PAGE_SIZE = 20;

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** session id -> key handed out by cmd 0. */
    public final Map<String, String> sessionKeys = new ConcurrentHashMap<>();
    /** table name -> rows, served by cmd 4; rows carry their updateTime. */
    public final Map<String, JSONArray> tables = new ConcurrentSkipListMap<>();
    /** userName -> {md5 password, userId}, checked by cmd 2 (client login). */
    public final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** Every request received, decrypted, in arrival order. */
    public final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();
    /** cmd -> status to answer requests of that cmd with (a refusal); cmds not listed get 0. */
    public final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    /**
     * cmd -> name of the record a request of that cmd makes or reads on the server: the answer
     * carries it under that name, made of the request's own fields and a new "<name>Id".
     */
    public final Map<Integer, String> creates = new ConcurrentHashMap<>();
    /**
     * Families the server keeps: a record carries, as "uids", the hubs bound to it; cmd 228 answers
     * those bound to the request's uids.
     */
    public final List<JSONObject> families = new CopyOnWriteArrayList<>();
    /** Status records (lock and sensor records) the server holds, each with its deviceId. */
    public final List<JSONObject> statusRecords = new CopyOnWriteArrayList<>();
    /** family id -> {accessToken, tokenSecret} of the family's camera cloud account (cmd 148). */
    public final Map<String, String[]> danaleTokens = new ConcurrentHashMap<>();
    /** socket -> session id its client last sent a "dk" frame in. */
    private final Map<Socket, String> sessions = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    public SocketServerStandIn() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "socket-standin");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void addAccount(String userName, String md5Password, String userId) {
        accounts.put(userName, new String[]{md5Password, userId});
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Number of connections currently open. */
    public int connections() {
        return clients.size();
    }

    /** Drops every open connection, as a server restart or a network loss would. */
    public void dropConnections() {
        for (Socket socket : clients) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        dropConnections();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = server.accept();
                clients.add(socket);
                Thread reader = new Thread(() -> serve(socket), "socket-standin-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (running) {
                byte[] head = new byte[4];
                in.readFully(head);
                if (head[0] != 'h' || head[1] != 'd') {
                    break;
                }
                int length = ((head[2] & 0xff) << 8) | (head[3] & 0xff);
                if (length < HEAD_LENGTH) {
                    continue;
                }
                byte[] frame = new byte[length];
                System.arraycopy(head, 0, frame, 0, 4);
                in.readFully(frame, 4, length - 4);
                if (frame[4] == 'd' && frame[5] == 'k') {
                    sessions.put(socket, new String(frame, 10, 32, StandardCharsets.UTF_8));
                }
                byte[] answer = answer(frame);
                if (answer != null && answer.length > 0) {
                    synchronized (out) {
                        out.write(answer);
                        out.flush();
                    }
                }
            }
        } catch (Exception ignored) {
            // connection closed
        } finally {
            clients.remove(socket);
            sessions.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends a frame of the server's own (cmd and fields in message) to each client with a session. */
    public void push(JSONObject message) throws Exception {
        for (Map.Entry<Socket, String> session : sessions.entrySet()) {
            String key = sessionKeys.get(session.getValue().trim());
            if (key == null) {
                continue;
            }
            OutputStream out = session.getKey().getOutputStream();
            synchronized (out) {
                out.write(frame("dk", session.getValue(), aes(Cipher.ENCRYPT_MODE, message.toString().getBytes(StandardCharsets.UTF_8), key)));
                out.flush();
            }
        }
    }

    private byte[] answer(byte[] frame) throws Exception {
        String type = new String(frame, 4, 2, StandardCharsets.US_ASCII);
        String sessionId = new String(frame, 10, 32, StandardCharsets.UTF_8);
        byte[] body = new byte[frame.length - HEAD_LENGTH];
        System.arraycopy(frame, HEAD_LENGTH, body, 0, body.length);
        String key = "pk".equals(type) ? AesCipher.PUBLIC_KEY : sessionKeys.get(sessionId.trim());
        if (key == null) {
            return null; // unknown session: nothing can be read or answered
        }
        JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, body, key), StandardCharsets.UTF_8));
        requests.add(request);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (JSONObject reply : replies(request)) {
            out.write(frame(type, sessionId, aes(Cipher.ENCRYPT_MODE, reply.toString().getBytes(StandardCharsets.UTF_8), key)));
        }
        return out.toByteArray();
    }

    /** The answers to one request, by its cmd; a table read of page 0 gets one answer per page. */
    private List<JSONObject> replies(JSONObject request) throws JSONException {
        int cmd = request.optInt("cmd", -1);
        List<JSONObject> replies = new ArrayList<>();
        JSONObject reply = head(request);
        if (cmd == 0) {
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            sessionKeys.put(sessionId, key);
            reply.put("sessionId", sessionId);
            reply.put("key", key);
        } else if (cmd == 2) {
            // login: 16 unknown user, 12 wrong password
            String[] account = accounts.get(request.optString("userName"));
            if (account == null) {
                reply.put("status", 16);
            } else if (!account[0].equalsIgnoreCase(request.optString("password"))) {
                reply.put("status", 12);
            } else {
                reply.put("userId", account[1]);
            }
        } else if (cmd == 3) {
            // rows and pages per table changed since lastUpdateTime
            JSONArray statistics = new JSONArray();
            StringBuilder tableSeq = new StringBuilder();
            for (String tableName : tables.keySet()) {
                int rows = newerRows(request, tableName).size();
                if (rows > 0) {
                    statistics.put(new JSONObject().put("tableName", tableName)
                            .put("totalPage", (rows + PAGE_SIZE - 1) / PAGE_SIZE).put("totalIndex", rows));
                    tableSeq.append(tableSeq.length() == 0 ? "" : ",").append(tableName);
                }
            }
            reply.put("statistics", statistics);
            reply.put("tableSeq", tableSeq.toString());
        } else if (cmd == 4) {
            // pages are numbered 1..tPage; page 0 asks for all of them
            String tableName = request.optString("tableName", "");
            List<Object[]> rows = newerRows(request, tableName.isEmpty() ? null : tableName);
            long updateTime = request.optLong("lastUpdateTime");
            for (Object[] row : rows) {
                updateTime = Math.max(updateTime, ((JSONObject) row[1]).optLong("updateTime"));
            }
            int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            int pageIndex = request.optInt("pageIndex");
            int first = pageIndex == 0 ? Math.min(1, pages) : pageIndex;
            int last = pageIndex == 0 ? pages : pageIndex;
            for (int page = first; page <= last; page++) {
                JSONObject answer = head(request);
                JSONArray data = new JSONArray();
                JSONObject byTable = new JSONObject();
                Set<String> tableNames = new LinkedHashSet<>();
                for (int i = (page - 1) * PAGE_SIZE; page > 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                    String rowTable = (String) rows.get(i)[0];
                    data.put(rows.get(i)[1]);
                    if (tableNames.add(rowTable)) {
                        byTable.put(rowTable, new JSONArray());
                    }
                    byTable.getJSONArray(rowTable).put(rows.get(i)[1]);
                }
                if (!tableName.isEmpty()) {
                    answer.put("tableName", tableName);
                }
                answer.put("tableNames", new JSONArray(tableNames));
                answer.put("dataType", request.optString("dataType", "all"));
                answer.put("pageIndex", page);
                answer.put("tPage", pages);
                answer.put("updateTime", updateTime);
                answer.put("data", tableName.isEmpty() ? byTable : data);
                replies.add(answer);
            }
            return replies;
        } else if (cmd == 34 && !statuses.containsKey(cmd)) {
            // register: the phone (or else the email) becomes an account with the password sent
            String userName = request.optString("phone", "");
            userName = userName.isEmpty() ? request.optString("email", "") : userName;
            String userId = UUID.randomUUID().toString().replace("-", "");
            addAccount(userName, request.optString("password"), userId);
            reply.put("userId", userId);
        } else if (cmd == 32) {
            reply.put("utc", System.currentTimeMillis() / 1000);
        } else if (cmd == 82) {
            return replies; // the client acknowledges a push: nothing to answer
        } else if (cmd == 148) {
            String[] token = danaleTokens.get(request.optString("userName"));
            if (token != null) {
                reply.put("accessToken", token[0]);
                reply.put("tokenSecret", token[1]);
            }
        } else if (cmd == 228) {
            JSONArray familyList = new JSONArray();
            String hubs = String.valueOf(request.optJSONArray("uids"));
            for (JSONObject family : families) {
                JSONArray uids = family.optJSONArray("uids");
                for (int i = 0; uids != null && i < uids.length(); i++) {
                    if (hubs.contains("\"" + uids.optString(i) + "\"")) {
                        familyList.put(family);
                        break;
                    }
                }
            }
            reply.put("familyList", familyList);
        } else if (cmd == 201) {
            JSONArray familyList = new JSONArray();
            for (JSONObject family : families) {
                if (family.optString("userId").equals(request.optString("userId"))) {
                    familyList.put(family);
                }
            }
            reply.put("userId", request.optString("userId"));
            reply.put("familyList", familyList);
            reply.put("total", familyList.length());
        } else if (cmd == 130) {
            JSONArray statusRecordList = new JSONArray();
            for (JSONObject record : statusRecords) {
                if (record.optString("deviceId").equals(request.optString("deviceId"))) {
                    statusRecordList.put(record);
                }
            }
            reply.put("statusRecordList", statusRecordList);
        }
        if (statuses.containsKey(cmd)) {
            reply.put("status", statuses.get(cmd));
        } else if (creates.containsKey(cmd)) {
            JSONObject record = new JSONObject(request.toString());
            record.remove("cmd");
            record.remove("serial");
            record.put(creates.get(cmd) + "Id", UUID.randomUUID().toString().replace("-", ""));
            reply.put(creates.get(cmd), record);
        }
        replies.add(reply);
        return replies;
    }

    private static JSONObject head(JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("cmd", request.optInt("cmd", -1));
        reply.put("serial", request.optLong("serial"));
        if (request.has("uid")) {
            reply.put("uid", request.optString("uid"));
        }
        reply.put("status", 0);
        return reply;
    }

    /**
     * {table name, row} of the rows newer than the request's lastUpdateTime, of one table or (null)
     * of all; a request naming a hub uid gets only rows without a uid or with that uid.
     */
    private List<Object[]> newerRows(JSONObject request, String onlyTable) {
        long lastUpdateTime = request.optLong("lastUpdateTime");
        String uid = request.optString("uid", "");
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, JSONArray> table : tables.entrySet()) {
            if (onlyTable != null && !onlyTable.equals(table.getKey())) {
                continue;
            }
            JSONArray all = table.getValue();
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.optJSONObject(i);
                if (row != null && row.optLong("updateTime") > lastUpdateTime
                        && (uid.isEmpty() || !row.has("uid") || uid.equals(row.optString("uid")))) {
                    rows.add(new Object[]{table.getKey(), row});
                }
            }
        }
        return rows;
    }

    private static byte[] frame(String type, String sessionId, byte[] body) {
        byte[] out = new byte[HEAD_LENGTH + body.length];
        out[0] = 'h';
        out[1] = 'd';
        out[2] = (byte) (out.length >> 8);
        out[3] = (byte) out.length;
        out[4] = (byte) type.charAt(0);
        out[5] = (byte) type.charAt(1);
        CRC32 crc = new CRC32();
        crc.update(body);
        long c = crc.getValue();
        out[6] = (byte) (c >> 24);
        out[7] = (byte) (c >> 16);
        out[8] = (byte) (c >> 8);
        out[9] = (byte) c;
        byte[] session = sessionId.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(session, 0, out, 10, Math.min(32, session.length));
        System.arraycopy(body, 0, out, HEAD_LENGTH, body.length);
        return out;
    }

    private static byte[] aes(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
