/*
 * Attaches a list of distribution box cache data to an existing event, which is handed to the base
 * constructor for the shared state.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DistributionBoxCacheData;

import java.util.List;

public class DistributionBoxCacheDataEvent extends BaseEvent {

    public List<DistributionBoxCacheData> distributionBoxCacheData;

    /**
     * The list is kept by reference and may be replaced later through the setter.
     */
    public DistributionBoxCacheDataEvent(BaseEvent event, List<DistributionBoxCacheData> distributionBoxCacheData) {
        super(event);
        this.distributionBoxCacheData=distributionBoxCacheData;
    }

    public List<DistributionBoxCacheData> getDistributionBoxCacheData() {
        return distributionBoxCacheData;
    }

    public void setDistributionBoxCacheData(List<DistributionBoxCacheData> distributionBoxCacheData) {
        this.distributionBoxCacheData = distributionBoxCacheData;
    }
}
