/*
 * Defines a single hub event code, UPDATE, with the value 0.
 */
package com.zenlavex.homemate.data;

public class HubEventType {

    public static final int UPDATE = 0;

}
