// Stand-in for the smart-home cloud API (not available): a small HTTP server on loopback that answers the app's
// JSON posts from what each request carries, keeping accounts, tokens, SMS codes, families, rooms, devices,
// scenes, plug-ins, the app version, the video platform's cameras and stream pushes, and the users' accounts on the
// home-automation server (handed out with the families, whose "zenlavexId" names a hub family there) in memory.
// Answers are {"code":0,"message":"ok","data":...} (also as errorCode/msg for the app ids that read those names);
// failures carry the cloud's error codes.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SmartHomeCloudServer {

    public static final int CODE_OK = 0;
    public static final int CODE_TOKEN_EXPIRED = 11017;
    public static final int CODE_REFRESH_TOKEN_EXPIRED = 11016;
    public static final int CODE_KICKED_OUT = 11015;
    public static final int CODE_BAD_PASSWORD = 1001;
    public static final int CODE_BAD_VERIFY_CODE = 1002;
    public static final int CODE_ACCOUNT_EXISTS = 1003;
    public static final int CODE_NO_ACCOUNT = 1004;
    public static final int CODE_NOT_FOUND = 1404;

    /** One account. */
    public static final class User {
        public final int userId;
        public final String mobile;
        public String salt;
        /** md5(password + salt) as the app sends it on register. */
        public String passwordHash;
        public String nickname;

        User(int userId, String mobile) {
            this.userId = userId;
            this.mobile = mobile;
        }
    }

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(100);
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, Integer> accessTokens = new ConcurrentHashMap<>();
    public final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    /** houseId to house JSON (houseId, houseName, ownerId, role, members). */
    public final Map<Integer, JSONObject> houses = new ConcurrentHashMap<>();
    /** devCode to device JSON (devCode, devName, modelId, houseId, domainId, status, online). */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** sceneId to scene JSON (sceneId, houseId, sName, enable, executed). */
    public final Map<Integer, JSONObject> scenes = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> preferences = new ConcurrentHashMap<>();
    /** userId to the user's account and password on the home-automation server. */
    public final Map<Integer, String[]> unionAccounts = new ConcurrentHashMap<>();
    /** Current weather ("now": temperature, weather_pic, aqiDetail) by the area code the app asks for. */
    public final Map<String, JSONObject> weather = new ConcurrentHashMap<>();
    /** Recommended scenes by category ("daily", "security"). */
    public final Map<String, JSONArray> recommendScenes = new ConcurrentHashMap<>();
    /** EZVIZ camera serial to camera JSON (deviceSerial, deviceName, status, isEncrypt, versions, storage). */
    public final Map<String, JSONObject> cameras = new ConcurrentHashMap<>();
    /** Open-platform access tokens handed out through the cloud, to the user they were issued for. */
    public final Map<String, Integer> ezTokens = new ConcurrentHashMap<>();
    /** Users not yet registered on the EZVIZ camera service (no platform token until they register). */
    public final java.util.Set<Integer> ysUnregistered = java.util.Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
    public final List<JSONObject> plugins = new ArrayList<>();
    /** Video-platform cameras by mac (mac, name, rtmpUrl), and the macs whose stream is being pushed. */
    public final Map<String, JSONObject> videoCameras = new java.util.concurrent.ConcurrentSkipListMap<>();
    public final java.util.Set<String> pushingStreams = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Latest app version the cloud offers (versionIdentify is compared with the installed versionCode). */
    public JSONObject appVersion = new JSONObject();
    /** Access tokens of sessions signed in elsewhere: requests with them are refused as kicked out. */
    public final java.util.Set<String> kickedTokens = java.util.Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Headers of the latest request. */
    public volatile com.sun.net.httpserver.Headers lastHeaders;
    /** Every request the server took, as path to body, in order. */
    public final List<Map.Entry<String, JSONObject>> requests = new ArrayList<>();

    /** The body of the latest request to a path, or null: screens left by earlier tests may send others. */
    public JSONObject last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).getKey().equals(path)) {
                    return requests.get(i).getValue();
                }
            }
        }
        return null;
    }

    public SmartHomeCloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/files/", this::serveFile);
    }

    /** Files the cloud hands out for download (plug-in zips...), by path under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(new java.util.AbstractMap.SimpleEntry<>(path, new JSONObject()));
        }
        byte[] bytes = files.get(path.substring("/files/".length()));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        for (HttpServer extra : extraServers) {
            extra.stop(0);
        }
    }

    private final List<HttpServer> extraServers = new ArrayList<>();

    /**
     * Also answers on this loopback port: the camera (video) API is called at its own port, which the app keeps
     * when its host setting points the request at 127.0.0.1.
     */
    public void listenAlso(int port) throws IOException {
        HttpServer extra = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        extra.createContext("/", this::handle);
        extra.start();
        extraServers.add(extra);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ------------------------------------------------------------------ data set-up used by tests and the app

    public User addUser(String mobile, String password) {
        User user = new User(ids.incrementAndGet(), mobile);
        user.salt = UUID.randomUUID().toString().substring(0, 8);
        user.passwordHash = md5(md5(password) + user.salt);
        user.nickname = "user" + user.userId;
        users.put(mobile, user);
        return user;
    }

    public JSONObject addHouse(int ownerId, String houseName) {
        int houseId = ids.incrementAndGet();
        JSONObject house = new JSONObject();
        put(house, "houseId", houseId);
        put(house, "houseName", houseName);
        put(house, "ownerId", ownerId);
        put(house, "roleTag", 1);
        put(house, "members", new JSONArray().put(ownerId));
        put(house, "domains", new JSONArray());
        houses.put(houseId, house);
        return house;
    }

    public JSONObject addDevice(int houseId, String devCode, String devName, String modelId, boolean on) {
        JSONObject device = new JSONObject();
        put(device, "devCode", devCode);
        put(device, "devName", devName);
        put(device, "modelId", modelId);
        put(device, "houseId", houseId);
        put(device, "domainId", 0);
        put(device, "online", 1);
        JSONObject status = new JSONObject();
        put(status, "OnOff", on ? 1 : 0);
        put(status, "onlineStatus", 1);
        put(device, "status", status);
        devices.put(devCode, device);
        return device;
    }

    /** Signs the user in as the cloud would and returns the access token. */
    public String issueAccessToken(User user) {
        try {
            return issueTokens(user).getString("accessToken");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject addCamera(String serial, String name, String currentVersion, String latestVersion) {
        JSONObject camera = new JSONObject();
        put(camera, "deviceSerial", serial);
        put(camera, "deviceName", name);
        put(camera, "model", "CS-C6");
        put(camera, "status", 1);
        put(camera, "isEncrypt", 0);
        put(camera, "currentVersion", currentVersion);
        put(camera, "latestVersion", latestVersion);
        put(camera, "mirror", 0);
        JSONObject disk = new JSONObject();
        put(disk, "index", 0);
        put(disk, "name", "SD");
        put(disk, "status", 0);
        put(disk, "formattingRate", 0);
        put(camera, "storage", new JSONArray().put(disk));
        cameras.put(serial, camera);
        return camera;
    }

    public JSONObject addScene(int houseId, String name) {
        int sceneId = ids.incrementAndGet();
        JSONObject scene = new JSONObject();
        put(scene, "sceneId", sceneId);
        put(scene, "sceneID", sceneId);
        put(scene, "houseId", houseId);
        put(scene, "sName", name);
        put(scene, "enable", 1);
        put(scene, "executed", 0);
        scenes.put(sceneId, scene);
        return scene;
    }

    /** A scene with its content as the app reads it: data.type (2: one-key scene) and data.cache (name, icon). */
    public JSONObject addScene(int houseId, String name, int type) {
        JSONObject scene = addScene(houseId, name);
        JSONObject cache = new JSONObject();
        put(cache, "sName", name);
        put(cache, "icon", "default_01");
        JSONObject data = new JSONObject();
        put(data, "type", type);
        put(data, "cache", cache);
        put(scene, "data", data);
        return scene;
    }

    public JSONObject addVideoCamera(String mac, String name) {
        JSONObject camera = new JSONObject();
        put(camera, "mac", mac);
        put(camera, "name", name);
        put(camera, "rtmpUrl", "rtmp://127.0.0.1/live/" + mac);
        videoCameras.put(mac, camera);
        return camera;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("//")) {
            path = path.substring(1);
        }
        // The cloud's proxy entry: the call's own path comes in the "namespace" header.
        String namespace = exchange.getRequestHeaders().getFirst("namespace");
        if ("/v1/iot/app/family/smart-home/proxy".equals(path) && namespace != null) {
            path = namespace.startsWith("/") ? namespace : "/" + namespace;
        }
        String text = read(exchange.getRequestBody());
        JSONObject body;
        try {
            body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            body = new JSONObject();
        }
        lastHeaders = exchange.getRequestHeaders();
        synchronized (requests) {
            requests.add(new java.util.AbstractMap.SimpleEntry<>(path, body));
        }
        JSONObject answer;
        try {
            answer = path.startsWith("/api/lapp/") ? openPlatform(path, form(text))
                    : dispatch(path, body, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (JSONException e) {
            answer = error(500, e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject dispatch(String path, JSONObject body, String authorization) throws JSONException {
        switch (path) {
            case "/sl/home/user/salt":
                return salt(body);
            case "/sl/home/user/sms/send":
                return sendSms(body);
            case "/sl/home/user/register":
                return register(body);
            case "/sl/cas/authorize/token":
                return login(body);
            case "/sl/cas/authorize/token/refresh":
                return refresh(body);
            case "/sl/home/user/password/forgot":
                return forgotPassword(body);
            default:
                break;
        }
        if (authorization != null && kickedTokens.contains(authorization)) {
            return error(CODE_KICKED_OUT, "signed in on another phone");
        }
        Integer userId = authorization == null ? null : accessTokens.get(authorization);
        if (userId == null) {
            return error(CODE_TOKEN_EXPIRED, "access token expired");
        }
        User user = userById(userId);
        switch (path) {
            case "/sl/cas/authorize/logout":
                accessTokens.remove(authorization);
                return ok(new JSONObject());
            case "/sl/home/user/get/userInfo":
                return ok(userJson(user));
            case "/sl/home/user/password/reset":
                return resetPassword(user, body);
            case "/sl/home/user/password/check":
                return md5(body.optString("password") + user.salt).equalsIgnoreCase(user.passwordHash)
                        || body.optString("password").equalsIgnoreCase(user.passwordHash)
                        ? ok(new JSONObject()) : error(CODE_BAD_PASSWORD, "wrong password");
            case "/sl/app/push/register/user":
                return ok(new JSONObject());
            case "/sl/home/house/list":
                return ok(new JSONObject().put("houses", housesOf(userId)));
            case "/sl/home/union/zenlavex/getUserInfo": {
                String[] union = unionAccounts.get(userId);
                return union == null ? error(CODE_NOT_FOUND, "no home-automation account")
                        : ok(new JSONObject().put("account", union[0]).put("pass", union[1]).put("houses", housesOf(userId)));
            }
            case "/sl/home/house/add": {
                JSONObject house = addHouse(userId, body.optString("houseName"));
                return ok(new JSONObject().put("houseId", house.getInt("houseId")));
            }
            case "/sl/home/house/share/reply":
                return shareReply(userId, body);
            case "/sl/home/house/domain/list":
                // The app reads the data of this answer as the room array itself (HomeApi.listDomains).
                return ok(house(body).optJSONArray("domains") == null ? new JSONArray() : house(body).optJSONArray("domains"));
            case "/sl/home/device/list":
                // The app reads the data of this answer as the device array itself (HomeApi.listDevices).
                return ok(devicesOf(body.optInt("houseId"), body.optInt("domainId")));
            case "/sl/home/device/get/info":
            case "/sl/home/device/status/get":
                return deviceOr404(body.optString("devCode"));
            case "/sl/home/device/update":
                return updateDevice(body);
            case "/sl/home/device/del":
                return devices.remove(body.optString("devCode")) == null
                        ? error(CODE_NOT_FOUND, "no such device") : ok(new JSONObject());
            case "/sl/home/device/del/batch": {
                JSONArray devCodes = body.optJSONArray("devCode");
                for (int i = 0; devCodes != null && i < devCodes.length(); i++) {
                    if (!devices.containsKey(devCodes.getString(i))) {
                        return error(CODE_NOT_FOUND, "no such device");
                    }
                }
                for (int i = 0; devCodes != null && i < devCodes.length(); i++) {
                    devices.remove(devCodes.getString(i));
                }
                return ok(new JSONObject());
            }
            case "/sl/home/device/appliance/transport":
            case "/sl/home/device/wifiDevice/control":
            case "/sl/home/device/gateway/control":
                return control(body);
            case "/sl/home/device/gateway/defence/switch":
                return defence(body);
            case "/sl/home/house/scene/list":
                // The app reads the data of this answer as the scene array itself (HomeApi.listScenes).
                return ok(scenesOf(body.optInt("houseId")));
            case "/sl/home/house/scene/exe":
                return sceneUpdate(body, "executed", null);
            case "/sl/home/house/scene/enable":
                return sceneUpdate(body, "enable", body.opt("enable"));
            case "/sl/home/house/scene/recommend/query":
                if (recommendScenes.containsKey(body.optString("sceneCategory"))) {
                    return ok(recommendScenes.get(body.optString("sceneCategory")));
                }
                return ok(new JSONArray());
            case "/sl/home/user/pref/save":
                return savePreferences(userId, body);
            case "/sl/home/user/pref/fetch":
                return fetchPreferences(userId, body);
            case "/sl/home/service/weather/get":
                if (weather.containsKey(body.optString("areaCode"))) {
                    return ok(new JSONObject().put("now", weather.get(body.optString("areaCode"))));
                }
                return ok(new JSONObject().put("now", new JSONObject().put("temperature", "21")
                        .put("weather_pic", "").put("aqiDetail", new JSONObject().put("area", body.optString("city"))
                                .put("pm2_5", "12").put("quality", "good"))));
            case "/sl/home/update/applica/app/new":
                return ok(appVersion);
            case "/sl/home/device/third/ys/token/getAccessToken": {
                if (ysUnregistered.contains(userId)) {
                    return error(CameraRoutes.CODE_YS_UNREGISTERED, "10011: not registered on the camera service");
                }
                String token = UUID.randomUUID().toString();
                ezTokens.put(token, userId);
                return ok(new JSONObject().put("accessToken", token));
            }
            case "/sl/home/device/third/ys/device/get": {
                JSONObject camera = cameras.get(body.optString("deviceSerial"));
                return camera == null ? error(CODE_NOT_FOUND, "no such camera") : ok(camera);
            }
            case "/sl/home/update/applica/app/rel":
                return ok(new JSONObject().put("list", new JSONArray(plugins)));
            case "/v1/hikvision/video/device/list": {
                List<JSONObject> all = new ArrayList<>(videoCameras.values());
                int size = body.optInt("pageSize", 10);
                int from = Math.min(Math.max(body.optInt("pageNo", 1) - 1, 0) * size, all.size());
                return ok(new JSONObject().put("total", all.size())
                        .put("records", new JSONArray(all.subList(from, Math.min(from + size, all.size())))));
            }
            case "/v1/hikvision/stream/push/start": {
                JSONObject camera = videoCameras.get(body.optString("mac"));
                if (camera == null) {
                    return error(CODE_NOT_FOUND, "no such camera");
                }
                pushingStreams.add(body.optString("mac"));
                return ok(new JSONObject().put("rtmpUrl", camera.optString("rtmpUrl")));
            }
            case "/v1/hikvision/stream/push/keepalive":
                return pushingStreams.contains(body.optString("mac")) ? ok(new JSONObject())
                        : error(CODE_NOT_FOUND, "stream not pushed");
            case "/v1/hikvision/stream/push/stop":
                return pushingStreams.remove(body.optString("mac")) ? ok(new JSONObject())
                        : error(CODE_NOT_FOUND, "stream not pushed");
            default: {
                JSONObject room = RoomRoutes.handle(this, path, body);
                room = room != null ? room : CameraRoutes.handle(this, path, body, user);
                return room != null ? room : error(CODE_NOT_FOUND, "unknown path " + path);
            }
        }
    }

    // ------------------------------------------------------------------ EZVIZ open platform (form posts)

    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    private static JSONObject ez(String code, String msg, Object data) {
        JSONObject answer = new JSONObject();
        put(answer, "code", code);
        put(answer, "msg", msg);
        if (data != null) {
            put(answer, "data", data);
        }
        return answer;
    }

    private JSONObject openPlatform(String path, Map<String, String> params) throws JSONException {
        // Any token held in ezTokens passes, and it stays valid for as long as the server runs,
        // whereas EZVIZ open-platform access tokens expire after a set time and are bound to one
        // account.
        if (!ezTokens.containsKey(String.valueOf(params.get("accessToken")))) {
            return ez("10002", "accessToken expired", null);
        }
        if ("/api/lapp/device/list".equals(path)) {
            // Every camera in cameras is listed for any valid token, unlike the EZVIZ platform,
            // which lists only the devices of the account the token was issued for.
            List<JSONObject> all = new ArrayList<>(cameras.values());
            int start = Integer.parseInt(params.getOrDefault("pageStart", "0"));
            int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
            return ez("200", "ok", new JSONArray(all.subList(Math.min(start * size, all.size()),
                    Math.min((start + 1) * size, all.size()))));
        }
        JSONObject camera = cameras.get(String.valueOf(params.get("deviceSerial")));
        if (camera == null) {
            return ez("20002", "device not exist", null);
        }
        switch (path) {
            case "/api/lapp/device/info":
                return ez("200", "ok", camera);
            case "/api/lapp/device/version/info": {
                boolean newer = !camera.optString("currentVersion").equals(camera.optString("latestVersion"));
                return ez("200", "ok", new JSONObject().put("currentVersion", camera.optString("currentVersion"))
                        .put("latestVersion", camera.optString("latestVersion")).put("isNeedUpgrade", newer ? 1 : 0)
                        .put("isUpgrading", 0));
            }
            // The camera takes its latest version at once, and the status call below always
            // answers with the same fixed status and progress, whereas on the EZVIZ platform the
            // upgrade runs on the camera over time and the status call reports how far it has got.
            case "/api/lapp/device/upgrade":
                camera.put("currentVersion", camera.optString("latestVersion"));
                return ez("200", "ok", null);
            case "/api/lapp/device/upgrade/status":
                return ez("200", "ok", new JSONObject().put("status", 2).put("progress", 100));
            case "/api/lapp/device/format/status":
                return ez("200", "ok", camera.getJSONArray("storage"));
            case "/api/lapp/device/format/disk":
                camera.getJSONArray("storage").getJSONObject(0).put("status", 3);
                return ez("200", "ok", null);
            case "/api/lapp/device/encrypt/on":
            case "/api/lapp/device/encrypt/off": {
                boolean on = path.endsWith("/on");
                // A camera given a verification code ("validateCode") takes encryption off only with that code.
                if (!on && camera.has("validateCode") && params.get("validateCode") != null
                        && !camera.getString("validateCode").equals(params.get("validateCode"))) {
                    return ez("120010", "verify code error", null);
                }
                if (!on && params.get("validateCode") == null) {
                    return ez("60016", "validate code required", null);
                }
                camera.put("isEncrypt", on ? 1 : 0);
                return ez("200", "ok", null);
            }
            case "/api/lapp/device/capture":
                return ez("200", "ok", new JSONObject().put("picUrl", getBaseUrl() + "files/capture/"
                        + camera.optString("deviceSerial") + "_" + params.get("channelNo") + ".jpg"));
            case "/api/lapp/live/address/get":
                if (camera.optInt("status", 1) != 1) {
                    return ez("20007", "device offline", null);
                }
                return ez("200", "ok", new JSONObject().put("url", "ezopen://127.0.0.1/"
                        + camera.optString("deviceSerial") + "/" + params.get("channelNo") + ".live"));
            case "/api/lapp/device/ptz/mirror":
                camera.put("mirror", camera.optInt("mirror") == 0 ? 1 : 0);
                return ez("200", "ok", null);
            default:
                return ez("404", "unknown path " + path, null);
        }
    }

    // ------------------------------------------------------------------ account

    private JSONObject salt(JSONObject body) throws JSONException {
        User user = users.get(body.optString("mobile"));
        if (user == null) {
            // A new account gets its salt now; register uses it.
            user = new User(ids.incrementAndGet(), body.optString("mobile"));
            user.salt = UUID.randomUUID().toString().substring(0, 8);
            users.put(user.mobile, user);
        }
        return ok(new JSONObject().put("salt", user.salt));
    }

    private JSONObject sendSms(JSONObject body) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(body.optString("mobile"), code);
        return ok(new JSONObject());
    }

    private boolean takeSmsCode(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        if (expected != null && expected.equals(code)) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    private JSONObject register(JSONObject body) throws JSONException {
        String mobile = body.optString("mobile");
        if (!takeSmsCode(mobile, body.optString("verifyCode"))) {
            return error(CODE_BAD_VERIFY_CODE, "wrong verify code");
        }
        User user = users.get(mobile);
        if (user != null && user.passwordHash != null) {
            return error(CODE_ACCOUNT_EXISTS, "account exists");
        }
        if (user == null) {
            user = new User(ids.incrementAndGet(), mobile);
            user.salt = "";
            users.put(mobile, user);
        }
        user.passwordHash = body.optString("password");
        user.nickname = "user" + user.userId;
        return ok(new JSONObject().put("userId", user.userId));
    }

    private JSONObject login(JSONObject body) throws JSONException {
        User user = users.get(body.optString("loginId"));
        if (user == null || user.passwordHash == null) {
            return error(CODE_NO_ACCOUNT, "no such account");
        }
        String password = body.optString("password");
        boolean match = md5(password + user.salt).equalsIgnoreCase(user.passwordHash)
                || md5(md5(password) + user.salt).equalsIgnoreCase(user.passwordHash);
        if (!match) {
            return error(CODE_BAD_PASSWORD, "wrong password");
        }
        return ok(issueTokens(user));
    }

    private JSONObject refresh(JSONObject body) throws JSONException {
        Integer userId = refreshTokens.remove(body.optString("refreshToken"));
        if (userId == null) {
            return error(CODE_REFRESH_TOKEN_EXPIRED, "refresh token expired");
        }
        return ok(issueTokens(userById(userId)));
    }

    private JSONObject forgotPassword(JSONObject body) {
        User user = users.get(body.optString("mobile"));
        if (user == null) {
            return error(CODE_NO_ACCOUNT, "no such account");
        }
        if (!takeSmsCode(user.mobile, body.optString("verifyCode"))) {
            return error(CODE_BAD_VERIFY_CODE, "wrong verify code");
        }
        user.passwordHash = body.optString("password");
        return ok(new JSONObject());
    }

    private JSONObject resetPassword(User user, JSONObject body) {
        String old = body.optString("oldPassword");
        if (!old.equalsIgnoreCase(user.passwordHash) && !md5(old + user.salt).equalsIgnoreCase(user.passwordHash)) {
            return error(CODE_BAD_PASSWORD, "old password wrong");
        }
        user.passwordHash = body.optString("newPassword");
        return ok(new JSONObject());
    }

    private JSONObject issueTokens(User user) throws JSONException {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user.userId);
        refreshTokens.put(refresh, user.userId);
        return userJson(user).put("accessToken", access).put("refreshToken", refresh);
    }

    private JSONObject userJson(User user) throws JSONException {
        return new JSONObject().put("userId", user.userId).put("mobile", user.mobile)
                .put("nickname", user.nickname).put("salt", user.salt);
    }

    private User userById(int userId) {
        for (User user : users.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ families, devices, scenes

    private JSONArray housesOf(int userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject house : houses.values()) {
            JSONArray members = house.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                if (members.optInt(i) == userId) {
                    // The app reads the user's role in each family: 2 for the owner, 3 for a member.
                    JSONObject mine = new JSONObject(house.toString());
                    put(mine, "role", house.optInt("ownerId") == userId ? 2 : 3);
                    list.put(mine);
                    break;
                }
            }
        }
        return list;
    }

    private JSONObject house(JSONObject body) {
        JSONObject house = houses.get(body.optInt("houseId"));
        return house == null ? new JSONObject() : house;
    }

    private JSONObject shareReply(int userId, JSONObject body) throws JSONException {
        JSONObject house = houses.get(Integer.parseInt(body.optString("houseId", "0")));
        if (house == null) {
            return error(CODE_NOT_FOUND, "no such house");
        }
        if (body.optInt("reply") == 1) {
            house.getJSONArray("members").put(userId);
        }
        return ok(new JSONObject());
    }

    private JSONArray devicesOf(int houseId, int domainId) {
        JSONArray list = new JSONArray();
        for (JSONObject device : devices.values()) {
            if (device.optInt("houseId") == houseId && (domainId <= 0 || device.optInt("domainId") == domainId)) {
                // The device's room as the app reads it (the "domain" field of the list).
                put(device, "domain", domainOf(houseId, device.optInt("domainId")));
                list.put(device);
            }
        }
        return list;
    }

    private JSONObject domainOf(int houseId, int domainId) {
        JSONObject domain = new JSONObject();
        put(domain, "domainId", domainId);
        JSONArray domains = houses.containsKey(houseId) ? houses.get(houseId).optJSONArray("domains") : null;
        for (int i = 0; domains != null && i < domains.length(); i++) {
            if (domains.optJSONObject(i).optInt("domainId") == domainId) {
                put(domain, "domainName", domains.optJSONObject(i).optString("domainName"));
            }
        }
        return domain;
    }

    private JSONObject deviceOr404(String devCode) {
        JSONObject device = devices.get(devCode);
        return device == null ? error(CODE_NOT_FOUND, "no such device") : ok(device);
    }

    private JSONObject updateDevice(JSONObject body) throws JSONException {
        JSONObject device = devices.get(body.optString("devCode"));
        if (device == null) {
            return error(CODE_NOT_FOUND, "no such device");
        }
        if (body.has("devName")) {
            device.put("devName", body.optString("devName"));
        }
        if (body.has("domainId")) {
            device.put("domainId", body.optInt("domainId"));
        }
        // The app's rename sends the changed values under "info", named in "fields".
        JSONObject info = body.optJSONObject("info");
        JSONArray fields = body.optJSONArray("fields");
        if (info != null && fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                device.put(fields.getString(i), info.opt(fields.getString(i)));
            }
        }
        return ok(device);
    }

    private JSONObject control(JSONObject body) throws JSONException {
        JSONObject device = devices.get(body.optString("devCode"));
        if (device == null) {
            return error(CODE_NOT_FOUND, "no such device");
        }
        // Appliances are switched by {"command":{"control":{"power":"on"|"off"}}}.
        JSONObject control = body.optJSONObject("command") == null ? null : body.getJSONObject("command").optJSONObject("control");
        Object power = body.has("power") ? body.opt("power") : control != null ? control.opt("power") : body.opt("OnOff");
        if (power != null) {
            boolean on = power instanceof Boolean ? (Boolean) power
                    : "on".equals(String.valueOf(power)) || "1".equals(String.valueOf(power));
            device.getJSONObject("status").put("OnOff", on ? 1 : 0);
            if (control != null) {
                device.getJSONObject("status").put("power", on ? "on" : "off");
            }
        }
        // Gateway sub-devices are switched per endpoint: {"command":{"switch_1":{"OnOff":0},...}}.
        JSONObject command = body.optJSONObject("command");
        java.util.Iterator<String> keys = command == null ? java.util.Collections.<String>emptyIterator() : command.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith("switch_") && command.optJSONObject(key) != null) {
                device.getJSONObject("status").put(key, new JSONObject(command.getJSONObject(key).toString()));
            }
        }
        return ok(device);
    }

    private JSONObject defence(JSONObject body) throws JSONException {
        JSONObject device = devices.get(body.optString("devCode"));
        if (device == null) {
            return error(CODE_NOT_FOUND, "no such device");
        }
        device.getJSONObject("status").put("guard", "on".equals(body.optString("switch")) ? 1 : 0);
        return ok(new JSONObject());
    }

    private JSONArray scenesOf(int houseId) {
        JSONArray list = new JSONArray();
        for (JSONObject scene : scenes.values()) {
            if (scene.optInt("houseId") == houseId) {
                list.put(scene);
            }
        }
        return list;
    }

    private JSONObject sceneUpdate(JSONObject body, String field, Object value) throws JSONException {
        JSONObject scene = scenes.get(body.optInt("sceneID"));
        if (scene == null) {
            return error(CODE_NOT_FOUND, "no such scene");
        }
        scene.put(field, value == null ? scene.optInt(field) + 1 : value);
        return ok(new JSONObject());
    }

    private JSONObject savePreferences(int userId, JSONObject body) {
        JSONObject stored = preferences.computeIfAbsent(String.valueOf(userId), k -> new JSONObject());
        java.util.Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"msgId".equals(key)) {
                put(stored, key, body.opt(key));
            }
        }
        return ok(new JSONObject());
    }

    private JSONObject fetchPreferences(int userId, JSONObject body) {
        JSONObject stored = preferences.computeIfAbsent(String.valueOf(userId), k -> new JSONObject());
        JSONObject answer = new JSONObject();
        for (String key : body.optString("keys").split(",")) {
            if (stored.has(key.trim())) {
                put(answer, key.trim(), stored.opt(key.trim()));
            }
        }
        return ok(answer);
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        put(answer, "code", CODE_OK);
        put(answer, "errorCode", CODE_OK);
        put(answer, "message", "ok");
        put(answer, "msg", "ok");
        put(answer, "data", data);
        return answer;
    }

    private static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject();
        put(answer, "code", code);
        put(answer, "errorCode", code);
        put(answer, "message", message);
        put(answer, "msg", message);
        return answer;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Lower-case hex MD5, as the app hashes passwords. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
