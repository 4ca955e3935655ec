/*
 * Static entry points for the app's account, family, room, scene, device, gateway and camera
 * requests, each handing back an RxJava Observable built by HomeApi or HomeRequests. Most family,
 * room, scene, device and gateway calls ask SetupQrCodeManager whether the setup QR code is active
 * and, if so, build the request with HomeRequests instead of HomeApi. In that mode the preference
 * and app-update calls send nothing and emit an empty result at once. Login, password,
 * camera-stream and weather calls use HomeApi whatever the flag. The lower block gives further
 * names that forward to these methods, so each inherits the routing of the method it calls.
 */
package app.home.api;

import android.support.annotation.NonNull;

import app.device.status.SetupQrCodeManager;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.model.constants.RecommendSceneCategory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Android客户端对外接口
 */
public class FamilyApiFacade {
    /**
     * 登录
     */
    public static Observable<DataResponse> login(String userAccount, String userPassword) {
        // Account and password are forwarded unchanged; login never checks the setup QR code, so
        // it always builds the HomeApi request.
        return HomeApi.loginWithPassword(userAccount, userPassword);
    }

    /**
     * 刷新token
     */
    public static Observable<String> refreshToken(String refreshToken, int... expireTime) {
        // expireTime is varargs, so callers may leave it out; the array, empty in that case, is
        // handed as is to HomeApi.refreshToken.
        return HomeApi.refreshToken(refreshToken, expireTime);
    }

    /**
     * 登录accessToken
     */
    public static Observable<DataResponse> fetchAccess(String accessUID) {
        // Builds the HomeApi.getAccessToken request for this access UID, with no mode check.
        return HomeApi.getAccessToken(accessUID);
    }

    /**
     * 登录accessToken
     */
    public static Observable<DataResponse> removeAccess(String accessUID) {
        // Forwards the access UID to HomeApi.loginByAccessUid.
        return HomeApi.loginByAccessUid(accessUID);
    }

    /**
     * 忘记密码
     */
    public static Observable<DataResponse> resetPassword(String phoneNumber, String password, String verifyCode, String salt) {
        // Arguments go to HomeApi.registerUser in the order phone number, password, verification
        // code, salt.
        return HomeApi.registerUser(phoneNumber, password, verifyCode, salt);
    }


