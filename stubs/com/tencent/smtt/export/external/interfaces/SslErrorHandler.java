// Stand-in for the Tencent X5 web engine (com.tencent.smtt), not served by Maven Central: the answer to an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
