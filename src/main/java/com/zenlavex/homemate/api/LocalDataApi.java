/*
 * Mostly read-only static access to the local database: each method hands its arguments to one DAO
 * query, or to SceneLinkageTool, and returns the result as is, with no caching, checks or
 * conversion in between. Some DAOs are shared singletons reached through getInstance(); others are
 * built with new on every call. clearMessage and setAllMessageSecurityRead are the exceptions,
 * since they delete or mark rows rather than read them. No state is shared between the methods.
 * The database these DAOs read is set up by BaseDao.initDB, which runs inside
 * ZenlavexApi.initHomeMateSDK.
 */
package com.zenlavex.homemate.api;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationDay;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationMonth;
import com.zenlavex.homemate.bo.Concentration.AvgConcentrationWeek;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.KKDevice;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.Message;
import com.zenlavex.homemate.bo.MessageCommon;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.MessageSecurity;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.SecLeftCallCount;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.bo.SecurityWarning;
import com.zenlavex.homemate.bo.SensorData;
import com.zenlavex.homemate.bo.SensorEvent;
import com.zenlavex.homemate.bo.SensorHourData;
import com.zenlavex.homemate.bo.StatusRecord;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.bo.WarningMember;
import com.zenlavex.homemate.dao.AccountDao;
import com.zenlavex.homemate.dao.CameraInfoDao;
import com.zenlavex.homemate.dao.Concentration.AvgConcentrationDayDao;
import com.zenlavex.homemate.dao.Concentration.AvgConcentrationMonthDao;
import com.zenlavex.homemate.dao.Concentration.AvgConcentrationWeekDao;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.dao.DeviceLanguageDao;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.DoorUserDao;
import com.zenlavex.homemate.dao.FloorDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.KKDeviceDao;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.LinkageOutputDao;
import com.zenlavex.homemate.dao.MessageCommonDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.MessageSecurityDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.dao.SecLeftCallCountDao;
import com.zenlavex.homemate.dao.SecurityDao;
import com.zenlavex.homemate.dao.SecurityWarningDao;
import com.zenlavex.homemate.dao.SensorAverageDataDao;
import com.zenlavex.homemate.dao.SensorDataDao;
import com.zenlavex.homemate.dao.SensorEventDao;
import com.zenlavex.homemate.dao.StatusRecordDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.dao.TimingGroupDao;
import com.zenlavex.homemate.dao.WarningMemberDao;
import com.zenlavex.homemate.model.bind.scene.SceneLinkageTool;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * HomeMate SDK对外提供的API接口，此方法用来读取本地数据库中保存的数据。
 */
public class LocalDataApi extends ZenlavexApi {

    /**
     * This field hides ZenlavexApi.context and is set once at class load from
     * ViHomeApplication.getAppContext(), so later reassignment in initHomeMateSDK does not reach
     * it; touching this class before SDK init captures whatever that call returns then.
     */
    public static final Context context = ViHomeApplication.getAppContext();

    /**
     * 获取Account数据{@link Account}
     *
     * @param userName 用户名
     * @return {@link Account}
     */
    public static Account getAccount(String userName) {
        // The lookup is keyed only by user name on the AccountDao singleton; a missing account
        // comes back as whatever the DAO returns, with no null handling here.
        return AccountDao.getInstance().selAccountdByUserName(userName);
    }


    /**
     * 获取家庭下所有设备列表
     *
     * @return
     */
    public static List<Device> getDevicesByFamily(String familyId) {
        // The same DAO method as getDevicesByRoom is used with a null roomId, which is how the
        // whole-family list is requested; getDevicesByRoom(familyId, null) therefore gives the
        // same result as this call.
        List<Device> devices = DeviceDao.getInstance().getDevicesByRoom(familyId, null);
        return devices;
    }

    /**
     * 获取所有无房间控制设备
     *
     * @return
     */
    public static List<Device> getNoRoomControlDevices(String familyId) {
        // Only familyId reaches the DAO; which devices count as having no room is decided entirely
        // inside getDefaultRoomControlDevices.
        List<Device> devices = DeviceDao.getInstance().getDefaultRoomControlDevices(familyId);
        return devices;
    }

