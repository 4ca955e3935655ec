/*
 * Sends the cloud requests for a camera device as static methods. Each method builds a JSON body,
 * sends it through smartHomeRequestProxy and often maps the returned DataResponse to a small value
 * such as a token, a 0/1 flag or a status code. The two-argument smartHomeRequestProxy stamps a
 * msgId and picks a route from the configured app ID: it posts either straight to the namespace or
 * to a single proxy path with the namespace in a header. bindDevice does not use the HTTP API; it
 * goes through the Business singleton and sends whatever token Business holds, which
 * getAccessToken sets on each success. Exceptions thrown inside the map functions reach
 * subscribers as errors.
 */
package com.branoro.smarthomesdk.lorreno.business;

import android.text.TextUtils;
import android.util.Log;

import com.lorreno.opensdk.api.bean.BindDevice;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.lorreno.business.entity.WifiListResponse;
import com.branoro.smarthomesdk.utils.Utility;

import app.util.FamilyListParser;
import app.network.api.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 获取设备相关云端数据接口
 */
public class LCHttpDataApi {

    /**
     * 获取userToken
     *
     * @param houseID      房间号
     * @param deviceSerial 设备序列号
     */
    public static Observable<String> getAccessToken(String houseID, String deviceSerial) {
        // The body holds only house and serial; smartHomeRequestProxy adds msgId before sending.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceSerial);
        } catch (JSONException ignored) {
        }
        // The namespace is the path that smartHomeRequestProxy either posts to directly or carries
        // in the namespace header.
        String namespace = "/sl/home/device/third/lc/user/token/get";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, String>() {
                    @Override
                    public String apply(DataResponse responseBody) throws Exception {
                        // The data payload is itself a JSON string, so it is parsed again;
                        // optString gives an empty string when userToken is absent.
                        JSONObject result = new JSONObject(responseBody.getData());
                        String userToken = result.optString("userToken");
                        // On each success the token is cached in the Business singleton, where
                        // bindDevice later reads it.
                        Business.getInstance().setToken(userToken);
                        return userToken;
                    }
                });
    }

    /**
     * 获取设备版本
     */
    public static Observable<String> getDeviceVersion(String houseID, String deviceSerial) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceSerial);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/getInfo";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, String>() {
                    @Override
                    public String apply(DataResponse responseBody) throws Exception {
                        // The version sits in a nested data object; a payload without that object
                        // leaves data null, so the next call throws and the subscriber gets an
                        // error.
                        JSONObject result = new JSONObject(responseBody.getData());
                        JSONObject data = result.optJSONObject("data");
                        return data.optString("version");
                    }
                });
    }

    /**
     * 检查设备版本
     */
    public static Observable<DataResponse> checkUpdateVersion(String houseId, String deviceSerial) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/deviceVersion";
        // No mapping is applied, so subscribers get the unparsed DataResponse.
        return smartHomeRequestProxy(namespace, jsonBody);
    }

    /**
     * 摄像机升级
     */
    public static Observable<DataResponse> upgradeVersion(String houseId, String deviceSerial) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/upgradeDevice";
        return smartHomeRequestProxy(namespace, jsonBody);
    }

    /**
     * 检查设备绑定状态
     * 状态(1:已绑定(未绑定当前用户), 3:已绑定当前用户, 5:未绑定)
     */
    public static Observable<Integer> checkBindStatus(String houseID, String deviceId) {
        // The deviceId argument is sent under the key deviceSerial, as in checkOnlineStatus.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceId);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/checkDeviceBindOrNot";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, Integer>() {
                    @Override
                    public Integer apply(DataResponse responseBody) throws Exception {
                        // Example: isBind true with isMine false gives 1, and isBind false gives 5
                        // whatever isMine is. Absent flags read as false, so an empty data object
                        // also gives 5.
                        JSONObject result = new JSONObject(responseBody.getData());
                        JSONObject data = result.optJSONObject("data");
                        boolean isBind = data.optBoolean("isBind");
                        boolean isMine = data.optBoolean("isMine");
                        int retStatus;
                        if (isBind && isMine) {
                            retStatus = 3;
                        } else if (isBind) {
                            retStatus = 1;
                        } else {
                            retStatus = 5;
                        }

                        return retStatus;
                    }
                });
    }

    /**
     * 检查摄像机设备是否在线
     */
    public static Observable<Integer> checkOnlineStatus(String houseID, String deviceId) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceId);
        } catch (JSONException ignored) {
        }

        String namespace = "/sl/home/device/third/lc/device/check/online";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, Integer>() {
                    @Override
                    public Integer apply(DataResponse response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        JSONObject data = jsonObject.optJSONObject("data");
                        // onLine is passed through unchanged; optInt returns 0 when the key is
                        // missing or not numeric.
                        return data.optInt("onLine");
                    }
                });
    }

    /**
     * 绑定设备
     */
    public static Observable<Integer> bindDevice(String deviceId, String code) {
        BindDevice bindDevice = new BindDevice();
        // The token comes from the Business singleton, so a current one depends on getAccessToken
        // having succeeded earlier.
        bindDevice.data.token = Business.getInstance().getToken();
        bindDevice.data.deviceId = deviceId;
        bindDevice.data.code = code;
        Log.e("*********WIRELESS: ", "Business:bindDevice()*********" + deviceId);
        // The request runs on subscription, on the subscribing thread, with a 5000 ms timeout;
        // its errors reach the subscriber.
        return Observable.fromCallable(() -> Business.getInstance().request(bindDevice, 5_000))
                .map(new Function<Business.RetObject, Integer>() {
                    @Override
                    public Integer apply(Business.RetObject retObject) throws Exception {
                        // Emits Business's error code as it is; this method does not interpret it.
                        return retObject.mErrorCode;
                    }
                });
    }

    /**
     * 添加设备到云端
     *
     * @param bindCode       绑定码
     * @param homeId         房间id
     * @param deviceSerialNo 设备序列号
     * @param devName        设备名称
     */
    public static Observable<DataResponse> addDeviceToCloud(String homeId,
                                                            String deviceSerialNo,
                                                            String bindCode,
                                                            String devName) {
        Logger2.debug("addDeviceToCloud deviceSerial" + deviceSerialNo);
        JSONObject jsonBody = new JSONObject();
        try {
            // This msgId does not survive: smartHomeRequestProxy overwrites msgId with the current
            // time.
            jsonBody.put("msgId", "0");
            jsonBody.put("houseId", homeId);

            JSONObject data = new JSONObject();
            data.put("devType", 0);
            data.put("model", "camera-lorreno");
            data.put("devName", devName);
            data.put("sn", deviceSerialNo);
            // The serial number fills both sn and identifier.
            data.put("identifier", deviceSerialNo);
            data.put("code", bindCode);
            data.put("devAppId", 1005);
            jsonBody.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug("bindDevice:" + jsonBody.toString());
        String url = "/sl/home/device/bind";
        return smartHomeRequestProxy(url, jsonBody);
    }

    /**
     * 获取摄像机遮挡状态
     */
    public static Observable<Integer> getShieldStatus(String houseID, String deviceSerial) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceSerial);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/cover/status";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, Integer>() {
                    @Override
                    public Integer apply(DataResponse responseBody) throws Exception {
                        // Unlike the other getters, status is read from the top level of the
                        // payload, not from a nested data object. Only the exact string on maps to
                        // 1; anything else, including a missing key, maps to 0.
                        JSONObject result = new JSONObject(responseBody.getData());
                        String status = result.optString("status");
                        return TextUtils.equals("on", status) ? 1 : 0;
                    }
                });
    }

    /**
     * 摄像机遮挡控制
     */
    public static Observable<DataResponse> cameraCover(String houseID, String deviceSerial, int status) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceSerial);
            // The int is sent unchanged as enable, whereas getShieldStatus reads the state back as
            // the string on or something else.
            jsonBody.put("enable", status);
        } catch (JSONException ignored) {
        }

        String namespace = "/sl/home/device/third/lc/device/cover";
        return smartHomeRequestProxy(namespace, jsonBody);
    }

    /**
     * 获取摄像机旋转状态
     */
    public static Observable<Integer> getRotateStatus(String houseId, String deviceSerial, String channelId) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
            jsonBody.put("channelId", 0);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/frameReverseStatus";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, Integer>() {
                    @Override
                    public Integer apply(DataResponse responseBody) throws Exception {
                        JSONObject result = new JSONObject(responseBody.getData());
                        JSONObject data = result.optJSONObject("data");
                        String direction = data.optString("direction");
                        // Only the exact value reverse maps to 1, which matches rotateCamera
                        // sending reverse for 1.
                        return TextUtils.equals("reverse", direction) ? 1 : 0;
                    }
                });
    }

    /**
     * 向摄像机发送旋转命令
     * 0:正常画面的状态 1:旋转画面的状态
     */
    public static Observable<DataResponse> rotateCamera(String houseId, String deviceSerial, int status) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
            // 1 becomes reverse and every other value becomes normal, so for example 2 acts like
            // 0.
            jsonBody.put("direction", status == 1 ? "reverse" : "normal");
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/reverse";
        return smartHomeRequestProxy(namespace, jsonBody);
    }

    /**
     * 删除摄像机
     */
    public static Observable<Boolean> deleteCamera(String deviceId) {
        JSONObject jsonBody = new JSONObject();
        try {
            // Deletion uses the shared device endpoint keyed by model and device code, not the
            // house-and-serial body that the camera-specific calls use.
            jsonBody.put("modelId", "camera-lorreno");
            jsonBody.put("devCode", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smartHomeRequestProxy("/sl/home/device/del", jsonBody)
                .flatMap(new Function<DataResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(DataResponse response) throws Exception {
                        // Any successful response emits true without its content being read; a
                        // failure can only arrive as an error from the request itself.
                        return Observable.just(true);
                    }
                });
    }

    /**
     * 查询设备移动侦测状态
     */
    public static Observable<Integer> getMoveAlertStatus(String houseId, String deviceSerial) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
            jsonBody.put("channelId", 0);
        } catch (JSONException ignored) {
        }
        String namespace = "/sl/home/device/third/lc/device/getDeviceAlarmPlan";
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(new Function<DataResponse, Integer>() {
                    @Override
                    public Integer apply(DataResponse responseBody) throws Exception {
                        // Returns 1 as soon as one rule has enable set, and 0 for an empty rules
                        // array. A missing data object or rules array makes this code throw, and
                        // the subscriber gets an error.
                        JSONObject result = new JSONObject(responseBody.getData());
                        JSONObject data = result.optJSONObject("data");
                        JSONArray rules = data.optJSONArray("rules");
                        boolean status = false;
                        for (int i = 0; i < rules.length(); i++) {
                            JSONObject rule = rules.optJSONObject(i);
                            if (rule.optBoolean("enable")) {
                                status = true;
                                break;
                            }
                        }
                        return status ? 1 : 0;
                    }
                });
    }

    /**
     * 修改移动侦测状态
     * channelId 固定传0
     */
    public static Observable<Boolean> modifyDeviceAlarmStatus(String houseId,
                                                              String deviceSerial,
                                                              boolean status) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
            jsonBody.put("channelId", 0);
            jsonBody.put("enable", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smartHomeRequestProxy("/sl/home/device/third/lc/device/modifyDeviceAlarmStatus", jsonBody)
                .flatMap(new Function<DataResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(DataResponse response) throws Exception {
                        // As in deleteCamera, the response body is ignored and true is emitted.
                        return Observable.just(true);
                    }
                });
    }


    /**
     * 从云端拉取视频录像
     */
    public static Observable<DataResponse> queryCloudRecords(String houseID, String deviceId, String beginTime, String endTime, String range) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceId);
            jsonBody.put("beginTime", beginTime);
            jsonBody.put("endTime", endTime);
            // The range and both times are forwarded as the caller's strings, with no checks here.
            jsonBody.put("queryRange", range);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String namespace = "/sl/home/device/third/lc/device/queryCloudRecords";
        return smartHomeRequestProxy(namespace, jsonBody);
    }

    /**
     * 从设备中拉去录像纪录
     */
    public static Observable<DataResponse> queryLocalRecords(String houseID, String deviceId, int channelID, String beginTime, String endTime, int pageIndex) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseID);
            jsonBody.put("deviceSerial", deviceId);
            jsonBody.put("channelId", channelID);
            jsonBody.put("beginTime", beginTime);
            jsonBody.put("endTime", endTime);
            // Local records are requested for all types, ten per page, and pageIndex selects the
            // page.
            jsonBody.put("type", "All");
            jsonBody.put("pageIndex", pageIndex);
            jsonBody.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String namespace = "/sl/home/device/third/lc/device/queryLocalRecords";
        return smartHomeRequestProxy(namespace, jsonBody);
    }

    /**
     * 获取设备周边的wifi
     */
    public static Observable<WifiListResponse> getAroundWifiList(String houseId, String deviceSerial) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These timeout entries ride in the header map. The direct route sends the map unchanged,
        // while the proxy route also adds the namespace to it.
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("CONNECT_TIMEOUT", 10000);
        headers.put("READ_TIMEOUT", 40000);
        headers.put("WRITE_TIMEOUT", 30000);
        String namespace = "/sl/home/device/third/lc/device/getWifiAround";
        // The three-argument proxy does not add msgId, so this body carries only house and serial.
        return smartHomeRequestProxy(namespace, jsonBody, headers)
                .map(response -> {
                    final JSONObject jsonObject = new JSONObject(response.getData());
                    // The data field is read as a string and handed to FamilyListParser to build
                    // the WifiListResponse.
                    return FamilyListParser.fromJson(jsonObject.optString("data"), WifiListResponse.class);
                });
    }

    /**
     * 连接到wifi
     */
    public static Observable<Integer> connectWifi(String houseId, String deviceSerial,
                                                  String SSID, String bssid,
                                                  boolean encryption, String wifiPwd) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("houseId", houseId);
            jsonBody.put("deviceSerial", deviceSerial);
            jsonBody.put("ssid", SSID);
            jsonBody.put("bssid", bssid);
            // The encryption flag is sent under the key linkEnable.
            jsonBody.put("linkEnable", encryption);
            jsonBody.put("password", wifiPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String namespace = "/sl/home/device/third/lc/device/controlDeviceWifi";
        // Any successful response maps to 1, and the body is not read.
        return smartHomeRequestProxy(namespace, jsonBody)
                .map(response -> 1);
    }

    /**
     * appId 为 1010 或 1140 时直接请求 namespace，否则经代理接口转发，namespace 放入 header
     */
    public static Observable<DataResponse> smartHomeRequestProxy(String namespace, JSONObject jsonObject) {
        // A null body is replaced so that the msgId stamp below always has an object to write to.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // Sets msgId to the current time in milliseconds, replacing any msgId the caller
            // already put in the body.
            jsonObject.put("msgId", System.currentTimeMillis());
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent.
            Logger2.error(e);
        }
        if (TextUtils.equals(AppConfig.getInstance().getAppId(), "1010")
                || TextUtils.equals(AppConfig.getInstance().getAppId(), "1140")) {
            return AppConfig.getInstance().getApiService().post(namespace,
                    jsonObject);
        }
        // The header map is built fresh here, so callers of this overload cannot add their own
        // headers.
        HashMap<String, Object> header = new HashMap<>();
        header.put("namespace", namespace);
        return AppConfig.getInstance().getApiService().post("/v1/iot/app/family/smart-home/proxy",
                jsonObject, header);
    }

    /**
     * 获取设备属性信息
     */
    public static Observable<DataResponse> getDeviceInfo(String deviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This user-based msgId is replaced by the time-based one in smartHomeRequestProxy.
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            jsonObject.put("msgId", msgId);
            jsonObject.put("devCode", deviceId);
        } catch (JSONException e) {
            Logger2.error("getDeviceInfo parse json error : " + e.getMessage());
        }
        return smartHomeRequestProxy("/sl/home/device/get/info", jsonObject);
    }

    /**
     * 获取房间列表
     */
    public static Observable<DataResponse> getDomainList(int houseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            // As in getDeviceInfo, the proxy overwrites this msgId.
            jsonObject.put("msgId", msgId);
            jsonObject.put("houseId", houseId);
        } catch (JSONException e) {
            Logger2.error("getDomainList parse json error : " + e.getMessage());
        }
        return smartHomeRequestProxy("/sl/home/house/domain/list", jsonObject);
    }

    //修改设备所在房间
    public static Observable<DataResponse> changeDeviceDomain(int houseId, int domainId, String domainName, String deviceId) {
        JSONObject jsonBody = new JSONObject();
        try {
            JSONObject domain = new JSONObject();
            domain.put("domainId", domainId);
            domain.put("domainName", domainName);
            // houseId appears both inside the domain object and at the top level of the body.
            domain.put("houseId", houseId);
            jsonBody.put("domain", domain);
            jsonBody.put("devCode", deviceId);
            jsonBody.put("houseId", houseId);
        } catch (JSONException ignored) {
        }
        return smartHomeRequestProxy("sl/home/device/domain/update", jsonBody);
    }

    /**
     * Routes the same way as the two-argument overload, but it neither creates a missing body nor
     * stamps msgId, and it forwards a header map supplied by the caller.
     */
    public static Observable<DataResponse> smartHomeRequestProxy(String namespace,
                                                                 JSONObject jsonObject,
                                                                 HashMap<String, Object> header) {
        if (TextUtils.equals(AppConfig.getInstance().getAppId(), "1010")
                || TextUtils.equals(AppConfig.getInstance().getAppId(), "1140")) {
            // On the direct route the header map is passed as given, even if it is null.
            return AppConfig.getInstance().getApiService().post(namespace,
                    jsonObject, header);
        }
        // Only the proxy route needs a map, because it must carry the namespace.
        if (header == null) {
            header = new HashMap<>();
        }
        // This writes into the caller's map, so the namespace key stays in it after the call.
        header.put("namespace", namespace);
        return AppConfig.getInstance().getApiService().post("/v1/iot/app/family/smart-home/proxy",
                jsonObject, header);
    }
}
