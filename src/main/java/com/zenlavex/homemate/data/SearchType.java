/*
 * Holds two lowercase string keys marking open and close search states.
 */
package com.zenlavex.homemate.data;

public class SearchType {
    public static final String OPEN = "open";
    public static final String CLOSE = "close";
}
