/*
 * Wraps the source of the response body. Each read adds its byte count to a running total and
 * reports that total, together with the response's contentLength, through the DownloadResponse
 * progress callback.
 */
package net.zendezo;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** 读取响应体时累计已读字节并回调下载进度. See {@link DownloadResponse#source()} */
public class ProgressSource extends ForwardingSource {
  public final DownloadResponse response;

  public long totalBytesRead;

  public ProgressSource(DownloadResponse response, Source source) {
    super(source);
    this.response = response;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    long bytesRead = super.read(sink, byteCount);
    // End of stream (-1) adds nothing, but the callback still fires once more with the final
    // total.
    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
    DownloadResponse.getProgressCallback(response).progress(totalBytesRead, response.contentLength());
    return bytesRead;
  }
}
