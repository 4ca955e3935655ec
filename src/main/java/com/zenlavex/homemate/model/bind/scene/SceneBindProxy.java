/*
 * Tracks pending and completed scene-bind changes and the status codes of failed ones, using the
 * add, modify and delete lists it inherits. Each of the three success methods takes one server
 * reply. Successful items leave the pending list and join the matching success list once, and
 * items still pending get their status from the fail list, or from the result code when the reply
 * had neither. getSuccessCount and getFailCount then total the success lists and the pending
 * lists; reset empties all six but not mBindLists, which setSceneBinds replaces.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneBindProxy extends BindProxy<SceneBind> {

    /**
     * Maps deleted bind IDs back to the pending delete objects: each ID is compared with
     * getSceneBindId ignoring case, only the first match is taken, results follow the order of
     * successBindList, and IDs with no match are dropped.
     */
    private List<SceneBind> getDeleteScenceBindsById(List<String> successBindList) {
        List<SceneBind> list = new ArrayList<>();
        for (String deviceId : successBindList) {
            for (SceneBind sceneBind : mDeleteBinds) {
                if (sceneBind.getSceneBindId().equalsIgnoreCase(deviceId)) {
                    list.add(sceneBind);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * 重新设置失败状态码。
     *
     * @param sceneBindList 待检测的SceneBind列表。
     * @param failList      失败记录列表。
     */
    private void resetBindFailStatus(List<SceneBind> sceneBindList, List<BindFail> failList) {
        if (!CollectionUtils.isEmpty(sceneBindList) && !CollectionUtils.isEmpty(failList)) {
            for (SceneBind sceneBind : sceneBindList) {
                for (BindFail fail : failList) {
                    // A fail entry without a SceneBind is matched by bind ID, otherwise by full
                    // action equality; the first matching entry sets the status and ends the inner
                    // loop.
                    if (fail.getSceneBind() == null) {
                        if (StringUtil.isTextEqual(sceneBind.getSceneBindId(), fail.getBindId())) {
                            MyLogger.hlog().i("设置失败状态码：" + fail.getResult());
                            sceneBind.setStatus(fail.getResult());
                            break;
                        }
                    } else if (Action.isActionEqual(sceneBind, fail.getSceneBind())) {
                        MyLogger.hlog().i("设置失败状态码：" + fail.getResult());
                        sceneBind.setStatus(fail.getResult());
                        break;
                    }

                }
            }
        }
    }

    /**
     * 根据结果码设置状态。主要处理本地未收到服务器消息的情况。
     *
     * @param sceneBindList 需要设置的会话。
     * @param result        需要设置的状态码。
     */
    private void resetStatusByResult(List<SceneBind> sceneBindList, int result) {
        // Used when a reply carries no items: every pending item takes the result code as its
        // status.
        if (!CollectionUtils.isEmpty(sceneBindList)) {
            for (SceneBind sceneBind : sceneBindList) {
                MyLogger.hlog().i("本地未收到服务器消息，手动设置的状态：" + result);
                sceneBind.setStatus(result);
            }
        }
    }

    public void addSceneBindSuccess(int result, List<SceneBind> successBindList, List<BindFail> failBindList) {
        if (successBindList != null && !successBindList.isEmpty()) {
            // Every pending add gets an empty ID before matching, so those left after removeAll
            // keep the empty-ID form of a not-yet-saved bind.
            if (!CollectionUtils.isEmpty(mAddBinds)) {
                for (SceneBind sceneBind : mAddBinds) {
                    sceneBind.setSceneBindId("");
                }
            }
            mAddBinds.removeAll(successBindList);
            resetBindFailStatus(mAddBinds, failBindList);
            if (!mAddSuccessBinds.isEmpty()) {
                // Example: pending [A, B, C], success [A], fail [B with code x] leaves pending [B,
                // C] with B's status x and adds A to the success list; items already recorded are
                // first removed from the caller's list, so a repeated reply counts A once.
                successBindList.removeAll(mAddSuccessBinds);
            }
            mAddSuccessBinds.addAll(successBindList);
            MyLogger.commLog().d("addSceneBindSuccess()-successBindList:" + successBindList
                    + ",\nmAddSceneBinds:" + mAddBinds);
        } else if (result == 1 && CollectionUtils.isEmpty(failBindList)) {
            resetStatusByResult(mAddBinds, result);
        } else {
            // 成功列表为空时，通过失败列表设置失败状态码
            resetBindFailStatus(mAddBinds, failBindList);
        }
    }

    /**
     * 删除成员。
     *
     * @param result            结果码
     * @param successBindIdList 删除成功的成员id列表。
     * @param failBindList      失败成员列表。
     */
    public void deleteSceneBindSuccess(int result, List<String> successBindIdList, List<BindFail> failBindList) {
        if (successBindIdList != null && !successBindIdList.isEmpty()) {
            // The reply gives only IDs, so they are resolved to the pending delete objects before
            // removeAll.
            List<SceneBind> successBinds = getDeleteScenceBindsById(successBindIdList);
            mDeleteBinds.removeAll(successBinds);
            resetBindFailStatus(mDeleteBinds, failBindList);
            if (!mDeleteSuccessBinds.isEmpty()) {
                successBinds.removeAll(mDeleteSuccessBinds);
            }
            mDeleteSuccessBinds.addAll(successBinds);
        } else if (result == 1 && CollectionUtils.isEmpty(failBindList)) {
            resetStatusByResult(mDeleteBinds, result);
        } else {
            // 成功列表为空时，通过失败列表设置失败状态码
            resetBindFailStatus(mDeleteBinds, failBindList);
        }
    }

    public void modifySceneBindSuccess(int result, List<SceneBind> successBindList, List<BindFail> failBindList) {
        if (successBindList != null && !successBindList.isEmpty()) {
            mModifyBinds.removeAll(successBindList);
            resetBindFailStatus(mModifyBinds, failBindList);
            if (!mModifySuccessBinds.isEmpty()) {
                successBindList.removeAll(mModifySuccessBinds);
            }
            mModifySuccessBinds.addAll(successBindList);
        } else if (result == 1 && CollectionUtils.isEmpty(failBindList)) {
            resetStatusByResult(mModifyBinds, result);
        } else {
            resetBindFailStatus(mModifyBinds, failBindList);
        }
    }


    /**
     * 重置数据。
     */
    public void reset() {
        MyLogger.commLog().w("reset()");
        // mBindLists and mLastModifyBinds are left as they are.
        mAddBinds.clear();
        mAddSuccessBinds.clear();

        mModifyBinds.clear();
        mModifySuccessBinds.clear();

        mDeleteBinds.clear();
        mDeleteSuccessBinds.clear();
    }

    public void setSceneBinds(List<SceneBind> sceneBinds) {
        mBindLists.clear();
        // Replaces the contents; null or empty input leaves the list empty.
        if (!CollectionUtils.isEmpty(sceneBinds)) {
            mBindLists.addAll(sceneBinds);
        }
    }

    public List<SceneBind> getLastModify() {
        return mLastModifyBinds;
    }

    @Override
    public int getCurrentCount(List<SceneBind> sceneBinds, boolean allone) {
        if (CollectionUtils.isEmpty(sceneBinds)) {

        }
        return 0;
    }

    @Override
    public boolean isBindChanged(SceneBind sceneBind, List<SceneBind> lastSceneBindList) {
        boolean flag = false;
        String deviceId = sceneBind.getDeviceId();
        String sceneBindId = sceneBind.getSceneBindId();
        for (SceneBind lastSceneBind : lastSceneBindList) {
            if (lastSceneBind.getDeviceId().equals(deviceId) &&
                    lastSceneBind.getSceneBindId().equals(sceneBindId)) {
                if (!Action.isActionEqual(sceneBind, lastSceneBind)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public int getSuccessCount() {
        int size;
        // Totals items the server confirmed across adds, modifications and deletions.
        size = mAddSuccessBinds.size() + mModifySuccessBinds.size() + mDeleteSuccessBinds.size();
        return size;
    }

    @Override
    public int getFailCount() {
        int size;
        // Counts every item still pending, whether it received a fail status or no answer at all.
        size = mAddBinds.size() + mModifyBinds.size()
                + mDeleteBinds.size();
        return size;
    }
}
