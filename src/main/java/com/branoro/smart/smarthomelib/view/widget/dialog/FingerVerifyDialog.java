/*
 * Shows a fingerprint prompt with a notice line, a cancel button and an optional confirm button.
 * The constructor gets the FingerprintManager, registers show and dismiss listener objects built
 * with this dialog, and inflates the layout; the authentication callback is another such object.
 * Callers change the notice through updateNotice and receive button taps through the two
 * ClickCallback fields. On detach, any pending CancellationSignal is cancelled and dropped.
 */
package com.branoro.smart.smarthomelib.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialog;

import app.home.core.lib.R;
import app.ui.dialog.verify.FingerAuthCallback;
import app.ui.dialog.verify.FingerCancelListener;
import app.ui.dialog.verify.FingerConfirmListener;
import app.ui.dialog.verify.FingerDismissListener;
import app.ui.dialog.verify.FingerShowListener;
import app.home.core.base.util.ScreenUtils;

public class FingerVerifyDialog extends RxDialog {
    public TextView mNoticeTitleView;
    public View mSeparateView;
    public Button mCancelButton;
    public Button mConfirmButton;
    public View mDialogLayout;
    public FingerprintManager mFingerManager;
    public CancellationSignal mCancellationSignal;
    /**
     * These three are field initializers, which run before the constructor body, so the listeners
     * already exist when the constructor registers them.
     */
    public FingerprintManager.AuthenticationCallback mSelfCancelled = new FingerAuthCallback(this);
    public DialogInterface.OnShowListener mShowListener = new FingerShowListener(this);
    public DialogInterface.OnDismissListener mDismissListener = new FingerDismissListener(this);
    public ClickCallback mConfirmVerifyCallback;
    public ClickCallback mCancelVerifyCallback;
    public Context mContext;
    public Handler mHandler;
    public boolean mShowConfirm;

    public FingerVerifyDialog(Context context, Handler handler) {
        super(context, R.style.CaptureDialogTheme);
        mFingerManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        mContext = context;
        mHandler = handler;
        setOnShowListener(mShowListener);
        setOnDismissListener(mDismissListener);
        initViews();
    }

    private void initViews() {
        View dialogContent = LayoutInflater.from(mContext).inflate(R.layout.layout_finger_verify_dialog, null);
        mDialogLayout = dialogContent;
        mNoticeTitleView = dialogContent.findViewById(R.id.notice_title);
        mCancelButton = (Button) dialogContent.findViewById(R.id.cancel);
        mSeparateView = dialogContent.findViewById(R.id.separate);
        mConfirmButton = (Button) dialogContent.findViewById(R.id.confirm);
        // Sets the minimum width to 80% of the screen width.
        mDialogLayout.setMinimumWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        mConfirmButton.setOnClickListener(new FingerConfirmListener(this));
        mCancelButton.setOnClickListener(new FingerCancelListener(this));
        setContentView(dialogContent);
    }

    @Override
    public void onDetachedFromWindow() {
        // Only a signal that exists and is not yet cancelled is cancelled. Setting it to null
        // afterwards means a later authentication needs a new signal.
        if(mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        mCancellationSignal = null;
        super.onDetachedFromWindow();
    }

    public void updateNotice(String noticeText, boolean showConfirm) {
        // The flag is stored so that isConfirmShow reports the last state asked for here, not the
        // view's own visibility.
        mShowConfirm = showConfirm;
        mNoticeTitleView.setText(noticeText);
        // The separator is shown and hidden together with the confirm button, so when confirm is
        // hidden the cancel button stands alone.
        if(showConfirm) {
            mSeparateView.setVisibility(View.VISIBLE);
            mConfirmButton.setVisibility(View.VISIBLE);
        }else{
            mSeparateView.setVisibility(View.GONE);
            mConfirmButton.setVisibility(View.GONE);
        }
    }

    public boolean isConfirmShow() {
        return mShowConfirm;
    }

    public void setConfirmClickCallback(ClickCallback clickCallback) {
        mConfirmVerifyCallback = clickCallback;
    }

    public void setCancelClickCallback(ClickCallback clickCallback) {
        mCancelVerifyCallback = clickCallback;
    }

    public interface ClickCallback {
        void clickCallBack();
    }
}
