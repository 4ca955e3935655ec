// Stand-in for the IR data API the app's com.seldeno.api requests call (https://ir.api.example/service).
// It listens on a loopback port as an HTTPS proxy: it accepts the CONNECT tunnel, speaks TLS with the
// certificate it is given and answers the request inside, so setting https.proxyHost/https.proxyPort
// to it points the IR host at 127.0.0.1. Each answer is an HttpResult envelope worked out from the
// request's parameters: the sign must be the HMAC-SHA1 of sn under the app key, and "m" picks the
// method (brands, remote ids, key codes, countries, provider lists).
package standin.irapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class IrApiStandIn {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_UNKNOWN_METHOD = 1;
    public static final int STATUS_SIGN_ERROR = 2;

    private final String appKey;
    private final SSLContext sslContext;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private ServerSocket serverSocket;

    public IrApiStandIn(String appKey, SSLContext sslContext) {
        this.appKey = appKey;
        this.sslContext = sslContext;
    }

    /** Starts on an ephemeral loopback port and returns it. */
    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "ir-api-stand-in");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        if (serverSocket != null) serverSocket.close();
    }

    /** The parameters of each request received, in order. */
    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    private void serve(Socket socket) {
        Socket current = socket;
        try {
            InputStream in = current.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) return;
            if (requestLine.startsWith("CONNECT ")) {
                String authority = requestLine.split(" ")[1];
                readHeaders(in);
                OutputStream os = current.getOutputStream();
                os.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                os.flush();
                SSLSocket ssl = (SSLSocket) sslContext.getSocketFactory().createSocket(current,
                        authority.substring(0, authority.lastIndexOf(':')), socket.getPort(), true);
                ssl.setUseClientMode(false);
                current = ssl;
                in = ssl.getInputStream();
                requestLine = readLine(in);
                if (requestLine == null) return;
            }
            int contentLength = readHeaders(in);
            byte[] body = new byte[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) break;
                read += n;
            }
            URI uri = URI.create(requestLine.split(" ")[1]);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            synchronized (this) {
                requests.add(params);
            }
            byte[] out = answer(params).toString().getBytes(StandardCharsets.UTF_8);
            OutputStream os = current.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }

    private JsonObject answer(Map<String, String> params) throws Exception {
        String sn = params.get("sn");
        if (sn == null || !hmacSha1Hex(sn, appKey).equals(params.get("sign"))) {
            return result(STATUS_SIGN_ERROR, "sign error", null);
        }
        String m = params.get("m");
        if ("getBrands".equals(m)) {
            int deviceType = Integer.parseInt(params.get("deviceType"));
            JsonArray brands = new JsonArray();
            String[][] table = {{"1", "10", "格力", "Gree"}, {"1", "11", "美的", "Midea"}, {"2", "20", "海信", "Hisense"}};
            for (String[] row : table) {
                if (Integer.parseInt(row[0]) != deviceType) continue;
                JsonObject brand = new JsonObject();
                brand.addProperty("brandId", Integer.parseInt(row[1]));
                brand.addProperty("cname", row[2]);
                brand.addProperty("ename", row[3]);
                brands.add(brand);
            }
            return result(STATUS_SUCCESS, "ok", brands);
        }
        if ("getRemoteIds".equals(m)) {
            int brandId = Integer.parseInt(params.get("brandId"));
            int deviceType = Integer.parseInt(params.get("deviceType"));
            JsonArray rids = new JsonArray();
            for (int i = 1; i <= 2; i++) rids.add(new JsonPrimitive(brandId * 1000 + deviceType * 10 + i));
            return result(STATUS_SUCCESS, "ok", rids);
        }
        if ("getMKeys".equals(m)) {
            JsonArray list = new JsonArray();
            for (String rid : params.get("rids").split(",")) {
                JsonObject irData = new JsonObject();
                irData.addProperty("rid", Integer.parseInt(rid.trim()));
                JsonArray keys = new JsonArray();
                for (int fid = 1; fid <= 2; fid++) {
                    JsonObject key = new JsonObject();
                    key.addProperty("fid", fid);
                    key.addProperty("pulse", rid.trim() + ":" + fid);
                    keys.add(key);
                }
                irData.add("keys", keys);
                list.add(irData);
            }
            return result(STATUS_SUCCESS, "ok", list);
        }
        if ("getCountry".equals(m)) {
            JsonArray list = new JsonArray();
            JsonObject cn = new JsonObject();
            cn.addProperty("countryCode", "CN");
            cn.addProperty("countryName", "zh".equals(params.get("lanCode")) ? "中国" : "China");
            list.add(cn);
            return result(STATUS_SUCCESS, "ok", list);
        }
        return result(STATUS_UNKNOWN_METHOD, "unknown method " + m, null);
    }

    private static JsonObject result(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String hmacSha1Hex(String src, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(src.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static int readHeaders(InputStream in) throws IOException {
        int contentLength = 0;
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        return contentLength;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
