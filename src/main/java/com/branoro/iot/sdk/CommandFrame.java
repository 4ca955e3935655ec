/*
 * A command whose payload is a newly allocated one-byte array holding 0x02 on each call.
 */
package com.branoro.iot.sdk;

public class CommandFrame extends BaseCommand {

    public byte[] getPayload() {
        return new byte[]{0x02};
    }
}
