/*
 * Decodes status fields of a fresh-air unit from the packed integer value2 of an Action, and maps
 * formaldehyde and CO2 readings to display colour strings. Each field getter passes its own fixed
 * pair of positions to MathUtil.getIntByBinaryString on the same integer, so operate mode, cycle
 * mode, wind level, filter status and alarm time are separate fields of one status word. The
 * Device and Action overloads look up or unwrap that word and fall back to a default when it is
 * absent; the colour helpers taking isOn defer to the plain ones only while the unit is on.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.Action;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.dao.DeviceStatusDao;

import java.util.ArrayList;
import java.util.List;

public class XinFengLibUtil extends BaseUtil {


    public static final int MAX_ALARM_TIME=6000;
    public static final int MIN_ALARM_TIME=1500;
    public static final int WIND_STOP = 0;
    public static final int WIND_LOW = 1;
    public static final int WIND_MIDDLE = 2;
    public static final int WIND_HIGH = 3;
    public static final int MODE_MANUL = 0;
    public static final int MODE_AUTO = 1;

    public static final int CYCLE_MODE_CLOSE = 0;
    public static final int CYCLE_MODE_OPEN = 1;

    public static final int FILTER_STATUS_NORMAL = 0;
    public static final int FILTER_STATUS_CLEAN = 1;
    public static final int FILTER_STATUS_REPLACE = 2;

    /**
     * Multiplier for the raw alarm field: a raw value of 30 gives an alarm time of 3000.
     */
    public static final int ALARM_TIME_UNIT = 100;

    public static int getAlarmTime(Device device) {

        if (device != null) {
            // Uses the device's stored status row; a null device or no stored row gives 0.
            Action action= DeviceStatusDao.getInstance().selDeviceStatus(device.getDeviceId());
            if (action!=null){
                return getAlarmTime(action.getValue2());
            }
        }
        return 0;
    }

    public static int getAlarmTime(int value) {
        return MathUtil.getIntByBinaryString(16,24,value)*ALARM_TIME_UNIT;
    }

    /**
     * 新风机手动状态0
     * 新风机自动状态1
     *
     * @param action
     * @return
     */
    public static int getOperateMode(Action action) {
        if (action != null) {
            return getOperateMode(action.getValue2());
        }
        // With no status the mode reads as automatic, not manual.
        return MODE_AUTO;
    }

    //0手动模式，1自动模式
    public static int getOperateMode(int value) {
        return MathUtil.getIntByBinaryString(31, 32, value);
    }

    //风速：0停止，1低，2中，3高
    public static int getWindLevel(int value) {
        return MathUtil.getIntByBinaryString(28, 30, value);
    }

    public static int getWindLevelValue(Action action) {
        if (action != null) {
            return getWindLevel(action.getValue2());
        }
        // No status reads as WIND_STOP.
        return 0;
    }

    public static int getOnOff(int value) {
        return value;
    }

    public static int getCycleMode(int value) {
        return MathUtil.getIntByBinaryString(30, 31, value);
    }

    public static int getFilterStatus(int value) {

        return MathUtil.getIntByBinaryString(26, 28, value);
    }

    public static int changWind(int currentWindLevel) {


        List<Integer> windList = new ArrayList<>();

        windList.add(WIND_LOW);
        windList.add(WIND_MIDDLE);
        windList.add(WIND_HIGH);
        // indexOf gives -1 for a level not in the list, such as WIND_STOP, which lands on index 0
        // and yields WIND_LOW; WIND_LOW steps to WIND_MIDDLE and WIND_MIDDLE to WIND_HIGH.
        int newValue = windList.indexOf(currentWindLevel) + 1;
        // Wraps past the end: WIND_HIGH at index 2 gives 3, reset to 0, so the cycle returns to
        // WIND_LOW and never produces WIND_STOP.
        if (newValue >= windList.size()) {
            newValue = 0;
        }
        if (newValue >= 0 && newValue < windList.size()) {
            return windList.get(newValue);
        }
        return WIND_LOW;
    }

    /**
     * 按甲醛含量返回显示颜色，关闭时除超标外均为灰色
     *
     * @param HCHO
     * @return
     */
    public static String getPPMColor(int HCHO, boolean isOn) {
        if (isOn) {
            return getPPMColor(HCHO);
        }
        // When the unit is off, only formaldehyde above 250 keeps its red warning; every lower
        // level is grey, as in getCO2Color.
        if (HCHO > 250) {
            return "#B61010";
        }
        return "#323232";
    }

    /**
     * CO₂等级：
     * ● 等级0     350ppm以下
     * ● 等级1     350-450ppm
     * ● 等级2     450-1000ppm
     * ● 等级3     1000-2000ppm
     * ● 等级4     2000-5000ppm
     * ● 等级5     5000ppm以上
     *
     * @param co2
     * @return
     */
    public static String getCO2Color(int co2, boolean isOn) {
        if (isOn) {
            return getCO2Color(co2);
        }
        // When off, every reading up to 5000 ppm is grey and only the top band keeps its colour,
        // matching the highest band of the on-state scale.
        String color = "#323232";
        if (co2 > 5000) {
            color = "#B61010";
        }
        return color;
    }

    /**
     * 按甲醛含量返回显示颜色
     *
     * @param HCHO
     * @return
     */
    public static String getPPMColor(int HCHO) {
        // Bands include their upper bound: 34 stays in the first band, 35 moves to the second, and
        // anything above 250 takes the alarm colour.
        String color = "#1BC52C";
        if (HCHO <= 34) {
            color = "#1BC52C";
        } else if (HCHO > 34 && HCHO <= 75) {
            color = "#ABD500";
        } else if (HCHO > 75 && HCHO <= 115) {
            color = "#E8D829";
        } else if (HCHO > 115 && HCHO <= 150) {
            color = "#EC9923";
        } else if (HCHO > 150 && HCHO <= 250) {
            color = "#E74300";
        } else if (HCHO > 250) {
            color = "#B61010";
        }
        return color;
    }

    /**
     * CO₂等级：
     * ● 等级0     350ppm以下
     * ● 等级1     350-450ppm
     * ● 等级2     450-1000ppm
     * ● 等级3     1000-2000ppm
     * ● 等级4     2000-5000ppm
     * ● 等级5     5000ppm以上
     *
     * @param co2
     * @return
     */
    public static String getCO2Color(int co2) {
        // Starting from the top-band colour lets values above 5000 keep it without their own
        // branch; the two lowest bands share one colour, so levels 0 and 1 look alike.
        String color = "#B61010";
        if (co2 <= 350) {
            color = "#1BC52C";
        } else if (co2 > 350 && co2 <= 450) {
            color = "#1BC52C";
        } else if (co2 > 450 && co2 <= 1000) {
            color = "#ABD500";
        } else if (co2 > 1000 && co2 <= 2000) {
            color = "#EC9923";
        } else if (co2 > 2000 && co2 <= 5000) {
            color = "#E74300";
        }
        return color;
    }
}
