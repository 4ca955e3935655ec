/*
 * Wraps an OkHttp response body, delegating its content type and length. source() returns the
 * original source wrapped in a ProgressSource built from this object.
 */
package net.zendezo;

import com.branoro.smart.rxretrofit.download.DownloadProgressCallback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class DownloadResponse extends ResponseBody {

  public static final String TAG = DownloadResponse.class.getSimpleName();

  public ResponseBody responseBody;

  public DownloadProgressCallback progressCallback;

  public BufferedSource bufferedSource;

  /**
   * Returns the callback given at construction; source() passes this object to the ProgressSource
   * it builds.
   */
  public static DownloadProgressCallback getProgressCallback(DownloadResponse response) {
    return response.progressCallback;
  }

  public static String getTag() {
    return TAG;
  }

  public DownloadResponse(ResponseBody responseBody, DownloadProgressCallback progressCallback) {
    this.responseBody = responseBody;
    this.progressCallback = progressCallback;
  }

  @Override
  public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override
  public long contentLength() {
    return responseBody.contentLength();
  }

  @Override
  public BufferedSource source() {
    // Built once and cached, so repeated calls share one wrapper over the single underlying
    // stream.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
    }
    return bufferedSource;
  }

  private Source wrapSource(Source source) {
    return new ProgressSource(this, source);
  }
}
