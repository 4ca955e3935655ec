/*
 * Gives every upload callback an empty body, so a subclass overrides only the events it needs;
 * being abstract, it must be subclassed before use.
 */
package com.h.r;

public abstract class SimpleUploadListener implements OnUploadListener {
    @Override
    public void onStart(int what) {}

    @Override
    public void onProgress(int what, int progress) {}

    @Override
    public void onFinish(int what) {}

    @Override
    public void onError(int what, Exception exception) {}

    @Override
    public void onCancel(int what) {}
}
