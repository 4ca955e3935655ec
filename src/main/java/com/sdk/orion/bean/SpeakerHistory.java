/*
 * OrderBean is declared here with no fields or methods.
 */
package com.sdk.orion.bean;

/**
 * The speaker's history; OrderBean is the order payload EQOrderBean carries.
 */
public class SpeakerHistory {

    public static class OrderBean {
    }
}
