/*
 * Comparator that orders devices by createTime, earliest first. Long.compare avoids the overflow
 * that subtracting two longs could cause.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Device;

import java.util.Comparator;

/**
 * 创建时间从早到晚排序设备
 */
public class DeviceCreateTimeSort implements Comparator<Device> {

    @Override
    public int compare(Device lhs, Device rhs) {
        return Long.compare(lhs.getCreateTime(), rhs.getCreateTime());
    }
}
