// Stand-in for OkSocket (com.xuhao.didi, not served): a message that turns itself into bytes to write.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
