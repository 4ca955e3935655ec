/*
 * Builds JSON parameter objects for house, room, scene, device and gateway calls and passes each
 * one to request, which wraps an MqttRequestSource in an Observable for a given method string.
 * Most builders add a msgId derived from the current user ID via Utility.getMsgId. A JSONException
 * is logged and the request is still sent with whatever fields were set before the failure.
 * Responses arrive as DataResponse; list calls parse its data string with FamilyListParser, and
 * the scene and device lists also store their result in HomeCaches. Parameters are built when a
 * method is called, but the source only runs when the returned Observable is subscribed.
 */
package app.home.api;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.model.constants.RecommendSceneCategory;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.utils.Utility;

import app.util.FamilyListParser;
import app.device.status.DeviceCatalog;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.device.status.QrCodeParser;
import app.device.status.SetupQrCodeManager;
import app.home.data.HomeCaches;
import app.smart.core.util.log.Logger2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequests
{
    public static Observable initFamilyInfo() {
        return setFamilyInfo();
    }

    /**
     * Delegates to extractData, so it has the same fallbacks for unreadable messages.
     */
    public static String parseResponseData(String responseMsg)     {
        return extractData(responseMsg);
    }

    /**
     * LogoutTask supplies the emissions and, as with Observable.create generally, runs once for
     * each subscriber.
     */
    public static Observable<String> logout() {
        return Observable.create(new LogoutTask());
    }


    /**
     * The flatMap lets FamilyResponseMapper emit any number of strings, or an error, for each
     * house-list response.
     */
    public static Observable<String> getFamilyList() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("isFillEmp", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request("sl/home/house/list", jSONObject).flatMap(new FamilyResponseMapper());
    }


    /**
     * Sends the family and its rooms read from the setup QR code.
     */
    public static Observable<String> setFamilyInfo() {
        // The QR code is read from SetupQrCodeManager when this method is called, not when the
        // Observable is subscribed, so a later change to the QR code does not affect an already
        // built request.
        JSONObject paramsJSON = new JSONObject();
        String strJsonFamilyInfo = QrCodeParser.parseFamilyInfo(SetupQrCodeManager.getInstance().getQrCodeInfo());
        JSONObject houseJson = null;
        try {
            houseJson = new JSONObject(strJsonFamilyInfo);
            // optInt gives 0 when houseId is absent, and that 0 is then copied into every room
            // entry.
            int houseId = houseJson.optInt("houseId");
            paramsJSON.put("houses", houseJson);

            // Each room ID parsed from the same QR code produces one domainList entry, in array
            // order.
            int[] roomIdArr = QrCodeParser.parseRoomIds(SetupQrCodeManager.getInstance().getQrCodeInfo());

            JSONArray domainList = new JSONArray();
            // each room gets a random five-digit domain ID
            for (int roomId : roomIdArr) {
                JSONObject domainInfo  = new JSONObject();
                // Math.random() is in [0, 1), so the factor is in [1, 10) and the cast truncates
                // to 10000..99999; for example 0.5 gives (4.5 + 1) * 10000 = 55000.
                int domainId = (int)((Math.random() * 9 + 1) * 10000);
                domainInfo.put("houseId", houseId);
                String domainName = DeviceCatalog.getInstance().getRoomName(roomId);
                domainInfo.put("domainName", domainName);
                domainInfo.put("domainId", domainId);
                domainList.put(domainInfo);
            }

            paramsJSON.put("domainList", domainList);
            // The whole QR code string is sent along with the parts parsed from it.
            paramsJSON.put("qrCode", SetupQrCodeManager.getInstance().getQrCodeInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SingleFamilyMapper gets the raw family JSON string as well as each response.
        return request("FamilyInfoSet", paramsJSON)
                .flatMap(new SingleFamilyMapper(strJsonFamilyInfo));
    }

    public static Observable<List<HashMap<String, Object>>> getDomainList(int familyId) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("houseId", familyId);

        } catch (JSONException e) {
            Logger2.error("getDomainList parse json error : " + e.getMessage());
        }

        // DomainListMapper turns each response into the list of maps returned here.
        return request("sl/home/house/domain/list", paramsJSON)
                .flatMap(new DomainListMapper());
    }

    public static Observable<DataResponse> deleteDomain(int houseId, int domainId) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("houseId", houseId);
            paramsJSON.put("domainId", domainId);
        } catch (JSONException e) {
            Logger2.error("getDomainList parse json error : " + e.getMessage());
        }

        return request("/sl/home/house/domain/delete", paramsJSON);
    }

    /**
     * @param sType scene type; 0 or less sends an empty type
     */
    public static Observable<List<HashMap<String, Object>>> getSceneList(int familyId, int sType) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("houseId", familyId);
            if(sType > 0)
                paramsJSON.put("stype", sType);
            else
                paramsJSON.put("stype", "");

        } catch (JSONException e) {
            Logger2.error("getSceneList parse json error : " + e.getMessage());
        }

        return request("sl/home/house/scene/list", paramsJSON)
                .map(dataResponse -> {
                    // Each response's parsed list is handed to SceneCache.setSceneList before it
                    // is emitted downstream.
                    List<HashMap<String, Object>> sceneList = FamilyListParser.parseList(dataResponse.getData());
                    HomeCaches.SceneCache.getInstance().setSceneList(sceneList);
                    return sceneList;
                });
    }


    public static Observable<DataResponse> executeScene(int familyId, int sceneId) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("houseId", familyId);
            // The scene key is sent as sceneID, with a capital ID, here and in enableScene.
            paramsJSON.put("sceneID", sceneId);

        } catch (JSONException e) {
            Logger2.error("executeScene parse json error : " + e.getMessage());
        }

        return request("sl/home/house/scene/exe", paramsJSON);
    }


    public static Observable<DataResponse> enableScene(int familyId, int sceneId, int enabled) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("houseId", familyId);
            paramsJSON.put("sceneID", sceneId);
            // enabled is sent unchanged, with no check of its range.
            paramsJSON.put("enable", enabled);

        } catch (JSONException e) {
            Logger2.error("enableScene parse json error : " + e.getMessage());
        }

        return request("sl/home/house/scene/enable", paramsJSON);
    }


    /**
     * @param domainId 0 or less lists the devices of all rooms
     */
    public static Observable<List<HashMap<String, Object>>> getDeviceList(int familyId, int domainId) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("houseId", familyId);
            if(domainId > 0)
                paramsJSON.put("domainId", domainId);

            // fields lists the attribute names requested for each device; data goes out as an
            // empty object.
            JSONArray fieldArr = new JSONArray();
            fieldArr.put("domain");
            fieldArr.put("house");
            fieldArr.put("master");
            fieldArr.put("status");
            fieldArr.put("switches");
            fieldArr.put("extraAttr");
            fieldArr.put("zenlavexUid");
            paramsJSON.put("fields", fieldArr);
            JSONObject dataObj = new JSONObject();
            paramsJSON.put("data", dataObj);

        } catch (JSONException e) {
            Logger2.error("getDeviceList parse json error : " + e.getMessage());
        }

        return request("sl/home/device/list", paramsJSON)
                .map(dataResponse -> {
                    // Every device map is changed in place, and that same list is passed to
                    // DeviceCache and then emitted.
                    List<HashMap<String, Object>> deviceList = FamilyListParser.parseList(dataResponse.getData());

                    for(HashMap<String, Object> map : deviceList){
                        String applianceModel = MapUtils.getString("modelId",map) ;
                        // OBLATIX cameras are always listed as offline
                        if(TextUtils.equals(applianceModel, "camera-oblatix")){
                            // The override happens before DeviceStatusHelper reads the map, so the
                            // derived device_status already sees onlineStatus 0 for these cameras.
                            com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject)map.get("status");
                            status.put("onlineStatus", 0);
                            map.put("status", status);
                        }
                        String status = DeviceStatusHelper.getDeviceStatus(map);
                        // device_status is stored beside the server fields so later readers of the
                        // map or the cache do not recompute it.
                        map.put("device_status", status);
                    }

                    HomeCaches.DeviceCache.getInstance().setDeviceList(deviceList);

                    return deviceList;
                });


    }



    public static Observable<DataResponse> getDeviceInfo(String devCode) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);

        } catch (JSONException e) {
            Logger2.error("getDeviceInfo parse json error : " + e.getMessage());
        }

        return request("sl/home/device/get/info", paramsJSON);
    }


    public static Observable<DataResponse> deleteDevice(String devCode) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);

        } catch (JSONException e) {
            Logger2.error("getDeviceInfo parse json error : " + e.getMessage());
        }

        return request("sl/home/device/del", paramsJSON);
    }

    public static Observable<DataResponse> releaseGatewayAlarm(String gatewayId, String alarmId, String alarmSource) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            // The gateway ID goes out as masterCode and the alarm source as devCode.
            paramsJSON.put("masterCode", gatewayId);
            paramsJSON.put("alarmId", alarmId);
            paramsJSON.put("devCode", alarmSource);

        } catch (JSONException e) {
            Logger2.error("getDeviceList parse json error : " + e.getMessage());
        }

        return request("sl/home/device/gateway/alarm/release", paramsJSON);
    }

    public static Observable<String> updateDeviceName(String devCode, String deviceName) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);
            // The device code is sent under both devCode and applianceid.
            paramsJSON.put("applianceid", devCode);
            JSONArray fields = new JSONArray();
            // fields names which keys of info are to be updated, here only devName.
            fields.put("devName");
            paramsJSON.put("fields", fields);
            JSONObject info = new JSONObject();
            info.put("devName",deviceName);
            paramsJSON.put("info",info);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Emits the raw data string of the response instead of the DataResponse.
        return request("sl/home/device/update", paramsJSON)
                .flatMap(dataResponse -> Observable.just(dataResponse.getData()));
    }


    public static Observable<List<HashMap<String, Object>>> getRecommendSceneList(int houseId, RecommendSceneCategory recommendSceneCategory) {
        JSONObject paramsJSON = new JSONObject();

        try {
            paramsJSON.put("houseId",houseId);
            // The catch covers any Exception, so a null category is logged and the request still
            // goes out with only houseId set.
            paramsJSON.put("sceneCategory", recommendSceneCategory.getCategory());

            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);

        } catch (Exception e) {
            Logger2.error("getRecommendSceneList parse json error : %s", e.getMessage());
        }

        // Unlike getSceneList, this parsed list is not cached.
        return request("sl/home/house/scene/recommend/query",paramsJSON).map(dataResponse -> FamilyListParser.parseList(dataResponse.getData()));
    }

    /**
     * Not supported in engineering mode; always fails.
     */
    public static Observable<List<HashMap<String, Object>>> getEquipmentList() {
        // The error is emitted on subscription and no request is made.
        return Observable.error(new Throwable("\u5de5\u7a0b\u6a21\u5f0f\u4e0d\u652f\u6301"));
    }

    public static Observable<DataResponse> queryPrefDevice(int houseId){
        JSONObject paramsJSON = new JSONObject();
        try {
            paramsJSON.put("houseId", houseId);
            // isFavor is fixed at 1 and no msgId is added.
            paramsJSON.put("isFavor", 1);
        } catch (JSONException e) {
            Logger2.error("queryPrefDevice parse json error : %s",e.getMessage());
        }
        return request("sl/home/user/pref/device/query",paramsJSON);
    }

    public static Observable<DataResponse> updatePrefDevice(int houseId,JSONArray jsonArray){
        JSONObject paramsJSON = new JSONObject();
        try {
            paramsJSON.put("houseId", houseId);
            // The caller's array is sent as devicePrefSorts without any checks here.
            paramsJSON.put("devicePrefSorts", jsonArray);
        } catch (JSONException e) {
            Logger2.error("updatePrefDevice parse json error : %s",e.getMessage());
        }
        return request("sl/home/user/pref/device/reorder",paramsJSON);
    }

    public static Observable<DataResponse> batchUpdateDeviceDomain(int houseId, int domainId, String domainName, List<String> devCodeList){
        JSONObject paramsJSON = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // An empty list sends an empty devCode array; every listed device gets the one domain
            // given below.
            for(String devCode : devCodeList){
                jsonArray.put(devCode);
            }
            paramsJSON.put("devCode", jsonArray);
            JSONObject domain = new JSONObject();
            domain.put("domainId", domainId);
            domain.put("domainName", domainName);
            paramsJSON.put("domain", domain);
            paramsJSON.put("houseId", houseId);
            paramsJSON.put("msgId", Utility.getMsgId(SDKContext.getInstance().getUserID()));

        } catch (Exception e) {
            Logger2.error("batchUpdateDeviceDomain parse json error : " + e.getMessage());
        }
        return request("sl/home/device/domain/update/batch",paramsJSON);
    }

    public static Observable<DataResponse> batchDeleteDevice(@android.support.annotation.NonNull List<String> devCodeList){
        JSONObject paramsJSON = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(String devCode : devCodeList){
                jsonArray.put(devCode);
            }
            paramsJSON.put("devCode", jsonArray);

            paramsJSON.put("msgId", Utility.getMsgId(SDKContext.getInstance().getUserID()));

        } catch (Exception e) {
            Logger2.error("batchDeleteDevice parse json error : " + e.getMessage());
        }
        return request("sl/home/device/del/batch", paramsJSON);
    }

    /**
     * Every call in this class ends here; Observable.create runs the MqttRequestSource once per
     * subscriber, so subscribing twice runs it twice.
     */
    public static Observable<DataResponse> request(String method, JSONObject paramsJSON) {
        return Observable.create(new MqttRequestSource(method,paramsJSON));
    }


    /**
     * Returns arg.data of a response message, or an empty JSON object when it cannot be read.
     */
    public static String extractData(String msg) {
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // optString yields an empty string when arg has no data key, while a missing arg makes
            // optJSONObject return null and the resulting exception picks the {} fallback; for
            // example {"arg":{"data":"x"}} gives x and {"foo":1} gives {}.
            data = jsonObject.optJSONObject("arg").optString("data");
        } catch (Exception e) {
            data = new JSONObject().toString();
        }
        return data;
    }


    public static Observable<DataResponse> switchGatewayDefence(String devCode, boolean on) {
        JSONObject paramsJSON = new JSONObject();

        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);
            // The switch state goes out as the string on or off.
            paramsJSON.put("switch", on ? "on" : "off");

        } catch (JSONException e) {
            Logger2.error("switchGatewayDefence parse json error : " + e.getMessage());
        }

        return request("sl/home/device/gateway/defence/switch", paramsJSON);
    }

    public static Observable<DataResponse> transportAppliancePower(String devCode, boolean on) {
        JSONObject paramsJSON = new JSONObject();

        try {
            JSONObject command = new JSONObject();
            JSONObject control = new JSONObject();
            control.put("power", on ? "on" : "off");
            // The body nests as command.control.power; controlWifiDevicePower builds the same body
            // for a different method.
            command.put("control", control);


            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);
            paramsJSON.put("command", command);

        } catch (JSONException e) {
            Logger2.error("transportApplianceRequest parse json error : " + e.getMessage());
        }

        return request("sl/home/device/appliance/transport", paramsJSON);
    }

    /**
     * Switches a WIFI device on or off.
     */
    public static Observable<DataResponse> controlWifiDevicePower(String devCode, boolean on) {
        JSONObject paramsJSON = new JSONObject();

        try {
            JSONObject command = new JSONObject();
            JSONObject control = new JSONObject();
            control.put("power", on ? "on" : "off");
            command.put("control", control);

            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);
            paramsJSON.put("command", command);

        } catch (JSONException e) {
            Logger2.error("transportApplianceRequest parse json error : " + e.getMessage());
        }

        return request("sl/home/device/wifiDevice/control", paramsJSON);
    }

    /**
     * Sets switch_1 to switch_{endPoint} of a gateway device to the same state.
     */
    public static Observable<DataResponse> controlGatewaySwitches(String modelId, String devCode, String identifier, int endPoint, boolean onOff) {
        JSONObject paramsJSON = new JSONObject();

        try {
            JSONObject command = new JSONObject();

            int switchValue = onOff ? 0x01 : 0x00;

            // One entry per endpoint from switch_1 upward: endPoint 3 with onOff true gives
            // switch_1, switch_2 and switch_3 each holding OnOff 1, and endPoint 0 or less leaves
            // command empty.
            for (int i = 1; i <= endPoint; i++) {
                JSONObject control = new JSONObject();
                control.put("OnOff", switchValue);

                command.put("switch_" + i, control);
            }

            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            paramsJSON.put("msgId", msgId);
            paramsJSON.put("devCode", devCode);
            paramsJSON.put("command", command);
            paramsJSON.put("identifier", identifier);
            // devCode is sent again as applianceid.
            paramsJSON.put("applianceid", devCode);

        } catch (JSONException e) {
            Logger2.error("transportApplianceRequest parse json error : " + e.getMessage());
        }

        return request("sl/home/device/gateway/control", paramsJSON);
    }


    public static Observable<DataResponse> transportGateway(String devCode, JSONObject transportBody) {
        JSONObject jSONObject = new JSONObject();

        try {

            jSONObject.put("devCode", devCode);
            // The caller's transportBody is nested as given, and no msgId is added.
            jSONObject.put("transportBody", transportBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request("/sl/home/device/gateway/transport", jSONObject);
    }

    public static Observable<DataResponse> getGatewayStatus(int houseId, String masterCode) {
        JSONObject paramsJSON = new JSONObject();

        try {
            // The master code is sent as devCode.
            paramsJSON.put("devCode", masterCode);
            paramsJSON.put("houseId", houseId);
        } catch (JSONException e) {
            Logger2.error("getGatewayStatus parse json error : " + e.getMessage());
        }

        return request("sl/home/device/status/get", paramsJSON);
    }
}
