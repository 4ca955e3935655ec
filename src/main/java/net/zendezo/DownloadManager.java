/*
 * startDownload is the single entry point. It registers one DownloadObserver per server URL in
 * downloads and builds a Retrofit ApiService whose OkHttp client carries a ProgressInterceptor
 * feeding that observer. It then maps the response through DownloadFileFunction on the io
 * scheduler and delivers the result to the observer on the main thread. removeTask drops the URL's
 * entry and, with deleteFile, also cancels the download and deletes both forms of the file. Both
 * methods are synchronized on the instance, so the map is never changed by two of them at once.
 */
package net.zendezo;

import android.os.Handler;
import android.os.Looper;

import com.branoro.smart.rxretrofit.retrofit.ApiService;

import app.network.api.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 下载管理：任务只保存在内存中（不打开数据库），同一服务器地址的任务共用一次下载。
 * 未下完的文件以 ".$downloading" 结尾，再次下载时从已有长度续传。
 */
public class DownloadManager {
  public static DownloadManager instance;

  /**
   * Main-thread handler given to every observer this manager creates.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());

  /** 正在下载的任务，按服务器地址 */
  public final Map<String, DownloadObserver<DownloadEntity>> downloads =
	  new HashMap<String, DownloadObserver<DownloadEntity>>();

  public static DownloadManager getInstance() {
    if (instance == null) {
      synchronized (DownloadManager.class) {
        if (instance == null) {
          instance = new DownloadManager();
        }
      }
    }
    return instance;
  }

  /** 加入下载任务：同一地址正在下载时并入该下载，否则立即开始 */
  public void enqueue(DownloadEntity task) {
    startDownload(task);
  }

  public synchronized void startDownload(DownloadEntity task) {
    // A second task for a URL that is already downloading joins that observer and sends no new
    // request.
    DownloadObserver<DownloadEntity> observer = downloads.get(task.getServerUrl());
    if (observer != null) {
      observer.addTask(task);
      return;
    }
    File file = new File(task.getLocalUrl());
    // If the finished file is missing, the work file with the ".$downloading" suffix is used,
    // whether or not it exists yet. Its length becomes the resume offset: a 1024-byte work file
    // sends "bytes=1024-", and a missing one sends "bytes=0-".
    if (!file.exists()) {
      file = new File(task.getLocalUrl() + ".$downloading");
    }
    File dir = file.getParentFile();
    if (dir != null && !dir.exists()) {
      dir.mkdirs();
    }

    observer = new DownloadObserver<DownloadEntity>(task, handler);
    downloads.put(task.getServerUrl(), observer);

    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(observer)).build();
    ApiService apiService = new Retrofit.Builder()
	    .client(client)
	    .baseUrl(RetrofitClient.baseUrl)
	    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
	    .build()
	    .create(ApiService.class);
    task.setApiService(apiService);

    // 已下完的文件不再请求，直接交给 DownloadFileFunction 记为完成
    Observable<ResponseBody> response = file.getName().endsWith(".$downloading")
	    ? apiService.download("bytes=" + file.length() + "-", task.getServerUrl(),
	    new HashMap<String, Object>(), null)
	    : Observable.just(ResponseBody.create(null, new byte[0]));
    // Subscribing on io keeps the network read and the file writing in DownloadFileFunction off
    // the main thread. Only the result is moved to the main thread for the observer.
    response.subscribeOn(Schedulers.io())
	    .map(new DownloadFileFunction(this, file, task))
	    .cast(DownloadEntity.class)
	    .observeOn(AndroidSchedulers.mainThread())
	    .subscribe(observer);
  }

  /** 移除任务；deleteFile 为 true 时同时取消下载并删除已下载的文件 */
  public synchronized void removeTask(DownloadEntity task, boolean deleteFile) {
    DownloadObserver<DownloadEntity> observer = downloads.get(task.getServerUrl());
    // The map entry is removed only when this task belongs to the observer for its URL. Removing
    // it drops the whole shared download from the map, even if other tasks joined it. The download
    // is cancelled only when deleteFile is true.
    if (observer != null && DownloadObserver.getTasks(observer).contains(task)) {
      downloads.remove(task.getServerUrl());
      if (deleteFile) {
        observer.cancel();
      }
    }
    // The files are deleted even when no download was running for this URL.
    if (deleteFile) {
      new File(task.getLocalUrl()).delete();
      new File(task.getLocalUrl() + ".$downloading").delete();
    }
  }
}
