package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean;

/**
 * 按天的打鼾记录
 */
public class DailySnore {
    public String day; // 天 ，14  2017-06-14
    public int count; // 打鼾次数
    public int duration; // 持续时间，单位分钟
    public int highDuration; // 大声打鼾时长，单位分钟
    public int middleDuration; // 响亮持续时间，单位分钟
    public int lowDuration; // 轻微持续时间，单位分钟
    /**
     * Average loudness over the day, in dB.
     */
    public int average; // 均值，单位dB
    public int max; // 峰值，单位dB
    /**
     * Length of the longest single snoring stretch in the day.
     */
    public int longestDuration; // 最长打鼾时长
    /**
     * Time span of that longest stretch, kept as text.
     */
    public String longestTime; // 最长打鼾时间段
}
