package net.zendezo;

import android.os.Handler;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadProgressCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadObserver<T extends DownloadEntity>
	implements DownloadProgressCallback, Observer<T> {
  public List<DownloadEntity> tasks = new ArrayList<DownloadEntity>(); //任务集合

  public List<SoftReference<DownloadCallback>> callbacks =
	  new ArrayList<SoftReference<DownloadCallback>>(); //下载回调

  public Disposable disposable;

  public Handler handler;

  public long totalSize;

  public long currentSize;

  public static long setTotalSize(DownloadObserver x0, long x1) {
    x0.totalSize = x1;
    return x1;
  }

  public static List getTasks(DownloadObserver x0) {
    return x0.tasks;
  }

  public static long getTotalSize(DownloadObserver x0) {
    return x0.totalSize;
  }

  public static long setCurrentSize(DownloadObserver x0, long x1) {
    x0.currentSize = x1;
    return x1;
  }

  public static long getCurrentSize(DownloadObserver x0) {
    return x0.currentSize;
  }

  public static List getCallbacks(DownloadObserver x0) {
    return x0.callbacks;
  }

  public void addTask(DownloadEntity download) {
    if (tasks == null) {
      tasks = new ArrayList<DownloadEntity>();
    }
    if (callbacks == null) {
      callbacks = new ArrayList<SoftReference<DownloadCallback>>();
    }
    tasks.add(download);
    callbacks.add(new SoftReference<DownloadCallback>(download.getCallback()));

    if (tasks.size() > 6 && callbacks.size() > 6) {
      tasks.remove(1);
      callbacks.remove(1);
    }
  }


  public DownloadObserver(DownloadEntity download, Handler handler) {
    tasks.add(download);
    this.handler = handler;
    callbacks.add(new SoftReference<DownloadCallback>(download.getCallback()));
  }

  @Override
  public void onSubscribe(@NonNull Disposable d) {
    disposable = d;
    int size = tasks.size();
    for (int i = 0; i < size; i++) {
      tasks.get(i).setState(DownloadState.WAITING);
    }
  }

  @Override
  public void onError(Throwable e) {
    int size = tasks.size();
    for (int i = 0; i < size; i++) {
      tasks.get(i).setState(DownloadState.ERROR);
      if (callbacks.get(i).get() != null) {
        callbacks.get(i).get().onError(e);
      }
      DownloadManager.getInstance().removeTask(tasks.get(i), false);
    }
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onNext(T t) {
    int size = tasks.size();
    for (int i = 0; i < size; i++) {
      tasks.get(i).setState(DownloadState.FINISH);
      if (callbacks.get(i).get() != null) {
        callbacks.get(i).get().onSuccess(t);
      }
      DownloadManager.getInstance().removeTask(tasks.get(i), false);
    }
  }

  @Override
  public void progress(long currentSize, long totalSize) {
    handler.post(new ProgressUpdater(this));
  }

  public void cancel() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
