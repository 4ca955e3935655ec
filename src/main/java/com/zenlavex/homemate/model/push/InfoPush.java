/*
 * Receives info-push frames, turns each into a typed InfoPushMsg, updates the local tables the
 * push affects and hands the result to one OnInfoPushListener. A single shared instance is created
 * lazily by getObj and initInfoPush. registerInfoPush subscribes to the info-push cmd.
 * onBackgroundThreadReport parses each frame and posts an InfoPushMsgEvent on EventBus, which
 * arrives back at onEventMainThread; that method runs processInfoPushMsg and calls the listener
 * only if a message comes out. processInfoPushMsg drops repeated message ids using an in-memory
 * set, acknowledges new ids to the sender, then branches on the info type to build a subtype and
 * update timers, countdowns, push settings or online state.
 */
package com.zenlavex.homemate.model.push;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.OnInfoPushListener;
import com.zenlavex.homemate.ble.record.BleLockRecordObserver;
import com.zenlavex.homemate.bo.Countdown;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.InfoPushCountdownInfo;
import com.zenlavex.homemate.bo.InfoPushDeviceOnlineInfo;
import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;
import com.zenlavex.homemate.bo.InfoPushSensorSetInfo;
import com.zenlavex.homemate.bo.InfoPushTimerInfo;
import com.zenlavex.homemate.bo.InfoPushTimerSetInfo;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.CountdownDao;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.DeviceStatusDao;
import com.zenlavex.homemate.dao.MessageDao;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.MessagePushType;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.InfoPushMsgEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.model.family.FamilyCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

import org.apache.mina.util.ConcurrentHashSet;
import org.json.JSONException;

import de.greenrobot.event.EventBus;

public class InfoPush extends BaseAppToGatewayOrServer {
    /**
     * Set only inside the synchronized initInfoPush and never cleared in this class.
     */
    public static InfoPush infoPush;

    /**
     * Only one listener is held, so a later registerInfoPush call replaces the earlier one.
     */
    public OnInfoPushListener mOnInfoPushListener;

    public CountdownDao mCountdownDao;
    public DeviceStatusDao mDeviceStatusDao;
    public MessageDao mMessageDao;
    public MessagePushDao messagePushDao;
    public TimingDao mTimingDao;

    /**
     * Message ids seen by this instance; each new non-empty id adds one entry, and only
     * clearMessageIds empties the set.
     */
    public ConcurrentHashSet<String> mMessageIds = new ConcurrentHashSet<>();

    /**
     * A null context is accepted only when mContext is already set; a non-null one replaces
     * mContext. The DAOs are created per instance, except DeviceStatusDao, which comes from its
     * getInstance.
     */
    public InfoPush(Context context) {
        if (context == null && mContext == null) {
            throw new NullPointerException("Context is null.Please call resetContext(Context context) first.");
        }
        if (context != null) {
            mContext = context;
        }
        mMessageDao = new MessageDao();
        messagePushDao = new MessagePushDao();
        mDeviceStatusDao = DeviceStatusDao.getInstance();
        mTimingDao = new TimingDao();
        mCountdownDao = new CountdownDao();
    }

    public static InfoPush getInstance(Context context) {
        return getObj(context);
    }

    /**
     * The unlocked null check is repeated under the lock in initInfoPush, so at most one instance
     * is made. The context matters only for that first creation; later calls ignore it.
     */
    public static InfoPush getObj(Context context) {
        if (infoPush == null) {
            initInfoPush(context);
        }
        return infoPush;
    }

    public static synchronized void initInfoPush(Context context) {
        if (infoPush == null) {
            infoPush = new InfoPush(context);
        }
    }

    public void registerInfoPush(OnInfoPushListener listener) {
        MyLogger.commLog().d("registerInfoPush()-listener:" + listener);
        // Subscribes to the info-push cmd before storing the listener.
        registerEvent(this, Cmd.VIHOME_CMD_INP);
        this.mOnInfoPushListener = listener;
    }

