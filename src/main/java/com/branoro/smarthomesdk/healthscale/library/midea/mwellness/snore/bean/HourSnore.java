package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean;

/**
 * 每小时的打鼾记录
 */
public class HourSnore {
    public int count; // 此时段内打鼾次数
    /**
     * Total snoring duration within this hour.
     */
    public int duration; // 持续时间
    public int highDuration; // 大声打鼾时长
    public int middleDuration; // 响亮持续时间
    public int lowDuration; // 轻微持续时间
}
