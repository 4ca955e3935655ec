/*
 * Single-byte command payload; toBytes wraps value in a one-element array.
 */
package com.branoro.iot.sdk;

public class BytePayload extends BaseCommand {

    public byte value;

    public byte[] toBytes() {
        return new byte[]{value};
    }
}
