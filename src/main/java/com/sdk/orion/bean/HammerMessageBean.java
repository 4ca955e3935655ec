/*
 * Holds a single message String with no accessors, read and written through the public field.
 */
package com.sdk.orion.bean;

public class HammerMessageBean {

    public String message;

}
