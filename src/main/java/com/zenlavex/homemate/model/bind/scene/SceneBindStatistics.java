/*
 * Keeps the scene-bind list being edited in a SceneBindProxy, along with pending add, modify and
 * delete records, and reports on them. Editing goes through setSceneBind, addBinds (which filters
 * out duplicates) and deleteBinds. Server replies are handed back through the success methods, and
 * getSceneBindResult collects the pending changes and checks that each one has a command. A bind
 * with an empty id has not been saved yet and is matched by item id instead of by id.
 * setSceneBinds clears all records before it loads a new list, so call it before starting an edit.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.BindTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.DeviceUtil;
import com.zenlavex.homemate.util.LibIntelligentSceneTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联动绑定统计
 */
public class SceneBindStatistics extends BindStatistics<SceneBind> {

    /**
     * This one proxy holds the working list and every change record; all public methods read or
     * change it.
     */
    public SceneBindProxy mSceneBind = new SceneBindProxy();

    /**
     * 是否是新设置联动动作,联动绑定ID是""就是新联动动作。
     *
     * @return true是，false否
     */
    private boolean isNewSceneBind(String sceneBindId) {
        // Only the empty string counts as new; a null id returns false.
        return "".equals(sceneBindId);
    }

    /**
     * 修改联动
     *
     * @param sceneBind 联动
     * @param action    选中的动作
     * @param delayTime 延时时间
     * @param value     延时时间有效值
     */
    private void resetSceneBind(SceneBind sceneBind, Action action, int delayTime, boolean value) {
        // With value true only the delay time changes and the action stays as it is; with false
        // the action data is copied in and the delay stays as it is.
        if (value) {
            sceneBind.setDelayTime(delayTime);
        } else {
            Action.setData(sceneBind, action);
        }
    }

    @Override
    public void filterBinds(List<SceneBind> binds, List<SceneBind> newBinds) {
        // New binds are checked only against the binds already present, not against each other. An
        // empty non-null list takes every new bind unchecked, and a null list takes nothing.
        if (binds != null && !binds.isEmpty()) {
            List<SceneBind> sceneBinds = new ArrayList<>();
            // Binds whose device uid is one of the current family's hub uids are exempt from the
            // duplicate check below.
            List<String> uids = FamilyManager.getCurrentFamilyHubUids();
            for (SceneBind sceneBind : newBinds) {
                // Security, atomic and app-notification binds are always appended, even when an
                // equal action already exists.
                if (BindTool.isSecurity(sceneBind)
                        || BindTool.isAutomic(sceneBind)
                        || BindTool.isAppNotification(sceneBind)) {
                    sceneBinds.add(sceneBind);
                } else {
                    Device device = LibIntelligentSceneTool.getDeviceByAction(sceneBind);
                    // The duplicate check runs only for a device that was found and is not one of
                    // the listed kinds; a bind with no device is always appended.
                    boolean exist = false;
                    // 这些设备的动作可重复添加，其他设备的相同动作只保留一个
                    if (!(device == null
                            || uids != null && uids.contains(device.getUid())
                            || DeviceUtil.isIrOrWifiAC(device)
                            || ProductManager.isAlloneOrRfHubSunDevice(device)
                            || device.getDeviceType() == DeviceType.S20
                            || device.getDeviceType() == DeviceType.COCO
                            || ProductManager.getInstance().isBackMusic(device)
                            || ProductManager.getInstance().isColorfulLight(device)
                            || ProductManager.isWifiCurtain(device.getModel()))
                    ) {
                        for (SceneBind bind : binds) {
                            if (Action.isActionEqual(sceneBind, bind)) {
                                exist = true;
                                break;
                            }
                        }
                    }
                    if (!exist) {
                        sceneBinds.add(sceneBind);
                    }
                }
            }
            // Accepted binds are appended in one step after the loop, so the loop itself compares
            // only against the original entries.
            if (!sceneBinds.isEmpty()) {
                binds.addAll(sceneBinds);
            }
        } else if (binds != null) {
            binds.addAll(newBinds);
        }
    }

