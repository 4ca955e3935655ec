/*
 * Specializes BindProxy for linkage conditions: a condition counts as changed when an entry with
 * the same device id and condition id differs by LinkageCondition.isEqual. Success and fail counts
 * measure distinct non-empty device ids rather than entries.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkageConditionBindProxy extends BindProxy<LinkageCondition> {

    @Override
    public boolean isBindChanged(LinkageCondition binding, List<LinkageCondition> currentList) {
        String deviceId = binding.getDeviceId();
        String id = binding.getLinkageConditionId();
        for (LinkageCondition condition : currentList) {
            // A binding counts as changed only when deviceId and id both match an entry whose
            // content differs. A null deviceId in the list is compared without throwing.
            if (TextUtils.equals(condition.getDeviceId(), deviceId) && condition.getLinkageConditionId().equals(id)
                    && !LinkageCondition.isEqual(binding, condition)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void resetSuccessCount(List<LinkageCondition> addSuccessList, List<LinkageCondition> modifySuccessList, List<LinkageCondition> deleteSuccessList) {
        super.resetSuccessCount(addSuccessList, modifySuccessList, deleteSuccessList);
        List<LinkageCondition> list = new ArrayList<>();
        list.addAll(addSuccessList);
        list.addAll(modifySuccessList);
        list.addAll(deleteSuccessList);
        int count = getCurrentCount(list, true);
        successCount += count;
    }

    @Override
    public int getSuccessCount() {
        return successCount;
    }

    @Override
    public int getFailCount() {
        List<LinkageCondition> list = new ArrayList<>();
        list.addAll(mAddBinds);
        list.addAll(mModifyBinds);
        list.addAll(mDeleteBinds);
        return getCurrentCount(list, false);
    }

    @Override
    public int getCurrentCount(List<LinkageCondition> currentList, boolean contrast) {

        if (CollectionUtils.isEmpty(currentList)) {
            return 0;
        }
        List<String> currentDeviceList = new ArrayList<>();

        for (LinkageCondition condition :currentList ) {
            String deviceId = condition.getDeviceId();
            if (!TextUtils.isEmpty(deviceId) && !currentDeviceList.contains(deviceId)) {
                currentDeviceList.add(deviceId);
            }
        }
        MyLogger.hlog().d("当前设备的个数：" + currentDeviceList.size());
        int listSize = currentDeviceList.isEmpty() ? 0 : currentDeviceList.size();
        return listSize;
    }
}
