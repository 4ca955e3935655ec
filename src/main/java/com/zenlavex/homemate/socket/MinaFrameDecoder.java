/*
 * Splits the received TCP byte stream into frames. The first two bytes of each frame are a fixed
 * head, and the next two give the total frame length, header included.
 */
package com.zenlavex.homemate.socket;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * @brief Mina解码器，把数据转换为协议指定格式的数据,这里会处理半包和粘包的问题
 */
public class MinaFrameDecoder extends CumulativeProtocolDecoder {

    @Override
    public boolean doDecode(IoSession ioSession, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        int actualLen = in.remaining();
        // 前2个字节是包头，第3~4个字节是整个包的长度
        if (actualLen <= 4) {
            MyLogger.commLog().e("接收到的数据长度小于等于4,actualLen:" + actualLen);
            return false;
        }

        byte headBytes[] = new byte[4];
        // mark and reset peek at the header without consuming it, so the frame read below still
        // starts with its header.
        in.mark();
        in.get(headBytes);
        in.reset();

        String head = StringUtil.bytesToHexString(headBytes, 0, 2);
        if (!"6864".equals(head)) {
            // On a wrong head, every buffered byte is consumed and dropped rather than scanned for
            // the next head; returning true with nothing left ends this decode pass.
            byte[] bytes = new byte[actualLen];
            in.get(bytes);
            MyLogger.commLog().e("head is wrong[" + head + "],actualLen:" + actualLen + StringUtil.bytesToHexString(bytes));
            return true;
        }

        // The length covers the whole frame; e.g. 20 with 30 bytes buffered emits bytes 0 to 19
        // and leaves 10 for the next call.
        int length = StringUtil.byte2Int(headBytes, 2);

        if (length > actualLen) {// 长度不足,需要继续接收
            return false;
        }

        byte[] bytes = new byte[length];
        in.get(bytes);
        out.write(bytes);
        // True makes the base decoder call again for a further frame already buffered; false waits
        // for more data.
        return in.remaining() > 0;
    }
}
