// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: the answer channel back to the JS page.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
