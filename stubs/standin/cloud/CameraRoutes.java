// Stand-in for the smart-home cloud API (not available): the EZVIZ camera calls of the camera screens (register
// on the camera service with an SMS code, add a scanned camera to a house, the camera's lens shield, move a camera
// to another room, rename it), answered from the users, cameras, houses and devices SmartHomeCloudServer keeps, in the
// cloud's answer format.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CameraRoutes {

    /** The platform's "the device does not support this" code, which the settings screen reads. */
    static final int CODE_NOT_SUPPORTED = 60020;
    /** The cloud's code for a camera-service call it could not make; the message holds the platform's code. */
    static final int CODE_YS_UNREGISTERED = 3010;

    private CameraRoutes() {
    }

    /** The answer for a camera call, or null when the path is not one. */
    static JSONObject handle(SmartHomeCloudServer cloud, String path, JSONObject body, SmartHomeCloudServer.User user)
            throws JSONException {
        switch (path) {
            case "/sl/home/device/third/ys/msg/server/openYSService/smsCode": {
                String code = String.valueOf(100000 + (int) (Math.random() * 900000));
                cloud.smsCodes.put(user.mobile, code);
                return answer(0, "ok").put("data", new JSONObject());
            }
            case "/sl/home/device/third/ys/register": {
                String code = cloud.smsCodes.get(user.mobile);
                if (code == null || !code.equals(body.optString("smsCode"))) {
                    return answer(SmartHomeCloudServer.CODE_BAD_PASSWORD, "wrong sms code");
                }
                cloud.smsCodes.remove(user.mobile);
                cloud.ysUnregistered.remove(user.userId);
                return answer(0, "ok").put("data", new JSONObject());
            }
            case "/sl/home/device/third/ys/device/add":
                return addCamera(cloud, body);
            case "/sl/home/device/third/ys/camera/cover/get":
            case "/sl/home/device/third/ys/camera/cover/set": {
                JSONObject camera = cloud.cameras.get(body.optString("deviceSerial"));
                if (camera == null) {
                    return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such camera");
                }
                if (!camera.has("cover")) {
                    return answer(CODE_NOT_SUPPORTED, "lens shield not supported");
                }
                if (path.endsWith("/set")) {
                    camera.put("cover", body.optInt("enable"));
                }
                return answer(0, "ok").put("data", new JSONObject().put("enable", camera.getInt("cover")));
            }
            case "/sl/home/device/domain/update":
                return moveCamera(cloud, body);
            case "/device/modify": {
                JSONObject device = cloud.devices.get(body.optString("devId"));
                JSONObject props = body.optJSONObject("devProps");
                if (device == null || props == null) {
                    return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such device");
                }
                for (java.util.Iterator<String> keys = props.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    device.put(key, props.get(key));
                }
                return answer(0, "ok").put("data", new JSONObject());
            }
            default:
                return null;
        }
    }

    /** Binds a camera known to the platform to the house when the label's verification code matches. */
    private static JSONObject addCamera(SmartHomeCloudServer cloud, JSONObject body) throws JSONException {
        String serial = body.optString("deviceSerial");
        JSONObject camera = cloud.cameras.get(serial);
        if (camera == null) {
            return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such camera");
        }
        if (camera.has("validateCode") && !camera.getString("validateCode").equals(body.optString("verificationCode"))) {
            return answer(SmartHomeCloudServer.CODE_BAD_PASSWORD, "wrong verification code");
        }
        JSONObject device = cloud.addDevice(body.optInt("houseId"), "ys-" + serial, camera.optString("deviceName"),
                "camera-oblatix", true);
        device.put("identifier", serial);
        return answer(0, "ok").put("data", new JSONObject().put("devCode", device.getString("devCode")));
    }

    /** Moves the device (named by its code or its camera serial) into a room of its house. */
    private static JSONObject moveCamera(SmartHomeCloudServer cloud, JSONObject body) throws JSONException {
        String code = body.optString("devCode");
        JSONObject house = cloud.houses.get(body.optInt("houseId"));
        JSONArray domains = house == null ? new JSONArray() : house.getJSONArray("domains");
        int domainId = body.getJSONObject("domain").optInt("domainId");
        for (JSONObject device : cloud.devices.values()) {
            if (code.equals(device.optString("devCode")) || code.equals(device.optString("identifier"))) {
                for (int i = 0; i < domains.length(); i++) {
                    if (domains.getJSONObject(i).optInt("domainId") == domainId) {
                        device.put("domainId", domainId);
                        return answer(0, "ok").put("data", new JSONObject());
                    }
                }
                return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such room");
            }
        }
        return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such device");
    }

    private static JSONObject answer(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("errorCode", code).put("message", message).put("msg", message);
    }
}
