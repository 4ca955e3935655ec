/*
 * Fans one download stream out to several tasks that share it. tasks and callbacks are parallel
 * lists, so index i of one matches index i of the other, and callbacks are held by SoftReference.
 * onSubscribe marks every task WAITING. onNext marks each task FINISH, passes the emitted item to
 * its callback and removes the task from DownloadManager; onError does the same with ERROR.
 * progress posts a ProgressUpdater to the handler, which takes its sizes from the first task.
 */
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

  /**
   * Static accessors used by ProgressUpdater to read and write the shared fields; the setters
   * return the value they store.
   */
  public static long setTotalSize(DownloadObserver observer, long totalSize) {
    observer.totalSize = totalSize;
    return totalSize;
  }

  public static List getTasks(DownloadObserver observer) {
    return observer.tasks;
  }

  public static long getTotalSize(DownloadObserver observer) {
    return observer.totalSize;
  }

  public static long setCurrentSize(DownloadObserver observer, long currentSize) {
    observer.currentSize = currentSize;
    return currentSize;
  }

  public static long getCurrentSize(DownloadObserver observer) {
    return observer.currentSize;
  }

  public static List getCallbacks(DownloadObserver observer) {
    return observer.callbacks;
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

    // Caps both lists at 6 entries. A seventh add evicts index 1, never index 0, because index 0
    // supplies the sizes for every task. After seven adds, entries 0 and 2 to 6 remain.
    if (tasks.size() > 6 && callbacks.size() > 6) {
      tasks.remove(1);
      callbacks.remove(1);
    }
  }


  /**
   * The constructor's task becomes index 0, the progress source for all tasks.
   */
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
      // A collected listener is skipped, but its task is still marked and removed.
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
    // The arguments are ignored: ProgressUpdater rereads sizes from task 0, and posting runs the
    // callbacks on the handler's thread.
    handler.post(new ProgressUpdater(this));
  }

  /**
   * After dispose the stream emits no further onNext or onError, so the tasks keep their current
   * state.
   */
  public void cancel() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