    /**
     * 根据房间ID获取设备列表
     *
     * @return
     */
    public static List<Device> getDevicesByRoom(String familyId, String roomId) {
        List<Device> devices = DeviceDao.getInstance().getDevicesByRoom(familyId, roomId);
        return devices;
    }

    /**
     * 根据设备类型获取设备列表
     *
     * @return
     */
    public static List<Device> getDevicesByDeviceType(String familyId, int deviceType) {
        // The deviceType int is passed through with no range check, so an unknown type yields
        // whatever the DAO returns for it.
        return DeviceDao.getInstance().getDevicesByDeviceType(familyId, deviceType);
    }


    /**
     * 根据网关Uid获取网关下所以支持的设备
     *
     * @return
     */
    public static List<Device> getGatewayAllDevices(String familyId) {
        // Only familyId is passed, so the query is scoped by family and no gateway uid takes part
        // in it.
        return DeviceDao.getInstance().getGatewayAllDevices(familyId);
    }
    /**
     * 获取WiFi设备列表
     *
     * @return
     */
    public static List<Device> getWifiDevicesByUserId(String userId) {
        // The value received as userId is handed to getWifiDevicesByFamilyId as its family key, so
        // callers must pass the id that the DAO filters on as a family id.
        return DeviceDao.getInstance().getWifiDevicesByFamilyId(userId);
    }

    /**
     * 根据extAddr获取设备列表
     *
     * @param extAddr
     * @return
     */
    public static List<Device> getDeviceByExtAddr(String familyId, String extAddr) {
        // The boolean true is fixed as the DAO's third argument on every call; this wrapper offers
        // no way to pass false.
        List<Device> deviceList = DeviceDao.getInstance().getDevicesByExtAddr(familyId, extAddr, true);
        return deviceList;
    }

    /**
     * Get a device from the db by deviceId.
     *
     * @param deviceId device.deviceId
     * @return Device
     */

    public static Device getDeviceById(String deviceId) {
        // This is a single-row lookup by deviceId through the DeviceDao singleton and has no
        // family scope.
        return DeviceDao.getInstance().getDevice(deviceId);
    }


    /**
     * 获取所有的房间信息
     *
     * @return
     */
    public static List<Room> getAllRooms(String familyId) {
        // Lists every room stored for the family, as chosen by RoomDao.selAllRooms.
        return RoomDao.getInstance().selAllRooms(familyId);
    }

    /**
     * 根据楼层Id获取房间信息
     *
     * @return
     */
    public static List<Room> getRoomsByFloor(String floorId) {
        // Unlike getAllRooms, this query is filtered by floorId alone, with no familyId.
        return RoomDao.getInstance().selRoomsByFloor(floorId);
    }

    /**
     * 获取所有楼层信息 {@link Floor}
     *
     * @param familyId
     * @return List<{@link Floor}>
     */
    public static List<Floor> getAllFloors(String familyId) {
        // Delegates to the FloorDao singleton with the family key only.
        return FloorDao.getInstance().selAllFloors(familyId);
    }


    /**
     * 通过familyId获取所以联动列表
     */
    public static List<Linkage> getAllLinkages(String familyId) {
        // A new LinkageDao is created for each call instead of a shared instance, so no DAO state
        // carries over between calls.
        return new LinkageDao().selAllLinkageByFamilyId(familyId);
    }

    /**
     * 获取所有的场景信息{@link Scene}
     *
     * @param familyId 家庭ID
     * @return List<Scene>
     */
    public static List<Scene> getAllScenes(String familyId) {
        // As with linkages, a fresh SceneDao is built per call to read the family's scenes.
        return new SceneDao().selAllScenes(familyId);
    }

