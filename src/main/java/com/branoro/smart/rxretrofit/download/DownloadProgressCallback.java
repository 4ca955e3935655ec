/*
 * Single-method listener fed the running byte count and the expected total while a body is read.
 */
package com.branoro.smart.rxretrofit.download;

/**
 * Bytes read so far of a download, as the response body is read.
 */
public interface DownloadProgressCallback {
    void progress(long currentSize, long totalSize);
}
