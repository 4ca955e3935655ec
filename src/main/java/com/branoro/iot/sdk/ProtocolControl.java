/*
 * Declares the three conversions a device protocol must supply: a status query command, a control
 * command built from the current status plus the requested changes, and the parsing of received
 * bytes. Each call also receives the token, device type, protocol version and device id.
 */
package com.branoro.iot.sdk;

import java.util.Map;

/**
 * Turns device status and control parameters into protocol bytes and back. Each result map has
 * "code" (0 on success), "message" and, on success, "data" or "device_status".
 */
public interface ProtocolControl {

    Map<String, Object> getQueryStatusProtocol(String token, String deviceType, String protocolVersion, String deviceId, Map<String, String> queryParams);

    Map<String, Object> getControlProtocol(String token, String deviceType, String protocolVersion, String deviceId, Map<String, String> deviceStatus, Map<String, String> controlParams);

    Map<String, Object> parseStatusProtocol(String token, String deviceType, String protocolVersion, String deviceId, byte[] msg);
}
