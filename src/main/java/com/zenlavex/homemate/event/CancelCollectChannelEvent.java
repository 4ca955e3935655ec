/*
 * Result event for cancelling a followed infrared device channel. It carries the id of the removed
 * channel collection next to the base command, serial and result.
 */
package com.zenlavex.homemate.event;

/**
 * 取消用户关注红外设备通道事件
 */
public class CancelCollectChannelEvent extends BaseEvent {
    public String channelCollectionId;

    public CancelCollectChannelEvent(int cmd, long serial, int result, String channelCollectionId) {
        super(cmd, serial, result);
        this.channelCollectionId = channelCollectionId;
    }

    public String getChannelCollectionId() {
        return channelCollectionId;
    }

    public void setChannelCollectionId(String channelCollectionId) {
        this.channelCollectionId = channelCollectionId;
    }
}
