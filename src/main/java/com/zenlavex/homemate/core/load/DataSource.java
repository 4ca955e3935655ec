/*
 * Integer codes for where data came from, hub or server, plus a key name.
 */
package com.zenlavex.homemate.core.load;

public class DataSource {

    public static final int HUB = 0;
    public static final int SERVER = 1;

    /**
     * datasource
     */
    public static final String DATA_SOURCE = "dataSource";
}
