/*
 * String constants matching appId values; ResponseConverterFactory2 compares the appId against
 * literals equal to CLIENT_1010 and CLIENT_1140.
 */
package app.http.error.code;

public class ResultCode {
    public static final String CLIENT_1000 = "1000";
    public static final String CLIENT_1010 = "1010";
    public static final String CLIENT_1020 = "1020";
    public static final String CLIENT_1120 = "1120";
    public static final String CLIENT_1130 = "1130";
    public static final String CLIENT_1140 = "1140";

}
