/*
 * Checks that buildQueryString form-encodes each parameter. A space becomes +, while &, = and +
 * are percent-escaped. Non-ASCII text is UTF-8 percent-encoded. Pairs are joined with & in the
 * order they were added.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The form body of a cloud request carries each value intact, whatever characters it holds. */
public class BaseHttpRequestTest {

    @Test
    public void formValuesAreUrlEncoded() {
        BaseHttpRequest request = new BaseHttpRequest("http://127.0.0.1:9/v1/device/rename", null);
        request.addParam("name", "Tom & Jerry=1+1");
        request.addParam("room", "客厅");
        assertEquals("name=Tom+%26+Jerry%3D1%2B1&room=%E5%AE%A2%E5%8E%85", request.buildQueryString());
    }
}
