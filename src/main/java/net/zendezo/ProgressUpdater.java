/*
 * Runs on the observer's handler to report progress for every task sharing one download. Sizes
 * come only from task 0 and are copied into the observer on the first pass, and each later task
 * has those sizes written into it. Unless task 0 is in PAUSE, each live callback receives task 0's
 * state, the shared sizes and a fraction.
 */
package net.zendezo;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;

import java.lang.ref.SoftReference;

/** 回调更新和进度跟踪 */

/** See {@link DownloadObserver#progress(long, long)} */
public class ProgressUpdater implements Runnable {
  public final DownloadObserver manager;

  public ProgressUpdater(DownloadObserver manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    int size = DownloadObserver.getTasks(this.manager).size();
    for (int i = 0; i < size; i++) {

      if (i == 0) {
        DownloadObserver.setTotalSize(this.manager,
		((DownloadEntity) DownloadObserver.getTasks(this.manager).get(0)).getTotalSize());
        DownloadObserver.setCurrentSize(this.manager,
		((DownloadEntity) DownloadObserver.getTasks(this.manager).get(0)).getCurrentSize());
      }

      // Once current equals a nonzero total, each task is marked FINISH, whether or not task 0 is
      // paused.
      if (DownloadObserver.getCurrentSize(manager) == DownloadObserver.getTotalSize(manager) &&
	      DownloadObserver.getTotalSize(manager) != 0) {
        ((DownloadEntity) DownloadObserver.getTasks(manager).get(i)).setState(DownloadState.FINISH);
      }
      // Pause is read from task 0 only, so pausing it stops updates for every task.
      if (((DownloadEntity) DownloadObserver.getTasks(manager).get(0)).getState() != DownloadState.PAUSE) {

        if (i > 0) {
          ((DownloadEntity) DownloadObserver.getTasks(manager).get(i)).setTotalSize(
		  DownloadObserver.getTotalSize(manager));
          ((DownloadEntity) DownloadObserver.getTasks(manager).get(i)).setCurrentSize(
		  DownloadObserver.getCurrentSize(manager));
        }

        // Float division: 250 of 1000 gives 0.25. A total of 0 gives NaN when current is also 0,
        // and Infinity otherwise.
        float progress =
		DownloadObserver.getCurrentSize(manager) / (float) DownloadObserver.getTotalSize(manager);

        if (((SoftReference) DownloadObserver.getCallbacks(manager).get(i)).get() != null) {
          ((DownloadCallback) ((SoftReference) DownloadObserver.getCallbacks(manager).get(i)).get()).onProgress(
		  ((DownloadEntity) DownloadObserver.getTasks(manager).get(0)).getState(),
		  DownloadObserver.getCurrentSize(manager),
		  DownloadObserver.getTotalSize(manager),
		  progress);
        }
      }
    }
  }
}
