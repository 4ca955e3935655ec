/*
 * Wraps every home-app backend call as a static method that builds a JSON body, posts it to a
 * fixed endpoint and returns the RxJava Observable, so nothing is sent until a caller subscribes.
 * Most calls go through AppConfig's API service; the password login, token refresh and access-UID
 * calls use RetrofitClient instead. Several methods keep shared state as results arrive: listing
 * rooms, scenes and devices replaces the matching HomeCaches singleton, listing plugins updates
 * WXPluginUtils, and logout clears the SDKContext session and stored tokens. Passwords are hashed
 * as password followed by salt through encodeMD5, and device calls carry a msgId derived from the
 * current user id.
 */
package app.home.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.model.constants.RecommendSceneCategory;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;
import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.utils.Utility;

import app.base.utils.SharedPrefs;
import app.util.IpAddressUtils;
import app.util.FamilyListParser;
import app.util.TimeUtils;
import app.home.data.HomeCaches;
import app.network.api.RetrofitClient;
import app.network.api.AppConfig;
import app.device.status.MapUtils;
import app.device.status.DeviceStatusHelper;
import app.init.SdkManager;
import app.oblatix.OblatixApi;
import app.smart.core.util.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home API 服务类
 *
 */
public class HomeApi {

    /**
     * 查询用户项目
     */
    public static Observable getProjectInfo() {
        // Delegates to getUserProjects, so it returns the same chained project-and-house lookup.
        return getUserProjects();
    }

    /**
     * 新建项目
     */
    public static Observable createProject(String project) {
        // Delegates to addProject, which sends the name as houseName to the project endpoint.
        return addProject(project);
    }

