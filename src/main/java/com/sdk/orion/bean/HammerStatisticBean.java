package com.sdk.orion.bean;

/**
 * One entry of the old-ship statistics.
 */
public class HammerStatisticBean {



}
