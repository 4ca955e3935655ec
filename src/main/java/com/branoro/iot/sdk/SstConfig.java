package com.branoro.iot.sdk;

public class SstConfig {
    public static final Boolean DEBUG_ENABLED =true;

}
