/*
 * Keeps in-memory, lazily created singletons for the signed-in user, the families, room domains,
 * scenes and devices of the home screen. Family data is held as one raw JSON array string that
 * each lookup parses again, picking the entry whose houseId equals the current family id. That id
 * is stored in SharedPrefs under the current user id, so every family query depends on
 * UserCache.getUserId. Fetches go through FamilyApiFacade on the io scheduler and are observed on
 * the main thread by observers that post bus events or answer Weex JS callbacks. Device and room
 * entries are plain maps read through MapUtils.
 */
package app.home.data;

import android.text.TextUtils;

import com.branoro.smart.smarthomelib.model.bean.RentStatus;
import com.branoro.smarthomesdk.base.SDKContext;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.base.utils.SharedPrefs;

import app.constants.RoleType;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.device.weex.WeexCallbackHelper;
import app.home.api.FamilyApiFacade;
import app.resources2.AppResources;

import logging.core.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCaches {

    /**
     * Holds the last user JSON string set by callers; the user id itself comes from preferences,
     * not from that string.
     */
    public static class UserCache {
        public static UserCache instance;
        /**
         * Sentinel for an empty user object; getUserJsonString treats it like a missing string.
         */
        public static String emptyJsonObject = "{}";

        public String userJsonString;

        public static UserCache getInstance() {
            if (instance == null) {
                synchronized (UserCache.class){
                    if (instance == null) {
                        instance = new UserCache();
                    }
                }
            }
            return instance;
        }

        public void setUserJsonString(String userJSONString) {
            this.userJsonString = userJSONString;
        }

        /**
         * Null, empty or "{}" yields a freshly built placeholder guest object with userId 0; the
         * stored field is left unchanged, so the placeholder is rebuilt on every such call.
         */
        public String getUserJsonString() {
            if (TextUtils.isEmpty(userJsonString) || TextUtils.equals(userJsonString, emptyJsonObject)) {
                JSONObject userJson = new JSONObject();
                try {
                    userJson.put("userId", 0);
                    userJson.put("nickname", "游客");
                    userJson.put("realName", "游客");
                    userJson.put("userName", "游客");
                    userJson.put("mobile", "10000000000");
                } catch (JSONException e) {
                    Logger.error(e);
                }
                return userJson.toString();
            } else {
                return userJsonString;
            }
        }

        /**
         * Login state comes from SDKContext alone and does not depend on whether a user JSON
         * string is cached.
         */
        public boolean isLogined() {
            return SDKContext.getInstance().isLogined();
        }

        /**
         * Work runs on the io scheduler and results arrive on the main thread; adding the
         * subscription to the caller's CompositeDisposable lets the caller cancel it by clearing
         * that container. UserRefreshObserver does not write the result into this cache.
         */
        public void observeUserInfo(CompositeDisposable disposable) {
            Disposable observer = FamilyApiFacade.fetchUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new UserRefreshObserver(this));
            disposable.add(observer);
        }

        /**
         * Returns the saved userId only when it comes back as an Integer; any other type, or the
         * default 0, gives 0.
         */
        public int getUserId() {
            Object userId = SharedPrefs.get(SDKContext.getInstance().getContext(), "userId", 0);
            if (userId instanceof Integer) {
                return (int) userId;
            }

            return 0;
        }
    }

    /**
     * Holds the families as a raw JSON array string; most lookups below reparse it and match
     * entries by houseId against getCurrentFamilyId.
     */
    public static class FamilyCache {
        public static FamilyCache instance;

        public static FamilyCache getInstance() {
            if (instance == null) {
                synchronized (FamilyCache.class){
                    if (instance == null) {
                        instance = new FamilyCache();
                    }
                }
            }
            return instance;
        }

        /**
         * Starts as "[]", which getFamilyForJs treats the same as nothing cached.
         */
        public String familyJsonString = "[]";

        public static String emptyJsonArray = "[]";

        /**
         * Stored without validation; later parses catch JSONException and fall back to each
         * method's default.
         */
        public void setFamilyJsonString(String familyJSONString) {
            this.familyJsonString = familyJSONString;
        }

        public String getFamilyJsonString() {
            return familyJsonString;
        }

        /**
         * 当前家庭 id 以用户 id 为键保存在偏好设置中
         */
        public int getCurrentFamilyId() {
            // The preference key is the user id as decimal text, so for user 42 the key is "42"
            // and switching users switches the selected family.
            int currentUserId = UserCache.getInstance().getUserId();
            int familyId = (int) SharedPrefs.get(SDKContext.getInstance().getContext(), currentUserId + "", 0);

            return familyId;
        }

        /**
         * Written under the user id current at call time, so it must be called after the right
         * user id is saved.
         */
        public void setCurrentFamilyId(int currentFamilyId) {
            int currentUserId = UserCache.getInstance().getUserId();
            SharedPrefs.put(SDKContext.getInstance().getContext(), currentUserId + "", currentFamilyId);
        }

        /**
         * Only fetches and posts the flagged event through FamilyHouseObserver; the fetched list
         * is not written into familyJsonString here.
         */
        public void observeFamilyChange(CompositeDisposable disposable, String houseId) {

            disposable.add(FamilyApiFacade.fetchFamilies()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FamilyHouseObserver(this, houseId)));
        }

        /**
         * When nothing is cached, the answer arrives asynchronously through
         * FamilyJsCallbackObserver after a fetch. Otherwise it answers at once from the cache. If
         * no house matches the current family id, the families are fetched and answered the same way.
         */
        public void getFamilyForJs(final WXSDKInstance wxSDKInstance, CompositeDisposable disposable, final JSCallback jsCallback) {
            // The initial "[]" counts as nothing cached, so the first call fetches.
            if (TextUtils.isEmpty(familyJsonString)
                    || TextUtils.equals(familyJsonString, emptyJsonArray)) {
                disposable.add(FamilyApiFacade.fetchFamilies()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new FamilyJsCallbackObserver(this, jsCallback, wxSDKInstance)));
                return;
            }

            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        // Reread from preferences on each pass; the value is the same every
                        // iteration.
                        final int familyId = getCurrentFamilyId();
                        // optInt yields 0 for an entry without houseId, so a current id of 0
                        // matches such an entry.
                        if (familyId == familyJSON.optInt("houseId")) {
                            // Answers with the matched family object itself, whereas the fetch
                            // path answers with getFamilyInfo's result.
                            jsCallback.invoke(WeexCallbackHelper.moduleSuccessCallback(wxSDKInstance, "family", familyId, familyJSON.toString()));
                            return;
                        }
                    }
                }
                // Reached when the array is empty or no entry matches the current id; the answer
                // then comes later from the fetch.
                disposable.add(FamilyApiFacade.fetchFamilies()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new FamilyJsCallbackObserver(this, jsCallback, wxSDKInstance)));
            } catch (JSONException e) {
                Logger.error(e.getMessage());
                // A cached string that does not parse is answered as an error at once, without a
                // fetch.
                jsCallback.invoke(WeexCallbackHelper.throwableCallback(wxSDKInstance, "family", e));
            }

        }

        /**
         * Returns the text of the entry whose familyId field equals the argument, or "{}"; this
         * lookup keys on familyId while the others here use houseId.
         */
        public String getFamilyInfo(int familyId) {
            String familyInfo = "{}";

            // For an empty or "{}" string it starts a background fetch whose result is discarded
            // and returns "{}" at once; the initial "[]" does not take this branch.
            if (TextUtils.isEmpty(familyJsonString)
                    || TextUtils.equals(familyJsonString, "{}")) {
                (FamilyApiFacade.fetchFamilies())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object result) {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.error(throwable.getMessage());
                            }
                        });
                return familyInfo;
            }

            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    // There is no break, so when several entries share the id the last one wins.
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        if (familyId == familyJSON.optInt("familyId")) {
                            familyInfo = familyJSON.toString();
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }

            return familyInfo;
        }

        /**
         * True only when the current family's rentStatus equals the RENTING status text, ignoring
         * case; no match or any parse failure gives false.
         */
        public boolean isRenting() {
            boolean isRenting = false;

            int familyId = getCurrentFamilyId();
            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        if (familyId == familyJSON.optInt("houseId")) {
                            String rentStatus = familyJSON.optString("rentStatus");
                            isRenting = RentStatus.STATUS_RENTING.getStatus().equalsIgnoreCase(rentStatus);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // The broad catch also covers a non-object array element, leaving the false
                // default.
                Logger.error(e.getMessage());
            }

            return isRenting;
        }

        /**
         * Edits only the in-memory string: the matching entry is changed inside the parsed array,
         * which is then serialized back; neither server nor preferences are touched.
         */
        public void setRentStatus(int familyId, RentStatus status) {

            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        if (familyId == familyJSON.optInt("houseId")) {
                            familyJSON.put("rentStatus", status.getStatus());
                            break;
                        }
                    }
                }
                // Runs even when no entry matched, so the string is still replaced by the array's
                // own serialization.
                familyJsonString = familyJSONArray.toString();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }

        /**
         * 租住中时要求角色值为 14，否则为 2
         */
        public boolean isOwner() {
            // With no entry for the current family, isRenting is false and getRoleTag returns its
            // ROLE_OWNER default, so this returns true.
            return isRenting()? getRoleTag() == RoleType.ROLE_TENANT : getRoleTag() == RoleType.ROLE_OWNER;
        }

        /**
         * Returns the current family's role; ROLE_OWNER when no entry matches or parsing fails,
         * but 0 when the matching entry has no role field, since optInt defaults to 0.
         */
        public int getRoleTag() {
            int roleTag = RoleType.ROLE_OWNER;
            int familyId = getCurrentFamilyId();
            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        if (familyId == familyJSON.optInt("houseId")) {
                            roleTag = familyJSON.optInt("role");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }

            return roleTag;
        }

        /**
         * Returns the current family's area code; "" when no entry matches, when parsing fails, or
         * when the field is missing, since optString defaults to "".
         */
        public String getAreaCode() {
            String areaCode = "";
            int familyId = getCurrentFamilyId();
            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        if (familyId == familyJSON.optInt("houseId")) {
                            areaCode = familyJSON.optString("areaCode");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }

            return areaCode;
        }

        /**
         * Same lookup as getAreaCode, for the houseName field with the same "" fallbacks.
         */
        public String getHouseName() {
            String houseName = "";
            int familyId = getCurrentFamilyId();
            try {
                JSONArray familyJSONArray = new JSONArray(familyJsonString);
                if (familyJSONArray.length() > 0) {
                    for (int i = 0; i < familyJSONArray.length(); ++i) {
                        JSONObject familyJSON = familyJSONArray.optJSONObject(i);
                        if (familyId == familyJSON.optInt("houseId")) {
                            houseName = familyJSON.optString("houseName");
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }

            return houseName;
        }
    }

    /**
     * Holds the room domain list as set by callers, plus name tables used to choose a room
     * background image.
     */
    public static class RoomDomainCache {
        public static RoomDomainCache instance;

        public List<HashMap<String, Object>> domainList;

        /**
         * Each table lists exact room names; getRoomImageRes checks the tables in declaration
         * order.
         */
        public static final String[] livingRoomNames = new String[]{"客厅", "起居室", "餐厅"};
        public static final String[] bedroomNames = new String[]{"卧室", "主卧", "次卧", "次卧1", "次卧2", "次卧3", "次卧4", "儿童房", "小孩房",
                "父母房", "长辈房", "老人房"};
        public static final String[] kitchenNames = new String[]{"厨房", "厨下"};
        public static final String[] entranceNames = new String[]{"玄关", "入户花园"};
        public static final String[] balconyNames = new String[]{"阳台", "景观阳台", "生活阳台"};
        public static final String[] bathroomNames = new String[]{"卫生间", "公卫", "主卫", "浴室", "淋浴间"};
        public static final String[] functionRoomNames = new String[]{"书房", "功能房", "储物间", "衣帽间"};
        public static final String[] corridorNames = new String[]{"走廊", "过道"};

        public static RoomDomainCache getInstance() {
            if (instance == null) {
                synchronized (RoomDomainCache.class){
                    if (instance == null) {
                        instance = new RoomDomainCache();
                    }
                }
            }
            return instance;
        }

        public void setDomainList(List<HashMap<String, Object>> domainList) {
            this.domainList = domainList;
        }

        public List<HashMap<String, Object>> getDomainList() {
            return domainList;
        }

        /**
         * No list, or a position outside 0..size-1, gives 0; with three rooms, position 3 returns
         * 0.
         */
        public int getDomainIdAt(int position) {
            int domainId = 0;

            if (this.domainList == null || position < 0 || position >= domainList.size()) {
                return domainId;
            }

            HashMap<String, Object> roomDomain = domainList.get(position);
            domainId = MapUtils.getInt("domainId", roomDomain);

            return domainId;
        }

        /**
         * Returns the name of the first room whose domainId matches; "" when the list is missing
         * or nothing matches.
         */
        public String getDomainName(int domainId) {
            String domainName = "";

            if (this.domainList == null) {
                return domainName;
            }

            for (HashMap<String, Object> roomDomain : domainList) {
                int roomDomainId = MapUtils.getInt("domainId", roomDomain);
                if (domainId == roomDomainId) {
                    domainName = MapUtils.getString("domainName", roomDomain);
                    break;
                }
            }
            return domainName;
        }

        /**
         *  按房间名称归类，返回对应的房间背景图片
         */
        public int getRoomImageRes(String domainName) {
            // Matching is whole-name via TextUtils.equals, so a null name or one with extra
            // characters reaches the default image; the first table holding the name decides.
            for (String subName : livingRoomNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_livingroom;
                }
            }

            for (String subName : bedroomNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_bedroom;
                }
            }

            for (String subName : kitchenNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_kitchen;
                }
            }

            for (String subName : entranceNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_porch;
                }
            }

            for (String subName : balconyNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_balcony;
                }
            }

            for (String subName : bathroomNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_bathroom;
                }
            }

            for (String subName : functionRoomNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_function;
                }
            }

            for (String subName : corridorNames) {
                if (TextUtils.equals(domainName, subName)) {
                    return AppResources.Drawable2.img_room_corridor;
                }
            }

            return AppResources.Drawable2.img_room_default;
        }

    }

    /**
     * Holds the scene list exactly as set; no copy is made.
     */
    public static class SceneCache {
        public static SceneCache instance;

        public List<HashMap<String, Object>> sceneList;

        public static SceneCache getInstance() {
            if (instance == null) {
                synchronized (SceneCache.class){
                    if (instance == null) {
                        instance = new SceneCache();
                    }
                }
            }
            return instance;
        }

        public void setSceneList(List<HashMap<String, Object>> sceneList) {
            this.sceneList = sceneList;
        }

        public List<HashMap<String, Object>> getSceneList() {
            return sceneList;
        }
    }

    /**
     * Holds the device list as maps that may carry devCode, identifier, modelId, status, domain
     * and ezDeviceInfo entries, plus a separate JSON string.
     */
    public static class DeviceCache {
        public static DeviceCache instance;

        public List<HashMap<String, Object>> deviceList;

        /**
         * Stored and returned as given; nothing in this class links it to deviceList.
         */
        public String prefDeviceListJson;

        public static DeviceCache getInstance() {
            if (instance == null) {
                synchronized (DeviceCache.class){
                    if (instance == null) {
                        instance = new DeviceCache();
                    }
                }
            }
            return instance;
        }

        public void setDeviceList(List<HashMap<String, Object>> deviceList) {
            this.deviceList = deviceList;
        }

        public List<HashMap<String, Object>> getDeviceList() {
            return deviceList;
        }

        public String getPrefDeviceListJson() {
            return prefDeviceListJson;
        }

        public void setPrefDeviceListJson(String prefDeviceListJSONString) {
            this.prefDeviceListJson = prefDeviceListJSONString;
        }

        /**
         * Counts devices whose nested domain map has the given domainId, with the same matching as
         * getDevicesByDomain.
         */
        public int countByDomain(int domainId) {
            int count = 0;

            if (deviceList == null) return count;

            for (HashMap<String, Object> device : deviceList) {
                HashMap<String, Object> domain = MapUtils.getMap("domain", device);
                int id = MapUtils.getInt("domainId", domain);
                if (domainId == id) {
                    ++count;
                }
            }

            return count;
        }

        /**
         * Returns a new list holding the same map objects, so editing a returned map edits the
         * cached device.
         */
        public List<HashMap<String, Object>> getDevicesByDomain(int domainId) {
            List<HashMap<String, Object>> domainDeviceList = new ArrayList<>();

            if (deviceList == null || deviceList.size() <= 0) {
                return domainDeviceList;
            }

            for (HashMap<String, Object> device : deviceList) {
                HashMap<String, Object> domain = MapUtils.getMap("domain", device);
                int id = MapUtils.getInt("domainId", domain);
                if (domainId == id) {
                    domainDeviceList.add(device);
                }
            }

            return domainDeviceList;
        }

        /**
         * Looks up by devCode and casts the stored ezDeviceInfo; null when there is no list, no
         * match, or nothing stored under that key.
         */
        public EZDeviceInfo getEzDeviceInfo(String devCode) {

            if (deviceList == null || deviceList.size() <= 0) {
                return null;
            }

            for (HashMap<String, Object> device : deviceList) {
                String code = MapUtils.getString("devCode", device);
                if (TextUtils.equals(devCode, code)) {
                    return (EZDeviceInfo) device.get("ezDeviceInfo");
                }
            }

            return null;
        }

        /**
         * Matches on the identifier field rather than devCode; the first match wins.
         */
        public HashMap<String, Object> getDeviceBySerial(String serial) {
            if (deviceList == null || deviceList.size() <= 0) {
                return null;
            }

            for (HashMap<String, Object> device : deviceList) {
                String code = MapUtils.getString("identifier", device);
                if (TextUtils.equals(serial, code)) {
                    return device;
                }
            }

            return null;
        }

        /**
         * Attaches the info to the first device with this devCode; nothing happens when the list
         * is missing, empty or has no match.
         */
        public void setEzDeviceInfo(String devCode, EZDeviceInfo deviceInfo) {
            if (deviceList == null || deviceList.size() <= 0) {
                return;
            }

            for (HashMap<String, Object> device : deviceList) {
                String code = MapUtils.getString("devCode", device);
                if (TextUtils.equals(devCode, code)) {
                    device.put("ezDeviceInfo", deviceInfo);
                    return;
                }
            }
        }

        /**
         * First device whose devCode matches, or null when there is no list or no match.
         */
        @android.support.annotation.Nullable
        public HashMap<String, Object> getDeviceByCode(String deviceCode) {
            if (deviceList == null || deviceList.isEmpty()) {
                return null;
            }

            for (HashMap<String, Object> device : deviceList) {
                String code = MapUtils.getString("devCode", device);
                if (TextUtils.equals(code, deviceCode)) {
                    return device;
                }
            }

            return null;
        }

        /**
         *  用新数据替换相同 devCode 的设备并沿用原来的 order；列表为空时直接加入
         */
        public void updateDevice(HashMap<String, Object> deviceInfo) {
            String devCode = MapUtils.getString("devCode", deviceInfo);
            // The caller's map gets the old entry's order written into it. Inserting at index and
            // then removing index + 1 replaces the entry in the same slot: with a match at 2, the
            // new map sits at 2, the old one moves to 3 and is removed, leaving the size
            // unchanged. When the list is non-empty and no entry has this devCode, nothing is
            // added.
            if (!TextUtils.isEmpty(devCode) && deviceList != null && deviceInfo != null && deviceInfo.size() > 0 && deviceList.size() > 0) {
                for (int index = 0; index < deviceList.size(); index++) {
                    if (devCode.equals(MapUtils.getString("devCode", deviceList.get(index)))) {
                        deviceInfo.put("order", MapUtils.getInt("order", deviceList.get(index)));
                        deviceList.add(index, deviceInfo);
                        deviceList.remove(index + 1);
                        return;
                    }
                }
                return;
            }

            // Reached also when devCode or deviceInfo is empty; a non-empty list is then left
            // unchanged, and only a missing or empty list receives the device.
            if (deviceList == null || deviceList.size() == 0) {
                if (deviceList == null) {
                    deviceList = new ArrayList<>();
                }
                deviceList.add(deviceInfo);
            }
        }

        /**
         * Classifies by the group_type of the model's config from DeviceStatusHelper; isCamera and
         * isSecurity below work the same way.
         */
        public boolean isGateway(String zigbeeModelId) {
            HashMap<String, Object> deviceConfig = DeviceStatusHelper.getDeviceConfig(zigbeeModelId);
            return TextUtils.equals("gateway", MapUtils.getString("group_type", deviceConfig));
        }

        /**
         * Exact match on a literal model id; isMixpadSwitch does the same for its own id.
         */
        public boolean isMixpad(String modelId) {
            return TextUtils.equals(modelId, "zenlavex.mixpad");
        }

        public boolean isMixpadSwitch(String modelId) {
            return TextUtils.equals(modelId, "zenlavex.mixpad_switch");
        }

        public boolean isCamera(String modelId) {
            HashMap<String, Object> deviceConfig = DeviceStatusHelper.getDeviceConfig(modelId);
            return TextUtils.equals("camera", MapUtils.getString("group_type", deviceConfig));
        }

        public boolean isSecurity(String zigbeeModelId) {
            HashMap<String, Object> deviceConfig = DeviceStatusHelper.getDeviceConfig(zigbeeModelId);
            return TextUtils.equals("security", MapUtils.getString("group_type", deviceConfig));
        }

        /**
         * Returns a map with opened_light_list, opened_appliance_list and size. Size counts open
         * endpoints, not devices: a light with three switch endpoints, two of them on, adds 2 to
         * size and appears once in the light list.
         */
        public HashMap<String, Object> getOpenedDevices() {
            List<HashMap<String, Object>> openedLightDevice = new ArrayList<>();
            List<HashMap<String, Object>> openedApplianceDevice = new ArrayList<>();
            HashMap<String, Object> openedDeviceMap = new HashMap<>();
            int openedSize = 0;

            if (deviceList != null && deviceList.size() > 0) {
                for (HashMap<String, Object> device : deviceList) {
                    HashMap<String, Object> status = MapUtils.getMap("status", device);
                    int onLineStatus = MapUtils.getInt("onlineStatus", status);
                    if (onLineStatus == 0) {
                        // 掉线不计算
                        continue;
                    }

                    String modelId = MapUtils.getString("modelId", device);
                    HashMap<String, Object> deviceConfig = DeviceStatusHelper.getDeviceConfig(modelId);
                    String groupType = MapUtils.getString("group_type", deviceConfig);
                    String showOpened = MapUtils.getString("showOpened", deviceConfig);

                    // An appliance group_type takes precedence over showOpened and counts once
                    // when power is "on".
                    if (TextUtils.equals("appliance", groupType)) {
                        String powerStatus = MapUtils.getString("power", status);
                        boolean isOpened = TextUtils.equals("on", powerStatus);
                        if (isOpened) {
                            ++openedSize;
                            openedApplianceDevice.add(device);
                        }

                    } else if (TextUtils.equals(showOpened, "light") || TextUtils.equals(showOpened, "appliance")) {
                        int endpoints = MapUtils.getInt("endpoint", deviceConfig);
                        boolean hasOpened = false;
                        // Endpoint status maps are keyed switch_1 up to the config's endpoint
                        // count, and OnOff equal to 1 means on; a count of 0 checks nothing.
                        for (int i = 1; i <= endpoints; ++i) {
                            String key = String.format("switch_%d", i);
                            HashMap<String, Object> statusEp = MapUtils.getMap(key, status);
                            int onoff = MapUtils.getInt("OnOff", statusEp);
                            boolean isOpened = onoff == 1;
                            if (isOpened) {
                                ++openedSize;
                                hasOpened = true;
                            }
                        }

                        if (hasOpened) {
                            if (TextUtils.equals(showOpened, "light")) {
                                openedLightDevice.add(device);
                            } else {
                                openedApplianceDevice.add(device);
                            }
                        }
                    }
                }
            }

            openedDeviceMap.put("opened_light_list", openedLightDevice);
            openedDeviceMap.put("opened_appliance_list", openedApplianceDevice);
            openedDeviceMap.put("size", openedSize);

            return openedDeviceMap;
        }
    }

    /** The name most callers reach FamilyCache by; the same singleton. */
    public static class FamilyCache2 extends FamilyCache {
    }

    /** The name most callers reach UserCache by; the same singleton. */
    public static class UserCache2 extends UserCache {
    }
}
