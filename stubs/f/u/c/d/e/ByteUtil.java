// Stand-in for the door-lock SDK's shrunk byte helper f.u.c.d.e.ByteUtil (not served).
package f.u.c.d.e;

public class ByteUtil {

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