    /**
     * 登录APP
     */
    public static Observable<DataResponse> loginWithPassword(final String account, final String password) {
        // The password goes into the body as given, with no salt or hashing, unlike registerUser
        // and changePassword. The reply is mapped through LoginResponseMapper, which is built with
        // the same password and account.
        JSONObject bodyObj = new JSONObject();
        JSONObject pushDataObj = new JSONObject();
        try {
            // 推送参数
            pushDataObj.put("providerNo", "AliyunPush");
            pushDataObj.put("appDeviceOs", "Android");

            //获取云推送DeviceId
            pushDataObj.accumulate("appDeviceId", PushServiceFactory.getCloudPushService().getDeviceId());

            bodyObj.put("loginId", account);
            bodyObj.put("password", password);
            // The clientId comes from the same IpAddressUtils device id that buildRequestHeader
            // puts under devId, so body and header name one device.
            bodyObj.put("clientId", IpAddressUtils.getDeviceId(SDKContext.getInstance().getContext()));

            bodyObj.put("pushData", pushDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header's account is the same string as loginId, so the two always agree for this
        // request.
        HashMap<String, Object> header = buildRequestHeader(account);
        // This call uses RetrofitClient, not the AppConfig client that most methods in this class
        // use.
        return RetrofitClient.getInstance().getApiService().post("/sl/cas/authorize/token", bodyObj, header).map(new LoginResponseMapper(password, account));
    }

    /**
     * Token刷新
     */
    public static Observable<String> refreshToken(String refreshToken, int... expires_re) {
        // A null or empty refresh token fails at once through an error Observable, and no request
        // is made.
        if (TextUtils.isEmpty(refreshToken))
            return Observable.error(new Throwable("refresh token is null"));
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("idKey", "uuid");
            bodyObj.put("idValue", IpAddressUtils.getDeviceId(SDKContext.getInstance().getContext()));
            bodyObj.put("refreshToken", refreshToken);
            // 可选的过期时间
            if (expires_re != null) {
                // Only the array length decides which optional fields are sent. refreshToken(t,
                // 3600) sends expires=3600 only. refreshToken(t, 3600, 7200) also sends
                // expires_re=7200. With no values, or three or more, neither field is sent.
                if (expires_re.length == 1) {
                    bodyObj.put("expires", expires_re[0]);
                } else if (expires_re.length == 2) {
                    bodyObj.put("expires", expires_re[0]);
                    bodyObj.put("expires_re", expires_re[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The header account is read from the stored "mobile" preference. If that was never saved,
        // the default "" is sent as the account.
        String account = (String) SharedPrefs.get(SDKContext.getInstance().getContext(), "mobile", "");
        HashMap<String, Object> header = buildRequestHeader(account);
        // TokenLoginMapper turns the response into the emitted String through flatMap, so it may
        // emit any number of values or an error.
        return RetrofitClient.getInstance().getApiService().post("/sl/cas/authorize/token/refresh", bodyObj, header).flatMap(new TokenLoginMapper());
    }

    /**
     * 获取配置token服务器信息
     **/
    public static Observable<DataResponse> getAccessToken(String accessUID) {
        // The accessUID sits at the top level here, while loginByAccessUid nests the same value
        // under "data".
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("accessUID", accessUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitClient.getInstance().getApiService().post("/sl/setup/gettoken", bodyObj);
    }

    /**
     * 用token登录
     **/

    public static Observable<DataResponse> loginByAccessUid(String accessUID) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The accessUID is wrapped in a "data" object, unlike the flat body of getAccessToken.
            JSONObject dataObj = new JSONObject();
            dataObj.put("accessUID", accessUID);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitClient.getInstance().getApiService().post("/sl/setup/login", bodyObj);
    }

    /**
     * 注册用户
     */
    public static Observable<DataResponse> registerUser(String account, String password, String smsCode, String salt) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The salt is appended after the password before hashing. resetForgotPassword,
            // changePassword and checkPassword use the same order, so the same password and salt
            // give the same hash in all four. A null salt is joined as the text "null".
            String psw = password + salt;
            String md5Password = EncodeAndDecodeUtils.getInstance().encodeMD5(psw);
            bodyObj.put("mobile", account);
            bodyObj.put("password", md5Password);
            bodyObj.put("verifyCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/register", bodyObj);
    }

    /**
     * 用户注销
     */
    public static Observable<String> logout() {
        // The local session is marked logged out before the request is built. The app therefore
        // counts as logged out even if the request fails or is never subscribed.
        SDKContext.getInstance().setLogined(false);
        JSONObject bodyObj = new JSONObject();
        try {
            // The only body field is the push service's current device id, read at the moment of
            // the call.
            String pushDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            bodyObj.put("deviceId", pushDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/cas/authorize/logout", bodyObj)
                .flatMap(dataResponse -> {
                    // These steps run only after a successful response. They clear the in-memory
                    // user id, nickname, auth token and salt, then blank the stored tokens, then
                    // emit the response data string.
                    SDKContext.getInstance().setLogined(false);
                    SDKContext.getInstance().setUserID("");
                    SDKContext.getInstance().setNickName("");
                    SDKContext.getInstance().setAuthToken("");
                    SDKContext.getInstance().setSalt("");

                    // The stored token and saved-password keys are overwritten with empty strings,
                    // not removed, so later reads with a default get "" back.
                    SharedPrefs.put(SDKContext.getInstance().getContext(), "access_token", "");
                    SharedPrefs.put(SDKContext.getInstance().getContext(), "refreshToken", "");
                    SharedPrefs.put(SDKContext.getInstance().getContext(), "login_acount_password", "");

                    return Observable.just(dataResponse.getData());
                }).doOnError(new ClearSessionOnError());
    }

    /**
     * 注册推送设备
     */
    public static Observable<DataResponse> registerPushDevice(String pushDeviceId) {
        // Sends the same body to the same endpoint as registerPushUser. The difference is that the
        // push device id comes from the caller instead of being read here.
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("providerNo", "AliyunPush");
            bodyObj.put("appDeviceOs", "Android");
            bodyObj.put("appDeviceId", pushDeviceId);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/app/push/register/user", bodyObj);
    }

    /**
     * 获取用户信息
     */
    public static Observable<String> getUserInfo() {
        JSONObject bodyObj = new JSONObject();
        try {
            // The mobile number comes from preferences with a default of "", so an unsaved number
            // is sent as an empty value.
            Object mobile = SharedPrefs.get(SDKContext.getInstance().getContext(), "mobile", "");
            bodyObj.put("mobile", mobile);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        // SaveDataMapper turns the response into the emitted String.
        return AppConfig.getInstance().getApiService().post("/sl/home/user/get/userInfo", bodyObj).map(new SaveDataMapper());
    }
    //========================= 用户偏好 =======================

    /**
     * 获取用户偏好
     */
    public static Observable<DataResponse> fetchPreferences(String prefKeys) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The keys string is forwarded unchanged. houseId is whatever FamilyCache2 holds as
            // the current family, so the cache must be set before this call to target a house.
            bodyObj.put("keys", prefKeys);
            bodyObj.put("houseId", HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        // An empty header map is passed, so this uses the header-taking post but adds no headers.
        HashMap<String, Object> header = new HashMap<>();
        return AppConfig.getInstance().getApiService().post("/sl/home/user/pref/fetch", bodyObj, header);
    }

    /**
     * 保存用户偏好
     */
    public static Observable<DataResponse> savePreferences(String key, JSONArray prefArr) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The caller's key becomes the top-level field name, and the array becomes its value;
            // no other field is sent.
            bodyObj.put(key, prefArr);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/pref/save", bodyObj);
    }

    //========================= 用户密码密钥管理 =======================

    /**
     * 获取对应账号的密钥
     */
    public static Observable<String> fetchSalt(String userAccount) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("mobile", userAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SaltExtractor pulls the emitted String out of the response through flatMap.
        return AppConfig.getInstance().getApiService().post("/sl/home/user/salt", bodyObj).flatMap(new SaltExtractor());
    }

    /**
     * 短信验证码下发
     */
    public static Observable<DataResponse> sendSmsCode(String account, String smsType) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("mobile", account);
            // smsType is forwarded as given, so the caller picks the purpose code the server
            // expects.
            bodyObj.put("smsType", smsType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/sms/send", bodyObj);
    }

    /**
     * 忘记密码
     */
    public static Observable<DataResponse> resetForgotPassword(String account, String salt, String newPassword, String smsCode) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The new password is hashed with the same password-then-salt order as registerUser
            // before it is sent.
            String psw = newPassword + salt;
            String newPsw = EncodeAndDecodeUtils.getInstance().encodeMD5(psw);
            bodyObj.put("mobile", account);
            bodyObj.put("password", newPsw);
            bodyObj.put("verifyCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/password/forgot", bodyObj);
    }

    /**
     * 修改密码
     *
     * @param oldPassword: 为旧密码;
     * @param newPassword: 为需要修改的新密码
     * @param oldSalt:     旧密钥，为空时旧密码不做MD5处理
     * @param newSalt:     新密钥
     */
    public static Observable<String> changePassword(String oldPassword, String newPassword, String oldSalt, String newSalt) {
        JSONObject bodyObj = new JSONObject();
        try {
            String oldPsw;
            // With an empty or null oldSalt, the old password is sent unhashed. With a salt, it is
            // hashed. For example, old "abc" with salt "s1" is sent as encodeMD5("abcs1").
            if (!TextUtils.isEmpty(oldSalt)) {
                oldPsw = oldPassword + oldSalt;
                oldPassword = EncodeAndDecodeUtils.getInstance().encodeMD5(oldPsw);
            }
            // The new password is always hashed, even with an empty newSalt. A null newSalt is
            // joined as the text "null".
            String newPsw = newPassword + newSalt;
            newPassword = EncodeAndDecodeUtils.getInstance().encodeMD5(newPsw);
            bodyObj.put("oldPassword", oldPassword);
            bodyObj.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the response is replaced by whatever ConstantStringSource, built with
        // newSalt, emits; the server data string is not passed on.
        return AppConfig.getInstance().getApiService().post("/sl/home/user/password/reset", bodyObj).flatMap(new ConstantStringSource(newSalt));
    }

    //========================= 家庭(room)管理 =======================

    /**
     * 获取家庭列表
     */
    public static Observable<String> listHouses() {
        JSONObject bodyObj = new JSONObject();
        try {
            // isFillEmp is sent as the string "1", not a number.
            bodyObj.put("isFillEmp", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // HouseListMapper turns the house list response into the emitted String through flatMap.
        return AppConfig.getInstance().getApiService().post("/sl/home/house/list", bodyObj).flatMap(new HouseListMapper());
    }


    /**
     * 获取用户的项目信息
     */
    public static Observable<String> getUserProjects() {
        // Runs three steps in order: fetch the project user info, pass it to HouseNameBuilder,
        // then to HouseListFetcher. An error at any step ends the chain without running the later
        // ones.
        return fetchProjectUserInfo().flatMap(new HouseNameBuilder()).flatMap(new HouseListFetcher());
    }

    /**
     * 获取项目用户信息
     */
    public static Observable<DataResponse> fetchProjectUserInfo() {
        JSONObject bodyObj = new JSONObject();
        // The body is an empty JSON object; the request carries no parameters of its own.
        return AppConfig.getInstance().getApiService().post("/sl/setup/project/user/info", bodyObj);
    }

    /**
     * 添加项目
     */
    public static Observable<DataResponse> addProject(String houseName) {
        JSONObject bodyObj = new JSONObject();
        try {
            // Same body as addHouse; only the endpoint differs.
            bodyObj.put("houseName", houseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/add/project", bodyObj);
    }


    /**
     * 添加家庭
     */
    public static Observable<DataResponse> addHouse(String houseName) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("houseName", houseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/add", bodyObj);
    }

    /**
     * 家庭邀请同意/拒绝
     */
    public static Observable<DataResponse> replyHouseShare(String houseId, String inviterId, String messageId, int reply) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("houseId", houseId);
            bodyObj.put("inviterId", inviterId);
            bodyObj.put("messageId", messageId);
            // reply is forwarded as an int with no range check, so the caller supplies the accept
            // or reject code.
            bodyObj.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/share/reply", bodyObj);
    }

    //========================= 文件夹（域）管理 =======================

    /**
     * 获取房间列表
     */
    public static Observable<List<HashMap<String, Object>>> listDomains(int houseId) {
        JSONObject bodyObj = new JSONObject();
        try {
            // A msgId is derived from the current user id on every call. If the user id is not set
            // yet, it is derived from whatever SDKContext holds.
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("houseId", houseId);
        } catch (JSONException e) {
            Logger2.error("getDomainList parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/domain/list", bodyObj).map(dataResponse -> {
            // Each successful response is parsed into maps, and the whole RoomDomainCache list is
            // replaced. A house with no rooms leaves the cache holding whatever the parser returns
            // for that data.
            List<HashMap<String, Object>> domainList = FamilyListParser.parse(dataResponse.getData());
            HomeCaches.RoomDomainCache.getInstance().setDomainList(domainList);
            return domainList;
        });
    }

    /**
     * 删除域
     */
    public static Observable<DataResponse> deleteDomain(int houseId, int domainId) {
        JSONObject bodyObj = new JSONObject();
        try {
            // Deleting does not touch RoomDomainCache; listDomains must run again for the cache to
            // drop the room.
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("houseId", houseId);
            bodyObj.put("domainId", domainId);
        } catch (JSONException e) {
            Logger2.error("getDomainList parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/domain/delete", bodyObj);
    }


    //========================= 场景管理 =======================

    /**
     * 获取场景列表，stype>0时才传入
     */
    public static Observable<List<HashMap<String, Object>>> listScenes(int houseId, int stype) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("houseId", houseId);
            // stype is sent only when positive; zero or negative omits the field entirely.
            if (stype > 0) bodyObj.put("stype", stype);
        } catch (JSONException e) {
            Logger2.error("getSceneList parse json error : " + e.getMessage());
        }

        return AppConfig.getInstance().getApiService().post("/sl/home/house/scene/list", bodyObj).map(dataResponse -> {
            List<HashMap<String, Object>> sceneList = FamilyListParser.parse(dataResponse.getData());
            // The scene cache is overwritten with this house's list, so listing another house
            // replaces the previous house's scenes.
            HomeCaches.SceneCache.getInstance().setSceneList(sceneList);
            return sceneList;
        });
    }

    /**
     * 执行场景
     */
    public static Observable<DataResponse> executeScene(int houseId, int sceneId) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("houseId", houseId);
            // The scene id is sent under "sceneID" with capital ID, unlike houseId; enableScene
            // uses the same key.
            bodyObj.put("sceneID", sceneId);
        } catch (JSONException e) {
            Logger2.error("executeScene parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/scene/exe", bodyObj);
    }

    /**
     * 场景的启动、关闭
     */
    public static Observable<DataResponse> enableScene(int houseId, int sceneId, int enable) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("houseId", houseId);
            bodyObj.put("sceneID", sceneId);
            // enable is forwarded as an int with no check on its value.
            bodyObj.put("enable", enable);
        } catch (JSONException e) {
            Logger2.error("enableScene parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/scene/enable", bodyObj);
    }

    //========================= 设备(AppDevice)管理 =======================

    /**
     * 允许过滤房间 domainId>0才有效
     */
    public static Observable<List<HashMap<String, Object>>> listDevices(int houseId, int domainId) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("houseId", houseId);
            // A domainId of zero or less omits the filter, so the whole house is listed.
            if (domainId > 0) bodyObj.put("domainId", domainId);
            JSONArray jsonArray = new JSONArray();
            // The fields array names which sections of each device record the server should
            // include.
            jsonArray.put("domain");
            jsonArray.put("house");
            jsonArray.put("master");
            jsonArray.put("status");
            jsonArray.put("switches");
            jsonArray.put("extraAttr");
            jsonArray.put(("zenlavexUid"));
            bodyObj.put("fields", jsonArray);
        } catch (JSONException e) {
            Logger2.error("getDeviceList parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/list", bodyObj).map(dataResponse -> {
            // Each device is checked for the camera model and given a computed device_status. Only
            // then is the full list stored in DeviceCache and emitted.
            List<HashMap<String, Object>> deviceList = FamilyListParser.parse(dataResponse.getData());
            for (HashMap<String, Object> device : deviceList) {
                // MapUtils reads modelId from the device map; TextUtils.equals tolerates a null
                // value, so devices without a modelId skip this branch.
                if(TextUtils.equals(MapUtils.getString("modelId",device),"camera-oblatix")){

                    // The camera lookup is subscribed on its own here and is not awaited, so this
                    // map goes on to compute the status and fill the cache without its result.
                    OblatixApi.getDevice(MapUtils.getString("identifier",device))
                            .subscribeWith(new DeviceStatusSubscriber(device));
                }

                // The status is computed from the device map as it stands now and written under
                // device_status, replacing any value the response already had there.
                String currentDeviceStatus = DeviceStatusHelper.getDeviceStatus(device);
                device.put("device_status", currentDeviceStatus);
            }
            // The cache is replaced only after every device has its device_status, so readers
            // never see a partly annotated list from this call.
            HomeCaches.DeviceCache.getInstance().setDeviceList(deviceList);
            return deviceList;
        });
    }

    /**
     * 获取指定设备信息
     */
    public static Observable<DataResponse> getDeviceInfo(String deviceCode) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            // The device is named by devCode alone; no houseId is sent.
            bodyObj.put("devCode", deviceCode);
        } catch (JSONException e) {
            Logger2.error("getDeviceInfo parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/get/info", bodyObj);
    }

    /**
     * 删除设备接口
     */
    public static Observable<DataResponse> deleteDevice(String deviceCode) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            // Same body shape as getDeviceInfo; only the endpoint differs.
            bodyObj.put("devCode", deviceCode);
        } catch (JSONException e) {
            Logger2.error("getDeviceInfo parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/del", bodyObj);
    }

    /**
     * 解除网关告警
     */
    public static Observable<DataResponse> releaseGatewayAlarm(String mac, String alarmId, String devcode) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            // The gateway parameter passed as mac is sent under the key masterCode.
            bodyObj.put("masterCode", mac);
            bodyObj.put("alarmId", alarmId);
            bodyObj.put("devCode", devcode);
        } catch (JSONException e) {
            Logger2.error("getDeviceList parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/gateway/alarm/release", bodyObj);
    }


    /**
     * 修改设备名称
     */
    public static Observable<String> updateDeviceName(String devCode, String deviceName) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            // The same devCode is sent under both devCode and applianceid.
            bodyObj.put("devCode", devCode);
            bodyObj.put("applianceid", devCode);
            JSONArray fieldsArr = new JSONArray();
            // fields lists which entries of info are to be updated; here only devName, so other
            // device fields are left out of the change.
            fieldsArr.put("devName");
            bodyObj.put("fields", fieldsArr);

            JSONObject infoObj = new JSONObject();
            infoObj.put("devName", deviceName);
            bodyObj.put("info", infoObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/update", bodyObj).flatMap(new Function<DataResponse, Observable<String>>() {
            @Override
            public Observable<String> apply(DataResponse dataResponse) throws Exception {
                // Emits the raw response data string, with no parsing.
                return Observable.just(dataResponse.getData());
            }
        });
    }


    /**
     * 场景推荐查询
     */
    public static Observable<List<HashMap<String, Object>>> listRecommendScenes(int houseId, RecommendSceneCategory sceneCategory) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("houseId", houseId);
            // A null sceneCategory throws here. The exception is caught by the broad catch, so the
            // body keeps only houseId and has no msgId.
            bodyObj.put("sceneCategory", sceneCategory.getCategory());
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
        } catch (Exception e) {
            Logger2.error("getRecommendSceneList parse json error : %s", e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/house/scene/recommend/query", bodyObj).map(dataResponse -> {
            // The parsed list is returned without being stored in any cache, unlike the room,
            // scene and device lists.
            return FamilyListParser.parse(dataResponse.getData());
        });
    }


