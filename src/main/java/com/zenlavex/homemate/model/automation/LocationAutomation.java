/*
 * Keeps a geofence for the current family in step with whether this phone has location-based
 * automations, and reports entering or leaving it. Successful linkage commands and EventBus
 * ViewEvents touching the linkage, linkageCondition or family tables call checkLocationAutomation,
 * which schedules one delayed handler message; doCheck then reads the database on the thread pool
 * and, if location conditions exist, queries the user's geofences. The query callback recreates
 * the fence only when radius or centre differ. Geofence IN/OUT callbacks for the current family
 * are reported at most once per five minutes per family, using timestamps recorded by the report
 * callback. getInstance creates the shared instance lazily and release tears it down.
 */
package com.zenlavex.homemate.model.automation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.DPoint;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.PhoneUniqueId;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.command.CommandCallback;
import com.zenlavex.homemate.core.command.CommandDispatcher;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.ReportFamilyGeofence;
import com.zenlavex.homemate.model.family.UserTerminalInfo;
import com.zenlavex.homemate.model.location.geofence.HMGeofence;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the current family's geofence when the family has location automations for this phone,
 * and reports geofence triggers of the current family.
 */
public class LocationAutomation implements Handler.Callback, CommandCallback, HMGeofence.OnHMGeofenceListener {

    /**
     * 延迟两秒后检测地理围栏
     */
    public static final int TIME_CHECK_LOCATION_AUTOMATION = 1000 * 2;
    /**
     * Handler message code for a deferred doCheck; also used to detect an already pending check.
     */
    public static final int WHAT_CHECK_LOCATION_AUTOMATION = 1;

    /**
     * Shared instance built by getInstance and reset to null by release, so the next getInstance
     * call builds a fresh one.
     */
    public static LocationAutomation sLocationAutomation;
    public Context mContext;
    /**
     * Because the geofence helper is shared, removeAllGeofences here clears every fence it holds,
     * not only the ones made by this class.
     */
    public HMGeofence mHMGeofence;//单例
    /**
     * Built with this class as its callback, so delayed messages come back to handleMessage on the
     * looper of the thread that ran the constructor.
     */
    public Handler mHandler;

    public QueryUserGeofence mQueryUserGeofence;
    /**
     * 上报地理围栏
     */
    public ReportFamilyGeofence mReportFamilyGeofence;
    /**
     * 各家庭上次上报地理围栏的时间（秒）
     */
    public ConcurrentHashMap<String, Integer> mFamilyReportGeogenceTimes = new ConcurrentHashMap<>(5);
    /**
     * 300 seconds, the minimum time between two reports for one family.
     */
    public static final int TIME_REPORT_MIN = 5 * 60;//最小上报的间隔（秒）

