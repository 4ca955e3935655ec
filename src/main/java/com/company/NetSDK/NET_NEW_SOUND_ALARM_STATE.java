/*
 * Sound alarm state for one channel: alarm type, volume and a one-byte state, all zeroed by the
 * constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_NEW_SOUND_ALARM_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
    public int channel;
    public int alarmType;
    public int volume;
    public byte byState;

    public NET_NEW_SOUND_ALARM_STATE() {
        this.channel = 0;
        this.alarmType = 0;
        this.volume = 0;
        this.byState = (byte) 0;
    }
}
