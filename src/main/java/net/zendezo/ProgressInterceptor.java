/*
 * OkHttp interceptor that lets the request proceed unchanged, then replaces the response body with
 * a DownloadResponse carrying the progress callback. Code after it reads the wrapped body.
 */
package net.zendezo;

import com.branoro.smart.rxretrofit.download.DownloadProgressCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

  public DownloadProgressCallback progressCallback;

  public ProgressInterceptor(DownloadProgressCallback progressCallback) {
    this.progressCallback = progressCallback;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    final Response response = chain.proceed(chain.request());

    final Response newResponse = response.newBuilder().body(new DownloadResponse(response.body(), progressCallback)).build();

    return newResponse;
  }
}