    /**
     * 通过条件类型组获取支持的场景设备
     *
     * @param conditionType 条件类型
     * @return List<Device> 支持该条件类组的设备
     */
    public static List<Device> getSupportDeviceByConditionType(int conditionType) {
        // The filtering by condition type happens entirely in SceneLinkageTool; no family id is
        // passed, so the tool decides which devices it searches.
        List<Device> deviceList = SceneLinkageTool.getDeviceByConditionType(conditionType);
        return deviceList;
    }

    /**
     * 获取默认的联动条件
     *
     * @param device {@linkplain Device}
     * @param type   条件类型
     * @return List<LinkageCondition></>
     */

    public static List<LinkageCondition> getDefaultLinkageConditions(Device device, int type) {
        // The default conditions are built by SceneLinkageTool from the given device and condition
        // type; nothing here validates either argument.
        List<LinkageCondition> linkageConditionList = SceneLinkageTool.getDefaultLinkageConditions(device, type);
        return linkageConditionList;
    }

    /**
     * 获取支持场景的设备列表 {@link Device}
     *
     * @param familyId 家庭ID   Family.familyId
     * @return List
     */
    public static List<Device> getSupportSceneDevices(String familyId) {
        // A null device list is passed so that SceneLinkageTool works from familyId alone; callers
        // that already hold the family's devices can use the two-argument overload instead.
        return getSupportSceneDevices(familyId, null);
    }

    /**
     * 通过familyId获取该家庭下支持的场景设备
     *
     * @param familyId     家庭ID
     * @param familyDevice 设备队列
     * @return 支持场景的设备列表
     */
    public static List<Device> getSupportSceneDevices(String familyId, List<Device> familyDevice) {
        // 2: 场景设备
        List<Device> deviceList = SceneLinkageTool.getSupportDevices(2, familyId, familyDevice);
        // The list SceneLinkageTool builds for mode 2 is returned unchanged;
        // getSupportLinkageDevices uses mode 3 of the same tool with a null list.
        return deviceList;
    }

    /**
     * 获取支持联动条件的设备
     *
     * @param familyId 家庭ID
     * @return List<Device>
     */
    public static List<Device> getSupportLinkageDevices(String familyId) {
        // 3: 联动设备
        return SceneLinkageTool.getSupportDevices(3, familyId, null);
    }

    /**
     * 获取支持联动的条件的类型
     *
     * @param familyId 家庭ID
     * @return 返回支持联动的类型
     */
    public static List<Integer> getSupportConditionTypes(String familyId) {
        // The integer condition types come straight from SceneLinkageTool for this family.
        List<Integer> saveConditionTypes = SceneLinkageTool.getSupportConditionTypes(familyId);
        return saveConditionTypes;
    }

    /**
     * 根据设备选择定时列表
     *
     * @param userId
     * @param familyId
     * @return List<Timing>
     */
    public static List<Timing> getTimingsByDevice(String userId, String familyId) {
        // Both arguments are forwarded in the same order and no deviceId is passed, so the DAO
        // decides which timings match from userId and familyId alone.
        return new TimingDao().selTimingsByDevice(userId, familyId);
    }

    /**
     * 根据场景的ID选择定时列表
     *
     * @param familyId 家庭ID
     * @return List<Timing>
     */
    public static List<Timing> getSceneTimings(String familyId, String sceneId) {
        // Timings are filtered by both family and scene on a new TimingDao.
        return new TimingDao().selSceneTiming(familyId, sceneId);
    }

    /**
     * 获取家庭的安防定时列表
     */
    public static List<Timing> getSecuriytTimings(String familyId) {
        // Only the family's security timings are read, through selFamilySecurityTimings.
        return new TimingDao().selFamilySecurityTimings(familyId);
    }

    /**
     * 获取所有的定时
     *
     * @param familyId 家庭ID
     * @return
     */
    public static List<Timing> getAllTimings(String familyId) {
        // Unlike the filtered timing queries above, this returns every timing the DAO holds for
        // the family.
        List<Timing> timings = new TimingDao().selAllTimings(familyId);
        return timings;
    }

