/*
 * Language codes sent with requests for Chinese and English.
 */
package com.branoro.smarthomesdk.configure.cloud.request;

public interface RequestConstants {
    String LANGUAGE_CN = "zh_CN";
    String LANGUAGE_EN = "en_US";
}
