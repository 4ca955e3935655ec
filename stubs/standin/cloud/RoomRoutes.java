// Stand-in for the smart-home cloud API (not available): the room calls of the room management and
// device-move screens (delete a room, move devices into a room), answered from the houses and
// devices SmartHomeCloudServer keeps, in the cloud's answer format.
package standin.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RoomRoutes {

    private RoomRoutes() {
    }

    /** The answer for a room call, or null when the path is not one. */
    static JSONObject handle(SmartHomeCloudServer cloud, String path, JSONObject body) throws JSONException {
        switch (path) {
            case "/sl/home/house/domain/delete":
                return deleteDomain(cloud, body);
            case "/sl/home/device/domain/update/batch":
                return moveDevices(cloud, body);
            default:
                return null;
        }
    }

    private static JSONObject deleteDomain(SmartHomeCloudServer cloud, JSONObject body) throws JSONException {
        JSONObject house = cloud.houses.get(body.optInt("houseId"));
        JSONArray domains = house == null ? null : house.optJSONArray("domains");
        int domainId = body.optInt("domainId");
        for (int i = 0; domains != null && i < domains.length(); i++) {
            if (domains.getJSONObject(i).optInt("domainId") == domainId) {
                domains.remove(i);
                // Devices of a deleted room fall back to no room.
                for (JSONObject device : cloud.devices.values()) {
                    if (device.optInt("domainId") == domainId) {
                        device.put("domainId", 0);
                    }
                }
                return answer(0, "ok").put("data", new JSONObject());
            }
        }
        return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such room");
    }

    private static JSONObject moveDevices(SmartHomeCloudServer cloud, JSONObject body) throws JSONException {
        JSONArray devCodes = body.optJSONArray("devCode");
        int domainId = body.getJSONObject("domain").optInt("domainId");
        for (int i = 0; devCodes != null && i < devCodes.length(); i++) {
            if (!cloud.devices.containsKey(devCodes.getString(i))) {
                return answer(SmartHomeCloudServer.CODE_NOT_FOUND, "no such device");
            }
        }
        for (int i = 0; devCodes != null && i < devCodes.length(); i++) {
            cloud.devices.get(devCodes.getString(i)).put("domainId", domainId);
        }
        return answer(0, "ok").put("data", new JSONObject());
    }

    private static JSONObject answer(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("errorCode", code).put("message", message).put("msg", message);
    }
}
