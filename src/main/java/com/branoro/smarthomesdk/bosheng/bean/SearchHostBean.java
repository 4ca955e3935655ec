/*
 * Mutable holder with no logic; arg stays null until setArg is called, so the version is absent
 * until then.
 */
package com.branoro.smarthomesdk.bosheng.bean;

/**
 * SearchHost request: routing fields of BaseBosBean plus the protocol version in "arg".
 */
public class SearchHostBean extends BaseBosBean {

    public arg arg;

    public arg getArg() {
        return arg;
    }

    public void setArg(arg arg) {
        this.arg = arg;
    }

    /**
     * Named arg like the field that holds it; Java keeps the type name and the field name apart.
     */
    public static class arg {
        public String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
