/*
 * Converts lists of devices, rooms, scenes, users and generic authorities into JSON arrays of
 * permission entries. Each entry is an object with an id key (deviceId, roomId, sceneNo or objId)
 * and an integer isAuthorized flag. Every builder walks its list by index, creates a fresh
 * JSONObject per element and appends it, so an empty list gives an empty array. They differ in
 * where the flag comes from: fixed 0 for devices and rooms, fixed 1 for scenes, a boolean mapped
 * to 1 or 0 for change lists, or the element's own value.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.authority.AuthorityChangeDevice;
import com.zenlavex.homemate.bo.authority.AuthorityChangeUser;
import com.zenlavex.homemate.bo.authority.AuthorityRoom;
import com.zenlavex.homemate.bo.authority.BaseAuthority;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorityJsonTool {

    public static JSONArray getAuthorityDeviceJsonArray(List<Device> devices) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        // Each device is sent with isAuthorized fixed at 0.
        for (int i = 0, n = devices.size(); i < n; i++) {
            Device device = devices.get(i);
            obj = new JSONObject();
            obj.put("deviceId", device.getDeviceId());
            obj.put("isAuthorized", 0);
            array.put(obj);
        }
        return array;
    }

    public static JSONArray getAuthorityRoomArray(List<AuthorityRoom> authorityRooms)
            throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (int i = 0, n = authorityRooms.size(); i < n; i++) {
            AuthorityRoom authorityRoom = authorityRooms.get(i);
            // Null rooms are skipped, and the flag is copied from the AuthorityRoom as it stands.
            if (authorityRoom != null) {
                obj = new JSONObject();
                obj.put("roomId", authorityRoom.roomId);
                obj.put("isAuthorized", authorityRoom.isAuthorized);
                array.put(obj);
            }
        }
        return array;
    }

    public static JSONArray getAuthorityRoomJsonArray(List<Room> rooms) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (int i = 0, n = rooms.size(); i < n; i++) {
            Room room = rooms.get(i);
            // As in the builder above, null rooms are skipped, but every kept room is marked 0.
            if (room != null) {
                obj = new JSONObject();
                obj.put("roomId", room.getRoomId());
                obj.put("isAuthorized", 0);
                array.put(obj);
            }
        }
        return array;
    }

    public static JSONArray getAuthoritySceneJsonArray(List<Scene> scenes) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (int i = 0, n = scenes.size(); i < n; i++) {
            Scene scene = scenes.get(i);
            obj = new JSONObject();
            obj.put("sceneNo", scene.getSceneNo());
            // Scenes are keyed by sceneNo and, unlike devices and rooms, start with isAuthorized
            // 1.
            obj.put("isAuthorized", 1);
            array.put(obj);
        }
        return array;
    }

    public static JSONArray getModifyAuthorityDeviceJsonArray(List<AuthorityChangeDevice> authorityChangeDevices)
            throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (int i = 0, n = authorityChangeDevices.size(); i < n; i++) {
            AuthorityChangeDevice device = authorityChangeDevices.get(i);
            obj = new JSONObject();
            obj.put("deviceId", device.getDeviceId());
            // The boolean is mapped to 1 for authorized and 0 otherwise.
            if (device.getIsAuthorized()) {
                obj.put("isAuthorized", 1);
            } else {
                obj.put("isAuthorized", 0);
            }
            array.put(obj);
        }
        return array;
    }

    public static JSONArray getModifyAuthorityJsonArray(List<BaseAuthority> authorities) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (int i = 0, n = authorities.size(); i < n; i++) {
            BaseAuthority authority = authorities.get(i);
            obj = new JSONObject();
            obj.put("objId", authority.objId);
            // objId and isAuthorized are copied straight from the fields, with no mapping.
            obj.put("isAuthorized", authority.isAuthorized);
            array.put(obj);
        }
        return array;
    }

    public static JSONArray getModifyAuthorityUserJsonArray(List<AuthorityChangeUser> authorityChangeUsers)
            throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (int i = 0, n = authorityChangeUsers.size(); i < n; i++) {
            AuthorityChangeUser user = authorityChangeUsers.get(i);
            obj = new JSONObject();
            obj.put("objId", user.getObjId());
            // Uses the same 1/0 mapping as the device change list, keyed by objId instead.
            if (user.isAuthorized()) {
                obj.put("isAuthorized", 1);
            } else {
                obj.put("isAuthorized", 0);
            }
            array.put(obj);
        }
        return array;
    }
}
