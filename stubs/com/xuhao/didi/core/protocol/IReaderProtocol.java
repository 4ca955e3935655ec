// Stand-in for OkSocket (com.xuhao.didi, not served): tells the reader how long a frame's header is
// and how long the body it announces is.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
