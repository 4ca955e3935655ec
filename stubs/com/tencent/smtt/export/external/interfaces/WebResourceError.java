// Stand-in for the Tencent X5 web engine (com.tencent.smtt), not served by Maven Central: a load error.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();

    @Override
    public String toString() {
        return getErrorCode() + ": " + getDescription();
    }
}
