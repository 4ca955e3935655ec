package com.zenlavex.homemate.util;

public class OrderUtil {

    /**
     * Checks if is ir order.
     *
     * @param orderName the order name
     * @return true:if is IR order, false if not
     */
    public static boolean isIrOrder(String orderName) {
        // Null is rejected with an exception instead of returning false.
        if (orderName == null) {
            throw new NullPointerException("order is null");
        }
        // Anything not in this list of device control commands counts as IR, including unknown or
        // misspelled names and "scene control".
        if (!orderName.equals("on") && !orderName.equals("off") && !orderName.equals("move to level")
                && !orderName.equals("color control")
                && !orderName.equals("move to hue") && !orderName.equals("move to saturation")
                && !orderName.equals("move hue and saturation")
                && !orderName.equals("open")
                && !orderName.equals("close") && !orderName.equals("stop")
                && !orderName.equals("alarm")
                && !orderName.equals("disalarm") && !orderName.equals("lock door")
                && !orderName.equals("color temperature")
                && !orderName.equals("unlock door")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if is scene order.
     *
     * @param orderName the order name
     * @return true:if is scene order, false if not
     */
    public static boolean isSceneOrder(String orderName) {
        if (orderName == null) {
            throw new NullPointerException("order is null");
        }
        if (orderName.equals("scene control")) {
            return true;
        } else {
            return false;
        }
    }
}
