/*
 * Sends open-platform calls over OkHttp and turns each answer into a RetObject or, for channel
 * lists, a list of ChannelInfo. Both request and getChannelList build a params object and hand it
 * to post, which wraps it with a system block and the next request id, makes a blocking HTTP call
 * and maps the result code. The shared singleton holds the request counter and the token. setToken
 * must run before getChannelList is subscribed, because the token is read only when the Observable
 * runs.
 */
package com.branoro.smarthomesdk.lorreno.business;

import com.branoro.smarthomesdk.lorreno.business.entity.ChannelInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the LeChange open platform: each request is POSTed to {@code sHost + "/openapi/" +
 * method} as {"system":{ver,time,nonce},"params":{...},"id":n}; the answer is
 * {"result":{"code":"0","msg":..,"data":{...}},"id":n}. The user token comes from the smart-home
 * cloud (LCHttpDataApi.getAccessToken) and goes with every request.
 */
public class Business {

    /** Open-platform address; a debug setting or test points it at a loopback stand-in. */
    public static String sHost = "https://openapi.lechange.cn:443";

    private static final Business INSTANCE = new Business();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Starts at 1 and is shared by every thread that posts, so each request body gets its own id.
     */
    private final AtomicInteger mRequestId = new AtomicInteger(1);
    private final Gson mGson = new Gson();
    /**
     * Volatile so that a token set on one thread is seen by the threads that run requests.
     */
    private volatile String mToken;

    public static Business getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    /** Outcome of one request: 0 or the platform's error code (-1 when none came back). */
    public static class RetObject {
        public int mErrorCode = -1;
        public String mMsg;
        public JSONObject mResp;
    }

    /**
     * Sends a request bean (its "data" member are the params) under the method named after the
     * bean's class, BindDevice -> "bindDevice", waiting at most timeoutMs.
     */
    public RetObject request(Object req, int timeoutMs) {
        String name = req.getClass().getSimpleName();
        String method = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        JsonElement tree = mGson.toJsonTree(req);
        // Gson leaves out null fields, so a bean whose data is null has no "data" member and its
        // whole tree is sent as params. A non-object tree is sent as an empty object.
        JsonElement data = tree.isJsonObject() && tree.getAsJsonObject().has("data")
                ? tree.getAsJsonObject().get("data") : tree;
        return post(method, data.isJsonObject() ? data.getAsJsonObject() : new JsonObject(), timeoutMs);
    }

    private RetObject post(String method, JsonObject params, int timeoutMs) {
        RetObject ret = new RetObject();
        JsonObject system = new JsonObject();
        system.addProperty("ver", "1.0");
        // The time is in seconds, for example 1700000000123 ms becomes 1700000000.
        system.addProperty("time", System.currentTimeMillis() / 1000);
        system.addProperty("nonce", UUID.randomUUID().toString());
        JsonObject body = new JsonObject();
        body.add("system", system);
        body.add("params", params);
        body.addProperty("id", String.valueOf(mRequestId.getAndIncrement()));
        // A new client is built for each call so that this call's timeoutMs applies to both the
        // connect and the read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(sHost + "/openapi/" + method)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            // The body is parsed whatever the HTTP status. A body that is not JSON or has no
            // "result" object throws JSONException and ends as -1.
            JSONObject result = new JSONObject(response.body().string()).getJSONObject("result");
            String code = result.optString("code", "-1");
            // A code of "0" gives 0. Any other code keeps only its digits, so "DV1007" gives 1007
            // and a code with no digits gives -1.
            ret.mErrorCode = "0".equals(code) ? 0 : parseCode(code);
            ret.mMsg = result.optString("msg");
            ret.mResp = result.optJSONObject("data");
        } catch (IOException | JSONException e) {
            ret.mErrorCode = -1;
            ret.mMsg = e.getMessage();
        }
        return ret;
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The channels of one device; fails with the platform's message when the request fails. */
    public Observable<List<ChannelInfo>> getChannelList(final String deviceSerial) {
        // The callable runs only on subscribe, on the subscriber's thread, and blocks for up to 10
        // s. The thrown IOException reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<List<ChannelInfo>>() {
            @Override
            public List<ChannelInfo> call() throws Exception {
                JsonObject params = new JsonObject();
                params.addProperty("token", mToken);
                params.addProperty("deviceId", deviceSerial);
                RetObject ret = post("deviceChannelList", params, 10000);
                if (ret.mErrorCode != 0) {
                    throw new IOException("deviceChannelList failed: " + ret.mErrorCode + " " + ret.mMsg);
                }
                List<ChannelInfo> list = new ArrayList<>();
                // Missing data or a missing channels array yields an empty list rather than an
                // error.
                JSONArray channels = ret.mResp == null ? null : ret.mResp.optJSONArray("channels");
                for (int i = 0; channels != null && i < channels.length(); i++) {
                    JSONObject c = channels.getJSONObject(i);
                    ChannelInfo info = new ChannelInfo();
                    info.deviceCode = c.optString("deviceId", deviceSerial);
                    info.channelId = c.optString("channelId");
                    info.name = c.optString("channelName");
                    // For example, channel "0" on device "ABC" gets the uuid "0$ABC". The device
                    // code falls back to deviceSerial when the entry has no deviceId.
                    info.uuid = info.channelId + "$" + info.deviceCode;
                    list.add(info);
                }
                return list;
            }
        });
    }
}
