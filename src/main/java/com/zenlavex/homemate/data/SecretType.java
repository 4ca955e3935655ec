/*
 * Holds two short lowercase string keys, "pk" and "dk", as constants.
 */
package com.zenlavex.homemate.data;

public class SecretType {
    public static final String PK = "pk";
    public static final String DK = "dk";
}