    /**
     * 获取倒计时数据 {@link Countdown}
     *
     * @param familyId 家庭ID
     * @param deviceId 设备ID
     * @return List<{@link Countdown}>
     */
    public static List<Countdown> getCountDownList(String familyId, String deviceId) {
        // Countdowns are matched on the family and device pair through a fresh CountdownDao.
        List<Countdown> countdownList = new CountdownDao().selCountdownsByDevice(familyId, deviceId);
        return countdownList;
    }

    /**
     * 获取定时组数据 {@link TimingGroup}
     *
     * @param familyId 家庭ID
     * @param deviceId 设备ID
     * @return List<{@link TimingGroup}>
     */
    public static List<TimingGroup> getTimingGroupList(String familyId, String deviceId) {
        // Timing groups use the same family plus device key as getCountDownList, but come from
        // TimingGroupDao.
        List<TimingGroup> timingGroupList = new TimingGroupDao().selTimingGroupsByDeviceId(familyId, deviceId);
        return timingGroupList;
    }

    /**
     * 根据Uid获取网关 {@link Gateway}
     *
     * @param userId
     * @return Gateway
     */
    public static Gateway getGatewayByUid(String userId) {
        // The argument named userId is used as the uid key in selGatewayByUid.
        return GatewayDao.getInstance().selGatewayByUid(userId);
    }

    /**
     * @param sceneBindId 场景ID
     * @return List<{@link SceneBind}>
     */
    public static List<SceneBind> getSceneBindsByScene(String sceneBindId) {
        // The scene id is forwarded to selSceneBindsByScene on a new SceneBindDao for each call.
        List<SceneBind> sceneBindList = new SceneBindDao().selSceneBindsByScene(sceneBindId);
        return sceneBindList;
    }

    /**
     * 查询设备的状态
     *
     * @param deviceId 设备ID
     * @return DeviceStatus
     */
    public static DeviceStatus getDeviceStatus(String userId, String deviceId) {
        // This two-argument overload returns one status, and the DAO query uses deviceId only; the
        // one-argument overload below returns a list for a user.
        DeviceStatus deviceStatus = DeviceStatusDao.getInstance().selDeviceStatus(deviceId);
        return deviceStatus;
    }

    /**
     * 查询用户下所有设备的状态
     *
     * @param userId 用户ID
     * @return List<DeviceStatus>
     */
    public static List<DeviceStatus> getDeviceStatus(String userId) {
        // This returns every stored status row the DAO associates with the userId.
        List<DeviceStatus> deviceStatusList = DeviceStatusDao.getInstance().selDeviceStatuses(userId);
        return deviceStatusList;
    }

    /**
     * 获取设备的最新一条记录
     *
     * @param deviceId 设备ID
     * @return
     */
    public static StatusRecord getRecentRecord(String deviceId, Device device) {
        // Both the id and the Device object are handed to the DAO, which uses them to pick the
        // single latest record.
        final StatusRecord statusRecord = StatusRecordDao.getInstance().selLatestStatusRecordByDeviceId(deviceId, device);
        return statusRecord;
    }

    /**
     * 获取设备的所有记录
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return
     */
    public static LinkedHashMap<String, List<StatusRecord>> getShowRecord(String userId, String deviceId) {
        // The returned LinkedHashMap keeps the key order the DAO inserted, so callers can iterate
        // it in that order.
        return StatusRecordDao.getInstance().getShowRecord(userId, deviceId);
    }

    /**
     * 获取所有设备通知
     *
     * @param userId 用户ID
     * @return List<{@link MessageCommon}>
     */
    public static List<MessageCommon> getMessageCommons(String userId, String unionAccount) {
        // The user id and union account are both forwarded to the MessageCommonDao singleton.
        return MessageCommonDao.getInstance().selMessageCommonsByUserId(userId, unionAccount);
    }

    /**
     * 获取全部某设备的通知
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return
     */
    public static List<Message> getDeviceMessage(String userId, String deviceId) {
        // A new MessageDao is used to select messages matching both the user and the device.
        return new MessageDao().selMessagesByUserIdAndDeviceId(userId, deviceId);
    }

