// Stand-in for the LeChange open platform (camera cloud) on a loopback HTTP port. It answers
// POST /openapi/<method> bodies {"system":{..},"params":{..},"id":..} with
// {"result":{"code":..,"msg":..,"data":{..}},"id":..}: "deviceChannelList" lists the channels of a
// device of the token's account, "bindDevice" binds a device when its code matches. An unknown
// token answers code "TK1002".
package standin.lechange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.HashMap;
import java.util.Map;

public class LeChangeOpenApiStandIn {
    private HttpServer mServer;
    /** token -> (device serial -> channel count) */
    private final Map<String, Map<String, Integer>> mAccounts = new HashMap<>();
    /** device serial -> bind code */
    private final Map<String, String> mBindCodes = new HashMap<>();

    public synchronized void addDevice(String token, String deviceSerial, int channels, String bindCode) {
        if (!mAccounts.containsKey(token)) {
            mAccounts.put(token, new HashMap<String, Integer>());
        }
        mAccounts.get(token).put(deviceSerial, channels);
        mBindCodes.put(deviceSerial, bindCode);
    }

    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mServer.createContext("/openapi/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String method = exchange.getRequestURI().getPath().substring("/openapi/".length());
                String answer;
                try {
                    JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                    answer = answer(method, request).toString();
                } catch (JSONException e) {
                    answer = "{\"result\":{\"code\":\"OP1001\",\"msg\":\"bad request\"}}";
                }
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private synchronized JSONObject answer(String method, JSONObject request) throws JSONException {
        JSONObject params = request.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
        }
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        Map<String, Integer> devices = mAccounts.get(params.optString("token"));
        String deviceId = params.optString("deviceId");
        if (devices == null) {
            result.put("code", "TK1002");
            result.put("msg", "token invalid");
        } else if ("deviceChannelList".equals(method)) {
            Integer count = devices.get(deviceId);
            JSONArray channels = new JSONArray();
            for (int i = 0; count != null && i < count; i++) {
                JSONObject c = new JSONObject();
                c.put("deviceId", deviceId);
                c.put("channelId", String.valueOf(i));
                c.put("channelName", deviceId + "-" + i);
                channels.put(c);
            }
            data.put("channels", channels);
            result.put("code", "0");
            result.put("msg", "ok");
        } else if ("bindDevice".equals(method)) {
            boolean ok = params.optString("code").equals(mBindCodes.get(deviceId));
            result.put("code", ok ? "0" : "DV1014");
            result.put("msg", ok ? "ok" : "bind code wrong");
        } else {
            result.put("code", "OP1009");
            result.put("msg", "unknown method " + method);
        }
        result.put("data", data);
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        answer.put("id", request.optString("id"));
        return answer;
    }
}
