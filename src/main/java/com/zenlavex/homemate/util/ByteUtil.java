/*
 * Packs and unpacks device status fields stored as bit fields in two ints, value1 and value2. The
 * readers shift and mask. The writers set each field one bit at a time through do1 and do0, which
 * count bit positions from 1, so the writer's "bit4" is the same bit a reader gets with >>> 3. In
 * value1 the low three bits hold the mode, the next bit holds on/off and the next three hold the
 * wind code. In value2 the low five bits hold the set temperature, bit 7 (counting from 0) holds
 * the lock flag and bits 8-15 hold the temperature.
 */
package com.zenlavex.homemate.util;

public class ByteUtil {

    /**
     * Returns the raw fields in the order mode, on/off, wind code, wind enable bit. The wind entry
     * is the raw 0-7 code, not the 5-11 level that fromValue1getWindLevel gives. For example, 0x3A
     * gives {2, 1, 3, 0}.
     */
    public static int[] fromValue1getInfos(int value1) {
        int[] ints = new int[4];
        int model = value1 & 0x07;
        int onOffStatus = (value1 >>> 3) & 0x01;
        int windLevel = (value1 >>> 4) & 0x07;
        int fromWindEnable = (value1 >>> 7) & 0x01;

        ints[0] = model;
        ints[1] = onOffStatus;
        ints[2] = windLevel;
        ints[3] = fromWindEnable;

        return ints;
    }

    public static int fromValue1getModel(int value1) {
        int model = 0;
        // Raw mode codes 0-4 come back unchanged. Codes 5, 6 and 7 match no branch and read as 0.
        int fromValue1Model = value1 & 0x07;
        if (fromValue1Model == 0x00) {
            model = 0;
        } else if (fromValue1Model == 0x01) {
            model = 1;
        } else if (fromValue1Model == 0x02) {
            model = 2;
        } else if (fromValue1Model == 0x03) {
            model = 3;
        } else if (fromValue1Model == 0x04) {
            model = 4;
        }
        return model;
    }

    public static int fromValue1getOnOffStatus(int value1) {
        int onOffStatus = 0;
        int fromValue1OnOffStatus = (value1 >>> 3) & 0x01;
        if (fromValue1OnOffStatus == 0) {
            onOffStatus = 0;
        } else {
            onOffStatus = 1;
        }
        return onOffStatus;
    }

    /**
     * 取出风速
     */
    public static int fromValue1getWindLevel(int value1) {
        int windLevel = (value1 >>> 4) & 0x07;
        // For codes 0-6 the level is the 3-bit code plus 5, so code 3 gives 8. Code 7 has no case
        // and keeps the default 5, the same as code 0.
        int level = 5;
        switch (windLevel) {
            case 0x1:
                level = 6;
                break;
            case 0x2:
                level = 7;
                break;
            case 0x3:
                level = 8;
                break;
            case 0x4:
                level = 9;
                break;
            case 0x5:
                level = 10;
                break;
            case 0x6:
                level = 11;
                break;
        }
        return level;
    }

    /**
     * 把开关状态设置给value1,bit4
     */
    public static int setOnOffStatusToValue1(int value1, int onOffStatus) {
        // Only 1 sets the bit; any other value, such as 2 or -1, clears it. Bit 4 here is mask
        // 0x08, the bit that fromValue1getOnOffStatus reads.
        if (onOffStatus == 1) {
            return do1(value1, 4);
        }
        return do0(value1, 4);
    }

