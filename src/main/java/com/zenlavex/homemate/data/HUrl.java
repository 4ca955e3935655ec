/*
 * Holds a single HTTPS address constant that points at an XML file used for update checks.
 */
package com.zenlavex.homemate.data;

public class HUrl {

    public final static String CHECK_APP_UPDATE_URL = "https://www.vendor.example/software/android/HomeMate.xml";

}
