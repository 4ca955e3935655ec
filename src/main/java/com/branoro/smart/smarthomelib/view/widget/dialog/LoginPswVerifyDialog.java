/*
 * Builds a password-entry dialog from an inflated layout and wires its edit text and two buttons
 * to listener objects that each receive this dialog. The views and state are public fields, so
 * those objects can reach them. The constructor stores the optional input-length limit before the
 * views are set up. A CompositeDisposable lives only while the dialog is attached to a window, and
 * a VerifyCallback can be stored for code that holds the dialog.
 */
package com.branoro.smart.smarthomelib.view.widget.dialog;

import android.content.Context;
import app.ui.dialog.verify.LoginPswCancelListener;
import app.ui.dialog.verify.LoginPswConfirmListener;
import app.ui.dialog.verify.LoginPswTextChangeListener;
import app.ui.dialog.verify.LoginPswToggleListener;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.home.core.base.util.ScreenUtils;
import com.branoro.smart.base.view.widget.dialog.RxDialog;
import app.resources2.AppResources;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 密码验证对话框
 */
public class LoginPswVerifyDialog extends RxDialog {

    public Context mContext;
    public View dialogLayout;

    /**
     * Starts false; it is public, so code holding the dialog, such as the listeners built in
     * initViews, can read or change it.
     */
    public boolean showPassword = false;
    public CompositeDisposable mCompositeDisposable = null;

    public Button mCancelButton;
    public Button mConfirmButton;
    public TextView mErrorLabel;
    public SHEditText mPswEditText;

    public VerifyCallback mVerifyCallback;
    public int mMaxInputLenght;

    public LoginPswVerifyDialog(Context context, int maxInputLenght) {
        super(context, AppResources.StyleIds.CaptureDialogTheme);
        mContext = context;
        // Must be stored before initViews runs, because that method reads it to decide on the
        // length limit.
        mMaxInputLenght = maxInputLenght;
        initViews();
    }

    private void initViews() {
        dialogLayout = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes.layout_psw_verify_dialog, null);

        mPswEditText = (SHEditText) dialogLayout.findViewById(AppResources.IdRes.et_psw_view);
        mCancelButton = dialogLayout.findViewById(AppResources.IdRes.cancel);
        mConfirmButton = dialogLayout.findViewById(AppResources.IdRes.confirm);
        mErrorLabel = dialogLayout.findViewById(AppResources.IdRes.error_label);


        mPswEditText.hidePassword();
        mPswEditText.setBottomLineStatus(View.GONE);
        mPswEditText.setTextChangeNoticeCallback(new LoginPswTextChangeListener(this));
        mPswEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mPswEditText.setRightTextClickListener(new LoginPswToggleListener(this));


        // The minimum width is 80% of the screen width, truncated to int; on a 1080 px wide screen
        // that is 864 px.
        dialogLayout.setMinimumWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        mConfirmButton.setOnClickListener(new LoginPswConfirmListener(this));
        mCancelButton.setOnClickListener(new LoginPswCancelListener(this));


        // Zero or a negative value sets no limit here; a value of 8 caps input at 8 characters.
        if (mMaxInputLenght > 0) {
            mPswEditText.setMaxLength(mMaxInputLenght);
        }

        setContentView(dialogLayout);


    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh container is made on every attach, because one disposed on detach stays disposed
        // and would dispose anything added to it later. The field is null before the first attach.
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
    }


    public void setVerifyCallback(VerifyCallback verifyCallback) {
        mVerifyCallback = verifyCallback;
    }


    public interface VerifyCallback {
        void verifyFailure();

        void verifySuccess();
    }


}
