package com.branoro.iot.sdk;

public abstract class Command {
    public abstract void execute(TransportRequest request, RequestResult result);
}
