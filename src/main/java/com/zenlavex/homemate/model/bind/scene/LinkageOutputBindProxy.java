/*
 * Specializes BindProxy for linkage outputs: an output counts as changed when an entry with the
 * same device id and output id is not equal by Action.isActionEqual. Success and fail counts are
 * plain entry counts of the three success sets and the three pending sets.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

public class LinkageOutputBindProxy extends BindProxy<LinkageOutput> {

    @Override
    public boolean isBindChanged(LinkageOutput binding, List<LinkageOutput> currentList) {
        String deviceId = binding.getDeviceId();
        String id = binding.getLinkageOutputId();
        for (LinkageOutput output : currentList) {
            if (output.getDeviceId().equals(deviceId) && output.getLinkageOutputId().equals(id)
                    && !Action.isActionEqual(binding, output)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getSuccessCount() {
        return mAddSuccessBinds.size() + mModifySuccessBinds.size() + mDeleteSuccessBinds.size();
    }

    @Override
    public int getFailCount() {
        return mAddBinds.size() + mModifyBinds.size() + mDeleteBinds.size();
    }

    @Override
    public int getCurrentCount(List<LinkageOutput> arraList, boolean contrast) {
        if (CollectionUtils.isEmpty(arraList)) {
        }
        return 0;
    }
}
