/*
 * Holds a server reply that lists device SNs and returns them after passing each one through
 * SecurityUtils.decodeAES128.
 */
package com.branoro.smarthomesdk.configure.cloud.response;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceSNApExistsResult implements Serializable {

    public static final long serialVersionUID = 622328078219939838L;

    public List<Container> list;

    /**
     * Builds a new list on every call, converting each entry in order through Container.getSn.
     */
    public List<String> getList() {
        List<String> snList = new ArrayList<>();
        for (Container container : list) {
            snList.add(container.getSn());
        }
        return snList;
    }

    public class Container implements Serializable {

        /**
         * "sn" : "534345345345345",
         */

        public String sn;

        public String getSn() {
            // Reads the data key from SDKContext at call time, so that key must be set before this
            // runs.
            return SecurityUtils.decodeAES128(sn, SDKContext.getInstance().getDataKey());
        }
    }
}
