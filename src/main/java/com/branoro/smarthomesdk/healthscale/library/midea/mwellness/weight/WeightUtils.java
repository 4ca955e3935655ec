/*
 * Static weight helpers: three unit codes that index the weightUnits labels, a BMI formula, and
 * fixed-factor conversions between kilograms, jin, pounds and grams. convertWeightToUnit picks one
 * pairwise converter from the two codes, parses the string, and returns String.valueOf of the
 * unrounded product. No state is kept.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight;

/**
 * 体重工具类
 */
public final class WeightUtils {

    public static final int UNIT_KILO = 0; // 公斤
    public static final int UNIT_JIN = 1; // 斤
    public static final int UNIT_POUND = 2; // 磅
    /**
     * Index 0, 1 and 2 match UNIT_KILO, UNIT_JIN and UNIT_POUND.
     */
    public static final String[] weightUnits = new String[]{"公斤", "斤", "磅"}; // 重量单位数组

    @Deprecated
    public static int twoHexByteToInt(byte first, byte second) {
        // Joins two bytes with the first as the high byte: the shift is 8 bits, so 0x01 and 0x2C
        // give 0x012C = 300. Masking with 0xff stops negative bytes from sign-extending.
        int result = 0;
        result |= (first & 0xff);
        result <<= (4 * 2);
        result |= (second & 0xff);
        return result;
    }

    public static double calculateBmi(double weight, double height) {
        // Height is divided by 100, so it is expected in centimetres; for example, 70 at 175 gives
        // 70 / 1.75² ≈ 22.86. Zero height returns 0.0 instead of dividing by zero.
        if (height != 0) {
            return weight / Math.pow(height / 100, 2);
        }
        return 0.0;
    }

    /**
     * Equal codes or an unknown pair return the input unchanged, without parsing it. Otherwise,
     * non-numeric text throws NumberFormatException. For example, "60" from UNIT_KILO to UNIT_JIN
     * gives 60 * 2.0, returned as "120.0".
     */
    public static String convertWeightToUnit(String weight, int fromUnit, int toUnit) {
        // 如果原单位和目标单位一样，不需要转换
        if (fromUnit == toUnit) return weight;
        // 原单位为公斤，目标单位为斤
        if (fromUnit == UNIT_KILO && toUnit == UNIT_JIN) {
            double jinWeight = kilo2jin(Double.parseDouble(weight)); // 转斤
            return String.valueOf(jinWeight);
        }
        // 原单位为公斤，目标单位为磅
        if (fromUnit == UNIT_KILO && toUnit == UNIT_POUND) {
            double poundWeight = kilo2pound(Double.parseDouble(weight)); // 转磅
            return String.valueOf(poundWeight);
        }
        // 原单位为斤，目标单位为公斤
        if (fromUnit == UNIT_JIN && toUnit == UNIT_KILO) {
            double kiloWeight = jin2kilo(Double.parseDouble(weight)); // 转公斤
            return String.valueOf(kiloWeight);
        }
        // 原单位为斤，目标单位为磅
        if (fromUnit == UNIT_JIN && toUnit == UNIT_POUND) {
            double poundWeight = jin2pound(Double.parseDouble(weight)); // 转磅
            return String.valueOf(poundWeight);
        }
        // 原单位为磅，目标单位为公斤
        if (fromUnit == UNIT_POUND && toUnit == UNIT_KILO) {
            double kiloWeight = pound2kilo(Double.parseDouble(weight)); // 转公斤
            return String.valueOf(kiloWeight);
        }
        // 原单位为磅，目标单位为斤
        if (fromUnit == UNIT_POUND && toUnit == UNIT_JIN) {
            double jinWeight = pound2jin(Double.parseDouble(weight)); // 转斤
            return String.valueOf(jinWeight);
        }
        return weight;
    }

    /** kilo 转 jin */
    public static double kilo2jin(double value) {
        return value * 2.0;
    }

    /** kilo 转 pound */
    public static double kilo2pound(double value) {
        return value * 2.205;
    }

    /** jin 转 kilo */
    public static double jin2kilo(double value) {
        return value * 0.5;
    }

    /** jin 转 pound */
    public static double jin2pound(double value) {
        return value * 1.1023;
    }

    /** pound 转 kilo */
    public static double pound2kilo(double value) {
        return value * 0.4536;
    }

    /** pound 转 jin */
    public static double pound2jin(double value) {
        return value * 0.9072;
    }

    /** gram 转 kilo */
    public static double gram2kilo(double gram) {
        return gram * 0.001;
    }

    /** kilo 转 gram */
    public static double kilo2gram(double kilo) {
        return kilo * 1000;
    }

}
