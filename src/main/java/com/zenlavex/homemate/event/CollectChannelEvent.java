/*
 * Result event for following an infrared device channel. It carries the resulting
 * ChannelCollection alongside the base command, serial and result, and the collection can be
 * replaced through its setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.ChannelCollection;

/**
 * 关注红外设备通道事件
 */
public class CollectChannelEvent extends BaseEvent {
    public ChannelCollection channelCollection;

    public CollectChannelEvent(int cmd, long serial, int result, ChannelCollection channelCollection) {
        super(cmd, serial, result);
        this.channelCollection = channelCollection;
    }

    public ChannelCollection getChannelCollection() {
        return channelCollection;
    }

    public void setChannelCollection(ChannelCollection channelCollection) {
        this.channelCollection = channelCollection;
    }
}
