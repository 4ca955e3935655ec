package com.branoro.iot.sdk;

public final class R {
}