    /**
     * 注销
     */
    public static Observable<String> logout() {
        // The flag is read when logout() is called, not when the Observable is subscribed, so a
        // stream built while the mode is active keeps the HomeRequests route even if the mode ends
        // before subscription; every routed method below behaves this way.
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // HomeRequests.logout replaces HomeApi.logout in this mode; both yield a String.
            return HomeRequests.logout();
        }
        return HomeApi.logout();
    }

    public static Observable<DataResponse> fetchDeviceInfo(final String deviceId) {
        // Registers deviceId with HomeApi.registerPushDevice; bindPushDevice in the lower block
        // builds the same request.
        return HomeApi.registerPushDevice(deviceId);
    }

    /**
     * 获取用户信息
     */
    public static Observable<String> getUserInfo() {
        // Always HomeApi; the user info arrives as a String rather than a DataResponse.
        return HomeApi.getUserInfo();
    }

    /**
     * 查询用户偏好列表
     */
    public static Observable<DataResponse> fetchKeys(String keys) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // No request is built in this mode: a newly constructed DataResponse is emitted at
            // once, so subscribers receive no stored preference values.
            return Observable.just(new DataResponse());
        }
        return HomeApi.fetchPreferences(keys);
    }

    /**
     * 保存用户偏好
     */
    public static Observable<DataResponse> savePreferences(String preferenceKey, JSONArray preferenceArray) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // Likewise the save is skipped in this mode; preferenceArray is not sent, and an empty
            // DataResponse reports the call as finished.
            return Observable.just(new DataResponse());
        }
        return HomeApi.savePreferences(preferenceKey, preferenceArray);
    }

    /**
     * 查询盐值
     */
    public static Observable<String> fetchPhoneInfo(String phoneNumber) {
        // The salt for this phone number comes back as a String from HomeApi.fetchSalt.
        return HomeApi.fetchSalt(phoneNumber);
    }

    /**
     * 获取验证码
     */
    public static Observable<DataResponse> sendVerifyCode(String phoneNumber, String type) {
        // type is passed through unchanged to HomeApi.sendSmsCode.
        return HomeApi.sendSmsCode(phoneNumber, type);
    }

    /**
     * 通过手机号+验证码方式重置密码
     */
    public static Observable<DataResponse> resetForgotPassword(String mobile, String salt, String password, String verifyCode) {
        // The order here is mobile, salt, password, verifyCode, unlike resetPassword where the
        // salt comes last; mixing them up would send the salt in the password position.
        return HomeApi.resetForgotPassword(mobile, salt, password, verifyCode);
    }

    /**
     * 修改密码
     */
    public static Observable<String> changePassword(String oldPassword, String newPassword, String oldSalt, String newSalt) {
        // Old and new passwords travel with their own salts, all four in the order given.
        return HomeApi.changePassword(oldPassword, newPassword, oldSalt, newSalt);
    }

    /**
     * 获取家庭列表
     */
    public static Observable<String> listHouses() {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // In this mode the family list comes from HomeRequests.getFamilyList; both branches
            // emit a String.
            return HomeRequests.getFamilyList();
        }
        return HomeApi.listHouses();
    }

    /**
     * 添加家庭
     */
    public static Observable<DataResponse> fetchHouse(String houseName) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        return HomeApi.addHouse(houseName);
    }

    /**
     * 接受或拒绝别人邀请。
     * 0 ：接受
     * 1 ：拒绝
     */
    public static Observable<DataResponse> replyHouseShare(String houseId, String inviteId, String messageId, int reply) {
        // houseId is a String here, while the room, scene and device calls take an int house id.
        return HomeApi.replyHouseShare(houseId, inviteId, messageId, reply);
    }

    /**
     * 查询房间列表
     */
    public static Observable<List<HashMap<String, Object>>> listDomains(int houseId) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // The same int house id goes to HomeRequests.getDomainList in this mode.
            return HomeRequests.getDomainList(houseId);
        }
        return HomeApi.listDomains(houseId);
    }

    /**
     * 删除房间
     */
    public static Observable<DataResponse> deleteDomain(int houseId, int domainId) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // Both ids go unchanged to whichever side is chosen.
            return HomeRequests.deleteDomain(houseId,domainId);
        }
        return HomeApi.deleteDomain(houseId, domainId);
    }



    /**
     * 获取场景列表
     */
    public static Observable<List<HashMap<String, Object>>> listScenes(int houseId, int stype) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // stype is passed through unchanged; fetchScenes, fetchSceneList and fetchScenePage
            // below all land here.
            return HomeRequests.getSceneList(houseId,stype);
        }
        return HomeApi.listScenes(houseId, stype);
    }


    /**
     * 执行场景
     * 返回执行成功或者失败
     */
    public static Observable<DataResponse> executeScene(int houseId, int sceneId) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            return HomeRequests.executeScene(houseId,sceneId);
        }
        return HomeApi.executeScene(houseId, sceneId);
    }

    /**
     * 激活或关闭场景
     * sceneId：场景id
     * enable:激活场景为1，关闭-0
     */
    public static Observable<DataResponse> enableScene(int houseId, int sceneId, int enable) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // enable is passed as the int given, with no check that it is 0 or 1; switchScene
            // below calls this method.
            return HomeRequests.enableScene(houseId,sceneId,enable);
        }
        return HomeApi.enableScene(houseId, sceneId, enable);
    }

    /**
     * 获取设备列表
     * houseId：
     * domainId：房间ID(-1表示不限定房间id)
     */
    public static Observable<List<HashMap<String, Object>>> listDevices(int houseId, int domainId) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // domainId, including -1, is passed unchanged to HomeRequests.getDeviceList;
            // getDeviceList, fetchDevicePage and fetchDevicesByMaster below forward here.
            return HomeRequests.getDeviceList(houseId,domainId);
        }
        return HomeApi.listDevices(houseId, domainId);
    }

    /**
     * 获取设备属性
     */
    public static Observable<DataResponse> fetchDevice(String devCode) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // The device attributes come back through HomeRequests.getDeviceInfo in this mode,
            // keyed by the same devCode.
            return HomeRequests.getDeviceInfo(devCode);
        }
        return HomeApi.getDeviceInfo(devCode);
    }

    /**
     * 删除设备
     */
    public static Observable<DataResponse> deleteDevice(String devCode) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // deleteDevices below removes several codes at once through batchDeleteDevices instead
            // of this single-device call.
            return HomeRequests.deleteDevice(devCode);
        }
        return HomeApi.deleteDevice(devCode);
    }

    /**
     * 解除智能网关下关联的子设备集合
     */
    public static Observable<DataResponse> releaseGatewayAlarm(String masterCode, String alarmId, String devCode) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // The three string ids are forwarded in the order masterCode, alarmId, devCode;
            // cancelAlarm below calls this method.
            return HomeRequests.releaseGatewayAlarm(masterCode,alarmId,devCode);
        }
        return HomeApi.releaseGatewayAlarm(masterCode, alarmId, devCode);
    }


    /**
     * 修改设备名称
     */
    public static Observable<String> updateDeviceName(String devCode, String deviceName) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // Both routes report the rename as a String rather than a DataResponse.
            return HomeRequests.updateDeviceName(devCode,deviceName);
        }
        return HomeApi.updateDeviceName(devCode, deviceName);
    }

    /**
     * 获取推荐场景
     */
    public static Observable<List<HashMap<String, Object>>> listRecommendScenes(int houseId, RecommendSceneCategory sceneCategory) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // The category enum is handed to HomeRequests.getRecommendSceneList unchanged.
            return HomeRequests.getRecommendSceneList(houseId,sceneCategory);
        }
        return HomeApi.listRecommendScenes(houseId, sceneCategory);
    }

    /**
     * 获取首页推荐设备
     */
    public static Observable<DataResponse> queryPreferredDevices(int houseId) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // HomeRequests.queryPrefDevice answers in this mode; fetchPrefDevices below forwards
            // here.
            return HomeRequests.queryPrefDevice(houseId);
        }
        return HomeApi.queryPreferredDevices(houseId);
    }

    /**
     * 重新排序首页设备展示
     */
    public static Observable<DataResponse> reorderPreferredDevices(int houseId, JSONArray prefArray) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // prefArray carries the new order and goes to HomeRequests.updatePrefDevice in this
            // mode; savePrefDevices below forwards here.
            return HomeRequests.updatePrefDevice(houseId,prefArray);
        }
        return HomeApi.reorderPreferredDevices(houseId, prefArray);
    }

    /**
     * 检查APP升级
     */
    public static Observable<HashMap<String, Object>> checkAppUpdate() {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // No update check in this mode: an empty map is emitted, so every lookup on it returns
            // null.
            return Observable.just(new HashMap<String, Object>());
        }
        return HomeApi.checkAppUpdate();
    }

    /**
     * 获取合作伙伴列表
     */
    public static Observable<List<HashMap<String, Object>>> listPlugins() {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // In this mode the partner list comes from HomeRequests.getEquipmentList rather than the
            // plugin list.
            return HomeRequests.getEquipmentList();
        }
        return HomeApi.listPlugins();
    }

    /**
     * 天气查询
     */
    public static Observable<DataResponse> fetchArea(String area) {
        // area goes to HomeApi.getHomeWeather, with no mode check.
        return HomeApi.getHomeWeather(area);
    }

    /**
     * 房间拖/拽/排序、设备的房间变更、设备的房间删除
     */
    public static Observable<DataResponse> batchUpdateDomain(int houseId, int domainId, String domainName, List<String> devCodeList) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // All four arguments, including the device-code list, go unchanged to
            // HomeRequests.batchUpdateDeviceDomain in this mode.
            return HomeRequests.batchUpdateDeviceDomain(houseId,domainId,domainName,devCodeList);
        }
        return HomeApi.batchUpdateDomain(houseId, domainId, domainName, devCodeList);
    }

    /**
     * 设备批量删除
     */
    public static Observable<DataResponse> batchDeleteDevices(@NonNull List<String> devCodeList) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // The @NonNull list is handed on as the same reference to
            // HomeRequests.batchDeleteDevice in this mode.
            return HomeRequests.batchDeleteDevice(devCodeList);
        }
        return HomeApi.batchDeleteDevices(devCodeList);
    }

    /**
     * 用户body信息
     */
    public static Observable<DataResponse> getUnionUserInfo(int houseId) {
        // Always HomeApi; switchFamily below builds this same request for a house id.
        return HomeApi.getUnionUserInfo(houseId);
    }


    /**
     * 网关布防/撤防
     */
    public static Observable<DataResponse> switchGatewayDefence(String devCode, boolean onOff) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // onOff is forwarded as is; setGatewayDefence below calls this method.
            return HomeRequests.switchGatewayDefence(devCode,onOff);
        }
        return HomeApi.switchGatewayDefence(devCode, onOff);
    }


    /**
     * 云控下控制网关端点设备
     */
    public static Observable<DataResponse> controlGatewayDevice(String modelId, String devCode, String identifier, int endPoint, boolean onOff) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // All five arguments keep their order when handed to
            // HomeRequests.controlGatewaySwitches.
            return HomeRequests.controlGatewaySwitches(modelId,devCode,identifier,endPoint,onOff);
        }
        return HomeApi.controlGatewayDevice(modelId, devCode, identifier, endPoint, onOff);
    }


    /**
     * APP下发指令给网关，网关转发给子设备
     */
    public static Observable<DataResponse> transportGatewayData(String devCode, JSONObject transportBody) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // transportBody is forwarded as the same JSONObject to HomeRequests.transportGateway
            // in this mode.
            return HomeRequests.transportGateway(devCode,transportBody);
        }
        return HomeApi.transportGatewayData(devCode, transportBody);
    }


    /**
     * IR设备家电遥控
     */
    public static Observable<DataResponse> controlAppliance(String devCode, boolean onOff) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // In this mode the on/off command goes through HomeRequests.transportAppliancePower;
            // switchDevice, sendApplianceControl and sendZb485Control below all forward here.
            return HomeRequests.transportAppliancePower(devCode,onOff);
        }
        return HomeApi.controlAppliance(devCode, onOff);
    }

    /**
     * 设备模拟按键
     */
    public static Observable<DataResponse> controlWifiDevice(String devCode, boolean onOff) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // HomeRequests.controlWifiDevicePower handles this mode; sendSwitchControl below
            // forwards here.
            return HomeRequests.controlWifiDevicePower(devCode,onOff);
        }
        return HomeApi.controlWifiDevice(devCode, onOff);
    }

    /**
     * 获取网关状态
     */
    public static Observable<DataResponse> getGatewayStatus(int houseId, String devCode) {
        boolean isThirdGatewayEngineerMode = SetupQrCodeManager.getInstance().isSetupQrCodeActive();
        if(isThirdGatewayEngineerMode){
            // houseId and devCode both reach HomeRequests.getGatewayStatus in this mode.
            return HomeRequests.getGatewayStatus(houseId,devCode);
        }
        return HomeApi.getGatewayStatus(houseId, devCode);
    }

    /**
     *  C3验证禁用密码
     */
    public static Observable<DataResponse> checkPassword(String userName, String password, String salt) {
        // Password and salt go straight to HomeApi.checkPassword; verifyPassword below forwards
        // here.
        return HomeApi.checkPassword(userName, password, salt);
    }

    /**
     *  查询相机列表
     * */
    public static Observable<List<HashMap<String, Object>>> listCameras(int pageIndex) {
        // pageIndex is passed unchanged; the camera calls from here down never check the mode.
        return HomeApi.listCameras(pageIndex);
    }

    /**
     * 获取设备截图地址
      */
    public static Observable<String> captureScreen(String mac) {
        return HomeApi.captureScreen(mac);
    }

    /**
     * 获取设备推流地址
      */
    public static Observable<String> startStreamPush(String mac, String protocolType) {
        // The push address comes back as a String, while keep-alive and stop report a
        // DataResponse.
        return HomeApi.startStreamPush(mac, protocolType);
    }

    /**
     * 保持推流
     */
    public static Observable<DataResponse> keepAliveStream(String mac, String protocolType) {
        return HomeApi.keepAliveStream(mac, protocolType);
    }

    /**
     * 结束推流 mac：设备mac地址	protocolType：协议类型
     */
    public static Observable<DataResponse> stopStreamPush(String mac, String protocolType) {
        return HomeApi.stopStreamPush(mac, protocolType);
    }



    // ---- The names the presenters and modules call these requests by ----

    public static Observable<DataResponse> verifyPassword(String userName, String password, String salt) {
        // Each method from here on forwards its arguments unchanged to one method above and
        // inherits that method's routing; this one always reaches HomeApi.checkPassword.
        return checkPassword(userName, password, salt);
    }

    public static Observable<DataResponse> setGatewayDefence(String devCode, boolean onOff) {
        // Reaches switchGatewayDefence, which goes to HomeRequests in the setup mode.
        return switchGatewayDefence(devCode, onOff);
    }

    public static Observable<DataResponse> switchScene(int houseId, int sceneId, int enable) {
        // Reaches enableScene with enable unchanged.
        return enableScene(houseId, sceneId, enable);
    }

    public static Observable<List<HashMap<String, Object>>> fetchScenes(int houseId, int stype) {
        return listScenes(houseId, stype);
    }

    public static Observable<List<HashMap<String, Object>>> fetchSceneList(int houseId, int stype) {
        return listScenes(houseId, stype);
    }

    public static Observable<List<HashMap<String, Object>>> fetchScenePage(int houseId, int stype) {
        return listScenes(houseId, stype);
    }

    public static Observable<DataResponse> removeDomain(int houseId, int domainId) {
        return deleteDomain(houseId, domainId);
    }

    public static Observable<List<HashMap<String, Object>>> getDomainList(int houseId) {
        return listDomains(houseId);
    }

    public static Observable<List<HashMap<String, Object>>> getDeviceList(int houseId, int domainId) {
        return listDevices(houseId, domainId);
    }

    public static Observable<List<HashMap<String, Object>>> fetchDevicePage(int houseId, int domainId) {
        return listDevices(houseId, domainId);
    }

    public static Observable<DataResponse> bindPushDevice(String pushDeviceId) {
        // Calls HomeApi.registerPushDevice directly, the same request as fetchDeviceInfo, with no
        // mode check.
        return HomeApi.registerPushDevice(pushDeviceId);
    }

    public static Observable<String> getFamilyList() {
        // getFamilyList and fetchFamilies both reach listHouses, so they follow its HomeRequests
        // route in the setup mode.
        return listHouses();
    }

    public static Observable<String> fetchFamilies() {
        return listHouses();
    }

    public static Observable<DataResponse> createFamily(String houseName) {
        // Reaches fetchHouse, whose request is HomeApi.addHouse.
        return fetchHouse(houseName);
    }

    public static Observable<List<HashMap<String, Object>>> getLatestPluginList() {
        return listPlugins();
    }

    public static Observable<List<HashMap<String, Object>>> fetchPluginList() {
        // fetchPluginList, getLatestPluginList and fetchWXPluginList all return the result of
        // listPlugins.
        return listPlugins();
    }

    public static Observable<DataResponse> replyInvite(String houseId, String inviteId, String messageId, int reply) {
        // Reaches replyHouseShare, which has no mode check and always uses HomeApi.
        return replyHouseShare(houseId, inviteId, messageId, reply);
    }

    public static Observable<DataResponse> cancelAlarm(String masterCode, String alarmId, String devCode) {
        return releaseGatewayAlarm(masterCode, alarmId, devCode);
    }

    public static Observable<DataResponse> getAlarmStatus(int houseId, String devCode) {
        // Reaches getGatewayStatus, so it returns that same gateway-status request.
        return getGatewayStatus(houseId, devCode);
    }

    public static Observable<HashMap<String, Object>> checkNewVersion() {
        return checkAppUpdate();
    }

    public static Observable<DataResponse> switchDevice(String devCode, boolean onOff) {
        return controlAppliance(devCode, onOff);
    }

    public static Observable<DataResponse> sendApplianceControl(String devCode, boolean onOff) {
        return controlAppliance(devCode, onOff);
    }

    public static Observable<DataResponse> sendSwitchControl(String devCode, boolean onOff) {
        return controlWifiDevice(devCode, onOff);
    }

    public static Observable<DataResponse> controlSubDevice(String modelId, String devCode, String identifier, int endPoint, boolean onOff) {
        // controlSubDevice and sendDeviceControl both reach controlGatewayDevice with all five
        // arguments in order.
        return controlGatewayDevice(modelId, devCode, identifier, endPoint, onOff);
    }

    public static Observable<DataResponse> sendDeviceControl(String modelId, String devCode, String identifier, int endPoint, boolean onOff) {
        return controlGatewayDevice(modelId, devCode, identifier, endPoint, onOff);
    }

    public static Observable<DataResponse> transportControl(String devCode, JSONObject transportBody) {
        // transportControl and sendTransportBody both reach transportGatewayData with the same
        // JSONObject.
        return transportGatewayData(devCode, transportBody);
    }

    public static Observable<DataResponse> sendTransportBody(String devCode, JSONObject transportBody) {
        return transportGatewayData(devCode, transportBody);
    }

    public static Observable<DataResponse> savePreference(String preferenceKey, JSONArray preferenceArray) {
        return savePreferences(preferenceKey, preferenceArray);
    }

    public static Observable<DataResponse> saveUserPreference(String preferenceKey, JSONArray preferenceArray) {
        return savePreferences(preferenceKey, preferenceArray);
    }

    public static Observable<DataResponse> saveSortArray(String preferenceKey, JSONArray preferenceArray) {
        // savePreference, saveUserPreference, saveSortArray and saveKeys all reach
        // savePreferences, so in the setup mode none of them sends its array.
        return savePreferences(preferenceKey, preferenceArray);
    }

    public static Observable<DataResponse> saveKeys(String preferenceKey, JSONArray preferenceArray) {
        return savePreferences(preferenceKey, preferenceArray);
    }

    public static Observable<DataResponse> getPreferences(String keys) {
        // Emits an empty DataResponse in the setup mode, as fetchKeys does.
        return fetchKeys(keys);
    }

    public static Observable<DataResponse> savePrefDevices(int houseId, JSONArray prefArray) {
        // Reaches reorderPreferredDevices, so in the setup mode the array goes to
        // HomeRequests.updatePrefDevice.
        return reorderPreferredDevices(houseId, prefArray);
    }

    public static Observable<DataResponse> fetchPrefDevices(int houseId) {
        return queryPreferredDevices(houseId);
    }

    public static Observable<DataResponse> deleteDevices(List<String> devCodeList) {
        // Reaches batchDeleteDevices, where devCodeList is expected to be non-null.
        return batchDeleteDevices(devCodeList);
    }

    public static Observable<DataResponse> modifyPassword(String mobile, String salt, String password, String verifyCode) {
        // Reaches resetForgotPassword, the verification-code reset, not changePassword; the
        // arguments keep the order mobile, salt, password, verifyCode.
        return resetForgotPassword(mobile, salt, password, verifyCode);
    }

    public static Observable<DataResponse> batchUpdateDeviceDomain(int houseId, int domainId, String domainName, List<String> devCodeList) {
        return batchUpdateDomain(houseId, domainId, domainName, devCodeList);
    }

    public static Observable<DataResponse> switchFamily(int houseId) {
        // Reaches getUnionUserInfo for this house; it builds no other request.
        return getUnionUserInfo(houseId);
    }

    public static Observable<List<HashMap<String, Object>>> fetchVideoList(int pageIndex) {
        return listCameras(pageIndex);
    }

    public static Observable<String> startStream(String mac, String protocolType) {
        // startStream, keepStreamAlive and stopStream reach the three HomeApi stream calls with
        // mac and protocolType unchanged.
        return startStreamPush(mac, protocolType);
    }

    public static Observable<DataResponse> stopStream(String mac, String protocolType) {
        return stopStreamPush(mac, protocolType);
    }

    public static Observable<DataResponse> keepStreamAlive(String mac, String protocolType) {
        return keepAliveStream(mac, protocolType);
    }

    public static Observable<String> captureImage(String mac) {
        // Reaches captureScreen, so the address arrives as a String from HomeApi.
        return captureScreen(mac);
    }

    public static Observable<String> fetchUserInfo() {
        return getUserInfo();
    }
    public static Observable<DataResponse> sendZb485Control(String devCode, boolean onOff) {
        // Reaches controlAppliance, so in the setup mode it becomes
        // HomeRequests.transportAppliancePower.
        return controlAppliance(devCode, onOff);
    }

    public static Observable<List<HashMap<String, Object>>> fetchDevicesByMaster(int houseId, int domainId) {
        // Same request as listDevices; the name does not change what is fetched.
        return listDevices(houseId, domainId);
    }

    public static Observable<List<HashMap<String, Object>>> fetchWXPluginList() {
        return listPlugins();
    }
}