    /**
     * 通过messageId和UserId来获取推送消息
     *
     * @param userId 用户ID
     * @return MessagePush
     */
    public static MessagePush getMessagePushByDeviceId(String userId, String messageId, String unionAccount) {
        // Despite the DAO method's name, the second argument passed to it is messageId, along with
        // userId and unionAccount.
        MessagePush messagePush = new MessagePushDao().getMessagePushByDeviceId(userId, messageId, unionAccount);
        return messagePush;
    }

    /**
     * 清除所用当前用户手机所保留的APP推送
     *
     * @param userId 用户ID
     */
    public static void clearMessage(String userId) {
        // This deletes every message the DAO finds for the user; it is one of the few methods here
        // that writes to the local database.
        new MessageDao().delMessagesByUserId(userId);
    }

    /**
     * 获取全部APP推送
     *
     * @param userId 用户ID
     * @return
     */
    public static List<Message> getMessagesByUserId(String userId) {
        // This reads all stored messages for the user through a fresh MessageDao.
        return new MessageDao().selMessagesByUserId(userId);
    }

    /**
     * Returns the security record for a gateway and security type, read from the SecurityDao
     * singleton.
     */
    public static Security getSecurity(String gatewayId, int securityType) {
        // The int securityType is passed through unchecked.
        return SecurityDao.getInstance().selSecurity(gatewayId, securityType);
    }

    /**
     * 获取所有的计量日平均值数据
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return List<{@link AvgConcentrationDay}>
     */
    public static List<AvgConcentrationDay> getAvgConcentrationDays(String userId, String deviceId) {
        // Day averages come from a new AvgConcentrationDayDao, keyed by user and device.
        List<AvgConcentrationDay> avgConcentrationDayList = new AvgConcentrationDayDao().selAvgConcentrationDays(userId, deviceId);
        return avgConcentrationDayList;
    }

    /**
     * 获取所有的计量周平均值数据
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return List<{@link AvgConcentrationWeek}>
     */
    public static List<AvgConcentrationWeek> getAvgConcentrationWeeks(String userId, String deviceId) {
        // The week averages use the same key pair as the day query, through
        // AvgConcentrationWeekDao.
        List<AvgConcentrationWeek> avgConcentrationWeekList = new AvgConcentrationWeekDao().selAvgConcentrationWeeks(userId, deviceId);
        return avgConcentrationWeekList;
    }

    /**
     * 获取所有的计量月平均值数据
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return List<{@link AvgConcentrationMonth}>
     */
    public static List<AvgConcentrationMonth> getAvgConcentrationMonths(String userId, String deviceId) {
        // The month averages use the same key pair again, through AvgConcentrationMonthDao.
        List<AvgConcentrationMonth> avgConcentrationMonthList = new AvgConcentrationMonthDao().selAvgConcentrationMonths(userId, deviceId);
        return avgConcentrationMonthList;
    }

    /**
     * 获取传感器的数据
     *
     * @param familyId      家庭ID
     * @param deviceId      设备ID
     * @param startLocation 起始方位
     * @return List<{@link SensorHourData}>
     */
    public static List<SensorHourData> getSensorHourDatas(String familyId, String deviceId, int startLocation) {
        // startLocation is forwarded as the DAO's paging offset, together with the family and
        // device keys.
        List<SensorHourData> sensorDataList = new SensorAverageDataDao().selSensorDataByDeviceIdAndFamilyId(familyId, deviceId, startLocation);
        return sensorDataList;
    }

    /**
     * 根据设备的类型获得红外设备的数据
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return
     */
    public static List<Device> getIRDeviceByDeviceId(String userId, String deviceId) {
        // Only deviceId is handed to the DeviceDao singleton to find the related IR devices.
        List<Device> deviceList = DeviceDao.getInstance().getIRDeviceByDeviceId(deviceId);
        return deviceList;
    }

