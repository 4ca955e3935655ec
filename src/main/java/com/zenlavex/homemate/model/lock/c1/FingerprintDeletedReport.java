/*
 * Receives fingerprint-deleted reports for the command set in the constructor and hands each
 * event, once it is on the UI thread, to every listener in mListenerSet. Each listener gets the
 * event's uid and status, plus the event itself.
 */
package com.zenlavex.homemate.model.lock.c1;

import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEventReport;

public class FingerprintDeletedReport extends BaseLockEventReport<FingerprintDeletedReport.OnFingerprintDeletedReportListener> {

    public FingerprintDeletedReport() {
        // The cmd chosen here decides which reports this class receives.
        cmd = Cmd.VIHOME_CMD_AP_FINGERPRINT_DELETED_REPORT;
    }

    @Override
    public void onReceiveDataOnUIThread(BaseLockEvent event) {
        callback(event.getUid(), event.getStatus(), event);
    }

    private void callback(String uid, int status, BaseLockEvent event) {
        // Listeners are called while holding this object's monitor, so a slow listener delays the
        // ones after it.
        synchronized (this) {
            for (OnFingerprintDeletedReportListener listener : mListenerSet) {
                // Null entries in the set are skipped, not treated as errors.
                if (listener != null) {
                    listener.onFingerprintDeletedReport(uid, status, event);
                }
            }
        }
    }

    public interface OnFingerprintDeletedReportListener {
        void onFingerprintDeletedReport(String uid, int status, BaseLockEvent event);
    }
}
