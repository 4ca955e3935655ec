/*
 * Uses headers to refuse a redirect, or builds the request that follows it.
 */
package com.h.r;

public interface RedirectHandler {

    boolean isDisallowedRedirect(Headers headers);

    BasicRequest<?> onRedirect(BasicRequest<?> request, Headers headers);
}
