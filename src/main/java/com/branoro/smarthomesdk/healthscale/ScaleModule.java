/*
 * Bridges a Bluetooth body scale to Weex pages. Each page call (connectScale, writeScaleData,
 * disconnectScale) first sets up the BLE manager and registers this module as its
 * WeightBluetoothCallback, then forwards the params parsed as JSON. Results arrive later through
 * the callback methods. A connect success or failure answers the JSCallback saved by the latest
 * connectScale, while disconnects and scale readings are broadcast as the global events
 * connectStateChange and updateScaleData. The manager is released when the hosting activity is
 * destroyed.
 */
package com.branoro.smarthomesdk.healthscale;

import android.app.Activity;
import android.text.TextUtils;

import com.branoro.smarthomesdk.healthscale.bluetooth.MideaWeightBleManager;
import com.branoro.smarthomesdk.healthscale.bluetooth.bean.BluetoothInfo;
import com.branoro.smarthomesdk.healthscale.bluetooth.callback.WeightBluetoothCallback;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

public class ScaleModule extends WXModule implements WeightBluetoothCallback {

    public static final String TAG = "ScaleModule";

    /**
     * Null until the first page call runs checkAndInit, which every bridge method calls before
     * using it.
     */
    public MideaWeightBleManager mMideaWeightBleManager;
    // 连接的回调
    public JSCallback mJsCallback;

    @JSMethod
    public void connectScale(String params, JSCallback jsCallback) {
        // Replaced on every connect, so a success or failure reported later answers only the most
        // recent connect request.
        mJsCallback = jsCallback;
        checkAndInit();
        // The Weex context is cast to Activity for the manager, and params that fail to parse are
        // passed on as null.
        mMideaWeightBleManager.executeH5ConnectBluetooth((Activity) mWXSDKInstance.getContext(), parseDataToJsonArray(params));
    }

    @JSMethod
    public void writeScaleData(String params) {
        checkAndInit();
        mMideaWeightBleManager.executeH5WriteDataBlueV2(parseDataToJsonArray(params));
    }

    @JSMethod
    public void disconnectScale(String params, JSCallback jsCallback) {
        checkAndInit();
        mMideaWeightBleManager.disconnectBluetooth();
        if (jsCallback != null) {
            // Replies with result "1" as soon as the disconnect is requested, without waiting for
            // onDeviceDisConnected.
            returnResultToWeex(jsCallback, 1);
        }
    }

    /**
     * Returns the parsed object, or null when params is malformed or null (the constructor throws
     * NullPointerException on null); the failure is only logged.
     */
    private JSONObject parseDataToJsonArray(String params) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException | NullPointerException e) {
            Logger2.tag(TAG).error("解析H5发起蓝牙连接参数错误：" + params);
        }
        return jsonObject;
    }

    private void checkAndInit() {
        // Runs once, on first use, so later calls reuse the same manager with this module already
        // registered as its callback.
        if (mMideaWeightBleManager == null) {
            mMideaWeightBleManager = MideaWeightBleManager.getInstance();
            mMideaWeightBleManager.setCallback(this);
        }
    }

    /**
     * Search progress and connection start are not forwarded to the page.
     */
    @Override
    public void onSearchStarted() {

    }

    @Override
    public void onDeviceFounded(BluetoothInfo bluetoothInfo) {

    }

    @Override
    public void onSearchStopped() {

    }

    @Override
    public void onStartConnect(BluetoothInfo bluetoothInfo) {

    }

    @Override
    public void onDeviceDisConnected() {
        if (mWXSDKInstance == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Sent as the integer 0, while JSCallback replies carry "result" as a string.
        params.put("result", 0);
        mWXSDKInstance.fireGlobalEventCallback("connectStateChange", params);
    }

    @Override
    public void onConnectSuccess(BluetoothInfo bluetoothInfo) {
        Logger2.tag(TAG).info("连接成功");
        // A success without device info is only logged; with info, bindBluetoothSuccess builds the
        // reply.
        if (mJsCallback != null && bluetoothInfo != null) {
            bindBluetoothSuccess(bluetoothInfo.mac, bluetoothInfo.name);
        }
    }

    @Override
    public void onConnectFail(BluetoothInfo bluetoothInfo) {
        Logger2.tag(TAG).info("连接失败");
        if (mJsCallback != null) {
            returnResultToWeex(mJsCallback, 0);
        }
    }

    @Override
    public void showHealthBleScaleFirst(Map<String, Object> params) {
        Logger2.tag(TAG).info("上报一代秤信息");
        if (mWXSDKInstance == null || params == null) {
            return;
        }
        mWXSDKInstance.fireGlobalEventCallback("updateScaleData", params);
    }

    @Override
    public void showHealthBleScaleSecond(Map<String, Object> params) {
        Logger2.tag(TAG).info("上报二代秤信息");
        if (mWXSDKInstance == null || params == null) {
            return;
        }
        // Both scale generations fire the same updateScaleData event, so the page tells them apart
        // only by the keys in params.
        mWXSDKInstance.fireGlobalEventCallback("updateScaleData", params);
    }

    private void bindBluetoothSuccess(String mac, String name) {
        Logger2.tag(TAG).debug(" bindBluetoothSuccess mac : " + mac + " , name : " + name);
        // With an empty or null mac nothing is sent, so the page gets neither success nor failure
        // for that connect.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
            json.put("name", name);
            // For mac AA:BB and a null name this yields {"mac":"AA:BB","result":"1"}, because
            // JSONObject.put with a null value leaves the key out.
            json.put("result", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mJsCallback != null) {
            mJsCallback.invoke(json.toString());
        }
        Logger2.tag(TAG).debug("蓝牙秤连接成功，传值给H5：" + json.toString());
    }

    /**
     * Sends the code as a string, so 0 becomes {"result":"0"}.
     */
    private void returnResultToWeex(JSCallback jsCallback, int result) {
        if (jsCallback == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("result", String.valueOf(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsCallback.invoke(json.toString());
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mMideaWeightBleManager != null) {
            mMideaWeightBleManager.release();
        }
    }
}
