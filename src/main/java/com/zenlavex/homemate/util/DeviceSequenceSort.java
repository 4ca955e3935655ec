/*
 * Comparator that orders devices by sequence, smallest first. Equal sequences compare as 0, so a
 * stable sort keeps their existing order.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;

import java.util.Comparator;

/**
 * 按sequence从小到大排序设备
 */
public class DeviceSequenceSort implements Comparator<Device> {

    @Override
    public int compare(Device lhs, Device rhs) {
        return Integer.compare(lhs.getSequence(), rhs.getSequence());
    }
}
