/*
 * Hook called with a proxy, the invoked method and its arguments, which returns a boolean verdict.
 */
package com.branoro.smarthomesdk.healthscale.library.inuker.utils.proxy;

import java.lang.reflect.Method;

public interface ProxyInterceptor {
    boolean onIntercept(Object proxy, Method method, Object[] args);
}
