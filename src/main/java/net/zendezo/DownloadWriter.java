/*
 * A lazily created singleton. writeToFile appends the body in 8 KB chunks and starts its running
 * count at the file's current length, so the size reported to the task includes bytes written by
 * earlier attempts.
 */
package net.zendezo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** 把响应体续写到下载文件末尾（断点续传），并随写入更新任务的当前大小 */
public class DownloadWriter {
  public static DownloadWriter instance;

  public static DownloadWriter getInstance() {
    if (instance == null) {
      synchronized (DownloadWriter.class) {
        if (instance == null) {
          instance = new DownloadWriter();
        }
      }
    }
    return instance;
  }

  public void writeToFile(ResponseBody responseBody, File file, DownloadEntity task) throws IOException {
    // Example: a 1000-byte partial file followed by a 500-byte body ends with
    // setCurrentSize(1500).
    long currentSize = file.length();
    InputStream in = responseBody.byteStream();
    OutputStream out = new FileOutputStream(file, true);
    try {
      byte[] buffer = new byte[8192];
      int len;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
        currentSize += len;
        task.setCurrentSize(currentSize);
      }
      out.flush();
    } finally {
      out.close();
      in.close();
    }
  }
}