    @Override
    public int getPositionFromList(SceneBind sceneBind, List<SceneBind> bindList) {
        // Returns the first index whose action matches. If the target has a non-empty id, a
        // matching action is enough; if not, the item ids must match too. Example: target with id
        // "" and item 3, list [equal action with item 2, equal action with item 3] returns 1.
        // Returns -1 when nothing matches.
        int size = bindList.size();
        SceneBind indexSceneBind;
        for (int index = 0; index < size; index++) {
            indexSceneBind = bindList.get(index);
            if (Action.isActionEqual(sceneBind, indexSceneBind)) {
                if (!TextUtils.isEmpty(sceneBind.getSceneBindId())) {
                    return index;
                }
                if (sceneBind.getItemId() == indexSceneBind.getItemId()) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 统计联动结果
     *
     * @param oldSceneBindList      指定列表
     * @param sceneBindResultStatus 统计结果
     */
    public int getSceneBindResult(List<SceneBind> oldSceneBindList,
                                  List<SceneBind> sceneBindResultStatus) {
        //判断Add,modify，delete列中是不是失败。
        if (mSceneBind != null) {
            // The caller's list is an output: add, then modify, then delete records are appended
            // to whatever it already holds.
            sceneBindResultStatus.addAll(mSceneBind.getAdd());
            sceneBindResultStatus.addAll(mSceneBind.getModify());
            sceneBindResultStatus.addAll(mSceneBind.getDelete());
        }
        // Returns BIND_NONE_ORDER as soon as any collected bind has an empty command, 1 when all
        // of them have commands, and 0 when nothing was collected.
        if (sceneBindResultStatus != null && !sceneBindResultStatus.isEmpty()) {
            for (SceneBind sceneBind : sceneBindResultStatus) {
                if (StringUtil.isEmpty(sceneBind.getCommand())) {
                    return ErrorCode.BIND_NONE_ORDER;
                }
            }
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 移除退出家庭成员的自定义通知
     */
    public void removeExitMemberList(List<String> exitList) {
        // Only pending add and modify records are scanned; each custom-notification bind loses the
        // auth entries whose user id appears in exitList.
        List<SceneBind> addBindList = mSceneBind.getAdd();
        List<SceneBind> modifyBindList = mSceneBind.getModify();
        List<SceneBind> appBindList = new ArrayList<SceneBind>();
        if (CollectionUtils.isNotEmpty(addBindList)) {
            appBindList.addAll(addBindList);
        }
        if (CollectionUtils.isNotEmpty(modifyBindList)) {
            appBindList.addAll(modifyBindList);
        }
        if (CollectionUtils.isNotEmpty(appBindList)) {
            for (SceneBind sceneBind : appBindList) {
                if (sceneBind.getCommand().equals("custom notification")) {
                    List<NotificationAuth> notificationAuthList = sceneBind.getAuthList();
                    // The loop runs over a copy so that removing from the bind's own auth list
                    // does not throw ConcurrentModificationException.
                    List<NotificationAuth> deleteAuthList = new ArrayList<NotificationAuth>();
                    deleteAuthList.addAll(notificationAuthList);
                    for (NotificationAuth notificationAuth : deleteAuthList) {
                        if (exitList.contains(notificationAuth.getUserId())) {
                            notificationAuthList.remove(notificationAuth);
                        }
                    }
                }
            }
        }
    }

    /**
     * 从列表中移除联动
     *
     * @param sceneBind 联动
     */
    public void removeSceneBindFromList(SceneBind sceneBind) {
        // Removes the bind from the working list through the inherited helper; the change records
        // are not touched here.
        removeBindFromList(sceneBind, mSceneBind.getBindLists());
    }

    /**
     * 重置联动列表数据
     */
    public void resetSceneBindList() {
        MyLogger.commLog().w("resetSceneBind()");
        mSceneBind.resetBindList();
    }

    /**
     * 设置场景的场景号给本地添加但未上传到网关的联动
     *
     * @param scene 场景
     */
    public void setScene(Scene scene) {
        // In the working list only unsaved binds, those with an empty id, get the scene number.
        // Every entry in the add list gets it whatever its id.
        String sceneNo = scene.getSceneNo();
        List<SceneBind> bindList = mSceneBind.getBindLists();
        List<SceneBind> sceneBindListToAdd = mSceneBind.getAdd();
        if (isNotEmpty(bindList)) {
            for (SceneBind sceneBind : bindList) {
                if (isNewSceneBind(sceneBind.getSceneBindId())) {
                    sceneBind.setSceneNo(sceneNo);
                }
            }
        }
        if (isNotEmpty(sceneBindListToAdd)) {
            for (SceneBind sceneBind : sceneBindListToAdd) {
                sceneBind.setSceneNo(sceneNo);
            }
        }
    }

    /**
     * 设置联动
     *
     * @param editingSceneBind 修改的联动
     * @param action           选中的动作
     * @param delayTime        延时时间
     * @param delayTimeValue   延时时间可用
     */
    public void setSceneBind(SceneBind editingSceneBind, Action action, int delayTime, boolean delayTimeValue) {
        // A null bind is logged and ignored, and no list changes.
        if (editingSceneBind == null) {
            MyLogger.commLog().w("setSceneBind()-editingSceneBind is null.");
            return;
        }
        String editingSceneBindId = editingSceneBind.getSceneBindId();
        List<SceneBind> bindLists = mSceneBind.getBindLists();
        List<SceneBind> modifyList = mSceneBind.getModify();
        List<SceneBind> lastModifyList = mSceneBind.getLastModify();
        // An unsaved bind is edited only if some working-list entry shares its item id; otherwise
        // nothing changes and nothing is added to the modify record.
        if (isNewSceneBind(editingSceneBindId)) {
            int editingItemId = editingSceneBind.getItemId();
            for (SceneBind sceneBind : bindLists) {
                if (sceneBind.getItemId() == editingItemId) {
                    resetSceneBind(editingSceneBind, action, delayTime, delayTimeValue);
                    break;
                }
            }
        } else {
            SceneBind validSceneBindInLocal = null;
            boolean modifyBindFinded = false;
            SceneBindDao sceneBindDao = new SceneBindDao();
            // The stored copy is fetched by id so the edited entry can be compared against what is
            // saved locally.
            SceneBind sceneBindLocal = sceneBindDao.selSceneBindById(editingSceneBindId);

            // Once the entry with the same id is found, the edit is applied. If that entry's
            // action then equals the stored copy, nothing is left to change, so it is marked for
            // removal from the modify records.
            for (SceneBind modifyListSceneBind : bindLists) {
                //判断联动列表中是否有正在修改的联动
                if (modifyListSceneBind.getSceneBindId().equals(editingSceneBindId)) {
                    modifyBindFinded = true;
                    resetSceneBind(editingSceneBind, action, delayTime, delayTimeValue);
                    if (Action.isActionEqual(modifyListSceneBind, sceneBindLocal)) {//如果发现修改记录和本地相等，则从修改记录删除
                        MyLogger.hlog().w("local sceneBind equals the modify sceneBind:");
                        MyLogger.hlog().i("local sceneBind:" + sceneBindLocal);
                        MyLogger.hlog().i("modify sceneBind:" + modifyListSceneBind);
                        validSceneBindInLocal = modifyListSceneBind;
                    }
                    break;
                }
            }
            // The entry comes out of both the modify and the last-modify records; last-modify may
            // be null, so it is checked first.
            if (validSceneBindInLocal != null) {
                modifyList.remove(validSceneBindInLocal);
                if (lastModifyList != null) {
                    lastModifyList.remove(validSceneBindInLocal);
                }
                MyLogger.hlog().i("remove the sceneBind in Modify List as it is not changed comparing to local");
            }
            // When no working-list entry has this id, the edited bind itself becomes a new modify
            // record.
            if (!modifyBindFinded) {//添加该联动至修改记录
                resetSceneBind(editingSceneBind, action, delayTime, delayTimeValue);
                modifyList.add(editingSceneBind);
            }
        }
    }

    @Override
    public void addBinds(List<SceneBind> addBinds) {
        //判断联动是否存在
        if (addBinds != null && !addBinds.isEmpty()) {
            // Duplicates are filtered into the working list; a null or empty input does nothing.
            filterBinds(getSceneBinds(), addBinds);
        }
    }

    @Override
    public void deleteBinds(SceneBind deleteBind) {
        removeBindFromList(deleteBind, getSceneBinds());
    }

    /**
     * 重置联动列表数据
     */
    public void setSceneBinds(List<SceneBind> bindList) {
        // Clearing first keeps earlier add, modify and delete records from carrying over to the
        // newly loaded list.
        reset();//先清除删除添加修改记录
        mSceneBind.setSceneBinds(bindList);
    }

    public List<SceneBind> getSceneBinds() {
        return mSceneBind.getBindLists();
    }

    public List<SceneBind> getAddSceneBinds() {
        return mSceneBind.getAdd();
    }

    /**
     * The success and failure lists from the server reply are passed to the proxy together with
     * the command type.
     */
    public void addSceneBindSuccess(int cmdType, List<SceneBind> addSuccessList, List<BindFail> failList) {
        mSceneBind.addSceneBindSuccess(cmdType, addSuccessList, failList);
    }

    public List<SceneBind> getModifySceneBinds() {
        return mSceneBind.getModify();
    }

    public void modifySceneBindSuccess(int cmd, List<SceneBind> modifyBindList, List<BindFail> modifyFailBindList) {
        mSceneBind.modifySceneBindSuccess(cmd, modifyBindList, modifyFailBindList);
    }

    public List<SceneBind> geDeleteSceneBinds() {
        return mSceneBind.getDelete();
    }

    public void deleteSceneBindSuccess(int cmd, List<String> deleteBindList, List<BindFail> deleteFailBindList) {
        mSceneBind.deleteSceneBindSuccess(cmd, deleteBindList, deleteFailBindList);
    }

    public int getTotalSuccessCount() {
        return mSceneBind.getSuccessCount();
    }

    public boolean isAddChanged(boolean deviceOperation) {
        return mSceneBind.isAddChanged(deviceOperation);
    }

    public boolean isDeleteChanged(boolean deviceOperation) {
        return mSceneBind.isDeleteChanged(deviceOperation);
    }

    public boolean isModifyChanged(boolean deviceOperation) {
        return mSceneBind.isModifyChanged(deviceOperation);
    }

    public void reset() {
        mSceneBind.reset();
    }

    /**
     * Delegates to the inherited overload, passing the proxy that holds the list to rebuild from
     * the server binds.
     */
    public void resetListWithLocal(List<SceneBind> serverSceneBinds) {
        resetListWithLocal(mSceneBind, serverSceneBinds);
    }
}
