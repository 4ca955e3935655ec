/*
 * Holds fixed static settings: a radix value and an empty weights array.
 */
package app.device.code;

public class CodeConfig {

    public static int getRadix() {
        return 3;
    }

    public static int[] weights = {
    };

}
