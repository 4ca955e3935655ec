/*
 * Checked exception that carries another throwable as its cause.
 */
package com.branoro.iot.sdk;

public class ConfigException extends Exception {

    public ConfigException(Throwable cause) {
        super(cause);
    }

}
