/*
 * Returns canned JSON bodies for a few request paths, matched on the exact encoded URL path; any
 * other path yields null. The device list path reads a bundled asset through the SDK context, the
 * video device list path builds ten fake entries, and the capture and stream push paths answer
 * with a fixed success envelope, the push start path only after a 1.5 second pause.
 */
package app.token;

import android.content.Context;

import com.branoro.smarthomesdk.base.SDKContext;

import app.device.status.AssetUtils;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 用于返回mock的响应结果
 */
public class MockResponseProvider extends app.network.api.MockResponseProvider {
    @Override
    public String getMockBody(Request request) {
        if (request.url().encodedPath().equals("/sl/home/device/list")) {
            Context context = SDKContext.getInstance().getContext();
            // The asset's text is passed through as the response body without being parsed.
            String res = AssetUtils.read(context, "smart_home_device_list_mock.json");

            return res;
        } else if ("/v1/hikvision/video/device/list".equals(request.url().encodedPath())) {
            try {
                JSONObject root = new JSONObject();
                root.put("code", 200);
                root.put("message", "success");

                JSONArray data = new JSONArray();
                // Ten items: mac is the loop index as a string, "0" through "9", and name is the
                // test label followed by that same index.
                for (int i = 0; i < 10; i++) {
                    JSONObject item = new JSONObject();
                    item.put("mac", "" + i);
                    item.put("rtmpUrl", "rtmp://58.200.131.2:1935/livetv/gdtv");
                    item.put("rtmpUrlPublic", "rtmp://58.200.131.2:1935/livetv/gdtv");
                    item.put("name", "测试" + i);

                    data.put(item);
                }
                root.put("data", data);

                return root.toString();
            } catch (Exception ignore) {
            }

            // Reached only when building the JSON throws; the exception is swallowed and no body
            // is mocked.
            return null;
        } else if ("/v1/hikvision/screen/capture".equals(request.url().encodedPath())) {
            try {
                JSONObject root = new JSONObject();
                root.put("code", 200);
                root.put("message", "success");
                // data is the string "{}", not a nested object, so it serialises as a quoted
                // string inside the envelope.
                root.put("data", "{}");

                return root.toString();
            } catch (Exception ignore) {
            }
            return null;
        } else if ("/v1/hikvision/stream/push/start".equals(request.url().encodedPath())) {
            try {
                // Blocks the calling thread for 1500 ms to imitate a slow start; an interrupt
                // lands in the catch and the method returns null.
                Thread.sleep(1500);

                JSONObject root = new JSONObject();
                root.put("code", 200);
                root.put("message", "success");
                root.put("data", "{}");

                return root.toString();
            } catch (Exception ignore) {
            }
            return null;
        } else if ("/v1/hikvision/stream/push/keepalive".equals(request.url().encodedPath())) {
            try {
                JSONObject root = new JSONObject();
                root.put("code", 200);
                root.put("message", "success");
                root.put("data", "{}");

                return root.toString();
            } catch (Exception ignore) {
            }
            return null;
        } else if ("/v1/hikvision/stream/push/stop".equals(request.url().encodedPath())) {
        }

        // Reached by every unmatched path and by the stop path, whose branch has no statements.
        return null;
    }

    private String buildSuccessResponse() {
        JSONObject responseJson = new JSONObject();
        try {
            responseJson.put("code", 200);
            responseJson.put("data", "SUCCESS");
            responseJson.put("msgId", String.valueOf(System.currentTimeMillis()));
            responseJson.put("message", "success");
        } catch (JSONException e) {
            Timber.e(e);
        }

        return responseJson.toString();
    }

}