    /**
     * 设置模式给value1 ,bit1,bit2,bit3
     */
    public static int setModelToValue1(int value1, int model) {
        int value = value1;
        // Writes the model as a 3-bit code into mask 0x07, which fromValue1getModel reads back.
        // For example, model 3 clears bit 3 and sets bits 2 and 1, giving low bits 011. Models
        // outside 0-4 return value1 with no bit changed.
        switch (model) {
            case 1:
                value = do0(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
            case 3:
                return do1(do1(do0(value, 3), 2), 1);
            case 0:
                return do0(do0(do0(value, 3), 2), 1);
            case 4:
                value = do1(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 2:
                value = do0(value, 3);
                value = do1(value, 2);
                return do0(value, 1);
        }
        return value1;
    }

    /**
     * 取出温度开关
     */
    public static int[] formValue2getInfos(int value2) {
        // The fields are bits 8-15, bit 7 (the same bit fromValue2getLockStatus reads), bit 6, bit
        // 5 and bits 0-4, and the array lists them in that order, from high bits to low.
        int temperature = (value2 >>> 8) & 0xff;
        int nightModel = (value2 >>> 7) & 0x01;
        int nightModel_change = (value2 >>> 6) & 0x01;
        int useFFSensor = (value2 >>> 5) & 0x01;
        int temperatureSwitch = value2 & 0x1f;
        return new int[]{temperature, nightModel, nightModel_change, useFFSensor,
                temperatureSwitch};
    }

    /**
     * 取出温度开关
     */
    public static int formValue2getSetTemperature(int value2) {
        int temperatureSwitch = value2 & 0x1f;
        // Codes 22-31 fit in five bits but read as 0, so only 0-21 are returned, the same range
        // that setTemperatureToValue2 writes.
        if (temperatureSwitch >= 22) {
            return 0;
        }
        return temperatureSwitch;
    }

    /**
     * 取出温度
     */
    public static int formValue2getTemperature(int value2) {
        // Takes bits 8-15 only, as an unsigned value from 0 to 255; for example, 0x1A05 gives 26.
        int temperature = (value2 >>> 8) & 0xff;
        return temperature;

    }


    /**
     * 锁状态。value2,bit8
     */
    public static int fromValue2getLockStatus(int value2) {
        // Bit 7 counted from 0 is "bit8" in the 1-based numbering the setters use.
        int lockStatus = (value2 >>> 7) & 0x01;
        return lockStatus == 0 ? 0 : 1;
    }

    /**
     * 把风速设置给value1 bit5,bit6,bit7
     */
    public static int setWindLevelToValue1(int value1, int windLevel) {
        int value = value1;
        // Maps levels 5-11 to the 3-bit code level minus 5 in mask 0x70, the reverse of
        // fromValue1getWindLevel; for example, level 9 writes 100. Levels outside 5-11 return
        // value1 unchanged.
        switch (windLevel) {
            case 7:
                value = do0(value, 7);
                value = do1(value, 6);
                return do0(value, 5);
            case 6:
                value = do0(value, 7);
                value = do0(value, 6);
                return do1(value, 5);
            case 5:
                value = do0(value, 7);
                value = do0(value, 6);
                return do0(value, 5);
            case 8:
                value = do0(value, 7);
                value = do1(value, 6);
                return do1(value, 5);
            case 9:
                value = do1(value, 7);
                value = do0(value, 6);
                return do0(value, 5);
            case 10:
                value = do1(value, 7);
                value = do0(value, 6);
                return do1(value, 5);
            case 11:
                value = do1(value, 7);
                value = do1(value, 6);
                return do0(value, 5);
        }
        return value;
    }

    /**
     * 把锁状态设置给value2 bit8
     */
    public static int setLockStatusToValue2(int value1, int lockState) {
        // Only 1 sets mask 0x80 (1-based bit 8), the bit fromValue2getLockStatus reads; any other
        // value clears it.
        if (lockState == 1) {
            return do1(value1, 8);
        }
        return do0(value1, 8);
    }

    /**
     * 把temperature设置给value2 bit1,bit2,bit3,,bit4,bit5
     */
    public static int setTemperatureToValue2(int value2, int temperature) {
        int value = value2;
        // Each case from 0 to 21 writes the temperature itself as a 5-bit binary number into mask
        // 0x1F and leaves the higher bits alone. For example, value2 0x1A00 with 18 sets bits 5
        // and 2 and gives 0x1A12. Any value outside 0-21 returns value2 unchanged.
        switch (temperature) {
            case 16:
                value = do1(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 17:
                value = do1(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
            case 18:
                value = do1(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do1(value, 2);
                return do0(value, 1);
            case 19:
                value = do1(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do1(value, 2);
                return do1(value, 1);
            case 20:
                value = do1(value, 5);
                value = do0(value, 4);
                value = do1(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 21:
                value = do1(value, 5);
                value = do0(value, 4);
                value = do1(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
            case 0:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 1:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
            case 2:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do1(value, 2);
                return do0(value, 1);
            case 3:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do0(value, 3);
                value = do1(value, 2);
                return do1(value, 1);
            case 4:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do1(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 10:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do0(value, 3);
                value = do1(value, 2);
                return do0(value, 1);
            case 11:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do0(value, 3);
                value = do1(value, 2);
                return do1(value, 1);
            case 12:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do1(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 13:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do1(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
            case 14:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do1(value, 3);
                value = do1(value, 2);
                return do0(value, 1);
            case 15:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do1(value, 3);
                value = do1(value, 2);
                return do1(value, 1);
            case 5:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do1(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
            case 6:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do1(value, 3);
                value = do1(value, 2);
                return do0(value, 1);
            case 7:
                value = do0(value, 5);
                value = do0(value, 4);
                value = do1(value, 3);
                value = do1(value, 2);
                return do1(value, 1);
            case 8:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do0(value, 3);
                value = do0(value, 2);
                return do0(value, 1);
            case 9:
                value = do0(value, 5);
                value = do1(value, 4);
                value = do0(value, 3);
                value = do0(value, 2);
                return do1(value, 1);
        }
        return value;
    }

    /**
     * 把变量的第i位设置为1
     */
    public static int do1(int b, int i) {
        // Subtraction binds before the shift, so the mask is 1 << (i - 1) and i counts from 1; for
        // example, do1(0, 4) gives 0x08.
        return b |= (1 << i - 1);
    }

    /**
     * 把变量的第i位设置为0，最高位也会被清零
     */
    public static int do0(int b, int i) {
        // The shift runs before the XOR, so the mask is (1 << (i - 1)) ^ 0x7fffffff. For i = 4
        // that is 0x7ffffff7, which clears bit 4 and also bit 31, so a negative input comes back
        // non-negative.
        return b &= (1 << (i - 1) ^ 0x7fffffff);
    }

    public static int setValue3(int value3) {
        return value3;
    }

    public static int setValue4(int value4) {
        return value4;
    }

    public static void formValue3getInfo(int value3) {

    }

    public void formValue4getInfo(int value4) {

    }
}
