// Stand-in for the appliance cloud the gateway configure SDK (com.branoro.smarthomesdk) posts to:
// form requests like POST /appliance/sn/apExists. It listens on a loopback port; the SDK reaches
// it by SDKContext host 127.0.0.1 and this port. Each request's sign is checked the way the cloud
// does (SHA-256 of path + sorted "k=v" params joined by '&' + app key); serial numbers arrive
// AES-encrypted with the session data key. apExists answers with the serial when a device with it
// has reported in (see addOnlineDevice), else with an empty list; a bad sign gets errorCode 3301.
// It also answers the appliance SDK (com.branoro.iot.sdk) JSON requests of the MAS server, whose
// "sign" header is MD5 of sign secret (the appKey given here) + body + "random" header:
// POST /v2/open/device/sn/apExists finds a device that joined the router by its serial (AES-128
// with the first 16 hex digits of MD5(clientId)) and the random code it was given (see
// addOnlineAppliance), answering its appliance code; a bad sign gets code 3301.
// POST /v1/appliance/transparent/send carries an appliance command for the cloud to pass on: the
// "order" is the datagram's bytes as a decimal string, AES-128 encrypted with the session data
// key given here; the appliance answers it as it would on the LAN (its reply type, the same
// message ID and, as the new status, the body it was sent), and the reply goes back encrypted the
// same way.
package standin.appliance;

import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ApplianceCloudStandIn implements AutoCloseable {

    private volatile String appKey;
    private final String dataKey;
    private final ServerSocket server;
    private final Set<String> onlineSerials = new CopyOnWriteArraySet<>();
    private final Map<String, String[]> onlineAppliances = new java.util.concurrent.ConcurrentHashMap<>();
    private final Thread acceptThread;
    public volatile Map<String, String> lastParams;
    /** Bodies of the appliance commands passed on through transparent send, in order. */
    public final java.util.List<byte[]> transparentCommands = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ApplianceCloudStandIn(String appKey, String dataKey) throws IOException {
        this.appKey = appKey;
        this.dataKey = dataKey;
        server = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        acceptThread = new Thread(this::acceptLoop, "appliance-cloud-standin");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The cloud takes another sign secret for the app from now on (the old one is revoked). */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** A device with this serial has joined the router and reported to the cloud. */
    public void addOnlineDevice(String serial) {
        onlineSerials.add(serial);
    }

    /** A device with this serial joined the router with this random code and got this appliance code. */
    public void addOnlineAppliance(String serial, String randomCode, String applianceCode) {
        onlineAppliances.put(serial, new String[]{randomCode.toLowerCase(), applianceCode});
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed or a broken client; keep serving until close()
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        int contentLength = 0;
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        // Only Content-Length sets the body length here. A body sent with chunked transfer coding
        // is read as empty, although HTTP/1.1 servers are required to accept that coding.
        byte[] body = new byte[contentLength];
        int read = 0;
        while (read < contentLength) {
            int n = in.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String[] parts = requestLine.split(" ");
        String path = parts.length > 1 ? parts[1] : "/";
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String json;
        if (headers.containsKey("random") && String.valueOf(headers.get("content-type")).contains("json")) {
            json = answerMas(path, headers, text);
        } else {
            Map<String, String> params = parseForm(text);
            params.putAll(parseForm(query));
            lastParams = params;
            json = answer(path, params);
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: "
                + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    private String answer(String path, Map<String, String> params) {
        if (!signOk(path, params)) {
            return "{\"errorCode\":3301,\"msg\":\"sign error\"}";
        }
        if ("/appliance/sn/apExists".equals(path)) {
            String sn = params.get("sn");
            String serial = sn != null && sn.replace("0", "").isEmpty() ? sn : SecurityUtils.decodeAES128(sn, dataKey);
            StringBuilder list = new StringBuilder();
            if (serial != null && onlineSerials.contains(serial)) {
                list.append("{\"sn\":\"").append(SecurityUtils.encodeAES128(serial, dataKey)).append("\"}");
            }
            return "{\"errorCode\":0,\"msg\":\"\",\"result\":{\"list\":[" + list + "]}}";
        }
        return "{\"errorCode\":1002,\"msg\":\"unknown api\"}";
    }

    private String answerMas(String path, Map<String, String> headers, String body) {
        String sign = SecurityUtils.encodeMD5(appKey + body + headers.get("random"));
        if (sign == null || !sign.equalsIgnoreCase(headers.get("sign"))) {
            return "{\"code\":3301,\"msg\":\"sign error\"}";
        }
        if ("/v2/open/device/sn/apExists".equals(path)) {
            try {
                org.json.JSONObject request = new org.json.JSONObject(body);
                String key = SecurityUtils.encodeMD5(request.optString("clientId")).substring(0, 16);
                String serial = SecurityUtils.decodeAES128(request.optString("sn"), key, null);
                String[] appliance = serial == null ? null : onlineAppliances.get(serial);
                StringBuilder list = new StringBuilder();
                if (appliance != null && appliance[0].equals(request.optString("randomCode"))) {
                    list.append("{\"applianceCode\":\"").append(appliance[1]).append("\",\"verificationCode\":\"")
                            .append(appliance[0]).append("\"}");
                }
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"applianceList\":[" + list + "]}}";
            } catch (Exception e) {
                return "{\"code\":1000,\"msg\":\"bad request\"}";
            }
        }
        if ("/v1/appliance/transparent/send".equals(path)) {
            try {
                org.json.JSONObject request = new org.json.JSONObject(body);
                String order = SecurityUtils.decodeAES128(request.optString("order"), dataKey);
                com.branoro.iot.sdk.common.WifiDatagram command = order == null ? null
                        : com.branoro.iot.sdk.common.WifiDatagram.parseDataBytes(
                        com.branoro.iot.sdk.common.utils.Util.decStringToBytes(order));
                if (command == null) {
                    return "{\"code\":1000,\"msg\":\"bad order\"}";
                }
                transparentCommands.add(command.getBody());
                com.branoro.iot.sdk.common.WifiDatagram answer = com.branoro.iot.sdk.common.WifiDatagram.buildDatagram(
                        command.getBody(), (short) (command.getMsgType() | 0x8000), command.getMsgID(),
                        request.optString("applianceCode"), true, false);
                String reply = SecurityUtils.encodeAES128(
                        com.branoro.iot.sdk.common.utils.Util.bytesToDecString(answer.toBytes()), dataKey);
                return "{\"code\":0,\"msg\":\"\",\"data\":{\"reply\":\"" + reply + "\",\"timestamp\":\""
                        + System.currentTimeMillis() + "\"}}";
            } catch (Exception e) {
                return "{\"code\":1000,\"msg\":\"bad request\"}";
            }
        }
        return "{\"code\":1002,\"msg\":\"unknown api\"}";
    }

    private boolean signOk(String path, Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        String[] keys = params.keySet().stream().filter(k -> !"sign".equals(k)).sorted().toArray(String[]::new);
        StringBuilder source = new StringBuilder(path);
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                source.append('&');
            }
            String value = params.get(keys[i]);
            if (value != null && !value.isEmpty()) {
                source.append(keys[i]).append('=').append(value);
            }
        }
        source.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString().equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(key, value);
            } catch (Exception e) {
                // skip a malformed pair
            }
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

}
