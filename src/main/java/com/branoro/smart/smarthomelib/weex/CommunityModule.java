/*
 * Bridges Weex JavaScript pages to native app features. Each @JSMethod entry point takes a JSON
 * string and a JSCallback, parses the string, and dispatches on a field such as "operation",
 * "module", "type" or "url". The result goes back through the callback, out as an RxEventBus
 * event, or through another activity. Flows that leave the page (QR scanner, contact picker,
 * plugin update) park the callback in mCallback and finish in onActivityResult by request code, so
 * only the most recently parked callback can be answered. Gateway discovery registers this module
 * as a UDP receiver whose onReceive/onError fire the "receiveWifiMsg" global event, and lifecycle
 * hooks push Wi-Fi state on resume, stop audio on pause, and dispose every Rx subscription on
 * destroy.
 */
package com.branoro.smart.smarthomelib.weex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;
import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.utils.BaiduLocationHelper;
import com.branoro.smart.smarthomelib.utils.PermissionUtils;
import com.branoro.smart.smarthomelib.utils.SCAudioManager;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.activity.PictureSelectActivity;
import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smart.smarthomelib.view.activity.SmartHomeWebActivity;
import com.branoro.smart.smarthomelib.view.activity.WeexPluginUpdateActivity;
import com.branoro.smart.smarthomelib.view.widget.ActionSheet;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.network.NetworkMonitor;
import com.branoro.smarthomesdk.configure.network.WifiMonitor;
import com.branoro.smarthomesdk.configure.task.ConnectWifiTask;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;
import com.branoro.smarthomesdk.service.ThirdGatewayFindService;
import com.branoro.smarthomesdk.utils.IntentUtils;
import com.branoro.smarthomesdk.utils.WifiUtils;
import com.branoro.weex.WXBaseActivity;
import com.branoro.weex.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.util.FileUtils;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.base.core.common.utils.AppManager;
import app.util.IpAddressUtils;
import app.util.FamilyListParser;
import app.util.NetworkUtils;
import app.util.KeyboardUtils;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.core.module.camera.data.bus.event.DeviceDetailUpdateEvent;
import app.network.api.AppConfig;
import app.event.RxEventBus;
import app.event2.ExitEvent;
import app.event2.ScanEvent;
import app.event2.ReloadEvent;
import app.event2.NumberEvent;
import app.event2.MessageActionEvent;
import app.event2.SaveEvent;
import app.event2.CloseEvent;
import app.event2.TextEvent;
import app.event2.DomainUpdateEvent;
import app.event2.FlagEvent;
import app.event2.HouseIdEvent;
import app.init.SdkManager;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.device.status.PhotoModule;
import app.device.status.ContactUtils;
import app.device.status.MapUtils;
import app.device.status.QrCodeParser;
import app.device.status.SetupQrCodeManager;
import app.device.status.ShareDispatcher;
import app.device.status.WebActivityStack;
import app.device.weex.CacheDeviceListSubscriber;
import app.device.weex.CacheSceneListSubscriber;
import app.device.weex.NoopBooleanSubscriber;
import app.device.weex.ConnectWifiCallback;
import app.device.weex.ShareResultCallback;
import app.device.weex.LocationResultCallback;
import app.device.weex.ActionSheetClickListener;
import app.device.weex.ConnectDialogCancelListener;
import app.device.weex.WifiSettingsOpenListener;
import app.device.weex.HotPortLoginSubscriber;
import app.device.weex.ForwardLoginSubscriber;
import app.device.weex.CommunityRequestSubscriber;
import app.device.weex.WeexDistributeManager;
import app.device.weex.GatewayRequestHelper;
import app.device.weex.WeexCallbackHelper;
import app.resources2.AppResources;
import app.lifecycle.AppLifecycleManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**

	1.接收来自JS 端的 calling
	2.向 JS 端发送全局 event
 */
public class CommunityModule extends WXModule implements ThirdGatewayFindService.UDPDataReceiver{

    /**
     * Tag passed to Logger2 when onActivityResult logs incoming request and result codes.
     */
    public static final String TAG = "CommunityModule";

    // 选择通讯录联系人的请求码
    public static final int REQUEST_SELECT_CONTACTS_PERSON = 1010;

    /**
     * Single callback slot shared by the scanner (1006, 2002), plugin update (1009), contact
     * picking and audio recording. onActivityResult and onActivityPause read it. Each new flow
     * overwrites it, so a flow started earlier that has not returned yet will deliver its result
     * to the newer callback, or not at all.
     */
    public JSCallback mCallback;

    /**
     * Holds every Rx subscription started here: network forwards, cache fetches, family and user
     * observation, and disk-cache clearing. It is disposed in onActivityDestroy. Under RxJava a
     * disposable added to an already disposed CompositeDisposable is disposed at once, so requests
     * started after destroy never deliver.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Created lazily by createCameraAndGalleryManager and null until the first photo or upload
     * operation. onActivityResult forwards picture request codes only once it exists.
     */
    public PhotoModule mCameraAndGalleryManager = null;

    /**
     * Set true by handleThirdGatewayEngineerModeQRCode just before gateway discovery starts.
     * onReceive reads it to choose between entering engineer mode (restarting MainActivity) and
     * merely reporting the connected SSID to JS. onReceive, onError and onActivityDestroy reset it
     * to false.
     */
    public boolean isEngScanQrAgain = false;

    /**
     * Read and cleared in onActivityResume. While true, returning to the page re-runs the
     * third-gateway QR flow with the code already stored in SetupQrCodeManager.
     */
    public boolean goToConnectThirdGatewayHotPort = false;


    @Override
    public void onActivityDestroy() {
        // Clearing the flag and removing this receiver stop discovery results from driving
        // engineer-mode navigation through a context that is being destroyed.
        isEngScanQrAgain = false;
        ThirdGatewayFindService.removeUDPDataReceiver(this);
        super.onActivityDestroy();
        // Disposal happens after super, so pending network and cache callbacks stop before they
        // can invoke JS callbacks of a destroyed instance.
        compositeDisposable.dispose();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        Logger2.info("on resume");
        // Payload for "receiveWifiMsg": wifiName is always present, and wifiType is added with
        // "5G" only on a 5 GHz network. JS must treat a missing wifiType as "not 5G", e.g.
        // {"wifiName":"home"} versus {"wifiName":"home","wifiType":"5G"}.
        Map<String, Object> params = new HashMap<>();
        params.put("wifiName", WifiUtils.getCurrentWifiSSID(mWXSDKInstance.getContext()));
        if(WifiUtils.isWifi5G(mWXSDKInstance.getContext())){
            params.put("wifiType", "5G");
        }
        // Fired on every resume, so a page waiting for the user to switch networks in system
        // settings sees the new SSID when it returns.
        mWXSDKInstance.fireGlobalEventCallback("receiveWifiMsg", params);
        Logger2.info("fire global event : receiveWifiMsg = " + params.toString());

        //返回App之后判断是否需要连接网关热点
        if (goToConnectThirdGatewayHotPort) {
            // Clearing the flag before the call makes the retry run once per time the flag is set.
            // A further resume does not repeat discovery unless the flag is set again.
            goToConnectThirdGatewayHotPort = false;
            handleThirdGatewayEngineerModeQRCode(SetupQrCodeManager.getInstance().getQrCodeInfo());
        }
    }

