/*
 * Records one file's upload progress in two maps on the owning PhotoModule, both keyed first by
 * upload id and then by file key. At start the upload's Disposable is stored in uploadDisposables.
 * Progress and results update that file's JSON entry in fileStatusMaps in place. Success and
 * failure both remove the Disposable again. The inner maps for finalUploadId, and the status entry
 * for updateKey, must already exist, or the lookups fail.
 */
package app.device.status;

import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.upload.FileUploadMonitorListener;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UploadStatusCallback implements FileUploadMonitorListener.FileUploadStatusCallback {
    public final PhotoModule owner;
    public String updateKey;

    public final String finalUploadId;
    public final String initialKey;

    public UploadStatusCallback(PhotoModule owner, String updateKey, String finalUploadId) {
        this.owner = owner;
        this.initialKey = updateKey;
        this.finalUploadId = finalUploadId;
        this.updateKey = updateKey;
    }

    @Override
    public void onFileUploadStart(Disposable disposable) {
        owner.uploadDisposables.get(finalUploadId).put(updateKey, disposable);
    }

    @Override
    public void onFileUploadProgressChange(float progress) {
        Timber.d("onFileUploadProgressChange() finalUploadId = " + finalUploadId + " ,updateKey = " + updateKey + " ,progress = " + progress);
        try {
            JSONObject currentJson = owner.fileStatusMaps.get(finalUploadId).get(updateKey);
            // Progress is a fraction that the cast truncates, so 0.425 becomes percent 42.
            currentJson.put("percent", (int) (progress * 100));
            owner.fileStatusMaps.get(finalUploadId).put(updateKey, currentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileUploadSuccess(String downloadUrl) {
        Timber.d("onFileUploadSuccess() finalUploadId = " + finalUploadId + " ,updateKey = " + updateKey + " ,responseData = " + downloadUrl);
        try {
            JSONObject currentJson = owner.fileStatusMaps.get(finalUploadId).get(updateKey);
            currentJson.put("url", downloadUrl);
            currentJson.put("status", "success");
            owner.fileStatusMaps.get(finalUploadId).put(updateKey, currentJson);
            //remove completed disposable
            owner.uploadDisposables.get(finalUploadId).remove(updateKey);
        } catch (Exception e) {
            // Any failure here, including a missing map or entry, is rethrown as
            // APPInternalException, whereas the progress and failure handlers only print JSON
            // errors.
            throw new APPInternalException(e.getMessage());
        }
    }

    @Override
    public void onFileUploadFailed(Throwable error) {
        Timber.d("onFileUploadFailed() finalUploadId = " + finalUploadId + " ,updateKey = " + updateKey + " ,error : " + error.getMessage());
        // The entry is read before the try, and the try catches only JSONException, so a missing
        // entry fails outside it; the Disposable is removed before the status is written.
        JSONObject currentJson = owner.fileStatusMaps.get(finalUploadId).get(updateKey);
        //remove failed disposable
        owner.uploadDisposables.get(finalUploadId).remove(updateKey);
        try {
            // Only the status changes on failure; any url and percent already written stay in the
            // entry.
            currentJson.put("status", "fail");
            owner.fileStatusMaps.get(finalUploadId).put(updateKey, currentJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