    /**
     * Besides creating the two request objects, the constructor subscribes to command results and
     * to EventBus; a second EventBus registration throws, which is caught and only logged.
     */
    public LocationAutomation() {
        mContext = ViHomeApplication.getContext();
        mHMGeofence = HMGeofence.getHMGeofence();
        mHandler = new Handler(this);
        initUserGeofence();
        initReportGeofence();
        CommandDispatcher.getInstance().addCallback(this);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            MyLogger.kLog().w("多次注册同一个eventbus");
        }
    }

    public static LocationAutomation getInstance() {
        if (sLocationAutomation == null) {
            sLocationAutomation = new LocationAutomation();
        }
        return sLocationAutomation;
    }

    private void initUserGeofence() {
        // A fence is created when none exists for the current family or when the existing one
        // differs; when the user's list has no entry for the current family, all fences are
        // removed instead.
        mQueryUserGeofence = new QueryUserGeofence() {
            @Override
            public void onQueryUserGeofenceResult(int result, List<FamilyGeofence> familyGeofences) {
                if (result == 0) {
                    FamilyGeofence familyGeofence = getCurrentFamilyGeofence(familyGeofences);
                    if (familyGeofence != null) {
                        GeoFence geoFence = mHMGeofence.getGeoFence(familyGeofence.familyId);
                        if (geoFence == null) {
                            MyLogger.kLog().w("当前没有创建地理围栏，准备创建地理围栏。familyGeofence:" + familyGeofence);
                        } else {
                            boolean flag = isGeofenceChanged(familyGeofence, geoFence);
                            if (!flag) {
                                MyLogger.kLog().d("地理围栏数据没有变化，不需要重新创建地理围栏");
                                return;
                            }
                            MyLogger.kLog().d("地理围栏数据已改变，重新创建地理围栏");
                        }
                        createGeofence(familyGeofence);
                    } else {
                        // Clears any fence left from an earlier family or configuration.
                        mHMGeofence.removeAllGeofences();
                        MyLogger.kLog().w("当前家庭没有设置地理围栏，不创建地理围栏。familyGeofences：" + familyGeofences);
                    }
                } else {
                    MyLogger.kLog().w("查询用户地理围栏失败。result:" + result);
                }
            }
        };
    }

    private void initReportGeofence() {
        // On success, stamps every family in the returned list with the current time, which
        // isLessMinReportTime then uses for throttling.
        mReportFamilyGeofence = new ReportFamilyGeofence() {

            @Override
            public void onReportFamilyGeofenceResult(int result, List<UserTerminalInfo> userTerminalInfoList) {
                MyLogger.kLog().d("上报地理围栏结果。result:" + result + ",userTerminalInfoList:" + userTerminalInfoList);
                if (result == 0 && CollectionUtils.isNotEmpty(userTerminalInfoList)) {
                    for (UserTerminalInfo info : userTerminalInfoList) {
                        if (info != null) {
                            mFamilyReportGeogenceTimes.put(info.familyId, DateUtil.getCurrentTimeSeconds());
                        }
                    }
                }
            }

        };
    }

    /**
     * Returns the first entry whose familyId equals the current family id, or null when none
     * match; the list must be non-null.
     */
    private QueryUserGeofence.FamilyGeofence getCurrentFamilyGeofence(List<QueryUserGeofence.FamilyGeofence> familyGeofences) {
        String familyId = FamilyManager.getCurrentFamilyId();
        for (QueryUserGeofence.FamilyGeofence familyGeofence : familyGeofences) {
            if (StringUtil.isEqual(familyId, familyGeofence.familyId)) {
                return familyGeofence;
            }
        }
        return null;
    }

    private void createGeofence(QueryUserGeofence.FamilyGeofence familyGeofence) {
        MyLogger.kLog().d("Start to create geofence." + familyGeofence);
        //先移除地理围栏
        mHMGeofence.removeAllGeofences();
        mHMGeofence.addHMGeofenceListener(this);
        //再创建地理围栏
        List<QueryUserGeofence.FamilyGeofence> familyGeofences = new ArrayList<>(1);
        familyGeofences.add(familyGeofence);
        mHMGeofence.createGeofences(familyGeofences);
    }

    /**
     * Returns true when anything needed for the comparison is missing, so the caller recreates the
     * fence rather than keep one it cannot verify.
     */
    private boolean isGeofenceChanged(QueryUserGeofence.FamilyGeofence familyGeofence, GeoFence geoFence) {
        if (familyGeofence == null || geoFence == null) {
            MyLogger.kLog().e("数据异常，无法判断地理围栏是否变化。familyGeofence:" + familyGeofence + ",geoFence:" + geoFence);
            return true;
        }
        // The stored radius is truncated to int before comparing, so a fence radius of 200.7
        // counts as equal to a requested 200.
        int curRadius = (int) geoFence.getRadius();
        int newRadius = familyGeofence.getRadius();
        if (curRadius != newRadius) {
            MyLogger.kLog().d("地理围栏半径不一样。curRadius:" + curRadius + ",familyGeofence:" + familyGeofence);
            return true;
        }
        DPoint dPoint = geoFence.getCenter();
        // getDPoint returns null when the geofence JSON or its coordinates cannot be parsed, which
        // leads to true below.
        DPoint newDPoint = familyGeofence.getDPoint();
        if (dPoint == null || newDPoint == null) {
            MyLogger.kLog().w("有数据为空，无法继续判断地理围栏是否变化。dPoint:" + dPoint + ",newDPoint:" + newDPoint);
            return true;
        }
        // Coordinates are compared with exact double equality, so any difference in value counts
        // as a change.
        boolean latitude = dPoint.getLatitude() == newDPoint.getLatitude();
        boolean longitude = dPoint.getLongitude() == newDPoint.getLongitude();
        if (!latitude || !longitude) {
            MyLogger.kLog().d("地理围栏数据已改变");
            return true;
        }
        MyLogger.kLog().d("地理围栏数据没有变化");
        return false;
    }

    /**
     * 检测是否需要添加地理围栏
     */
    public void checkLocationAutomation() {
        // When the feature is off, nothing is scheduled and existing fences are left as they are.
        if (Conf.isSupportLocationAutomation()) {
            MyLogger.kLog().d("Start to check location automation after " + TIME_CHECK_LOCATION_AUTOMATION + " ms");
            // A pending message makes later calls no-ops, so a burst of triggers collapses into
            // one check two seconds after the first.
            if (!mHandler.hasMessages(WHAT_CHECK_LOCATION_AUTOMATION)) {
                mHandler.sendEmptyMessageDelayed(WHAT_CHECK_LOCATION_AUTOMATION, TIME_CHECK_LOCATION_AUTOMATION);
            }
        } else {
            MyLogger.kLog().d("不支持位置自动化功能，不做任何处理");
        }
    }

    /**
     * The database read and the request are done on the thread pool, off the handler's thread.
     */
    private void doCheck() {
        MyLogger.kLog().d("Start to check location automation.");
        ZenlavexThreadPool.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                String familyId = FamilyManager.getCurrentFamilyId();
                // With no current family, fences and report times are cleared and no query is
                // made.
                if (TextUtils.isEmpty(familyId)) {
                    MyLogger.kLog().w("当前账号没有创建家庭，结束." + "familyId:" + familyId);
                    mHMGeofence.removeAllGeofences();
                    mFamilyReportGeogenceTimes.clear();
                    return;
                }
                LinkageConditionDao linkageConditionDao = LinkageConditionDao.getInstance();
                // Only conditions for the current family and this phone's unique id count.
                List<?> linkageConditions = linkageConditionDao.selLocationLinkageConditions(familyId,
                        PhoneUniqueId.getPhoneUniqueId(mContext));
                if (CollectionUtils.isEmpty(linkageConditions)) {
                    MyLogger.kLog().d(familyId + "家庭下没有当前手机位置相关的自动化");
                    mHMGeofence.removeAllGeofences();
                    mFamilyReportGeogenceTimes.clear();
                } else {
                    MyLogger.kLog().d(familyId + "家庭下有当前手机位置相关的自动化，查询终端围栏");
                    // The answer arrives in the callback set up in initUserGeofence, which decides
                    // whether to recreate the fence.
                    mQueryUserGeofence.queryUserGeofence(UserCache.getCurrentUserId(mContext),
                            PhoneUniqueId.getPhoneUniqueId(mContext));
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CHECK_LOCATION_AUTOMATION:
                doCheck();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which the plain Handler
        // used here leaves empty.
        return false;
    }

    @Override
    public void onCmdCallback(int cmd, int result, long serial, JSONObject payload) {
        // Failed commands cannot have changed any automation, so they are ignored.
        if (result != 0) {
            return;
        }
        if (isAutomationCmd(cmd)) {
            MyLogger.kLog().d("收到自动化相关接口结果，检测是否需要添加地理围栏。cmd:" + cmd);
            checkLocationAutomation();
        }
    }

    /**
     * 是否为自动化相关接口
     */
    private boolean isAutomationCmd(int cmd) {
        // Only the four linkage service commands (create, set, delete, active) count as automation
        // changes.
        if (cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_CREATE ||
                cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_SET ||
                cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_DELETE ||
                cmd == Cmd.VIHOME_CMD_LINKAGE_SERVICE_ACTIVE
        ) {
            return true;
        }
        return false;
    }

    @Override
    public final void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode) {
        // Only logs the outcome; a failed creation triggers no retry here.
        MyLogger.kLog().d("完成创建地理围栏。errorCode:" + errorCode + ",geoFenceList:" + geoFenceList);
    }

    /**
     * Called by EventBus on the main thread for every ViewEvent; a change to any of the three
     * tables schedules a check.
     */
    public final void onEventMainThread(ViewEvent event) {
        List<String> tableNames = event.tableNames;
        if (CollectionUtils.isEmpty(tableNames)) {
            return;
        }
        if (tableNames.contains("linkage") ||
                tableNames.contains("linkageCondition") ||
                tableNames.contains("family")) {
            MyLogger.kLog().d(tableNames + " changed,start to check position automation.");
            checkLocationAutomation();
        }
    }

    @Override
    public final void onGeofenceChanged(String familyId, String geofenceId, int status, GeoFence geoFence) {
        String curFamilyId = FamilyManager.getCurrentFamilyId();
        // 1:IN 2:OUT
        if (status == 1 || status == 2) {
            // Triggers for any family other than the current one are dropped.
            if (StringUtil.isEqual(familyId, curFamilyId)) {
                // Example: last report at 1000 s and trigger at 1200 s gives 200 < 300 and is
                // skipped; at 1300 s the gap is 300, not less than 300, so it is reported.
                if (isLessMinReportTime(familyId)) {
                    MyLogger.kLog().w("上一次上报地理围栏时间与当前要上报时间间隔时间小于" + TIME_REPORT_MIN +
                            "秒，不上报地理围栏触发。familyId:" + familyId);
                    return;
                }
                // The old timestamp is removed before sending, so if this report fails the next
                // trigger is not throttled; a successful report stores a new time.
                if (mFamilyReportGeogenceTimes.containsKey(familyId)) {
                    mFamilyReportGeogenceTimes.remove(familyId);
                }
                MyLogger.kLog().i("地理围栏触发。familyId:" + familyId + ",fenceId:" + geofenceId
                        + ",status:" + status + ",geoFence:" + geoFence);
                UserTerminalInfo userTerminalInfo = new UserTerminalInfo();
                userTerminalInfo.familyId = familyId;
                userTerminalInfo.identifier = PhoneUniqueId.getPhoneUniqueId(mContext);
                // The IN/OUT status (1 or 2) is sent as the value.
                userTerminalInfo.value = status;
                //获取中心坐标
                DPoint point = geoFence.getCenter();
                try {
                    //获取当前地理围栏的半径
                    int curRadius = (int) geoFence.getRadius();
                    JSONObject jsonObject = new JSONObject();
                    // Longitude and latitude are written as strings and the radius as a truncated
                    // int.
                    jsonObject.put("longitude", point.getLongitude() + "");
                    jsonObject.put("latitude", point.getLatitude() + "");
                    jsonObject.put("radius", curRadius);
                    userTerminalInfo.geofence = jsonObject.toString();
                } catch (JSONException e) {
                    MyLogger.kLog().e(e);
                }
                List<UserTerminalInfo> userTerminalInfoList = new ArrayList<>();
                userTerminalInfoList.add(userTerminalInfo);
                mReportFamilyGeofence.reportFamilyGeofence(UserCache.getCurrentUserId(mContext), userTerminalInfoList);
            } else {
                MyLogger.kLog().w("地理围栏触发的家庭不是当前家庭，不处理地理围栏结果。familyId:" + familyId
                        + ",curFamilyId:" + curFamilyId);
            }
        } else {
            MyLogger.kLog().d("地理围栏触发，非IN和OUT动作，不处理");
        }
    }

    /**
     * 判断上次上报和当前时间是否小于最小时间间隔
     *
     * @return true:上次上成功报与当前时间小于最小时间
     */
    private boolean isLessMinReportTime(String familyId) {
        // Returns false when the family has no recorded time; any failure while reading the entry
        // is logged and also gives false, which allows the report.
        boolean flag = false;
        if (mFamilyReportGeogenceTimes.containsKey(familyId)) {
            try {
                int lastReportTime = mFamilyReportGeogenceTimes.get(familyId);//上一次上报的时间（秒）
                int curReportTime = DateUtil.getCurrentTimeSeconds();//当前要进行上报的时间（秒）
                if (curReportTime - lastReportTime < TIME_REPORT_MIN) {//小于5分钟
                    flag = true;
                }
            } catch (Exception e) {
                MyLogger.kLog().w(e.getMessage());
            }
        }
        return flag;
    }

    /**
     * Undoes what the constructor and createGeofence set up: stops both requests, removes fences
     * and the listener, drops pending checks, unsubscribes, and clears the shared instance so
     * getInstance builds a new one.
     */
    public void release() {
        MyLogger.kLog().d("释放位置自动化资源");
        BaseRequest.stopRequests(mReportFamilyGeofence, mQueryUserGeofence);
        mHMGeofence.removeAllGeofences();
        mHMGeofence.removeHMGeofenceListener(this);
        mHandler.removeCallbacksAndMessages(null);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MyLogger.kLog().d("注销eventbus异常");
        }
        CommandDispatcher.getInstance().removeCallback(this);
        sLocationAutomation = null;
    }
}
