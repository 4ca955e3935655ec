/*
 * Response wrapper with code, msg and skill whose data field reuses the SpeakerHistory.OrderBean
 * type.
 */
package com.sdk.orion.bean;

public class EQOrderBean {

    public int code;
    public SpeakerHistory.OrderBean data;
    public String msg;
    public String skill;

}
