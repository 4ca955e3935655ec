/*
 * Tracks linkage outputs and linkage conditions through two bind proxies, each holding a bind list
 * plus add, modify and delete sets. Callers load the bind lists with setLinkageOutputs and
 * setLinkageConditions, edit single outputs through setLinkageOutput, and compare with local data
 * through resetListWithLocal. After a server reply, a LinkageBindResult passed to
 * addLinkageOutputSuccess or deleteLinkageOutputSuccess redistributes the success and failure sets
 * of both proxies. Counts and change flags combine both proxies, and getBindFailLists turns the
 * condition sets and the output fail list into BindBo rows.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageFail;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.NotificationAuth;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.LinkageConditionDao;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkageBindStatistics extends BindStatistics<LinkageOutput> {

    /**
     * Proxy for outputs: bind list, add/modify/delete sets and their success and fail sets;
     * public, so other classes can read and change it directly.
     */
    public LinkageOutputBindProxy mLinkageOutput = new LinkageOutputBindProxy();

    /**
     * Proxy for conditions, with the same structure as mLinkageOutput but counting by distinct
     * device id.
     */
    public LinkageConditionBindProxy mLinkageCondition = new LinkageConditionBindProxy();

    /**
     * 获取绑定失败的列表
     */
    public List<BindBo> getBindFailLists() {
        // The capacity of 1 is only a starting size; both lists grow as rows are appended.
        List<BindBo> bindFailureList = new ArrayList<>(1);
        List<String> bindFailureDeviceList = new ArrayList<>(1);

        List<LinkageOutput> lists = mLinkageOutput.getFailList();
        // All three condition sets are merged, so a condition in more than one set is processed
        // once per set.
        List<LinkageCondition> conditionList = new ArrayList<>();
        conditionList.addAll(mLinkageCondition.getAdd());
        conditionList.addAll(mLinkageCondition.getModify());
        conditionList.addAll(mLinkageCondition.getDelete());
        // Conditions are handled before outputs, so condition rows always come first in the
        // returned list.
        getLinkageConditionFailList(bindFailureDeviceList, bindFailureList, conditionList);


        if (!CollectionUtils.isEmpty(lists)) {
            // Each failed output gives one row; output device ids are not deduplicated, so two
            // failed outputs on one device give two rows.
            for (LinkageOutput map : lists) {
                bindFailureDeviceList.add(map.getDeviceId());
                BindBo bindBo = new BindBo(map.getDeviceId(), map.getCommand());
                bindBo.setStatus(map.getStatus());
                bindFailureList.add(bindBo);
            }
        }
        return bindFailureList;
    }

    /**
     * Appends one row per condition of type 5 (keyed by its device id, with authorized id, uid and
     * condition) and one per condition of type 4 (keyed by "1"), neither deduplicated. Other types
     * give one row per distinct non-empty device id, and every row key is also added to
     * bindFailureDeviceList.
     */
    private void getLinkageConditionFailList(List<String> bindFailureDeviceList, List<BindBo> bindFailureList, List<LinkageCondition> conditionList) {

        if (!CollectionUtils.isEmpty(conditionList)) {
            List<String> bindDeviceList = new ArrayList<>();
            // Both hold the values from the last condition in the loop and are read only by the
            // fallback below.
            String linkageId = "";
            int status =0;
            for (LinkageCondition condition : conditionList) {
                BindBo bindBo;
                String deviceId = condition.getDeviceId();
                if (condition.getLinkageType() == 5){
                    bindDeviceList.add(deviceId);
                    bindBo = new BindBo(deviceId, "");
                    bindBo.setStatus(condition.getStatus());
                    bindBo.setAuthorizeId(condition.getAuthorizedId());
                    bindBo.setUid(condition.getUid());
                    bindBo.setCondition(condition.getCondition());
                    bindBo.setLinkageType(condition.getLinkageType());
                    bindFailureList.add(bindBo);
                }else if (condition.getLinkageType() == 4){
                    bindDeviceList.add("1");
                    bindBo = new BindBo("1", "");
                    bindBo.setStatus(condition.getStatus());
                    bindBo.setLinkageType(condition.getLinkageType());
                    bindBo.setCondition(condition.getCondition());
                    bindFailureList.add(bindBo);
                }else {
                    // Deduplication is local to this call; for example, other-type conditions on
                    // devices A, A and B give rows A and B only.
                    if (!TextUtils.isEmpty(deviceId) && !bindDeviceList.contains(deviceId)) {
                        bindDeviceList.add(deviceId);
                        bindBo = new BindBo(deviceId, "");
                        bindBo.setStatus(condition.getStatus());
                        bindFailureList.add(bindBo);
                    }
                }
                linkageId = condition.getLinkageId();
                status = condition.getStatus();
            }

            // Fallback: when no row key was collected (every condition was another type with an
            // empty device id), the stored conditions of the last condition's linkage are read,
            // and the first one with a device id is reported with the last seen status.
            if (!bindDeviceList.isEmpty()) {
                bindFailureDeviceList.addAll(bindDeviceList);
            } else if (!TextUtils.isEmpty(linkageId)) {
                List<LinkageCondition> linkageConditions = LinkageConditionDao.getInstance().selLinkageConditionsByLinkageId(linkageId);
                if (!CollectionUtils.isEmpty(linkageConditions)) {
                    for (LinkageCondition lco : linkageConditions) {
                        if (!TextUtils.isEmpty(lco.getDeviceId())) {
                            if (!bindFailureDeviceList.contains(lco.getDeviceId())) {
                                bindFailureDeviceList.add(lco.getDeviceId());
                                BindBo bindBo = new BindBo(lco.getDeviceId(), "");
                                bindBo.setStatus(status);
                                bindBo.setAuthorizeId(lco.getAuthorizedId());
                                bindBo.setUid(lco.getUid());
                                bindBo.setCondition(lco.getCondition());
                                bindBo.setLinkageType(lco.getLinkageType());
                                bindFailureList.add(bindBo);
                            }
                            // The loop stops at the first condition that has a device id, even
                            // when that id was already listed, so the fallback adds at most one
                            // row.
                            break;
                        }
                    }
                }
            }
        }
    }

    public List<LinkageOutput> getLinkageOutputs() {
        return mLinkageOutput.getBindLists();
    }

    public List<LinkageCondition> getLinkageConditions() {
        return mLinkageCondition.getBindLists();
    }

    public List<LinkageCondition> getAddLinkageConditions() {
        return mLinkageCondition.getAdd();
    }

    public List<LinkageCondition> getDeleteLinkageConditions() {
        return mLinkageCondition.getDelete();
    }

    public List<LinkageOutput> getAddLinkageOutputs() {
        return mLinkageOutput.getAdd();
    }

    public List<LinkageOutput> getDeleteLinkageOutputs() {
        return mLinkageOutput.getDelete();
    }

    public List<LinkageOutput> getModifyLinkageOutputs() {
        return mLinkageOutput.getModify();
    }

    public List<LinkageCondition> getModifyLinkageConditions() {
        return mLinkageCondition.getModify();
    }

    /**
     * The bind list is emptied for every input, but resetLinkageCondition runs only when the input
     * is non-empty, after that clear and before the new entries are added.
     */
    public void setLinkageConditions(List<LinkageCondition> linkageConditions) {
        List<LinkageCondition> list = mLinkageCondition.getBindLists();
        list.clear();
        if (linkageConditions != null && !linkageConditions.isEmpty()) {
            resetLinkageCondition();
            list.addAll(linkageConditions);
        }
    }

    /**
     * Applies a delay time when isDealy is true, otherwise the action's data. An output that
     * isNewBind reports as new is matched in the bind list by itemId, and nothing changes when no
     * item matches. Any other output is matched by linkageOutputId, and when no entry matches, the
     * passed object itself is updated.
     */
    public void setLinkageOutput(LinkageOutput output, Action action, int time, boolean isDealy) {
        List<LinkageOutput> list = mLinkageOutput.getBindLists();
        boolean found = false;
        String linkageOutputId = output.getLinkageOutputId();
        if (isNewLinkageOutput(linkageOutputId)) {
            int itemId = output.getItemId();
            for (LinkageOutput output1 : list) {
                if (output1.getItemId() == itemId) {
                    if (isDealy) {
                        output1.setDelayTime(time);
                    } else {
                        Action.setData(output1, action);
                    }
                    break;
                }
            }
        } else {
            for (LinkageOutput out : list) {
                if (out.getLinkageOutputId().equals(linkageOutputId)) {
                    found = true;
                    if (isDealy) {
                        out.setDelayTime(time);
                    } else {
                        Action.setData(out, action);
                    }
                    break;
                }
            }
            if (!found){
                if (isDealy) {
                    output.setDelayTime(time);
                } else {
                    Action.setData(output, action);
                }
            }
        }

    }

    /**
     * Each of the three change checks is true when either proxy reports that kind of change;
     * contrast is passed to both unchanged.
     */
    public boolean isAddNewLinkageOutput(boolean contrast) {
        return mLinkageOutput.isAddChanged(contrast) || mLinkageCondition.isAddChanged(contrast);
    }

    public boolean isEditLinkageOutput(boolean contrast) {
        return mLinkageOutput.isModifyChanged(contrast) || mLinkageCondition.isModifyChanged(contrast);
    }

    public boolean isDeleteLinkageOutput(boolean contrast) {
        return mLinkageOutput.isDeleteChanged(contrast) || mLinkageCondition.isDeleteChanged(contrast);
    }

    /**
     * 该条绑定关系是否是新绑定关系
     *
     * @param linkageOutputId
     * @return
     */
    private boolean isNewLinkageOutput(String linkageOutputId) {
        return isNewBind(linkageOutputId);
    }

    private boolean isNewLinkageCondition(String linkageConditionId) {
        return isNewBind(linkageConditionId);
    }

    /**
     * 设置联动输出的数据
     *
     * @param linkageOutputs
     */
    public void setLinkageOutputs(List<LinkageOutput> linkageOutputs) {
        // Unlike setLinkageConditions, the reset runs first and for every input, so an empty or
        // null list also clears the change sets.
        resetLinkageOutputs();
        List<LinkageOutput> list = mLinkageOutput.getBindLists();
        list.clear();
        if (!CollectionUtils.isEmpty(linkageOutputs)) {
            list.addAll(linkageOutputs);
        }
    }


    @Override
    public void filterBinds(List<LinkageOutput> allList, List<LinkageOutput> sameList) {
        // Appends every entry without checking for duplicates; addBinds relies on this and skips
        // null or empty input itself.
        allList.addAll(sameList);
    }

    @Override
    public void addBinds(List<LinkageOutput> addList) {
        if (addList != null && !addList.isEmpty()) {
            List<LinkageOutput> allList = mLinkageOutput.getBindLists();
            filterBinds(allList, addList);
        }
    }

    /**
     * Add and delete replies take the same path, since one LinkageBindResult carries the add,
     * modify and delete outcomes together.
     */
    public void addLinkageOutputSuccess(LinkageBindResult linkageBindResult) {
        resetLinkageBindList(linkageBindResult);
    }

    @Override
    public void deleteBinds(LinkageOutput output) {
        List<LinkageOutput> mLinkageOutputs = mLinkageOutput.getBindLists();
        removeBindFromList(output, mLinkageOutputs);
    }

    public void deleteLinkageOutputSuccess(LinkageBindResult linkageBindResult) {
        resetLinkageBindList(linkageBindResult);
    }

    @Override
    public int getPositionFromList(LinkageOutput basicBinding, List<LinkageOutput> currentList) {
        int length = currentList.size();
        for (int i = 0; i < length; i++) {
            LinkageOutput linkageOutput = currentList.get(i);
            if (!Action.isActionEqual(basicBinding, linkageOutput)) {
                continue;
            }
            if (linkageOutput.getIndex() == basicBinding.getIndex()) {
                return i;
            }
        }
        return -1;
    }

    public void removeLinkageOutputFromList(LinkageOutput basicBinding) {
        List<LinkageOutput> currentList = mLinkageOutput.getBindLists();
        removeBindFromList(basicBinding, currentList);

    }

    public void resetBindList() {
        MyLogger.commLog().w("resetSceneBindList()");
        mLinkageOutput.resetBindList();
        mLinkageCondition.resetBindList();
    }

    public void resetLinkageCondition() {
        MyLogger.commLog().w("resetLinkageCondition()");
        mLinkageCondition.clear();
    }

    public void resetLinkageOutputs() {
        MyLogger.commLog().w("resetLinkageOutputs()");
        mLinkageOutput.clear();
    }

    /**
     * Compares outputs first and conditions second with the base class's per-proxy comparison; the
     * log lines mark where each comparison starts and ends.
     */
    public void resetListWithLocal(List<LinkageOutput> linkageOutputList, List<LinkageCondition> linkageConditionList) {
        MyLogger.hlog().d("=============LinkageOutput比对================");
        resetListWithLocal(mLinkageOutput, linkageOutputList);
        MyLogger.hlog().d("==============LinkageCondition比对===============");
        resetListWithLocal(mLinkageCondition, linkageConditionList);
        MyLogger.hlog().d("==============比对结束===============");
    }

    /**
     * Outputs count one per entry, while conditions count distinct device ids, so the two addends
     * use different units.
     */
    public int getTotalSuccessCount() {
        return mLinkageOutput.getSuccessCount() + mLinkageCondition.getSuccessCount();
    }

    public int getTotalFailCount() {
        return mLinkageOutput.getFailCount() + mLinkageCondition.getFailCount();
    }

    /**
     * For each fail record in order, the first condition whose id equals the record's linkageId,
     * ignoring case, gets the record's result as status and is collected. Conditions are changed
     * in place, and a condition matched by two records appears twice.
     */
    public List<LinkageCondition> getDeleteConditionsById(List<LinkageFail> mLinkageFailList, List<LinkageCondition> mLinkageAddFailConditionList) {

        List<LinkageCondition> deleteConditionList = new ArrayList<>();
        if (CollectionUtils.isEmpty(mLinkageAddFailConditionList)) {
            return deleteConditionList;
        }
        for (LinkageFail o : mLinkageFailList) {
            for (LinkageCondition output : mLinkageAddFailConditionList) {
                if (output.getLinkageConditionId().equalsIgnoreCase(o.getLinkageId())) {
                    output.setStatus(o.getResult());
                    deleteConditionList.add(output);
                    break;
                }
            }
        }

        return deleteConditionList;
    }

    /**
     * Same matching as getDeleteConditionsById, on linkageOutputId; matched outputs are changed in
     * place.
     */
    public List<LinkageOutput> getDeleteScenceBindsById(List<LinkageFail> mLinkageFailList, List<LinkageOutput> mLinkageAddFailOutputList) {
        List<LinkageOutput> deleteScenceBindList = new ArrayList<>();
        if (CollectionUtils.isEmpty(mLinkageAddFailOutputList)) {
            return deleteScenceBindList;
        }
        for (LinkageFail o : mLinkageFailList) {
            for (LinkageOutput output : mLinkageAddFailOutputList) {
                if (output.getLinkageOutputId().equalsIgnoreCase(o.getLinkageId())) {
                    output.setStatus(o.getResult());
                    deleteScenceBindList.add(output);
                    break;
                }
            }
        }

        return deleteScenceBindList;
    }

    /**
     * 处理上报时的事务,将数据分成新增，修改，删除
     *
     * @param linkageBindResult
     */
    private void resetLinkageBindList(LinkageBindResult linkageBindResult) {
        // A null result leaves both proxies unchanged.
        if (linkageBindResult == null) {
            return;
        }
        // The reply reports deletes as LinkageFail records, so delete success and fail lists are
        // rebuilt from the proxies' current delete sets. The fail match runs before the success
        // match, so an object matched by both ends with the success record's result as status.
        List<LinkageOutput> linkageOutputDeleteFailList = getDeleteScenceBindsById(linkageBindResult.getLinkageOutputDeleteFailList(), mLinkageOutput.getDelete());
        List<LinkageOutput> linkageOutputDeleteSuccessList = getDeleteScenceBindsById(linkageBindResult.getLinkageOutputDeleteList(), mLinkageOutput.getDelete());
        List<LinkageCondition> linkageCondtionDeleteFailList = getDeleteConditionsById(linkageBindResult.getLinkageConditionDeleteFailList(), mLinkageCondition.getDelete());
        List<LinkageCondition> linkageCondtionDeleteSuccessList = getDeleteConditionsById(linkageBindResult.getLinkageConditionDeleteList(), mLinkageCondition.getDelete());
        mLinkageOutput.resetSources(linkageBindResult.getLinkageOutputAddList(),
                linkageBindResult.getLinkageOutputAddFailList(),
                linkageBindResult.getLinkageOutputModifyList(),
                linkageBindResult.getLinkageOutputModifyFailList(),
                linkageOutputDeleteSuccessList,
                linkageOutputDeleteFailList);
        mLinkageCondition.resetSources(linkageBindResult.getLinkageConditionAddList(),
                linkageBindResult.getLinkageConditionAddFailList(),
                linkageBindResult.getLinkageConditionModifyList(),
                linkageBindResult.getLinkageConditionModifyFailList(),
                linkageCondtionDeleteSuccessList,
                linkageCondtionDeleteFailList);
    }

    /**
     * Collects outputs from the add, modify and bind lists, so one object can be visited more than
     * once. For each output whose command is "custom notification", every auth entry whose user id
     * is in userIds is removed.
     */
    public void removeExitMemberList(List<String> userIds) {
        List<LinkageOutput> infraredActions = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mLinkageOutput.getAdd()))  infraredActions.addAll(mLinkageOutput.getAdd());
        if (CollectionUtils.isNotEmpty(mLinkageOutput.getModify())) infraredActions.addAll(mLinkageOutput.getModify());
        if (CollectionUtils.isNotEmpty(mLinkageOutput.getBindLists())) infraredActions.addAll(mLinkageOutput.getBindLists());
        if (CollectionUtils.isNotEmpty(infraredActions)){
            for (LinkageOutput action: infraredActions){
                if (action.getCommand().equals("custom notification")){
                    List<NotificationAuth> authList = action.getAuthList();
                    List<NotificationAuth> removeUserIds = new ArrayList<>();
                    // The loop runs over a copy because entries are removed from authList while
                    // iterating, which would break iteration over authList itself.
                    removeUserIds.addAll(authList);
                    for (NotificationAuth userId: removeUserIds){
                        if (userIds.contains(userId.getUserId())) authList.remove(userId);
                    }
                }
            }
        }
    }

}
