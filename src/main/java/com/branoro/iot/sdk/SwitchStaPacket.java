/*
 * Builds the body of the switch-to-station command; toBytes returns a new one-byte array on every
 * call, so callers may change it freely.
 */
package com.branoro.iot.sdk;

/**
 * Tells a device in access-point mode to switch to station mode and join the router it was given
 * (command 0x81); the body is a single zero byte.
 */
public class SwitchStaPacket extends BaseCommand {

    public byte[] toBytes() {
        return new byte[]{0};
    }
}
