/*
 * Checked exception whose only role is to carry another throwable as its cause.
 */
package com.branoro.iot.sdk;

public class SdkWrapException extends Exception{

    public SdkWrapException(Throwable cause){
        super(cause);
    }
}
