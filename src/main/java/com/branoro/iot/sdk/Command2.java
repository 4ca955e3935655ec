package com.branoro.iot.sdk;

public abstract class Command2 {
    public abstract void execute(TransportRequest2 request, RequestResult result);
}
