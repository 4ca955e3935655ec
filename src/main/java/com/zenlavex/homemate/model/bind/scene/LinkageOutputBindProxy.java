package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.List;

/**
 * Change checks and counts for linkage outputs; these counts are plain list sizes.
 */
public class LinkageOutputBindProxy extends BindProxy<LinkageOutput> {

    @Override
    public boolean isBindChanged(LinkageOutput LinkageOutput, List<LinkageOutput> currentList) {
        boolean isChanged;
        String deviceId = LinkageOutput.getDeviceId();
        String id = LinkageOutput.getLinkageOutputId();
        for (LinkageOutput output : currentList) {
            LinkageOutput basicBinding = output;
            if (basicBinding.getDeviceId().equals(deviceId) && basicBinding.getLinkageOutputId().equals(id)
                    && !Action.isActionEqual(LinkageOutput, basicBinding)) {
                isChanged = true;
                return isChanged;
            }
        }
        return false;
    }

    @Override
    public int getSuccessCount() {
        // Outputs are counted per entry, unlike conditions, which are counted per distinct device.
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
