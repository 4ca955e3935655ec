/*
 * Keeps the editing state of one scene's linked actions (scene binds) and turns server replies
 * into a single outcome for the UI. The bind list is loaded from SceneBindDao into
 * mSceneBindStatistics. It is then edited through selectSceneBind followed by setAction or
 * setDelayTime, or through remove and addSceneBinds, and edits that change the list call
 * onSceneBindsChanged so the subclass can redraw. retry or saveSceneBinds sends the pending add,
 * modify and delete lists through bind. The add, delete and modify callbacks fold each reply into
 * mSceneBindStatistics and record realResult, and onFinish turns all of that into one onBindResult
 * call.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.LibSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SceneBindPersenter extends SceneBindAction {
    /**
     * Shared state for every method here: the current bind list plus the pending add, modify and
     * delete sets read through getAddSceneBinds, getModifySceneBinds and geDeleteSceneBinds.
     */
    public SceneBindStatistics mSceneBindStatistics;

    public SceneBindDao mSceneBindDao;
    /**
     * Target of setAction and setDelayTime, so selectSceneBind must run first; setDelayTime reads
     * its delay directly.
     */
    public SceneBind editingSceneBind;
    public Scene mScene;
    /**
     * Result code of the most recent add, delete or modify reply, or -1 until one arrives; each
     * reply overwrites it, so onFinish sees only the last one.
     */
    public int realResult = -1;

    //是否有App通知
    public boolean isHadAppNotification = false;
    /**
     * Permission lists keyed by sceneBindId; removeSceneBindByLocal attaches them to
     * app-notification binds.
     */
    public Map<String, List<NotificationAuth>> notificationAuthListMap = new HashMap<>();

    public SceneBindPersenter(Context context, Scene scene) {
        super(context);
        this.mScene = scene;
        mSceneBindStatistics = new SceneBindStatistics();
        mSceneBindDao = new SceneBindDao();
        // Loading only happens with a scene, because refreshExistSceneBinds throws without one; it
        // also calls onSceneBindsChanged, so a subclass override runs before the subclass
        // constructor body.
        if (scene != null) {
            refreshExistSceneBinds();
        }
    }

    /**
     * 是否是删除
     *
     * @param deleteChanged
     */
    public boolean isDeleteSceneBind(boolean deleteChanged) {
        return mSceneBindStatistics.isDeleteChanged(deleteChanged);
    }

    /**
     * 是否是添加
     *
     * @param addChanged
     */
    public boolean isAddNewSceneBind(boolean addChanged) {
        return mSceneBindStatistics.isAddChanged(addChanged);
    }

    /**
     * 是否是修改
     *
     * @param modifyChanged
     */
    public boolean isEditSceneBind(boolean modifyChanged) {
        return mSceneBindStatistics.isModifyChanged(modifyChanged);
    }

    /**
     * 判断是否为新添加对象。(sceneBindId为"")
     *
     * @param bindId
     * @return
     */
    public boolean isNewSceneBind(String bindId) {
        // An empty ID marks a bind added during editing, which remove can simply drop; a null ID
        // would throw here.
        return bindId.equals("");
    }

    public boolean isSystemScene() {
        return mScene != null ? LibSceneTool.isSystemScene(mScene.getOnOffFlag()) : false;
    }

    /**
     * 设置新的情景，并且调用该方法更新。
     *
     * @param scene
     */
    public void setScene(Scene scene) {
        mScene = scene;
        // Only swaps the scene; the bind list is not reloaded until refreshExistSceneBinds is
        // called.
        mSceneBindStatistics.setScene(scene);
    }

    /**
     * 从本地数据库读取当前情景的联动列表。
     */
    public void refreshExistSceneBinds() {
        if (mScene == null) {
            throw new NullPointerException("Please set scene.");
        }
        List<SceneBind> tempList = mSceneBindDao.selSceneBindsByScene(mScene.getSceneNo());
        // The app-notification flag is recomputed from the freshly loaded rows on every refresh.
        isHadAppNotification = isSceneBindHadAppNotification(tempList);
        mSceneBindStatistics.setSceneBinds(tempList);
        callBackListChanged(tempList);
    }

    /**
     * 判断情景下设置本地是否有App通知
     *
     * @param tempList
     * @return
     */
    private boolean isSceneBindHadAppNotification(List<SceneBind> tempList) {
        if (CollectionUtils.isNotEmpty(tempList)) {
            for (SceneBind tempSceneBind : tempList) {
                // App-notification binds are recognised by this fixed command string;
                // addConflictScene uses the same string as its group key.
                if ("custom notification".equals(tempSceneBind.getCommand())) {
                    //存在App通知
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 删除成员。新添加的直接从列表移除，已有的记入删除列表。
     *
     * @param sceneBind
     */
    public void remove(SceneBind sceneBind) {
        // Binds added in this session are just dropped, while loaded ones are queued through
        // deleteBinds so the server deletion can be sent later.
        if (isNewSceneBind(sceneBind.getSceneBindId())) {
            mSceneBindStatistics.removeSceneBindFromList(sceneBind);
        } else {
            mSceneBindStatistics.deleteBinds(sceneBind);
        }
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    /**
     * 选择当前需要添加或修改的sceneBind。
     *
     * @param sceneBind
     */
    public void selectSceneBind(SceneBind sceneBind) {
        editingSceneBind = sceneBind;
    }

    /**
     * 设置action。
     *
     * @param action
     */
    public void setAction(Action action) {
        // A change that differs only in uid is ignored, so picking the same action again neither
        // records a modification nor triggers a redraw.
        if (!Action.isActionEqualExceptUid(editingSceneBind, action)) {
            mSceneBindStatistics.setSceneBind(editingSceneBind, action, -1, false);
            callBackListChanged(mSceneBindStatistics.getSceneBinds());
        }
    }

    /**
     * 设置延时。
     *
     * @param delayTime 延时时间
     */
    public void setDelayTime(int delayTime) {
        if (delayTime != editingSceneBind.getDelayTime()) {
            // Passes no action, the given delay and flag true; setAction uses the opposite
            // combination with a delay of -1.
            mSceneBindStatistics.setSceneBind(editingSceneBind, null, delayTime, true);
            callBackListChanged(mSceneBindStatistics.getSceneBinds());
        }
    }

    public void addSceneBinds(List<SceneBind> sceneBindList) {
        mSceneBindStatistics.addBinds(sceneBindList);
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    public void test() {
        onBindResult(1, new ArrayList<SceneBind>(), mSceneBindStatistics.getAddSceneBinds(), new ArrayList<String>());
    }

    public ArrayList<String> getSelectedDeviceIds() {
        Set<String> deviceIds = new HashSet<>();

        List<SceneBind> sceneBindList = mSceneBindStatistics.getSceneBinds();
        if (sceneBindList != null && !sceneBindList.isEmpty()) {
            DeviceDao deviceDao = DeviceDao.getInstance();

            for (SceneBind action : sceneBindList) {
                String deviceId = action.getDeviceId();
                // Each device ID is mapped to its RGBW main device ID and kept in a set, so binds
                // mapping to the same main ID appear once; order is not kept.
                String deviceMainId = deviceDao.getRgbwMainDeviceId(deviceId);
                deviceIds.add(deviceMainId);
            }
            return new ArrayList<>(deviceIds);
        }
        // Returns null, not an empty list, when there are no binds, unlike
        // getSameDeviceSceneBinds.
        return null;
    }

    /**
     * 获取勾选的action
     *
     * @param deviceId 设备Id
     * @return
     */
    public List<Action> getSameDeviceSceneBinds(String deviceId) {
        List<Action> list = new ArrayList<>();
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        List<SceneBind> sceneBindList = mSceneBindStatistics.getSceneBinds();
        if (sceneBindList != null && !sceneBindList.isEmpty()) {
            for (Action action : sceneBindList) {
                // Matches on the bind's own device ID, without the RGBW main-ID mapping used by
                // getSelectedDeviceIds.
                if (deviceId.equals(action.getDeviceId())) {
                    list.add(action);
                }
            }
        }
        return list;
    }

    public int getTotalSuccessCount() {
        return mSceneBindStatistics.getTotalSuccessCount();
    }

    public void retry() {
        MyLogger.kLog().d();
        // Resends every still-pending add, modify and delete for this scene; mScene must be set or
        // this throws.
        bind(mScene.getSceneNo(), mSceneBindStatistics.getAddSceneBinds(), mSceneBindStatistics.getModifySceneBinds(), mSceneBindStatistics.geDeleteSceneBinds());
    }

    public void cancel() {
        // stop halts the running bind before reset clears the pending sets.
        stop();
        reset();
    }

    public void saveSceneBinds() {
        retry();
    }

    public LinkedHashMap<String, List<SceneBind>> getConflictIrDevice() {
        if (mSceneBindStatistics == null) {
            return null;
        }

        List<SceneBind> sceneBindList = mSceneBindStatistics.getSceneBinds();
        LinkedHashMap<String, List<SceneBind>> mConflictList = new LinkedHashMap<>();
        DeviceDao deviceDao = DeviceDao.getInstance();
        // Indices already placed in a group; shared with addConflictScene so no bind is added
        // twice.
        Set<Integer> conflictIndexSet = new HashSet<>();
        int mSceneBindListSize = sceneBindList.size();
        for (int i = 0; i < mSceneBindListSize - 1; i++) {
            // An index already in a group is not used as an anchor again, so a group is scanned
            // from its first member only.
            if (conflictIndexSet.contains(i)) {
                continue;
            }
            int size = sceneBindList.size();
            for (int j = i + 1; j < size; j++) {
                SceneBind current = sceneBindList.get(i);
                SceneBind bind = sceneBindList.get(j);
                int delayTime = current.getDelayTime();
                int delayTime1 = bind.getDelayTime();
                // Only binds with equal delays can clash; for example, a 0 s and a 5 s action on
                // one device are both kept out of the result.
                if (delayTime != delayTime1) {
                    continue;
                }
                // 两个设备若是同Repeater下的IR设备则判定同类设备
                String deviceId1 = current.getDeviceId();
                String deviceId2 = bind.getDeviceId();
                // Two binds clash when their IR devices share a repeater, both are app
                // notifications, they target the same device ID, or
                // isSameAlloneOrAlloneProSunDevice holds for them.
                boolean same = deviceDao.isEqualIrRepeater(deviceId1, deviceId2)
                        || (BindTool.isAppNotification(current) && BindTool.isAppNotification(bind)) ||
                        current.getDeviceId().equals(bind.getDeviceId())
                        || ProductManager.isSameAlloneOrAlloneProSunDevice(current, bind);
                if (!same) {
                    continue;
                }
                // Example: binds A, B, C at 0, 1, 2 with one device and delay; i=0 adds A and B at
                // j=1, then only C at j=2 since A is recorded, i=1 is skipped, giving one group
                // [A, B, C].
                addConflictScene(i, current, conflictIndexSet, mConflictList);
                addConflictScene(j, bind, conflictIndexSet, mConflictList);
            }
        }

        return mConflictList;
    }

    /**
     * 重置sceneBind列表。
     */
    public void resetSceneBindList() {
        MyLogger.commLog().w("resetSceneBind()");
        mSceneBindStatistics.resetSceneBindList();
    }

    /**
     * 处理添加结果。
     *
     * @param result          结果码
     * @param scene
     * @param flag
     * @param successBindList 添加成功的列表
     * @param failBindList    添加失败的列表
     */
    @Override
    public void onAddSceneBind(int result, String scene, int flag, List<SceneBind> successBindList, List<BindFail> failBindList) {
        MyLogger.wlog().i("--SceneBindPersenter onAddSceneBind--result = " + result + "," + failBindList);
        realResult = result;
        // Success and partial success are folded in only when there are successful items; an empty
        // success list leaves the pending adds untouched in this branch.
        if (result == 0
                || result == ErrorCode.BIND_PARTIAL_SUCCESS) {
            if (!CollectionUtils.isEmpty(successBindList)) {
                mSceneBindStatistics.addSceneBindSuccess(result, successBindList, failBindList);
            }
        }

        // Code 1, or a reply with both lists null, is handed on as code 1; for example result 0
        // with both lists null skips the first branch and lands here.
        if (result == 1 || (successBindList == null && failBindList == null)) {
            mSceneBindStatistics.addSceneBindSuccess(1, successBindList, failBindList);
        }
    }

    /**
     * 绑定结果返回，在{@link #onFinish()}中调用。
     *
     * @param result      绑定结果码。
     * @param successList 绑定成功的列表。
     * @param failList    绑定失败的列表。
     * @param exitList    绑定已存在的member列表。
     */
    public abstract void onBindResult(int result, List<SceneBind> successList, List<SceneBind> failList, List<String> exitList);

    /**
     * 回调列表数据改变的结果。
     */
    private void callBackListChanged(List<SceneBind> sceneBindList) {
        onSceneBindsChanged(sceneBindList);
    }

    /**
     * 处理删除结果。
     *
     * @param result
     * @param successBindList
     * @param failBindList
     */
    @Override
    public final void onDeleteSceneBind(int result, List<String> successBindList, List<BindFail> failBindList) {
        MyLogger.wlog().i("--SceneBindPersenter onDeleteSceneBind--result = " + result);
        realResult = result;
        // Same rules as onAddSceneBind, except that success arrives as bind IDs.
        if (result == 0
                || result == ErrorCode.BIND_PARTIAL_SUCCESS) {
            if (!CollectionUtils.isEmpty(successBindList)) {
                mSceneBindStatistics.deleteSceneBindSuccess(result, successBindList, failBindList);
            }
        }

        if (result == 1 || (successBindList == null && failBindList == null)) {
            mSceneBindStatistics.deleteSceneBindSuccess(1, successBindList, failBindList);
        }
    }

    /**
     * 处理修改情况
     *
     * @param result
     * @param successBindList
     * @param failBindList
     */
    @Override
    public final void onModifySceneBind(int result, List<SceneBind> successBindList, List<BindFail> failBindList) {
        MyLogger.wlog().i("--SceneBindPersenter onModifySceneBind--result = " + result + (failBindList == null));
        realResult = result;
        // Same rules as onAddSceneBind, applied to the pending modifications.
        if (result == 0
                || result == ErrorCode.BIND_PARTIAL_SUCCESS) {
            if (!CollectionUtils.isEmpty(successBindList)) {
                mSceneBindStatistics.modifySceneBindSuccess(result, successBindList, failBindList);
            }
        }

        if (result == 1 || (successBindList == null && failBindList == null)) {
            mSceneBindStatistics.modifySceneBindSuccess(1, successBindList, failBindList);
        }
    }

    @Override
    public void onFinish() {
        MyLogger.wlog().i("--SceneBindPersenter -- onFinish()--");
        // Reports the combined outcome before the base class finishes.
        callbackBindResult(realResult);
        super.onFinish();
    }

    private void callbackBindResult(int bindResult) {
        List<SceneBind> successList = new ArrayList<>();
        List<SceneBind> failList = new ArrayList<>();

        // Fills successList and failList and returns the overall code; code 0 clears the pending
        // sets through reset.
        int result = mSceneBindStatistics.getSceneBindResult(successList, failList);

        if (result == 0) {
            reset();
        }
        // For code 26 the scene and all its binds are also deleted from the local database, and 26
        // is reported instead of the computed code.
        if (bindResult == 26) {
            // 删除本地的情景及其联动
            new SceneDao().delScene(mScene.getSceneNo());
            new SceneBindDao().delSceneBindsBySceneNo(mScene.getSceneNo());
            result = bindResult;
        }
        // Codes 510 and 258 likewise replace the computed result, without any local deletion.
        if (bindResult == 510) {
            result = bindResult;
        } else if (bindResult == 258) {
            result = bindResult;
        }
        // mExitList comes from the base class and is passed through unchanged.
        onBindResult(result, successList, failList, mExitList);
    }

    /**
     * 返回列表数据改变的结果。
     *
     * @param sceneBindList sceneBind列表。
     */
    public abstract void onSceneBindsChanged(List<SceneBind> sceneBindList);

    /**
     * 重置数据。
     */
    public void reset() {
        MyLogger.commLog().w("reset()");
        mSceneBindStatistics.reset();
    }

    /**
     * 判断是否有未设置的action
     *
     * @return true 有
     */
    public boolean hasEmptyAction() {
        if (mSceneBindStatistics == null) {
            // Missing statistics count as an unset action.
            return true;
        }
        return hasEmptyAction(mSceneBindStatistics.getAddSceneBinds())
                || hasEmptyAction(mSceneBindStatistics.getModifySceneBinds());
    }

    private boolean hasEmptyAction(List<SceneBind> actionList) {
        if (actionList != null && !actionList.isEmpty()) {
            for (SceneBind action : actionList) {
                // An empty command means no action has been chosen for the bind; only the add and
                // modify sets are checked.
                if (StringUtil.isEmpty(action.getCommand())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 遍历添加或修改列表返回冲突的设备列表。
     *
     * @param index          要遍历的列表的索引。
     * @param sceneBind      sceneBind对象，通过index获取。
     * @param conflictIndexs 记录已经记录的冲突对象的索引。
     * @param conflictList   需要返回的冲突列表。
     */
    private void addConflictScene(int index, SceneBind sceneBind, Set<Integer> conflictIndexs,
                                  HashMap<String, List<SceneBind>> conflictList) {
        // Each index is recorded once, so a bind that clashes with several others still appears
        // once in its group.
        if (conflictIndexs.contains(index)) {
            return;
        }
        conflictIndexs.add(index);
        String deviceId = "";

        // Binds for which isSecurity or isAutomic holds are keyed by their own device ID; others
        // by the device LibIntelligentSceneTool resolves from the action.
        if (BindTool.isSecurity(sceneBind) || BindTool.isAutomic(sceneBind)) {
            deviceId = sceneBind.getDeviceId();
        } else {
            Device device = LibIntelligentSceneTool.getDeviceByAction(sceneBind);
            if (device != null) {
                deviceId = device.getDeviceId();
            }
        }
        // A bind with no resolvable device goes under the shared app-notification key if it is a
        // notification; otherwise it is marked as handled but left out of the result.
        if (!TextUtils.isEmpty(deviceId)) {
            if (conflictList.containsKey(deviceId)) {
                conflictList.get(deviceId).add(sceneBind);
            } else {
                ArrayList<SceneBind> conflictBindList = new ArrayList<>();
                conflictBindList.add(sceneBind);
                conflictList.put(deviceId, conflictBindList);
            }
        } else {
            //是App通知
            if (BindTool.isAppNotification(sceneBind)) {
                deviceId = "custom notification";
                if (conflictList.containsKey(deviceId)) {
                    conflictList.get(deviceId).add(sceneBind);
                } else {
                    ArrayList<SceneBind> conflictBindList = new ArrayList<>();
                    conflictBindList.add(sceneBind);
                    conflictList.put(deviceId, conflictBindList);
                }
            }
        }
    }

    /**
     * 删除exit用户。
     *
     * @param exitList
     */
    public void removeExitMemberList(List<String> exitList) {
        mSceneBindStatistics.removeExitMemberList(exitList);
        callBackListChanged(mSceneBindStatistics.getSceneBinds());
    }

    public void removeSceneBindByLocal() {
        MyLogger.hlog().d();
        List<SceneBind> listTemp = null;
        // Without a scene or DAO, resetListWithLocal receives null.
        if (mScene != null && mSceneBindDao != null) {
            listTemp = mSceneBindDao.selSceneBindsByScene(mScene.getSceneNo());
            for (SceneBind sceneBind : listTemp) {
                // Attaches the stored permission list to each app-notification row before the
                // loaded list replaces the edited one.
                setSceneBindAuthList(sceneBind);
            }
        }
        mSceneBindStatistics.resetListWithLocal(listTemp);
    }

    /**
     * 获取当前联动的列表
     *
     * @return
     */
    public List<SceneBind> getCurrentSceneBindList() {
        return mSceneBindStatistics.getSceneBinds();
    }

    private void setSceneBindAuthList(SceneBind sceneBind) {
        // With an empty map existing auth lists are kept; otherwise a notification bind whose ID
        // is not in the map gets null.
        if (CollectionUtils.isNotEmpty(notificationAuthListMap)) {
            if (BindTool.isAppNotification(sceneBind)) {
                sceneBind.setAuthList(notificationAuthListMap.get(sceneBind.getSceneBindId()));
            }
        }
    }

    public boolean isHadAppNotification() {
        return isHadAppNotification;
    }

    public void setNotificationAuthListMap(Map<String, List<NotificationAuth>> map) {
        this.notificationAuthListMap = map;
    }

    /**
     * 查询已删除的联动中是否有要恢复的联动
     *
     * @param device
     * @param action
     * @return 返回要恢复的联动，否则返回null
     */
    public SceneBind removeDeleteSceneBind(Device device, Action action) {
        // Looks for a queued deletion on the given device so it can be reused instead of creating
        // a new bind.
        List<SceneBind> deleteSceneBindList = mSceneBindStatistics.geDeleteSceneBinds();
        SceneBind sceneBind = null;
        for (SceneBind deleteSceneBind : deleteSceneBindList) {
            // Device IDs are compared ignoring case, and only the first matching deleted bind is
            // recovered.
            if (deleteSceneBind.getDeviceId().equalsIgnoreCase(device.getDeviceId())) {
                if (action == null) {
                    // A missing action is replaced by a new Action, so a recovered bind whose
                    // action differs from it is rewritten with it.
                    action = new Action();
                }
                if (action != null && !Action.isActionEqualExceptUid(deleteSceneBind, action)) {
                    // The recovered bind becomes the editing target and its delay is reset to 0
                    // before setSceneBind records the new action.
                    selectSceneBind(deleteSceneBind);
                    deleteSceneBind.setDelayTime(0);
                    mSceneBindStatistics.setSceneBind(deleteSceneBind, action, 0, false);
                }
                sceneBind = deleteSceneBind;
                break;
            }
        }
        if (sceneBind != null) {
            // The recovered bind is appended to the list returned by getSceneBinds, so it shows
            // again in the current list.
            mSceneBindStatistics.getSceneBinds().add(sceneBind);
        }
        return sceneBind;
    }
}
