/*
 * String commands and states for a clothes rack.
 */
package com.zenlavex.homemate.data;

public class ClotheShorseOrder {

    public static final String ON = "on";

    public static final String OFF = "off";

    public static final String UP = "up";

    public static final String DOWN = "down";

    public static final String STOP = "stop";

    /**
     * These values are mixed-case, and string comparison in Java is case-sensitive, so the
     * spelling must match exactly.
     */
    public static final String OVER_WEIGHT = "overWeight";

    public static final String HIT_OBSTACLE = "hitObstacle";
}
