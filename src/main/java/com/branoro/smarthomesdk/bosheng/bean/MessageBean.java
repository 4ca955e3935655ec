/*
 * Wraps a text payload as an OkSocket sendable and frames it with a length header on send.
 */
package com.branoro.smarthomesdk.bosheng.bean;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class MessageBean implements ISendable {

    public String content;

    public MessageBean(byte[] body) {
        try {
            content = new String(body, 0, body.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] parse() {
        // The frame is a 4-byte little-endian length followed by the body, matching the reader
        // protocol in BoShengTcpClient; for "ab" the result is 02 00 00 00 61 62.
        byte[] body = content.getBytes(Charset.defaultCharset());
        int lenghts = body.length;
        ByteBuffer bb = ByteBuffer.allocate(lenghts + 4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(lenghts);
        bb.put(body);
        return bb.array();
    }
}