    //========================= 设备(AppDevice)偏好管理 =======================


    /**
     * 查询某家庭所有用户偏好设备
     */
    public static Observable<DataResponse> queryPreferredDevices(int houseId) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("houseId", houseId);
            // isFavor is always 1; this method has no way to ask for non-favourite devices.
            bodyObj.put("isFavor", 1);
        } catch (JSONException e) {
            Logger2.error("queryPrefDevice parse json error : %s", e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/pref/device/query", bodyObj);
    }

    /**
     * 某家庭下设备偏好排序
     */
    public static Observable<DataResponse> reorderPreferredDevices(int houseId, JSONArray devicePrefSortArr) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("houseId", houseId);
            // The caller's array is sent as is under devicePrefSorts; order and shape are the
            // caller's responsibility.
            bodyObj.put("devicePrefSorts", devicePrefSortArr);
        } catch (JSONException e) {
            Logger2.error("updatePrefDevice parse json error : %s", e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/pref/device/reorder", bodyObj);
    }


    //========================= APP应用 =======================

    /**
     * 查询APP是否有新版本可升级
     */
    public static Observable<HashMap<String, Object>> checkAppUpdate() {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("appType", SDKContext.getInstance().getAppId());
            dataObj.put("clientType", "ANDROID");
            // The app type and client type are nested under "data" rather than sent at the top
            // level.
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // VersionCheckMapper turns the response into the emitted map.
        return AppConfig.getInstance().getApiService().post("/sl/home/update/applica/app/new", bodyObj).flatMap(new VersionCheckMapper());
    }


    //========================= APP插件管理 =======================

    /**
     * 查询APP插件列表
     */
    public static Observable<List<HashMap<String, Object>>> listPlugins() {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            // The version name is sent as versionNo, and the version code, converted to a string,
            // as versionIdentify.
            bodyObj.put("versionNo", SdkManager.getInstance().getVersionName());
            bodyObj.put("appType", SDKContext.getInstance().getAppId());
            bodyObj.put("clientType", "ANDROID");
            bodyObj.put("msgId", msgId);
            bodyObj.put("versionIdentify", String.valueOf(SdkManager.getInstance().getVersionCode()));
        } catch (JSONException e) {
            Logger2.error("queryPluginList parse json error : %s", e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/update/applica/app/rel", bodyObj).map(new Function<DataResponse, List<HashMap<String, Object>>>() {
            @Override
            public List<HashMap<String, Object>> apply(DataResponse dataResponse) throws Exception {
                // The response data must be a JSON object, or the constructor throws and the
                // Observable errors. A missing "list" key becomes "" through optString before
                // parsing.
                JSONObject responseObj = new JSONObject(dataResponse.getData());
                List<HashMap<String, Object>> pluginList = FamilyListParser.parse(responseObj.optString("list"));

                // 存储插件列表
                List<HashMap<String, Object>> newPluginList = new ArrayList<>();
                for (HashMap<String, Object> pluginMap : pluginList) {
                    // 排除ios的插件
                    String devAclamodelId = MapUtils.getString("clientType", pluginMap);
                    // Only an exact lowercase "ios" clientType is dropped; "IOS" or a missing
                    // clientType is kept, since equals on the literal handles null. Three plugins
                    // with android, ios and no clientType leave two.
                    if (!"ios".equals(devAclamodelId))
                        newPluginList.add(pluginMap);
                }
                // The filtered list replaces the plugin list in WXPluginUtils before it is
                // emitted, so subscribers and the plugin store see the same entries.
                WXPluginUtils.getInstance().updatePluginList(newPluginList);
                return newPluginList;
            }
        });
    }

    //========================= 获取家庭当地天气 =======================

    /**
     * 获取当前城市气温
     *
     * @param city 地区编码
     */
    public static Observable<DataResponse> getHomeWeather(String city) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("area", "");
            // The code passed as city is sent as areaCode.
            bodyObj.put("areaCode", city);
        } catch (JSONException e) {
            Logger2.error("getHomeWeather parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/service/weather/get", bodyObj);
    }

    //========================= 设备批量管理 =======================

    /**
     * 批量更新域
     */
    public static Observable<DataResponse> batchUpdateDomain(int houseId, int domainId, String domainName, List<String> devCodes) {
        JSONObject bodyObj = new JSONObject();
        try {

            JSONArray devCodeArray = new JSONArray();
            // A null devCodes list throws before any put. The broad catch logs it, and an empty
            // body is posted. An empty list sends an empty devCode array.
            for (String devCode : devCodes) {
                devCodeArray.put(devCode);
            }

            bodyObj.put("devCode", devCodeArray);

            JSONObject domainObject = new JSONObject();
            domainObject.put("domainId", domainId);
            domainObject.put("domainName", domainName);
            // Room id and name travel together in a nested domain object, while houseId and msgId
            // stay at the top level.
            bodyObj.put("domain", domainObject);
            bodyObj.put("houseId", houseId);
            bodyObj.put("msgId", Utility.getMsgId(SDKContext.getInstance().getUserID()));
        } catch (Exception e) {
            Logger2.error("batchUpdateDeviceDomain parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/domain/update/batch", bodyObj);
    }


    /**
     * 批量删除设备
     */
    public static Observable<DataResponse> batchDeleteDevices(@NonNull List<String> devCodeList) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONArray devCodeArray = new JSONArray();
            // Same handling as batchUpdateDomain: devCode becomes an array, even for one device.
            for (String devCode : devCodeList) {
                devCodeArray.put(devCode);
            }

            bodyObj.put("devCode", devCodeArray);

            bodyObj.put("msgId", Utility.getMsgId(SDKContext.getInstance().getUserID()));
        } catch (Exception e) {
            Logger2.error("batchDeleteDevice parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/del/batch", bodyObj);
    }


    /**
     * 获取用户信息
     */
    public static Observable<DataResponse> getUnionUserInfo(int houseId) {
        JSONObject bodyObj = new JSONObject();
        try {
            // Only houseId is sent; the account comes from the request session, not from this
            // body.
            bodyObj.put("houseId", houseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/union/zenlavex/getUserInfo", bodyObj);
    }


    /**
     * 构建请求header头部参数
     */
    public static HashMap<String, Object> buildRequestHeader(String userAccount) {
        // Builds a new map on each call with the app version, account, device model, OS release,
        // device id, push device id, client type and current time. Callers get a fresh timestamp
        // per request.
        HashMap<String, Object> header = new HashMap<>();
        header.put("appVersion", SdkManager.getInstance().getVersionName());
        header.put("account", userAccount);
        header.put("devModel", IpAddressUtils.getDeviceModel());
        header.put("systemVersion", Build.VERSION.RELEASE);
        header.put("devId", IpAddressUtils.getDeviceId(SDKContext.getInstance().getContext()));
        header.put("devPushId", PushServiceFactory.getCloudPushService().getDeviceId());
        header.put("clientType", "Android");
        // The formatter is created per call rather than shared, because SimpleDateFormat is not
        // safe for concurrent use. The pattern leaves month and day unpadded and uses a 24-hour
        // clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
        String curDate = TimeUtils.format(System.currentTimeMillis(), format);
        header.put("time", curDate);
        return header;
    }

    /*=========================================================================================
    //                                    转发设备指令
    //=========================================================================================*/

    /**
     * 网关布防 & 撤防
     *
     * @param deviceCode 网关设备编号
     */
    public static Observable<DataResponse> switchGatewayDefence(String deviceCode, boolean defence) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("devCode", deviceCode);
            // true sends "on" and false sends "off" under the key switch.
            bodyObj.put("switch", defence ? "on" : "off");
        } catch (JSONException e) {
            Logger2.error("switchGatewayDefence parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/gateway/defence/switch", bodyObj);
    }


    /**
     * 电器设备控制
     *
     * @param deviceCode 设备编号
     * @param power      开关
     */
    public static Observable<DataResponse> controlAppliance(String deviceCode, boolean power) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONObject commandObj = new JSONObject();
            JSONObject controlObj = new JSONObject();

            // The switch state is nested as command.control.power with the value "on" or "off".
            controlObj.put("power", power ? "on" : "off");
            commandObj.put("control", controlObj);

            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("devCode", deviceCode);
            bodyObj.put("command", commandObj);
        } catch (JSONException e) {
            Logger2.error("transportApplianceRequest parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/appliance/transport", bodyObj);
    }

    /**
     * wifi设备控制
     *
     * @param deviceCode 设备编号
     * @param power      开关
     */
    public static Observable<DataResponse> controlWifiDevice(String deviceCode, boolean power) {
        JSONObject bodyObj = new JSONObject();
        try {
            JSONObject commandObj = new JSONObject();
            JSONObject controlObj = new JSONObject();

            // Builds exactly the same body as controlAppliance; only the endpoint differs.
            controlObj.put("power", power ? "on" : "off");
            commandObj.put("control", controlObj);

            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            bodyObj.put("msgId", msgId);
            bodyObj.put("devCode", deviceCode);
            bodyObj.put("command", commandObj);
        } catch (JSONException e) {
            Logger2.error("transportApplianceRequest parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/wifiDevice/control", bodyObj);
    }

    /**
     * 网关设备控制
     *
     * @param deviceCode 网关设备编号
     */
    public static Observable<DataResponse> controlGatewayDevice(String modelId, String deviceCode, String identifier, int EP, boolean power) {
        JSONObject bodyObj = new JSONObject();
        try {
            String msgId = Utility.getMsgId(SDKContext.getInstance().getUserID());
            JSONObject commandObj = new JSONObject();

            // For these four model ids, the command is a single action of TurnOn or TurnOff, and
            // EP is ignored.
            if (TextUtils.equals(modelId, "zenlavex.mixpad_switch") || TextUtils.equals(modelId, "zenlavex.curler_curtain_pro")
                    || TextUtils.equals(modelId, "zenlavex.dimmer_light") || TextUtils.equals(modelId, "zenlavex.temperature_light")) {
                commandObj.put("action", power ? "TurnOn" : "TurnOff");
                bodyObj.put("command", commandObj);
            } else {
                // Otherwise one switch_N entry is written for each N from 1 to EP. EP=2 with power
                // on gives switch_1 and switch_2, each with OnOff=1. An EP of zero or less sends
                // an empty command.
                int onOff = power ? 1 : 0;
                for (int i = 1; i <= EP; i++) {
                    JSONObject switchObj = new JSONObject();
                    switchObj.put("OnOff", onOff);
                    // The boer.air.001 model also gets windSpeed 3 and operationMode 2 in each
                    // switch entry. These fixed values are sent whatever power is.
                    if (TextUtils.equals(modelId, "boer.air.001")) {
                        switchObj.put("windSpeed", 3);
                        switchObj.put("operationMode", 2);
                    }

                    commandObj.put("switch_" + i, switchObj);
                }
                bodyObj.put("command", commandObj);
            }
            bodyObj.put("msgId", msgId);
            bodyObj.put("devCode", deviceCode);
            // identifier is added for every model, after command, msgId and devCode.
            bodyObj.put("identifier", identifier);
        } catch (JSONException e) {
            Logger2.error("transportApplianceRequest parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/gateway/control", bodyObj);
    }

    /**
     * 网关指令透传
     *
     * @param deviceCode    网关设备编号
     * @param transportBody 网关协议透传数据，transportBody
     */
    public static Observable<DataResponse> transportGatewayData(String deviceCode, JSONObject transportBody) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("devCode", deviceCode);
            // The caller's object is nested as is. org.json drops a key whose value is null, so a
            // null transportBody leaves the field out.
            bodyObj.put("transportBody", transportBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/gateway/transport", bodyObj);
    }


    /**
     * 获取网关设备状态信息
     *
     * @param deviceCode 设备编号
     */
    public static Observable<DataResponse> getGatewayStatus(int houseId, String deviceCode) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("devCode", deviceCode);
            // Both the device code and the house id are sent, unlike getDeviceInfo, which sends
            // only the code.
            bodyObj.put("houseId", houseId);
        } catch (JSONException e) {
            Logger2.error("getGatewayStatus parse json error : " + e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/device/status/get", bodyObj);
    }

    /**
     * 注册推送
     */
    public static Observable<DataResponse> registerPushUser() {
        JSONObject bodyObj = new JSONObject();
        try {
            // Reads the push device id itself, then sends the same body and endpoint as
            // registerPushDevice. Any failure, including one from the push service, is caught and
            // only logged.
            String pushDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            bodyObj.put("providerNo", "AliyunPush");
            bodyObj.put("appDeviceOs", "Android");
            bodyObj.put("appDeviceId", pushDeviceId);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/app/push/register/user", bodyObj);
    }

    /**
     * 校验密码
     */
    public static Observable<DataResponse> checkPassword(String account, String password, String salt) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("userName", account);
            // An empty or null salt sends the password unhashed. Otherwise it is hashed as
            // password then salt, as in registerUser.
            if (TextUtils.isEmpty(salt)) {
                bodyObj.put("password", password);
            } else {
                String md5Psw = EncodeAndDecodeUtils.getInstance().encodeMD5(password + salt);
                bodyObj.put("password", md5Psw);
            }

        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("/sl/home/user/password/check", bodyObj);
    }

    /*=========================================================================================
    //                                    摄像头
    //=========================================================================================*/

    /**
     * 设备列表
     */
    public static Observable<List<HashMap<String, Object>>> listCameras(int pageNo) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("pageNo", pageNo);
            // pageSize is fixed at 10, so pageNo steps through results ten at a time. deviceType
            // is always 2.
            bodyObj.put("pageSize", 10);
            bodyObj.put("deviceType", 2);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        HashMap<String, Object> header = new HashMap<>();
        // Sends a Mock header of "0"; no other header is added.
        header.put("Mock", "0");
        // This uses a full URL rather than a path like the other calls. The device list is read
        // from the "records" key of the response data object.
        return AppConfig.getInstance().getApiService().post("http://203.0.113.10:20039/v1/hikvision/video/device/list", bodyObj, header).map(new Function<DataResponse, List<HashMap<String, Object>>>() {
            @Override
            public List<HashMap<String, Object>> apply(DataResponse dataResponse) throws Exception {
                JSONObject cameraObj = new JSONObject(dataResponse.getData());
                // A missing "records" key becomes "" through optString before it is parsed.
                List<HashMap<String, Object>> cameraList = FamilyListParser.parse(cameraObj.optString("records"));
                return cameraList;
            }
        });
    }

    /**
     * 获取设备截图
     */
    public static Observable<String> captureScreen(String mac) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("mac", mac);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("http://203.0.113.10:20039/v1/hikvision/screen/capture", bodyObj).map(new Function<DataResponse, String>() {
            @Override
            public String apply(DataResponse dataResponse) throws Exception {
                return null;
            }
        });
    }

    /**
     * 摄像头开始推流
     *
     * @param mac  设备mac
     * @param mode 推流模式
     */
    public static Observable<String> startStreamPush(String mac, String mode) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("mac", mac);
            // The mode string is forwarded as given. The reply is mapped through RtmpUrlMapper to
            // the emitted String.
            bodyObj.put("mode", mode);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        HashMap<String, Object> header = new HashMap<>();
        // The same Mock "0" header as listCameras is added; keepAliveStream and stopStreamPush
        // send no headers.
        header.put("Mock", "0");
        return AppConfig.getInstance().getApiService().post("http://203.0.113.10:20039/v1/hikvision/stream/push/start", bodyObj, header).map(new RtmpUrlMapper());
    }

    /**
     * 推流保活
     *
     * @param mac  设备mac
     * @param mode 推流模式
     */
    public static Observable<DataResponse> keepAliveStream(String mac, String mode) {
        JSONObject bodyObj = new JSONObject();
        try {
            // Same mac and mode body as startStreamPush; callers pass the same pair so the server
            // can match the running stream.
            bodyObj.put("mac", mac);
            bodyObj.put("mode", mode);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("http://203.0.113.10:20039/v1/hikvision/stream/push/keepalive", bodyObj);
    }

    /**
     * 停止推流
     *
     * @param mac  设备mac
     * @param mode 推流模式
     */
    public static Observable<DataResponse> stopStreamPush(String mac, String mode) {
        JSONObject bodyObj = new JSONObject();
        try {
            // Same mac and mode body as the start and keepalive calls, posted to the stop
            // endpoint.
            bodyObj.put("mac", mac);
            bodyObj.put("mode", mode);
        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        return AppConfig.getInstance().getApiService().post("http://203.0.113.10:20039/v1/hikvision/stream/push/stop", bodyObj);
    }

}
