/*
 * Bridges a Weex page to native device onboarding, camera queries and gateway discovery. Each JS
 * method parses a JSON string and dispatches on an "operation" or "modelId" field, handing work
 * either to SDK configuration helpers or to RxJava chains that run on the io scheduler and deliver
 * to the main thread. connectDevice records the chosen flow in mConfigDeviceType and
 * mConfigureSubType, and resumeConnectDevice and cancleConfigureNetwork route by those fields, so
 * they only reach a flow after a connectDevice call has set them. The callback and listener
 * objects receive this module, and the public final helpers build the "receiveConnectResult"
 * payloads the page gets. onActivityDestroy unregisters the UDP receiver, disposes subscriptions
 * and releases the multicast lock.
 */
package com.branoro.smart.smarthomelib.weex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.kl.DeviceKLConfigParams;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smarthomesdk.configure.DeviceApConfigHelper;
import com.branoro.smarthomesdk.configure.DeviceApConfigParams;
import com.branoro.smarthomesdk.configure.DeviceApWifiChangeHelper;
import com.branoro.smarthomesdk.configure.DeviceConfigManager;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.smarthomesdk.configure.ElianConfigChange;
import com.branoro.smarthomesdk.configure.appliance.ApplianceApConfigHelper;
import com.branoro.smarthomesdk.configure.device.Device;
import com.branoro.smarthomesdk.configure.elian.ElianConfig;
import com.branoro.smarthomesdk.lorreno.business.LCHttpDataApi;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTClientManager;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;
import com.branoro.smarthomesdk.mqtt.MSmartServerManager;
import com.branoro.smarthomesdk.service.ThirdGatewayFindService;
import com.branoro.smarthomesdk.utils.IntentUtils;
import com.branoro.smarthomesdk.utils.WifiUtils;
import com.branoro.weex.WXBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.util.IpAddressUtils;
import app.util.NetworkUtils;
import app.base.core.common.utils.ToastUtils;
import app.oblatix.EzCameraQRParser;
import app.oblatix.OblatixApi;
import app.home.lib.smart.R;
import app.home.data.HomeCaches;
import app.device.status.MapUtils;
import app.device.weex.ChangeGatewayWifiCallback;
import app.device.weex.ChangeGatewayWifiConfigListener;
import app.device.weex.CheckWifiConnectCallback;
import app.device.weex.ConfigProgressListener;
import app.device.weex.ConnectDeviceStepCallback;
import app.device.weex.DeviceStatusSubscriber;
import app.device.weex.GatewayConfigListener;
import app.device.weex.GatewayConfigStepCallback;
import app.device.weex.GatewayRequestHelper;
import app.device.weex.NullSafeConfigProgressListener;
import app.device.weex.OnlineStatusSubscriber;
import app.device.weex.RealPlayCallback;
import app.device.weex.SeriesNumSearchCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * Implements the UDP receiver interface so ThirdGatewayFindService can report a discovered gateway
 * to onReceive or a failed search to onError once checkConnectGwWifi has registered this module.
 */
public class DeviceModule extends WXModule implements ThirdGatewayFindService.UDPDataReceiver {

    public static final String TAG = "DeviceModule";

