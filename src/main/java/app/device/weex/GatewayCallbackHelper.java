/*
 * Builds the success envelope for a gateway reply as a JSON string.
 */
package app.device.weex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a gateway's reply for the Weex gwAction callback the way the other success callbacks are shaped:
 * {errorCode:0, msg:"ok", data:reply}, the reply parsed as JSON where it is JSON.
 */
public class GatewayCallbackHelper {

    public static String wrapResult(String reply) {
        Object data = reply;
        // Parsing tries an object first, then an array, and otherwise keeps the raw text. For
        // example, {"a":1} becomes a nested object, [1] an array, and busy stays a string.
        if (reply != null) {
            try {
                data = new JSONObject(reply);
            } catch (JSONException e) {
                try {
                    data = new JSONArray(reply);
                } catch (JSONException e2) {
                    data = reply;
                }
            }
        }
        JSONObject result = new JSONObject();
        try {
            // A null reply is sent as an empty string, so the data key is always present;
            // JSONObject.put with a null value would remove the key instead.
            result.put("data", data == null ? "" : data);
            result.put("errorCode", 0);
            result.put("msg", "ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
