/*
 * ForwardingSink that counts the bytes passed to the real sink. After every write it posts a
 * ProgressNotifier to UploadManager's main-thread handler, if a progress callback exists.
 */
package app.network.upload;

import java.io.IOException;

import okio.Sink;
import okio.ForwardingSink;

/**
 * 统计已写入字节数并发出上传进度。
 */
public class ProgressSink extends ForwardingSink
{

    public final ProgressRequestBody outer;

    /**
     * 已写入字节
     */
    public long bytesWritten = 0;

    /**
     * 文件字节总数
     */
    public long totalBytes = 0;

    public ProgressSink(ProgressRequestBody outer, Sink delegate)
    {
        super(delegate);
        this.outer = outer;
    }

    // source：请求带的内容。byteCount：本次写入的字节数。
    @Override
    public void write(okio.Buffer source, long byteCount) throws IOException
    {
        // Forwarding comes first, so a write that throws is not counted. For example, writes of
        // 8192, 8192 and 3616 bytes for a 20000-byte body post about 0.41, 0.82 and 1.0.
        super.write(source, byteCount);
        bytesWritten += byteCount;
        // contentLength is fetched on the first write, and again on later writes for as long as it
        // is still 0.
        if (totalBytes == 0)
        {
            // contentLength：文件总长度。
            totalBytes = outer.contentLength();
        }

        if (ProgressRequestBody.getProgressCallback(outer) != null)
        {
            // 使用Handler处理UI回调，保证在主线程中调用。
            UploadManager.getInstance().getHandler().post(new ProgressNotifier(ProgressSink.this));
        }

    }
}
