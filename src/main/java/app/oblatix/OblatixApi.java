/*
 * Wraps the smart-home backend's device endpoints and blocking EZOpenSDK calls as RxJava
 * Observables. Backend methods build a JSON body and pass it to sendRequest, which delegates to
 * sendRequestWithHeaders. That method stamps a msgId, then posts either straight to the sub-path
 * or to a proxy path that carries the sub-path in a namespace header, depending on the app id held
 * in the shared AppConfig. setAppId must therefore run before any request. Results are mapped from
 * DataResponse.getData(), often parsed as a JSON object. SDK methods put their call inside
 * Observable.create, so each yields one value or one error when subscribed.
 */
package app.oblatix;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.util.LogUtil;

import app.base.ApplicationHolder;
import app.base.utils.SharedPrefs;
import app.config.AppConfig;
import app.network.api.ApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 类介绍: 萤石服务api
 */

public class OblatixApi {

    /**
     * Log tag used by the JSON error path in getAccessToken.
     */
    public static final String TAG = OblatixApi.class.getSimpleName();

    /**
     * 根据设备id和房屋id等获取萤石服务的accesstoken
     * @param houseId 房屋id
     */
    public static Observable<String> getAccessToken(int houseId, String deviceSerial){
        // The body is houseId, the phone number stored under the username preference (an empty
        // string when none is stored) and deviceSerial. A failed put is only logged, and the
        // request still goes out with the fields added so far.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("houseId", houseId);
            String phoneNo = (String) SharedPrefs.get(ApplicationHolder.getContext(), "username", "");
            jsonObject.put("mobile", phoneNo);
            jsonObject.put("deviceSerial", deviceSerial);
        } catch (JSONException e){
            LogUtil.e(TAG, e.getMessage());
        }
        return OblatixApi.sendRequest("/sl/home/device/third/ys/token/getAccessToken", jsonObject)
                .flatMap((Function<DataResponse, ObservableSource<String>>) dataResponse -> {
                    // getData() must be a JSON object string; otherwise the JSONException thrown
                    // here becomes an onError of the returned Observable. optString yields an
                    // empty string when accessToken is absent. An empty token is still emitted
                    // downstream but is not pushed into the EZOpenSDK singleton, so the SDK's
                    // token is left untouched.
                    JSONObject dataObj = new JSONObject(dataResponse.getData());
                    String accesToken = dataObj.optString("accessToken");
                    // 设置accessToken
                    if(!TextUtils.isEmpty(accesToken)){
                        EZOpenSDK.getInstance().setAccessToken(accesToken);
                    }
                    return Observable.just(accesToken);
                });

    }

    /**
     * 新增萤石设备
     */
    public static Observable<String> addDevice(String deviceSerial, String verifyCode, int houseId){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceSerial", deviceSerial);
            jsonObject.put("verificationCode", verifyCode);
            jsonObject.put("houseId", houseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/third/ys/device/add", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse response) throws Exception {
                        // The emitted id is the response's devCode field, or an empty string when
                        // that field is missing; the input deviceSerial is not echoed back.
                        JSONObject json = new JSONObject(response.getData());
                        String devId = json.optString("devCode");
                        return Observable.just(devId);
                    }
                });
    }

    /**
     * 获取撤防设置
     */
    public static Observable<String> getCameraCover(String deviceSerial) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceSerial", deviceSerial);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/third/ys/camera/cover/get", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse response) throws Exception {
                        // The data string is passed through without parsing, so malformed data
                        // does not fail here as it would in getAccessToken or addDevice.
                        return Observable.just(response.getData());
                    }
                });
    }

    /**
     * 查看设备信息
     */
    public static Observable<String> getDevice(String deviceSerial) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceSerial", deviceSerial);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/third/ys/device/get", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse response) throws Exception {
                        return Observable.just(response.getData());
                    }
                });
    }

    /**
     * 根据devCode获取设备信息
     */
    public static Observable<String> getDeviceByCode(String devCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devCode", devCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the neighbouring lookups, this path sits outside the third/ys group and is keyed
        // by devCode instead of deviceSerial.
        return OblatixApi.sendRequest("/sl/home/device/get/info", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse response) throws Exception {
                        return Observable.just(response.getData());
                    }
                });
    }

    /**
     * 撤防设置
     */
    public static Observable<String> setCameraCover(String deviceSerial, int shieldStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceSerial", deviceSerial);
            // shieldStatus is sent as the integer field enable with no range check.
            jsonObject.put("enable", shieldStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/third/ys/camera/cover/set", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse response) throws Exception {
                        return Observable.just(response.getData());
                    }
                });
    }

    /**
     * 修改设备
     */
    public static Observable<Boolean> modifyDevice(String idType, String devId, String masterId, JSONObject devProps){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idType", idType);
            jsonObject.put("devId", devId);
            jsonObject.put("masterId", masterId);
            jsonObject.put("devProps", devProps);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // devProps is nested as a JSON object. This path lacks the /sl/home prefix used by the
        // other endpoints here.
        return OblatixApi.sendRequest("/device/modify", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(DataResponse response) throws Exception {
                        // Emits true for any response that reaches this point. The body is not
                        // inspected, so failures surface only as errors from the sendRequest
                        // Observable itself.
                        return Observable.just(true);
                    }
                });
    }

    /**
     * 修改设备信息
     */
    public static Observable<String> updateDeviceName(String deviceId, String deviceName) {

        JSONObject jsonObject = new JSONObject();
        try {
            // deviceId is sent as devCode. The body lists the changed keys in fields and their new
            // values in info. For example, a rename to Hall sends fields ["devName"] and info
            // {"devName":"Hall"}.
            jsonObject.put("devCode", deviceId);

            String[] fields = {"devName"};
            JSONArray fieldsJson = new JSONArray(fields);
            jsonObject.put("fields", fieldsJson);

            JSONObject infoObj = new JSONObject();
            infoObj.put("devName", deviceName);
            jsonObject.put("info", infoObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/update", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(DataResponse response) throws Exception {
                        return Observable.just(response.getData());
                    }
                });
    }

    /**
     * 删除设备
     */
    public static Observable<Boolean> deleteDevice(String idType, String modelId, String devCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idType", idType);
            // isEmpty is true for both null and "", so modelId is left out of the body in either
            // case rather than sent empty.
            if(!TextUtils.isEmpty(modelId)){
                jsonObject.put("modelId", modelId);
            }
            jsonObject.put("devCode", devCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/del", jsonObject)
                .flatMap(new Function<DataResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(DataResponse response) throws Exception {
                        // As in modifyDevice, true only means a response arrived; its contents are
                        // not checked.
                        return Observable.just(true);
                    }
                });
    }

    /**
     * ys相关操作：注册
     */
    public static Observable<DataResponse> requestSmsCode(){
        // The body starts empty, and sendRequestWithHeaders adds msgId, so the server receives
        // only that field.
        JSONObject jsonObject = new JSONObject();
        return OblatixApi.sendRequest("/sl/home/device/third/ys/msg/server/openYSService/smsCode", jsonObject);
    }

    /**
     * Returns the raw DataResponse rather than a mapped value, so no data parsing happens here and
     * the caller reads the outcome itself.
     */
    public static Observable<DataResponse> registerYs(String smsCode) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return OblatixApi.sendRequest("/sl/home/device/third/ys/register", jsonObject);
    }

    /**
     * 发送接口请求
     */
    public static Observable<DataResponse> sendRequest(String subUrl, JSONObject jsonObject){
        // A null headers map means the proxy branch builds its own map.
        return sendRequestWithHeaders(subUrl,jsonObject,null);
    }

    /**
     * Mutates the caller's JSONObject, and in the proxy branch also the caller's headers map.
     */
    public static Observable<DataResponse> sendRequestWithHeaders(String subUrl, JSONObject jsonObject,Map<String,Object> headers){
        if(jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // msgId is the current time in milliseconds and replaces any msgId the caller already
            // set, so the values put in getDomainList and updateDomain are overwritten here.
            jsonObject.put("msgId", System.currentTimeMillis());
        } catch (JSONException e) {
            Timber.e(e);
        }
        // A null app id matches neither value and takes the proxy branch. In the direct branch,
        // the headers argument is dropped.
        if(TextUtils.equals(AppConfig.getInstance().getAppId(), "1010") ||
                TextUtils.equals(AppConfig.getInstance().getAppId(), "1140")){
            return ApiClient.getInstance().getApiService().post(subUrl, jsonObject);
        } else {
            // 其他应用经由代理接口转发，原路径放在namespace头中
            String _subUrl = "/v1/iot/app/family/smart-home/proxy";
            if(headers == null) {
                headers = new HashMap<>();
            }
            headers.put("namespace", subUrl);
            return ApiClient.getInstance().getApiService().post(_subUrl, jsonObject,headers);
        }

    }


    /**
     * 摄像头翻转
     */
    public static Observable<Boolean> flipVideo(String deviceSerial, int channelNo){
        // Sends a flip display command for the given channel. Any exception is logged and
        // forwarded to onError; otherwise the Observable emits true, then completes.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                EZOpenSDK.getInstance().controlVideoFlip(
                        deviceSerial,
                        channelNo, EZConstants.EZPTZDisplayCommand.EZPTZDisplayCommandFlip);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e){
                Timber.e("摄像头翻转失败" + e.getMessage());
                emitter.onError(e);
            }
        });
    }

    /**
     * 获取设备版本
     */
    public static Observable<EZDeviceVersion> getDeviceVersion2(String deviceSerial){
        // The SDK call runs at subscription time on whichever thread subscribes, since
        // Observable.create defers the body until then.
        return Observable.create(emitter -> {
            try {
                EZDeviceVersion version = EZOpenSDK.getInstance().getDeviceVersion(deviceSerial);
                emitter.onNext(version);
                emitter.onComplete();
            } catch (BaseException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 获取设备详情
     */
    public static Observable<EZDeviceInfo> fetchDeviceInfo(String deviceSerial){
        return Observable.create(emitter -> {
            try {
                // Catches any Exception, not only BaseException as the neighbouring methods do.
                EZDeviceInfo deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
                emitter.onNext(deviceInfo);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 获取存储卡
     */
    public static Observable<EZStorageStatus> getStorageStatus2(String deviceSerial){

        return Observable.create(emitter -> {
            try {
                // Only the first entry of the list is emitted. A null or empty list ends in
                // onError with the message "no storage", so subscribers see an error rather than
                // an empty completion.
                List<EZStorageStatus> ezStorageStatusList = EZOpenSDK.getInstance().getStorageStatus(deviceSerial);
                if(ezStorageStatusList != null && ezStorageStatusList.size() > 0){
                    emitter.onNext(ezStorageStatusList.get(0));
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("no storage"));
                }
            } catch (BaseException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 格式化存储
     */
    public static Observable<Boolean> formatStorage2(String deviceSerial){
        return Observable.create(emitter -> {
            try {
                // The SDK's boolean is emitted as is, so a false result completes normally and is
                // not reported through onError.
                boolean result = EZOpenSDK.getInstance().formatStorage(deviceSerial, 0);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (BaseException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 升级设备
     */
    public static Observable<Boolean> upgradeDevice2(String deviceSerial){
        return Observable.create(emitter -> {
            try {
                // true only means upgradeDevice returned without throwing; the upgrade state is
                // fetched separately through getUpgradeStatus.
                EZOpenSDK.getInstance().upgradeDevice(deviceSerial);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (BaseException e) {
                emitter.onError(e);
            }
        });

    }

    /**
     * 获取升级状况
     */
    public static Observable<EZDeviceUpgradeStatus> getUpgradeStatus(String deviceSerial){
        return Observable.create(emitter -> {
            try {
                EZDeviceUpgradeStatus status = EZOpenSDK.getInstance().getDeviceUpgradeStatus(deviceSerial);
                emitter.onNext(status);
                emitter.onComplete();
            } catch (BaseException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 设置加密状态
     * @param validateCode 验证码
     */
    public static Observable<Boolean> setEncryptStatus(String deviceSerial, String validateCode, boolean enable){
        return Observable.create(emitter -> {
            try {
                // validateCode goes to the SDK alongside enable, and the boolean result is emitted
                // even when it is false.
                boolean status = EZOpenSDK.getInstance().setDeviceEncryptStatus(deviceSerial, validateCode, enable);
                emitter.onNext(status);
                emitter.onComplete();
            } catch (BaseException e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * 获取关联域列表
     */
    public static Observable<DataResponse> getDomainList(int houseId) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId", System.currentTimeMillis());
            jsonObject.put("houseId", houseId);
        } catch (JSONException e) {
            Timber.e("getDomainList parse json error : " + e.getMessage());
        }

        // Apart from the fresh msgId, houseId is the only field that reaches the server.
        return sendRequest("/sl/home/house/domain/list", jsonObject);
    }

    /**
     * 更新domain
     */
    public static Observable<DataResponse> updateDomain(int houseId, int selectedDomainId, String selectedDomainName, String deviceSerial) {
        JSONObject jsonObject = new JSONObject();
        try {

            // houseId is sent both inside domain and at the top level, and deviceSerial is sent as
            // devCode. For example: {domain:{domainId:3, domainName:"Kitchen", houseId:7},
            // devCode:serial, houseId:7, msgId:...}.
            JSONObject domainObj = new JSONObject();
            domainObj.put("domainId", selectedDomainId);
            domainObj.put("domainName", selectedDomainName);
            domainObj.put("houseId", houseId);
            jsonObject.put("domain", domainObj);
            jsonObject.put("devCode", deviceSerial);
            jsonObject.put("houseId", houseId);
            jsonObject.put("msgId", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        return sendRequest("sl/home/device/domain/update", jsonObject);
    }

}