    /**
     * Holds "configureType" from the last connectDevice call. Values 1 and 3 select AP-based
     * flows, 4 selects the Elian Wi-Fi change for gateways and 5 selects appliance configuration.
     * 0 is both the initial value and what optInt returns when the key is absent, and it makes
     * cancel return at once.
     */
    public int mConfigureSubType;
    //连接设备类型标识
    public int mConfigDeviceType;
    /**
     * Values stored in mConfigDeviceType by connectDevice and compared in resumeConnectDevice and
     * cancleConfigureNetwork to find which helper owns the running flow.
     */
    public static final int CONFIG_DEVICE_TYPE_WIFI_APPLIANCE = 1;
    public static final int CONFIG_DEVICE_TYPE_GATEWAY = 2;
    public static final int CHANGE_WIFI_GATEWAY = 3;
    public static final int CONFIG_DEVICE_TYPE_REMAC_APPLIANCE = 4;
    /**
     * Created lazily in acquireWifiMulticastLock and set back to null, together with mLock, when
     * releaseWifiMulticastLock drops a held lock.
     */
    public WifiManager mManager = null;
    public WifiManager.MulticastLock mLock = null;
    /**
     * Current Elian gateway configuration. Cancel stops it when the gateway subtype is neither 1
     * nor 3.
     */
    public ElianConfig mElianConfig;
    //修改网关绑定关系的联动配对
    public ElianConfigChange mElianConfigChange = null;
    /**
     * Collects subscriptions made through gwAction so that onActivityDestroy can dispose them
     * together.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @JSMethod
    public void addDevice(String params, JSCallback jsCallback) {
        Logger2.info("addDevice input : " + params);
        try {
            JSONObject mJsonObject = new JSONObject(params);
            String operation = mJsonObject.optString("operation");
            switch (operation) {
                case "connectDevice":
                    connectDevice(params, jsCallback);
                    break;
                case "resumeConnectDevice":
                    resumeConnectDevice(params, jsCallback);
                    break;
                case "cancleConfigureNetwork":
                    cancleConfigureNetwork(jsCallback);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Logger2.error("add device input json parse error : " + e);
        }
    }

    @JSMethod
    public void getCameraShieldStatus(final String params, final JSCallback jsCallback) {
        Logger2.info("getCameraShieldStatus params = " + params);
        try {
            JSONObject mJsonObject = new JSONObject(params);
            final String deviceSerial = mJsonObject.optString("deviceSerial");
            String modelId = mJsonObject.optString("modelId");
            if (TextUtils.equals(modelId, "camera-oblatix")) {
                // Fetches the camera cover state on the io scheduler. DeviceStatusSubscriber
                // receives this module, the callback and the serial, so it can build its reply on
                // the main thread.
                OblatixApi.getCameraCover(deviceSerial).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DeviceStatusSubscriber(this, jsCallback, deviceSerial));
            } else if (TextUtils.equals(modelId, "camera-lorreno")) {
                // houseId is read as an int and sent as a string. A missing key therefore becomes
                // "0".
                int houseId = mJsonObject.optInt("houseId");
                LCHttpDataApi.checkOnlineStatus(String.valueOf(houseId), deviceSerial).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OnlineStatusSubscriber(this, jsCallback));
            }
        } catch (Exception e) {
            Logger2.error("getCameraShieldStatus error : " + e.getMessage());
        }
    }

    @JSMethod
    @SuppressLint("CheckResult")
    public void startEZRealPlay(String params, JSCallback mCallback) {
        Logger2.debug("weex method startEZRealPlay params : " + params);
        if (TextUtils.isEmpty(params))
            return;
        String modelId = null, masterId = null, deviceId = null, deviceName = null, deviceSerial = null;
        int houseId = 0;
        boolean isMyHouse = false;
        try {
            JSONObject cameraObj = new JSONObject(params);
            deviceId = cameraObj.optString("deviceId");
            houseId = cameraObj.optInt("houseId");
            modelId = cameraObj.optString("modelId");
            masterId = cameraObj.optString("masterId");
            deviceName = cameraObj.optString("deviceName");
            isMyHouse = cameraObj.optBoolean("isMyHouse");
            deviceSerial = cameraObj.optString("deviceSerial");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambda in map captures finalDeviceId, and Java only lets lambdas capture effectively
        // final locals. The parsed values are reassigned inside the try, so they need final
        // copies.
        final String finalDeviceId = deviceId;
        final int finalHouseId = houseId;
        final boolean finalIsMyHouse = isMyHouse;
        final String finalMasterId = masterId;
        final String finalDeviceName = deviceName;
        final String finalDeviceSerial = deviceSerial;
        OblatixApi.getAccessToken(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), finalDeviceSerial)
                .map(accessToken -> HomeCaches.DeviceCache.getInstance().getEzDeviceInfo(finalDeviceId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RealPlayCallback(this, finalHouseId, finalDeviceId, finalDeviceSerial, finalDeviceName, finalIsMyHouse, finalMasterId, mCallback));

    }

    @JSMethod
    public void addEZCamera(String params, JSCallback mCallback) {
        Logger2.debug("weex method addEZCamera input : " + params);
        if (TextUtils.isEmpty(params))
            return;
        String houseId = null, masterId = null, modelId = null, qrCode = null;
        try {
            JSONObject cameraObj = new JSONObject(params);
            houseId = cameraObj.optString("houseId");
            modelId = cameraObj.optString("modelId");
            masterId = cameraObj.optString("masterId");
            qrCode = cameraObj.optString("qrCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EzCameraQRParser parser = new EzCameraQRParser();
        // The parser needs an Activity, so the Weex context is cast. A context that is not an
        // Activity throws ClassCastException here.
        String infomation = parser.parseQrCode((Activity) mWXSDKInstance.getContext(), qrCode);
        JSONObject info = new JSONObject();
        try {
            // If the parser output is not JSON, info stays an empty object, and the three fields
            // below become empty strings.
            info = new JSONObject(infomation);
        } catch (JSONException e) {
            Logger2.error("parse qr code error : " + e.getMessage());
        }
        // optString returns "" for absent keys, so a partial QR payload still reaches
        // SeriesNumSearchCallback, with blanks for the missing fields.
        String serialNo = info.optString("SerialNo");
        String very_code = info.optString("very_code");
        String device_type = info.optString("device_type");
        if ("camera-oblatix".equals(modelId)) {
            // With no QR code, the user is sent to the scanning screen instead of starting a
            // serial lookup.
            if (TextUtils.isEmpty(qrCode))//仅仅进入到添加萤石相机的页面
            {
                ScanQRCodeActivity.start(mWXSDKInstance.getContext());
            } else {
                // Requests a token for the current family and the scanned serial.
                // SeriesNumSearchCallback gets the serial, the verification code and the device
                // type to continue adding the camera.
                OblatixApi.getAccessToken(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), serialNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new SeriesNumSearchCallback(this, serialNo, very_code, device_type));
            }
        }
    }

    private void connectDevice(String params, JSCallback mCallback) {
        // Picks one of five configuration flows from modelId, gatewaySwitchWifi, configureType and
        // isIoTSDK. For example, modelId "16", switch "0" and isIoTSDK false go to
        // gatewayConfigByOwn with type GATEWAY, while modelId "7" with configureType 5 goes to
        // applianceConfig with type REMAC_APPLIANCE. The "info" object is required by the reads
        // below.
        Logger2.tag(TAG).debug("Weex method connectDevice " + params);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        String wifiName = "", wifiPassword = "", deviceSSID = "", accessToken = "", houseId = "", gatewayID = "", modelId = "";
        modelId = jsonObject.optString("modelId");
        JSONObject infoJson = jsonObject.optJSONObject("info");
        wifiName = infoJson.optString("wifiName");
        wifiPassword = infoJson.optString("wifiPassword");
        houseId = infoJson.optString("houseId");
        accessToken = infoJson.optString("accessToken");
        // Stored on the module rather than kept local, because resume, cancel and
        // gatewayConfigByOwn read it later.
        mConfigureSubType = infoJson.optInt("configureType");
        gatewayID = infoJson.optString("gatewayId");
        Logger2.tag(TAG).debug("Weex method connectDevice accessToken : ***");
        // Model "16" takes the gateway branch. Every other modelId is treated as a Wi-Fi
        // appliance.
        if (TextUtils.equals("16", modelId)) {
            boolean isIoTSDK = infoJson.optBoolean("isIoTSDK", false);
            deviceSSID = infoJson.optString("deivceSSID", "");
            String houseName = infoJson.optString("houseName");
            String switchWifi = infoJson.optString("gatewaySwitchWifi");
            Logger2.tag(TAG).info("switchWifi:" + switchWifi + " gatewayId:" + gatewayID);
            // "0" runs a full gateway configuration that uses houseName and houseId. "1" runs the
            // Wi-Fi change flows, which take gatewayID. Any other value starts nothing and leaves
            // mConfigDeviceType as it was.
            if (TextUtils.equals(switchWifi, "0")) {
                mConfigDeviceType = CONFIG_DEVICE_TYPE_GATEWAY;
                if (isIoTSDK) {
                    gatewayConfigByOpenSdk(accessToken, wifiName, wifiPassword, deviceSSID, houseName, houseId);
                } else {
                    gatewayConfigByOwn(wifiName, wifiPassword, deviceSSID, houseName, houseId);
                }
            } else if (TextUtils.equals(switchWifi, "1")) {
                if (mConfigureSubType == 1) {
                    mConfigDeviceType = CHANGE_WIFI_GATEWAY;
                    changeGateWifiByAP(gatewayID, wifiName, wifiPassword, mConfigureSubType, deviceSSID, houseName, houseId);
                } else if (mConfigureSubType == 4) {
                    changeGateWayWifiByElian(wifiPassword, gatewayID, houseId);
                }
            }
        } else {
            deviceSSID = infoJson.optString("deivceSSID");
            Logger2.info("configType:" + mConfigureSubType + " deviceSSID:" + deviceSSID + " gatewayID:" + gatewayID);
            // Subtype 5 is the only value that reaches ApplianceApConfigHelper.
            if (mConfigureSubType == 5) {
                //只支持美联配网
                mConfigDeviceType = CONFIG_DEVICE_TYPE_REMAC_APPLIANCE;
                applianceConfig(wifiName, wifiPassword, deviceSSID, houseId);
            } else {
                // Every other subtype goes to deviceConfig, which only accepts 1 to 4 and reports
                // error 10000 for anything else.
                mConfigDeviceType = CONFIG_DEVICE_TYPE_WIFI_APPLIANCE;
                deviceConfig(accessToken, wifiName, wifiPassword, mConfigureSubType, deviceSSID, houseId);
            }
        }
    }

    /**
     * 恢复配网
     */
    public void resumeConnectDevice(String params, JSCallback mCallback) {
        // Without a network connection this shows a toast and resumes nothing. The callback is
        // never invoked on any path.
        Logger2.debug("Weex method resumeConnectDevice " + params);
        if (!NetworkUtils.isNetworkConnected(mWXSDKInstance.getContext())) {
            ToastUtils.show(mWXSDKInstance.getContext().getResources().getString(R.string.no_network_tips));
            return;
        }
        if (mConfigDeviceType == DeviceModule.CONFIG_DEVICE_TYPE_WIFI_APPLIANCE) {
            DeviceConfigManager.getInstance().resumeConfigDeviceByOpenSDK();
        } else if (mConfigDeviceType == DeviceModule.CONFIG_DEVICE_TYPE_GATEWAY) {
            // isIoTSDK is read again from this call's params instead of being remembered from
            // connectDevice, so the page must send the same flag when resuming.
            boolean isIoTSDK = false;
            try {
                JSONObject jsonObject = new JSONObject(params);
                isIoTSDK = jsonObject.optBoolean("isIoTSDK", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isIoTSDK) {
                DeviceConfigManager.getInstance().resumeConfigDeviceByOpenSDK();
            } else {
                if (mConfigureSubType == 1 || mConfigureSubType == 3) {
                    // The multicast lock is taken again only when the AP helper reports that
                    // resuming started.
                    if (DeviceApConfigHelper.getInstance().resumeConfigureDevice())
                        acquireWifiMulticastLock();
                }
            }
        } else if (mConfigDeviceType == DeviceModule.CHANGE_WIFI_GATEWAY) {
            // Types without a branch here, such as REMAC_APPLIANCE, are not resumed.
            DeviceApWifiChangeHelper.getInstance().resumeConfigureDevice();
        }
    }

    /**
     * 取消配网
     */
    private void cancleConfigureNetwork(final JSCallback mCallback) {
        // Only gateway and gateway Wi-Fi change flows can be stopped here. Appliance flows have no
        // branch, and subtype 0 returns early.
        Logger2.debug("Weex method cancleConfigureNetwork");
        if (mConfigureSubType == 0) {
            return;
        }
        if (mConfigDeviceType == DeviceModule.CONFIG_DEVICE_TYPE_GATEWAY) {
            if (mConfigureSubType == 1 || mConfigureSubType == 3) {
                DeviceApConfigHelper.getInstance().stopConfigDevice();
            } else {
                if (mElianConfig != null) {
                    mElianConfig.stop();
                }
            }
        } else if (mConfigDeviceType == CHANGE_WIFI_GATEWAY) {
            DeviceApWifiChangeHelper.getInstance().stopChangeWifi();
        }
    }

    /**
     * 获取本地wifiname
     */
    @JSMethod
    public void recieveNativeWifiName(final JSCallback mCallback) {
        // From Android M, reading the SSID here depends on location being enabled. When it is off,
        // a dialog offers the location settings and the callback gets an empty string instead of
        // JSON.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WifiUtils.isGPSOpen(mWXSDKInstance.getContext())) {
                RxDialogSimple dialogWarn = new RxDialogSimple(mWXSDKInstance.getContext());
                dialogWarn.setTitle(mWXSDKInstance.getContext().getString(R.string.app_name))
                        .setContent(mWXSDKInstance.getContext().getString(R.string.goto_setting))
                        .setSureListener((v, dialog) -> IntentUtils.goOpenLocationService(mWXSDKInstance.getContext()));
                dialogWarn.show();
                mCallback.invoke("");
                return;
            }
        }
        Logger2.info("recieveNativeWifiName()");
        // A missing SSID is sent as "", so the page always finds the key.
        String selectedWifiName = WifiUtils.getCurrentWifiSSID(mWXSDKInstance.getContext());
        JSONObject resultJson = new JSONObject();
        try {
            if (TextUtils.isEmpty(selectedWifiName)) {
                selectedWifiName = "";
            }
            resultJson.put("selectedWifiName", selectedWifiName);
            // "wifiType" is added only for 5 GHz networks. For example, the result is
            // {"selectedWifiName":"HomeNet","wifiType":"5G"} on 5 GHz and just the name otherwise.
            if (WifiUtils.isWifi5G(mWXSDKInstance.getContext()))
                resultJson.put("wifiType", "5G");
            Logger2.info("recieveNativeWifiName() resultJson = " + resultJson.toString());
            mCallback.invoke(resultJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JSMethod
    public void gwAction(String jsonStr, JSCallback mCallback) {
        // The module's CompositeDisposable is passed in, so gateway requests started here are
        // disposed in onActivityDestroy.
        GatewayRequestHelper.execute(mCompositeDisposable, mWXSDKInstance, jsonStr, mCallback);
    }
    /**
     * h5调起mmsp接口检测wifi是否连接网关wifi
     */
    @JSMethod
    public void checkConnectGwWifi(String jsonStr,JSCallback mJSCallback){
        // Model "MSGWG03" with no known gateway MAC starts UDP discovery, and the result then
        // arrives as "receiveWifiMsg" events through onReceive or onError, not through
        // mJSCallback. Every other case checks by connecting the MQTT client. Any exception,
        // including bad JSON, immediately sends a failed check result.
        Logger2.debug("checkConnectGwWifi json : " + jsonStr);
        String deviceModelId = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            deviceModelId = jsonObject.optString("modelId");
            if("MSGWG03".equals(deviceModelId)  && TextUtils.isEmpty(MSmartServerManager.getInstance().getGatewayMac())){
                ThirdGatewayFindService.addUDPDataReceiver(this);
                Intent intent = new Intent(mWXSDKInstance.getContext(),ThirdGatewayFindService.class);
                mWXSDKInstance.getContext().startService(intent);
            }else{
                MSmartMQTTClientManager.getSingleMQTTClient().connectServer(new CheckWifiConnectCallback(this,mJSCallback));
            }
        } catch (Exception e) {
            String checkResult = MSmartMQTTUtils.buildBackCheckWifiInfoToH5(false);
            Logger2.debug("checkConnectGwWifi回调给H5 ： "+checkResult);
            mJSCallback.invoke(checkResult);
        }

    }

    private void gatewayConfigByOwn(String routerSSID, String password, String deviceSSID, String houseName, String houseID) {
        // Both branches rely on the multicast lock taken first. Android filters multicast packets
        // to the app unless a MulticastLock is held.
        Logger2.tag(TAG).debug("gatewayConfig  routerSSID : " + routerSSID + ",routerPwd : ***"
                + ",configType : " + mConfigDeviceType + " , houseName : " + houseName + " , houseID : " + houseID);
        acquireWifiMulticastLock();
        // Subtypes 1 and 3 use AP mode. The router's security capabilities and BSSID come from a
        // Wi-Fi scan for routerSSID.
        if (mConfigureSubType == 1 || mConfigureSubType == 3) {
            String capabi = WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), routerSSID);
            String bssid = WifiUtils.scanBSSID(mWXSDKInstance.getContext(), routerSSID);
            DeviceApConfigParams apConfigParams = new DeviceApConfigParams();
            apConfigParams.setHouseID(houseID);
            apConfigParams.setRouterSSID(routerSSID);
            apConfigParams.setRouterSecurityParams(capabi);
            apConfigParams.setRouterBSSID(bssid);
            apConfigParams.setRouterPassword(password);
            apConfigParams.setDeviceSSID(deviceSSID);
            // The random code is derived from the scanned BSSID and the router password, so both
            // must be final before this call.
            apConfigParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCodeByte(bssid, password));
            apConfigParams.setDeviceSecurityParams(WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), deviceSSID));
            DeviceApConfigHelper.getInstance().startConfigDevice(mWXSDKInstance.getContext(), apConfigParams, new GatewayConfigStepCallback(this, houseID));
        } else {
            // Any other subtype replaces the Elian run with a new one that is started at once, and
            // GatewayConfigListener receives this module.
            if (mElianConfig != null)
                mElianConfig = null;
            mElianConfig = new ElianConfig(mWXSDKInstance.getContext(), password, houseName, houseID, new GatewayConfigListener(this));
            mElianConfig.start();
        }
    }

    /**
     * Creates the manager and lock on first use. A lock that is already held is released before
     * acquire. MulticastLock is reference-counted by default, so repeated calls keep a single hold
     * that one release can clear.
     */
    private void acquireWifiMulticastLock() {
        if (mManager == null) {
            // Taken from the application context, so the WifiManager does not hold on to the
            // Activity.
            mManager = (WifiManager) mWXSDKInstance.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mLock == null) {
            mLock = mManager.createMulticastLock("UDPwifi");
        }
        if (mLock.isHeld()) {
            mLock.release();
        }
        mLock.acquire();
    }

    public final void releaseWifiMulticastLock() {
        // Acts only on a held lock. Clearing both fields makes the next acquire create fresh
        // objects, while a lock that is not held keeps its fields.
        if (mLock != null && mLock.isHeld()) {
            mLock.release();
            mLock = null;
            mManager = null;
        }
    }

    /**
     * IOT Sdk 配置网关
     */
    private void gatewayConfigByOpenSdk(String accessToken, String routerSSID, String password, String deviceSSID, String houseName, String houseID) {
        // An empty token is reported to the page as errorCode 4000 and nothing is configured.
        if (TextUtils.isEmpty(accessToken)) {
            connectDeviceFireGlobalEvent(4000, "AccessToken is empty!", null);
            return;
        }
        String capabi = WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), routerSSID);
        //设置配网所需参数
        DeviceConfigParams params = new com.branoro.iot.sdk.config.ap.DeviceApConfigParams(mWXSDKInstance.getContext(), deviceSSID, routerSSID, capabi, password);
        //设置配网方式
        ConfigType devConfigType = ConfigType.TYPE_AP;
        if (devConfigType == null) {
            connectDeviceFireGlobalEvent(10000, "Params or configType is Empty!", null);
            return;
        }
        //Context 必填
        params.setContext(mWXSDKInstance.getContext());
        // configDeviceByOpenSDK takes no token argument, so the token is set on the SDK singleton
        // before the call.
        MideaSDK.getInstance().setAccessToken(accessToken);
        DeviceConfigManager.getInstance().configDeviceByOpenSDK(devConfigType, params, houseID, new ConfigProgressListener(this, houseID));
    }

    /**
     * Maps configType to SDK parameters: 1 and 3 give AP parameters with TYPE_AP, 2 and 4 give
     * DeviceKLConfigParams with TYPE_MLC. For example, configType 2 fills the KL parameters with
     * the device SSID, router SSID, password and capabilities.
     */
    private void deviceConfig(String accessToken, String routerSSID, String routerPwd, int configType, String deviceSSID, String houseId) {
        Logger2.debug("deviceConfig accessToken：*** ，routerSSID : " + routerSSID +
                " , routerPwd : *** , configType : " + configType + " , deviceSSID : " + deviceSSID + " , houseID : " + houseId);
        if (TextUtils.isEmpty(accessToken)) {
            connectDeviceFireGlobalEvent(4000, "AccessToken is empty!", null);
            return;
        }
        String capabi = WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), routerSSID);
        DeviceConfigParams params = null;
        ConfigType devConfigType = null;
        // Cases 1 and 3 only leave the switch, because the AP parameters are built by the if
        // below.
        switch (configType) {
            case 1:
            case 3:
                break;
            case 2:
            case 4:
                params = new DeviceKLConfigParams();
                ((DeviceKLConfigParams) params).setDeviceSSID(deviceSSID);
                ((DeviceKLConfigParams) params).setRouterSSID(routerSSID);
                ((DeviceKLConfigParams) params).setRouterPassword(routerPwd);
                ((DeviceKLConfigParams) params).setRouterSecurityParams(capabi);
                devConfigType = ConfigType.TYPE_MLC;
                break;
        }
        //AP配置方式：ConfigType.TYPE_AP 设备添加类中配网参数
        if (configType == 1 || configType == 3) {
            params = new com.branoro.iot.sdk.config.ap.DeviceApConfigParams(mWXSDKInstance.getContext(), deviceSSID, routerSSID, capabi, routerPwd);
            devConfigType = ConfigType.TYPE_AP;
        }
        // Types outside 1 to 4, for example 0 or 6, arrive here with both values null and are
        // reported as errorCode 10000.
        if (params == null || devConfigType == null) {
            connectDeviceFireGlobalEvent(10000, "Params or configType is Empty!", null);
            return;
        }
        //Context 必填
        params.setContext(mWXSDKInstance.getContext());
        MideaSDK.getInstance().setAccessToken(accessToken);
        DeviceConfigManager.getInstance().configDeviceByOpenSDK(devConfigType, params, houseId, new NullSafeConfigProgressListener(this, houseId));
    }

    private void applianceConfig(String routerSSID, String routerPwd, String deviceSSID, String houseId) {
        // Needs no access token and no multicast lock. ConnectDeviceStepCallback receives this
        // module and the house id for its step reports.
        ApplianceApConfigHelper.getsInstance().startConfigAppliance(mWXSDKInstance.getContext(), routerSSID, routerPwd, deviceSSID, houseId, new ConnectDeviceStepCallback(this, houseId));
    }


    /**
     * 网关无线连接修改
     */
    private void changeGateWifiByAP(String gatewayID, String routerSSID, String routerPwd, int configType, String deviceSSID, String houseName, String houseId) {
        // Builds the same AP parameters as gatewayConfigByOwn plus the gateway id. The flow runs
        // on DeviceApWifiChangeHelper, which resume and cancel address under CHANGE_WIFI_GATEWAY.
        String capabi = WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), routerSSID);
        String bssid = WifiUtils.scanBSSID(mWXSDKInstance.getContext(), routerSSID);
        DeviceApConfigParams apConfigParams = new DeviceApConfigParams();
        apConfigParams.setHouseID(houseId);
        apConfigParams.setRouterSSID(routerSSID);
        apConfigParams.setRouterSecurityParams(capabi);
        apConfigParams.setRouterBSSID(bssid);
        apConfigParams.setRouterPassword(routerPwd);
        apConfigParams.setDeviceSSID(deviceSSID);
        apConfigParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCodeByte(bssid, routerPwd));
        apConfigParams.setDeviceSecurityParams(WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), deviceSSID));
        apConfigParams.setGateway(gatewayID);
        DeviceApWifiChangeHelper.getInstance().startChangeWifi(mWXSDKInstance.getContext(), apConfigParams, new ChangeGatewayWifiCallback(this, gatewayID, houseId));
    }

    /**
     * 联动配网
     */
    private void changeGateWayWifiByElian(String routerPwd, String gatewayID, String houseIDOriginal) {
        // A previous Elian change is released before a new one starts, so only one runs at a time.
        // The new run takes the current family id from the cache, and houseIDOriginal goes only to
        // the listener and the log.
        Logger2.debug("changeGateWayWifiByElian password : *** , gatewayID : " + gatewayID + " , houseIDOriginal : " + houseIDOriginal);
        if (mElianConfigChange != null) {
            mElianConfigChange.release();
            mElianConfigChange = null;
        }
        mElianConfigChange = new ElianConfigChange(mWXSDKInstance.getContext(), routerPwd, gatewayID, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), new ChangeGatewayWifiConfigListener(this, gatewayID, houseIDOriginal));
        mElianConfigChange.start();
    }

    /**
     * 配网结果通过这个方法回调给H5
     */
    public final void connectDeviceFireGlobalEvent(int errorCode, String errorMsg, JSONObject dataJson) {
        // Null data becomes an empty object and null errorMsg becomes "". errorMsg is left out
        // when empty, and data is always sent as a JSON string. For example, (4000, "AccessToken
        // is empty!", null) fires {errorCode=4000, errorMsg=AccessToken is empty!, data={}}.
        if (dataJson == null) {
            dataJson = new JSONObject();
        }
        if (errorMsg == null)
            errorMsg = "";
        Map<String, Object> event = new HashMap<>();
        event.put("errorCode", errorCode);
        if (!TextUtils.isEmpty(errorMsg))
            event.put("errorMsg", errorMsg);
        event.put("data", dataJson.toString());
        Logger2.tag(TAG).debug("connectDeviceFireGlobalEvent to weex H5 : " + event.toString());
        mWXSDKInstance.fireGlobalEventCallback("receiveConnectResult", event);
    }

    /**
     * 配网过程传给H5的数据，配网步骤改变后通过这个方法回调
     */
    public final JSONObject getConnectDeviceJson(int step, String applianceId, String applianceName, String houseId) {
        // "step" is always present, and applianceId and houseId are added only when non-empty. For
        // example, step 3 with id "123", name "Fan" and house "" gives
        // {"step":3,"applianceId":"123","applianceName":"Fan"}.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("step", step);
            if (!TextUtils.isEmpty(applianceId)) {
                paramJson.put("applianceId", applianceId);
            }
            if (!TextUtils.isEmpty(applianceId)) {
                paramJson.put("applianceName", applianceName);
            }
            if (!TextUtils.isEmpty(houseId)) {
                paramJson.put("houseId", houseId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag(TAG).debug("getConnectDeviceJson : " + paramJson.toString());
        return paramJson;
    }


    /**
     * H5请求相机页面flag播传给H5数据
     */
    public final String returnStatusToWeex(int shade, String deviceSerial) {
        Logger2.tag(TAG).info("returnStatusToWeex()");
        // Looks up the cached device by serial and reads onlineStatus from its "status" map.
        HashMap<String, Object> cameraMap = HomeCaches.DeviceCache.getInstance().getDeviceBySerial(deviceSerial);
        HashMap<String, Object> statusMap = MapUtils.getMap("status", cameraMap);
        int onlineStatus = MapUtils.getInt("onlineStatus", statusMap);
        // Collapses the status to 1 or 0, so any value other than 1 reports offline. For example,
        // shade 1 with onlineStatus 2 returns {"enableShade":1,"online":0}.
        if (onlineStatus == 1) {
            onlineStatus = 1;
        } else {
            onlineStatus = 0;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("enableShade", shade);
            data.put("online", onlineStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataStr = data.toString();
        Logger2.tag(TAG).info("returnStatusToWeex() data = " + dataStr);
        return dataStr;
    }


    public final Device initBindDevice(Bundle bundle) {
        // Copies bundle strings into a new Device. "deviceSubType" is stored as the model number,
        // and any absent key yields null from Bundle.getString.
        Device device = new Device();
        String deviceName = bundle.getString("deviceName");
        String deviceSSID = bundle.getString("deviceSSID");
        String deviceSN = bundle.getString("SN");
        String deviceType = bundle.getString("deviceType");
        String deviceModel = bundle.getString("deviceSubType");
        String deviceMac = bundle.getString("deviceSSID");
        String deviceID = bundle.getString("deviceID");
        device.setDeviceName(deviceName);
        device.setDeviceSSID(deviceSSID);
        device.setDeviceSN(deviceSN);
        device.setDeviceType(deviceType);
        device.setDeviceModelNum(deviceModel);
        device.setDeviceSSID(deviceMac);
        device.setDeviceID(deviceID);
        Logger2.tag(TAG).debug("initBroadcastDevice finish: " + device.toString());
        return device;
    }

    @Override
    public void onActivityDestroy() {
        // Unregistering first stops the discovery service from calling back into a module whose
        // page is going away. The lock is then released even if a configuration flow is still
        // running.
        ThirdGatewayFindService.removeUDPDataReceiver(this);
        mCompositeDisposable.dispose();
        GatewayRequestHelper.release();
        releaseWifiMulticastLock();
        super.onActivityDestroy();
        if(mCompositeDisposable != null){
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onReceive(HashMap<String, String> device) {
        // The discovered ip and mac, and the router and phone addresses, are only logged. The page
        // gets just the current SSID in the "receiveWifiMsg" event.
        Logger2.tag("gwAction").info("received broadcast ip=" + device.get("ip") + " and mac=" + device.get("mac"));
        Logger2.tag("gwAction").info("router ip is :" + NetworkUtils.getRouterIp(mWXSDKInstance.getContext()));
        Logger2.tag("gwAction").info("phone ip is:" + IpAddressUtils.getPhoneIp(mWXSDKInstance.getContext()));
        String selectedWifiName = NetworkUtils.getWifiSsid(mWXSDKInstance.getContext());
        Map<String, Object> event = new HashMap<>();
        event.put("selectedWifiName", selectedWifiName);
        mWXSDKInstance.fireGlobalEventCallback("receiveWifiMsg", event);
        Context context = mWXSDKInstance.getContext();
        // The loading dialog can only be closed when the Weex context is a WXBaseActivity.
        // Otherwise it is left as it is.
        if (context instanceof WXBaseActivity) {
            WXBaseActivity act = (WXBaseActivity) context;
            act.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Exception e) {
        // Discovery failure is shown to the user as a toast, the loading dialog is closed, and the
        // page gets errorCode -1 through the same receiveWifiMsg event as a found gateway.
        ToastUtils.show("没有找到三代网关，请确认网关与手机连接在同一个局域网");
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WXBaseActivity) {
            WXBaseActivity act = (WXBaseActivity) context;
            act.dismissLoadingDialog();
        }
        // errorMsg repeats the toast text. jsonToMap converts the result so that it can be passed
        // to fireGlobalEventCallback, which takes a Map.
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("errorCode",-1);
            resultJson.put("errorMsg","没有找到三代网关，请确认网关与手机连接在同一个局域网");
        } catch (JSONException e1) {
            Logger2.error(e1.getMessage());
        }
        mWXSDKInstance.fireGlobalEventCallback("receiveWifiMsg", MapUtils.jsonToMap(resultJson));
    }
}
