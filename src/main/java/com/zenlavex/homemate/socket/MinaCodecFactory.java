/*
 * Hands Mina's codec filter a new MinaFrameDecoder and MinaFrameEncoder on each request. This
 * pairs header-based frame splitting on input with a plain byte copy on output;
 * MinaSocket.initMina installs it under the name "codec".
 */
package com.zenlavex.homemate.socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * @brief Mina编解码器工厂类。
 */

public class MinaCodecFactory implements ProtocolCodecFactory {
    @Override
    public ProtocolDecoder getDecoder(IoSession ioSession) throws Exception {
        return new MinaFrameDecoder();
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession ioSession) throws Exception {
        return new MinaFrameEncoder();
    }
}