    /**
     * 转发 weex 请求
     * @param input
     * @param callback
     */
    @JSMethod
    public void forwardCommunityRequest(String input, JSCallback callback) {
        Logger2.info("forwardCommunityRequest called, input=" + input);

        try {
            boolean flag = (boolean) SharedPrefs.get(mWXSDKInstance.getContext(), "popup_h5_enable", false);//是否弹出显示input
            if (flag) {
                new RxDialogSimple(mWXSDKInstance.getContext())
                        .setTitle("forwardCommunityRequest")
                        .setContent("input=" + input)
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        // Routing depends on engineer mode and on the stored QR code. Engineer mode with a setup
        // QR code goes to the local third-party gateway handler. Engineer mode with any other code
        // goes through the API with a login-aware subscriber. Outside engineer mode it is a plain
        // network post. All three read "url" and "params" from the same input JSON.
        boolean isEngineerMode = SetupQrCodeManager.getInstance().isEngineerMode();
        String qrCode = SetupQrCodeManager.getInstance().getQrCodeInfo();
        if (isEngineerMode) { //是否是工程模式
            if (SetupQrCodeManager.getInstance().isSetupQrCode(qrCode)) { //判断是否是第三方网关
                // Some gateway URLs are answered locally without any network, so JS must not
                // assume a real server responded.
                forwardThirdGatewayEngineerModeRequest(input, callback);
            }else { //应答机等其他
                forwardFirstGatewayEngineerModeRequest(input, callback);
            }
        }else { //正常模式下访问网络
            forwardNetworkRequest(input, callback);
        }
    }
    /**
     * ResultCallBack：		{weexPath: 插件目录}
     * @param callBack
     */
    @JSMethod
    public void getCommunityWeexPath(JSCallback callBack) {
        Logger2.info("getCommunityWeexPath called");
        try {
            JSONObject weexPathObject = new JSONObject();
            weexPathObject.put("weexPath", "file://" + WXPluginUtils.WEEX_PLUGIN_DIR + File.separator);
            Logger2.info("getCommunityWeexPath() data : " + weexPathObject.toString());

            callBack.invoke(weexPathObject.toString());
        } catch (JSONException e) {
            Logger2.info("getCommunityWeexPath() error : " + e.getMessage());
        }
    }


    @JSMethod
    public void commandInterface(String input, JSCallback callback) {
        Logger2.info("commandInterface called, input=" + input);
        try {
            // Dispatches on the trimmed "operation" value. A missing or unknown operation reaches
            // the default branch and gets no reply. A parse failure, or getInt on a missing key,
            // lands in the JSONException catch and returns an error carrying
            // APP_INTERNAL_CAUGHT_EXCEPTION_CODE. Several operations (showLoading, hideLoading,
            // backToApp, goToNativePage, clearAppCache, goToH5Page) never invoke the callback.
            JSONObject inputObject = new JSONObject(input);
            String operation = inputObject.optString("operation", "").trim();
            switch (operation) {
                case "showLoading": {
                    String msg = "";
                    try {
                        msg = inputObject.optString("msg");
                    }catch (Exception e) {

                    }
                    Context context = mWXSDKInstance.getContext();
                    // The loading dialog exists only on WXBaseActivity hosts, and other hosts
                    // ignore the request. An empty or absent "msg" still shows the dialog with
                    // that text.
                    if (context instanceof WXBaseActivity) {
                        ((WXBaseActivity) context).showLoadingDialog(msg);
                    }
                }
                break;
                case "hideLoading": {
                    Context context = mWXSDKInstance.getContext();
                    if (context instanceof WXBaseActivity) {
                        ((WXBaseActivity) context).dismissLoadingDialog();
                    }
                }
                break;
                case "backToApp": {
                    // Brings the app task to the foreground first, then finishes every activity
                    // tracked by WebActivityStack so the user lands on the native screens beneath.
                    AppLifecycleManager.getInstance().bringToFront();
                    WebActivityStack.getInstance().finishAll();
                }
                break;
                case "goToNativePage": {
                    // getInt throws when pageType is missing or not numeric, which yields the
                    // error callback. Valid values are filtered in executeGoToNativePageCommand.
                    int pageType = inputObject.getInt("pageType");
                    executeGoToNativePageCommand(pageType);
                }
                break;
                case "killKeyboard": {
                    // Casts the context to Activity, so this works only when the Weex instance is
                    // hosted in an Activity.
                    KeyboardUtils.hideKeyboard((Activity) mWXSDKInstance.getContext());
                    callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "commandInterface killKeyboard", ""));
                }
                break;
                case "openNativeWifiPage": {
                    String modelId = inputObject.optString("modelId");
                    // For model MSGWG03 on Wi-Fi, a loading dialog appears and
                    // ThirdGatewayFindService starts. The JS callback is not invoked in that case,
                    // and the outcome arrives later as the "receiveWifiMsg" global event from
                    // onReceive or onError. Off Wi-Fi, and for every other model, the system Wi-Fi
                    // settings open and success is reported immediately.
                    if ("MSGWG03".equals(modelId)) {
                        // MSGWG03 网关：已连接 WiFi 时直接搜索网关
                        if (NetworkUtils.isWifiConnected(mWXSDKInstance.getContext())) {

                            Context context = mWXSDKInstance.getContext();
                            if (context instanceof WXBaseActivity) {
                                ((WXBaseActivity) context).showLoadingDialog();
                            }

                            Intent intent = new Intent(mWXSDKInstance.getContext(), ThirdGatewayFindService.class);
                            // The receiver is registered before the service starts, so a quick
                            // discovery result is not lost. onActivityDestroy removes it again.
                            ThirdGatewayFindService.addUDPDataReceiver(this);
                            mWXSDKInstance.getContext().startService(intent);

                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the
                            // instance context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mWXSDKInstance.getContext().startActivity(intent);
                            callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "commandInterface openNativeWifiPage", ""));
                        }
                    } else {
                        // 跳转到系统的默认页面
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mWXSDKInstance.getContext().startActivity(intent);
                        callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "commandInterface openNativeWifiPage", ""));
                    }
                }
                break;
                case "getGeoLocation": {
                    getGeoLocation(input, callback);
                    break;
                }
                case "getGPSInfo": {
                    break;
                }
                case "getCityInfo": {
                    break;
                }
                case "getWeatherInfo": {
                    break;
                }
                case "getAddressBookPerson": {
                    getAddressBookPerson(callback);
                    break;
                }
                case "getAppInfo": {
                    int envType = 2;
                    if ("sit".equalsIgnoreCase("prod")) {
                        envType = 1;
                    } else if ("uat".equalsIgnoreCase("prod")) {
                        envType = 1;
                    } else {
                        envType = 2;
                    }
                    // The reply carries envType, the SDK version name, projectLoginFlag (whether
                    // engineer mode is on) and appId. qrCode is added only in engineer mode, so JS
                    // must check projectLoginFlag before reading qrCode.
                    JSONObject dataJSON = new JSONObject();
                    dataJSON.put("envType", envType);
                    dataJSON.put("version", SdkManager.getInstance().getVersionName());
                    dataJSON.put("projectLoginFlag", SetupQrCodeManager.getInstance().isEngineerMode());
                    if (SetupQrCodeManager.getInstance().isEngineerMode()) {
                        dataJSON.put("qrCode", SetupQrCodeManager.getInstance().getQrCodeInfo());
                    }
                    dataJSON.put("appId", SDKContext.getInstance().getAppId());
                    callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "commandInterface getAppInfo", dataJSON.toString() ));
                    break;
                }
                case "share": {
                    share(input, callback);
                    break;
                }
                case "choosePhoto": {
                    choosePhoto(input, callback);
                    break;
                }
                case "getPhotos": {
                    getPhotos(input, callback);
                    break;
                }
                case "uploadFilesByNative": {
                    uploadFilesByNative(input, callback);
                    break;
                }
                case "queryFileUploadStatus": {
                    queryFileUploadStatus(input, callback);
                    break;
                }
                case "cancelFileUploadTask": {
                    cancelFileUploadTask(input, callback);
                    break;
                }
                case "audioRecord": {
                    audioRecord(input, callback);
                    break;
                }
                case "connectSsid": {
                    try {
                        String ssid = inputObject.optString("ssid");
                        String password = inputObject.optString("password");
                        // Coarse location is requested with an explanation prompt. When granted
                        // and GPS is OK or there is no GPS sensor, the connection starts. With GPS
                        // disabled, or when permission is denied, only a toast appears and the
                        // callback is never invoked. The catch covers synchronous failures such as
                        // the FragmentActivity cast.
                        RxPermissionUtils.requestPermissionWithTips((FragmentActivity) mWXSDKInstance.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, false, isGranted -> {
                            if (isGranted) {
                                int status = PermissionUtils.checkGpsStatus(mWXSDKInstance.getContext());
                                if (status == PermissionUtils.GPS_OK) {
                                    doConnectSsid(ssid, password, callback);
                                } else if (status == PermissionUtils.GPS_NO_SENSOR){
                                    doConnectSsid(ssid, password, callback);
                                } else if (status == PermissionUtils.GPS_DISABLED){
                                    ToastUtils.show("一键配网需要开启GPS服务，请打开GPS服务");
                                }
                            } else {
                                ToastUtils.show("一键配网需要定位权限，请授权");
                            }
                        });
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                        callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "connectedSSID", e));
                    }
                    break;
                }
                case "recieveNativeWifiName": {
                    // The callback fires only when fine location is granted. Its payload comes
                    // from getCurrentWifiName and may be an empty string instead of JSON if the
                    // location service is off.
                    RxPermissionUtils.requestPermission((FragmentActivity) mWXSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION, isGranted -> {
                       if (isGranted) {
                           callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "recieveNativeWifiName", getCurrentWifiName()));
                       }
                    });

                    break;
                }
                case "scanQrCode": {
                    RxPermissionUtils.requestPermission((FragmentActivity) mWXSDKInstance.getContext(),
                            Manifest.permission.CAMERA,
                            isGranted -> {
                                if (isGranted) {
                                    // The callback is stored only after camera permission is
                                    // granted, then the scanner opens with request code 1006.
                                    // onActivityResult passes the raw "scanResult" extra straight
                                    // back.
                                    mCallback = callback;
                                    ScanQRCodeActivity.startFromWeex((Activity)mWXSDKInstance.getContext(), 1006);
                                }
                            });

                    break;
                }
                case "clearAppCache": {
                    // Clears Glide memory and disk caches and never invokes the JS callback.
                    clearImageCache();
                    break;
                }
                case "goToH5Page": {
                    String url = inputObject.optString("url");
                    try {
                        // The URL arrives percent-encoded and is decoded as UTF-8 before opening,
                        // e.g. "%2F" becomes "/". If decoding fails the encoded string is used
                        // unchanged.
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The title is passed only when showNaviBar is exactly 1. A missing flag or
                    // any other value opens the page with a null title.
                    if (inputObject.has("showNaviBar") && inputObject.getInt("showNaviBar") == 1) {
                        String title = inputObject.optString("title");
                        SmartHomeWebActivity.startWebActivity(mWXSDKInstance.getContext(), url, title);
                    }else {
                        SmartHomeWebActivity.startWebActivity(mWXSDKInstance.getContext(), url, null);
                    }
                    break;
                }
                case "clearMessage": {
                    // Posts SaveEvent for subscribers elsewhere to act on, then reports success at
                    // once without waiting for them.
                    RxEventBus.getInstance().post(new SaveEvent());
                    callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "clearMessage", ""));

                    break;
                }
                case "interceptAppBackEvent":{
                    // Only WXPageActivity can intercept the back key. On other hosts this
                    // operation does nothing.
                    if (mWXSDKInstance.getContext() instanceof WXPageActivity) {
                        ((WXPageActivity) mWXSDKInstance.getContext()).interceptBackEvent();
                    }
                    break;
                }
                default: {

                }
                break;
            }

        } catch (JSONException e) {
            Logger2.error(e.getMessage());
            callback.invoke(WeexCallbackHelper.errorCallback(mWXSDKInstance, "commandInterface", ExceptionCodeConstant.APP_INTERNAL_CAUGHT_EXCEPTION_CODE, e.getMessage()));
        }
    }

    /**
     * JS 通知 App
     * @param input
     * @param callback
     */
    @JSMethod
    public void operationNotify(String input, JSCallback callback) {
        Logger2.info("operationNotify called, input=" + input);

        try {
            JSONObject inputObject = new JSONObject(input);
            // A missing "type" defaults to 0 and is ignored. Type 2 opens the scanner with request
            // code 2002, whose result drives the engineer-mode flow in onActivityResult. Type 3
            // posts ScanEvent. The callback is never invoked directly here, and every exception is
            // only logged.
            int type = inputObject.optInt("type", 0);
            switch (type) {
                case 2: {


                    /** 第一步先判断权限是否开启 **/
                    RxPermissionUtils.requestPermission((FragmentActivity) mWXSDKInstance.getContext(),
                            Manifest.permission.CAMERA,
                            isGranted -> {
                                if (isGranted) {
                                    // Stored only after permission is granted, so a denial leaves
                                    // mCallback holding whatever an earlier flow put there.
                                    mCallback = callback;
                                    ScanQRCodeActivity.startFromWeex((Activity)mWXSDKInstance.getContext(), 2002);
                                }
                            });
                }
                break;
                case 3: {
                    RxEventBus.getInstance().post(new ScanEvent());
                }
                break;
                default:
                    break;
            }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * 连接ssid
     * @param ssid
     * @param password
     * @param callback
     */
    private void doConnectSsid(String ssid, String password, JSCallback callback) {
        try {
            // The password travels in a Bundle, and the security type is derived from the
            // capabilities string found for this SSID. The task gets 10000 as its time argument
            // and reconnection turned off. It runs on the AsyncTask thread pool, keeping the
            // connection work off the main thread. ConnectWifiCallback delivers the outcome to JS.
            Bundle bundle = new Bundle();
            bundle.putString("password", password);
            String capability = WifiUtils.getWifiCapabilities(mWXSDKInstance.getContext(), ssid);
            WifiMonitor.SecurityType securityType = NetworkMonitor.getInstance().getWifiMonitor().parseCapability(capability);
            ConnectWifiTask task = new ConnectWifiTask(mWXSDKInstance.getContext(), 10000, ssid, securityType, bundle);
            task.setNeedReConnected(false);
            task.setCallback(new ConnectWifiCallback(this, callback));
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "connectedSSID", e));
        }
    }

    /**
     * 获取应用中当前连接wifi名称
     * @return
     */
    private String getCurrentWifiName() {
        // From API 23 (M), if the location service is off, a dialog offering location settings
        // appears and "" is returned. The caller then sends that empty string to JS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean open = PermissionUtils.isGpsEnabled(mWXSDKInstance.getContext());
            if (!open) {
                new RxDialogSimple(mWXSDKInstance.getContext())
                        .setTitle(mWXSDKInstance.getContext().getString(AppResources.StringRes.app_name))
                        .setContent(mWXSDKInstance.getContext().getString(AppResources.StringRes.dialog_enable_location_access_gateway))
                        .setSure(mWXSDKInstance.getContext().getString(AppResources.StringRes.goto_setting))
                        .setSureListener((view, dialog) -> IntentUtils.goOpenLocationService(mWXSDKInstance.getContext()))
                        .show();
                return "";
            }
        }
        String ssid = WifiUtils.getCurrentWifiSSID(mWXSDKInstance.getContext());
        // Otherwise the result is a JSON string {"wifiName": ssid}. A JSONException is only logged
        // and yields "{}".
        JSONObject data = new JSONObject();
        try {
            data.put("wifiName", ssid);
        } catch (JSONException e) {
            Logger2.error(e);
        }
        return data.toString();
    }

    /**
     * ResultCallBack:
     * 返回字段:       errorCode
     * data:          {"id":"45329","module":"device","info": DeviceEntity}
     * @param input
     * @param callback
     */
    @JSMethod
    public void queryModuleData(String input, JSCallback callback) {
        Logger2.info("queryModuleData called, input=" + input);
        try {
            boolean flag = (boolean) SharedPrefs.get(mWXSDKInstance.getContext(), "popup_h5_enable", false);//是否弹出显示input
            if (flag) {
                new RxDialogSimple(mWXSDKInstance.getContext())
                        .setTitle("queryModuleData")
                        .setContent("input=" + input)
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        try {
            // Dispatches on "module". An unknown module gets no reply. "pageParams" on a host
            // without extras also gets no reply. A malformed input reports an APPInternalException
            // through the callback.
            JSONObject inputJson = new JSONObject(input);
            String module = inputJson.optString("module");
            if ("qrcode".equals(module)) {
                //{"module":"qrcode"}
                // 从intent里面拿二维码扫描信息
                Context context = mWXSDKInstance.getContext();
                // The QR code comes from the SHWXPagerActivity host. A non-null code returns
                // moduleSuccess with id 0. Any other host, or a null code, returns an error.
                String qrCode = context instanceof SHWXPagerActivity ? ((SHWXPagerActivity)context).getQrCode() : null;
                if (context instanceof SHWXPagerActivity && (((SHWXPagerActivity) context).getQrCode() != null)) {
                    callback.invoke(WeexCallbackHelper.moduleSuccessCallback(mWXSDKInstance, module, 0, qrCode));
                }else {
                    callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "queryModuleData", new APPInternalException("没有二维码信息")));
                }
            } else if ("user".equals(module)) {
                queryUserInfo(callback);
            } else if ("family".equals(module)) {
                //{"module":"family","rentStatus":1}
                if (inputJson.has("rentStatus")) {
                    RxEventBus.getInstance().post(new ExitEvent());
                } else {
                    queryFamilyInfo(mWXSDKInstance, callback);
                }
            } else if ("device".equals(module)) {
                queryDeviceInfo(callback);
            } else if ("scene".equals(module)) {
                querySceneInfo(callback);
            } else if ("pageParams".equals(module)) {
                // The host's extras map is serialised to JSON and returned as "pageParams" with id
                // 0.
                HashMap<String, Object> exterMap = mWXSDKInstance.getContext() instanceof SHWXPagerActivity ? ((SHWXPagerActivity) mWXSDKInstance.getContext()).getExtraParams() : null;
                if (exterMap != null) {
                    JSONObject data = MapUtils.mapToJsonObject(exterMap);
                    String resultData = WeexCallbackHelper.moduleSuccessCallback(mWXSDKInstance, "pageParams", 0, data.toString());
                    callback.invoke(resultData);
                    Logger2.info("page params = " + resultData);
                }
            } else if ("deviceList".equals(module)) {
                queryDeviceList(callback);
            } else if ("sceneList".equals(module)) {
                querySceneList(callback);
            }

        } catch (JSONException e) {
            Logger2.error(e.getMessage());
            callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "queryModuleData", new APPInternalException(e.getMessage())));
        }
    }

    /**
     * app检测更新插件
     * @param input
     * @param callback
     */
    @JSMethod
    public void checkPluginUpdate(String input, JSCallback callback) {
        Logger2.info("checkPluginUpdate : " + input);
        // The reply is {"errorCode":0} when no update is needed or the check is skipped, and
        // {"errorCode":1} on bad input or failure. When an update activity runs, its result is
        // relayed through request code 1009 in onActivityResult.
        JSONObject resultJSON = new JSONObject();
        //输入：{pluginType: 插件类型}
        try {
            JSONObject inputJson = new JSONObject(input);
            // getString throws when "pluginType" is absent, which is caught below and answered
            // with errorCode 1. An empty value is handled on the next line with the same code.
            String pluginType =  inputJson.getString("pluginType");
            if(TextUtils.isEmpty(pluginType)) {
                resultJSON.put("errorCode", 1);
                callback.invoke(resultJSON.toString());
            } else {
                // When the setup QR code is active, the version check is skipped and up-to-date is
                // reported.
                if (SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
                    //工程模式下不检测更新
                    resultJSON.put("errorCode", 0);
                    callback.invoke(resultJSON.toString());
                } else {
                    String currentVersionIdentify = WXPluginUtils.getInstance().getLocalVersionIdentify(pluginType);
                    String latestVersionIdentify = WXPluginUtils.getInstance().getVersionIdentify(pluginType);

                    // Installed plugin: a latest identify of "0", or equal identifies, reports 0.
                    // Otherwise the update activity starts, e.g. local "3" vs latest "4". Not
                    // installed: a latest of "0" shows a toast and reports 1, and anything else
                    // starts the update activity.
                    if (FileUtils.exists(WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + pluginType)) {
                        if (TextUtils.equals("0", latestVersionIdentify) || TextUtils.equals(currentVersionIdentify, latestVersionIdentify)) {
                            // 当前版本为最新版本
                            resultJSON.put("errorCode", 0);
                            callback.invoke(resultJSON.toString());
                        } else {
                            // 检测到新版本，请求更新
                            Intent intent = new Intent(mWXSDKInstance.getContext(), WeexPluginUpdateActivity.class);
                            intent.putExtra("title", "插件更新");
                            intent.putExtra("pluginType", pluginType);
                            intent.putExtra("isCheckUpdateForWeex", true);
                            // The callback must be stored before the activity starts, so the 1009
                            // result can be delivered to JS.
                            mCallback = callback;

                            ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, 1009);
                        }
                    } else {
                        if (TextUtils.equals("0", latestVersionIdentify)) {
                            ToastUtils.show("获取插件信息失败");
                            resultJSON.put("errorCode", 1);
                            callback.invoke(resultJSON.toString());
                        } else {
                            // 安装目录不存在直接请求插件更新
                            Intent intent = new Intent(mWXSDKInstance.getContext(), WeexPluginUpdateActivity.class);
                            intent.putExtra("title", "插件更新");
                            intent.putExtra("pluginType", pluginType);
                            intent.putExtra("isCheckUpdateForWeex", true);
                            mCallback = callback;

                            ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, 1009);
                        }
                    }
                }
            }
        }catch (JSONException e) {
            // Any JSON failure in parsing or building the reply ends with errorCode 1, so JS
            // always gets an answer on bad input.
            try {
                resultJSON.put("errorCode", 1);
                callback.invoke(resultJSON.toString());
            }catch (JSONException es) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 描述：刷新App端相关数据
     * 出错时回调 AppResultCallBack（errorCode、msg）
     * @param input
     * @param callback
     */
    @SuppressWarnings("unchecked")
    @JSMethod
    public void updateModuleData(String input, JSCallback callback) {
        Logger2.info("updateModuleData called, input=" + input);
        try {
            boolean flag = (boolean) SharedPrefs.get(mWXSDKInstance.getContext(), "popup_h5_enable", false);//是否弹出显示input
            if (flag) {
                new RxDialogSimple(mWXSDKInstance.getContext())
                        .setTitle("updateModuleData")
                        .setContent("input=" + input)
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        try {
            // Dispatches on module and action, mostly by posting RxEventBus events. The callback
            // is used only for errors, so a successful update gives JS no reply. Because the catch
            // takes any Exception, failures such as a missing "info" object or a non-numeric
            // message id are reported back as APPInternalException.
            JSONObject inputJson = new JSONObject(input);
            String module = inputJson.optString("module");
            // optInt defaults to 0, which matches none of the action branches below, so a missing
            // action does nothing.
            int action = inputJson.optInt("action");
            String id = inputJson.optString("id");

            if (TextUtils.equals(module, "user")) {
                updateUserInfo(action);
            } else if (TextUtils.equals(module, "family")) {
                // optJSONObject returns null when "info" is absent, and the next line then throws.
                // The outer catch reports that as an error.
                JSONObject infoJSON = inputJson.optJSONObject("info");
                String houseId = infoJSON.optString("houseId");
                updateFamilyInfo(action, houseId);
            } else if (TextUtils.equals(module, "device")) {
                // Device actions: 1 refreshes the list. 2 refreshes one device's detail, or the
                // whole list when id is empty. 3 posts the removed id inside a TextEvent.
                if (action == 1) {
                    //设备列表刷新
                    DeviceListUpdateEvent event = new DeviceListUpdateEvent();
                    RxEventBus.getInstance().post(event);

                } else if (action == 2) {
                    //设备详情刷新，不带参数时刷新设备列表
                    if (TextUtils.isEmpty(id)) {
                        DeviceListUpdateEvent event = new DeviceListUpdateEvent();
                        RxEventBus.getInstance().post(event);
                    } else {
                        DeviceDetailUpdateEvent event = new DeviceDetailUpdateEvent(id, "");
                        RxEventBus.getInstance().post(event);
                    }
                } else if (action == 3) {
                    //删除设备
                    TextEvent event = new TextEvent();
                    event.text = id;
                    RxEventBus.getInstance().post(event);
                }
            } else if (TextUtils.equals(module, "domain")) {
                JSONObject infoJSON = inputJson.optJSONObject("info");
                // Missing familyId or smartHomeHouseId default to 0 via optInt before being packed
                // into DomainUpdateEvent with the action.
                int familyId = infoJSON.optInt("familyId");
                int houseId = infoJSON.optInt("smartHomeHouseId");
                DomainUpdateEvent event = new DomainUpdateEvent(action, familyId, houseId);
                RxEventBus.getInstance().post(event);
            } else if (TextUtils.equals(module, "scene")) {
                //通知app刷新场景列表
                RxEventBus.getInstance().post(new ReloadEvent());
            }else if (TextUtils.equals(module,"prefDevice")) {
                if (action == 1) {
                    //更新常用设备
                    CloseEvent commonDeviceChangeEvent = new CloseEvent();
                    RxEventBus.getInstance().post(commonDeviceChangeEvent);
                }
            }else if (TextUtils.equals(module, "updateMessage")) {
                // 更新消息
                int messageId = Integer.parseInt(id);
                MessageActionEvent messageActionEvent = new MessageActionEvent(messageId, action);
                RxEventBus.getInstance().post(messageActionEvent);
            }

        }catch (Exception e) {
            Logger2.error(e.getMessage());
            callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "updateModuleData", new APPInternalException(e.getMessage())));
        }
    }


    /*****************************************************************private method*******************************************************************/

    /**
     * 相册或相机拍照工具类
     */
    public final synchronized void createCameraAndGalleryManager() {
        // Synchronized lazy creation, so concurrent photo and upload calls share one PhotoModule.
        // The cast requires a FragmentActivity host.
        if(mCameraAndGalleryManager == null){
            mCameraAndGalleryManager = new PhotoModule((FragmentActivity)mWXSDKInstance.getContext());
        }
    }


    private void updateFamilyInfo(int action, String houseId) {
        // Family actions: 2 and 3 start observing family changes for houseId, tied to
        // compositeDisposable. 1 posts FlagEvent(1), and 4 posts HouseIdEvent. Other values are
        // ignored.
        if (action == 2 || action == 3) {
            HomeCaches.FamilyCache2.getInstance().observeFamilyChange(compositeDisposable, houseId);
        } else if (action == 1) {
            RxEventBus.getInstance().post(new FlagEvent(1));
        } else if (action == 4) {
            RxEventBus.getInstance().post(new HouseIdEvent(houseId));
        }
    }

    private void updateUserInfo(int action) {
        // Only action 2 refreshes cached user info. Every other action is ignored.
        if (action == 2) {
            HomeCaches.UserCache2.getInstance().observeUserInfo(compositeDisposable);
        }
    }


    /**
     * 分享
     * @param input
     * @param callback
     */
    private void share(String input, JSCallback callback) {
        // The raw JS input is passed to ShareDispatcher as is, and ShareResultCallback reports the
        // outcome to JS.
        ShareDispatcher.share((Activity)mWXSDKInstance.getContext(), input, new ShareResultCallback(this, callback));
    }

    /**
     * 定位服务
     * @param intput
     * @param callback
     */
    private void getGeoLocation(String intput, JSCallback callback) {
        FragmentActivity context = (FragmentActivity)mWXSDKInstance.getContext();
        //{"showAccessAlert":0,"alertContent":""}
        // 以及其它 无 alertContent,  默认传0
        boolean isShowAccessAlert = false;
        String alertContent = "";
        try {
            JSONObject inputObject = new JSONObject(intput);
            // Only showAccessAlert == 1 enables the custom permission prompt. If the input fails
            // to parse, defaults apply: no alert and empty content.
            isShowAccessAlert = (inputObject.optInt("showAccessAlert", 0) == 1);
            alertContent = inputObject.optString("alertContent");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        RxPermissionUtils.requestPermissionWithCustomTips(context, Manifest.permission.ACCESS_FINE_LOCATION, isShowAccessAlert,alertContent,
                isGranted -> {
                    if (isGranted) {
                        // 获取地址
                        BaiduLocationHelper.getInstance().addLocationCallback(new LocationResultCallback(this, callback));
                    }
                });
    }

    /**
     * 打开通讯录，选择联系人
     * @param callback
     */
    private void getAddressBookPerson(JSCallback callback) {
        FragmentActivity context = (FragmentActivity)mWXSDKInstance.getContext();
        RxPermissionUtils.requestPermission(context, Manifest.permission.READ_CONTACTS, isGranted -> {
            if (isGranted) {
                // The callback is stored before the picker opens. The phone_v2 directory type
                // lists phone-number entries, and the pick returns in onActivityResult under
                // REQUEST_SELECT_CONTACTS_PERSON.
                mCallback = callback;
                // 跳转到系统联系人列表界面
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setType("vnd.android.cursor.dir/phone_v2");
                context.startActivityForResult(intent, REQUEST_SELECT_CONTACTS_PERSON);
            }
        });
    }


    /**
     * 选择照片，来源为相册或相机
     * @param callback
     */
    private void choosePhoto(String input, JSCallback callback) {
        Logger2.info("choosePhoto called, input=" + input);

        // Button order matters: index 0 is the gallery and index 1 is the camera, as
        // ActionSheetClickListener receives them along with the input and callback.
        String[] titles = new String[]{"相册", "相机"};

        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheetClickListener(this, input, callback);
        ActionSheet actionSheet = ActionSheet.createBuilder(mWXSDKInstance.getContext(), ((FragmentActivity)mWXSDKInstance.getContext()).getSupportFragmentManager())
                .setTitle("请选择图片来源")
                .setCancelButtonTitle(AppResources.StringRes.cancel)
                .setOtherButtonTitles(titles)
                .setTextColor(mWXSDKInstance.getContext().getResources().getColor(AppResources.ColorRes.blue_text))
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).build();
        actionSheet.show();


    }

    /**
     * 获取照片
     * @param input
     * @param callback
     */
    private void getPhotos(String input, JSCallback callback) {
        Logger2.info("getPhotos called, input=" + input);
        // Each PhotoModule operation first makes sure the shared instance exists. Uploads, status
        // queries and cancellations therefore go to the same object for the lifetime of this
        // module.
        createCameraAndGalleryManager();
        mCameraAndGalleryManager.getPhotos(input, callback);
    }

    /**
     * 上传照片或文件
     * @param input
     * @param callback
     */
    private void uploadFilesByNative(String input, JSCallback callback) {
        Logger2.info("uploadFilesByNative called, input=" + input);
        createCameraAndGalleryManager();
        mCameraAndGalleryManager.uploadFilesByNative(input, callback, mWXSDKInstance);
    }

    /**
     * 查询上传文件状态
     * @param input
     * @param callback
     */
    private void queryFileUploadStatus(String input, JSCallback callback) {
        Logger2.info("queryFileUploadStatus called, input=" + input);
        createCameraAndGalleryManager();
        mCameraAndGalleryManager.queryFileUploadStatus(input, callback, mWXSDKInstance);
    }

    /**
     * 取消文件上传
     * @param input
     * @param callback
     */
    private void cancelFileUploadTask(String input, JSCallback callback) {
        Logger2.info("cancelFileUploadTask called, input=" + input);
        createCameraAndGalleryManager();
        mCameraAndGalleryManager.cancelFileUploadTask(input, callback, mWXSDKInstance);
    }



    /**
     * Android App 判断相关回调结果
     * onActivityResult   App选择完后回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.tag(TAG).info("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Any non-OK result, such as a cancelled scan, picker or update, returns here without
        // invoking mCallback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_SELECT_CONTACTS_PERSON) {
            // 选择通讯录联系人
            Uri contactData = data.getData();
            // The chosen contact is read from the returned URI, and the result goes back wrapped
            // as a getAddressBookPerson success.
            String result = ContactUtils.readContact(contactData, mWXSDKInstance.getContext());

            if (mCallback != null) {
                mCallback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "getAddressBookPerson", result));
            }
        } else if (requestCode == PictureSelectActivity.REQUEST_SINGLE_PICTURE ||
                requestCode == 1002 ||
                requestCode == 1003 ||
                requestCode == 1004 ||
                    requestCode == 1008 ||
                    requestCode == 1011
                ) {
            //相册和拍照
            if (mCameraAndGalleryManager != null) {
                // Gallery, camera and related request codes are forwarded only when PhotoModule
                // exists. It is created by the photo and upload paths and owns those results.
                mCameraAndGalleryManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 1006) {
            // The scanner's raw "scanResult" string is passed to JS without wrapping.
            String result = data.getStringExtra("scanResult");
            if (mCallback != null) {
                mCallback.invoke(result);
            }
        } else if (requestCode == 1009) {
            // The update activity's "result" extra defaults to 1 when absent and is wrapped as
            // {"errorCode":n}.
            int errorCode = data.getIntExtra("result", 1);

            JSONObject json = new JSONObject();
            try {
                json.put("errorCode", errorCode);
            }catch (JSONException e) {

            }

            if (mCallback != null) {
                mCallback.invoke(json.toString());
            }

        } else if (requestCode == 2002) {
            // Engineer-mode scan path. The "qrcode" field is pulled from the scan JSON, and a
            // parse failure leaves it "". A setup QR code goes through the third-gateway flow,
            // after a family-name check when a setup code is already active. Any other code goes
            // to handlerOtherEngineerModeQRCode with the full raw result.
            String result = data.getStringExtra("scanResult");
            String qrCodeInfo = "";
            try {
                JSONObject inputObject = new JSONObject(result);
                qrCodeInfo = inputObject.optString("qrcode");
                Logger2.info("qrCode=" + qrCodeInfo);
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
            if (SetupQrCodeManager.getInstance().isSetupQrCode(qrCodeInfo)) {

                //工程模式已激活时，先判断家庭名称是否一致
                if (SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
                    if (checkEngineerModeFamilyName(HomeCaches.FamilyCache2.getInstance().getFamilyJsonString(), qrCodeInfo)) {
                        handleThirdGatewayEngineerModeQRCode(qrCodeInfo);
                    }else {
                        showEngineerModeNotMatchDialog();
                    }
                } else {
                    handleThirdGatewayEngineerModeQRCode(qrCodeInfo);
                }
            }else {
                handlerOtherEngineerModeQRCode(result);
            }
        }
    }

    /**
     * Compares the houseName in the QR's family info with the houseName of the first local family,
     * e.g. "A" vs "A" is true and "A" vs "B" is false. It returns true when there are no local
     * families or the QR family JSON fails to parse.
     */
    private boolean checkEngineerModeFamilyName(String familyJson, String qrCodeInfo) {
        String familyInfoJson = QrCodeParser.parseFamilyInfo(qrCodeInfo);
        try {
            JSONObject familyJsonObject = new JSONObject(familyInfoJson);
            String familyName = familyJsonObject.optString("houseName"); //工程模式家庭名称
            List<HashMap<String, Object>> familyList = FamilyListParser.parseFamilyList(familyJson);
            if (familyList == null || familyList.isEmpty()) return true;

            HashMap<String, Object> familyMap = familyList.get(0);
            String houseName = MapUtils.getStringValue("houseName", familyMap); //本地家庭名称
            return TextUtils.equals(familyName, houseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true; //工程模式下，默认返回true
    }

    private void showEngineerModeNotMatchDialog() {
        // The dialog's only action finishes every activity and opens the login screen, leaving the
        // mismatched engineer session.
        RxDialogSimple dialog = new RxDialogSimple(mWXSDKInstance.getContext())
                .setTitle(mWXSDKInstance.getContext().getString(AppResources.StringRes.tips))
                .setContent("当前连接的热点与工程二维码不匹配，请检查。")
                .setSure("退出登录")
                .setSureListener((view, dialog1) -> {
                    //退出登录
                    AppManager.getInstance().finishAll();
                    LoginActivity.start(mWXSDKInstance.getContext());
                });
        dialog.show();
    }

    private void handleThirdGatewayEngineerModeQRCode(String qrCodeInfo) {
        // The flag is set before discovery so onReceive enters engineer mode. Storing the QR code
        // lets onActivityResume retry the flow after the user returns from Wi-Fi settings.
        isEngScanQrAgain = true;
        String connectedSsid = NetworkUtils.getConnectedSsid(mWXSDKInstance.getContext());
        SetupQrCodeManager.getInstance().setQrCodeInfo(qrCodeInfo);
        // With no SSID, a dialog offers Wi-Fi settings or cancel, and its listeners take over.
        // When connected, the host is cast to WXBaseActivity for the loading dialog and discovery
        // starts with this module as receiver.
        if (TextUtils.isEmpty(connectedSsid)) { //未连接
            new RxDialogSimple(mWXSDKInstance.getContext())
                    .setTitle("连接网关")
                    .setContent(String.format("请先连接至网关热点或AP热点。\n当前连接的WIFI ：%s", connectedSsid))
                    .setSure("设置WiFi")
                    .setCancel("取消")
                    .setSureListener(new WifiSettingsOpenListener(this))
                    .setCancelListener(new ConnectDialogCancelListener(this))
                    .show();
        } else { //已经连接
            ((WXBaseActivity) mWXSDKInstance.getContext()).showLoadingDialog();
            Intent intent = new Intent(mWXSDKInstance.getContext(), ThirdGatewayFindService.class);
            ThirdGatewayFindService.addUDPDataReceiver(this);
            mWXSDKInstance.getContext().startService(intent);
        }
    }

    private void handlerOtherEngineerModeQRCode(String result) {

        // result 为扫码结果 JSON，uid 取其中的 qrcode 字段
        try {
            JSONObject object = new JSONObject(result);
            // The uid is the "qrcode" field of the scan JSON. flatMap runs removeAccess only after
            // fetchAccess emits, and its response is ignored. An error in either step reaches
            // HotPortLoginSubscriber directly, and results are observed on the main thread.
            String uid = object.optString("qrcode");


            compositeDisposable.add(FamilyApiFacade.fetchAccess(uid)
                    .flatMap(accessDataResponse -> FamilyApiFacade.removeAccess(uid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new HotPortLoginSubscriber(this, uid))
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到主页面指定的底部 tab 上
     * @param pageType 支持 0、1、2、3、4、7
     */
    private void executeGoToNativePageCommand(int pageType) {
        Context context = mWXSDKInstance.getContext();

        // Only pages 0–4 and 7 are accepted. Any other value, e.g. 5, does nothing.
        if (pageType == 0 || 1 == pageType || 2 == pageType || 3 == pageType || 4 == pageType || 7 == pageType) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            // MainActivity is started first, then every other activity is finished, leaving
            // MainActivity as the single screen.
            AppManager.getInstance().finishAllExcept(MainActivity.class);


            // A plain background thread waits 500 ms before posting NumberEvent with the page
            // number, keeping the wait off the main thread.
            new Thread(()->{
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {

                }
                // 延迟500毫秒后通知切换 tab
                NumberEvent numberEvent = new NumberEvent();
                numberEvent.number = pageType;
                RxEventBus.getInstance().post(numberEvent);
            }).start();
        }
    }

    /**
     * ResultCallBack
     * callback返回数据:{   errorCode:(int),
     *                      id:(String),
     *                      module:(String),
     *                      info:(String)
     *                    }
     *
     * id:      用户id
     * module:  user
     * @param callBack
     */
    private void queryUserInfo(JSCallback callBack) {
        // Returns cached user JSON, using the cached user id as the module id.
        String userString = HomeCaches.UserCache2.getInstance().getUserJsonString();
        callBack.invoke(WeexCallbackHelper.moduleSuccessCallback(mWXSDKInstance,
                        "user",
                        HomeCaches.UserCache2.getInstance().getUserId(),
                        userString));
    }

    /**
     * ResultCallBack:{
                "errorCode":0,
                "data":{
                     "id": 设备编码,
                     "module": “device”,
                     "info": JSON格式设备详情
                }
            }
     * @param callback
     * @throws JSONException
     */
    private void queryDeviceInfo(JSCallback callback) throws JSONException {
        // Builds {"errorCode":0,"data":{"id":devCode,"module":"device","info":{...}}} from the
        // device map currently held by WeexDistributeManager, using fastjson objects.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        HashMap<String, Object> deviceMap = WeexDistributeManager.getInstance().getDeviceMap();
        String devCode = MapUtils.getStringValue("devCode", deviceMap);
        data.put("errorCode", 0);
        com.alibaba.fastjson.JSONObject dataJson = new com.alibaba.fastjson.JSONObject();
        dataJson.put("id", devCode);
        dataJson.put("module", "device");
        dataJson.put("info", MapUtils.mapToFastJson(deviceMap));
        data.put("data", dataJson);
        callback.invoke(data.toString());
    }

    /**
     * ResultCallBack:{
                         errorCode:0,
                         data: { module:"scene", id:"", info:""}
                        }   info为场景原data fastjson串     若无则为 id: '',info: null
     * @param callback
     */
    private void querySceneInfo(JSCallback callback) {
        // Scene data comes from the SHWXPagerActivity extras. The id is the sceneID as a string
        // when it is above 0, otherwise "". The info is the whole extras map, or null when there
        // are none. Any other host gets a success with id 0 and info "{}".
        if (mWXSDKInstance.getContext() instanceof SHWXPagerActivity) {
            int sceneId = -1;
            HashMap<String, Object> params = ((SHWXPagerActivity)mWXSDKInstance.getContext()).getExtraParams();
            com.alibaba.fastjson.JSONObject infoJson = null;
            if (params != null) {
                sceneId = MapUtils.getIntValue("sceneID", params);
                infoJson = MapUtils.mapToFastJson(params);
            }

            com.alibaba.fastjson.JSONObject returnJson = new com.alibaba.fastjson.JSONObject();

            try {
                //errorCode
                returnJson.put("errorCode", 0);

                //data
                com.alibaba.fastjson.JSONObject dataJson = new com.alibaba.fastjson.JSONObject();
                dataJson.put("module", "scene");
                dataJson.put("id", sceneId > 0 ? String.valueOf(sceneId) : "");
                dataJson.put("info", infoJson);

                returnJson.put("data", dataJson);
            } catch (com.alibaba.fastjson.JSONException e) {
                Logger2.error(e);
            }

            Logger2.info("queryModuleData#device data : " + returnJson);
            callback.invoke(returnJson.toString());
        }else {
            callback.invoke(WeexCallbackHelper.moduleSuccessCallback(mWXSDKInstance, "scene", 0, "{}"));
        }

    }


    /**
     * 查询家庭信息，结果通过 callback 返回给 JS
     * @param wxsdkInstance
     * @param callback
     */
    @SuppressWarnings("unchecked")
    private void queryFamilyInfo(WXSDKInstance wxsdkInstance, JSCallback callback) {
        HomeCaches.FamilyCache2.getInstance().getFamilyForJs(wxsdkInstance, compositeDisposable, callback);
    }

    private void audioRecord(String input, JSCallback callback) {
        // Stored for every audio action, so onActivityPause can report a forced stop to the latest
        // audio caller.
        mCallback = callback;
        try {
            JSONObject inputJson = new JSONObject(input);
            //{"action":0, "showAccessAlert":1, "alertContent":"aa", "url":"http://..", duration: 5  }
            int action = inputJson.optInt("action");
            boolean isShowAccessAlert = false;
            if (inputJson.optInt("showAccessAlert", 0) == 1) {
                isShowAccessAlert = true;
            }
            String alertContent = inputJson.optString("alertContent");
            switch (action) {
                case 0: ///开始录音
                {
                        /** 第一步先判断权限是否开启 **/
                        RxPermissionUtils.requestPermissionWithCustomTips((FragmentActivity) mWXSDKInstance.getContext(),
                                Manifest.permission.RECORD_AUDIO,
                                isShowAccessAlert,
                                alertContent,
                                isGranted -> {
                                    if (isGranted) {
                                        SCAudioManager.getInstance().startRecording();
                                        callback.invoke(buildAudioRecordStatusResult());
                                    }
                                    else {
                                        String failData = WeexCallbackHelper.errorCallback(mWXSDKInstance, "audioRecord", -1, "用户拒绝APP使用麦克风");
                                        callback.invoke(failData);
                                    }
                                });
                }
                    break;
                case 1:{  //停止录音
                    SCAudioManager.getInstance().stopRecording();
                    String url = SCAudioManager.getInstance().getFileUrl();
                    long duration = SCAudioManager.getInstance().getRecordDuration();
                    // Integer division by 1000 means durations under 1000 are rejected, e.g. 800
                    // gives 0 and an error. Otherwise whole seconds are reported, e.g. 2500 gives
                    // 2.
                    if (duration/1000L < 1) {
                        callback.invoke(WeexCallbackHelper.errorCallback(mWXSDKInstance, "audioRecord", -1, "录音时间较短!"));
                    }else {
                        JSONObject dataJson = new JSONObject();
                        try {
                            dataJson.put("url", url);
                            dataJson.put("duration", ((int) (duration / 1000L)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "audioRecord", dataJson.toString()));
                    }
                }
                    break;
                case 2: { // 播放录音
                    String url = inputJson.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // On each playback callback the current state and the callback's duration
                        // divided by 1000 are sent to JS. An empty URL only shows a toast, with no
                        // reply.
                        SCAudioManager.getInstance().playFile(url, duration -> {
                            int status = SCAudioManager.getInstance().getState();
                            JSONObject statusJson = new JSONObject();
                            try {
                                statusJson.put("status", status);
                                statusJson.put("duration", duration/1000L);
                            } catch (JSONException e) {
                                Logger2.error(e);
                            }

                            callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "audioRecord", statusJson.toString()));
                        });
                    }else {
                        ToastUtils.show("播放失败，url为空");
                    }
                }
                break;
                case 3: { //停止播放
                    SCAudioManager.getInstance().stopPlaying();
                    callback.invoke(buildAudioRecordStatusResult());
                }
                break;
                case 4: {  //录音/播放状态
                    // When the state equals 2, the reply also includes the file URL and the
                    // recorded duration in whole units of 1000.
                    int status = SCAudioManager.getInstance().getState();
                    JSONObject statusJson = new JSONObject();
                    statusJson.put("status", status);
                    if (status == 2) {
                        statusJson.put("url", SCAudioManager.getInstance().getFileUrl());
                        statusJson.put("duration", ((int)(SCAudioManager.getInstance().getRecordDuration()/1000L)));
                    }
                    callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "audioRecord", statusJson.toString()));
                }
                break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the current recorder state as {"status":n} in a success reply, used after start,
     * stop-playing and pause.
     */
    private String buildAudioRecordStatusResult() {
        int status = SCAudioManager.getInstance().getState();
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("status", status);
        } catch (JSONException e) {
            Logger2.error(e);
        }
        return WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "audioRecord", statusJson.toString());
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        //暂停录音和停止播放
        int status = SCAudioManager.getInstance().getState();
        // On pause, state 1 stops recording and state 3 stops playback. Each reports the new state
        // to the stored callback so JS can update its controls.
        if (status == 1) {
            SCAudioManager.getInstance().stopRecording();
            if (mCallback != null) {
                mCallback.invoke(buildAudioRecordStatusResult());
            }
        } else if (status == 3){
            SCAudioManager.getInstance().stopPlaying();
            if (mCallback != null) {
                mCallback.invoke(buildAudioRecordStatusResult());
            }
        }
    }

    @Override
    public void onReceive(HashMap<String, String> content) {
        // Logs the gateway ip and mac from the broadcast alongside the router and phone addresses
        // for troubleshooting.
        Logger2.tag("gwAction").info("received broadcast ip=" + content.get("ip") + " and mac=" + content.get("mac"));
        Logger2.tag("gwAction").info("router ip is :" + NetworkUtils.getRouterIp(mWXSDKInstance.getContext()));
        Logger2.tag("gwAction").info("phone ip is:" + IpAddressUtils.getPhoneIp(mWXSDKInstance.getContext()));
        // Engineer branch: a derived key is saved under GATEWAY2_ENCRYPT_KEY and engineer mode is
        // switched on. MainActivity then restarts in a cleared task and the hosting activity
        // finishes. Otherwise the connected SSID is sent to JS as "selectedWifiName" and the
        // loading dialog is dismissed.
        if (isEngScanQrAgain) {
            String encryptKey = MSmartMQTTUtils.encryptKey("YOUR_KEY_SEED" + 0);
            SharedPrefs.put(mWXSDKInstance.getContext(), "GATEWAY2_ENCRYPT_KEY", encryptKey);
            SetupQrCodeManager.getInstance().setEngineerMode(true);

            Intent intent = new Intent(mWXSDKInstance.getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
            ((WXBaseActivity) mWXSDKInstance.getContext()).finish();
        } else {
            //通知前端当前连接的网关热点名称
            String connectedSsid = NetworkUtils.getConnectedSsid(mWXSDKInstance.getContext());
            Map<String, Object> params = new HashMap<>();
            params.put("selectedWifiName", connectedSsid);
            mWXSDKInstance.fireGlobalEventCallback("receiveWifiMsg", params);

            Context context = mWXSDKInstance.getContext();
            if (context instanceof WXBaseActivity) {
                ((WXBaseActivity) context).dismissLoadingDialog();
            }
        }

        // Cleared after either branch, so a later discovery result reports the SSID unless the QR
        // flow sets the flag again.
        isEngScanQrAgain = false;
    }

    @Override
    public void onError(Exception e) {
        // Failure path: clears the flag and hides the loading dialog. It then fires
        // "receiveWifiMsg" with {"errorCode":-1} converted to a map, so the page learns discovery
        // failed.
        isEngScanQrAgain = false;
        ToastUtils.show(AppResources.StringRes.find_gateway_failed_tips);
        Context context = mWXSDKInstance.getContext();
        if (context instanceof WXBaseActivity) {
            ((WXBaseActivity) context).dismissLoadingDialog();
        }

        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", -1);
            ToastUtils.show(AppResources.StringRes.find_gateway_failed_tips);
        } catch (JSONException ex) {
            Logger2.error(ex.getMessage());
        }
        mWXSDKInstance.fireGlobalEventCallback("receiveWifiMsg", MapUtils.jsonToMap(data));
    }

    private void forwardThirdGatewayEngineerModeRequest(String input, JSCallback callback) {
        try {
            JSONObject inputObject = new JSONObject(input);
            JSONObject params = inputObject.optJSONObject("params");
            String url = inputObject.optString("url");
            // A missing "params" object makes this line throw. The catch reports that as a
            // throwable callback.
            String devCode = params.optString("devCode");

            // Gateway command envelope {"cmd":url,"arg":params,"deviceId":devCode}, used only by
            // the final branch below.
            JSONObject json = new JSONObject();
            json.put("cmd", url);
            json.put("arg", params);
            json.put("deviceId", devCode);

            // The checks use contains and the first match wins, e.g. a URL ending "sl/setup/login"
            // takes the login branch. The token, login and sample-check endpoints are answered
            // locally with fixed values. Setup-data upload goes to the network, and everything
            // else goes to the gateway.
            if (url.contains("sl/setup/gettoken")) {
                //获取token
                JSONObject data = new JSONObject();
                data.put("salt", "0");
                data.put("token", "0");
                callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "forwardThirdGatewayEngineerModeRequest", data.toString()));
            } else if (url.contains("sl/setup/login")) {
                JSONObject data = new JSONObject();
                data.put("token", "0");
                data.put("userId", "0");
                data.put("userName", "project_3");
                callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "forwardThirdGatewayEngineerModeRequest", data.toString()));
            } else if (url.contains("sl/setup/sample/number/check")) {
                callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "forwardThirdGatewayEngineerModeRequest", "{}"));
            } else if (url.contains("sl/setup/app/uploadSetupDatas")) {
                forwardNetworkRequest(input, callback);
            } else {
                GatewayRequestHelper.sendRequest(compositeDisposable, mWXSDKInstance, json.toString(), callback);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "forwardThirdGatewayEngineerModeRequest", e));
        }
    }

    private void forwardFirstGatewayEngineerModeRequest(String input, JSCallback callback) {
        try {
            // Posts the URL path with params and headers through the API service.
            // ForwardLoginSubscriber receives the path so it can treat responses per endpoint.
            // Missing params or headers are passed on as null or converted via jsonToMap.
            JSONObject inputJSON = new JSONObject(input);
            String path = inputJSON.optString("url");

            JSONObject json = inputJSON.optJSONObject("params");
            JSONObject headers = inputJSON.optJSONObject("headers");

            compositeDisposable.add(
                    AppConfig.getInstance().getApiService().post(path, json, MapUtils.jsonToMap(headers))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(
                                    new ForwardLoginSubscriber(this, path, callback)
                            )
            );
        } catch (Exception e) {
            callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "forwardCommunityRequest", e));
        }
    }

    private void forwardNetworkRequest(String input, JSCallback callback) {
        try {
            JSONObject inputJSON = new JSONObject(input);
            String path = inputJSON.optString("url");

            JSONObject json = inputJSON.optJSONObject("params");
            JSONObject headers = inputJSON.optJSONObject("headers");

            // Same post as the engineer-mode path, but CommunityRequestSubscriber relays the
            // response to JS. The subscription is tied to compositeDisposable so it ends with the
            // activity.
            compositeDisposable.add(AppConfig.getInstance().getApiService().post(path, json, MapUtils.jsonToMap(headers))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CommunityRequestSubscriber(this, callback)));
        } catch (Exception e) {
            callback.invoke(WeexCallbackHelper.throwableCallback(mWXSDKInstance, "forwardCommunityRequest", e));
        }
    }

    private void queryDeviceList(JSCallback callback) {
        // Only a null cache triggers a fetch of the current family's devices (page argument 0),
        // answered by CacheDeviceListSubscriber. A non-null but empty list is returned immediately
        // as cached.
        if (HomeCaches.DeviceCache.getInstance().getDeviceList() == null) {
            //如果缓存为空，先拉取一遍
            Disposable disposable = FamilyApiFacade.fetchDevicePage(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CacheDeviceListSubscriber(this, callback));
            compositeDisposable.add(disposable);
        } else {
            callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "getCacheDataDeviceList", FamilyListParser.toJsonString(HomeCaches.DeviceCache.getInstance().getDeviceList())));
        }
    }

    private void querySceneList(JSCallback callback) {
        // As with devices, a null cache fetches the current family's scenes with page argument
        // -999. Otherwise the cached list is serialised and returned at once.
        if (HomeCaches.SceneCache.getInstance().getSceneList() == null) {
            //如果缓存为空，先拉取一遍
            Disposable disposable = FamilyApiFacade.fetchScenePage(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), -999)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CacheSceneListSubscriber(this, callback));
            compositeDisposable.add(disposable);
        } else {
            callback.invoke(WeexCallbackHelper.stringSuccessCallback(mWXSDKInstance, "getCacheDataSceneList", FamilyListParser.toJsonString(HomeCaches.SceneCache.getInstance().getSceneList())));
        }
    }

    private void clearImageCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache on a background thread.
        // The disk step therefore runs on the io scheduler, and NoopBooleanSubscriber absorbs its
        // completion.
        Glide.get(mWXSDKInstance.getContext()).clearMemory();
        Disposable disposable = Observable.create((ObservableEmitter<Boolean> e) -> {
            Glide.get(mWXSDKInstance.getContext()).clearDiskCache();
            e.onNext(true);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).subscribeWith(new NoopBooleanSubscriber(this));
        compositeDisposable.add(disposable);
    }
}
