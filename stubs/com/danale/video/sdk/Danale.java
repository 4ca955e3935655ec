/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk;

import android.content.Context;

import com.danale.video.sdk.device.entity.LanDevice;
import com.danale.video.sdk.platform.entity.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the stand-in: the current session, and the in-process cloud registry (camera owner,
 * product code) and the cameras announced on the LAN.
 */
public class Danale {
    private static volatile Context sContext;
    private static volatile Session sSession;
    private static final Map<String, String> sOwners = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> sProductCodes = new ConcurrentHashMap<String, String>();
    private static final List<LanDevice> sLanDevices = new CopyOnWriteArrayList<LanDevice>();

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Session getSession() {
        return sSession;
    }

    public static void setSession(Session session) {
        sSession = session;
    }

    public static String getOwner(String deviceId) {
        return deviceId == null ? null : sOwners.get(deviceId);
    }

    public static void setOwner(String deviceId, String account) {
        if (account == null) {
            sOwners.remove(deviceId);
        } else {
            sOwners.put(deviceId, account);
        }
    }

    public static String getProductCode(String deviceId) {
        String code = deviceId == null ? null : sProductCodes.get(deviceId);
        return code == null ? "" : code;
    }

    /**
     * A camera that answers LAN search on this network.
     */
    public static void announceLanDevice(String deviceId, String productCode) {
        sProductCodes.put(deviceId, productCode);
        sLanDevices.add(new LanDevice(deviceId, "127.0.0.1"));
    }

    /**
     * Forgets the session, the registry and the cameras on the LAN.
     */
    public static void reset() {
        sSession = null;
        sOwners.clear();
        sProductCodes.clear();
        sLanDevices.clear();
    }

    public static List<LanDevice> getLanDevices() {
        return new ArrayList<LanDevice>(sLanDevices);
    }
}
