/*
 * Keeps one DeviceChannel per device SN in a concurrent map, with the cloud device ID stored on
 * the channel. updateDeviceIDBySN creates or updates the channel, and updateDeviceChannelIPAndPort
 * points an existing channel at a LAN address. getDeviceChannelByID finds a channel by ID with a
 * linear scan.
 */
package com.branoro.smarthomesdk.configure;

import com.branoro.smarthomesdk.configure.device.DeviceChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The LAN channels of the configured devices, one per SN; the cloud's device ID of each SN is
 * kept on its channel.
 */
public class DevicePoolManager {

    public static final DevicePoolManager sInstance = new DevicePoolManager();

    /**
     * ConcurrentHashMap lets getDeviceChannelByID iterate without the lock while the synchronized
     * writers change the map.
     */
    public final Map<String, DeviceChannel> mChannelMap = new ConcurrentHashMap<>();

    public static DevicePoolManager getInstance() {
        return sInstance;
    }

    /**
     * Gives the SN's channel the ID, making the channel on first sight of the SN.
     */
    public synchronized void updateDeviceIDBySN(String deviceSN, String deviceID) {
        // ConcurrentHashMap rejects null keys, so a null SN is dropped here instead of throwing.
        if (deviceSN == null) {
            return;
        }
        DeviceChannel channel = mChannelMap.get(deviceSN);
        if (channel == null) {
            mChannelMap.put(deviceSN, new DeviceChannel(deviceSN, deviceID));
        } else {
            channel.setDeviceID(deviceID);
        }
    }

    /**
     * Points the SN's channel at the address the device was found at; it connects from there.
     */
    public synchronized DeviceChannel updateDeviceChannelIPAndPort(String deviceSN, String ip, int port) {
        // Only an SN already passed to updateDeviceIDBySN has a channel; otherwise nothing changes
        // and null is returned. A null SN throws from this lookup.
        DeviceChannel channel = mChannelMap.get(deviceSN);
        if (channel != null) {
            channel.updateIpAndPort(ip, port);
        }
        return channel;
    }

    public DeviceChannel getDeviceChannelByID(String deviceID) {
        if (deviceID == null) {
            return null;
        }
        // Linear in the number of channels. If two SNs carry the same ID, whichever one the map
        // yields first is returned.
        for (DeviceChannel channel : mChannelMap.values()) {
            if (deviceID.equals(channel.getDeviceID())) {
                return channel;
            }
        }
        return null;
    }
}
