/*
 * Hands out increasing item ids, puts the two system scenes at the front of a scene list, and
 * builds a JSON request body for a list of pulse values.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Scene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibSceneTool {

    public static final String LOCK = "ObtainItemIdLock";

    /**
     * Starts at 1 and is incremented before each read, so the first id handed out is 2.
     */
    public static volatile int sItemId = 1;

    /**
     * The increment and the read happen under LOCK, so each caller gets its own id.
     */
    public static int getItemId() {
        synchronized (LOCK) {
            sItemId++;
            return sItemId;
        }
    }

    public static List<Scene> sortScenes(List<Scene> scenes) {
        List<Scene> onLineScenes = new ArrayList<>();
        if (scenes == null || scenes.isEmpty()) {
            return onLineScenes;
        }

        Scene dayScene = null;
        Scene morningScene = null;
        List<Scene> otherScenes = new ArrayList<>();
        // The scene with flag 1 comes first, then flag 0, then the rest in input order; if several
        // scenes share flag 0 or 1, only the last one is kept. E.g. [A(2), B(0), C(1), D(0)] gives
        // [C, D, A].
        for (Scene scene : scenes) {
            int onOffFlag = scene.getOnOffFlag();
            if (onOffFlag == 0) {
                dayScene = scene;
            } else if (onOffFlag == 1) {
                morningScene = scene;
            } else {
                otherScenes.add(scene);
            }
        }
        List<Scene> sortScenes = new ArrayList<>();
        if (morningScene != null) {
            sortScenes.add(morningScene);
        }
        if (dayScene != null) {
            sortScenes.add(dayScene);
        }
        sortScenes.addAll(otherScenes);
        return sortScenes;
    }

    /**
     * 是否是系统情景
     *
     * @param type
     * @return
     */
    public static boolean isSystemScene(int type) {
        return type == 0 || type == 1;
    }


    /**
     * 获取请求体
     */
    public static String getPluseData(ArrayList<Integer> pluseData) {
        // Index 0 is used as the user id and index 1 as the account.
        String[] info = AccountUtils.getLoginAccount();
        JSONObject json = new JSONObject();
        String userId = info[0];
        String userAccount = info[1];
        JSONArray authList = null;
        if (pluseData != null) {
            authList = new JSONArray(pluseData);
        }
        try {
            json.put("userId", userId);
            json.put("userAccount", userAccount);
            // playList is sent as the array's text inside a string, e.g. [3, 5] becomes "[3,5]",
            // and as "" when pluseData is null.
            json.put("playList", authList!=null?authList.toString():"");
        } catch (JSONException e) {
            // On JSONException the error is printed and the body built so far is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
