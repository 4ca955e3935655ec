/*
 * RequestBody decorator that reports upload progress while delegating content type, length and
 * bytes to the wrapped body. For a real network write it routes the bytes through a ProgressSink.
 * That sink counts them and posts ProgressNotifier runnables, which reach the callback through
 * getProgressCallback.
 */
package app.network.upload;

import com.branoro.smart.rxretrofit.upload.UploadProgressCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Sink;
import okio.Okio;

/**
 * 包装完成的RequestBody
 */
public class ProgressRequestBody extends RequestBody
{
    //实际的待包装请求体
    public final RequestBody requestBody;
    //包装完成的BufferedSink
    public okio.BufferedSink bufferedSink;
    //上传回调接口
    public final UploadProgressCallback progressCallback;
    public File file;
    public int currentIndex = 0;
    public int totalFiles = 1;

    public ProgressRequestBody(RequestBody requestBody, File file, int currentIndex, int totalFiles, UploadProgressCallback progressCallback)
    {
        this.file = file;
        this.currentIndex = currentIndex;
        this.totalFiles = totalFiles;
        this.requestBody = requestBody;
        this.progressCallback = progressCallback;
    }

    //重写调用实际的请求体的contentType
    @Override
    public MediaType contentType()
    {
        return requestBody.contentType();
    }

    //重写调用实际的请求体的contentLength
    @Override
    public long contentLength() throws IOException
    {
        return requestBody.contentLength();
    }

    //重写进行写入
    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException
    {
        // A write into an in-memory okio.Buffer, such as the body logging in
        // ApiRequestInterceptor2, passes straight through and is not counted as upload progress.
        if (sink instanceof okio.Buffer)
        {
            requestBody.writeTo(sink);
            return;
        }

        // Each write wraps the sink it is given, so a retry or redirect writes to its own sink and
        // counts its bytes from zero.
        //包装
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        // Without this flush the last buffered bytes would stay in bufferedSink, neither reaching
        // the network sink nor being counted, so progress would stop short of 1.
        bufferedSink.flush();

    }

    private Sink wrapSink(Sink sink)
    {
        return new ProgressSink(this, sink);
    }

    public static UploadProgressCallback getProgressCallback(ProgressRequestBody self)
    {
        return self.progressCallback;
    }

}
