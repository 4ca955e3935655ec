/*
 * Holds the settings of one scene for a light device: scene id, device id, a name index, a colour
 * string, and int values for transition type, speed, angle, variation and a sort sequence kept by
 * the client. Each constant documented above is the key for the field of the same name. Every
 * field has a plain getter and setter with no range check. toString lists all nine fields but,
 * unlike StandardIr or StatusRecord, does not append BaseBo's toString.
 */
package com.zenlavex.homemate.bo;

public class Theme extends BaseBo{
    /**
     * 情景id，添加情景返回。
     */
    public static final transient String THEMEID = "themeId";
    /**
     * 执行红外指令的设备Id
     */
    public static final transient String DEVICEID = "deviceId";
    /**
     * 自定义情景名称，存储名称在Strings.xml中的位置
     */
    public static final transient String NAMETYPE = "nameType";
    /**
     * 情景灯颜色
     */
    public static final transient String COLOR = "color";
    /**
     * 情景灯渐变类型
     */
    public static final transient String THEMETYPE = "themeType";
    /**
     * 情景灯渐变速度
     */
    public static final transient String SPEED = "speed";
    /**
     * 旋转角度
     */
    public static final transient String ANGLE = "angle";
    /**
     * 变化度
     */
    public static final transient String VARIATION = "variation";

    /**
     * 自定义情景序号，客户端自排序顺序。
     */
    public static final transient String SEQUENCE = "sequence";

    public static final long serialVersionUID = 8338727933279263288L;

    public String themeId;
    public String deviceId;
    public int nameType;
    /**
     * The colour is kept as a string in whatever format the caller writes; nothing here parses or
     * checks it.
     */
    public String color;
    public int themeType;
    public int speed;
    public int angle;
    public int variation;
    /**
     * Duplicate or gapped sequence values are stored as given, so any ordering rules must be kept
     * by the caller.
     */
    public int sequence;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getVariation() {
        return variation;
    }

    public void setVariation(int variation) {
        this.variation = variation;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "Theme{" +
                "themeId='" + themeId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", nameType=" + nameType +
                ", color='" + color + '\'' +
                ", themeType=" + themeType +
                ", speed=" + speed +
                ", angle=" + angle +
                ", variation=" + variation +
                ", sequence=" + sequence +
                '}';
    }
}