    /**
     * @param userId
     * @return
     * @description: 根据userId查询消息(安防信息，通知消息), 返回的Map<时间，该时间点下的消息>
     */
    public static LinkedHashMap<String, List<MessageSecurity>> getMessageSecurityAfterStartLocation(String userId, int startLocation) {
        // This uses getLimitMaxAndMin from startLocation; the result is a LinkedHashMap whose keys
        // keep the DAO's insertion order.
        return new MessageSecurityDao().getLimitMaxAndMin(userId, startLocation);
    }

    /**
     * @description: 往前分页加载更多的安防消息/通知消息
     */
    public static LinkedHashMap<String, List<MessageSecurity>> getGreaterThanMin(String userId, int startLocation) {
        // This calls a different DAO method, getMessage, with the same userId and startLocation
        // pair, to load the next older page.
        return new MessageSecurityDao().getMessage(userId, startLocation);
    }

    /**
     * @description: 刷新显示最新的数据
     */
    public static LinkedHashMap<String, List<MessageSecurity>> getNewMessageSecurityList(String userId, int startLocation) {
        // This uses getShowMessageLimit to rebuild the newest page from startLocation, again
        // returned as an ordered map.
        return new MessageSecurityDao().getShowMessageLimit(userId, startLocation);
    }

    /**
     * 获取最新的一条安防消息
     */
    public static MessageSecurity getLastMessageSecurity(String userId) {
        // This returns a single message from selLatestMessage rather than a page.
        return new MessageSecurityDao().selLatestMessage(userId);
    }

    /**
     * Returns the sensor event stored for the given id.
     */
    public static SensorEvent getSensorEvent(String userId) {
        // The value received as userId is passed to selSensorEventByUid as its uid key.
        return new SensorEventDao().selSensorEventByUid(userId);
    }

    /**
     * 获取传感器的最近的状态记录
     *
     * @param deviceId 设备ID
     * @return
     */
    public static SensorData getSensorData(String deviceId) {
        // deviceId is used as the uid key in selSensorDataByUid, and a single SensorData is
        // returned.
        SensorData sensorData = new SensorDataDao().selSensorDataByUid(deviceId);
        return sensorData;
    }

    /**
     * 获取设备的配置
     *
     * @param userId   用户ID
     * @param deviceId 设备ID
     * @return
     */
    public static DeviceSetting getDeviceSetting(String userId, String deviceId) {
        // The setting is read from the DeviceSettingDao singleton using the user and device pair.
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(userId, deviceId);
        return deviceSetting;
    }

    /**
     * 是否有未读的安防消息
     *
     * @param userId
     * @return
     */
    public static boolean isHaveUnReadMessageSecurity(String userId) {
        // The unread check is done by the DAO for this userId, and its boolean is returned
        // directly.
        return new MessageSecurityDao().isHaveUnRead(userId);
    }

    /**
     * （安防模式下）设置当前所有未读的为已读
     */
    public static void setAllMessageSecurityRead(String userId) {
        // The userId is passed to setReadByFamilyId, which marks the matching unread security
        // messages as read; this is a write, not a read.
        new MessageSecurityDao().setReadByFamilyId(userId);
    }

    /**
     * 根据APP设置获取到红外数据
     *
     * @param userId
     * @param deviceId
     * @return
     */
    public static KKDevice getKKDevice(String userId, String deviceId) {
        // The IR data comes from the KKDeviceDao singleton using the user and device keys.
        return KKDeviceDao.getInstance().getIrData(userId, deviceId);
    }

    /**
     * 获取此设备对应的所有红外按钮
     *
     * @param userId
     * @param deviceId
     * @return
     */
    public static List<DeviceIr> getDeviceIrs(String userId, String deviceId) {
        // Only deviceId is passed to the DeviceIrDao singleton, which returns every IR button
        // stored for that device.
        return DeviceIrDao.getInstance().selDeviceIrs(deviceId);
    }

    /**
     * 获取此设备对应某个命令的红外按钮
     *
     * @param userId
     * @param deviceId
     * @param cmd
     * @return
     */
    public static DeviceIr getDeviceIr(String userId, String deviceId, String cmd) {
        // This narrows the getDeviceIrs lookup to the one button whose command matches cmd.
        return DeviceIrDao.getInstance().selDeviceIr(deviceId, cmd);
    }

