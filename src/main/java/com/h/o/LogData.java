package com.h.o;

/**
 * What the log callbacks get about a request.
 */
public class LogData {

    public final String url;

    public LogData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
