/*
 * Bit-packing and rounding helpers. The getIntByBinaryString overloads build a string of '0' and
 * '1' characters and parse it back in base 2, either slicing one int's 32 bits or concatenating
 * the low bits of several values; a parse failure is logged and yields 0. The getRoundData
 * overloads round half up through BigDecimal, and the temperature conversions build on them.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MathUtil {

    public static final int BITS_ONE = 1;
    public static final int BITS_TWO = 2;
    public static final int BITS_THREE = 3;

    /**
     * 取data的32位二进制串中[beginIndex, endIndex)的部分转为整数
     */
    public static int getIntByBinaryString(int beginIndex, int endIndex, int data) {
        // Index 0 of the built string is bit 31, so positions count from the most significant bit;
        // for example, data 0xF0 with beginIndex 24 and endIndex 28 gives "1111", which is 15. A
        // 32-character slice starting with 1 exceeds int range and returns 0, and out-of-range
        // indexes throw from substring without being caught.
        int allBit = 32;
        try {
            StringBuilder binaryString = new StringBuilder();
            for (int i = 0; i < allBit; i++) {
                binaryString.append((data >> (allBit - 1 - i)) & 0x01);
            }
            return Integer.parseInt(binaryString.toString().substring(
                    beginIndex, endIndex), 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return 0;
    }

    /**
     * 二进制运算
     *
     * @param data1  data1
     * @param bits1  位数
     * @param data2  data2
     * @param bits2  位数
     * @return intValue
     */
    public static int getIntByBinaryString(int data1, int bits1, int data2,
                                           int bits2) {
        try {
            StringBuilder binaryString = new StringBuilder();
            // Only the low bitsN bits of each value are kept, most significant first, and the
            // groups are concatenated: (1, 2, 3, 2) gives "01" + "11" = "0111", which is 7. If
            // every width is 0 the string is empty, so parseInt throws and 0 is returned.
            for (int i = 0; i < bits1; i++) {
                binaryString.append((data1 >> (bits1 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits2; i++) {
                binaryString.append((data2 >> (bits2 - 1 - i)) & 0x01);
            }
            return Integer.parseInt(binaryString.toString(), 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return 0;
    }

    /**
     * 二进制运算
     *
     * @param data1  data1
     * @param bits1  bits1
     * @param data2  data2
     * @param bits2  bits2
     * @param data3  data3
     * @param bits3  bits3
     * @return intValue
     */
    public static int getIntByBinaryString(int data1, int bits1, int data2,
                                           int bits2, int data3, int bits3) {
        try {
            StringBuilder binaryString = new StringBuilder();
            // Groups are placed left to right in argument order, so data1 lands in the highest
            // bits of the result.
            for (int i = 0; i < bits1; i++) {
                binaryString.append((data1 >> (bits1 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits2; i++) {
                binaryString.append((data2 >> (bits2 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits3; i++) {
                binaryString.append((data3 >> (bits3 - 1 - i)) & 0x01);
            }
            return Integer.parseInt(binaryString.toString(), 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return 0;
    }

    /**
     * 二进制运算
     *
     * @param data1  data1
     * @param bits1  bits1
     * @param data2  data2
     * @param bits2  bits2
     * @param data3  data3
     * @param bits3  bits3
     * @param data4  data4
     * @param bits4  bits4
     * @param data5  data5
     * @param bits5  bits5
     * @param data6  data6
     * @param bits6  bits6
     * @return intValue
     */
    public static int getIntByBinaryString(int data1, int bits1, int data2,
                                           int bits2, int data3, int bits3, int data4, int bits4,
                                           int data5, int bits5, int data6, int bits6) {
        try {
            StringBuilder binaryString = new StringBuilder();
            // The same scheme applies to six groups; a total width of 32 with a leading 1, or any
            // width above 32 after leading zeros run out, overflows int and yields 0.
            for (int i = 0; i < bits1; i++) {
                binaryString.append((data1 >> (bits1 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits2; i++) {
                binaryString.append((data2 >> (bits2 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits3; i++) {
                binaryString.append((data3 >> (bits3 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits4; i++) {
                binaryString.append((data4 >> (bits4 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits5; i++) {
                binaryString.append((data5 >> (bits5 - 1 - i)) & 0x01);
            }
            for (int i = 0; i < bits6; i++) {
                binaryString.append((data6 >> (bits6 - 1 - i)) & 0x01);
            }
            return Integer.parseInt(binaryString.toString(), 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return 0;
    }

    /**
     * 四舍五入得到整数
     *
     * @param floatData
     * @return
     */
    public static int getRoundData(float floatData) {
        // Float.toString gives the shortest decimal for the float, so 2.5f rounds from exactly
        // "2.5" to 3. HALF_UP rounds away from zero, so -2.5f gives -3.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(floatData));
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static int getRoundData(int intData) {
        // The int is read as hundredths: 250 gives 2.5 and rounds to 3, while 249 gives 2.49 and
        // rounds to 2.
        float floatData = (float) intData / 100;
        String floatString = Float.toString(floatData);
        BigDecimal bigDecimal = new BigDecimal(floatString);
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static int getRoundData(String strData) {
        // Text that is not a number makes parseFloat throw, and nothing here catches it.
        float floatData = Float.parseFloat(strData);
        BigDecimal bigDecimal = new BigDecimal(Float.toString(floatData));
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 摄氏度转华氏度
     *
     * @param celsiusData
     * @return
     */
    public static int geFahrenheitData(int celsiusData) {
        // The result is rounded, not truncated: 21 °C gives 69.8 and returns 70, and 25 °C gives
        // exactly 77.
        float fahrenheitData = (float) (celsiusData * 1.8 + 32);
        return getRoundData(fahrenheitData);
    }

    /**
     * 华氏度转摄氏度
     *
     * @param fahrenheitData
     * @return
     */
    public static int getCelsiusData(int fahrenheitData) {
        // The int subtraction happens before the division by 1.8: 70 °F gives 38 / 1.8 ≈ 21.11,
        // which rounds to 21.
        float celsiusData = (float) ((fahrenheitData - 32) / 1.8);
        return getRoundData(celsiusData);
    }

    public static String getRoundDataFloat(float floatData, int remNum) {
        try {
            StringBuffer decimalFormatStr = new StringBuffer();
            // remNum sets the count of fixed decimal places: 2 builds the pattern "0.00", so
            // 3.14159f formats as "3.14". A value of 0 or less builds "0", which rounds to a whole
            // number.
            if (remNum > 0) {
                decimalFormatStr.append(".");
            }
            for (int i = 1; i <= remNum; i++) {
                decimalFormatStr.append("0");
            }
            DecimalFormat decimalFormat = new DecimalFormat(String.format("0%s",
                    decimalFormatStr.toString()));
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // The decimal separator comes from the default locale's symbols, because the
            // DecimalFormat is built from a pattern only.
            return decimalFormat.format(floatData);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
            return "";
        }
    }
}
