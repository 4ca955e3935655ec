/*
 * Receives upload progress as a float, together with a completion flag.
 */
package com.branoro.smart.rxretrofit.upload;

public interface UploadProgressCallback {
    void progress(float progress, boolean done);
}
