/*
 * Copies each outgoing byte array unchanged into a Mina buffer and writes it; no header is added,
 * so any framing must already be in the array.
 */
package com.zenlavex.homemate.socket;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * @brief Mina编码器。
 */
public class MinaFrameEncoder implements ProtocolEncoder {

    @Override
    public void dispose(IoSession session) throws Exception {
    }

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        // Only byte arrays are expected here, as MinaSocket.send writes them; any other type
        // throws ClassCastException.
        byte[] bytes = (byte[]) message;
        int length = bytes.length;
        // An empty array is only logged, and nothing is written to out.
        if (length == 0) {
            MyLogger.commLog().e("encode()-即将发送的数据长度为0");
        } else {
            // 5120 bytes is only the starting size; auto-expand grows the buffer for longer
            // arrays.
            IoBuffer ioBuffer = IoBuffer.allocate(5120);
            ioBuffer.setAutoExpand(true);
            for (int i = 0; i < length; i++) {
                ioBuffer.put(bytes[i]);
            }
            // flip sets the limit to the bytes put and the position to 0, so exactly the array's
            // bytes are sent.
            ioBuffer.flip();
            try {
                out.write(ioBuffer);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }

    }
}
