/*
 * Reads a scene row's texts out of its map through MapUtils: the name falls back to the nested
 * "data" map, and the schedule time is read only from there.
 */
package app.device.status;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Texts of an automatic-scene row: its description (the scene name) and, for timed scenes, the
 * schedule time held in its "data" map.
 */
public class SceneDisplayHelper {

    /**
     * A missing or empty top-level name falls back to data.name; if neither is set, whatever
     * MapUtils gives for data.name is returned.
     */
    public static String getSceneDesc(HashMap<String, Object> scene) {
        String name = MapUtils.getString("name", scene);
        if (TextUtils.isEmpty(name)) {
            name = MapUtils.getString("name", MapUtils.getMap("data", scene));
        }
        return name;
    }

    public static String getSceneTime(HashMap<String, Object> scene) {
        return MapUtils.getString("scheduleTime", MapUtils.getMap("data", scene));
    }
}
