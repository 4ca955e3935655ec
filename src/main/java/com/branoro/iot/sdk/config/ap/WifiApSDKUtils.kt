/*
 * Drives the device's Wi-Fi hotspot by calling hidden WifiManager methods through reflection, and
 * reports hotspot state changes. enableWifiAp checks the API level first. setWifiApEnable then
 * turns Wi-Fi off if it is on, gets a configuration from getWifiApConfiguration (the system one,
 * or a built default below API 25) and invokes setWifiApEnabled, reporting the outcome through
 * WifiCallback. getWifiApState backs isWifiApEnable, while HotspotReceiver turns state-change
 * broadcasts into a boolean for a StateListener. getTetheringSettingIntent supplies a settings
 * screen to send the user to.
 */
package com.branoro.iot.sdk.config.ap

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiConfiguration.KeyMgmt
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import app.smart.core.util.log.Logger2

object WifiApSDKUtils {

    private const val TAG = "WifiAp"

    /**
     * Looks the service up on the application context rather than on the context passed in.
     */
    private fun getWifiManager(context: Context): WifiManager {
        val appContext = context.applicationContext
        return appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Tries three intents in order and returns the first that resolves to an activity: the system
     * tethering settings screen (skipped whenever Build.BRAND contains "360"), then a vendor
     * hotspot settings action, then the general settings screen; returns null if none resolves.
     */
    fun getTetheringSettingIntent(context: Context): Intent? {
        var intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val cn = ComponentName("com.android.settings", "com.android.settings.Settings\$TetherSettingsActivity")
        intent.component = cn
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null &&
                !Build.BRAND.contains("360")) {
            return intent
        }

        intent = Intent("android.settings.OPPO_WIFI_AP_SETTINGS")
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent
        }

        intent = Intent(Settings.ACTION_SETTINGS)
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent
        }

        return null
    }

    /**
     * Returns null on every API above 25; on API 25 it returns only what reflection yields; below
     * 25 a missing system configuration is replaced by a built default with an SSID, a pre-shared
     * key and a WPA2_PSK key-management bit.
     */
    fun getWifiApConfiguration(context: Context): WifiConfiguration? {
        // API 25以上的版本直接返回null.
        if (Build.VERSION.SDK_INT > 25) {
            return null
        }
        val wifiManager = getWifiManager(context)
        var config: WifiConfiguration? = null
        try {
            // The method is looked up by name at runtime, and any lookup or invocation failure is
            // caught, leaving config null.
            val method = wifiManager::class.java.getMethod("getWifiApConfiguration")
            config = method.invoke(wifiManager) as WifiConfiguration?
            if (config != null) {
                Logger2.debug(TAG, "Ap configuration exist:$config")
                Logger2.debug(TAG, "SSID: ${config.SSID}")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Android N(7.1.1)以下版本.
        if (config == null && Build.VERSION.SDK_INT < 25) {
            Logger2.debug(TAG, "Ap configuration not exist.")
            config = WifiConfiguration()
            val ssid = "example-wifi"
            config.SSID = ssid
            val pass = "12345678"
            config.preSharedKey = pass
            // Used only if no KeyMgmt name equals "WPA2_PSK"; otherwise the loop stores the index
            // of the matching name, and that index is the bit set in allowedKeyManagement.
            var authAlgorithm: Int = 4
            for (index in 0 until KeyMgmt.strings.size) {
                if ("WPA2_PSK" == KeyMgmt.strings[index]) {
                    authAlgorithm = index
                    break
                }
            }
            config.allowedKeyManagement.set(authAlgorithm)
        }
        return config
    }

    /**
     * Returns the raw state from the hidden getWifiApState; on any reflection failure it returns
     * 11, the same value as WIFI_AP_STATE_DISABLED, so isWifiApEnable then yields false.
     */
    private fun getWifiApState(context: Context): Int {
        var state: Int
        val wifiManager = getWifiManager(context)
        try {
            val method = wifiManager::class.java.getMethod("getWifiApState")
            state = method.invoke(wifiManager) as Int
        } catch (exp: Exception) {
            exp.printStackTrace()
            state = 11
        }
        return state
    }

    fun isWifiApEnable(context: Context): Boolean {
        return WIFI_AP_STATE_ENABLED == getWifiApState(context)
    }

    /**
     * The hotspot is attempted only below API 25; otherwise the callback, if one is given,
     * receives a failure immediately.
     */
    fun enableWifiAp(context: Context, callback: WifiCallback?) {
        if (Build.VERSION.SDK_INT < 25) {
            setWifiApEnable(context, callback)
        } else {
            callback?.onFailure("OS version larger than Android N.")
        }
    }

    private fun setWifiApEnable(context: Context, callback: WifiCallback?) {

        Logger2.debug(TAG, "start setWifiApEnable")

        val wifiManager = getWifiManager(context)

        if (wifiManager.isWifiEnabled) {
            // 开启热点前先关闭wifi
            wifiManager.isWifiEnabled = false
        }

        // A null configuration ends the attempt here with a failure, so setWifiApEnabled is never
        // invoked without one.
        val config = getWifiApConfiguration(context)
        if (config == null) {
            callback?.onFailure("Can't get wifi ap configuration.")
            return
        }
        try {
            // The second parameter is given as the primitive boolean type so the lookup matches
            // the method's signature; the returned Boolean chooses between onSuccess and
            // onFailure, and a thrown exception becomes a failure message that includes its text.
            val method = wifiManager::class.java.getMethod("setWifiApEnabled",
                    WifiConfiguration::class.java, Boolean::class.javaPrimitiveType)
            val res = method.invoke(wifiManager, config, true) as Boolean
            if (callback != null) {
                if (res) {
                    callback.onSuccess()
                } else {
                    callback.onFailure("setWifiApEnabled failed.")
                }
            }
        } catch (ex: Exception) {
            callback?.onFailure("setWifiApEnabled failed ${ex.message}.")
            ex.printStackTrace()
        }
    }

    interface WifiCallback {
        fun onSuccess()
        fun onFailure(errorMsg: String?)
    }

    /**
     * 热点状态变化广播及状态值
     * 1.WIFI_AP_STATE_ENABLED
     * 2.WIFI_AP_STATE_DISABLED
     * 3.WIFI_AP_STATE_DISABLING
     */
    const val WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED"

    const val WIFI_AP_STATE_ENABLED = 13

    const val WIFI_AP_STATE_DISABLED = 11

    const val WIFI_AP_STATE_DISABLING = 10
    const val EXTRA_WIFI_AP_STATE = "wifi_state"
    /**
     * Handles only WIFI_AP_STATE_CHANGED_ACTION. Enabled maps to true; disabled and disabling both
     * map to false. A missing extra defaults to 0, and 0 or any other unlisted state produces no
     * callback.
     */
    class HotspotReceiver(private val listener: StateListener) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (WIFI_AP_STATE_CHANGED_ACTION == intent.action) {
                val state = intent.getIntExtra(EXTRA_WIFI_AP_STATE, 0)
                if (WIFI_AP_STATE_ENABLED == state) {
                    listener.onStateEnabled(true)
                } else if (WIFI_AP_STATE_DISABLED == state ||
                        WIFI_AP_STATE_DISABLING == state) {
                    listener.onStateEnabled(false)
                }
            }
        }

        interface StateListener {
            fun onStateEnabled(enabled: Boolean)
        }
    }
}
