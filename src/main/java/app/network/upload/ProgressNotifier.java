/*
 * Runnable that ProgressSink posts to the main thread; it reports upload progress from the sink's
 * byte counts.
 */
package app.network.upload;

/**
 * 在主线程中把上传进度通知给回调。
 */
public class ProgressNotifier implements Runnable
{
    public final ProgressSink owner;

    public ProgressNotifier(ProgressSink owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The counts are read when the runnable runs, not when it was posted. For example, 512 of
        // 2048 bytes gives 0.25, and the done flag is true only when the two counts are equal.
        float progress = (float) owner.bytesWritten / owner.totalBytes;
        ProgressRequestBody.getProgressCallback(owner.outer).progress(progress, owner.bytesWritten == owner.totalBytes);
    }
}
