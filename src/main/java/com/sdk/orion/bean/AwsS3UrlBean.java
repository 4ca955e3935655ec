/*
 * Carries one public string, put_url, which is read through getPutUrl and has no setter.
 */
package com.sdk.orion.bean;

public class AwsS3UrlBean {

    public String put_url;

    public String getPutUrl() {
        return put_url;
    }
}
