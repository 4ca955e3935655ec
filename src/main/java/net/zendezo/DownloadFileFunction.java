/*
 * Maps a download response body to its task inside an Rx chain. It writes the body to disk through
 * DownloadWriter and updates the task's state and sizes. A target ending in .$downloading is a
 * partial file: once its length reaches the expected total, it is renamed without the suffix and
 * the task is marked FINISH. Any other name is treated as already complete.
 */
package net.zendezo;

import com.branoro.smart.rxretrofit.download.DownloadState;

import app.network.api.AppConfig;
import app.util.NetworkUtils;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.ResponseBody;
import timber.log.Timber;

/** 下载文件转换 */
public class DownloadFileFunction implements Function<ResponseBody, Object> {
  public final DownloadManager downloader;

  public final File file;

  public final DownloadEntity task;

  public DownloadFileFunction(DownloadManager downloader, File file, DownloadEntity task) {
    this.downloader = downloader;
    this.file = file;
    this.task = task;
  }

  @Override
  public Object apply(ResponseBody responseBody) throws Exception {

    // Throwing here fails the stream before anything is written.
    if (!NetworkUtils.isNetworkConnected(AppConfig.getInstance().getApplication())) {
      throw new Exception("");
    }

    if (file.getAbsolutePath().endsWith(".$downloading")) {
      task.setState(DownloadState.LOADING);

      // The total is the remaining bytes plus the bytes already on disk. For example, 600
      // remaining plus a 400-byte partial file gives 1000. An unknown length (-1) lowers the sum
      // by one.
      task.setTotalSize(responseBody.contentLength() + file.length());

      DownloadWriter.getInstance().writeToFile(responseBody, file, task);

      // A short write leaves the LOADING state and the suffixed name unchanged.
      if (file.length() == task.getTotalSize() && task.getTotalSize() > 0) {
        String fileName = file.getAbsolutePath();
        int end = fileName.lastIndexOf(".$downloading");
        if (end != -1) {
          fileName = fileName.substring(0, end);
          File newFile = new File(fileName);
          boolean isSuccess = file.renameTo(newFile);
          if (!isSuccess) {
            Timber.e("文件下载完毕：文件更名失败");
          } else {
            // If the rename fails, the old total is kept, but the task is still marked FINISH
            // below.
            task.setTotalSize(newFile.length());
          }
        }
        task.setState(DownloadState.FINISH);
      }
    } else {
      task.setState(DownloadState.FINISH);
      task.setTotalSize(file.length());
    }

    return task;
  }
}
