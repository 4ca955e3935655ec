/*
 * Drives one gateway configuration run and reports it to a ConfigListener. start sends the
 * credentials of the phone's current network through Elian, then runs a LAN search whose callbacks
 * end the run with success, timeout or error. Every ending path calls stop, which halts Elian and
 * cancels the search. release also drops the listener, so late results are ignored.
 */
package com.branoro.smarthomesdk.configure.elian;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;
import com.branoro.smarthomesdk.configure.callback.ConfigListener;
import com.branoro.smarthomesdk.configure.callback.MGwHotSpotScanCallback;
import com.branoro.smarthomesdk.configure.device.Device;
import com.branoro.smarthomesdk.configure.task.FindGatewayLanDeviceTask;
import com.mediatek.elian.ElianNative;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 网关Elian(MTK)配网: the router SSID/password go out through MediaTek's Elian smart connection
 * (STEP_CONFIG), then the gateway is looked for on the LAN with FindGatewayLanDeviceTask
 * (STEP_FIND); the first gateway that answers is reported through onSuccess(device, houseId).
 */
public class ElianConfig {
    public static final String TAG = "ElianConfig";
    /**
     * Sixty seconds, handed to FindGatewayLanDeviceTask as its time limit.
     */
    public static final int FIND_GATEWAY_TIMEOUT = 60 * 1000;

    public Context mContext;
    public String mPassword;
    public String mHouseName;
    public String mHouseId;
    public volatile ConfigListener mListener;
    public FindGatewayLanDeviceTask mFindTask;

    public ElianConfig(Context context, String password, String houseName, String houseId, ConfigListener listener) {
        mContext = context.getApplicationContext();
        mPassword = password;
        mHouseName = houseName;
        mHouseId = houseId;
        mListener = listener;
    }

    public void start() {
        // A run with no listener does nothing at all, not even the Elian broadcast.
        ConfigListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onStep(ConfigListener.STEP_CONFIG);
        // The SSID sent is the network the phone is on now, so the phone must already be joined to
        // the target router.
        String ssid = currentSSID(mContext);
        ElianNative.InitSmartConnection(null, 1, 1);
        int result = ElianNative.StartSmartConnection(ssid, mPassword, mHouseId);
        Timber.tag(TAG).d("StartSmartConnection ssid " + ssid + " result " + result);
        // Any non-zero result from Elian ends the run with that value as the error code, and the
        // search is not started.
        if (result != 0) {
            listener.onError(new MSmartErrorMessage(result, "Elian start failed", null));
            return;
        }
        listener.onStep(ConfigListener.STEP_FIND);
        mFindTask = new FindGatewayLanDeviceTask(FIND_GATEWAY_TIMEOUT);
        mFindTask.setCallback(new MGwHotSpotScanCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(String result) {
                // Replies that do not parse or carry no MAC are skipped, and the search keeps
                // waiting.
                Device device = toDevice(result);
                if (device == null) {
                    return;
                }
                // stop runs before onSuccess so Elian and the search are halted first; only the
                // first usable gateway is reported.
                stop();
                ConfigListener l = mListener;
                if (l != null) {
                    l.onSuccess(device, mHouseId);
                }
            }

            @Override
            public void onComplete() {
                // Gateways answered but none was taken (see toDevice): the run ends as a timeout.
                stop();
                ConfigListener l = mListener;
                if (l != null) {
                    l.onError(new MSmartErrorMessage(4878, "Scan Device timeout!", null));
                }
            }

            @Override
            public void onError(MSmartErrorMessage errorMessage) {
                stop();
                ConfigListener l = mListener;
                if (l != null) {
                    l.onError(errorMessage);
                }
            }
        });
        mFindTask.run();
    }

    /**
     * A gateway reply ("arg" of the GetIP answer) becomes a Device named by its MAC; null when the
     * reply has no MAC.
     */
    public Device toDevice(String arg) {
        try {
            JSONObject json = new JSONObject(arg);
            // optString gives an empty string for a missing key; the MAC serves as id, name and
            // serial number alike.
            String mac = json.optString("mac");
            if (mac.length() == 0) {
                return null;
            }
            Device device = new Device(mac);
            device.setDeviceName(mac);
            device.setDeviceSN(mac);
            return device;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A second call finds mFindTask null and only calls StopSmartConnection again.
     */
    public void stop() {
        ElianNative.StopSmartConnection();
        if (mFindTask != null) {
            mFindTask.cancel();
            mFindTask = null;
        }
    }

    public void release() {
        stop();
        // With the listener null, callbacks that still arrive from the search reach no one.
        mListener = null;
    }

    /**
     * getSSID returns names wrapped in double quotes, which are stripped here, so a quoted Home
     * becomes Home. The length check keeps a lone quote character from being cut. The result is
     * null when the Wi-Fi service or the connection info is missing.
     */
    public static String currentSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