    /**
     * 获取此设备对应的语言描述
     *
     * @param userId
     * @param languageType
     * @return
     */
    public static DeviceLanguage getDeviceLanguage(String userId, String languageType) {
        // The userId and languageType are forwarded to a new DeviceLanguageDao.
        return new DeviceLanguageDao().selDeviceLanguage(userId, languageType);
    }

    /**
     * 获取此设备对应的描述数据库
     *
     * @param deviceId
     * @return
     */
    public static DeviceDesc getDeviceDesc(String deviceId) {
        // The description is looked up by deviceId on a fresh DeviceDescDao.
        return new DeviceDescDao().selDeviceDesc(deviceId);
    }

    /**
     * 获取此设备对应的安防告警设置
     *
     * @param userId
     * @param deviceId
     * @return
     */
    public static SecurityWarning getSecurityWarning(String userId, String deviceId) {
        // The warning setting is keyed by the user and device pair.
        return new SecurityWarningDao().selSecurityWarning(userId, deviceId);
    }

    /**
     * 获取所有设备短信设置信息
     *
     * @return List<WarningMember>
     */
    public static List<WarningMember> getWarningMemberList(String userId) {
        // This lists the warning members the DAO holds for the userId.
        return new WarningMemberDao().selWarningMembers(userId);
    }

    /**
     * 获取剩余的告警通知次数
     *
     * @return SecLeftCallCount
     */
    public static SecLeftCallCount getSecLeftCallCount(String userId) {
        // A single SecLeftCallCount row is read for the userId.
        return new SecLeftCallCountDao().selSecLeftCallCount(userId);
    }

    /**
     * @param linkageId
     * @return List<LinkageOutput></>
     */
    public static List<LinkageOutput> getLinkageOutputsByLinkageId(String linkageId) {
        // Outputs are selected by linkageId; getLinkageOutputsByDeviceId below queries the same
        // DAO by device instead.
        return new LinkageOutputDao().selLinkageOutputs(linkageId);
    }

    /**
     * 根据设备Id获取联动输出
     *
     * @param deviceId
     * @return
     */
    public static List<LinkageOutput> getLinkageOutputsByDeviceId(String deviceId) {
        // Outputs are filtered by deviceId, so one device's outputs can span several linkages.
        return new LinkageOutputDao().selLinkageOutputsByDeviceId(deviceId);
    }

    /**
     * 获取联动的输入条件
     *
     * @param linkageId 联动ID
     * @return List<LinkageCondition>
     */
    public static List<LinkageCondition> getLinkageConditionsByLinkageId(String linkageId) {
        // Conditions are read by linkageId through the LinkageConditionDao singleton.
        List<LinkageCondition> linkageConditionList = LinkageConditionDao.getInstance().selLinkageConditionsByLinkageId(linkageId);
        return linkageConditionList;
    }

    /**
     * 获取输入条件的信息
     *
     * @param deviceId
     * @return
     */
    public static List<LinkageCondition> getLinkageConditionsByDeviceId(String deviceId) {
        // This is the device-keyed counterpart of getLinkageConditionsByLinkageId on the same
        // singleton.
        List<LinkageCondition> linkageConditionList = LinkageConditionDao.getInstance().selLinkageConditionsByDeviceId(deviceId);
        return linkageConditionList;
    }


    /**
     * 获取门锁的用户信息
     *
     * @param deviceId
     * @return
     */
    public static List<DoorUserData> getDoorUserList(String deviceId) {
        // The door users are read from the DoorUserDao singleton by deviceId.
        return DoorUserDao.getInstance().getDoorUserList(deviceId);
    }

    /**
     * 获取摄像机信息
     *
     * @param uid
     * @return
     */
    public static CameraInfo getCameraInfo(String uid) {
        // The argument named uid is passed as the device id to selCameraInfoByDeviceId.
        return new CameraInfoDao().selCameraInfoByDeviceId(uid);
    }

}
