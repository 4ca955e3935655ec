/*
 * Holds device identity strings as mutable static fields shared process-wide.
 */
package app.device.code;

public class CodeFields {
    public static String serialNumber;
    public static String macAddress;
    public static String deviceKey;
    public static String token;
}
