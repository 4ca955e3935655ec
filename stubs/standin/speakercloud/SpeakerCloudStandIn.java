// Stand-in for the speaker cloud the voice SDK (com.sdk.orion) talks to: the speech service
// (.../app/invoke/, .../intent/invoke/) and the user centre (/oauth2/token, /ucenter/foundation/user).
// It listens on a loopback port and also serves requests sent to it as an HTTP proxy, so setting
// http.proxyHost/http.proxyPort to it points the SDK's hosts at 127.0.0.1. Answers are worked out
// from what each request carries: the speech-service sign and token are checked, alarms are kept
// per stand-in, mobile registration answers with the bound speaker, tokens can be refreshed.
package standin.speakercloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeakerCloudStandIn {

    private final String ovsSecret;
    private volatile String accessToken;
    private volatile String refreshToken;
    private final String speakerId;
    private final String speakerDeviceId;
    private final int userId;
    private final Map<Integer, JsonObject> alarms = new LinkedHashMap<>();
    private final AtomicInteger alarmSeq = new AtomicInteger();
    private final AtomicInteger tokenSeq = new AtomicInteger();
    private final List<String> intents = new ArrayList<>();
    private ServerSocket serverSocket;

    public SpeakerCloudStandIn(String ovsSecret, String accessToken, String refreshToken,
                               String speakerId, String speakerDeviceId, int userId) {
        this.ovsSecret = ovsSecret;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.speakerId = speakerId;
        this.speakerDeviceId = speakerDeviceId;
        this.userId = userId;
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
        }, "speaker-cloud-stand-in");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        if (serverSocket != null) serverSocket.close();
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The intent names received by the speech service, in order. */
    public synchronized List<String> getIntents() {
        return new ArrayList<>(intents);
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null) return;
            String[] parts = requestLine.split(" ");
            int contentLength = 0;
            String line;
            while ((line = readLine(in)) != null && line.length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) break;
                read += n;
            }
            URI uri = URI.create(parts[1]);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            String[] answer = answer(uri.getPath(), params);
            byte[] out = answer[1].getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            os.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Returns {status line, body}. */
    private String[] answer(String path, Map<String, String> params) {
        if (path.endsWith("/app/invoke/") || path.endsWith("/app/invoke")
                || path.endsWith("/intent/invoke/") || path.endsWith("/intent/invoke")) {
            return new String[]{"200 OK", speech(params).toString()};
        }
        if (path.endsWith("/oauth2/token")) {
            if ("refresh_token".equals(params.get("grant_type")) && refreshToken.equals(params.get("refresh_token"))) {
                int n = tokenSeq.incrementAndGet();
                accessToken = "access-" + n;
                refreshToken = "refresh-" + n;
                JsonObject o = new JsonObject();
                o.addProperty("access_token", accessToken);
                o.addProperty("refresh_token", refreshToken);
                o.addProperty("expires_in", 7200);
                return new String[]{"200 OK", o.toString()};
            }
            return new String[]{"400 Bad Request", userCentreError(40003, "invalid refresh_token")};
        }
        if (path.endsWith("/ucenter/foundation/user")) {
            if (!accessToken.equals(params.get("access_token"))) {
                return new String[]{"401 Unauthorized", userCentreError(40001, "invalid access_token")};
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", userId);
            data.addProperty("open_id", "open-" + userId);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return new String[]{"200 OK", o.toString()};
        }
        return new String[]{"404 Not Found", userCentreError(404, "no such path " + path)};
    }

    private JsonObject speech(Map<String, String> params) {
        String paramsJson = params.get("params");
        if (paramsJson == null || !md5(paramsJson + ovsSecret).equals(params.get("sign"))) {
            return envelope("401", "sign error", null);
        }
        JsonObject common = JsonParser.parseString(paramsJson).getAsJsonObject();
        if (!common.has("union_access_token") || !accessToken.equals(common.get("union_access_token").getAsString())) {
            return envelope("1111", "Token无效，请重新登录", null);
        }
        JsonArray intentList = JsonParser.parseString(params.get("intent")).getAsJsonArray();
        JsonObject intent = intentList.get(0).getAsJsonObject();
        String name = intent.get("intent").getAsString();
        synchronized (this) {
            intents.add(name);
        }
        JsonObject slots = null;
        if (intent.has("slots") && intent.get("slots").isJsonArray() && intent.getAsJsonArray("slots").size() > 0) {
            slots = intent.getAsJsonArray("slots").get(0).getAsJsonObject();
        } else if (intent.has("slots") && intent.get("slots").isJsonObject()) {
            slots = intent.getAsJsonObject("slots");
        }
        synchronized (alarms) {
            switch (name) {
                case "mobileRegister": {
                    JsonObject data = new JsonObject();
                    String mobileDeviceId = slots == null || !slots.has("mobile_device_id") ? "" : slots.get("mobile_device_id").getAsString();
                    data.addProperty("mobileDeviceId", mobileDeviceId);
                    data.addProperty("mobileId", "mobile-" + Math.abs(mobileDeviceId.hashCode()));
                    data.addProperty("controlSpeakerId", speakerId);
                    data.addProperty("controlSpeakerDeviceId", speakerDeviceId);
                    return envelope("200", "ok", data);
                }
                case "set_alarm": {
                    int id = alarmSeq.incrementAndGet();
                    JsonObject alarm = alarmOf(slots);
                    alarm.addProperty("alarm_id", id);
                    alarms.put(id, alarm);
                    JsonObject data = new JsonObject();
                    data.addProperty("alarm_id", id);
                    data.addProperty("is_set", true);
                    data.addProperty("msg", "ok");
                    return envelope("200", "ok", data);
                }
                case "modify_alarm": {
                    int id = slots.get("alarm_id").getAsInt();
                    if (!alarms.containsKey(id)) return envelope("404", "alarm " + id + " not found", null);
                    JsonObject alarm = alarmOf(slots);
                    alarms.put(id, alarm);
                    JsonObject data = new JsonObject();
                    data.addProperty("alarm_id", id);
                    data.addProperty("is_set", true);
                    return envelope("200", "ok", data);
                }
                case "alarm_detail": {
                    JsonObject alarm = alarms.get(slots.get("alarm_id").getAsInt());
                    return alarm == null ? envelope("404", "alarm " + slots.get("alarm_id") + " not found", null)
                            : envelope("200", "ok", alarm);
                }
                case "delete_alarm": {
                    JsonObject removed = alarms.remove(slots.get("alarm_id").getAsInt());
                    return removed == null ? envelope("404", "alarm " + slots.get("alarm_id") + " not found", null)
                            : envelope("200", "ok", removed);
                }
                case "alarm_list": {
                    JsonArray list = new JsonArray();
                    for (JsonObject alarm : alarms.values()) list.add(alarm);
                    return envelope("200", "ok", list);
                }
                default:
                    // Any other intent is accepted and its slots are handed back as the data.
                    return envelope("200", "ok", slots == null ? new JsonObject() : slots);
            }
        }
    }

    private static JsonObject alarmOf(JsonObject slots) {
        JsonObject alarm = new JsonObject();
        for (String key : new String[]{"alarm_id", "type", "sub_type", "date", "time", "week", "alarm_type", "extra_info"}) {
            if (slots != null && slots.has(key)) alarm.add(key, slots.get(key).deepCopy());
        }
        return alarm;
    }

    private static JsonObject envelope(String code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        if (data != null) o.add("data", data);
        return o;
    }

    private static String userCentreError(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error", error);
        return new Gson().toJson(o);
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

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
