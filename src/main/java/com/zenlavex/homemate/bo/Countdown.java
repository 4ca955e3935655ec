/*
 * A countdown or timer record for a device: the command text, four int values, timing fields, a
 * pause state, and pulse data with its count and frequency. The static getAction copies the
 * command-related fields into a new Action. The timing and pause fields are not carried over.
 */
package com.zenlavex.homemate.bo;

/**
 * 定时器。
 */
public class Countdown extends BaseBo {

    public static final long serialVersionUID = -6823782434475013395L;

    /**
     * Key strings for the fields declared below, spelled exactly as the fields are, including
     * "pluse".
     */
    public static final transient String COUNTDOWNID = "countdownId";
    public static final transient String NAME = "name";
    public static final transient String COMMAND = "command";
    public static final transient String THEMEID = "themeId";

    public static final transient String PLUSENUM = "pluseNum";
    public static final transient String PLUSEDATA = "pluseData";
    public static final transient String FREQ = "freq";
    public static final transient String TIME = "time";
    public static final transient String ISPAUSE = "isPause";
    public static final transient String STARTTIME = "startTime";
    /**
     * Key for the order field. COMMAND above is a separate key, but toString prints order under
     * the label "command".
     */
    public static final transient String ORDER = "order";

    /**
     * 倒计时id ---020
     */
    public String countdownId;
    /**
     * 设备id。如果是红外设备就是89的设备Id;如果是插座就是插座的设备id;
     */
    public String deviceId;
    /**
     * 定时任务名称
     */
    public String name;
    /**
     * 开关Command：0表示关，1表示开
     */
    public String order;

    /**
     * 第一个数据值
     */
    public int value1;

    /**
     * 第二个数据值
     */
    public int value2;
    /**
     * 第三个数据
     */
    public int value3;
    /**
     * 第四个数据
     */
    public int value4;
    /**
     * 定时操作之间的时间间隔
     */
    public int time;
    /**
     * 从调整完成到该设备开始循环遥控喜爱时间的时间间隔
     */
    public int startTime;
    /**
     * 暂停状态：0表示不暂停，1表示暂停
     */
    public int isPause;
    /**
     * 红外脉冲数据
     */
    public String pluseData;
    /**
     * 分割脉冲数据的个数
     */
    public int pluseNum;
    /**
     * 赫兹：38
     */
    public int freq;
    /**
     * 主题id（预留）
     */
    public String themeId;


    /**
     * aciton是针对设备而言，countdown是针对插座而言的。因此countdown的device_id是插座的device_id,而action的device_id是红外设备的device_id,注意区别。
     * <p>
     * 把Countdown对象转为Action对象。
     *
     * @param countdown 定时器
     */
    public static Action getAction(Countdown countdown) {
        // Passes deviceId, order (used as the command), the four values, name and themeId to the
        // Action constructor. A null countdown fails here with NullPointerException.
        Action action = new Action(countdown.getDeviceId(), countdown.getOrder(), countdown.getValue1(),
                countdown.getValue2(), countdown.getValue3(), countdown.getValue4(),
                countdown.getName(), countdown.getThemeId());
        // These setters fill in what the constructor call does not take: uid, freq, pluseNum and
        // pluseData, plus name again. countdownId, time, startTime and isPause are not copied.
        action.setUid(countdown.getUid());
        action.setName(countdown.getName());
        action.setFreq(countdown.getFreq());
        action.setPluseNum(countdown.getPluseNum());
        action.setPluseData(countdown.getPluseData());
        return action;
    }

    public String getCountdownId() {
        return countdownId;
    }

    public void setCountdownId(String countdownId) {
        this.countdownId = countdownId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public String getPluseData() {
        return pluseData;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public String toString() {
        return "Countdown{" +
                "countdownId='" + countdownId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", name='" + name + '\'' +
                ", command='" + order + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", time=" + time +
                ", startTime=" + startTime +
                ", isPause=" + isPause +
                ", pluseData=" + pluseData +
                ", pluseNum=" + pluseNum +
                ", freq=" + freq +
                ", themeId=" + themeId +
                '}';
    }
}