    /**
     * An info push frame (cmd 82) from the server or a hub is parsed and handed on as an
     * InfoPushMsgEvent.
     */
    @Override
    public void onBackgroundThreadReport(BaseEvent baseEvent) {
        // When parsing fails, the error is logged and nothing is posted, so the frame is neither
        // deduplicated nor acknowledged.
        try {
            EventBus.getDefault().post(new InfoPushMsgEvent(BeanJsonParser.parseInfoPushMsg(mContext, baseEvent.getPayloadJson())));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 清除消息ID
     */
    public void clearMessageIds() {
        mMessageIds.clear();
    }

    /**
     * 判断此条消息是否已处理
     *
     * @param messageId 消息ID
     * @return true处理
     */
    public boolean isHandledMessage(String messageId) {
        // A null or empty id never counts as handled.
        return !TextUtils.isEmpty(messageId) && mMessageIds.contains(messageId);
    }

    /**
     * Synchronized, so deduplication and the database updates of two events never run at the same
     * time on this instance. A null result (duplicate or dropped push) skips the listener.
     */
    public final synchronized void onEventMainThread(InfoPushMsgEvent event) {
        InfoPushMsg infoPushMsg = event.getInfoPushMsg();
        MyLogger.commLog().d("infoPushMsg = " + infoPushMsg);
        infoPushMsg = processInfoPushMsg(infoPushMsg);
        if(infoPushMsg == null){
            return;
        }
        if(mOnInfoPushListener!=null){
            mOnInfoPushListener.onInfoPush(infoPushMsg);
        }
    }

    /**
     * Returns the message to deliver, usually a subtype built from the incoming one, or null for a
     * repeated id, a timer push without an order, or whatever ProcessPushMsg.processMsg returns
     * for other types.
     */
    public InfoPushMsg processInfoPushMsg(InfoPushMsg infoPushMsg){
        String messageId = infoPushMsg.getMessageId();
        // Pushes without a message id are never deduplicated and never acknowledged.
        if (!StringUtil.isEmpty(messageId)) {
            //判断是否已处理
            if (isHandledMessage(messageId)) {
                MyLogger.kLog().w("This message already handled.infoPushMsg:" + infoPushMsg);
                return null;
            } else {
                // The id is recorded before the acknowledgement is sent. The serial is cast to int
                // and widened back to long in returnResult, so only values within int range pass
                // through unchanged.
                recordHandleMessageId(messageId);
                returnResult(Cmd.VIHOME_CMD_INP, infoPushMsg.getMessageId(), (int) infoPushMsg.getSerial(), 0);
            }
        }
        InfoPushMsg iMsg = null;
        // The family id falls back to the current family when the push has none, and curFamilyId
        // is kept so it can be copied onto the result at the end.
        String uid = UserCache.getCurrentUserId(mContext);
        String familyId = infoPushMsg.getFamilyId();
        String curFamilyId = infoPushMsg.getCurFamilyId();
        if(TextUtils.isEmpty(familyId)){
            familyId = FamilyCache.getCurrentFamilyId();
        }
        String deviceId;
        String startTime;
        String endTime;
        int week;

        // Looked up even when messageId is empty. For timer, property report, timer activation and
        // both countdown types, an existing message is passed through raw with no rebuild and no
        // database change. Door lock types skip only the rebuild, and every other type is always
        // rebuilt.
        boolean isExistMessage = mMessageDao.isMessageExist(messageId);
        if (infoPushMsg.getInfoType() == InfoPushType.TIMER_PUSH_TYPE) {// 0定时信息
            if (isExistMessage) {
                iMsg = infoPushMsg;
            } else {
                InfoPushTimerInfo infoPushTimerInfo = new InfoPushTimerInfo();
                iMsg = infoPushTimerInfo;
                iMsg.setPushMsg(infoPushMsg);
                infoPushTimerInfo.processData();
                // The id was already recorded and acknowledged above, so a push dropped here is
                // not processed again when it repeats.
                if (StringUtil.isEmpty(infoPushTimerInfo.getOrder())) {
                    //如果是推送过来的定时数据,并且指令类型为空，则放弃处理该条推送。
                    return null;
                }
                String timingId = infoPushTimerInfo.getTimingId();
                Timing timing = mTimingDao.selTiming(timingId);
                if (timing != null) {
                    // Only timings whose week is 0 get isPause reset to 0; any other timing is
                    // left as stored.
                    if (timing.getWeek() == 0) {
                        timing.setIsPause(0);
                        mTimingDao.updTiming(timing);
                    }
                }
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.PROPERTYREPORT_PUSH_TYPE) {// 1设备属性上报
            if (isExistMessage) {
                iMsg = infoPushMsg;
            } else {
                InfoPushPropertyReportInfo propertyReportInfo = new InfoPushPropertyReportInfo();
                iMsg = propertyReportInfo;
                iMsg.setPushMsg(infoPushMsg);
                propertyReportInfo.processData();
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.DOOR_LOCK_ALARM_TYPE) {
            // The lock status check below runs for new and existing messages alike. For a new
            // message it therefore runs twice: once inside InfoPushDoorLockAlarm.processData with
            // FamilyManager's current family, and once here with familyId.
            if (!isExistMessage) {
                InfoPushDoorLockAlarm doorLockAlarm = new InfoPushDoorLockAlarm();
                doorLockAlarm.setPushMsg(infoPushMsg);
                doorLockAlarm.processData();
                infoPushMsg = doorLockAlarm;
            }
            String didsId = infoPushMsg.getDeviceId();
            if (!TextUtils.isEmpty(didsId)) {
                Device device = DeviceDao.getInstance().getDevice(didsId);
                if (device != null) {
                    if (ProductManager.isBLELockOrWiFiC1Lock(device)) {
                        BleLockRecordObserver.getInstance().checkBleLockStatusChange(familyId, device);
                    }
                }
            }
            iMsg = infoPushMsg;
        } else if (infoPushMsg.getInfoType() == InfoPushType.DEVICE_LOCK_PUSH_TYPE || infoPushMsg.getInfoType() == InfoPushType.DEVICE_LOCKED_PUSH_TYPE) {
            if (!isExistMessage) {
                InfoPushDoorLockNormal doorLockNormal = new InfoPushDoorLockNormal();
                doorLockNormal.setPushMsg(infoPushMsg);
                doorLockNormal.processData();
                infoPushMsg = doorLockNormal;
            }
            String didsId = infoPushMsg.getDeviceId();
            if (!TextUtils.isEmpty(didsId)) {
                Device device = DeviceDao.getInstance().getDevice(didsId);
                if (device != null) {
                    if (ProductManager.isBLELockOrWiFiC1Lock(device)) {
                        BleLockRecordObserver.getInstance().checkBleLockStatusChange(familyId, device);
                    }
                }
            }
            iMsg = infoPushMsg;
        } else if (infoPushMsg.getInfoType() == InfoPushType.TIMER_ACTIVATE_PUSH_TYPE) {// 3定时器状态变化
            if (isExistMessage) {
                iMsg = infoPushMsg;
            } else {
                InfoPushTimerInfo timerInfo = new InfoPushTimerInfo();
                iMsg = timerInfo;
                iMsg.setPushMsg(infoPushMsg);
                timerInfo.processData();
                String timingId = timerInfo.getTimingId();
                // The pushed status is copied straight into isPause of the matching timing, which
                // is saved through a fresh TimingDao.
                int status = timerInfo.getStatus();
                Timing timing = mTimingDao.selTiming(timingId);
                if (timing != null) {
                    timing.setIsPause(status);
                    TimingDao timingDao = new TimingDao();
                    timingDao.updTiming(timing);
                }
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.DEVICE_TIMER_SET_PUSH_TYPE) {// 4定时信息
            // Always rebuilt, whatever isExistMessage says. An empty deviceId updates the
            // all-timers record; otherwise the single-timer record for that device is updated. A
            // missing record is created, and insertData stores both new and existing ones.
            InfoPushTimerSetInfo timerSetInfo = new InfoPushTimerSetInfo();
            iMsg = timerSetInfo;
            iMsg.setPushMsg(infoPushMsg);
            timerSetInfo.processData();
            deviceId = timerSetInfo.getDeviceId();
            int status = timerSetInfo.getStatus();
            if (StringUtil.isEmpty(deviceId)) {
                MessagePush messagePush = messagePushDao.getParentsMessagePushByType(uid, familyId, MessagePushType.All_TIMER_TYPE);
                if (messagePush == null) {
                    messagePush = new MessagePush();
                }
                messagePush.setType(MessagePushType.All_TIMER_TYPE);
                messagePush.setUserId(uid);
                // For the all-timers record this stores the empty deviceId as its task id.
                messagePush.setTaskId(deviceId);
                messagePush.setIsPush(status);
                messagePush.setDelFlag(0);
                messagePushDao.insertData(messagePush);
            } else {
                MessagePush messagePush = messagePushDao.getMessagePushByType(uid, familyId, deviceId, MessagePushType.SINGLE_TIMER_TYPE);
                if (messagePush == null) {
                    messagePush = new MessagePush();
                }
                messagePush.setType(MessagePushType.SINGLE_TIMER_TYPE);
                messagePush.setUserId(uid);
                messagePush.setTaskId(deviceId);
                messagePush.setIsPush(status);
                messagePush.setDelFlag(0);
                messagePushDao.insertData(messagePush);
            }
            // Cascade: a status of 0 for one device also sets the all-timers record to 0, while a
            // non-zero status leaves that record as is. An all-timers push copies its status to
            // every single-timer record of this user and family; for example, status 0 with three
            // records sets all three to 0 and saves them in one updateListData call.
            if (!StringUtil.isEmpty(deviceId)) {
                if (status == 0) {
                    messagePushDao = new MessagePushDao();
                    MessagePush parentMessagePush = messagePushDao.getParentsMessagePushByType(uid, familyId, MessagePushType.All_TIMER_TYPE);
                    if (parentMessagePush != null) {
                        parentMessagePush.setIsPush(status);
                        messagePushDao.insertData(parentMessagePush);
                    }
                }
            } else {
                List<MessagePush> messagePushs = null;
                messagePushDao = new MessagePushDao();
                messagePushs = messagePushDao.getUserMessagePushesByType(uid, familyId, MessagePushType.SINGLE_TIMER_TYPE);
                // Needs the DAO to return a list; an empty list changes nothing.
                for (MessagePush pushMessage : messagePushs) {
                    pushMessage.setIsPush(status);
                }
                messagePushDao.updateListData(messagePushs);
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.DEVICE_SENSOR_SET_PUSH_TYPE) {// 8设备感应布撤防
            // Always rebuilt. Unlike the timer branch, a new MessagePush is made every time
            // instead of looking up the stored one, and the same cascade to the parent or child
            // records follows.
            InfoPushSensorSetInfo sensorSetInfo = new InfoPushSensorSetInfo();
            iMsg = sensorSetInfo;
            iMsg.setPushMsg(infoPushMsg);
            sensorSetInfo.processData();
            deviceId = sensorSetInfo.getDeviceId();
            int status = sensorSetInfo.getStatus();
            startTime = sensorSetInfo.getStartTime();
            endTime = sensorSetInfo.getEndTime();
            week = sensorSetInfo.getWeek();
            // A week of 0 is stored as 255.
            if (week == 0) {
                week = 255;
            }
            MessagePush messagePush = new MessagePush();
            messagePush.setUserId(uid);
            if (StringUtil.isEmpty(deviceId)) {
                messagePush.setType(MessagePushType.ALL_SENSOR_TYPE);
            } else {
                messagePush.setType(MessagePushType.SINGLE_SENSOR_TYPE);
            }
            messagePush.setTaskId(deviceId);
            messagePush.setIsPush(status);
            messagePush.setStartTime(startTime);
            messagePush.setEndTime(endTime);
            messagePush.setWeek(week);
            messagePush.setDelFlag(0);
            messagePushDao.insertData(messagePush);
            if (!StringUtil.isEmpty(deviceId)) {
                if (status == 0) {
                    messagePushDao = new MessagePushDao();
                    MessagePush parentMessagePush = messagePushDao.getParentsMessagePushByType(uid, familyId, MessagePushType.ALL_SENSOR_TYPE);
                    if (parentMessagePush != null) {
                        parentMessagePush.setIsPush(status);
                        messagePushDao.insertData(parentMessagePush);
                    }
                }
            } else {
                List<MessagePush> messagePushs = null;
                messagePushDao = new MessagePushDao();
                messagePushs = messagePushDao.getUserMessagePushesByType(uid, familyId, MessagePushType.SINGLE_SENSOR_TYPE);
                for (MessagePush pushMessage : messagePushs) {
                    pushMessage.setIsPush(status);
                }
                messagePushDao.updateListData(messagePushs);
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.DEVICE_ONLINE_TYPE) {// 5上下线
            // Always rebuilt; the online flag is written only when the push names a device.
            InfoPushDeviceOnlineInfo onlineInfo = new InfoPushDeviceOnlineInfo();
            iMsg = onlineInfo;
            iMsg.setPushMsg(infoPushMsg);
            onlineInfo.processData();
            deviceId = onlineInfo.getDeviceId();
            int online = onlineInfo.getOnline();
            if (!StringUtil.isEmpty(deviceId)) {
                mDeviceStatusDao.updDeviceOnlineByDeviceId(deviceId, online);
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.COUNTDOWN_ACTIVATE_PUSH_TYPE) {// 10倒计时状态变化，属性主推
            if (isExistMessage) {
                iMsg = infoPushMsg;
            } else {
                // The stored time is (time - startTime) / 60 in integer division: time 1800 and
                // startTime 600 give 20, and time 1799 with the same startTime gives 19.
                // startTime2 and startTime1 come from the same getter.
                InfoPushCountdownInfo countdownInfo = new InfoPushCountdownInfo();
                iMsg = countdownInfo;
                iMsg.setPushMsg(infoPushMsg);
                countdownInfo.processData();
                String countdownId = countdownInfo.getCountdownId();
                Countdown countdown = mCountdownDao.selCountdown(countdownId);
                if (countdown != null) {
                    int status = countdownInfo.getStatus();
                    int startTime2 = countdownInfo.getStartTime();

                    int timedown = countdownInfo.getTime();
                    int startTime1 = countdownInfo.getStartTime();
                    int timedown2 = (timedown - startTime1) / 60;

                    countdown.setIsPause(status);
                    countdown.setStartTime(startTime2);
                    countdown.setTime(timedown2);
                    mCountdownDao.updCountdown(countdown);
                }
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.COUNTDOWN_PUSH_TYPE) {// 11 倒计时，广播
            if (isExistMessage) {
                iMsg = infoPushMsg;
            } else {
                // A new broadcast with empty text is passed through raw and changes no countdown.
                // Otherwise it is rebuilt, and the matching countdown gets isPause set to 0.
                if (!StringUtil.isEmpty(infoPushMsg.getText())) {
                    InfoPushCountdownInfo countdownInfo = new InfoPushCountdownInfo();
                    countdownInfo.setPushMsg(infoPushMsg);
                    countdownInfo.processData();
                    String countdownId = countdownInfo.getCountdownId();
                    Countdown countdown = mCountdownDao.selCountdown(countdownId);
                    if (countdown != null) {
                        int status = 0;
                        countdown.setIsPause(status);
                        mCountdownDao.updCountdown(countdown);
                    }
                    infoPushMsg = countdownInfo;
                }
                iMsg = infoPushMsg;
            }
        } else if (infoPushMsg.getInfoType() == InfoPushType.WATER_PURIFICATION_DRINK_REMIND) {
            // Both water purifier branches always rebuild, whatever isExistMessage says.
            iMsg = new InfoPushDrinkWaterRemind();
            iMsg.setPushMsg(infoPushMsg);
            ((InfoPushDrinkWaterRemind) iMsg).processData();
        } else if (infoPushMsg.getInfoType() == InfoPushType.WATER_PURIFICATION_CHANGE_FILTER_ELEMENT || infoPushMsg.getInfoType() == InfoPushType.WATER_PURIFICATION_WATER_LEAKAGE_REMIND) {
            iMsg = new InfoPushWaterPurification();
            iMsg.setPushMsg(infoPushMsg);
            ((InfoPushWaterPurification) iMsg).processData();
        } else {
            //产品自己独有的推送
            iMsg = ProcessPushMsg.processMsg(infoPushMsg);
        }
        // Fills in the current family id from the incoming push only when the result has none of
        // its own.
        if(iMsg != null && TextUtils.isEmpty(iMsg.getCurFamilyId())){
            iMsg.setCurFamilyId(curFamilyId);
        }

        return iMsg;
    }

    /**
     * 添加消息ID
     *
     * @param messageId 消息ID
     */
    public void recordHandleMessageId(String messageId) {
        // Empty ids are ignored, matching isHandledMessage, which never reports them as handled.
        if (!TextUtils.isEmpty(messageId)) {
            mMessageIds.add(messageId);
        }
    }

    /**
     * 返回收到的结果
     *
     * @param cmd    收到的cmd
     * @param msgId  收到的消息id
     * @param serial 通信serial
     * @param result 为0
     */
    public void returnResult(int cmd, String msgId, long serial, int result) {
        // Builds the acknowledgement with CommandBuilder.buildReturnResult, sets its request type
        // to 1 and sends it without a listener. processInfoPushMsg calls it once for each newly
        // seen id, with result 0.
        Command command = CommandBuilder.buildReturnResult(mContext, cmd, msgId, serial, result);
        command.getRequestConfig().type = 1;
        doRequestAsync(command);
    }

}
