/*
 * Subscribed to saving the verify-code picture in SaveVerifyCodeDialog. It expects one emitted
 * path, and both toasts use the dialog's context field.
 */
package app.config.uikit.widget;

import android.widget.Toast;

import com.branoro.smart.ezopensdk.uikit.widget.SaveVerifyCodeDialog;

import io.reactivex.observers.DisposableObserver;

/**
 * Result of saving the verify-code card to the gallery: on success the dialog closes and the saved
 * path is shown; on failure the error message is shown and the dialog stays open.
 */
public class SaveObserver extends DisposableObserver<String> {

    public final SaveVerifyCodeDialog dialog;

    public SaveObserver(SaveVerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(String path) {
        Toast.makeText(dialog.context, "图片已保存至" + path, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(dialog.context, "保存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing to do here: the work is done in onNext, and a completion with no path leaves the
     * dialog open and silent.
     */
    @Override
    public void onComplete() {
    }
}
